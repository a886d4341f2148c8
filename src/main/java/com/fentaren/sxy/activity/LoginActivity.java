/*
 * Shows the login form, keeps the login button enabled only while both fields hold text, and sends
 * the credentials to the login API. initView wires the widgets and text watchers and stores the
 * push registration ID in PlayerPrefs, which postLogin later reads back as the regid parameter;
 * initData creates the DAO that the success path needs. A successful reply is mapped to a Login
 * record, saved locally with any existing local id, and announced with a sticky LOGIN_SUCCESS
 * event; MainActivity then opens and this screen finishes. A reply that matches the
 * push-registration error check restarts the app instead.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.Login;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.Md5Utils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.utils.ViewInject;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends Activity implements View.OnClickListener, DataViewInitializer {

    /**
     * Intent extra key under which actionStart stores the caller's start type.
     */
    public static final String START_TYPE_KEY = "key_start_type";

    @ViewInject(id = R.id.tv_wjmm)
    private TextView tv_wjmm;

    @ViewInject(id = R.id.edit_username)
    private EditText edit_username;

    @ViewInject(id = R.id.edit_password)
    private EditText edit_password;

    @ViewInject(id = R.id.img_hid_or_show)
    private ImageView img_hid_or_show;

    @ViewInject(id = R.id.login)
    private TextView tv_login;

    private boolean is_hid_show = true;   //true：密码隐藏，false：密码显示
    private boolean is_login = false; //true:登录，false：禁止
    LoadingDialog loadingDialog;
    /**
     * Starts this screen with a fade transition and FLAG_ACTIVITY_NEW_TASK. The context is cast to
     * Activity for overridePendingTransition, so a non-Activity context throws ClassCastException
     * after the activity has already been started.
     */
    public static void actionStart(Context context, int startType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(START_TYPE_KEY, startType);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Created lazily in initData and used only on the login success path (query in attachUserId,
     * replace in onSuccess), so initData must have run before a successful reply arrives.
     */
    private DaoWrapper<Login> loginDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        loadingDialog =new LoadingDialog(this);
        // Saved here so postLogin can send it as the regid parameter; MainActivity's initView
        // saves the same value again.
        PlayerPrefs.setregisterid(this, JPushInterface.getRegistrationID(this));
        //默认是密码隐藏的
        hidePassword();

        //历史记录
        edit_username.setText(PlayerPrefs.getUsernameHistoryRecord(this));

        img_hid_or_show.setOnClickListener(this);
        tv_wjmm.setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        tv_login.setOnClickListener(this);
        // Runs once before the watchers are attached so the button matches the prefilled username
        // and the still empty password; with only a username restored the button starts disabled.
        updateLoginButton();

        // Both fields re-check the button on every text change; only onTextChanged does any work.
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        // The null check keeps the same DAO instance if initData runs more than once.
        if (loginDao == null) {
            loginDao = new DaoWrapper<>(this, Login.class);
        }
    }

    /**
     * 点击事件监听 *
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_hid_or_show://密码输入框 隐藏或显示点击
                hidOrshow();
                break;

            case R.id.tv_wjmm://忘记密码点击
                startActivity(new Intent(LoginActivity.this, PasswordRetrievalActivity.class));//密码找回页
                break;

            case R.id.tv_register://注册按钮 点击
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));//注册页
                break;

            case R.id.login://登录按钮 点击
                // Validates again even though the button is disabled while a field is empty, and
                // shows a toast naming the first empty field.
                boolean isEdit = showToast();
                if (isEdit) {
                    // postLogin only sends the request, so the username below is saved as history
                    // before any reply arrives, whether the login then succeeds or fails.
                    postLogin();
                    //传递本次的用户名，作为历史记录使用 下次进来直接显示
                    PlayerPrefs.setUsernameHistoryRecord(this, edit_username.getText().toString());
                }
                break;
        }
    }

    /*************************EventBus********************************/

    /**
     * 接收事件 *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {

    }

/*************************内部方法********************************/

    /**
     * 根据输入内容更新登录按钮是否可点击 *
     */
    private void updateLoginButton() {
        // Only the empty string counts as empty, so a field holding just spaces counts as filled
        // and enables the button.
        if (edit_username.getText().toString().equals("") || edit_password.getText().toString().equals("")) {
            is_login = false;
            tv_login.setClickable(false);
            tv_login.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_bg_gary));
        } else {
            is_login = true;
            tv_login.setClickable(true);
            tv_login.setBackgroundDrawable(getResources().getDrawable(R.mipmap.btn_bg_pay));
        }
    }

    /**
     * 在本地库中可以获取到原始Id时设置进去
     */
    private Login attachUserId(Login user) {
        // Copies the id of the stored Login row, if any, onto the freshly parsed user so the
        // replace call in onSuccess receives the existing local id; with no stored row the parsed
        // id is kept.
        Login old = loginDao.query();
        if (old != null) {
            user.setId(old.getId());
        }
        return user;
    }

    /**
     * 隐藏或显示密码
     */
    private void hidOrshow() {
        // is_hid_show holds the current mode; each branch calls a method that flips it and swaps
        // the eye icon and the input type together.
        if (is_hid_show == true) {   //如果密码为隐藏状态
            showPassword();
        } else { //如果密码为显示状态
            hidePassword();
        }
    }

    /**
     * 密码为显示状态 *
     */
    private void showPassword() {
        is_hid_show = false;
        img_hid_or_show.setImageDrawable(getResources().getDrawable(R.mipmap.xians));
        edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD); // 显示密码
    }

    /**
     * 密码为隐藏状态 *
     */
    private void hidePassword() {
        is_hid_show = true;
        img_hid_or_show.setImageDrawable(getResources().getDrawable(R.mipmap.yingc));
        edit_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
    }

    /**
     * 提示信息 *
     */
    private boolean showToast() {
        // Returns true only when both fields are non-empty; the username is checked first, so at
        // most one toast appears per call.
        boolean is_toast = true;
        if (edit_username.getText().toString().equals("")) {
            Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_LONG).show();
            is_toast = false;

        } else if (edit_password.getText().toString().equals("")) {
            Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_LONG).show();
            is_toast = false;

        }
        return is_toast;
    }

    /**
     * 极光推送出错，需要重启 *
     */
    private void restartApp() {
        Toast.makeText(this, "极光推送为空，将重启应用，请重新登录", Toast.LENGTH_LONG).show();
        // Finishes every activity that AppManager tracks, then relaunches through the package's
        // launcher intent with FLAG_ACTIVITY_CLEAR_TOP, so the user starts over and must log in
        // again.
        AppManager.getInstance().finishAllActivity();

        //重启
        PackageManager pm = this.getPackageManager();
        Intent mStartActivity = pm.getLaunchIntentForPackage(this.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
    }

    /**
     * 登录接口 *
     */
    private void postLogin() {
        BaseParams params = new BaseParams();
        String username = edit_username.getText().toString();
        String password = edit_password.getText().toString();
        params.put("account", username);
        // The password is sent as its MD5 digest from Md5Utils, not as typed.
        params.put("password", Md5Utils.MD5(password));
        params.put("devicetype", "android");
        // deviceid carries the device brand from AppUtils.
        params.put("deviceid", AppUtils.getDeviceBrand());
        // Read back from the value initView stored, i.e. whatever JPush returned at that time.
        params.put("regid", PlayerPrefs.getregisterid(this));
        HttpClient.ResponseCallback loginCallback = new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFail(IOException e) {
                // The dialog is dismissed in onFail and onSuccess as well as in onFinish, so it
                // closes whichever of these callbacks runs.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // json2Object gives null for a reply it cannot parse; that counts as a failed login.
                ApiResponse resp = new ApiResponse<>();
                // If json2Object throws, the exception is only logged and resp keeps the empty
                // instance created above, so it is not null and the code checks below run on it.
                try {
                    resp = JsonUtils.json2Object(response, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                if (resp == null) {
                    Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                    return;
                }
                int code = resp.getCode();
                if (code == ErrorCodes.SUCCESS) {
                    // The data field is cast to a Map and mapped into a Login; a null result ends
                    // the handler with no toast and no navigation.
                    Login user = JsonUtils.map2Object((Map) resp.getData(), Login.class);
                    if (user != null) {
                        loginDao.replace(attachUserId(user));
                        // Posted sticky so a subscriber that registers later still receives the
                        // last LOGIN_SUCCESS event; the tag travels as the enum's ordinal.
                        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.LOGIN_SUCCESS.ordinal(), null));
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack once MainActivity
                        // has been started.
                        finish();
                    }
                } else if (code == 50038 || resp.getMsg().equals("极光推送不能为空")) {   //极光推送不能为空
                    // Either the numeric code or the exact message text leads here; every other
                    // non-success reply shows the server's message as a toast.
                    restartApp(); //极光注册码为空的处理
                } else {    //各种错误提示信息
                    Toast.makeText(LoginActivity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        };
        HttpClient.post(ApiUrls.LOGIN, params, loginCallback);   //网络请求
    }


}
