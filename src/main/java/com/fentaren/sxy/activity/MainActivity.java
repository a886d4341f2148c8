/*
 * Hosts four tabs in a FragmentTabHost and requires a login before the third tab (index 2) can be
 * shown. initView records the screen size and push registration ID, builds the tabs from the
 * parallel arrays, binds their click handlers and starts a version check. initData asks the server
 * about unread messages when a user is logged in and opens a notification dialog if any exist.
 * EventBus events and new intents change the selected tab, and a back press must be repeated
 * within two seconds to exit.
 */
package com.fentaren.sxy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.a.a.j;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.app.App;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.base2.LoadingView;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.fragment.HomeFragment;
import com.fentaren.sxy.fragment.MineFragment;
import com.fentaren.sxy.fragment.MyClassFragment;
import com.fentaren.sxy.fragment.VideoFragment;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUpdater;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.view.dialog.LoadingDialog;
import com.fentaren.sxy.view.dialog.PayRequestNotifyDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity implements DataViewInitializer, LoadingView {

    /**
     * TAB_TITLES, TAB_ICONS and FRAGMENT_CLASSES are read by the same index in initView, so the
     * three arrays must keep the same length and order; the loop runs over
     * FRAGMENT_CLASSES.length.
     */
    public static String[] TAB_TITLES = {"首页", "视频", "我的课程", "我的"};

    //Tab图片
    public static int[] TAB_ICONS = {
            R.drawable.tab_home,
            R.drawable.tab_video,
            R.drawable.tab_my_classes,
            R.drawable.tab_mine};

    /**
     * Boolean extra read in onNewIntent; true selects the first tab.
     */
    private static final String EXTRA_TO_HOME_FRAGMENT = "TO_HOME_FRAGMENT";

    /**
     * No flags are added here, so whether a running instance gets onNewIntent depends on the
     * activity's launch mode.
     */
    public static void start(Context context, boolean toHome) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TO_HOME_FRAGMENT, toHome);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, false);
    }

    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost;

    private LayoutInflater inflater;

    public static Class[] FRAGMENT_CLASSES = {
            HomeFragment.class,
            VideoFragment.class,
            MyClassFragment.class,
            MineFragment.class
    };

    private BadgeView unreadBadge;

    /**
     * Time of the previous back press in milliseconds; zero means none yet, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime = 0;

    private LoadingDialog loadingDialog;

    /*******************DataViewInitializer****************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        PlayerPrefs.setregisterid(this, JPushInterface.getRegistrationID(this));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The display height is stored in App.screenHeight and the width in App.screenWidth.
        App.screenHeight = dm.heightPixels;
        App.screenWidth = dm.widthPixels;

        inflater = LayoutInflater.from(this);
        tabHost.setBackgroundColor(getResources().getColor(R.color.base_gray_0));
        // setup must run before addTab; each tab's fragment is shown inside
        // R.id.fragment_container.
        tabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);
        int count = FRAGMENT_CLASSES.length;
        for (int i = 0; i < count; i++) {
            // The title string serves only as the tab tag; the visible indicator shows just the
            // icon from createTabIndicator.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(TAB_TITLES[i]).setIndicator(createTabIndicator(i));
            tabHost.addTab(tabSpec, FRAGMENT_CLASSES[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
        bindTabClicks();  //绑定点击事件
        checkVersion();
        // Created last, so showLoading and hideLoading throw NullPointerException if called before
        // initView.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Replaces the default tab clicks: tabs 0, 1 and 3 switch directly, while tab 2 switches only
     * when LoginUtils reports a login and otherwise opens LoginActivity with start type 0, leaving
     * the current tab unchanged.
     */
    private void bindTabClicks() {
        tabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTab(0);
                tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTab(1);
                tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabHost.setCurrentTab(3);
                tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
            }
        });
        tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //我的课程 判断是否登录了
                if (LoginUtils.isLogin()) {
                    tabHost.setCurrentTab(2);
                    tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                } else {
                    LoginActivity.actionStart(MainActivity.this, 0);
                }
            }
        });
    }

    /**
     * Inflates one indicator with no parent and sets only its icon, taken from TAB_ICONS at the
     * same index.
     */
    private View createTabIndicator(int index) {
        View root = inflater.inflate(R.layout.tab_item_view, null);
        ImageView tabIcon = root.findViewById(R.id.imageview);
        tabIcon.setImageResource(TAB_ICONS[index]);
        return root;
    }

    /**
     * Copies just the timestamp, requestId and userId entries of params into a new map.
     */
    private Map<String, Object> buildUnreadParams(BaseParams params) {
        Map<String, Object> data = new HashMap<>();
        data.put("timestamp", params.get("timestamp"));
        data.put("requestId", params.get("requestId"));
        data.put("userId", params.get("userId"));
        return data;
    }

    private void checkUnreadMessages() {
        BaseParams params = new BaseParams();
        // Posts an empty BaseParams; on a SUCCESS code the have_unread count decides the dialog,
        // e.g. 0 or a missing key shows nothing and 2 shows one dialog.
        HttpClient.post("/apiTwoPOne/user-news/check-unread", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {
                j.e(e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.e(response);
                JSONObject obj = JSON.parseObject(response);
                if (obj.getIntValue("code") == ErrorCodes.SUCCESS) {
                    JSONObject data = obj.getJSONObject("data");
                    int unread = data.getIntValue("have_unread");
                    if (unread >= 1) {
                        PayRequestNotifyDialog dialog = new PayRequestNotifyDialog(MainActivity.this);
                        dialog.show();
                    }
                }


            }
        });
    }

    @Override
    public void initData() {
        // Unread messages are checked only for a logged-in user.
        if (LoginUtils.isLogin()) {
            checkUnreadMessages();
        }
    }

    /**
     * 使用双击返回键退出 *
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    private void handleBackPress() {
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, inside the 2000 ms window,
        // so the second one exits; a press 3000 ms after the previous one shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            App.getApplication().exitApp(false);
        }
        // Updated on every press, so the window is always measured from the latest press.
        lastBackPressTime = System.currentTimeMillis();
    }

    /**
     * 检查版本 *
     */
    private void checkVersion() {
        AppUpdater.checkVersion(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        if (intent.getBooleanExtra(EXTRA_TO_HOME_FRAGMENT, false)) {
            tabHost.setCurrentTab(0);
            tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {
        // Tags other than LOGOUT and SHOW_MY_CLASS are ignored.
        switch (MessageEvent.EnumEventTag.valueOf(event.getTagInt())) {
            case LOGOUT:
                // Starts this activity with toHome set, which selects the first tab when it
                // reaches onNewIntent.
                start(this, true);
                break;
            case SHOW_MY_CLASS:
                if (LoginUtils.isLogin()) {
                    // The switch to tab 2 is posted on the tab host with a 100 ms delay rather
                    // than made at once; without a login the user goes to LoginActivity instead.
                    tabHost.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tabHost.setCurrentTab(2);
                            tabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                        }
                    }, 100L);
                } else {
                    LoginActivity.actionStart(this, 0);
                }

                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }
}
