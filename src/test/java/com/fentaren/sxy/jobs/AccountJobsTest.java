/*
 * Walks the account flows end to end under Robolectric against the local ApiServer: first launch
 * and guide, main tabs and double-back exit, unread notices, the upgrade prompt, register, login,
 * password reset, the mine tab, account and ID-card details, settings, and a refused token. Each
 * test calls TestServer.get() first so api.host points at the server, seeds members through
 * Members and drives screens through Screens. Answers from the server arrive asynchronously, so
 * results are polled with Screens.waitUntil or waitForToast. The static helpers started, clickTab
 * and waitForToast are shared with AccountRulesTest.
 */
package com.fentaren.sxy.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabWidget;

import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.AboutUsActivity;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MessageActivity;
import com.fentaren.sxy.activity.MyOrderActivity;
import com.fentaren.sxy.activity.PasswordRetrievalActivity;
import com.fentaren.sxy.activity.RegisterActivity;
import com.fentaren.sxy.activity.SettingActivity;
import com.fentaren.sxy.activity.SplashActivity;
import com.fentaren.sxy.activity.UserAccountActivity;
import com.fentaren.sxy.activity.UserInfoActivity;
import com.fentaren.sxy.activity.VideoPlayerActivity;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.AppManager;
import com.fentaren.sxy.utils.CaptchaManager;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.PlayerPrefs;
import com.fentaren.sxy.view.dialog.PayRequestNotifyDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaren.sxy.Screens.waitForDialog;
import static com.fentaren.sxy.Screens.text;

/**
 * Jobs of issue 9 (start, main tabs, account, settings, mine), each tried as a new user would
 * against the local API server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Fits the 6-16 letters-or-digits rule the register form checks, so the same password works
     * both for the server helpers and for typing into the forms.
     */
    private static final String PASSWORD = "abc123";

    /** AppManager is static and outlives each test's screens (Robolectric never destroys them): start empty. */
    @Before
    public void forgetOldScreens() throws Exception {
        // Reaches the private activities list by reflection; if that field is renamed,
        // getDeclaredField throws and every test fails before it starts.
        Field screens = AppManager.class.getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(AppManager.getInstance())).clear();
    }

    @Test
    public void launchShowsTheGuideOnceThenMain() {
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Screens.start(launch);
        // The launcher waits before starting anything, so nothing has been started yet;
        // waitForStarted then blocks until its intent appears, and on a first launch that intent
        // targets the guide.
        assertNull(Screens.nextStarted());
        SplashActivity guide = Screens.start(started(SplashActivity.class, Screens.waitForStarted()));

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_flash);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll_circle_container);
        // The guide has three pages, with one indicator dot per page.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // On the first page the enter button starts nothing; only once the pager is on the last
        // page (index 2) does the same click open MainActivity and finish the guide.
        Screens.click(guide, R.id.btn_toMain);
        assertNull(Screens.nextStarted());
        pager.setCurrentItem(2);
        // After the move to page 2, the third dot carries the yuan image and the first dot carries
        // yuan_1, so the indicator follows the current page.
        assertTrue(isDot(dots.getChildAt(2), R.mipmap.yuan) && isDot(dots.getChildAt(0), R.mipmap.yuan_1));
        Screens.click(guide, R.id.btn_toMain);
        started(MainActivity.class, Screens.nextStarted());
        assertTrue(guide.isFinishing());

        // A second launch skips the guide and goes straight to MainActivity, so the guide is shown
        // only once.
        Screens.start(launch);
        started(MainActivity.class, Screens.waitForStarted());
    }

    @Test
    public void mainTabsSwitchAndBackTwiceExits() {
        TestServer.get();
        MainActivity main = Screens.start(MainActivity.class);
        FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("首页", tabHost.getCurrentTabTag());
        // Waits for course text that the home tab loads from the local server.
        Screens.waitForText(main, "门店运营实战班");
        clickTab(main, 1);
        assertEquals("视频", tabHost.getCurrentTabTag());
        Screens.waitForText(main, "店长必修课");
        clickTab(main, 3);
        assertEquals("我的", tabHost.getCurrentTabTag());
        // While logged out, the tab at index 2 does not switch: the tag stays on the mine tab and
        // LoginActivity is started instead.
        clickTab(main, 2);
        assertEquals("我的", tabHost.getCurrentTabTag());
        started(LoginActivity.class, Screens.nextStarted());
        clickTab(main, 0);
        assertEquals("首页", tabHost.getCurrentTabTag());

        // The first back press only shows the press-again toast and leaves MainActivity open; the
        // second press finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void unreadNoticeMarksMessagesAndOpensThem() {
        final ApiServer server = TestServer.get();
        final String mobile = "13900090003";
        Members.logIn(server, mobile, PASSWORD);
        // Seeds one unread message for this member before MainActivity starts, so the notice
        // dialog has something to announce.
        server.addMessage(mobile, 9, "代付成功", "13900090099已为您代付订单", "type=9&order_id=1");

        Screens.start(MainActivity.class);
        Dialog notice = waitForDialog(PayRequestNotifyDialog.class);
        // Confirming the notice closes it and opens MessageActivity.
        notice.findViewById(R.id.btn_ok).performClick();
        assertFalse(notice.isShowing());
        started(MessageActivity.class, Screens.waitForStarted());
        // The message is marked read by a request to the server that completes asynchronously, so
        // its status is polled until it becomes 1.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.messages(mobile).get(0).getString("status").equals("1");
            }
        });
    }

    @Test
    public void newerVersionOffersTheUpgradeAndSettingsSaysLatest() {
        ApiServer server = TestServer.get();
        // Storage is granted up front so the update check does not request the permission and its
        // dialog appears directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server now reports version 2 with a download URL; the release note must become the
        // upgrade dialog's message, under a fixed title.
        server.setAppVersion("2", server.host() + "/static/wufusxy.apk", "修复了一些问题");
        Screens.start(MainActivity.class);
        AlertDialog upgrade = (AlertDialog) waitForDialog(AlertDialog.class);
        assertEquals("版本升级", shadowOf(upgrade).getTitle());
        assertEquals("修复了一些问题", shadowOf(upgrade).getMessage());
        // Accepting starts the download, and this test expects it to end with the download-failed
        // toast.
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("下载新版本失败");

        // With version 1 reported, the manual check in settings must answer with the up-to-date
        // toast.
        server.setAppVersion("1", "", "当前已是最新版本");
        SettingActivity settings = Screens.start(SettingActivity.class);
        Screens.click(settings, R.id.rl_version_update);
        waitForToast("当前版本是最新版本");
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        ApiServer server = TestServer.get();
        String mobile = "13900090005";
        LoginActivity login = Screens.start(LoginActivity.class);
        Screens.click(login, R.id.tv_register);
        RegisterActivity register = Screens.start(started(RegisterActivity.class, Screens.nextStarted()));

        // Each tap on the captcha image draws a new bitmap; assertNotSame compares the bitmap
        // objects, not their pixels.
        ImageView captcha = (ImageView) register.findViewById(R.id.img_code);
        Object first = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        Screens.click(register, R.id.img_code);
        assertNotSame(first, ((BitmapDrawable) captcha.getDrawable()).getBitmap());

        Screens.type(register, R.id.edit_phone_num, mobile);
        Screens.click(register, R.id.tv_send_yzm);
        waitForToast("发送成功");
        // A successful send disables the button and turns its text into a countdown that ends in
        // seconds.
        assertFalse(register.findViewById(R.id.tv_send_yzm).isEnabled());
        assertTrue(text(register, R.id.tv_send_yzm).endsWith("秒"));
        // The SMS code is read back from the server, which generated it for this phone.
        Screens.type(register, R.id.edit_phone_code, server.smsCode(mobile));
        Screens.type(register, R.id.edit_password, PASSWORD);
        Screens.type(register, R.id.edit_password1, PASSWORD);
        // The expected graphic code comes from the CaptchaManager singleton that drew the image.
        Screens.type(register, R.id.edit_num_code, CaptchaManager.getInstance().getCode());
        Screens.click(register, R.id.regist);
        waitForToast("注册成功");

        // After registering, the register screen opens LoginActivity, and the new account must log
        // in through it.
        Members.logInThrough(Screens.start(started(LoginActivity.class, Screens.nextStarted())), mobile, PASSWORD);
    }

    @Test
    public void logInStoresTheLoginOpensMainAndRemembersTheName() {
        ApiServer server = TestServer.get();
        String mobile = "13900090006";
        // Members.register only creates the account on the server; the login itself goes through
        // the form.
        Members.register(server, mobile, PASSWORD);
        LoginActivity login = Screens.start(LoginActivity.class);
        Members.logInThrough(login, mobile, PASSWORD);

        // The stored uid must equal the server's user_id for this member.
        assertEquals(server.member(mobile).getIntValue("user_id"), LoginUtils.getUid());
        // The login-success event is posted sticky, so it can still be read here after the login
        // has finished.
        assertEquals(MessageEvent.EnumEventTag.LOGIN_SUCCESS.ordinal(),
                EventBus.getDefault().getStickyEvent(MessageEvent.class).getTagInt());
        started(MainActivity.class, Screens.nextStarted());
        assertTrue(login.isFinishing());
        // A fresh LoginActivity prefills the last phone number that logged in.
        assertEquals(mobile, text(Screens.start(LoginActivity.class), R.id.edit_username));
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        ApiServer server = TestServer.get();
        String mobile = "13900090007";
        Members.register(server, mobile, PASSWORD);
        LoginActivity login = Screens.start(LoginActivity.class);
        Screens.click(login, R.id.tv_wjmm);
        PasswordRetrievalActivity reset = Screens.start(started(PasswordRetrievalActivity.class, Screens.nextStarted()));

        Screens.type(reset, R.id.edit_phone_num, mobile);
        Screens.click(reset, R.id.tv_send_yzm);
        waitForToast("发送成功");
        Screens.type(reset, R.id.edit_phone_code, server.smsCode(mobile));
        // The new password differs from PASSWORD, so the final login proves the change reached the
        // server.
        Screens.type(reset, R.id.edit_password, "xyz789");
        Screens.type(reset, R.id.edit_password1, "xyz789");
        Screens.click(reset, R.id.findpassword);
        waitForToast("密码修改成功");

        Members.logInThrough(Screens.start(started(LoginActivity.class, Screens.nextStarted())), mobile, "xyz789");
    }

    @Test
    public void mineTabShowsTheMemberAndOpensItsRows() {
        ApiServer server = TestServer.get();
        final String mobile = "13900090008";
        final MainActivity main = Screens.start(MainActivity.class);
        clickTab(main, 3);
        // While logged out, the mine tab shows its not-logged-in layout, whose entry opens
        // LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_not_login).getVisibility());
        Screens.click(main, R.id.ll_regist_or_login);
        started(LoginActivity.class, Screens.nextStarted());

        // Logs in behind the open MainActivity; the mine tab must pick up the new login on its
        // own, so the name is polled instead of read once.
        Members.logIn(server, mobile, PASSWORD);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.username).equals(mobile);
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_login).getVisibility());
        // The shown user id is the server's user_id for this member.
        assertEquals(server.member(mobile).getString("user_id"), text(main, R.id.userid));
        // rows and screens are paired by index: each row must open the screen at the same
        // position, so both arrays must keep the same length and order.
        int[] rows = {R.id.rl_xiaoxi, R.id.rl_order, R.id.rl_userinfo, R.id.rl_user_account, R.id.rl_setting};
        Class<?>[] screens = {MessageActivity.class, MyOrderActivity.class, UserInfoActivity.class,
                UserAccountActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(main, rows[i]);
            started(screens[i], Screens.nextStarted());
        }

        // Without CALL_PHONE, confirming the hotline dialog requests that permission, and the next
        // started intent is that request rather than a call; once the permission is granted, the
        // same steps start ACTION_CALL to the hotline number.
        Screens.click(main, R.id.rl_kefu);
        Dialog hotline = ShadowDialog.getLatestDialog();
        hotline.findViewById(R.id.btn_right).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(Screens.nextStarted().getAction()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.click(main, R.id.rl_kefu);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent call = Screens.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void accountShowsThePointsAndIdCardInfoIsSavedOnTheServer() {
        ApiServer server = TestServer.get();
        String mobile = "13900090009";
        Members.logIn(server, mobile, PASSWORD);
        // The score is set on the server before the account screen loads, so the screen must show
        // 35 once its request returns.
        server.member(mobile).put("score", 35);
        final UserAccountActivity account = Screens.start(UserAccountActivity.class);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(account, R.id.edit_xfjf).equals("35");
            }
        });
        assertEquals("200", text(account, R.id.edit_zcjf));
        assertEquals(mobile, text(account, R.id.username));

        // img_save becomes visible only after the info screen has loaded, so the typing waits for
        // it.
        final UserInfoActivity info = Screens.start(UserInfoActivity.class);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.findViewById(R.id.img_save).getVisibility() == View.VISIBLE;
            }
        });
        Screens.type(info, R.id.edit_username, "张三");
        Screens.type(info, R.id.edit_phonenum, mobile);
        Screens.type(info, R.id.edit_idcode, "11010519491231002X");
        // A successful save shows the success toast and reveals img_del.
        Screens.click(info, R.id.img_save);
        waitForToast("修改成功");
        assertEquals(View.VISIBLE, info.findViewById(R.id.img_del).getVisibility());

        // A new screen reads the saved details back from the server; once an ID number is stored,
        // its field is no longer editable.
        final UserInfoActivity again = Screens.start(UserInfoActivity.class);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(again, R.id.edit_idcode).equals("11010519491231002X");
            }
        });
        assertEquals("张三", text(again, R.id.edit_username));
        assertFalse(again.findViewById(R.id.edit_idcode).isEnabled());
    }

    @Test
    public void settingsClearCacheSwitchAboutAndLogOut() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13900090010", PASSWORD);
        MainActivity main = Screens.start(MainActivity.class);
        FragmentTabHost tabHost = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // While logged in, tab index 2 switches to the course tab instead of opening
        // LoginActivity.
        clickTab(main, 2);
        assertEquals("我的课程", tabHost.getCurrentTabTag());

        SettingActivity settings = Screens.start(SettingActivity.class);
        assertTrue(text(settings, R.id.cache).endsWith("MB"));
        // Clearing the cache resets the shown size to 0.0MB.
        Screens.click(settings, R.id.rl_clean);
        assertEquals("0.0MB", text(settings, R.id.cache));
        // The video-play preference starts false, and the switch sets it to true.
        assertFalse(PlayerPrefs.getVideoPlayParm(settings));
        Screens.click(settings, R.id.switch_button);
        assertTrue(PlayerPrefs.getVideoPlayParm(settings));
        // A player for video 3 opens after the switch is on; once its control panel shows, a tap
        // on play changes its label to the pause text.
        final VideoPlayerActivity player = Screens.start(CourseJobsTest.videoIntent("3"));
        Screens.waitUntil(() -> player.findViewById(R.id.control_panel).getVisibility() == View.VISIBLE);
        Screens.click(player, R.id.video_play);
        assertEquals("暂停", text(player, R.id.video_play));
        Screens.click(settings, R.id.rl_about);
        Screens.start(started(AboutUsActivity.class, Screens.nextStarted()));

        // Logging out clears the login, starts LoginActivity and then a second intent carrying
        // TO_HOME_FRAGMENT, and finishes settings while MainActivity stays open; after that, tab 2
        // asks for a login again.
        Screens.click(settings, R.id.loginout);
        assertFalse(LoginUtils.isLogin());
        started(LoginActivity.class, Screens.nextStarted());
        assertTrue(Screens.nextStarted().getBooleanExtra("TO_HOME_FRAGMENT", false));
        assertTrue(settings.isFinishing());
        assertFalse(main.isFinishing());
        clickTab(main, 2);
        started(LoginActivity.class, Screens.nextStarted());
    }

    @Test
    public void refusedTokenLogsOutAndOpensLogin() {
        ApiServer server = TestServer.get();
        String mobile = "13900090011";
        Members.logIn(server, mobile, PASSWORD);
        // Changing the member's user_id on the server leaves the client's stored login out of step
        // with it, so the account screen's request is refused; the app must then log out, open
        // LoginActivity and finish the account screen.
        server.member(mobile).put("user_id", 1);
        UserAccountActivity account = Screens.start(UserAccountActivity.class);
        started(LoginActivity.class, Screens.waitForStarted());
        assertFalse(LoginUtils.isLogin());
        assertTrue(account.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    static Intent started(Class<?> cls, Intent intent) {
        // Checks the intent's target class and returns the same intent so it can be passed on to
        // Screens.start; a null intent fails with a NullPointerException, not an assertion
        // message.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void clickTab(MainActivity main, int index) {
        // Clicks the tab view at index, then idles the main looper so the posted tab change and
        // fragment switch run before the caller reads the tag or views.
        TabWidget tabs = ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        tabs.getChildTabViewAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void waitForToast(final String text) {
        // Polls only the latest toast's text, so it succeeds at once if that toast already reads
        // text, and an earlier toast that a later one replaced can no longer match.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static boolean isDot(View dot, int res) {
        // Drawables loaded from the same resource share one ConstantState, so comparing the
        // references tells which image a dot's background came from.
        return dot.getBackground().getConstantState()
                == dot.getResources().getDrawable(res).getConstantState();
    }
}
