/*
 * Shows one order's details and lets the user cancel it or go on to pay. initView reads the order
 * id from the intent and creates the loading dialog. initData then posts that id to the order view
 * endpoint; a successful reply is stored in orderModel and drawn by showOrderDetail, which picks
 * the title, visible rows and price texts from the order's status, discount, order type and pay
 * type fields. Cancel and pay clicks do nothing until orderModel is set. Cancelling goes through
 * CancelOrderDialog, whose callbacks return to this activity as OrderActionListener, and then a
 * close request; paying hands off to CollectMoneyActivity.
 */
package com.fentaren.sxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.course.ClassItem;
import com.fentaren.sxy.bean.course.MyOrderDetailModel;
import com.fentaren.sxy.bean.course.OrderDetailResponse;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.PayResult;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.ScoreSummary;
import com.fentaren.sxy.bean.SimpleResponse;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.listener.OrderActionListener;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.PayManager;
import com.fentaren.sxy.utils.RoundedCornersTransform;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.dialog.CancelOrderDialog;
import com.fentaren.sxy.view.dialog.CancelOrderSuccessDialog;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * 我的订单详情
 */
public class MyOrderDetailActivity extends AppCompatActivity implements DataViewInitializer, OrderActionListener {

    @BindView(R.id.btn_reload)
    Button                   mBtn_reload;
    /**
     * Full-screen no-network panel: loadOrderDetail shows it on a "no_network" failure, and the
     * reload button hides it before retrying.
     */
    @BindView(R.id.rl_no_net)
    RelativeLayout           mRl_no_net;
    @BindView(R.id.title_back)
    ImageView                mBack;
    @BindView(R.id.title)
    TextView                 mTitle;
    @BindView(R.id.img_img)
    ImageView                img_img;//产品图片
    @BindView(R.id.tv_class_name)
    TextView                 tv_class_name;
    @BindView(R.id.time_start)
    TextView                 time_start;
    @BindView(R.id.time_end)
    TextView                 time_end;
    @BindView(R.id.tv_new_price)
    TextView                 tv_new_price;
    @BindView(R.id.cancel)
    TextView                 cancel;
    @BindView(R.id.pay)
    TextView                 pay;
    @BindView(R.id.order_num)
    TextView                 order_num;
    @BindView(R.id.tv_order_time)
    TextView                 tv_order_time;
    @BindView(R.id.tv_bd_address)
    TextView                 tv_bd_address;
    @BindView(R.id.tv_sk_adress)
    TextView                 tv_sk_adress;
    @BindView(R.id.tv_rz_hotal)
    TextView                 tv_rz_hotal;
    @BindView(R.id.tv_order_bz)
    TextView                 tv_order_bz;
    @BindView(R.id.tv_user_name)
    TextView                 tv_user_name;
    @BindView(R.id.tv_user_phone)
    TextView                 tv_user_phone;
    @BindView(R.id.tv_card_id)
    TextView                 tv_card_id;
    @BindView(R.id.tv_class_money)
    TextView                 tv_class_money;
    @BindView(R.id.tv_jf_dk)
    TextView                 tv_jf_dk;
    @BindView(R.id.tv_jf_dk_hint)
    TextView                 tv_jf_dk_hint;
    @BindView(R.id.tv_total_price)
    TextView                 tv_total_price;
    /**
     * Start and end time row; it is shown only for order_type "0" and made INVISIBLE otherwise, so
     * it keeps its space.
     */
    @BindView(R.id.my_order_time_container)
    LinearLayout             my_order_time_container;
    /**
     * Extra block set to GONE for any order_type other than "0".
     */
    @BindView(R.id.activity_my_order_could_hide_layout)
    LinearLayout             activity_my_order_could_hide_layout;
    /**
     * Bottom action bar holding cancel and pay; hidden when close_status is 0.
     */
    @BindView(R.id.bottom)
    RelativeLayout           bottom;
    @BindView(R.id.rl_refund_total_point)
    RelativeLayout           rl_refund_total_point;
    @BindView(R.id.tv_refund_total_point)
    TextView                 tv_refund_total_point;
    @BindView(R.id.rl_refund_total_money)
    RelativeLayout           rl_refund_total_money;
    @BindView(R.id.tv_refund_total_money)
    TextView                 tv_refund_total_money;
    /**
     * Row with the total amount; it is removed when pay_type is 4.
     */
    @BindView(R.id.rl_yfze)
    RelativeLayout           rl_yfze;
    @BindView(R.id.tv_total_price_hint)
    TextView                 tv_total_price_hint;
    /**
     * Built in initView and shared by both requests: each callback's onStart shows it and onFinish
     * dismisses it, so it must exist before any request starts.
     */
    private LoadingDialog    loadingDialog;
    /**
     * Rebuilt on every cancel click; onCancel and onCancelOrderSubmit dismiss whichever one was
     * built last.
     */
    private CancelOrderDialog cancelDialog;
    /**
     * Created only in showCancelSuccessDialog, so onSubmit can only be handled after a paid order
     * was cancelled.
     */
    private CancelOrderSuccessDialog cancelSuccessDialog;

    /**
     * Extra key that actionStart writes and initView reads.
     */
    public static final String    KEY_ID     = "key_id";
    /**
     * Id passed by the caller, sent unchanged as order_id by both the view and the close requests;
     * it is null if the extra is missing.
     */
    private             String    orderId;
    /**
     * Handles two PayManager message kinds: MSG_SUCCESS carries a payment result map in msg.obj,
     * and MSG_DATA carries a JSON string for the status update.
     */
    private             Handler   handler    = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PayManager.MSG_SUCCESS://支付结果
                    // The map in msg.obj is wrapped so its status can be read; the value returned
                    // by getResult is not used.
                    PayResult        payResult    = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    final String     resultStatus = payResult.getResultStatus();
                    // On status "9000" the order id, in a one-element array, and this same handler
                    // go to PayManager.paySucess. This needs orderModel to be loaded already. Each
                    // other known status shows its own toast, and "6001" shows nothing.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        PayManager
                                    .paySucess(new String[]{orderModel.getId()}, handler);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyOrderDetailActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
                                    Toast.LENGTH_SHORT)
                             .show();

                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        Toast.makeText(MyOrderDetailActivity.this, "重复请求", Toast.LENGTH_SHORT)
                             .show();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        Toast.makeText(MyOrderDetailActivity.this, "网络连接出错", Toast.LENGTH_SHORT)
                             .show();

                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        Toast.makeText(MyOrderDetailActivity.this, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
                                    Toast.LENGTH_SHORT)
                             .show();

                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(MyOrderDetailActivity.this, "订单支付失败", Toast.LENGTH_SHORT)
                             .show();

                    } else {
                        // Any status not matched above ends up here with a generic payment-error
                        // toast.
                        Toast.makeText(MyOrderDetailActivity.this, "其它支付错误", Toast.LENGTH_SHORT)
                             .show();
                    }

                    break;

                case PayManager.MSG_DATA://支付成功后的状态更新结果
                    // msg.obj must be a String here, or the cast throws ClassCastException.
                    String json = (String) msg.obj;
                    LogUtils.e(json.toString());
                    SimpleResponse response = JsonUtils.json2Object(json, SimpleResponse
                            .class);
                    // If the JSON cannot be parsed, nothing happens; the screen stays open with no
                    // message.
                    if (response != null) {
                        if (response.getCode() == ErrorCodes
                                    .SUCCESS) {
                            // A success code closes the detail screen; any other code goes to
                            // onRequestFailed.
                            finish();
                        } else {
                            onRequestFailed();
                        }
                    }
                    break;
            }
        }
    };
    private MyOrderDetailModel orderModel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order_detail_layout);
        super.onCreate(savedInstanceState);
    }

    private void onRequestFailed() {
    }


    /**
     * 跳转订单详情
     *
     * @param context
     * @param id
     */
    public static void actionStart(Context context, String id) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Cancel and pay are both guarded by orderModel, so taps made before the first successful load
     * are ignored.
     */
    @OnClick({R.id.title_back, R.id.cancel, R.id.pay, R.id.btn_reload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.cancel:
                if (orderModel != null) {
                    showCancelDialog();
                }
                break;
            case R.id.pay:
                if (orderModel != null) {
                    startCollectMoney();
                }
                break;
            case R.id.btn_reload:
                // The panel is hidden first; if the retry fails for lack of network again, onFail
                // shows it again.
                ViewUtils.showView(mRl_no_net, false);
                loadOrderDetail();
                break;
        }
    }

    /**
     * Fills every view from one loaded order. Rows and texts that no branch touches keep their
     * layout defaults, so a field with an unexpected value leaves that part of the screen as
     * inflated.
     */
    private void showOrderDetail(final MyOrderDetailModel orderModel) {
        ClassItem       classItem       = orderModel.getClass_item();
        String orderStatusMsg=orderModel.getOrderStatusMsg();
        String          price           = orderModel.getDiscount_price();

        // Drops the fraction of the discount price for display: "12.50" becomes "12". A null
        // price, or one with no dot, stays as it is.
        if (price != null && price.contains(".")) {
            price = price.split("\\.")[0];
        }
        String discountType = orderModel.getDiscount_type();
        // Switching on a String throws NullPointerException when the value is null, so
        // orderStatusMsg must be present. Unknown statuses leave the title and refund rows
        // unchanged.
        switch (orderStatusMsg) {
            case "待付款"://待支付
                mTitle.setText(getString(R.string.str_order_detail_no_pay));
                tv_total_price_hint.setText(getString(R.string.str_order_detail_total_money_should_pay));
                rl_refund_total_money.setVisibility(View.GONE);
                rl_refund_total_point.setVisibility(View.GONE);
                break;
            case "已付款"://已付款
                mTitle.setText(getString(R.string.str_order_detail_payed));
                tv_total_price_hint.setText(getString(R.string.str_order_detail_total_money_payed));

                rl_refund_total_money.setVisibility(View.GONE);
                rl_refund_total_point.setVisibility(View.GONE);
                break;
            case "已退款"://已退款 已处理
            case "已处理":
                mTitle.setText(getString(R.string.str_order_detail_refund));
                tv_total_price_hint.setText(getString(R.string.str_order_detail_total_money_payed));
                rl_refund_total_money.setVisibility(View.VISIBLE);
                rl_refund_total_point.setVisibility(View.VISIBLE);
                // Refund states show both refund rows. The points figure comes from the field that
                // matches discountType and is parsed as a Double, then truncated: "15.8" shows as
                // 15.
                ScoreSummary refundDetails = orderModel.getRefund_details();
                tv_refund_total_money.setText(getString(R.string.sxy_money_builder, refundDetails.getAmount()));


                switch (discountType) {
                    case "consume":
                        Double consumeDouble = Double.valueOf(refundDetails.getConsume());
                        tv_refund_total_point.setText(getString(R.string
                                    .sxy_int_to_string_builder, consumeDouble.intValue()));
                        break;
                    case "register_score":
                        Double rsDouble = Double.valueOf(refundDetails.getRegister_score());
                        tv_refund_total_point.setText(getString(R.string
                                    .sxy_int_to_string_builder, rsDouble.intValue()));
                        break;
                }
                break;
            default:
                break;
        }

        // This reads the field rather than the parameter; loadOrderDetail assigns the field before
        // calling, so both point to the same order. Pay status "1" makes pay INVISIBLE, and the
        // cancel button is then shifted by a dp_48 left margin.
        if (this.orderModel.getPay_status().equals("1")) {
            pay.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancel.getLayoutParams();
            params.leftMargin = (int) (getResources().getDimension(R.dimen.dp_48));
            cancel.setLayoutParams(params);

        }

        if (orderModel.getClose_status() == 0) {
            bottom.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.VISIBLE);
        }

        // Loads the course image with corners rounded by 10 and shows the placeholder until the
        // image arrives.
        Glide.with(this).load(classItem.getImage()).apply(new RequestOptions().transform(new
                RoundedCornersTransform(10)).placeholder(R.mipmap
                .place_holder_product_goodslist)).into(img_img);//加载图片

        tv_class_name.setText(classItem.getCourse_name());
        // For order_type "0", begin and end times are parsed as seconds and multiplied by 1000 to
        // get milliseconds: "1600" becomes 1600000. Text that is not a number throws
        // NumberFormatException, which is not caught here.
        if (orderModel.getOrder_type().equals("0")) {
            //面授课程
            String beginTime = TimeUtils.getYearMonthDayHour(Long.parseLong(orderModel.getBegin_time()) *
                        1000);
            time_start.setText(beginTime + "—");
            String endTime = TimeUtils.getYearMonthDayHour(Long.parseLong(orderModel.getEnd_time()) *
                        1000);
            time_end.setText(endTime);
            tv_new_price.setText("￥" + orderModel.getTotal_price());
        } else {

            // For other order types, the time row and the extra block are hidden, and the price
            // text adds the duration count with 月 when video_time_type is 0 or 年 when it is 1. Any
            // other type leaves tv_new_price unchanged.
            my_order_time_container.setVisibility(View.INVISIBLE);
            activity_my_order_could_hide_layout.setVisibility(View.GONE);

            switch (orderModel.getClass_item().getVideo_time_type()) {
                case 0:
                    tv_new_price.setText(getString(R.string.sxy_video_price_builder, orderModel
                                .getTotal_price(), orderModel.getClass_item().getVideo_time_count()
                                + "月"));
                    break;
                case 1:
                    tv_new_price.setText(getString(R.string.sxy_video_price_builder, orderModel
                                .getTotal_price(), orderModel.getClass_item().getVideo_time_count()
                                + "年"));
                    break;
            }

        }

        order_num.setText(orderModel.getOrder_sn());
        // If add_time cannot be parsed, the exception is only logged and the order time keeps its
        // previous text.
        try {
            tv_order_time.setText(TimeUtils.dateFormat(orderModel.getAdd_time(), "yyyy-MM-dd HH:mm"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tv_bd_address.setText(classItem.getCourse_address());
        tv_sk_adress.setText(classItem.getClass_address());
        // Hotel and id card are optional objects; when one is missing, its row shows an empty
        // string.
        tv_rz_hotal.setText(classItem.getHotel() != null ? classItem.getHotel().getHotel_name() :
                    "");//住宿

        tv_order_bz.setText(orderModel.getNotice());
        tv_user_name.setText(orderModel.getAccount());
        tv_user_phone.setText(orderModel.getMobile());
        tv_card_id.setText(classItem.getIdCard() != null ? classItem.getIdCard().getId_number() :
                    "");
        tv_class_money.setText("￥" + classItem.getUnit_price());

        // The trimmed price from above is shown as the points deduction, labelled by discount
        // type. Any other type leaves both views as they were.
        switch (discountType) {
            case "consume":
                tv_jf_dk_hint.setText("消费积分抵扣");
                tv_jf_dk.setText(getString(R.string
                            .sxy_money_builder_discount_1, price));
                break;
            case "register_score":
                tv_jf_dk_hint.setText("注册积分抵扣");
                tv_jf_dk.setText(getString(R.string
                            .sxy_money_builder_discount_1, price));
                break;
        }
        // Pay type 4 removes the total row, pay type 3 always shows ￥0.00, and every other type
        // shows pay_price.
        int payType = orderModel.getPay_type();
        if (payType == 4) {
            rl_yfze.setVisibility(View.GONE);
        } else if (payType == 3) {
            //此支付方式显示0元
            tv_total_price.setText("￥0.00");
        } else {
            tv_total_price.setText("￥" + orderModel.getPay_price());
        }
    }

    /**
     * 加载订单详情
     */

    private void loadOrderDetail() {

        // Posts order_id to the view endpoint. A successful parse stores the result in orderModel
        // and renders it.
        BaseParams params = new BaseParams();
        params.put("order_id", orderId);

        HttpClient.post("/apiTwoPOne/my-order/view",
                    params,
                    new HttpClient.ResponseCallback() {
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
                            // This compares against the exception message, so only an IOException
                            // whose message is exactly "no_network" opens the no-network panel.
                            // Every other failure gets a retry toast.
                            if (e.getMessage().equals("no_network")) {
                                ViewUtils.showView(mRl_no_net, true);
                            } else {
                                Toast.makeText(MyOrderDetailActivity.this, "获取数据失败，请重试", Toast
                                            .LENGTH_LONG)
                                     .show();
                            }

                        }

                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(result);
                            OrderDetailResponse response = JsonUtils.json2Object(result,
                                        OrderDetailResponse.class);
                            if (response != null) {
                                int code = response.getCode();
                                // If the call succeeds but data is null, orderModel stays null and
                                // the screen stays blank.
                                if (code == ErrorCodes
                                            .SUCCESS) {
                                    orderModel = response.getData();
                                    if (orderModel != null) {
                                        showOrderDetail(orderModel);
                                    }
                                } else if (code == 10003 || code == 60004) {
                                    LoginActivity.actionStart(MyOrderDetailActivity.this, 1);
                                } else {
                                    // For any other code the server's msg text is shown as a
                                    // toast; a response that cannot be parsed shows nothing at
                                    // all.
                                    String msg = response.getMsg();
                                    Toast.makeText(MyOrderDetailActivity.this, msg, Toast
                                                .LENGTH_SHORT)
                                         .show();
                                }
                            }
                        }
                    });
    }

    /**
     * The hint inside the dialog is hidden only for orders in the 待付款 state. The window is
     * centred, given the dialog animation and zero padding, and sized to wrap its content.
     */
    private void showCancelDialog() {
        cancelDialog = new CancelOrderDialog(this, this);
        if (orderModel.getOrderStatusMsg().equals("待付款")) {
            cancelDialog.hideHint();
        }
        Window           window = cancelDialog.getWindow();
        WindowManager.LayoutParams params = null;
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes are handed back through onWindowAttributesChanged so the window
        // uses the new width and height.
        cancelDialog.onWindowAttributesChanged(params);
        cancelDialog.setCanceledOnTouchOutside(true);
        cancelDialog.show();
    }

    @Override
    public void onCancel() {
        cancelDialog.dismiss();
    }

    @Override
    public void onCancelOrderSubmit() {
        cancelDialog.dismiss();
        cancelOrder();
    }

    /**
     * Reached from the success dialog's confirm button; it closes both the dialog and this screen.
     */
    @Override
    public void onSubmit() {
        //点击已取消订单成功，确定
        cancelSuccessDialog.dismiss();
        finish();
    }

    @Override
    public void onToClassDetail() {


    }

    /**
     * 取消订单
     */

    private void cancelOrder() {
        // Posts order_id to the close endpoint. A "no_network" message or a socket timeout gives
        // the offline toast; any other IOException gives the cancel-failed toast.
        BaseParams params = new BaseParams();
        params.put("order_id", orderId);

        HttpClient.post("/apiTwoPOne/my-order/close",
                    params,
                    new HttpClient.ResponseCallback() {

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
                            if (e.getMessage().equals("no_network") || e instanceof
                                        SocketTimeoutException) {
                                Toast.makeText(MyOrderDetailActivity.this, "没有网络，请稍候重试",
                                            Toast.LENGTH_LONG)
                                     .show();
                            } else {
                                Toast.makeText(MyOrderDetailActivity.this, "订单取消失败，请重试",
                                            Toast.LENGTH_LONG)
                                     .show();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e(result);
                            SimpleResponse response = JsonUtils.json2Object(result,
                                        SimpleResponse.class);
                            if (response == null) {
                                // A reply that cannot be parsed is passed into onFail, so it is
                                // reported through the same toasts as a transport failure.
                                onFail(new IOException(HttpClient.LOAD_FAILED));
                                return;
                            }
                            // The event is posted as sticky, so subscribers that register after
                            // this screen closes still receive the refresh signal.
                            if (response.getCode() == ErrorCodes.SUCCESS) {
                                //发送信息通知刷新课程数据
                                EventBus.getDefault().postSticky(new MessageEvent(MessageEvent
                                            .EnumEventTag
                                            .NEED_REFRESH_CLASS_DATA.ordinal(),
                                            null));
                                //成功
                                if (orderModel.getPay_status().equals("1") && orderModel
                                            .getOrder_status().equals("1")) {
                                    //订单已支付，显示取消成功对话框
                                    showCancelSuccessDialog();
                                } else {
                                    //取消订单
                                    finish();
                                    Toast.makeText(MyOrderDetailActivity.this, "订单取消成功", Toast
                                                .LENGTH_LONG)
                                         .show();
                                }

                            } else if (response.getCode() == 20015) {
                                Toast.makeText(MyOrderDetailActivity.this, "订单已关闭", Toast
                                            .LENGTH_LONG)
                                     .show();
                            } else {
                                Toast.makeText(MyOrderDetailActivity.this, response.getMsg(), Toast
                                            .LENGTH_LONG)
                                     .show();
                            }
                        }
                    });
    }

    /**
     * Builds the dialog shown after a paid order is cancelled, with the same window setup as
     * showCancelDialog; its confirm button comes back through onSubmit.
     */
    private void showCancelSuccessDialog() {
        cancelSuccessDialog = new CancelOrderSuccessDialog(this, this);
        Window           window = cancelSuccessDialog.getWindow();
        WindowManager.LayoutParams params = null;
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.CENTER);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        cancelSuccessDialog.onWindowAttributesChanged(params);
        cancelSuccessDialog.setCanceledOnTouchOutside(true);
        cancelSuccessDialog.show();
    }

    /**
     * Passes pay price, id, unit price and course name to CollectMoneyActivity, then closes this
     * screen. The order id must be numeric text, since Integer.valueOf throws
     * NumberFormatException otherwise.
     */
    private void startCollectMoney() {


        CollectMoneyActivity.start(this, orderModel.getPay_price(), Integer.valueOf(orderModel
                    .getId()), orderModel.getClass_item().getUnit_price(), orderModel
                    .getClass_item().getCourse_name());
        finish();
    }

    /**
     * Must run before initData: loadOrderDetail needs orderId, and its onStart callback needs
     * loadingDialog.
     */
    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        mTitle.setText(R.string.str_order_detail);
        Intent intent = getIntent();
        orderId = intent.getStringExtra(KEY_ID);
    }

    /**
     * Sends the first detail request; the reload button later sends the same request again.
     */
    @Override
    public void initData() {
        loadOrderDetail();
    }
}
