/*
 * Binds the order-detail screen's views to fields of a MyOrderDetailActivity and wires four
 * clickable views to its single onViewClicked handler. The constructor looks up every view by id
 * under a root view, casts each one to the field's widget type, and attaches a debouncing click
 * listener to the back, reload, cancel and pay views. Those four views are also kept in fields of
 * this class. unbind reverses the work: it clears the activity's fields, then detaches and drops
 * the four listeners, and it may run only once per binding.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class MyOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is set to null by unbind, and that null is how a
   * second unbind call is detected.
   */
  private MyOrderDetailActivity target;

  /**
   * The clickable views are kept here, apart from the activity's fields, so unbind can still
   * remove their listeners after the activity fields have been cleared.
   */
  private View titleBackView;

  private View reloadView;

  private View cancelView;

  private View payView;

  @UiThread
  public MyOrderDetailActivity_ViewBinding(MyOrderDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity and
    // every id used below must exist somewhere in that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderDetailActivity_ViewBinding(final MyOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes the description string when the id is
    // absent, so a layout missing any of these ids stops binding at this point.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'mBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView. The description text appears only in
    // the error raised when it is not.
    target.mBack = Utils.castView(view, R.id.title_back, "field 'mBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a quick double tap reaches onViewClicked once. The handler tells the four views
    // apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step, for views that have no
    // click binding.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRl_no_net = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'mRl_no_net'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'mBtn_reload' and method 'onViewClicked'");
    target.mBtn_reload = Utils.castView(view, R.id.btn_reload, "field 'mBtn_reload'", Button.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img_img = Utils.findRequiredViewAsType(source, R.id.img_img, "field 'img_img'", ImageView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_card_id = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tv_card_id'", TextView.class);
    target.tv_new_price = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tv_new_price'", TextView.class);
    target.time_start = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'time_start'", TextView.class);
    target.my_order_time_container = Utils.findRequiredViewAsType(source, R.id.my_order_time_container, "field 'my_order_time_container'", LinearLayout.class);
    target.activity_my_order_could_hide_layout = Utils.findRequiredViewAsType(source, R.id.activity_my_order_could_hide_layout, "field 'activity_my_order_could_hide_layout'", LinearLayout.class);
    target.time_end = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'time_end'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    target.tv_bd_address = Utils.findRequiredViewAsType(source, R.id.tv_bd_address, "field 'tv_bd_address'", TextView.class);
    target.tv_sk_adress = Utils.findRequiredViewAsType(source, R.id.tv_sk_adress, "field 'tv_sk_adress'", TextView.class);
    target.tv_rz_hotal = Utils.findRequiredViewAsType(source, R.id.tv_rz_hotal, "field 'tv_rz_hotal'", TextView.class);
    target.tv_order_bz = Utils.findRequiredViewAsType(source, R.id.tv_order_bz, "field 'tv_order_bz'", TextView.class);
    target.tv_total_price_hint = Utils.findRequiredViewAsType(source, R.id.tv_total_price_hint, "field 'tv_total_price_hint'", TextView.class);
    target.tv_class_money = Utils.findRequiredViewAsType(source, R.id.tv_class_money, "field 'tv_class_money'", TextView.class);
    target.tv_jf_dk = Utils.findRequiredViewAsType(source, R.id.tv_jf_dk, "field 'tv_jf_dk'", TextView.class);
    target.tv_jf_dk_hint = Utils.findRequiredViewAsType(source, R.id.tv_jf_dk_hint, "field 'tv_jf_dk_hint'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    // Cancel and pay are TextViews used as buttons. Both share onViewClicked with back and reload.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onViewClicked'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.rl_yfze = Utils.findRequiredViewAsType(source, R.id.rl_yfze, "field 'rl_yfze'", RelativeLayout.class);
    target.rl_refund_total_money = Utils.findRequiredViewAsType(source, R.id.rl_refund_total_money, "field 'rl_refund_total_money'", RelativeLayout.class);
    target.rl_refund_total_point = Utils.findRequiredViewAsType(source, R.id.rl_refund_total_point, "field 'rl_refund_total_point'", RelativeLayout.class);
    target.tv_refund_total_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_money, "field 'tv_refund_total_money'", TextView.class);
    target.tv_refund_total_point = Utils.findRequiredViewAsType(source, R.id.tv_refund_total_point, "field 'tv_refund_total_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderDetailActivity target = this.target;
    // A second call fails at once instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so this binding no longer holds the activity.
    this.target = null;

    // Setting every view field to null lets the view tree be released even while the activity
    // object is still referenced.
    target.mBack = null;
    target.mTitle = null;
    target.mRl_no_net = null;
    target.mBtn_reload = null;
    target.img_img = null;
    target.tv_class_name = null;
    target.tv_user_name = null;
    target.tv_user_phone = null;
    target.tv_card_id = null;
    target.tv_new_price = null;
    target.time_start = null;
    target.my_order_time_container = null;
    target.activity_my_order_could_hide_layout = null;
    target.time_end = null;
    target.order_num = null;
    target.tv_order_time = null;
    target.tv_bd_address = null;
    target.tv_sk_adress = null;
    target.tv_rz_hotal = null;
    target.tv_order_bz = null;
    target.tv_total_price_hint = null;
    target.tv_class_money = null;
    target.tv_jf_dk = null;
    target.tv_jf_dk_hint = null;
    target.tv_total_price = null;
    target.cancel = null;
    target.pay = null;
    target.bottom = null;
    target.rl_yfze = null;
    target.rl_refund_total_money = null;
    target.rl_refund_total_point = null;
    target.tv_refund_total_money = null;
    target.tv_refund_total_point = null;

    // Removing the listener drops the anonymous listener's reference to target, which the view
    // would otherwise keep alive.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
