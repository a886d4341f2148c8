/*
 * Binds the views of a ConfirmOrderActivity layout to the activity's fields and routes clicks on
 * five of those views to the activity's single onViewClicked method. The constructor looks up each
 * view by id under a root view, checks its type, assigns it to the matching target field and, for
 * the clickable ones, keeps the view in a private field and attaches a listener. unbind undoes
 * both steps: it nulls every bound field on the target and detaches the five listeners through the
 * kept references. A binding is meant to be unbound once; the target reference doubles as the
 * "still bound" flag.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and treats a null here as
   * proof the bindings were already cleared.
   */
  private ConfirmOrderActivity target;

  /**
   * The five View fields hold the clickable views separately from the target's fields, so unbind
   * can still reach them to remove listeners after it has nulled the target's fields.
   */
  private View viewTitleBack;

  private View viewCheckinHotel;

  private View viewOrderInfoContainer;

  private View viewTotalPayDetail;

  private View viewBottomClassState;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window; the layout must already be set, or the required lookups find nothing and
   * throw.
   */
  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the target field, stored for
    // unbind, and given a listener.
    View view;
    // The description names both the field and the click method; ButterKnife uses it in the
    // exception message when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageButton.class);
    viewTitleBack = view;
    // Every one of the five listeners calls the same target.onViewClicked, so the activity must
    // tell the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are looked up and cast in a single call and are not kept in
    // this class, so unbind only has to null the target field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'baseTitleBar'", LinearLayout.class);
    target.sxyConfirmOrderImgOrderInfo = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_img_order_info, "field 'sxyConfirmOrderImgOrderInfo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sxy_confirm_order_img_checkin_hotel, "field 'sxyConfirmOrderImgCheckinHotel' and method 'onViewClicked'");
    target.sxyConfirmOrderImgCheckinHotel = Utils.castView(view, R.id.sxy_confirm_order_img_checkin_hotel, "field 'sxyConfirmOrderImgCheckinHotel'", ImageView.class);
    viewCheckinHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyConfirmOrderTvOrderInfoTitle = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_order_info_title, "field 'sxyConfirmOrderTvOrderInfoTitle'", TextView.class);
    target.sxyConfirmOrderTvOrderInfoTime = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_order_info_time, "field 'sxyConfirmOrderTvOrderInfoTime'", TextView.class);
    target.sxyConfirmOrderTvOrderInfoPrice = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_order_info_price, "field 'sxyConfirmOrderTvOrderInfoPrice'", TextView.class);
    // The whole order-info container is clickable, not just its image or text children.
    view = Utils.findRequiredView(source, R.id.sxy_confirm_order_order_info_rl_container, "field 'sxyConfirmOrderOrderInfoRlContainer' and method 'onViewClicked'");
    target.sxyConfirmOrderOrderInfoRlContainer = Utils.castView(view, R.id.sxy_confirm_order_order_info_rl_container, "field 'sxyConfirmOrderOrderInfoRlContainer'", RelativeLayout.class);
    viewOrderInfoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyConfirmOrderEditPersonalInfoName = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_edit_personal_info_name, "field 'sxyConfirmOrderEditPersonalInfoName'", EditText.class);
    target.sxyConfirmOrderEditPersonalInfoPhoneNumber = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_edit_personal_info_phone_number, "field 'sxyConfirmOrderEditPersonalInfoPhoneNumber'", EditText.class);
    target.sxyConfirmOrderEditPersonalInfoIdNumber = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_edit_personal_info_id_number, "field 'sxyConfirmOrderEditPersonalInfoIdNumber'", EditText.class);
    target.sxyConfirmOrderTvSelectedHotel = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_selected_hotel, "field 'sxyConfirmOrderTvSelectedHotel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sxy_confirm_order_tv_total_pay_detail, "field 'sxyConfirmOrderTvTotalPayDetail' and method 'onViewClicked'");
    target.sxyConfirmOrderTvTotalPayDetail = Utils.castView(view, R.id.sxy_confirm_order_tv_total_pay_detail, "field 'sxyConfirmOrderTvTotalPayDetail'", TextView.class);
    viewTotalPayDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyConfirmOrderSelectHotelRecyclerView = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_select_hotel_recycler_view, "field 'sxyConfirmOrderSelectHotelRecyclerView'", RecyclerView.class);
    target.sxyConfirmOrderEditOrderRemark = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_edit_order_remark, "field 'sxyConfirmOrderEditOrderRemark'", EditText.class);
    target.sxyConfirmOrderTvRegisterPoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_register_point, "field 'sxyConfirmOrderTvRegisterPoint'", TextView.class);
    target.sxyConfirmOrderCheckboxRegisterPoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_checkbox_register_point, "field 'sxyConfirmOrderCheckboxRegisterPoint'", CheckBox.class);
    target.sxyConfirmOrderTvConsumePoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_consume_point, "field 'sxyConfirmOrderTvConsumePoint'", TextView.class);
    target.sxyConfirmOrderCheckboxConsumePoint = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_checkbox_consume_point, "field 'sxyConfirmOrderCheckboxConsumePoint'", CheckBox.class);
    target.sxyConfirmOrderTvTotalPay = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_tv_total_pay, "field 'sxyConfirmOrderTvTotalPay'", TextView.class);
    // This button id is bound like the others; the lookup fails if the confirm-order layout does
    // not contain it.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_btn_bottom_class_state, "field 'sxyClassDetailBtnBottomClassState' and method 'onViewClicked'");
    target.sxyClassDetailBtnBottomClassState = Utils.castView(view, R.id.sxy_class_detail_btn_bottom_class_state, "field 'sxyClassDetailBtnBottomClassState'", Button.class);
    viewBottomClassState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookup; if any earlier required view is missing or has the wrong type, the
    // constructor throws and none of the later fields are assigned.
    target.sxyConfirmOrderLlCouldHide = Utils.findRequiredViewAsType(source, R.id.sxy_confirm_order_ll_could_hide, "field 'sxyConfirmOrderLlCouldHide'", LinearLayout.class);
  }

  /**
   * Must run on the same binding only once; the second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so even if a later step throws, a repeated unbind
    // call still reports the bindings as cleared.
    this.target = null;

    // Nulling the view fields drops the activity's references to its views once the binding ends.
    target.titleBack = null;
    target.title = null;
    target.baseTitleBar = null;
    target.sxyConfirmOrderImgOrderInfo = null;
    target.sxyConfirmOrderImgCheckinHotel = null;
    target.sxyConfirmOrderTvOrderInfoTitle = null;
    target.sxyConfirmOrderTvOrderInfoTime = null;
    target.sxyConfirmOrderTvOrderInfoPrice = null;
    target.sxyConfirmOrderOrderInfoRlContainer = null;
    target.sxyConfirmOrderEditPersonalInfoName = null;
    target.sxyConfirmOrderEditPersonalInfoPhoneNumber = null;
    target.sxyConfirmOrderEditPersonalInfoIdNumber = null;
    target.sxyConfirmOrderTvSelectedHotel = null;
    target.sxyConfirmOrderTvTotalPayDetail = null;
    target.sxyConfirmOrderSelectHotelRecyclerView = null;
    target.sxyConfirmOrderEditOrderRemark = null;
    target.sxyConfirmOrderTvRegisterPoint = null;
    target.sxyConfirmOrderCheckboxRegisterPoint = null;
    target.sxyConfirmOrderTvConsumePoint = null;
    target.sxyConfirmOrderCheckboxConsumePoint = null;
    target.sxyConfirmOrderTvTotalPay = null;
    target.sxyClassDetailBtnBottomClassState = null;
    target.sxyConfirmOrderLlCouldHide = null;

    // Listeners are removed before the stored references are dropped; otherwise each view would
    // keep an anonymous listener that holds the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewCheckinHotel.setOnClickListener(null);
    viewCheckinHotel = null;
    viewOrderInfoContainer.setOnClickListener(null);
    viewOrderInfoContainer = null;
    viewTotalPayDetail.setOnClickListener(null);
    viewTotalPayDetail = null;
    viewBottomClassState.setOnClickListener(null);
    viewBottomClassState = null;
  }
}
