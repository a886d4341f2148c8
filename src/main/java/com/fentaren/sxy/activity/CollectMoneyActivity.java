/*
 * Shows the amount owed for one order, lets the user pick one of three payment routes and starts
 * the chosen one. The Alipay route reports back through a Handler. Its callback turns the returned
 * status into toasts, a retry dialog or a server confirmation call. The confirmation reply then
 * closes the screen with refresh events and the order detail page, or sends the user to log in.
 * The other two routes pass the order data to another activity and close this one. initData must
 * run before any dialog or payment step, since it fills the fields read from the extras and builds
 * the dialogs that the callback and back handling use.
 */
package com.fentaren.sxy.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.PayResult;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.PayManager;
import com.fentaren.sxy.view.dialog.LoadingDialog;
import com.fentaren.sxy.view.dialog.MoneyTipsDialog;
import com.fentaren.sxy.view.dialog.TwoButtonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 在线付款
 */
public class CollectMoneyActivity extends AppCompatActivity implements DataViewInitializer {

    /**
     * Intent extra keys written by start() and read back in initData; both sides must use these
     * same constants.
     */
    private static final String EXTRA_PAY_TOTAL = "PAY_TOAL";
    private static final String EXTRA_ORDER_ID = "ORDER_ID";
    private static final String EXTRA_CURRENT_PRICE = "CURRENT_PRICE";
    private static final String EXTRA_CLASS_NAME = "CLASS_NAME";

    /**
     * Read from the extras in initData. orderId defaults to 0 when its extra is missing, and each
     * payment call receives it as a one-element string array.
     */
    private int orderId;
    private String currentPrice;
    private String className;
    @BindView(R.id.title_back)
    ImageButton titleBack;
    @BindView(R.id.dialog_select_payment_method_img_state_0)
    ImageView dialogSelectPaymentMethodImgState0;
    @BindView(R.id.dialog_select_payment_method_img_state_1)
    ImageView dialogSelectPaymentMethodImgState1;
    @BindView(R.id.collect_money_alipay_img)
    ImageView collectMoneyAlipayImg;
    @BindView(R.id.dialog_select_payment_method_img_state_2)
    ImageView dialogSelectPaymentMethodImgState2;
    @BindView(R.id.btn_middle)
    Button btnMiddle;
    @BindView(R.id.collect_money_alipay_tv_total)
    TextView collectMoneyAlipayTvTotal;

    /**
     * Packs the four values into extras and launches the screen from the given context. An empty
     * string for any of the three text values fails the check in initData, and the screen then
     * closes itself after two seconds.
     */
    public static void start(Context context, String payTotal, int orderId, String currentPrice, String className) {
        Intent intent = new Intent(context, CollectMoneyActivity.class);
        intent.putExtra(EXTRA_PAY_TOTAL, payTotal);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_CURRENT_PRICE, currentPrice);
        intent.putExtra(EXTRA_CLASS_NAME, className);
        context.startActivity(intent);
    }

    /**
     * Results from the payment calls arrive here. MSG_SUCCESS casts obj to a Map of result fields,
     * and MSG_DATA casts it to the server's JSON reply string.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            // Stays false for any other what value, which lets the Handler fall back to its own
            // handleMessage.
            boolean handled = false;
            switch (msg.what) {
                case PayManager.MSG_SUCCESS:
                    // A non-Map obj under MSG_SUCCESS throws ClassCastException here.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        loadingDialog.show();
                        // The loading dialog stays up until MSG_DATA (or MSG_FAIL) dismisses it.
                        // MSG_DATA also closes the screen on success.
                        PayManager.paySucess(new String[]{String.valueOf(orderId)}, handler);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // Status 8000 here and 6004 below only show a toast; neither opens the
                            // retry dialog.
                            Toast.makeText(CollectMoneyActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "5000")) {// 表示重复请求。
                            Toast.makeText(CollectMoneyActivity.this, "重复请求", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {// 表示客户端取消操作（合法操作）。

                        } else {// 发生无法识别的错误、系统异常，系统超时一律默认为失败
                            // The cancel status 6001 above ends with no message or dialog. From
                            // here, any code other than 6002, 6004 and 4000 falls to the generic
                            // error toast and the retry dialog.
                            if (TextUtils.equals(resultStatus, "6002")) { // 表示网络连接出错。
                                Toast.makeText(CollectMoneyActivity.this, "网络连接出错", Toast.LENGTH_SHORT).show();
                                // 弹出重试dialog
                                if (!payRetryDialog.isShowing()) {
                                    // The isShowing check above stops a repeated failure result
                                    // from refilling and reshowing a dialog that is already open.
                                    // Double.valueOf throws NumberFormatException if payTotal is
                                    // not numeric.
                                    payRetryDialog.setData(Double.valueOf(payTotal));
                                    payRetryDialog.show();
                                }
                            } else if (TextUtils.equals(resultStatus, "6004")) { // 表示订单支付结果未知（有可能已经支付成功）
                                Toast.makeText(CollectMoneyActivity.this, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态", Toast.LENGTH_SHORT).show();
                            } else if (TextUtils.equals(resultStatus, "4000")) { // 表示该笔订单支付失败
                                Toast.makeText(CollectMoneyActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                                // 弹出重试dialog
                                if (!payRetryDialog.isShowing()) {
                                    payRetryDialog.setData(Double.valueOf(payTotal));
                                    payRetryDialog.show();
                                }
                            } else {  // 其它支付错误，包括系统异常，系统超时
                                Toast.makeText(CollectMoneyActivity.this, "其它支付错误", Toast.LENGTH_SHORT).show();
                                // 弹出重试dialog
                                if (!payRetryDialog.isShowing()) {
                                    payRetryDialog.setData(Double.valueOf(payTotal));
                                    payRetryDialog.show();
                                }
                            }
                        }
                    }
                    handled = true;
                    break;
                // Only closes the loading dialog; no message is shown and the screen stays open
                // for another attempt.
                case PayManager.MSG_FAIL:
                    loadingDialog.dismiss();
                    handled = true;
                    break;
                case PayManager.MSG_DATA:
                    // The dialog is closed before parsing so it goes away on every outcome below.
                    // If json2Object returns null, no branch runs and nothing is shown.
                    loadingDialog.dismiss();
                    String result = (String) msg.obj;
                    LogUtils.e(result);
                    ApiResponse payResponse = JsonUtils.json2Object(result, ApiResponse.class);
                    if (payResponse != null) {
                        // On success two sticky events are posted, so subscribers that register
                        // after this screen closes still receive them. The detail page then opens
                        // for the same orderId.
                        if (payResponse.getCode() == ErrorCodes.SUCCESS) {
                            // 支付成功
                            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
                            EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.PAY_SUCCESS.ordinal(), null));
                            MyOrderDetailActivity.actionStart(CollectMoneyActivity.this, String.valueOf(orderId));
                            finish();
                        } else if (payResponse.getCode() == 10003
                                || payResponse.getCode() == 60004) { // 未登陆
                            // Either of these two codes opens the login screen while this screen
                            // stays open behind it.
                            LoginActivity.actionStart(CollectMoneyActivity.this, 0);
                        } else {
                            // Any other code shows a failure toast without offering the retry
                            // dialog.
                            Toast.makeText(CollectMoneyActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    handled = true;
                    break;
            }
            return handled;
        }
    };

    /**
     * Declared after messageCallback because field initializers run in textual order; placed above
     * it, the Handler would get a null callback. It binds to the looper of the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler(messageCallback);
    private LoadingDialog loadingDialog;
    /**
     * Built in initData only after the extras pass the check; until then these stay null.
     */
    private MoneyTipsDialog payRetryDialog;
    private TwoButtonDialog confirmDialog;
    /**
     * Kept as a string and parsed with Double.valueOf or Float.valueOf at each point of use.
     */
    private String payTotal;
    /**
     * 0 pays through PayManager with "alipay", 1 opens PayCodeActivity and 2 opens
     * PayRemoteActivity. It starts at 0, the same value the third option image sets.
     */
    private int payMethod;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued payment results so the callback cannot show dialogs or start activities
        // after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            payTotal = intent.getStringExtra(EXTRA_PAY_TOTAL);
            orderId = intent.getIntExtra(EXTRA_ORDER_ID, 0);
            currentPrice = intent.getStringExtra(EXTRA_CURRENT_PRICE);
            className = intent.getStringExtra(EXTRA_CLASS_NAME);
        }

        // Example: payTotal "" makes isEmpty true, so a toast appears and a delayed post on
        // titleBack finishes the screen two seconds later. The dialogs stay null in that case, so
        // back presses take the default path.
        if (TextUtils.isEmpty(payTotal) || orderId < 0 || TextUtils.isEmpty(currentPrice) || TextUtils.isEmpty(className)) {
            titleBack.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            Toast.makeText(CollectMoneyActivity.this, getString(R.string.load_data_fail_will_finish), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog = new LoadingDialog(CollectMoneyActivity.this);
        // The retry button closes the dialog and calls pay() again with whatever payMethod is
        // selected at that moment.
        payRetryDialog = new MoneyTipsDialog(CollectMoneyActivity.this, new MoneyTipsDialog.DialogButtonListener() {
            @Override
            public void onDialogButtonClick(MoneyTipsDialog dialog, View v) {
                payRetryDialog.dismiss();
                pay();
            }
        });
        // Guards the back press: cancel only closes the dialog, while confirm posts a sticky
        // SHOW_MY_CLASS event and closes the screen without paying.
        confirmDialog = new TwoButtonDialog.Builder(CollectMoneyActivity.this)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDialog.dismiss();
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.SHOW_MY_CLASS.ordinal(), null));
                        finish();
                    }
                })
                .setTitle("确定放弃支付吗？")
                .setMessage("订单2小时内未支付自动取消")
                .create();

        updateTotalText();
    }

    private void updateTotalText() {
        String totalText = getString(R.string.sxy_money_builder, String.valueOf(payTotal));
        collectMoneyAlipayTvTotal.setText(totalText);
    }

    @Override
    public void onBackPressed() {
        // confirmDialog is null when initData returned early or has not run, and back then closes
        // the screen directly.
        if (confirmDialog == null) {
            super.onBackPressed();
        } else {
            confirmDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect_money);
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    @OnClick({R.id.title_back, R.id.dialog_select_payment_method_img_state_0, R.id.dialog_select_payment_method_img_state_1, R.id.dialog_select_payment_method_img_state_2, R.id.btn_middle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            // Each of the three option images sets payMethod and moves the checked icon onto
            // itself, so exactly one option shows as checked.
            case R.id.dialog_select_payment_method_img_state_0:
                payMethod = 1;
                dialogSelectPaymentMethodImgState0.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_checked);
                dialogSelectPaymentMethodImgState1.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                dialogSelectPaymentMethodImgState2.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                break;
            case R.id.dialog_select_payment_method_img_state_1:
                payMethod = 2;
                dialogSelectPaymentMethodImgState0.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                dialogSelectPaymentMethodImgState1.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_checked);
                dialogSelectPaymentMethodImgState2.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                break;
            case R.id.dialog_select_payment_method_img_state_2:
                payMethod = 0;
                dialogSelectPaymentMethodImgState0.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                dialogSelectPaymentMethodImgState1.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_unchecked);
                dialogSelectPaymentMethodImgState2.setImageResource(R.mipmap.ic_cbx_class_detail_hotel_checked);
                break;
            case R.id.btn_middle:
                // Example: payTotal "0" parses to 0.0, so the button skips payment, posts
                // SHOW_MY_CLASS and closes. A non-numeric payTotal throws NumberFormatException
                // here.
                if (Double.valueOf(payTotal) <= 0) {
                    // 免费，无需支付
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.SHOW_MY_CLASS.ordinal(), null));
                    finish();
                    return;
                }
                pay();

                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void pay() {
        // Only case 0 stays on this screen and waits for results through handler. Cases 1 and 2
        // hand the order to another activity and finish at once, and any other value does nothing.
        switch (payMethod) {
            case 0:
                // Results from this call come back to messageCallback through handler. The loading
                // dialog is not shown until the 9000 status arrives.
                PayManager.toPay(new String[]{String.valueOf(orderId)}, Float.valueOf(payTotal), "alipay", "", handler, CollectMoneyActivity.this);
                break;
            case 1:
                Intent intent = new Intent(this, PayCodeActivity.class);
                intent.putExtra("order_id", String.valueOf(orderId));
                // pay_total goes as a float extra, while case 2 sends every value as a string; the
                // receiving activities must read them with those types.
                intent.putExtra("pay_total", Float.valueOf(payTotal));
                startActivity(intent);
                finish();
                break;
            case 2:
                Intent remoteIntent = new Intent(this, PayRemoteActivity.class);
                remoteIntent.putExtra("order_id", String.valueOf(orderId));
                remoteIntent.putExtra("pay_price", String.valueOf(payTotal));
                remoteIntent.putExtra("total_price", String.valueOf(currentPrice));
                remoteIntent.putExtra("course", String.valueOf(className));
                startActivity(remoteIntent);
                finish();
                break;

        }
    }
}
