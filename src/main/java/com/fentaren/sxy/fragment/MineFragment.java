/*
 * Shows the account tab: a logged-in panel with the stored user's account and uid, or a
 * not-logged-in panel, plus rows that open messages, orders, user info, account, hotline and
 * settings. loadData wires the click listeners and picks the panel from LoginUtils.isLogin(). When
 * logged in, it posts to ApiUrls.MEMBER_VIEW, stores the returned user through userDao and redraws
 * from the stored row. Login and logout events from handleEventBus rerun that request or switch
 * back to the not-logged-in panel.
 */
package com.fentaren.sxy.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.activity.MessageActivity;
import com.fentaren.sxy.activity.MyOrderActivity;
import com.fentaren.sxy.activity.SettingActivity;
import com.fentaren.sxy.activity.UserAccountActivity;
import com.fentaren.sxy.activity.UserInfoActivity;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.config.ApiUrls;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.view.dialog.TwoButtonDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Map;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code sent with the CALL_PHONE permission request in callPermissionCheck, so the
     * grant result can be matched to this request.
     */
    public static final int CALL_PERMISSION_REQUEST_CODE = 102;
    @BindView(R.id.img_user_icon)
    CircleImageView img_user_icon;
    @BindView(R.id.ll_regist_or_login)
    LinearLayout ll_regist_or_login;
    @BindView(R.id.rl_xiaoxi)
    RelativeLayout rl_xiaoxi;
    @BindView(R.id.rl_order)
    RelativeLayout rl_order;
    @BindView(R.id.rl_userinfo)
    RelativeLayout rl_userinfo;
    @BindView(R.id.rl_kefu)
    RelativeLayout rl_kefu;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_user_account)
    RelativeLayout rl_user_account;
    @BindView(R.id.rl_not_login)
    RelativeLayout rl_not_login;
    @BindView(R.id.rl_login)
    RelativeLayout rl_login;
    @BindView(R.id.userid)
    TextView userid;
    @BindView(R.id.username)
    TextView username;

    /**
     * Created lazily in loadData and reused; refreshUserInfo and withCachedId read the cached User
     * from it with query().
     */
    private DaoWrapper<User> userDao;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {
        img_user_icon.setOnClickListener(this);
        ll_regist_or_login.setOnClickListener(this);
        rl_xiaoxi.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        rl_userinfo.setOnClickListener(this);
        rl_kefu.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_user_account.setOnClickListener(this);
        // Only the first loadData builds the DAO; later calls keep the same instance.
        if (userDao == null) {
            userDao = new DaoWrapper<>(getActivity(), User.class);
        }
        // The panel is chosen here before the network call, so the right one shows at once. The
        // logged-in panel's texts are filled only after requestUserInfo succeeds.
        if (LoginUtils.isLogin()) {
            rl_login.setVisibility(View.VISIBLE);
            rl_not_login.setVisibility(View.GONE);
            requestUserInfo();
        } else {
            rl_login.setVisibility(View.GONE);
            rl_not_login.setVisibility(View.VISIBLE);
            showNotLoginView();
        }
    }

    /**
     * Reads back the stored row rather than the parsed response, so the screen shows what the DAO
     * holds; with no stored row nothing changes. The uid is concatenated into a String so setText
     * gets text rather than an int resource id.
     */
    private void refreshUserInfo() {
        User user = userDao.query();
        if (user != null) {
            rl_not_login.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);
            username.setText(user.getAccount());
            userid.setText(user.getUid() + "");
        }
    }

    private void showNotLoginView() {
        rl_not_login.setVisibility(View.VISIBLE);
        rl_login.setVisibility(View.GONE);
    }

    //获取数据库中用户信息，如果有，则赋值它的id----为更新作准备
    private User withCachedId(User user) {
        // Example: if the stored row has id 1, the fresh user gets id 1, so userDao.replace in
        // requestUserInfo works on that row. With nothing stored, the parsed id is kept.
        User cachedUser = userDao.query();
        if (cachedUser != null) {
            user.setId(cachedUser.getId());
        }
        return user;
    }

    private void goToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    private void goToUserInfo() {
        startActivity(new Intent(getActivity(), UserInfoActivity.class));
    }

    //显示拨打电话界面
    private void showCallDialog() {
        // Cancel only dismisses the dialog; Call dials only when callPermissionCheck reports the
        // permission is held.
        new TwoButtonDialog.Builder(getActivity())
                .setPositiveButtonTextColor(Color.parseColor("#1685f1"))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the permission had to be requested, no call is placed on this tap
                        // and the dialog still closes, so the user must tap again after granting.
                        if (callPermissionCheck(getActivity())) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-000-0000"));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .setTitle("400-000-0000")
                .create().show();
    }

    //拨打电话的权限申请
    public static boolean  callPermissionCheck(Context context) {
        // Returns true below Android M or when CALL_PHONE is already held. Otherwise it starts the
        // permission request and returns false. The context must be an Activity, since it is cast
        // for requestPermissions.
        boolean canCall = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission
                (context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                    CALL_PERMISSION_REQUEST_CODE);
        } else {
            canCall = true;
        }
        return canCall;
    }

    private void goToUserAccount() {
        startActivity(new Intent(getActivity(), UserAccountActivity.class));
    }

    @Override
    public void onClick(View view) {
        // The avatar and every menu row share this listener, so dispatch is by view id; unlisted
        // ids do nothing.
        switch (view.getId()) {
            case R.id.img_user_icon:
                //头像
                goToLogin();
                break;
            case R.id.ll_regist_or_login:
                //未登录时显示，注册或登录按钮
                if (!LoginUtils.isLogin()) {
                    goToLogin();
                }
                break;
            case R.id.rl_xiaoxi:
                //消息
                if (LoginUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                } else {
                    goToLogin();
                }
                break;
            case R.id.rl_order:
                //我的订单
                if (LoginUtils.isLogin()) {
                    MyOrderActivity.start(getContext());
                } else {
                    goToLogin();
                }
                break;
            case R.id.rl_userinfo:
                //用户信息
                if (LoginUtils.isLogin()) {
                    goToUserInfo();
                } else {
                    goToLogin();
                }
                break;
            case R.id.rl_user_account:
                //用户账号
                if (LoginUtils.isLogin()) {
                    goToUserAccount();
                } else {
                    goToLogin();
                }
                break;
            // The hotline and settings rows open without a login check.
            case R.id.rl_kefu:
                //客服热线
                showCallDialog();
                break;
            case R.id.rl_setting:
                //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }

    }

    @Override
    public void handleEventBus(MessageEvent event) {
        // The integer tag is mapped back to its enum constant; tags other than LOGOUT and
        // LOGIN_SUCCESS are ignored.
        switch (MessageEvent.EnumEventTag.valueOf(event.getTagInt())) {
            case LOGOUT:
                // Only the panels are toggled; the stored user row is left as it is.
                showNotLoginView();
                break;
            case LOGIN_SUCCESS:
                //登录成功
                requestUserInfo();
                break;
        }
    }

    private void requestUserInfo() {
        BaseParams params = new BaseParams();
        HttpClient.ResponseCallback responseCallback = new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // Start, finish and failure callbacks do nothing, so a network error leaves the panels
            // unchanged.
            @Override
            public void onFail(IOException ex) {

            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onSuccess(String json) {
                User user;
                ApiResponse response = new ApiResponse();
                // A parse failure is only logged; the code is then read from the freshly
                // constructed ApiResponse.
                try {
                    //解析外层json
                    response = JsonUtils.json2Object(json, ApiResponse.class);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
                int code = response.getCode();
                //根据结果处理userinfo
                if (code == ErrorCodes.SUCCESS) {
                    // data comes back as a plain map because the outer parse used the raw
                    // ApiResponse type; it is converted to User here.
                    user = JsonUtils.map2Object((Map) response.getData(), User.class);
                    if (user != null) {
                        // The user is stored before display because refreshUserInfo reads back
                        // from the DAO.
                        userDao.replace(withCachedId(user));
                        //显示用户信息
                        refreshUserInfo();
                    }
                } else if (code == 10003) {
                    AppManager.getInstance().finishAllActivity();
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    LoginUtils.logonout();
                }
            }
        };
        HttpClient.post(ApiUrls.MEMBER_VIEW, params, responseCallback);
    }
}
