/*
 * Shows a payment-request notice with a close icon and an OK button. Each way out (close, OK or
 * the back key) first posts a signed status update for the news item, then lets the dialog close.
 * OK also opens MessageActivity. Views and window size are set in onCreate, which runs during the
 * first show, and the network reply is only logged.
 */
package com.fentaren.sxy.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.MessageActivity;
import com.fentaren.sxy.app.App;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.RandomStringUtils;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.utils.ApiSigner;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PayRequestNotifyDialog extends Dialog implements View.OnClickListener {
    private Button okButton;
    private ImageView closeButton;


    public PayRequestNotifyDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public PayRequestNotifyDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PayRequestNotifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void setWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // 80 percent of App.screenWidth, e.g. 1080 gives 864, centred on screen.
            wlp.width = (int) (App.screenWidth * 0.8);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_request_notify);

        setWindowSize();
        closeButton = findViewById(R.id.iv_close);
        okButton = findViewById(R.id.btn_ok);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Outside taps do not close it, so every way of closing goes through a path that posts the
        // update.
        setCanceledOnTouchOutside(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                updateNewsStatus("");
                dismiss();
                break;
            case R.id.btn_ok:
                updateNewsStatus("");
                dismiss();
                Intent intent = new Intent(getContext(), MessageActivity.class);
                getContext().startActivity(intent);
                break;

        }
    }

    /**
     * Copies only the four signed keys, so the sign value added afterwards is never part of its
     * own input.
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
        // A fresh 10-character random request id and the current timestamp go into every call.
        params.put("requestId", RandomStringUtils.getRandomString(10));
        params.put("status", status);//传空字符串
        Map<String, Object> signParams = buildSignParams(params);
        // Signs the four-key map with the label appPayJson, then adds the result to the posted
        // params as sign.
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
            // Reports the status on back-key down, then passes the key on so the base dialog still
            // handles back.
            case KeyEvent.KEYCODE_BACK:
                updateNewsStatus("");
                LogUtils.e("返回键按下了");
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
