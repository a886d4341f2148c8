/*
 * Butter Knife binding for CollectMoneyActivity. The constructor looks up each view by id and
 * stores it in the activity's fields. For the five clickable views, it also attaches a listener
 * that forwards to onViewClicked. unbind() reverses this by clearing the fields and detaching the
 * listeners, and may run only once.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class CollectMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind call is detected.
   */
  private CollectMoneyActivity target;

  /**
   * Views kept only so unbind() can remove their click listeners after the activity's fields are
   * cleared.
   */
  private View viewTitleBack;

  private View viewImgState0;

  private View viewImgState1;

  private View viewImgState2;

  private View viewBtnMiddle;

  @UiThread
  public CollectMoneyActivity_ViewBinding(CollectMoneyActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole content the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectMoneyActivity_ViewBinding(final CollectMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    // castView checks the found view against the field's type and fails with the same description
    // if it differs.
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageButton.class);
    viewTitleBack = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession across the bound
    // views, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_select_payment_method_img_state_0, "field 'dialogSelectPaymentMethodImgState0' and method 'onViewClicked'");
    target.dialogSelectPaymentMethodImgState0 = Utils.castView(view, R.id.dialog_select_payment_method_img_state_0, "field 'dialogSelectPaymentMethodImgState0'", ImageView.class);
    viewImgState0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_select_payment_method_img_state_1, "field 'dialogSelectPaymentMethodImgState1' and method 'onViewClicked'");
    target.dialogSelectPaymentMethodImgState1 = Utils.castView(view, R.id.dialog_select_payment_method_img_state_1, "field 'dialogSelectPaymentMethodImgState1'", ImageView.class);
    viewImgState1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This view takes no clicks, so no view reference is kept for unbind().
    target.collectMoneyAlipayImg = Utils.findRequiredViewAsType(source, R.id.collect_money_alipay_img, "field 'collectMoneyAlipayImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dialog_select_payment_method_img_state_2, "field 'dialogSelectPaymentMethodImgState2' and method 'onViewClicked'");
    target.dialogSelectPaymentMethodImgState2 = Utils.castView(view, R.id.dialog_select_payment_method_img_state_2, "field 'dialogSelectPaymentMethodImgState2'", ImageView.class);
    viewImgState2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_middle, "field 'btnMiddle' and method 'onViewClicked'");
    target.btnMiddle = Utils.castView(view, R.id.btn_middle, "field 'btnMiddle'", Button.class);
    viewBtnMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only like collectMoneyAlipayImg, so no view reference is stored for it.
    target.collectMoneyAlipayTvTotal = Utils.findRequiredViewAsType(source, R.id.collect_money_alipay_tv_total, "field 'collectMoneyAlipayTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMoneyActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.dialogSelectPaymentMethodImgState0 = null;
    target.dialogSelectPaymentMethodImgState1 = null;
    target.collectMoneyAlipayImg = null;
    target.dialogSelectPaymentMethodImgState2 = null;
    target.btnMiddle = null;
    target.collectMoneyAlipayTvTotal = null;

    // Uses the stored view references, since the activity's fields were nulled just above and no
    // longer hold these views.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewImgState0.setOnClickListener(null);
    viewImgState0 = null;
    viewImgState1.setOnClickListener(null);
    viewImgState1 = null;
    viewImgState2.setOnClickListener(null);
    viewImgState2 = null;
    viewBtnMiddle.setOnClickListener(null);
    viewBtnMiddle = null;
  }
}
