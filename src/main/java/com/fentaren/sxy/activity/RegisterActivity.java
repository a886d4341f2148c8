/*
 * Registration screen where the user enters a phone number, a picture captcha, an SMS code and a
 * password twice, then accepts the terms. All clicks go through one onClick switch. captchaCode
 * holds the text of the captcha image currently on screen, and validateInput checks it along with
 * the other fields. register posts the form with the password MD5-hashed and an optional
 * invitation code from the launch Intent; on a successful, parseable response it opens
 * LoginActivity and finishes. Sending an SMS code starts a 60-second countdown that disables the
 * send label, and onDestroy cancels the timer.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.MemberAccount;
import com.fentaren.sxy.bean.user.SimpleResponse;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.CaptchaManager;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.Md5Utils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.utils.ViewInject;

import java.io.IOException;
import java.util.Map;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements
        View.OnClickListener, DataViewInitializer {

    /**
     * Intent extra for the invitation code; when it is absent, register sends an empty
     * recommendCode.
     */
    public static final String KEY_YAOQING_CODE = "key_yaoqing_code";
    @ViewInject(id = R.id.edit_phone_num)
    EditText phoneEdit;
    @ViewInject(id = R.id.edit_num_code)
    EditText numCodeEdit;
    @ViewInject(id = R.id.edit_phone_code)
    EditText phoneCodeEdit;
    @ViewInject(id = R.id.img_code)
    ImageView codeImage;

    @ViewInject(id = R.id.tv_send_yzm)
    TextView sendCodeTv;

    @ViewInject(id = R.id.img_hid_or_show)
    ImageView pwdToggleImage;

    @ViewInject(id = R.id.img_hid_or_show1)
    ImageView repeatPwdToggleImage;

    @ViewInject(id = R.id.edit_password)
    EditText passwordEdit;

    @ViewInject(id = R.id.edit_password1)
    EditText confirmPasswordEdit;

    @ViewInject(id = R.id.regist)
    TextView registBtn;

    @ViewInject(id = R.id.cb_clause)
    private CheckBox clauseCheckBox;
    @ViewInject(id = R.id.tv_regist_clause)
    private TextView clauseTv;


    /**
     * Replaced every time creatCode runs; validateInput compares the typed captcha against it
     * ignoring case.
     */
    private String captchaCode = "";
    private boolean passwordHidden = true;
    private boolean repeatPasswordHidden = true;
    /**
     * Only the most recently started timer is kept, so onDestroy can cancel only that one.
     */
    private CountDownTimer timer;

    /**
     * The context is cast to Activity to set the fade transition, so passing any other Context
     * throws ClassCastException after the activity has already been started.
     */
    public static void actionStart(Context context, String yaoqingcode){
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(KEY_YAOQING_CODE, yaoqingcode);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        // Shows a fresh captcha and puts both password fields into the hidden state, so the two
        // hidden flags start out matching the fields' input types.
        creatCode();
        hidePassword();
        hideRepeatPassword();

        codeImage.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);
        pwdToggleImage.setOnClickListener(this);
        repeatPwdToggleImage.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        clauseTv.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    /**
     * 生成验证码
     */
    public void creatCode() {
        // The image is drawn before the code is read; the stored code is what the typed captcha
        // must match.
        codeImage.setImageBitmap(CaptchaManager.getInstance().createBitmap());
        captchaCode = CaptchaManager.getInstance().getCode();
    }

    private void startCountDown(){
        // Runs for 60000 ms and ticks every 1000 ms; the label shows whole seconds from integer
        // division, e.g. 45300 ms left shows 45.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The send label stays disabled for the whole countdown; only onFinish enables it
                // again.
                sendCodeTv.setEnabled(false);
                // An alpha of 100 out of 255 dims the same orange that onFinish restores at full
                // opacity.
                sendCodeTv.setTextColor(Color.argb(100, 0xff, 0x66, 0x34));
                sendCodeTv.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setEnabled(true);
                sendCodeTv.setTextColor(Color.argb(255, 0xff, 0x66, 0x34));
                sendCodeTv.setText("发送验证码");
            }
        };
        timer.start();
    }

    /**
     * Flips between the two states based on passwordHidden, which showPassword and hidePassword
     * keep in step with the field's input type and icon.
     */
    private void togglePasswordVisibility(){
        if (passwordHidden) {
            showPassword();
        } else {
            hidePassword();
        }
    }

    private void showPassword(){
        passwordHidden = false;
        pwdToggleImage.setImageDrawable(getResources()
                .getDrawable(R.mipmap.xians));
        // The visible-password variation shows the text as typed, while hidePassword's
        // TYPE_TEXT_VARIATION_PASSWORD masks it.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private void hidePassword(){
        passwordHidden = true;
        pwdToggleImage.setImageDrawable(getResources()
                .getDrawable(R.mipmap.yingc));
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    private void toggleRepeatPasswordVisibility(){
        if (repeatPasswordHidden) {
            showRepeatPassword();
        } else {
            hideRepeatPassword();
        }
    }

    private void showRepeatPassword(){
        repeatPasswordHidden = false;
        repeatPwdToggleImage.setImageDrawable(getResources()
                .getDrawable(R.mipmap.xians));
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    private void hideRepeatPassword(){
        repeatPasswordHidden = true;
        repeatPwdToggleImage.setImageDrawable(getResources()
                .getDrawable(R.mipmap.yingc));
        confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast. A
     * malformed phone number clears the phone field and a password mismatch clears the confirm
     * field. The password pattern is checked only after the two entries match, and the captcha and
     * terms checkbox come last.
     */
    private boolean validateInput() {
        boolean isVerified;
        if (phoneEdit.getText().toString().equals("")) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else if (phoneCodeEdit.getText().toString().equals("")) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else if (passwordEdit.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else if (confirmPasswordEdit.getText().toString().equals("")) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else if (!AppUtils.isMobiPhoneNum(phoneEdit.getText()
                .toString())) {
            Toast.makeText(this, "手机号码格式错误，请重新输入", Toast.LENGTH_LONG)
                    .show();
            phoneEdit.setText("");
            isVerified = false;
        } else if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
            Toast.makeText(this, "两次密码不匹配，请重新输入", Toast.LENGTH_LONG).show();
            confirmPasswordEdit.setText("");
            isVerified = false;
        } else if (!AppUtils.matchPassword(passwordEdit.getText()
                .toString())) {
            Toast.makeText(this, "密码由6-16位数字或这字母组成，请重新输入", Toast.LENGTH_LONG)
                    .show();
            isVerified = false;
        } else if (!numCodeEdit.getText().toString().equalsIgnoreCase(captchaCode)) {
            Toast.makeText(this, "图形验证码错误", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else if (!clauseCheckBox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意注册协议", Toast.LENGTH_LONG).show();
            isVerified = false;
        } else {
            isVerified = true;
        }
        return isVerified;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hid_or_show:
                togglePasswordVisibility();
                break;
            case R.id.tv_send_yzm:
                // The countdown starts as soon as the request is posted, whatever the server later
                // answers, so a failed send still locks the label for 60 seconds.
                if (!phoneEdit.getText().toString().equals("")) {
                    if (AppUtils.isMobiPhoneNum(phoneEdit.getText()
                            .toString())) {
                        //发送短信
                        sendSmsCode(phoneEdit.getText().toString());
                        //界面显示
                        startCountDown();
                    } else {
                        Toast.makeText(this, "手机号码格式错误，请重新输入", Toast.LENGTH_LONG).show();
                        phoneEdit.setText("");
                    }
                } else {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.img_hid_or_show1:
                //隐藏与显示密码
                toggleRepeatPasswordVisibility();
                break;
            case R.id.img_code:
                //验证码的刷新
                creatCode();
                break;
            case R.id.tv_regist_clause:
                // 看协议
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.regist:
                //注册
                if (validateInput()) {
                    register();
                }
                break;

        }
    }

    private void register(){
        BaseParams params = new BaseParams();
        params.put("code", phoneCodeEdit.getText().toString());
        params.put("devicesId", AppUtils.getDeviceBrand());
        params.put("devicesType", "android");
        params.put("mobile", phoneEdit.getText().toString());
        // Only the MD5 hash of the password leaves the device, never the typed text.
        params.put("password", Md5Utils.MD5(passwordEdit.getText().toString()));
        String recommendCode = getIntent().getStringExtra(KEY_YAOQING_CODE);
        params.put("recommendCode", recommendCode == null ? "" : recommendCode);
        params.put("regid", PlayerPrefs.getregisterid(this));

        // Only onSuccess acts; start, finish and failure callbacks do nothing, so a network
        // failure shows no message.
        HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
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
            public void onSuccess(String data) {
                // The starting value is an empty ApiResponse, so if parsing throws, the null check
                // below does not catch it and the empty object's code is compared instead; only a
                // null returned by json2Object reaches the load-failed toast.
                ApiResponse mApiResponse = new ApiResponse();
                try {
                    mApiResponse = JsonUtils.json2Object(data, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                if (mApiResponse == null) {
                    Toast.makeText(RegisterActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
                    return;
                }

                // On the success code, the data map is converted to a MemberAccount, and the app
                // moves to login only if that conversion gives a non-null value; otherwise no
                // message is shown.
                if (mApiResponse.getCode() == ErrorCodes.SUCCESS) {
                    MemberAccount memberAccount = JsonUtils.map2Object((Map)
                            mApiResponse.getData(), MemberAccount.class);
                    if (memberAccount != null){
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                        //跳转到登陆界面
                        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Any other code shows the server's message as is.
                    Toast.makeText(RegisterActivity.this, mApiResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };

        HttpClient.post(ApiUrls.REGISTER, params, callback);

    }


    /**
     * Requests an SMS code for the given phone; the result is shown only as a toast and does not
     * affect the countdown.
     */
    private void sendSmsCode(String phone){
        BaseParams params = new BaseParams();
        params.put("phone", phone);
        params.put("temp", "2");

        HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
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
            public void onSuccess(String data) {
                ApiResponse mApiResponse = new ApiResponse();
                try {
                    mApiResponse = JsonUtils.json2Object(data, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                if (mApiResponse == null) {
                    Toast.makeText(RegisterActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
                    return;
                }

                if (mApiResponse.getCode() == ErrorCodes.SUCCESS) {
                    SimpleResponse simpleResponse = JsonUtils.map2Object((Map)
                            mApiResponse.getData(), SimpleResponse.class);
                    // The sent toast appears only when the response data converts to a
                    // SimpleResponse.
                    if (simpleResponse != null){
                        Toast.makeText(RegisterActivity.this, "发送成功", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(RegisterActivity.this, mApiResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        HttpClient.post(ApiUrls.SMS_SEND, params, callback);
    }
}
