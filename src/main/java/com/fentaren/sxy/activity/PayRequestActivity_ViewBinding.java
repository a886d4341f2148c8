/*
 * Binds the views of the PayRequestActivity layout into that activity's fields, and sends clicks
 * on the back icon, the pay button and the reload button to the activity's onViewClicked. The
 * constructor looks up each view by id under the given root, fails if the view is missing, and
 * casts it to the field's declared type. It keeps the three clickable views in its own fields so
 * that unbind can remove their listeners after the activity's fields are cleared. unbind may run
 * only once: it nulls every bound field, and a second call throws.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class PayRequestActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null means the bindings are already cleared.
   */
  private PayRequestActivity target;

  /**
   * Kept here, separate from the activity's fields, because unbind nulls those fields first and
   * still needs these views to detach their click listeners.
   */
  private View titleBackView;
  private View btnPayView;
  private View btnReloadView;

  @UiThread
  public PayRequestActivity_ViewBinding(PayRequestActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRequestActivity_ViewBinding(final PayRequestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string only
    // names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before the field is assigned.
    target.ivBack = Utils.castView(view, R.id.title_back, "field 'ivBack'", ImageView.class);
    titleBackView = view;
    // The butterknife debouncing listener drops a tap that arrives while an earlier debounced
    // click is still being handled, so rapid double taps reach the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three click handlers forward to the same onViewClicked, so that method must branch
        // on v.getId() to tell the back, pay and reload views apart.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call, for views that need
    // no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvCourseCost = Utils.findRequiredViewAsType(source, R.id.tv_course_cost, "field 'tvCourseCost'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPaySucc = Utils.findRequiredViewAsType(source, R.id.ll_pay_succ, "field 'llPaySucc'", LinearLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoMessage = Utils.findRequiredViewAsType(source, R.id.rl_no_message, "field 'rlNoMessage'", RelativeLayout.class);
    target.sxyConfirmOrderTvRegisterPoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_register_point, "field 'sxyConfirmOrderTvRegisterPoint'", TextView.class);
    target.sxyConfirmOrderCheckboxRegisterPoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_checkbox_register_point, "field 'sxyConfirmOrderCheckboxRegisterPoint'", CheckBox.class);
    target.sxyConfirmOrderTvConsumePoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_consume_point, "field 'sxyConfirmOrderTvConsumePoint'", TextView.class);
    target.sxyConfirmOrderCheckboxConsumePoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_checkbox_consume_point, "field 'sxyConfirmOrderCheckboxConsumePoint'", CheckBox.class);
    target.ll_pay_succ_container = Utils.findRequiredViewAsType(source, R.id.ll_pay_succ_container, "field 'll_pay_succ_container'", LinearLayout.class);
    target.ll_pay_succ_tip_container = Utils.findRequiredViewAsType(source, R.id.ll_pay_succ_tip_container, "field 'll_pay_succ_tip_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRequestActivity target = this.target;
    // Guards against a double unbind; the field is cleared right after, so any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.tvCourse = null;
    target.tvCourseCost = null;
    target.btnPay = null;
    target.llPaySucc = null;
    target.llDetail = null;
    target.rlNoNet = null;
    target.btnReload = null;
    target.rlNoMessage = null;
    target.sxyConfirmOrderTvRegisterPoint = null;
    target.sxyConfirmOrderCheckboxRegisterPoint = null;
    target.sxyConfirmOrderTvConsumePoint = null;
    target.sxyConfirmOrderCheckboxConsumePoint = null;
    target.ll_pay_succ_container = null;
    target.ll_pay_succ_tip_container = null;

    // Removing the listener drops the anonymous class, which captures the activity through target,
    // so the view no longer references the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnPayView.setOnClickListener(null);
    btnPayView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
