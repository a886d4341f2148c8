/*
 * Confirms a course or video purchase before payment and sends the order to the server. Two static
 * start overloads pack the class detail, user data, order kind and video id into the launching
 * Intent, and onCreate reads them back before bindClassDetail fills the price, time, hotel list
 * and point checkboxes. The two point checkboxes work as an either-or switch that routes through
 * applyScore and clearScore, which keep scoreType, usedScore, the total label and the pay-detail
 * dialog in step. The bottom button and the pay-detail dialog's button both submit through
 * submitOrder or submitVideoOrder, chosen by classType. The server reply then either closes the
 * screen, opens CollectMoneyActivity for a positive amount, or sends the user to log in again.
 */
package com.fentaren.sxy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.SxySelectHotelRecyclerAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.UserIdInfoModel;
import com.fentaren.sxy.bean.course.ClassDetailModel;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.CreateOrderModel;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.ColorSizeSpan;
import com.fentaren.sxy.utils.IdCardUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.RoundedCornersTransform;
import com.fentaren.sxy.utils.SpanUtils;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.view.dialog.LoadingDialog;
import com.fentaren.sxy.view.dialog.PayDetailDialog;
import com.fentaren.sxy.view.dialog.TwoButtonDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：确认订单
 */
public class ConfirmOrderActivity extends AppCompatActivity implements SxySelectHotelRecyclerAdapter.HotelClickListener,
        DataViewInitializer, PayDetailDialog.ButtonClickListener {


    /**
     * Intent extra keys, written by the two start overloads and read back in onCreate.
     */
    private static final String KEY_CLASS_DETAIL_MODEL = "CLASS_DETAIL_MODEL";
    private static final String KEY_USER_INFO_MODEL = "USER_INFO_MODE";
    private static final String KEY_USER = "USER_MONEY";
    private static final String KEY_CLASS_TYPE = "CLASS_TYPE";
    private static final String KEY_VIDEO_ID = "VIDEO_ID";
    @BindView(R.id.base_title_bar)
    LinearLayout baseTitleBar;
    private ClassDetailModel.DataBean classDetail;
    private UserIdInfoModel.DataBean userInfo;
    private User user;
    private int classType;//0为课程订单，非0为视频订单
    private int videoId;
    private CreateOrderModel.DataBean orderData;
    @BindView(R.id.sxy_class_detail_btn_bottom_class_state)
    Button sxyClassDetailBtnBottomClassState;
    @BindView(R.id.sxy_confirm_order_checkbox_consume_point)
    CheckBox sxyConfirmOrderCheckboxConsumePoint;
    @BindView(R.id.sxy_confirm_order_checkbox_register_point)
    CheckBox sxyConfirmOrderCheckboxRegisterPoint;
    @BindView(R.id.sxy_confirm_order_edit_order_remark)
    EditText sxyConfirmOrderEditOrderRemark;
    @BindView(R.id.sxy_confirm_order_edit_personal_info_id_number)
    EditText sxyConfirmOrderEditPersonalInfoIdNumber;
    @BindView(R.id.sxy_confirm_order_edit_personal_info_name)
    EditText sxyConfirmOrderEditPersonalInfoName;
    @BindView(R.id.sxy_confirm_order_edit_personal_info_phone_number)
    EditText sxyConfirmOrderEditPersonalInfoPhoneNumber;
    @BindView(R.id.sxy_confirm_order_img_checkin_hotel)
    ImageView sxyConfirmOrderImgCheckinHotel;
    @BindView(R.id.sxy_confirm_order_img_order_info)
    ImageView sxyConfirmOrderImgOrderInfo;
    @BindView(R.id.sxy_confirm_order_ll_could_hide)
    LinearLayout sxyConfirmOrderLlCouldHide;
    @BindView(R.id.sxy_confirm_order_order_info_rl_container)
    RelativeLayout sxyConfirmOrderOrderInfoRlContainer;
    @BindView(R.id.sxy_confirm_order_select_hotel_recycler_view)
    RecyclerView sxyConfirmOrderSelectHotelRecyclerView;
    @BindView(R.id.sxy_confirm_order_tv_consume_point)
    TextView sxyConfirmOrderTvConsumePoint;
    @BindView(R.id.sxy_confirm_order_tv_order_info_price)
    TextView sxyConfirmOrderTvOrderInfoPrice;
    @BindView(R.id.sxy_confirm_order_tv_order_info_time)
    TextView sxyConfirmOrderTvOrderInfoTime;
    @BindView(R.id.sxy_confirm_order_tv_order_info_title)
    TextView sxyConfirmOrderTvOrderInfoTitle;
    @BindView(R.id.sxy_confirm_order_tv_register_point)
    TextView sxyConfirmOrderTvRegisterPoint;
    @BindView(R.id.sxy_confirm_order_tv_selected_hotel)
    TextView sxyConfirmOrderTvSelectedHotel;
    @BindView(R.id.sxy_confirm_order_tv_total_pay)
    TextView sxyConfirmOrderTvTotalPay;
    @BindView(R.id.sxy_confirm_order_tv_total_pay_detail)
    TextView sxyConfirmOrderTvTotalPayDetail;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_back)
    ImageButton titleBack;

    /**
     * Course-order entry: it carries userInfo but no class type, so onCreate falls back to
     * classType 0 and the personal-info section stays visible and is validated on submit.
     */
    public static void start(Context context, ClassDetailModel.DataBean data, UserIdInfoModel.DataBean userInfo, User user) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_CLASS_DETAIL_MODEL, data);
        intent.putExtra(KEY_USER_INFO_MODEL, userInfo);
        intent.putExtra(KEY_USER, user);
        context.startActivity(intent);
    }

    /**
     * Video-order entry: no userInfo is put in the Intent, so userInfo stays null and the
     * personal-info fields start empty. A non-zero classType hides that section in
     * bindClassDetail, and submitVideoOrder never validates it.
     */
    public static void start(Context context, ClassDetailModel.DataBean detailData, User user,
                             int classType, int videoId) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra(KEY_CLASS_DETAIL_MODEL, detailData);
        intent.putExtra(KEY_USER, user);
        intent.putExtra(KEY_CLASS_TYPE, classType);
        intent.putExtra(KEY_VIDEO_ID, videoId);
        context.startActivity(intent);
    }

    /**
     * Hotel sent as hotel_id with a course order. It is set to the first list entry in
     * bindClassDetail and updated on each list click, and it stays null when the class has no
     * hotels.
     */
    @Nullable
    private ClassDetailModel.DataBean.HotelListBean selectedHotel;
    private PayDetailDialog orderDetailDialog;
    private TwoButtonDialog confirmDialog;
    private LoadingDialog loadingDialog;

    /**
     * Holds "consume", "register" or nothing, and is sent as use_score by both submit methods. It
     * is created in initData, so applyScore, clearScore and the submits need initData to have run
     * first.
     */
    private StringBuilder scoreType;
    /**
     * Points shown in the pay-detail dialog. Neither request sends this value; only scoreType is
     * sent.
     */
    private int usedScore;
    /**
     * Id of the last order the server accepted, read by the "去支付" button of confirmDialog.
     */
    private int orderId;
    private SxySelectHotelRecyclerAdapter hotelAdapter;

    /**
     * Reads the Intent extras and then binds the screen. bindClassDetail dereferences
     * orderDetailDialog, which only initView assigns, so initView must already have run.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_order);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            classDetail = intent.getParcelableExtra(KEY_CLASS_DETAIL_MODEL);
            userInfo = intent.getParcelableExtra(KEY_USER_INFO_MODEL);
            // The User travels under the key "USER_MONEY" as a Serializable extra, not a
            // Parcelable one, so it has to be read back with getSerializableExtra and cast.
            user = (User) intent.getSerializableExtra(KEY_USER);
            // A missing class-type extra yields 0, which is the course-order case.
            classType = intent.getIntExtra(KEY_CLASS_TYPE, 0);
            videoId = intent.getIntExtra(KEY_VIDEO_ID, 0);
        }
        // Without a class detail an empty bean is used so the binding below still has an object,
        // and the screen closes itself 2000 ms later through a Runnable posted on the back
        // button's view.
        if (classDetail == null) {
            classDetail = new ClassDetailModel.DataBean();
            titleBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000l);
            Toast.makeText(this, getString(R.string.load_data_fail_will_finish), Toast.LENGTH_SHORT).show();
        }
        bindClassDetail();
    }

    /**
     * 校验个人信息
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean validateInput() {
        // The checks run in order: name, phone and ID empty, then phone length, phone format, and
        // ID validity. The first check that fails focuses its field, shows a toast, and leaves the
        // result false. For example, a seven-digit phone such as "1380013" stops at the length
        // check before isPhoneLegal is called.
        boolean validateResult = false;
        String idNumber = sxyConfirmOrderEditPersonalInfoIdNumber.getText().toString().trim();
        String name = sxyConfirmOrderEditPersonalInfoName.getText().toString().trim();
        String phone = sxyConfirmOrderEditPersonalInfoPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            sxyConfirmOrderEditPersonalInfoName.requestFocus();
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(phone)) {
            sxyConfirmOrderEditPersonalInfoPhoneNumber.requestFocus();
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idNumber)) {
            sxyConfirmOrderEditPersonalInfoIdNumber.requestFocus();
            Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 11) {
            sxyConfirmOrderEditPersonalInfoPhoneNumber.requestFocus();
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!AppUtils.isPhoneLegal(phone)) {
            sxyConfirmOrderEditPersonalInfoPhoneNumber.requestFocus();
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!IdCardUtils.isRealIDCard(idNumber)) {
            sxyConfirmOrderEditPersonalInfoIdNumber.requestFocus();
            Toast.makeText(this, "身份证号码输入有误", Toast.LENGTH_SHORT).show();
        } else {
            validateResult = true;
        }

        return validateResult;
    }

    /**
     * The sticky refresh event is posted after the activity starts finishing. Being sticky, it
     * also reaches subscribers that register later. The title-bar back button only calls finish
     * and posts nothing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
    }

    /**
     * Course order: input is validated even when stored userInfo exists, because bindClassDetail
     * pre-fills the fields from it.
     */
    private void submitOrder() {
        if (!validateInput()) {
            return;
        }
        BaseParams params = new BaseParams();
        params.put("class_id", classDetail.getId());
        // An empty scoreType sends an empty use_score, meaning no points are applied.
        params.put("use_score", scoreType.toString());
        params.put("content", sxyConfirmOrderEditOrderRemark.getText().toString().trim());
        // The typed identity is sent only if any stored value is missing or userInfo is null.
        // Otherwise the stored values win, even if the user edited the fields.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId_number())
                || TextUtils.isEmpty(userInfo.getId_name()) || TextUtils.isEmpty(userInfo.getMobile())) {
            params.put("id_number", sxyConfirmOrderEditPersonalInfoIdNumber.getText().toString().trim());
            params.put("id_name", sxyConfirmOrderEditPersonalInfoName.getText().toString().trim());
            params.put("mobile", sxyConfirmOrderEditPersonalInfoPhoneNumber.getText().toString().trim());
        } else {
            params.put("id_number", userInfo.getId_number());
            params.put("id_name", userInfo.getId_name());
            params.put("mobile", userInfo.getMobile());
        }
        if (selectedHotel != null) {
            params.put("hotel_id", selectedHotel.getHotel_id());
        }
        // Sends the device's Android release string as the client marker.
        params.put("from_client", Build.VERSION.RELEASE);
        HttpClient.post("/apiTwoPOne/order/create", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(IOException e) {
                Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                // The "already enrolled" reply is matched on the raw text before any JSON parsing.
                // It closes the screen and posts a sticky event that asks for the user's class
                // list.
                if (response.contains("课程已报名")) {
                    ConfirmOrderActivity.this.finish();
                    Toast.makeText(ConfirmOrderActivity.this, "课程已报名", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.TO_MY_CLASS_ACTIVITY.ordinal(), null));
                } else {
                    CreateOrderModel model = JsonUtils.json2Object(response, CreateOrderModel.class);
                    if (model != null) {
                        int code = model.getCode();
                        if (code == ErrorCodes.SUCCESS) {
                            orderData = model.getData();
                            // A success code still counts as a failure unless the order has both a
                            // non-empty order number and a positive id.
                            if (TextUtils.isEmpty(orderData.getOrder_sn()) || orderData.getId() <= 0) {
                                Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                            } else {
                                orderId = orderData.getId();
                                double payTotal = orderData.getPayTotal();
                                // A total of exactly 0, for example when points cover the whole
                                // price, completes the order here. It posts refresh and
                                // pay-success events and skips the payment screen.
                                if (payTotal == 0) {
                                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
                                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.PAY_SUCCESS.ordinal(), null));
                                    Toast.makeText(ConfirmOrderActivity.this, "订单提交成功", Toast.LENGTH_SHORT).show();
                                    ConfirmOrderActivity.this.finish();
                                } else if (payTotal > 0) {
                                    // A positive total goes to CollectMoneyActivity with the
                                    // amount as text, the order id, and the class's list price and
                                    // name. A negative total falls to the failure toast.
                                    CollectMoneyActivity.start(ConfirmOrderActivity.this, String.valueOf(orderData.getPayTotal()),
                                            orderData.getId(), classDetail.getCurrent_price(), classDetail.getClass_name());
                                    ConfirmOrderActivity.this.finish();
                                } else {
                                    Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (code == 10003 || code == 60004) {
                            Toast.makeText(ConfirmOrderActivity.this, "你的账号在别的地方已登录", Toast.LENGTH_SHORT).show();
                            LoginActivity.actionStart(ConfirmOrderActivity.this, 1);
                            ConfirmOrderActivity.this.finish();
                        } else {
                            Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Video order: no personal-info validation, and only video_id, use_score and from_client are
     * sent. The reply is handled like submitOrder's, except that there is no branch for the
     * session-takeover codes.
     */
    private void submitVideoOrder() {
        BaseParams params = new BaseParams();
        params.put("video_id", videoId);
        params.put("use_score", scoreType.toString());
        params.put("from_client", Build.VERSION.RELEASE);
        HttpClient.post("/apiTwoPOne/order/video-create", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(IOException e) {
                Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                if (response.contains("课程已报名")) {
                    ConfirmOrderActivity.this.finish();
                    Toast.makeText(ConfirmOrderActivity.this, "课程已报名", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.TO_MY_CLASS_ACTIVITY.ordinal(), null));
                } else {
                    CreateOrderModel model = JsonUtils.json2Object(response, CreateOrderModel.class);
                    if (model != null) {
                        int code = model.getCode();
                        if (code == ErrorCodes.SUCCESS) {
                            orderData = model.getData();
                            if (TextUtils.isEmpty(orderData.getOrder_sn()) || orderData.getId() <= 0) {
                                Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                            } else {
                                orderId = orderData.getId();
                                double payTotal = orderData.getPayTotal();
                                if (payTotal == 0) {
                                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
                                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.PAY_SUCCESS.ordinal(), null));
                                    Toast.makeText(ConfirmOrderActivity.this, "订单提交成功", Toast.LENGTH_SHORT).show();
                                    ConfirmOrderActivity.this.finish();
                                } else if (payTotal > 0) {
                                    // The payment screen still receives the class detail's price
                                    // and name, taken from the extra passed in by the second start
                                    // overload.
                                    CollectMoneyActivity.start(ConfirmOrderActivity.this, String.valueOf(orderData.getPayTotal()),
                                            orderData.getId(), classDetail.getCurrent_price(), classDetail.getClass_name());
                                    ConfirmOrderActivity.this.finish();
                                } else {
                                    Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ConfirmOrderActivity.this, "订单提交失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fills every view from classDetail, userInfo and user. The dialog starts with zero points,
     * the full price and point type 0.
     */
    private void bindClassDetail() {
        orderDetailDialog.setData(classDetail, "0", classDetail.getCurrent_price(), 0);
        //视频订单不显示个人信息和时间
        if (classType != 0) {
            // Video orders remove the personal-info block from the layout. The time row is only
            // made invisible, so it still takes space.
            sxyConfirmOrderLlCouldHide.setVisibility(View.GONE);
            sxyConfirmOrderTvOrderInfoTime.setVisibility(View.INVISIBLE);
        }
        Glide.with(this).load(classDetail.getImg_url()).apply(new RequestOptions()
                .transform(new RoundedCornersTransform(10))
                .placeholder(R.mipmap.place_holder_product))
                .into(sxyConfirmOrderImgOrderInfo);
        sxyConfirmOrderTvOrderInfoTitle.setText(classDetail.getClass_name());
        String timeText = getString(R.string.sxy_time_builder, TimeUtils.dateFormat(classDetail.getStart_time()),
                TimeUtils.dateFormat(classDetail.getEnd_time()));
        sxyConfirmOrderTvOrderInfoTime.setText(timeText);
        ColorSizeSpan priceSpan = new ColorSizeSpan.Builder()
                .setTextColor(Color.parseColor("#e6212a"))
                .setTextSize(DensityUtil.dip2px(this, 14.0F))
                .create();
        String currentPrice = classDetail.getCurrent_price();
        // Passes the range covering the last two characters of the price text. For "199.00" that
        // is indexes 4 to 6, the "00", styled red at 14dp. This assumes the price string has at
        // least two characters.
        SpannableString priceText = SpanUtils.spanTextWithEnd(currentPrice, currentPrice.length() - 2,
                currentPrice.length(), priceSpan);
        sxyConfirmOrderTvOrderInfoPrice.setText(priceText);
        //个人信息
        if (userInfo != null) {
            sxyConfirmOrderEditPersonalInfoName.setText(userInfo.getId_name());
            sxyConfirmOrderEditPersonalInfoPhoneNumber.setText(userInfo.getMobile());
            sxyConfirmOrderEditPersonalInfoIdNumber.setText(userInfo.getId_number());
        }
        // hotelList must be non-null. The adapter and divider are only set up on the first call,
        // so calling this again does not stack decorations.
        ArrayList<ClassDetailModel.DataBean.HotelListBean> hotelList = (ArrayList<ClassDetailModel.DataBean.HotelListBean>) classDetail.getHotel_list();
        if (hotelAdapter == null) {
            hotelAdapter = new SxySelectHotelRecyclerAdapter(hotelList, this);
            sxyConfirmOrderSelectHotelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            sxyConfirmOrderSelectHotelRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(Color.parseColor("#ECEFEF"))
                    .sizeResId(R.dimen.dp_2).build());
            sxyConfirmOrderSelectHotelRecyclerView.setAdapter(hotelAdapter);
        }
        // The label text comes from the adapter's own selection, while selectedHotel is set
        // directly to the first list entry.
        if (hotelList.size() > 0) {
            selectedHotel = hotelList.get(0);
            sxyConfirmOrderTvSelectedHotel.setText(hotelAdapter.getSelectedHotel().getHotel_name());
        }
        //积分
        if (user != null) {
            sxyConfirmOrderTvRegisterPoint.setText(getString(R.string.sxy_class_detail_dialog_point_builder, user.getRegisterScore()));
            sxyConfirmOrderTvConsumePoint.setText(getString(R.string.sxy_class_detail_dialog_point_builder, user.getScore()));
            sxyConfirmOrderCheckboxRegisterPoint.setEnabled(true);
            sxyConfirmOrderCheckboxConsumePoint.setEnabled(true);
            sxyConfirmOrderCheckboxRegisterPoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking register points unchecks the consume box first. That fires the
                    // consume listener with false, but it sees the register box already checked
                    // and skips clearScore, so applyScore(…, 2) decides the final total.
                    if (isChecked) {
                        if (sxyConfirmOrderCheckboxConsumePoint.isChecked()) {
                            sxyConfirmOrderCheckboxConsumePoint.setChecked(false);
                        }
                        applyScore(user.getRegisterScore(), 2);
                    } else {
                        //判断对面的选框是否已经选中
                        if (!sxyConfirmOrderCheckboxConsumePoint.isChecked()) {
                            clearScore();
                        }
                    }
                }
            });


            sxyConfirmOrderCheckboxConsumePoint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This mirrors the register listener, with consume points and type 1.
                    if (isChecked) {
                        if (sxyConfirmOrderCheckboxRegisterPoint.isChecked()) {
                            sxyConfirmOrderCheckboxRegisterPoint.setChecked(false);
                        }
                        applyScore(user.getScore(), 1);
                    } else {
                        //判断对面的选框是否已经选中
                        if (!sxyConfirmOrderCheckboxRegisterPoint.isChecked()) {
                            clearScore();
                        }
                    }
                }
            });
        }
        String goldPrice = classDetail.getCurrent_price();
        // The starting total is the full price with two decimals, for example "199" shows as
        // "199.00".
        String totalText = new DecimalFormat("0.00").format(Float.parseFloat(goldPrice));
        sxyConfirmOrderTvTotalPay.setText(totalText);
    }

    /**
     * Type 1 uses consume points and type 2 uses register points, and scoreType is rewritten to
     * match. Any other type leaves scoreType unchanged but still recomputes the total.
     */
    private void applyScore(int score, int type) {
        if (type == 1) {
            scoreType.delete(0, scoreType.length());
            scoreType.append("consume");
        } else if (type == 2) {
            scoreType.delete(0, scoreType.length());
            scoreType.append("register");
        }
        String goldPrice = classDetail.getCurrent_price();
        float goldValue = Float.valueOf(goldPrice);

        if (type == 1) {
            // Consume points are worth one fifth as much, using integer division. For example, 537
            // points become 107, and with a price of "199.00" the total shows "92.00" and
            // usedScore is 107. Register points count one to one.
            score = score / 5;
        }
        float surplus = goldValue - score;
        DecimalFormat df = new DecimalFormat("0.00");
        if (surplus >= 0) {
            usedScore = score;
            String totalText = df.format(Float.parseFloat(String.valueOf(surplus)));
            sxyConfirmOrderTvTotalPay.setText(totalText);
            String usedScoreText = String.valueOf(usedScore);
            orderDetailDialog.setData(classDetail, usedScoreText, totalText, type);
        } else {
            //价格在0~1之间时使用的积分记为1
            if (goldValue > 0 && goldValue < 1) {
                usedScore = 1;
            } else {
                usedScore = (int) goldValue;
            }
            String totalText = df.format(Float.parseFloat("0"));
            sxyConfirmOrderTvTotalPay.setText(totalText);
            String usedScoreText = String.valueOf(usedScore);
            orderDetailDialog.setData(classDetail, usedScoreText, totalText, type);
        }
    }

    /**
     * Returns to the no-points state: scoreType is emptied, usedScore is 0, and the total and
     * dialog show the full price with point type 0.
     */
    private void clearScore() {
        scoreType.delete(0, scoreType.length());
        scoreType.append("");
        usedScore = 0;
        String totalText = new DecimalFormat("0.00").format(Float.parseFloat(classDetail.getCurrent_price()));
        sxyConfirmOrderTvTotalPay.setText(totalText);
        orderDetailDialog.setData(classDetail, "0", totalText, 0);
    }

    /**
     * Creates the dialogs. bindClassDetail, applyScore, clearScore and both submits dereference
     * orderDetailDialog or loadingDialog, so this must run before any of them.
     */
    @Override
    public void initView() {
        title.setText(getString(R.string.confirm_order_title));
        orderDetailDialog = new PayDetailDialog(this, this);
        loadingDialog = new LoadingDialog(this);
        // Its positive button opens the order-detail screen for orderId, and its negative button
        // only dismisses it.
        confirmDialog = new TwoButtonDialog.Builder(this)
                .setPositiveButtonTextColor(Color.parseColor("#1685f1"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                })
                .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                        MyOrderDetailActivity.actionStart(ConfirmOrderActivity.this, String.valueOf(orderId));
                    }
                })
                .setTitle("该课程您还有未支付订单，请先去支付该笔订单")
                .create();
    }

    /**
     * On the main thread, for events posted while this screen is open. Tags are carried as enum
     * ordinals and mapped back with valueOf.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent msg) {
        switch (MessageEvent.EnumEventTag.valueOf(msg.getTagInt())) {
            // Only the finish tag is acted on; every other tag is ignored here.
            case FINISH_CONFIRM_ORDER_ACTIVITY:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        scoreType = new StringBuilder();
    }

    /**
     * True while the hotel list is open in place of the selected-hotel label.
     */
    private boolean hotelListExpanded = false;

    /**
     * Both the title back button and the order-info row close the screen. Submitting needs a
     * login, and without one the user is sent to login with mode 0.
     */
    @OnClick({R.id.title_back, R.id.sxy_confirm_order_order_info_rl_container,
            R.id.sxy_confirm_order_img_checkin_hotel, R.id.sxy_confirm_order_tv_total_pay_detail,
            R.id.sxy_class_detail_btn_bottom_class_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.sxy_class_detail_btn_bottom_class_state:
                //提交订单
                if (LoginUtils.isLogin()) {
                    if (classType == 0) {
                        submitOrder();
                    } else {
                        submitVideoOrder();
                    }
                } else {
                    LoginActivity.actionStart(this, 0);
                }
                break;
            case R.id.sxy_confirm_order_order_info_rl_container:
                this.finish();
                break;
            case R.id.sxy_confirm_order_img_checkin_hotel:
                // Tapping the hotel icon only opens the list; a second tap while it is open does
                // nothing. Picking a hotel in onClick closes it.
                if (!hotelListExpanded) {
                    hotelListExpanded = true;
                    sxyConfirmOrderTvSelectedHotel.setVisibility(View.GONE);
                    sxyConfirmOrderSelectHotelRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.sxy_confirm_order_tv_total_pay_detail:
                // The guard keeps a second tap from showing the pay-detail dialog again while it
                // is already open.
                if (!orderDetailDialog.isShowing()) {
                    orderDetailDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hotel row callback: the choice is read from the adapter's selection, not from position, and
     * the list collapses back to the label.
     */
    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        hotelListExpanded = false;
        selectedHotel = hotelAdapter.getSelectedHotel();
        sxyConfirmOrderTvSelectedHotel.setText(selectedHotel.getHotel_name());
        sxyConfirmOrderTvSelectedHotel.setVisibility(View.VISIBLE);
        sxyConfirmOrderSelectHotelRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Submitting from the pay-detail dialog follows the same classType split as the bottom button
     * but does not check the login state.
     */
    @Override
    public void onDialogButtonClick(PayDetailDialog dialog, View view) {
        if (classType == 0) {
            submitOrder();
        } else {
            submitVideoOrder();
        }
    }
}
