/*
 * Covers the refusals and error paths of the account flows: the field checks of the login,
 * register, reset and ID-card forms, the server's own refusals, an upgrade download that must not
 * install the file it got, declining the upgrade, and a refused token on the mine tab. It runs
 * against the same local ApiServer and reuses started, clickTab and waitForToast from
 * AccountJobsTest. Local checks show their toast at once and are read directly, while answers from
 * the server arrive later and are awaited with waitForToast.
 */
package com.fentaren.sxy.jobs;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.PasswordRetrievalActivity;
import com.fentaren.sxy.activity.RegisterActivity;
import com.fentaren.sxy.activity.UserInfoActivity;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.CaptchaManager;
import com.fentaren.sxy.utils.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.fentaren.sxy.jobs.AccountJobsTest.clickTab;
import static com.fentaren.sxy.jobs.AccountJobsTest.started;
import static com.fentaren.sxy.Screens.text;
import static com.fentaren.sxy.Screens.waitForDialog;
import static com.fentaren.sxy.jobs.AccountJobsTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths under the account jobs: the checks of the login, register, reset and
 * ID-card forms, the server's refusals, the upgrade's download and its cancel, a refused token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() {
        ApiServer server = TestServer.get();
        Members.register(server, "13900091001", "abc123");
        LoginActivity login = Screens.start(LoginActivity.class);
        // The login button is not clickable until both fields are filled, yet a click still runs
        // the checks: the username first, then the password.
        assertFalse(login.findViewById(R.id.login).isClickable());
        Screens.click(login, R.id.login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(login, R.id.edit_username, "13900091001");
        Screens.click(login, R.id.login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(login, R.id.edit_password, "abc124");
        assertTrue(login.findViewById(R.id.login).isClickable());
        Screens.click(login, R.id.login);
        // A wrong password is refused by the server, so the toast is awaited and the user stays
        // logged out.
        waitForToast("账号或密码错误");
        assertFalse(LoginUtils.isLogin());
    }

    @Test
    public void registerChecksItsFieldsInOrderThenTheServersAnswer() {
        ApiServer server = TestServer.get();
        Members.register(server, "13900091002", "abc123");
        RegisterActivity register = Screens.start(RegisterActivity.class);
        Screens.click(register, R.id.tv_send_yzm);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // A too-short number fails the format check, which also clears the field.
        Screens.type(register, R.id.edit_phone_num, "1390009");
        Screens.click(register, R.id.tv_send_yzm);
        assertEquals("手机号码格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(register, R.id.edit_phone_num));
        Screens.type(register, R.id.edit_phone_num, "13900091002");
        Screens.click(register, R.id.tv_send_yzm);
        // An already registered number is refused by the server when the code is requested.
        waitForToast("该手机号已注册");

        Screens.type(register, R.id.edit_phone_num, "13900091003");
        // The register checks run in a fixed order and stop at the first failing one: SMS code,
        // password, match (which clears the confirm field), length rule, graphic code, then the
        // agreement box.
        Screens.click(register, R.id.regist);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(register, R.id.edit_phone_code, "000000");
        Screens.click(register, R.id.regist);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(register, R.id.edit_password, "abc123");
        Screens.type(register, R.id.edit_password1, "abc12");
        Screens.click(register, R.id.regist);
        assertEquals("两次密码不匹配，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(register, R.id.edit_password1));
        Screens.type(register, R.id.edit_password, "abc");
        Screens.type(register, R.id.edit_password1, "abc");
        Screens.click(register, R.id.regist);
        assertEquals("密码由6-16位数字或这字母组成，请重新输入", ShadowToast.getTextOfLatestToast());
        Screens.type(register, R.id.edit_password, "abc123");
        Screens.type(register, R.id.edit_password1, "abc123");
        Screens.click(register, R.id.regist);
        assertEquals("图形验证码错误", ShadowToast.getTextOfLatestToast());
        Screens.type(register, R.id.edit_num_code, CaptchaManager.getInstance().getCode());
        // The agreement box starts checked, so this click unchecks it and the next click checks it
        // again.
        Screens.click(register, R.id.cb_clause);
        Screens.click(register, R.id.regist);
        assertEquals("请先阅读并同意注册协议", ShadowToast.getTextOfLatestToast());
        Screens.click(register, R.id.cb_clause);
        Screens.click(register, R.id.regist);
        // Every local check passes, so the made-up SMS code reaches the server, which refuses it
        // and creates no member.
        waitForToast("验证码错误");
        assertNull(server.member("13900091003"));
    }

    @Test
    public void resetShowsTheServersRefusalForAnUnknownPhone() {
        TestServer.get();
        PasswordRetrievalActivity reset = Screens.start(PasswordRetrievalActivity.class);
        Screens.type(reset, R.id.edit_phone_num, "13900091004");
        Screens.click(reset, R.id.tv_send_yzm);
        // An unregistered number is refused by the server when a reset code is requested.
        waitForToast("该手机号未注册");
    }

    @Test
    public void idCardWithABadNumberIsNotSent() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13900091005", "abc123");
        UserInfoActivity info = Screens.start(UserInfoActivity.class);
        Screens.type(info, R.id.edit_username, "张三");
        Screens.type(info, R.id.edit_phonenum, "13900091005");
        // This ID number fails the format check, so the toast shows at once and nothing is sent;
        // the server record must still lack id_number.
        Screens.type(info, R.id.edit_idcode, "110105194912310021");
        Screens.click(info, R.id.img_save);
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        Screens.waitUntil(() -> true);
        assertFalse(server.member("13900091005").containsKey("id_number"));
    }

    /** The download works, but the file is not a package of this app signed as it is: nothing is installed. */
    @Test
    public void upgradeInstallsNothingButThisAppsOwnPackage() {
        ApiServer server = TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted external storage lets the download be written, and the URL points at the version
        // endpoint, so the saved file is non-empty but is not an app package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server.setAppVersion("2", server.host() + "/apiTwoPOne/home/getversion", "新版本");
        Screens.start(MainActivity.class);
        ((AlertDialog) waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = waitForDialog(ProgressDialog.class);
        waitForToast("下载新版本失败");
        // The file was saved, yet the failure toast showed and the progress dialog closed.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "wufusxy.apk").length() > 0);
        assertFalse(progress.isShowing());
        // Drains every started intent and checks that none is ACTION_VIEW, so no install screen
        // was opened for the file.
        for (Intent i; (i = Screens.nextStarted()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(i.getAction()));
        }
    }

    @Test
    public void decliningTheUpgradeClosesTheApp() {
        ApiServer server = TestServer.get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server.setAppVersion("2", server.host() + "/static/wufusxy.apk", "新版本");
        MainActivity main = Screens.start(MainActivity.class);
        ((AlertDialog) waitForDialog(AlertDialog.class)).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.waitUntil(main::isFinishing);
    }

    @Test
    public void mineTabLogsOutOnARefusedToken() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13900091006", "abc123");
        // Uses the same refused-token setup as in AccountJobsTest, this time seen from the mine
        // tab of MainActivity.
        server.member("13900091006").put("user_id", 1);
        MainActivity main = Screens.start(MainActivity.class);
        while (Screens.nextStarted() != null) {
            // the storage permission request of the update check
        }
        // Opening the mine tab makes the refused request, which must log out, open LoginActivity
        // and finish MainActivity.
        clickTab(main, 3);
        started(LoginActivity.class, Screens.waitForStarted());
        assertFalse(LoginUtils.isLogin());
        assertTrue(main.isFinishing());
    }
}
