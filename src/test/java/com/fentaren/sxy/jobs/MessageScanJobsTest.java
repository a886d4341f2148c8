/*
 * Drives the message list, the QR pay and sign-in scans, push handling and the in-app browser end
 * to end under Robolectric with native graphics, so bitmaps hold real pixels. Tests set up state
 * through the server or through API posts made as another member, then check the screens and read
 * the server's records back. The helpers feed the screens inputs they would get from the system: a
 * finger drag, an image picked from the album, an answer to a permission request, a laid-out list
 * row. QR images are made with ZXing and pass through the same album pick the scan screen uses.
 */
package com.fentaren.sxy.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.BrowserActivity;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.CollectMoneyActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MessageActivity;
import com.fentaren.sxy.activity.MyCaptureActivity;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.activity.PayCodeActivity;
import com.fentaren.sxy.activity.PayRequestActivity;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.ActivityNavigator;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.view.dialog.JoinClassSuccessDialog;
import com.fentaren.sxy.view.dialog.PaySuccessNotifyDialog;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaren.sxy.Members.postAs;
import static com.fentaren.sxy.Screens.waitForDialog;

/** Issue 12's jobs, each end to end against the local API server: messages, QR scan, in-app browser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageScanJobsTest {

    /** A friend's remote-pay request shows in the list; opening it hands its content to PayRequestActivity and marks it read; deleting removes it on the server. */
    @Test
    public void messagesListOpenAndDelete() {
        // The first member only exists on the server; the second is the one logged in, so the app
        // shows the second member's messages.
        ApiServer server = TestServer.get();
        Members.register(server, "13912000001", "abc12345");
        Members.logIn(server, "13912000002", "abc12345");
        JSONObject order = (JSONObject) postAs(server, "13912000001", "/apiTwoPOne/order/create", "class_id", "1",
                "id_name", "张三", "id_number", "110101199003077777", "mobile", "13912000001");
        // Paying with payment_id 3 and a friend's mobile sends the request to that friend as a
        // message.
        postAs(server, "13912000001", "/apiTwoPOne/pay/do-pay", "order_sn", order.getString("order_sn"),
                "payment_id", "3", "friend_mobile", "13912000002");

        final MessageActivity screen = Screens.start(MessageActivity.class);
        View row = row(screen, 0);
        assertTrue(Screens.texts(screen), Screens.texts(screen).contains("代付请求"));
        row.findViewById(R.id.rl_swipe_content).performClick();
        Intent pay = Screens.nextStarted();
        // Opening a row starts PayRequestActivity with the message's requestBody as its content.
        assertEquals(PayRequestActivity.class.getName(), pay.getComponent().getClassName());
        final JSONObject message = server.messages("13912000002").get(0);
        assertEquals(message.getString("requestBody"), pay.getStringExtra("content"));
        // Polls the server's message until its isRead field becomes "0".
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getString("isRead").equals("0");
            }
        });

        row(screen, 0).findViewById(R.id.btnDelete).performClick();
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is gone once the inner adapter is empty; the server copy is checked
                // afterwards.
                return inner(screen).getItemCount() == 0;
            }
        });
        assertTrue(server.messages("13912000002").isEmpty());
    }

    /** A finger pulling the message list down at its top reloads it from the server; the same pull further down does not. */
    @Test
    public void pullingTheListDownAtItsTopReloadsIt() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13912000005", "abc12345");
        // 30 messages make the list long enough to scroll away from its top.
        for (int i = 0; i < 30; i++) {
            server.addMessage("13912000005", 9, "代付成功", "消息" + i, "type=9&order_id=1");
        }
        final MessageActivity screen = Screens.start(MessageActivity.class);
        // Waits for the first row so the list has loaded before the new message is added.
        row(screen, 0);
        server.addMessage("13912000005", 9, "代付成功", "新消息", "type=9&order_id=1");
        drag(messageList(screen));
        // The pull at the top reloads, so the list grows to 31 including the message added after
        // the first load.
        Screens.waitUntil(() -> inner(screen).getItemCount() == 31);

        // Scrolls far past the end so the list is no longer at its top.
        messageList(screen).scrollBy(0, 100000);
        server.addMessage("13912000005", 9, "代付成功", "又一条", "type=9&order_id=1");
        drag(messageList(screen));
        // The idle time gives a reload the chance to happen; the count must stay at 31.
        OrderJobsTest.idle(500);
        assertEquals(31, inner(screen).getItemCount());
    }

    /** A finger's drag 300 px down the view: DOWN, MOVEs, UP. */
    static void drag(View view) {
        // The finger goes down at y 100, moves through 150, 200, 300 and 400, and lifts at 400:
        // 300 px down at x 500.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {100, 150, 200, 300, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            // Events are 20 ms apart, and the main looper is drained after each one so the list
            // handles it before the next.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, actions[i], 500, ys[i], 0));
            idle();
        }
    }

    /** Member A shows the pay QR code, member B scans it and pays with points; the push of A's message moves A's QR screen on to the order and shows the message, whose 确定 opens the paid order and marks the message seen. */
    @Test
    public void paySuccessPushMovesThePayCodeOnAndShowsTheMessage() {
        final ApiServer server = TestServer.get();
        Members.register(server, "13912000007", "abc12345");
        // The registered member gets 5000 register points to pay with; the logged-in member is the
        // one who shows the code.
        server.member("13912000007").put("register_score", 5000);
        Members.logIn(server, "13912000006", "abc12345");
        String id = OrderJobsTest.createOrder("1", "");
        CollectMoneyActivity collect = OrderJobsTest.openCollectMoney(id, "1980.00", "1980.00", OrderJobsTest.CLASS_1);
        // Choosing method 0 and pressing the middle button opens the pay code screen instead of an
        // outside payment.
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_0);
        Screens.click(collect, R.id.btn_middle);
        final PayCodeActivity code = Screens.start(Screens.nextStarted());
        // The code image is set asynchronously, so the test waits until the ImageView has a
        // drawable.
        Screens.waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null);

        // The scan reads the image file the pay code screen wrote, at its cache directory path
        // with "paycode" appended.
        scanFile(Screens.start(MyCaptureActivity.class), new File(code.getCacheDir() + "paycode"));     // B's app
        String scanned = Screens.nextStarted().getStringExtra("content");
        // order_id and pay_id are read from the scanned text's query values and posted as the
        // other member, paying with register points.
        postAs(server, "13912000007", "/apiTwoPOne/pay/replace-pay", "order_id", AppUtils.getValueByName(scanned, "order_id"),
                "pay_id", AppUtils.getValueByName(scanned, "pay_id"), "use_score", "register");

        final JSONObject message = server.messages("13912000006").get(0);    // JPush's part: it arrives as a custom message
        // The broadcast carries JPush's received-message action, the app's package as category and
        // the message JSON as its extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.fentaren.sxy").putExtra(JPushInterface.EXTRA_MESSAGE, message.toJSONString()));
        idle();
        // Receiving the push closes the pay code screen and opens the order's detail.
        assertTrue(code.isFinishing());
        assertEquals(id, Screens.nextStarted().getStringExtra(MyOrderDetailActivity.KEY_ID));
        Dialog dialog = waitForDialog(PaySuccessNotifyDialog.class);
        assertEquals(message.getString("content"), ((TextView) dialog.findViewById(R.id.tv_user_name)).getText().toString());
        // The dialog's OK button opens the order detail, which must show it as paid.
        dialog.findViewById(R.id.btn_ok).performClick();
        Screens.waitForText(Screens.start(Screens.nextStarted()), "已支付");
        // Confirming the dialog also updates the message on the server, whose status ends as "3".
        Screens.waitUntil(() -> "3".equals(message.getString("status")));
    }

    /** Home's scan button asks for the camera, then a class sign-in QR picked from the album signs in on the server and offers the class. */
    @Test
    public void scanSignInFromHomeOpensClassDetail() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13912000003", "abc12345");
        // The points let the class order below be created already paid.
        server.member("13912000003").put("register_score", 5000);
        postAs(server, "13912000003", "/apiTwoPOne/order/create", "class_id", "1", "id_name", "张三",
                "id_number", "110101199003077777", "mobile", "13912000003", "use_score", "register");

        MainActivity main = Screens.start(MainActivity.class);
        // MainActivity asks for storage on start; that request is denied so the camera request is
        // the next one pending.
        answerPermissions(main, PackageManager.PERMISSION_DENIED);   // the storage request of the update check
        main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.img_btn_right).performClick();
        // The permission is granted in the shadow application as well as answered, so later
        // permission checks pass too.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(Manifest.permission.CAMERA, answerPermissions(main, PackageManager.PERMISSION_GRANTED)[0]);
        Intent next = Screens.nextStarted();
        // Permission requests also start intents with no component; those are skipped until the
        // scan screen's intent comes.
        while (next.getComponent() == null) {   // the system permission screens
            next = Screens.nextStarted();
        }
        MyCaptureActivity scan = Screens.start(next);

        // The QR text is the server's sign-in URL for class 1.
        scanFromAlbum(scan, AppConfig.getHostURL() + "/apiTwoPOne/class/sign-in?class=1");
        waitForDialog(JoinClassSuccessDialog.class).findViewById(R.id.tv_to_class_details).performClick();
        // Signing in updates the member's order on the server, whose attend_status becomes "2".
        assertEquals("2", server.orders("13912000003").get(0).getString("attend_status"));
        Intent detail = Screens.nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(ClassDetailActivity.CLASS_ID_EXTRA, 0));
        // Leaving for the class detail closes the scan screen.
        assertTrue(scan.isFinishing());
    }

    /** A logged-in member's H5 page link opens in the in-app browser with token and user_id appended and set as cookies. */
    @Test
    public void browserLoadsH5LinkWithLogin() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13912000004", "abc12345");
        String link = AppConfig.H5_BASE_URL + "page/news?id=7";
        // A bare activity is the starting point, so the link goes through ActivityNavigator as any
        // screen would send it.
        ActivityNavigator.startToLink(Robolectric.setupActivity(Activity.class), link);
        BrowserActivity browser = Screens.start(Screens.waitForStarted());

        String loaded = shadowOf(webView(browser)).getLastLoadedUrl();
        String uid = String.valueOf(LoginUtils.getUid());
        // The link already has a query, so the token and user id are added with &: a 32-digit hex
        // part followed by digits, then the user's uid.
        assertTrue(loaded, loaded.matches(java.util.regex.Pattern.quote(link) + "&token=[0-9a-f]{32}\\d+&user_id=" + uid));
        String cookies = CookieManager.getInstance().getCookie(loaded);
        assertTrue(cookies, cookies.contains("user_id=" + uid) && cookies.matches(".*token=[0-9a-f]{32}\\d+.*"));
    }

    // ------------------------------------------------------------------ helpers of this class

    /** Picks, as the album would return it, a PNG holding a QR code of the text (a blank one for null). */
    static void scanFromAlbum(MyCaptureActivity scan, String text) {
        try {
            // A BitMatrix made with only a size has no bits set, so a null text gives an all-white
            // image without a code.
            BitMatrix matrix = text == null ? new BitMatrix(400) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // Set bits become opaque black pixels and the rest opaque white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
                }
            }
            File file = File.createTempFile("qrcode", ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            scanFile(scan, file);
        } catch (Exception e) {
            // Any IO or encoding failure is rethrown as an AssertionError, so the test fails with
            // that cause.
            throw new AssertionError(e);
        }
    }

    /** Picks the image file, as the album would return it. */
    static void scanFile(MyCaptureActivity scan, File file) {
        // selectImageFromAlbum must start a pick activity for result; the test reads that pending
        // request back from the shadow.
        scan.selectImageFromAlbum();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picked file comes back as a file URI in the result's data, as an album app would
        // send it.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static RecyclerView messageList(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.recyclerview);
    }

    /** The screen's MessageAdapter, inside the LRecyclerView's wrapper. */
    static RecyclerView.Adapter inner(Activity screen) {
        // Fails with a ClassCastException if the list's adapter is not an LRecyclerViewAdapter.
        return ((LRecyclerViewAdapter) messageList(screen).getAdapter()).getInnerAdapter();
    }

    /** Waits for the message row at that position (the list's header comes first) and returns it. */
    static View row(final Activity screen, final int position) {
        final RecyclerView list = messageList(screen);
        Screens.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll measures and lays the list out at a fixed 1080 by 1920, so view
                // holders exist for the rows that have arrived.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                // Position + 1 skips the header at adapter position 0.
                return inner(screen).getItemCount() > position && list.findViewHolderForAdapterPosition(position + 1) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    /** Answers the activity's pending system permission request as Android does, and returns the names asked for. */
    static String[] answerPermissions(Activity activity, int result) {
        // Throws a NullPointerException if the activity has no pending request.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        // Every permission asked for gets the same answer.
        Arrays.fill(results, result);
        // The names are sent back with the results in the same extras the request used, as the
        // system's permission screen returns them.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return names;
    }

    static void idle() {
        // Runs every task already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static WebView webView(BrowserActivity browser) {
        // The WebView is the container's first child.
        return (WebView) ((FrameLayout) browser.findViewById(R.id.fl_container)).getChildAt(0);
    }
}
