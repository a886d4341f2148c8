/*
 * Runs a two-step checkout against the server and reports the outcome to the caller's Handler by
 * message code. toPay sends the joined order ids and the amount to the pay-ready endpoint, whose
 * reply lists the available payment methods. The method whose display name matches payType is
 * passed, with the order serial number, to doPay, which asks the pay endpoint to carry it out. The
 * doPay reply is routed by pay type: Alipay order info goes to the Alipay SDK on a worker thread,
 * while the code and remote types hand their data straight to the handler. paySucess is a separate
 * call that reports paid orders to the server and posts a sticky event.
 */
package com.fentaren.sxy.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.util.LogUtils;
import com.logging.core.LogPrinter;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.PayOrderResponse;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.Map;

public class PayManager {

    /**
     * Handler message codes. MSG_SUCCESS carries a different obj on each path: the Alipay result
     * map, the pay response data for code, or the raw response string for remote. MSG_START,
     * MSG_FINISH and MSG_DATA are sent only by paySucess.
     */
    public static final int MSG_SUCCESS = 1;
    public static final int MSG_START = 2;
    public static final int MSG_FINISH = 3;
    public static final int MSG_FAIL = 4;
    public static final int MSG_DATA = 5;

    /**
     * order_ids must be non-empty, because getIds joins the ids and then drops the first
     * character.
     */
    public static void toPay(final String[] order_ids, final float pay_price, final String payType, final String friendMobile, final Handler handler, final Activity activity) {
        PayManager.startPay(order_ids, pay_price, payType, friendMobile, handler, activity);
    }

    /**
     * 请求服务器，创建订单
     */
    private static void startPay(String[] order_ids, final float pay_price, final String payType, final String friendMobile, final Handler handler, final Activity activity) {
        BaseParams params = new BaseParams();
        // The server receives the ids as a single comma-separated string, such as "12,34".
        params.put("order_id", getIds(order_ids));
        params.put("pay_price", pay_price);
        HttpClient.post(ApiUrls.PAY_READY, params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(IOException exception) {
                // On a network failure the user sees a toast and the handler gets MSG_FAIL with no
                // obj.
                Toast.makeText(activity, "支付失败，服务器异常", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(MSG_FAIL);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                PayOrderResponse payOrderResponse = JsonUtils.json2Object(
                        response,
                        PayOrderResponse.class);

                // A null parse result and a non-success code both end in the same toast and
                // MSG_FAIL further down.
                if (payOrderResponse != null) {
                    if (payOrderResponse.getCode() == ErrorCodes.SUCCESS) {
                        PayOrderResponse.PayOrder payOrder = payOrderResponse
                                .getData();
                        // Scans the offered methods for the one whose display name corresponds to
                        // payType, and the first match ends the callback through return. If
                        // nothing matches, or payType is not one of the four cases, the loop
                        // finishes with no toast and no handler message.
                        for (PayOrderResponse.PayOrder.PaymentMethod paymentMethod : payOrder
                                .getPaymentList()) {
                            switch (payType) {
                                case "weChat":// 微信支付
                                    if (paymentMethod.getName().equals("微信")) {
                                        LogPrinter.e("WECHAT");
                                        return;
                                    }
                                    break;
                                case "alipay":// 支付宝支付
                                    if (paymentMethod.getName().equals("支付宝")) {
                                        PayManager.doPay(paymentMethod.getId(),
                                                payOrder.getOrder_sn(), "alipay", "", handler, activity);
                                        return;
                                    }
                                    break;
                                case "code":// 扫码代付
                                    if (paymentMethod.getName().equals("扫码代付")) {
                                        PayManager.doPay(paymentMethod.getId(),
                                                payOrder.getOrder_sn(), "code", "", handler, activity);
                                        return;
                                    }
                                    break;
                                case "remote":// 远程代付
                                    if (paymentMethod.getName().equals("远程代付")) {
                                        // An empty friend mobile stops here with only a toast; no
                                        // MSG_FAIL is sent in this case.
                                        if (TextUtils.isEmpty(friendMobile)) {
                                            Toast.makeText(activity, "远程代付手机号码有误", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        PayManager.doPay(paymentMethod.getId(),
                                                payOrder.getOrder_sn(), "remote", friendMobile, handler, activity);
                                        return;
                                    }
                                    break;
                            }
                        }
                    } else {
                        Toast.makeText(activity, "支付失败，服务器异常", Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(MSG_FAIL);
                    }
                } else {
                    Toast.makeText(activity, "支付失败，服务器异常", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(MSG_FAIL);
                }
            }
        });
    }

    private static void doPay(String paymentId, String orderSn, final String payType, String friendMobile, final Handler handler, final Activity activity) {
        BaseParams params = new BaseParams();
        // friend_mobile is sent as an empty string for every type except remote.
        params.put("payment_id", paymentId);
        params.put("order_sn", orderSn);
        params.put("friend_mobile", friendMobile);
        HttpClient.post(ApiUrls.PAY_DO, params, new HttpClient.ResponseCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(IOException exception) {
                Toast.makeText(activity, "支付失败，服务器异常", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(MSG_FAIL);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                ApiResponse payResponse = JsonUtils.json2Object(
                        response, ApiResponse.class);
                if (payResponse != null) {
                    if (payResponse.getCode() == ErrorCodes.SUCCESS) {

                        // Maps the pay type string to an internal code: alipay 0, code 1, remote
                        // 2, weChat 3. Any other string stays -1 and reaches the default branch.
                        int type = -1;
                        switch (payType) {
                            case "weChat":// 微信支付
                                type = 3;
                                break;
                            case "alipay":// 支付宝支付
                                type = 0;
                                break;
                            case "code":// 扫码代付
                                type = 1;
                                break;
                            case "remote":// 远程代付
                                type = 2;
                                break;
                        }

                        switch (type) {
                            case 0:// 支付宝支付
                                // For Alipay the response data is the order string passed to the
                                // Alipay SDK; the cast expects the server to send it as a string.
                                final String orderInfo = (String) payResponse
                                        .getData();
                                PayManager.runAlipayTask(orderInfo,
                                        handler, activity);
                                break;
                            case 1:// 扫码代付
                                Message msg1 = Message.obtain();
                                msg1.what = MSG_SUCCESS;
                                msg1.obj = payResponse.getData();
                                handler.sendMessage(msg1);
                                break;
                            case 2:// 远程代付
                                Message msg2 = Message.obtain();
                                msg2.what = MSG_SUCCESS;
                                // Remote sends the full response JSON, unlike the code branch,
                                // which sends only getData().
                                msg2.obj = response;
                                handler.sendMessage(msg2);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // When the server rejects the payment, MSG_FAIL is sent first and then the
                        // server's message is shown. A null parse result sends nothing at all.
                        Message msg = Message.obtain();
                        msg.what = MSG_FAIL;
                        handler.sendMessage(msg);
                        Toast.makeText(activity, payResponse.getMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public static String getIds(String[] orderIds) {
        // Prefixes every id with a comma and then drops the first character: {"12","34"} builds
        // ",12,34" and returns "12,34". An empty array leaves str empty, and substring(1) then
        // throws StringIndexOutOfBoundsException.
        String str = "";
        int length = orderIds.length;
        if (orderIds != null) {
            for (int i = 0; i < length; i++) {
                str += "," + orderIds[i];
            }
        }
        return str.substring(1);
    }

    /**
     * 开启支付宝线程
     */
    private static void runAlipayTask(final String orderInfo,
                                      final Handler handler, final Activity activity) {
        // payV2 returns its result directly, so it only returns once the Alipay flow ends; it runs
        // on a new thread, and the handler delivers the result on its own looper.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay
                        .payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                // MSG_SUCCESS here only means the SDK call returned; the payment outcome is inside
                // the result map in obj.
                msg.what = MSG_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 订单支付成功
     */
    public static void paySucess(String[] orderIds, final Handler handler) {
        // Reports the paid orders to the server and forwards each callback stage to the handler as
        // MSG_START, MSG_FINISH, MSG_FAIL, or MSG_DATA carrying the raw response.
        BaseParams params = new BaseParams();
        params.put("order_id", getIds(orderIds));
        HttpClient.post(ApiUrls.ORDER_APP_PAY, params,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onStart() {
                        Message message = new Message();
                        message.what = MSG_START;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFinish() {
                        Message message = new Message();
                        message.what = MSG_FINISH;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFail(IOException exception) {
                        Message message = new Message();
                        message.what = MSG_FAIL;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Message message = new Message();
                        message.what = MSG_DATA;
                        message.obj = response;
                        // After the handler message, a sticky PAY_SUCCESS event is posted, so
                        // subscribers that register later still receive it; the event carries the
                        // tag's ordinal and no payload.
                        handler.sendMessage(message);

                        //发送支付成功通知
                        EventBus.getDefault()
                                .postSticky(
                                        new MessageEvent(
                                                MessageEvent.EnumEventTag.PAY_SUCCESS.ordinal(),
                                                null));
                    }

                });
    }

}
