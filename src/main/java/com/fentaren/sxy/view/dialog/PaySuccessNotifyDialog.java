/*
 * Shows a pushed payment-success message and lets the user close it or open the order. setData
 * must run before the first show, because onCreate reads the payload once to fill the text, the
 * news id and the order id parsed from the stored request body. Closing by icon or back key posts
 * status 2 for the news item. OK posts status 3, dismisses and opens the order detail screen with
 * the parsed order id.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.bean.pay.PushMessage;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.ApiSigner;
import com.fentaren.sxy.utils.RandomStringUtils;
import com.fentaren.sxy.utils.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果推送
 */
public class PaySuccessNotifyDialog extends Dialog implements View.OnClickListener {


    private TextView userNameView;
    private Button okButton;
    private ImageView closeButton;

    /**
     * 支付结果推送数据
     */
    private PushMessage payData;
    /**
     * 消息ID
     */
    private long newsId;

    /**
     * 课程的订单ID
     */
    private String orderId;


    public PaySuccessNotifyDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public PaySuccessNotifyDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PaySuccessNotifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setData(PushMessage data) {
        payData = data;
    }

    public PushMessage getData() {
        return payData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_succ_notify);
        userNameView = findViewById(R.id.tv_user_name);
        closeButton = findViewById(R.id.iv_close);
        okButton = findViewById(R.id.btn_ok);
        if (payData != null) {
            userNameView.setText(payData.getContent());
            // Without a payload newsId stays 0 and orderId stays null, and the click handlers
            // still send both.
            newsId = payData.getNewsId();
            parseOrderId();
        }
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

    }

    // 从 "key=value&key=value" 形式的请求体中取出 order_id
    private void parseOrderId() {
        String requestBody = payData.getRequestBody();
        if (requestBody != null) {
            // Example: "a=1&order_id=987&b=2" splits into three pairs; the second matches and
            // yields 987.
            String[] pairs = requestBody.split("&");
            for (int i = 0; i < pairs.length; i++) {
                // Matches any pair that contains the text, so the first such pair wins even if its
                // key merely includes order_id.
                if (pairs[i].contains("order_id")) {
                    // A limit of 2 keeps any further equals signs inside the value.
                    String[] keyValue = pairs[i].split("=", 2);
                    orderId = keyValue[1];
                    // Stops at the first match; orderId stays null when no pair matches.
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                updateNewsStatus("2");
                dismiss();
                break;
            case R.id.btn_ok:
                updateNewsStatus("3");
                dismiss();
                // Dismisses before starting the activity, and orderId may be null when none was
                // parsed.
                MyOrderDetailActivity.actionStart(getContext(), orderId);
                break;
        }
    }

    /**
     * Only these four keys are signed; sign is added to params afterwards, outside its own input.
     */
    private Map<String, Object> buildSignParams(BaseParams params) {
        Map<String, Object> map = new HashMap<>();
        map.put("timestamp", params.get("timestamp"));
        map.put("requestId", params.get("requestId"));
        map.put("newsId", params.get("newsId"));
        map.put("status", params.get("status"));
        return map;
    }

    private void updateNewsStatus(String status) {
        BaseParams params = new BaseParams();
        params.put("timestamp", TimeUtils.getYearMonthDayHourMinuteSecond(System.currentTimeMillis()));
        params.put("requestId", RandomStringUtils.getRandomString(10));
        // Taken from the field filled in onCreate, so it is 0 when no payload was set.
        params.put("newsId", newsId);
        params.put("status", status);
        Map<String, Object> signParams = buildSignParams(params);
        // Signed with the same appPayJson label as the other notification dialog.
        String sign = ApiSigner.sign(signParams, "appPayJson");
        params.put("sign", sign);
        // Nothing waits on the reply; a failure is only printed and a success body is logged.
        HttpClient.post("/userCenter/newsCenter/newsPush/updateNewsStatus", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String body) {
                LogUtils.e(body);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key reports the same status as the close icon before the base dialog
                // handles it.
                updateNewsStatus("2");
                LogUtils.e("返回键按下了");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
