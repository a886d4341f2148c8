/*
 * Settings screen that shows the cache size and app version and has a video playback switch stored
 * in PlayerPrefs. Logged-in users also get a logout control. onClick handles clearing the cache,
 * opening the about page, checking for updates and logging out. Logout clears WebView session
 * cookies, finishes tracked activities, posts a LOGOUT event and opens LoginActivity before
 * LoginUtils.logonout clears the login state.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.utils.AppInfo;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.AppUpdater;
import com.fentaren.sxy.utils.CacheManager;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.utils.ViewInject;
import com.fentaren.sxy.view.IosSwitch;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends Activity implements View.OnClickListener, DataViewInitializer {

    @ViewInject(id = R.id.loginout)
    private ImageView logoutView;

    @ViewInject(id = R.id.switch_button)
    private IosSwitch videoSwitch;

    @ViewInject(id = R.id.rl_clean)
    private RelativeLayout clearCacheLayout;

    @ViewInject(id = R.id.cache)
    private TextView cacheSizeTv;

    @ViewInject(id = R.id.rl_about)
    private RelativeLayout aboutLayout;

    @ViewInject(id = R.id.rl_version_update)
    private RelativeLayout versionUpdateLayout;

    @ViewInject(id = R.id.version)
    private TextView versionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        clearCacheLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        versionUpdateLayout.setOnClickListener(this);
        // Login state is read once here, so the logout control does not appear or disappear until
        // the screen is created again; when logged out it is hidden and has no listener.
        if (LoginUtils.isLogin()){
            logoutView.setOnClickListener(this);
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }

        //设置缓存大小
        cacheSizeTv.setText(CacheManager.getInstance().getCacheSize(getApplicationContext()));
        versionTv.setText("v" + AppInfo.getVersionName(getApplicationContext()));
        //控制视频播放

        videoSwitch.post(new Runnable() {
            @Override
            public void run() {
                videoSwitch.setChecked(PlayerPrefs.getVideoPlayParm(SettingActivity.this));
            }
        });

        // Each toggle writes the new state straight to PlayerPrefs; there is no separate save
        // step.
        videoSwitch.setOnToggleListener(new IosSwitch.OnToggleListener() {
            @Override
            public void onSwitchChangeListener(boolean isSwitchOpen) {
                // 设置当前的状态

                PlayerPrefs.setVideoPlayParm(SettingActivity.this,isSwitchOpen);

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_clean:
                //清除缓存
                CacheManager.getInstance().clearImageDiskCache(getApplicationContext());
                // The label is set to a fixed zero value rather than being measured again after
                // the clear.
                cacheSizeTv.setText("0.0MB");
                break;
            case R.id.rl_about:
                //关于我们
                Intent intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_version_update:
                //版本更新
                AppUpdater.checkVersion(this, true);
                break;
            case R.id.loginout:
                //注销登录
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().removeSessionCookie();
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().removeSessionCookies(null);
                    CookieManager.getInstance().flush();
                }
                // When AppManager tracks a MainActivity, that instance is passed to
                // finishActivities; otherwise every tracked activity is finished.
                MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
                if (mainActivity != null){
                    AppManager.getInstance().finishActivities(mainActivity);
                } else {
                    AppManager.getInstance().finishAllActivity();
                }
                // The event carries the ordinal of LOGOUT with no payload, so reordering
                // EnumEventTag changes the number subscribers receive.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.EnumEventTag.LOGOUT.ordinal(), null));
                Intent intentLogout = new Intent(this, LoginActivity.class);
                startActivity(intentLogout);
                // startActivity only queues the launch, so the login state is cleared before
                // LoginActivity is created.
                LoginUtils.logonout();
                break;


        }
    }
}
