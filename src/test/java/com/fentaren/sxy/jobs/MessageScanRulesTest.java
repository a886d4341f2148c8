/*
 * Drives the scan, camera-permission, message-list and browser screens under Robolectric against
 * the shared local API server, checking toasts, dialogs, started intents and the server's own
 * records. Each test gets the server from TestServer, starts screens with Screens.start and
 * follows each hand-off through the intent recorded by Screens.nextStarted or
 * Screens.waitForStarted. Helpers from MessageScanJobsTest do several jobs: they feed a decoded
 * album picture to the scanner, answer pending permission requests, turn the main looper, and find
 * list rows and the browser's WebView. Results that arrive after an asynchronous request are
 * polled with Screens.waitUntil or waitForDialog rather than read at once. The class runs in
 * Robolectric's native graphics mode.
 */
package com.fentaren.sxy.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.BrowserActivity;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MessageActivity;
import com.fentaren.sxy.activity.MyCaptureActivity;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.activity.PayRequestActivity;
import com.fentaren.sxy.activity.RegisterActivity;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.thirdpart.zxing.CameraManager;
import com.fentaren.sxy.utils.ActivityNavigator;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.CaptchaManager;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.raltedex.library.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import static com.fentaren.sxy.jobs.MessageScanJobsTest.answerPermissions;
import static com.fentaren.sxy.jobs.MessageScanJobsTest.idle;
import static com.fentaren.sxy.jobs.MessageScanJobsTest.inner;
import static com.fentaren.sxy.Screens.waitForDialog;
import static com.fentaren.sxy.Members.postAs;
import static com.fentaren.sxy.jobs.MessageScanJobsTest.row;
import static com.fentaren.sxy.jobs.MessageScanJobsTest.scanFromAlbum;
import static com.fentaren.sxy.jobs.MessageScanJobsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths under issue 12's jobs: scanned content kinds, camera permission, messages, browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageScanRulesTest {

    /** Logged out, a scanned invite code opens RegisterActivity, and the member registered there carries the decoded code on the server. */
    @Test
    public void aScannedInviteCodeGoesWithTheRegistration() {
        // The server is kept so the test can read the SMS code it issued and the member record it
        // later creates.
        final ApiServer server = TestServer.get();
        MyCaptureActivity scan = Screens.start(MyCaptureActivity.class);
        // The member code is URL-encoded, so %20 becomes a space. Both the toast and the stored
        // recommend_code therefore read "88 66", which shows that the scanner decodes the
        // parameter before passing it on.
        scanFromAlbum(scan, "http://h5.example/H5?memberCode=88%2066");
        assertEquals("邀请码：88 66", ShadowToast.getTextOfLatestToast());
        // The scan screen handed off to RegisterActivity. Starting that screen from the recorded
        // intent keeps whatever the scan put into it.
        RegisterActivity register = Screens.start(Screens.nextStarted());
        Screens.type(register, R.id.edit_phone_num, "13912000104");
        Screens.click(register, R.id.tv_send_yzm);
        // Sending the code is asynchronous, so the test polls until the server has recorded a code
        // for this number before typing it in.
        Screens.waitUntil(() -> server.smsCode("13912000104") != null);
        Screens.type(register, R.id.edit_phone_code, server.smsCode("13912000104"));
        Screens.type(register, R.id.edit_password, "abc12345");
        Screens.type(register, R.id.edit_password1, "abc12345");
        // The image captcha comes from the CaptchaManager singleton, so its current code is the
        // one the form checks against.
        Screens.type(register, R.id.edit_num_code, CaptchaManager.getInstance().getCode());
        Screens.click(register, R.id.regist);
        // Registration goes out asynchronously, so the test waits until the server knows the
        // member before reading its fields.
        Screens.waitUntil(() -> server.member("13912000104") != null);
        assertEquals("88 66", server.member("13912000104").getString("recommend_code"));
    }

    /** Logged out: a pay code opens PayRequestActivity, other text offers to open it as a link. */
    @Test
    public void scannedContentKinds() {
        TestServer.get();
        MyCaptureActivity scan = Screens.start(MyCaptureActivity.class);
        // A query string with type=XY_SCAN_ORDER counts as a pay code even when logged out. It is
        // passed on whole as the "content" extra of PayRequestActivity.
        scanFromAlbum(scan, "type=XY_SCAN_ORDER&order_id=5&pay_id=6");
        Intent pay = Screens.nextStarted();
        assertEquals(PayRequestActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("type=XY_SCAN_ORDER&order_id=5&pay_id=6", pay.getStringExtra("content"));

        // The test starts a fresh scan screen because the previous one has already handed off to
        // the pay screen.
        scan = Screens.start(MyCaptureActivity.class);
        // Plain text is neither a pay code nor a link. The scanner shows it in a dialog whose
        // positive button tries to open it as a URL.
        scanFromAlbum(scan, "just text");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("just text", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // "just text" fails the URL check, so opening it only shows a toast and the scan screen
        // stays open for the next scan.
        assertEquals("该链接不是合法的URL", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // The same scan screen is reused. A real https link passes the check, so the positive
        // button fires ACTION_VIEW with the text as data and finishes the scan.
        scanFromAlbum(scan, "https://example.com/a?b=1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/a?b=1", view.getDataString());
        assertTrue(scan.isFinishing());
    }

    /** A picture without a code shows "Scan failed!"; a sign-in code sends a logged-out user to login, and a member not enrolled gets the server's message, whose confirm closes the scan. */
    @Test
    public void scanFailuresAndSignInErrors() {
        ApiServer server = TestServer.get();
        MyCaptureActivity scan = Screens.start(MyCaptureActivity.class);
        // Passing null stands for a picture in which no code was found.
        scanFromAlbum(scan, null);
        assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());

        // This is a sign-in link on the app's own host, for class 2.
        String signIn = AppConfig.getHostURL() + "/apiTwoPOne/class/sign-in?class=2";
        scanFromAlbum(scan, signIn);
        // When logged out, a sign-in code leads to LoginActivity and no sign-in request is made.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        // After logging in, the member is still not enrolled in class 2, so the server refuses the
        // sign-in.
        Members.logIn(server, "13912000101", "abc12345");
        scan = Screens.start(MyCaptureActivity.class);
        scanFromAlbum(scan, signIn);
        // The refusal arrives asynchronously as a ConfirmDialog, and waitForDialog waits until it
        // is showing.
        android.app.Dialog prompt = waitForDialog(ConfirmDialog.class);
        // The message text is the first child of the dialog's custom content layout.
        assertEquals("您没有报名该课程，不能签到", ((TextView) ((ViewGroup) prompt.findViewById(R.id.lib_dialog_custom_ll_content))
                .getChildAt(0)).getText().toString());
        prompt.findViewById(R.id.lib_dialog_custom_tv_confirm).performClick();
        assertTrue(scan.isFinishing());
    }

    /** The flash switch turns the camera's torch on and off through CameraManager. */
    @Test
    public void flashSwitchDrivesTheCamera() {
        TestServer.get();
        MyCaptureActivity scan = Screens.start(MyCaptureActivity.class);
        // The preview SurfaceView is reached as the first child of the first child of the content
        // view, so a change to the capture layout changes this path.
        SurfaceView surface = (SurfaceView) ((ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The fake holder never creates a surface by itself, so its callbacks are called by hand.
        // surfaceCreated is what leads CameraManager to open the camera read below.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The opened Camera is read from CameraManager's private "camera" field.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Parameters parameters = camera.getParameters();
        // Torch and off are declared as supported flash modes so the switch has modes to move
        // between.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);

        // The switch toggles on each click: the first click sets torch mode and the second sets it
        // back to off.
        scan.findViewById(R.id.cb_light_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        scan.findViewById(R.id.cb_light_switch).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    /** Camera denied: a toast; denied before: the rationale dialog; never ask again: the settings dialog. */
    @Test
    public void cameraPermissionDenialPaths() {
        TestServer.get();
        MainActivity main = Screens.start(MainActivity.class);
        // The first pending request is answered here so that the answers below go to the camera
        // request started by the scan button.
        answerPermissions(main, PackageManager.PERMISSION_DENIED);   // the storage request of the update check
        // The scan button lives in the home fragment, which is looked up by its tag.
        View scanButton = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.img_btn_right);

        scanButton.performClick();
        // With the rationale flag true, this first denial produces a toast that points the user to
        // the settings screen.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertEquals(main.getString(R.string.app_name) + "运行缺少相机权限。\n请点击设置-权限-打开所需权限",
                ShadowToast.getTextOfLatestToast());

        idle();   // ButterKnife lets the next click through after the looper turns
        // The rationale flag is still true, so this click shows the rationale dialog before asking
        // again.
        scanButton.performClick();
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.proceed), rationale.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Choosing proceed on the rationale dialog sends a new camera request.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // A denial while the rationale flag is false is treated as "never ask again".
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // answerPermissions returns the permissions it answered. The first one being CAMERA shows
        // that proceed really issued a new request.
        assertEquals(Manifest.permission.CAMERA, answerPermissions(main, PackageManager.PERMISSION_DENIED)[0]);
        android.support.v7.app.AlertDialog never = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // A second dialog, separate from the rationale and currently showing, offers the settings
        // button.
        assertTrue(never != rationale && never.isShowing());
        assertEquals(main.getString(R.string.setting), never.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    /** A failed load does not block the next pull; a paid-for notice shows unread, its mark button toggles read on the server, and it opens its order's detail. */
    @Test
    public void messageReloadMarkAndOrderNotice() {
        ApiServer server = TestServer.get();
        final MessageActivity screen = Screens.start(MessageActivity.class);   // logged out: the list load fails
        // Waiting for the LOAD_FAILED toast confirms the first load failed. The refresh below must
        // still load, showing that one failure does not block later pulls.
        AccountJobsTest.waitForToast(HttpClient.LOAD_FAILED);
        Members.logIn(server, "13912000102", "abc12345");
        Members.register(server, "13912000103", "abc12345");
        // These points fund the replace-pay below, which uses use_score "register".
        server.member("13912000103").put("register_score", 5000);
        JSONObject order = (JSONObject) postAs(server, "13912000102", "/apiTwoPOne/order/create", "class_id", "1",
                "id_name", "张三", "id_number", "110101199003077777", "mobile", "13912000102");
        // do-pay returns a pay code in the same query form the scanner reads. getValueByName pulls
        // order_id and pay_id out of it.
        String payCode = (String) postAs(server, "13912000102", "/apiTwoPOne/pay/do-pay", "order_sn", order.getString("order_sn"),
                "payment_id", "2");
        String orderId = AppUtils.getValueByName(payCode, "order_id");
        // The second member pays the first member's order with points. Afterwards the owner's
        // first server message is the paid-for notice that the row shows.
        postAs(server, "13912000103", "/apiTwoPOne/pay/replace-pay", "order_id", orderId,
                "pay_id", AppUtils.getValueByName(payCode, "pay_id"), "use_score", "register");

        ((LRecyclerView) screen.findViewById(R.id.recyclerview)).refresh();
        // After the refresh, row 0 is that notice. The visible iv_isRead dot and the "mark as
        // read" label show that it is unread.
        View row = row(screen, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_isRead).getVisibility());
        assertEquals("标记为已读", ((TextView) row.findViewById(R.id.btnUnRead)).getText().toString());
        // Marking it read changes the server record. On this server, isRead "0" is the read state,
        // which is what the wait checks.
        row.findViewById(R.id.btnUnRead).performClick();
        final JSONObject message = server.messages("13912000102").get(0);
        // The condition also requires exactly one item and the flipped label, so the toggle must
        // redraw the row without duplicating it.
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(message.getString("isRead")) && inner(screen).getItemCount() == 1
                        && "标记为未读".equals(((TextView) row(screen, 0).findViewById(R.id.btnUnRead)).getText().toString());
            }
        });

        // Tapping the row content opens MyOrderDetailActivity, with key_id equal to the order id
        // taken from the pay code.
        row(screen, 0).findViewById(R.id.rl_swipe_content).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("key_id"));
    }

    /** Logged out, an H5 page gets user_id=# and no cookie; a link outside H5 loads unchanged; only the page's own failure shows the error. */
    @Test
    public void browserLoggedOutAndOtherLinks() {
        TestServer.get();
        Activity host = Robolectric.setupActivity(Activity.class);
        // The page URL already has a query, so anything the browser adds must be joined with "&".
        String page = AppConfig.H5_BASE_URL + "page/help?x=1";
        ActivityNavigator.startToLink(host, page);
        // startToLink's intent is started, and the URL the WebView last loaded is read from its
        // shadow.
        String loaded = shadowOf(webView((BrowserActivity) Screens.start(Screens.waitForStarted()))).getLastLoadedUrl();
        // When logged out, the browser appends &token= followed by 32 hex digits and then more
        // digits, and finally &user_id=#.
        assertTrue(loaded, loaded.matches(java.util.regex.Pattern.quote(page) + "&token=[0-9a-f]{32}\\d+&user_id=#"));
        // No cookie is set for that URL when nobody is logged in.
        assertNull(CookieManager.getInstance().getCookie(loaded));

        ActivityNavigator.startToLink(host, "https://example.com/page?x=1");
        BrowserActivity browser = Screens.start(Screens.waitForStarted());
        WebView view = webView(browser);
        // A link outside H5_BASE_URL is loaded exactly as given.
        assertEquals("https://example.com/page?x=1", shadowOf(view).getLastLoadedUrl());

        // an image of the page fails: the page still shows; the page itself fails: the error shows
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, page, null);
        // The proxied request answers false to every method, so isForMainFrame is false. This
        // reports a failed subresource, which must leave the error view hidden.
        client.onReceivedError(view, (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false), null);
        client.onPageFinished(view, page);
        assertEquals(View.GONE, browser.findViewById(R.id.rl_data_error).getVisibility());
        // The older onReceivedError(int, String, String) form reports a failure of the page
        // itself, so once the page finishes, the error layout shows.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", page);
        client.onPageFinished(view, page);
        assertEquals(View.VISIBLE, browser.findViewById(R.id.rl_data_error).getVisibility());
    }
}
