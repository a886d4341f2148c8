/*
 * Robolectric tests that drive the order and payment screens against the stub API server and check
 * the rule and error paths the payment jobs depend on. Each test logs in its own member phone, so
 * orders and points kept in the shared server never mix between tests. Helpers from OrderJobsTest
 * create orders, open screens and wait on the main looper. Failures are produced by repointing the
 * "api.host" system property at a dead host or at a local HTTP server that answers HTML.
 * TestServer.get() is then called again before the step that is meant to reach the stub server.
 * The adapter tests bind one holder twice to imitate a recycled row.
 */
package com.fentaren.sxy.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.alipay.sdk.app.PayTask;
import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.CollectMoneyActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MyOrderActivity;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.activity.PayCodeActivity;
import com.fentaren.sxy.activity.PayRemoteActivity;
import com.fentaren.sxy.activity.PayRequestActivity;
import com.fentaren.sxy.adapter.MyClassAdapter;
import com.fentaren.sxy.adapter.MyOrderAdapter;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.RecyclerViewHolder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.fentaren.sxy.jobs.OrderJobsTest.CLASS_1;
import static com.fentaren.sxy.jobs.OrderJobsTest.CLASS_2;
import static com.fentaren.sxy.jobs.OrderJobsTest.PASSWORD;
import static com.fentaren.sxy.jobs.OrderJobsTest.createOrder;
import static com.fentaren.sxy.jobs.OrderJobsTest.idle;
import static com.fentaren.sxy.jobs.OrderJobsTest.openCollectMoney;
import static com.fentaren.sxy.jobs.OrderJobsTest.openMyOrders;
import static com.fentaren.sxy.jobs.OrderJobsTest.row;
import static com.fentaren.sxy.jobs.OrderJobsTest.waitForRow;
import static com.fentaren.sxy.jobs.OrderJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules and error paths the payment jobs rest on: a failed Alipay payment offers a retry, a
 * refused payment request takes its loading dialog down, remote pay needs a member's phone, a friend
 * without enough points is told so and one with just enough pays, points ticked on an unloaded
 * request and an unreadable pay request or cancel reply leave their screens up, and the order lists
 * reload on a pull after a failed first load, and keep a late list off a tab it was not asked for;
 * a recycled order row shows the order bound to it now.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /**
     * The stub server, whose orders and members are read and edited by member phone, so each test
     * uses numbers no other test touches.
     */
    ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void failedAlipayPaymentOffersARetryForTheAmountDue() {
        // The login comes before createOrder because the order belongs to the logged-in member;
        // later checks read it back as orders(phone).get(0).
        Members.logIn(server, "13911100001", PASSWORD);
        String id = createOrder("2", "");
        final CollectMoneyActivity screen = openCollectMoney(id, "2980.00", "2980.00", CLASS_2);
        // Set before the click so the Alipay payment started by btn_middle gets this stubbed
        // result; the toast and retry dialog asserted below are what the app shows for it.
        PayTask.setNextResultForTest("4000", "");
        Screens.click(screen, R.id.btn_middle);
        // The payment result arrives asynchronously, so the test waits until a dialog is actually
        // showing before reading the toast.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        Dialog retry = ShadowDialog.getLatestDialog();
        // Only "2980" is matched, so the assertion holds however the dialog formats the decimals
        // of the amount due.
        assertTrue(Screens.texts(retry.getWindow().getDecorView()).contains("2980"));
        OrderJobsTest.click(retry, R.id.btn_middle);      // 再付一次：代用品答用户取消
        // The retry click must dismiss the dialog at once, before the second attempt's result
        // comes back.
        assertFalse(retry.isShowing());
        OrderJobsTest.idle(1000);
        // After the second attempt settles, pay_status is still "0", its value on creation, so
        // neither attempt marked the order paid.
        assertEquals("0", server.orders("13911100001").get(0).getString("pay_status"));
    }

    @Test
    public void refusedPaymentRequestTakesTheLoadingDialogDown() {
        Members.logIn(server, "13911100002", PASSWORD);
        String id = createOrder("1", "");
        CollectMoneyActivity collect = openCollectMoney(id, "1980.00", "1980.00", CLASS_1);
        // The server is changed after the collect screen has loaded, so the screen still offers
        // payment but the server refuses the request.
        server.orders("13911100002").get(0).put("pay_status", "-1");      // 别处已取消
        server.orders("13911100002").get(0).put("order_status", "0");
        // Payment method 0 leads to PayCodeActivity, which the next line starts from the intent
        // the click recorded.
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_0);
        Screens.click(collect, R.id.btn_middle);
        final PayCodeActivity code = Screens.start(Screens.nextStarted());
        // The no-network layout is the screen's visible sign that the refused request has been
        // handled.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return code.findViewById(R.id.rl_no_net).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("支付失败，服务器异常", ShadowToast.getTextOfLatestToast());
        // The loading dialog shown for the request must be gone, not left spinning over the error
        // layout.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void remotePayNeedsAMembersMobile() {
        Members.logIn(server, "13911100003", PASSWORD);
        String id = createOrder("2", "");
        CollectMoneyActivity collect = openCollectMoney(id, "2980.00", "2980.00", CLASS_2);
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_1);
        Screens.click(collect, R.id.btn_middle);
        final PayRemoteActivity remote = Screens.start(Screens.nextStarted());
        // A seven-digit number fails the format check before any request is sent, so its toast is
        // asserted without waiting.
        Screens.type(remote, R.id.et_contacts, "1391110");
        Screens.click(remote, R.id.btn_submit);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // A well-formed but unregistered number passes the local check and goes to the server, so
        // the refusal toast below arrives asynchronously.
        Screens.type(remote, R.id.et_contacts, "13911100099");
        Screens.click(remote, R.id.btn_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "该手机号尚未注册，不能代付".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The remote pay screen stays open after the refusal so the member can enter another
        // number.
        assertFalse(remote.isFinishing());
    }

    @Test
    public void friendWithoutEnoughPointsIsToldSoAndPaysNothing() {
        OrderJobsTest.askFriendToPay("13911100004", "13911100005");
        PayRequestActivity request = OrderJobsTest.friendOpensRequest("13911100005");   // 200 注册积分，应付 1780.00
        // Ticking registered points makes them the means of payment; the 200 points cannot cover
        // 1780.00.
        Screens.click(request, R.id.sxy_confirm_order_checkbox_register_point);
        Screens.click(request, R.id.btn_pay);
        OrderJobsTest.click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_submit);
        // The confirm dialog has been answered, so the latest dialog is now the one that reports
        // too few points.
        Dialog points = ShadowDialog.getLatestDialog();
        assertTrue(points.isShowing());
        assertEquals("您的消费积分不足代付，是否重新选择代付？",
                ((TextView) points.findViewById(R.id.tv_description)).getText().toString());
        // Nothing moved on either side: the order stays unpaid and the friend keeps all 200
        // points.
        assertEquals("0", server.orders("13911100004").get(0).getString("pay_status"));
        assertEquals(200, server.member("13911100005").getIntValue("register_score"));
    }

    /** Points that just cover the amount due pay it. */
    @Test
    public void friendWithJustEnoughPointsPays() {
        OrderJobsTest.askFriendToPay("13911100010", "13911100011");
        // Exactly the 1780 due, so this checks the equal case counts as enough.
        server.member("13911100011").put("register_score", 1780);
        PayRequestActivity request = OrderJobsTest.friendOpensRequest("13911100011");
        Screens.click(request, R.id.sxy_confirm_order_checkbox_register_point);
        Screens.click(request, R.id.btn_pay);
        OrderJobsTest.click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(server.orders("13911100010").get(0).getString("pay_status"));
            }
        });
        // The points are spent in full: 1780 held minus 1780 due leaves 0.
        assertEquals(0, server.member("13911100011").getIntValue("register_score"));
    }

    /** Points ticked on a request that could not be loaded leave the screen up; it can't be paid. */
    @Test
    public void pointsTickedOnARequestThatFailedToLoadLeaveTheScreenUp() {
        OrderJobsTest.askFriendToPay("13911100007", "13911100008");
        // This first open succeeds and is used only for its intent, which is restarted below while
        // the server is unreachable.
        PayRequestActivity loaded = OrderJobsTest.friendOpensRequest("13911100008");
        System.setProperty("api.host", "http://127.0.0.1:1");      // 服务连不上
        final PayRequestActivity request = Screens.start(loaded.getIntent());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return request.getString(R.string.load_data_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The stub server is back before the clicks, so the refusal that follows comes from the
        // failed load and not from a dead connection.
        TestServer.get();
        Screens.click(request, R.id.sxy_confirm_order_checkbox_register_point);
        Screens.click(request, R.id.btn_pay);
        assertEquals("数据获取失败，不能代付", ShadowToast.getTextOfLatestToast());
    }

    /** A cancel reply that can't be read (a gateway's page) is told as a failed cancel; the order stays open. */
    @Test
    public void unreadableCancelReplyIsToldAsAFailedCancel() throws IOException {
        Members.logIn(server, "13911100009", PASSWORD);
        String id = createOrder("1", "");
        // The detail screen is opened before the gateway starts so its own load reaches the stub
        // server.
        MyOrderDetailActivity detail = OrderJobsTest.openDetail(id);
        HttpServer gateway = gateway();
        Screens.click(detail, R.id.cancel);
        // Confirming the cancel dialog sends the cancel request, which the gateway answers with
        // HTML.
        OrderJobsTest.click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "订单取消失败，请重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Stopped with no delay; the order below is read from the stub server object, not over
        // HTTP.
        gateway.stop(0);
        assertFalse(detail.isFinishing());
        // The order was not cancelled, so its pay status is still the "0" it was created with.
        assertEquals("0", server.orders("13911100009").get(0).getString("pay_status"));
    }

    /** A pay request whose reply can't be read (a gateway's page) says the load failed and stays up. */
    @Test
    public void unreadablePayRequestReplySaysTheLoadFailed() throws IOException {
        OrderJobsTest.askFriendToPay("13911100012", "13911100013");
        PayRequestActivity loaded = OrderJobsTest.friendOpensRequest("13911100013");
        // From here every request goes to the gateway, so the restarted screen's load gets an HTML
        // page.
        HttpServer gateway = gateway();
        final PayRequestActivity request = Screens.start(loaded.getIntent());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return request.getString(R.string.load_data_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        gateway.stop(0);
        // The screen stays open after the failed load instead of closing itself.
        assertFalse(request.isFinishing());
    }

    /** Points the app at a gateway that answers every request with an HTML page. */
    static HttpServer gateway() throws IOException {
        // Port 0 makes the system choose a free port; a backlog of 0 takes the system default.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Status 200 with length 0 sends a chunked body of any length, so the failure must
                // come from reading the page, not from the status code.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write("<html>502 Bad Gateway</html>".getBytes("UTF-8"));
                // Closing the exchange ends the chunked body and frees the connection.
                exchange.close();
            }
        });
        gateway.start();
        // The real port is known only after binding, so the address is read back from the started
        // server.
        System.setProperty("api.host", "http://127.0.0.1:" + gateway.getAddress().getPort());
        return gateway;
    }

    /** With the server down on the first load, my classes and my orders load on the next pull. */
    @Test
    public void aPullAfterAFailedFirstLoadLoadsMyClassesAndMyOrders() {
        Members.logIn(server, "13911100006", PASSWORD);
        createOrder("1", "");
        System.setProperty("api.host", "http://127.0.0.1:1");      // 服务连不上
        // Main screen's first load runs against the dead host; the tab click picks the list that
        // pullAfterFailure refreshes.
        MainActivity main = Screens.start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        pullAfterFailure(main);
        // pullAfterFailure leaves the app on the stub server, so the dead host is set again before
        // MyOrderActivity's first load.
        System.setProperty("api.host", "http://127.0.0.1:1");
        pullAfterFailure(Screens.start(MyOrderActivity.class));
    }

    /**
     * Both screens hold their list under R.id.recyc_myclass_content, which is why one helper
     * serves them.
     */
    static void pullAfterFailure(final android.app.Activity screen) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The reload hint toast marks the first load as failed and handled.
                return screen.getString(R.string.reload_hint).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The toast is cleared so a later wait cannot match the hint left by this screen.
        ShadowToast.reset();
        TestServer.get();
        ((LRecyclerView) screen.findViewById(R.id.recyc_myclass_content)).refresh();
        // The pulled list must now show the class of the order created by the test.
        waitForRow(screen, CLASS_1);
    }

    /** Unpaid orders pulled on the first tab that answer after the member went to the paid tab stay off it. */
    @Test
    public void anAnswerForATabLeftBehindStaysOffTheNewTab() throws InterruptedException {
        Members.logIn(server, "13911100014", PASSWORD);
        createOrder("2", "");
        MyOrderActivity screen = openMyOrders();
        waitForRow(screen, CLASS_2);
        // A second load of the unpaid tab is started while that tab is still selected.
        screen.onRefresh();
        // Polls at most 500 times 10 ms, about 5 s, and stops as soon as the main looper has work
        // queued.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);       // 直到未付款页的回复排上主线程
        }
        synchronized (server) {     // 已付款页的回复晚于它
            ((TabLayout) screen.findViewById(R.id.tb_myclass_title)).getTabAt(1).select();
            // Idling runs the queued reply from the unpaid tab after the paid tab is selected; its
            // unpaid CLASS_2 row must not land on the paid tab.
            idle(50);
            assertNull(row(screen, CLASS_2));
        }
    }

    /** A row first bound to a paid order, then to an unpaid one, has its cancel button beside the pay button again. */
    @Test
    public void aRecycledUnpaidOrderRowKeepsCancelBesideThePayButton() {
        Activity host = OrderJobsTest.host();
        // Both order types are checked, since each may lay out its buttons differently.
        for (String type : new String[]{"0", "1"}) {
            MyOrderAdapter adapter = new MyOrderAdapter(host, null);
            List<ItemTypeProvider> rows = new ArrayList<>();
            rows.add(orderRow("{order_type:'" + type + "',pay_status:'1'}"));
            adapter.setDataList(rows);
            // One holder is created for the first row's view type and bound twice, as a recycled
            // row would be.
            RecyclerViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), adapter.getItemViewType(0));
            adapter.onBindViewHolder(holder, 0);
            // Row 0 becomes the same order unpaid before the second bind onto the holder laid out
            // for a paid order.
            rows.set(0, orderRow("{order_type:'" + type + "',pay_status:'0'}"));
            adapter.onBindViewHolder(holder, 0);
            // Measured at an exact width of 1080 with free height, then laid out, so getLeft and
            // getRight return real positions instead of 0.
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            holder.itemView.layout(0, 0, 1080, holder.itemView.getMeasuredHeight());
            View cancel = holder.itemView.findViewById(R.id.btn_cancel_order);
            // The order type is the failure message, naming which type broke; the cancel button
            // must end at or before the pay button's left edge.
            assertTrue(type, cancel.getRight() <= holder.itemView.findViewById(R.id.btn_to_pay).getLeft());
        }
    }

    /** A class row first bound to a cancelled order, then to an attended one, shows the attended icon. */
    @Test
    public void aRecycledAttendedClassRowShowsTheAttendedIcon() {
        Activity host = OrderJobsTest.host();
        List<OrderListItem> rows = new ArrayList<>();
        rows.add(orderRow("{pay_status:'-1'}"));
        MyClassAdapter adapter = new MyClassAdapter(host, rows, null, true);
        // View type 0 is the only one the class adapter is asked for here.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.iv_attended);
        // The drawable is captured from the freshly inflated row before any bind and taken as the
        // attended icon.
        Drawable attended = icon.getDrawable();
        // The cancelled order is bound first and may replace the icon's drawable.
        adapter.onBindViewHolder(holder, 0);
        rows.set(0, orderRow("{attend_status:'2'}"));
        adapter.onBindViewHolder(holder, 0);
        // The very same drawable instance must be back after the attended order is bound.
        assertSame(attended, icon.getDrawable());
    }

    /** An order row of class 1, not begun, open, with the given fields over those. */
    static OrderListItem orderRow(String fields) {
        // Defaults for a row; fastjson's lenient parser accepts the single-quoted, unquoted-key
        // text.
        JSONObject row = JSON.parseObject("{order_type:'0',pay_status:'0',close_status:'1',attend_status:'1',refund_status:'0',"
                + "begin_time:'0',end_time:'0',class_item:{course_name:'" + CLASS_1 + "',unit_price:'1980.00',video_time_count:6}}");
        // putAll replaces top-level keys only, so a caller's class_item would replace the default
        // one whole.
        row.putAll(JSON.parseObject(fields));
        // Converted to the bean both adapters take, so the tests bind rows shaped like real list
        // items.
        return row.toJavaObject(OrderListItem.class);
    }
}
