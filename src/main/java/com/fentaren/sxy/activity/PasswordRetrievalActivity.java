/*
 * Password recovery screen: the user enters a phone number, requests an SMS code, types a new
 * password twice and submits. Clicks on the send-code text, the two eye icons and the submit text
 * all go through onClick, which dispatches by view id. Sending a code first checks the phone
 * number, then posts it to the SMS endpoint and starts a 60-second countdown that disables the
 * send text. Submitting runs findpassword's checks; only if all pass does findPwd post the code,
 * phone and MD5 of the new password, and on success it opens LoginActivity and closes this screen.
 * The two boolean fields record whether each password box is masked and are kept in step with its
 * icon and input type.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.LoginData;
import com.fentaren.sxy.bean.user.SimpleResponse;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.Md5Utils;
import com.fentaren.sxy.utils.ViewInject;

import java.io.IOException;
import java.util.Map;

/**
 * 密码找回
 */

public class PasswordRetrievalActivity extends Activity implements View.OnClickListener, DataViewInitializer {
    private String tempText = "";

    //验证码发送
    @ViewInject(id = R.id.edit_phone_num)
    EditText edit_phone_num;

    @ViewInject(id = R.id.edit_phone_code)
    EditText edit_phone_code;

    @ViewInject(id = R.id.tv_send_yzm)
    TextView tv_send_yzm;

    //第一次密码
    @ViewInject(id = R.id.img_hid_or_show)
    ImageView img_hid_or_show;

    @ViewInject(id = R.id.img_hid_or_show1)
    ImageView img_hid_or_show1;

    @ViewInject(id = R.id.edit_password)
    EditText edit_password;

    //第二次密码
    @ViewInject(id = R.id.edit_password1)
    EditText edit_password1;

    //密码找回
    @ViewInject(id = R.id.findpassword)
    TextView findpassword;


    /**
     * True while the first password box masks its text. Every change goes through first_showPwd or
     * first_hidPwd, so the flag, the icon and the input type never disagree.
     */
    private boolean firstPasswordHidden = true;
    private boolean secondPasswordHidden = true;

    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_retrieval);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls that would otherwise update
        // tv_send_yzm after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        //初始时两个密码框均为隐藏状态
        first_hidPwd();
        // Forces both boxes into the masked state, with matching icons and flags, whatever the
        // layout declared.
        second_hidPwd();

        // One listener, this activity, serves all four views, and onClick routes by view id.
        tv_send_yzm.setOnClickListener(this);
        img_hid_or_show.setOnClickListener(this);
        img_hid_or_show1.setOnClickListener(this);
        findpassword.setOnClickListener(this);

    }


    @Override
    public void initData() {

    }


    /**
     * 发送验证码倒计时功能
     */
    private void countTime() {
        // 60000 ms in total with 1000 ms steps gives about sixty ticks. Each tick shows whole
        // seconds left: for example, 42700 ms remaining displays as 42 followed by the seconds
        // suffix, because integer division drops the fraction.
        timer = new CountDownTimer(60000, 1000) {

            //完成时触发
            @Override
            public void onFinish() {

                // Sending is re-enabled only after the full minute has passed, and the text
                // returns to full opacity.
                tv_send_yzm.setEnabled(true);
                tv_send_yzm.setTextColor(Color.argb(255, 255, 102, 52));//更改控件textview的文字颜色
                tv_send_yzm.setText("发送验证码");

            }

            @Override
            public void onTick(long millisUntilFinished) {

                //倒计时中
                tv_send_yzm.setEnabled(false);
                // An alpha of 100 out of 255 dims the same colour to signal the disabled state.
                tv_send_yzm.setTextColor(Color.argb(100, 255, 102, 52));//更改控件textview的文字颜色
                tv_send_yzm.setText(millisUntilFinished / 1000 + "秒");
            }
        };
        //开始执行
        timer.start();
    }


    /**
     * 第一次密码小眼睛显示功能事件
     */
    private void first_showPwd() {

        firstPasswordHidden = false;
        img_hid_or_show.setImageDrawable(getResources().getDrawable(R.mipmap.xians));
        // The visible-password variation shows the characters. The text class flag must stay set
        // with it for the variation to apply.
        edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * 第一次密码小眼睛隐藏功能事件
     */
    private void first_hidPwd() {

        firstPasswordHidden = true;
        img_hid_or_show.setImageDrawable(getResources().getDrawable(R.mipmap.yingc));
        edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    /**
     * 第一次密码小眼睛显示隐藏事件
     */
    private void img_hid_or_show() {

        // Toggles based on the flag, not on the field's current input type, so the flag and the
        // field must always change together.
        if (firstPasswordHidden) {
            first_showPwd();


        } else {
            first_hidPwd();

        }

    }


    /**
     * 第二次密码小眼睛显示功能事件
     */
    private void second_showPwd() {
        secondPasswordHidden = false;
        img_hid_or_show1.setImageDrawable(getResources().getDrawable(R.mipmap.xians));
        edit_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }


    /**
     * 第二次密码小眼睛隐藏功能事件
     */
    private void second_hidPwd() {
        secondPasswordHidden = true;
        img_hid_or_show1.setImageDrawable(getResources().getDrawable(R.mipmap.yingc));
        edit_password1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    /**
     * 第二次密码小眼睛显示隐藏事件
     */
    private void img_hid_or_show1() {

        if (secondPasswordHidden) {
            second_showPwd();
        } else {
            second_hidPwd();
        }

    }


    /**
     * 密码找回的各种条件提示
     */
    private boolean findpassword() {
        // The checks run in a fixed order and only the first failure is reported: empty phone,
        // empty code, empty first and second password, phone format, equality of the two
        // passwords, then password format. For example, a valid phone with passwords "abc123" and
        // "abc124" reaches the equality check, and only the second box is cleared.
        if (edit_phone_num.getText().toString().equals("")) {
            Toast.makeText(PasswordRetrievalActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
        } else if (edit_phone_code.getText().toString().equals("")) {
            Toast.makeText(PasswordRetrievalActivity.this, "验证码不能为空", Toast.LENGTH_LONG).show();
        } else if (edit_password.getText().toString().equals("")) {
            Toast.makeText(PasswordRetrievalActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else if (edit_password1.getText().toString().equals("")) {
            Toast.makeText(PasswordRetrievalActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
        } else if (!AppUtils.isMobiPhoneNum(edit_phone_num.getText().toString())) //判断手机号码的格式是否正确
        {
            Toast.makeText(PasswordRetrievalActivity.this, "手机号码格式错误，请重新输入", Toast.LENGTH_LONG).show();
            // A malformed phone number is wiped so the user types it again.
            edit_phone_num.setText("");
        } else if (!edit_password.getText().toString().equals(edit_password1.getText().toString()))//检查密码是否一样
        {
            Toast.makeText(PasswordRetrievalActivity.this, "两次密码不匹配，请重新输入", Toast.LENGTH_LONG).show();
            edit_password1.setText("");
        } else if (!AppUtils.matchPassword(edit_password.getText().toString())) {
            Toast.makeText(PasswordRetrievalActivity.this, "密码由6-16位数字或这字母组成，请重新输入", Toast.LENGTH_LONG).show();
        } else {
            return true;
        }

        // Reached after any failed check, so findPwd is not called.
        return false;


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_yzm:
                // Sending a code repeats only the empty and format checks on the phone, since the
                // other fields are not needed here.
                if (!edit_phone_num.getText().toString().equals("")) {

                    // The countdown starts right after the request is posted, without waiting for
                    // the reply, so it runs even if the server rejects the number or the request
                    // fails.
                    if (AppUtils.isMobiPhoneNum(edit_phone_num.getText().toString())) {

                        //发送验证码请求
                        sendVerifyCode(edit_phone_num.getText().toString());

                        //发送验证码倒计时开始事件
                        countTime();
                    } else {
                        Toast.makeText(PasswordRetrievalActivity.this, "手机号码格式错误，请重新输入", Toast.LENGTH_LONG).show();
                        edit_phone_num.setText("");
                    }

                } else {
                    Toast.makeText(PasswordRetrievalActivity.this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.img_hid_or_show:
                img_hid_or_show();
                break;

            case R.id.img_hid_or_show1:
                img_hid_or_show1();
                break;

            case R.id.findpassword:
                // Only a form that passes every check triggers the network request.
                if (findpassword()) {
                    findPwd();
                }
                break;

        }
    }

    /**
     * 网络请求 密码找回
     */
    private void findPwd() {
        // 找回密码请求参数
        BaseParams registerParams = new BaseParams();
        //验证码
        registerParams.put("code", edit_phone_code.getText().toString());
        //设备id
        registerParams.put("devicesId", AppUtils.getDeviceBrand());
        //设备类型
        registerParams.put("devicesType", "android");
        //手机号
        registerParams.put("mobile", edit_phone_num.getText().toString());
        //新密码
        registerParams.put("newPassword", Md5Utils.MD5(edit_password.getText().toString()));


        // The request carries the code, devicesId taken from AppUtils.getDeviceBrand, a fixed
        // device type, the mobile number, and newPassword as the MD5 of the first password box
        // rather than its plain text.
        HttpClient.post("/apiTwoPOne/member/find-pass", registerParams, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // Left empty, so a transport failure shows nothing to the user.
            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String content) {

                ApiResponse apiResponse = new ApiResponse();
                // If parsing throws, apiResponse keeps the empty object created above rather than
                // becoming null, so the null check below only catches a parser that returns null.
                try {
                    apiResponse = JsonUtils.json2Object(content, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                if (apiResponse == null) {
                    Toast.makeText(PasswordRetrievalActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
                    return;
                }
                // On a success code the data is mapped to LoginData. If that mapping yields null,
                // no message is shown and the screen stays open.
                if (apiResponse.getCode() == ErrorCodes.SUCCESS) {

                    LoginData registerData = JsonUtils.map2Object((Map<String, Object>) apiResponse.getData(), LoginData.class);
                    if (registerData != null) {
                        //密码修改成功,跳转登陆界面
                        Toast.makeText(PasswordRetrievalActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                        // Opens the login screen and finishes this one, so Back does not return to
                        // the recovery form.
                        Intent intent = new Intent(PasswordRetrievalActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    //显示服务端返回的错误信息
                    Toast.makeText(PasswordRetrievalActivity.this, apiResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /**
     * 发送验证码请求
     */
    private void sendVerifyCode(String phone) {
        BaseParams sendVerifyCodeParams = new BaseParams();
        // The phone number is sent to the SMS endpoint together with a fixed temp value of "1".
        sendVerifyCodeParams.put("phone", phone);
        sendVerifyCodeParams.put("temp", "1");
        HttpClient.ResponseCallback responseCallback = new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String content) {

                ApiResponse apiResponse = new ApiResponse();
                try {
                    apiResponse = JsonUtils.json2Object(content, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                // Same parsing and null handling as in findPwd.
                if (apiResponse == null) {
                    Toast.makeText(PasswordRetrievalActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
                    return;
                }
                if (apiResponse.getCode() == ErrorCodes.SUCCESS) {

                    // The data is mapped only to confirm it is present. The success toast appears
                    // only when the mapping is non-null, while any non-success code shows the
                    // server's message.
                    SimpleResponse data = JsonUtils.map2Object((Map<String, Object>) apiResponse.getData(), SimpleResponse.class);
                    if (data != null) {
                        Toast.makeText(PasswordRetrievalActivity.this, "发送成功", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //显示服务端返回的错误信息
                    Toast.makeText(PasswordRetrievalActivity.this, apiResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        // onClick calls this before countTime, but the reply arrives later through
        // responseCallback.
        HttpClient.post(ApiUrls.SMS_SEND, sendVerifyCodeParams, responseCallback);
    }


}
