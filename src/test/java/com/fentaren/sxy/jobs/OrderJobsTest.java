/*
 * Runs the order and payment screens end to end under Robolectric against the shared stub API
 * server. Each test sets up orders by posting order/create directly, then lists, opens, cancels
 * and pays them through the real activities. It checks both the shown text and the server's order
 * and member records. The helpers at the bottom are shared by all tests: createOrder posts as the
 * member LoginUtils reports, openDetail and openCollectMoney start screens from a plain host
 * activity and follow the recorded intent, row finds a shown list row holding a text, and
 * waitUntil and idle poll while moving the main looper's clock in 20 ms steps. askFriendToPay and
 * friendOpensRequest are static and use no instance state.
 */
package com.fentaren.sxy.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.CollectMoneyActivity;
import com.fentaren.sxy.activity.ContactsActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MyOrderActivity;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.activity.PayCodeActivity;
import com.fentaren.sxy.activity.PayRemoteActivity;
import com.fentaren.sxy.activity.PayRequestActivity;
import com.fentaren.sxy.activity.PaySuccActivity;
import com.fentaren.sxy.fragment.MyClassChildFragment;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders and payment, one test per job of issue 11, driven through the screens against the local
 * API server. Orders are made as ConfirmOrderActivity makes them (order/create with the member's
 * token). Class 1 (门店运营实战班, 1980.00) and class 2 (新零售营销班, 2980.00) have not begun.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Every member in these tests is registered or logged in with this password.
     */
    static final String PASSWORD = "abc123";
    /**
     * The class names are what the list rows show, so row and waitForRow find orders by these
     * texts.
     */
    static final String CLASS_1 = "门店运营实战班";
    static final String CLASS_2 = "新零售营销班";

    /**
     * setUp reassigns this before each test. The order helper reads the server's order records
     * through it.
     */
    ApiServer server;

    @Before
    public void setUp() {
        server = TestServer.get();
    }

    @Test
    public void myOrdersListByStatusCancelOpenAndPay() {
        Members.logIn(server, "13911000001", PASSWORD);
        // The first order is paid in cash only. The second uses register points, which lowers its
        // due amount below the price.
        final String first = createOrder("1", "");
        String second = createOrder("2", "register");   // 200 注册积分抵扣，应付 2780.00
        // openMyOrders holds the server while the screen starts, so the first frame is drawn
        // before any list data arrives.
        final MyOrderActivity screen = openMyOrders();
        waitForRow(screen, CLASS_2);
        waitForRow(screen, CLASS_1);
        // This digs out the first tab view inside the TabLayout's strip to check that its left
        // margin equals the x70 dimension.
        View firstTab = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.tb_myclass_title)).getChildAt(0)).getChildAt(0);
        assertEquals((int) screen.getResources().getDimension(R.dimen.x70),
                ((LinearLayout.LayoutParams) firstTab.getLayoutParams()).leftMargin);

        // Cancelling asks for confirmation in a dialog. After tv_ok, the row must leave the list
        // and the server must mark the order with pay_status "-1".
        row(screen, CLASS_1).findViewById(R.id.btn_cancel_order).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return row(screen, CLASS_1) == null;
            }
        });
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", order("13911000001", first).getString("pay_status"));

        // With 5000 points, the next class 1 order is paid in full by points. It should then
        // appear in tab 1, not in tab 0 with the unpaid order.
        server.member("13911000001").put("register_score", 5000);
        createOrder("1", "register");                   // 积分付清，已付款
        ((TabLayout) screen.findViewById(R.id.tb_myclass_title)).getTabAt(1).select();
        // Tab 1 lists the paid class 1 order and does not show the unpaid class 2 one.
        waitForRow(screen, CLASS_1);
        assertNull(row(screen, CLASS_2));
        ((TabLayout) screen.findViewById(R.id.tb_myclass_title)).getTabAt(0).select();
        waitForRow(screen, CLASS_2);

        // Tapping the class area opens the order detail, keyed by this order's id.
        row(screen, CLASS_2).findViewById(R.id.ll_class).performClick();
        assertEquals(second, Screens.nextStarted().getStringExtra(MyOrderDetailActivity.KEY_ID));
        // btn_to_pay starts the payment with PAY_TOAL set to the due amount as a string and
        // ORDER_ID as an int, and it closes the list screen.
        row(screen, CLASS_2).findViewById(R.id.btn_to_pay).performClick();
        Intent pay = Screens.nextStarted();
        assertEquals("2780.00", pay.getStringExtra("PAY_TOAL"));
        assertEquals(Integer.parseInt(second), pay.getIntExtra("ORDER_ID", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void orderDetailShowsTheOrderCancelsAndPays() {
        Members.logIn(server, "13911000002", PASSWORD);
        String id = createOrder("1", "register");
        MyOrderDetailActivity detail = openDetail(id);
        String shown = Screens.texts(detail);
        // The price 1980.00 less 200 register points gives the 1780.00 due, and both figures must
        // show with the point deduction and the member's mobile.
        assertTrue(shown, shown.contains("待支付") && shown.contains("￥1980.00") && shown.contains("注册积分抵扣")
                && shown.contains("￥1780.00") && shown.contains("13911000002"));

        Screens.click(detail, R.id.pay);
        Intent pay = Screens.nextStarted();
        assertEquals("1780.00", pay.getStringExtra("PAY_TOAL"));
        assertEquals(Integer.parseInt(id), pay.getIntExtra("ORDER_ID", 0));

        // A fresh detail screen is opened for the cancel path.
        final MyOrderDetailActivity again = openDetail(id);
        Screens.click(again, R.id.cancel);
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        // Cancel finishes the detail screen only after the server has answered, so the test polls
        // for it.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals("-1", order("13911000002", id).getString("pay_status"));
        // After cancelling, register_score equals the 200 points that were taken off the price, so
        // cancelling gives the points back.
        assertEquals(200, server.member("13911000002").getIntValue("register_score"));
    }

    @Test
    public void collectMoneyAlipayUnpaidThenPaidAndLeaving() {
        Members.logIn(server, "13911000003", PASSWORD);
        String id = createOrder("2", "");
        // The arguments are the order id, the due amount, the price and the class name, in the
        // order CollectMoneyActivity.start takes them.
        CollectMoneyActivity screen = openCollectMoney(id, "2980.00", "2980.00", CLASS_2);
        assertTrue(Screens.texts(screen).contains("￥2980.00"));

        Screens.click(screen, R.id.btn_middle);             // 支付宝（默认），代用品答：用户取消
        // One second of looper time passes. With no result from the payment, nothing is started
        // and the order stays at pay_status "0".
        idle(1000);
        assertNull(Screens.nextStarted());
        assertEquals("0", order("13911000003", id).getString("pay_status"));

        // The next PayTask call is set to return status "9000". After that answer, the screen
        // opens the order detail and the server records the order as paid.
        PayTask.setNextResultForTest("9000", "");
        Screens.click(screen, R.id.btn_middle);
        Intent next = Screens.waitForStarted();
        assertEquals(id, next.getStringExtra(MyOrderDetailActivity.KEY_ID));
        assertEquals("1", order("13911000003", id).getString("pay_status"));
        assertTrue(Screens.texts(openDetail(id)).contains("已支付"));

        String other = createOrder("1", "");
        CollectMoneyActivity leaving = openCollectMoney(other, "1980.00", "1980.00", CLASS_1);
        // Leaving by the title's back button only shows a confirmation. The screen finishes only
        // after btn_right is pressed.
        Screens.click(leaving, R.id.title_back);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing() && Screens.texts(confirm.getWindow().getDecorView()).contains("确定放弃支付吗？"));
        assertTrue(!leaving.isFinishing());
        click(confirm, R.id.btn_right);
        assertTrue(leaving.isFinishing());
        CollectMoneyActivity back = openCollectMoney(other, "1980.00", "1980.00", CLASS_1);
        // The back key goes the same way: the dialog shows and the screen does not finish.
        back.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !back.isFinishing());
    }

    @Test
    public void payCodeShowsAQrCodeForTheAmountDue() {
        Members.logIn(server, "13911000004", PASSWORD);
        final String id = createOrder("1", "register");
        CollectMoneyActivity collect = openCollectMoney(id, "1780.00", "1980.00", CLASS_1);
        // Choosing option 0 routes btn_middle to PayCodeActivity, which is handed the due amount
        // as a float extra.
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_0);
        Screens.click(collect, R.id.btn_middle);
        Intent next = Screens.nextStarted();
        assertEquals(1780f, next.getFloatExtra(PayCodeActivity.EXTRA_PAY_TOTAL, 0), 0.001f);   // the amount it asks the code for
        final PayCodeActivity code = Screens.start(next);
        // The QR image is produced asynchronously, so the test waits until the ImageView has a
        // drawable.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) code.findViewById(R.id.iv_code)).getDrawable() != null;
            }
        });
        // The path is the cache directory's path with "paycode" appended directly, and the file
        // there must not be empty.
        assertTrue(new java.io.File(code.getCacheDir() + "paycode").length() > 0);
        // The hidden no-network view and the absence of any toast show that the code request did
        // not fail.
        assertEquals(View.GONE, code.findViewById(R.id.rl_no_net).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remotePayPicksAFriendFromContactsAndSendsTheRequest() {
        // The friend is only registered, then the owner logs in, so the owner is the current
        // member.
        Members.register(server, "13911000006", PASSWORD);
        Members.logIn(server, "13911000005", PASSWORD);
        String id = createOrder("2", "register");
        CollectMoneyActivity collect = openCollectMoney(id, "2780.00", "2980.00", CLASS_2);
        // Option 1 routes btn_middle to the remote pay screen.
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_1);
        Screens.click(collect, R.id.btn_middle);
        final PayRemoteActivity remote = Screens.start(Screens.nextStarted());
        String shown = Screens.texts(remote);
        // The remote screen shows the class, its price, and the due amount 2780 without decimals.
        assertTrue(shown, shown.contains(CLASS_2) && shown.contains("￥2980.00") && shown.contains("2780"));

        // READ_CONTACTS is granted and the Contacts provider below is installed under the contacts
        // authority, so ContactsActivity reads that provider.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Screens.click(remote, R.id.tv_contacts);
        // tv_contacts starts ContactsActivity for a result, and that recorded intent is started by
        // hand.
        Intent pick = shadowOf(remote).getNextStartedActivityForResult().intent;
        final ContactsActivity contacts = Screens.start(pick);
        // The provider serves contact 1's number as "139 1100 0006", yet the row is found by
        // "13911000006", so the list shows the number without its spaces.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return row(contacts, "13911000006") != null;
            }
        });
        // Every cursor the provider handed out must have been closed by the screen.
        for (Cursor served : Contacts.served) {
            assertTrue(served.isClosed());
        }
        TextView phone = (TextView) ((ViewGroup) row(contacts, "13911000006").findViewById(R.id.ll_phones)).getChildAt(0);
        phone.performClick();
        assertTrue(contacts.isFinishing());
        // The picked number is handed back to the remote screen by passing the contacts screen's
        // result to receiveResult.
        shadowOf(remote).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("13911000006", ((TextView) remote.findViewById(R.id.et_contacts)).getText().toString());

        // Submitting sends the request, finishes the remote screen and opens the order detail.
        Screens.click(remote, R.id.btn_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return remote.isFinishing();
            }
        });
        assertEquals(id, Screens.nextStarted().getStringExtra(MyOrderDetailActivity.KEY_ID));
        // The friend's first message carries pushType "8", and its requestBody names the order.
        // That body is the content friendOpensRequest later passes to PayRequestActivity.
        JSONObject message = server.messages("13911000006").get(0);
        assertEquals("8", message.getString("pushType"));
        assertTrue(message.getString("requestBody").contains("order_id=" + id));
    }

    @Test
    public void friendPaysTheRequestWithPoints() {
        String id = askFriendToPay("13911000007", "13911000008");
        // 3000 points cover the 1780.00 due. The 1220 checked at the end is 3000 − 1780.
        server.member("13911000008").put("register_score", 3000);
        final PayRequestActivity request = friendOpensRequest("13911000008");
        Screens.click(request, R.id.sxy_confirm_order_checkbox_register_point);
        Screens.click(request, R.id.btn_pay);
        // This drains every intent recorded so far, so waitForStarted below sees only the one
        // started after the confirmation dialog.
        while (Screens.nextStarted() != null) {
            continue;
        }
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_submit);
        Intent done = Screens.waitForStarted();
        assertEquals(PaySuccActivity.class.getName(), done.getComponent().getClassName());
        String shown = Screens.texts(Screens.start(done));
        // The success screen must name the class and report that 1780 register points were used.
        assertTrue(shown, shown.contains(CLASS_1) && shown.contains("使用注册积分：1780"));
        assertEquals("1", order("13911000007", id).getString("pay_status"));
        assertEquals(1220, server.member("13911000008").getIntValue("register_score"));
    }

    @Test
    public void myClassesListsClassOrdersByStatusOpensAndCancels() {
        Members.logIn(server, "13911000009", PASSWORD);
        String id = createOrder("1", "");
        final MainActivity main = Screens.start(MainActivity.class);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitForRow(main, CLASS_1);

        // From this list, tapping the class opens ClassDetailActivity rather than the order
        // detail.
        row(main, CLASS_1).findViewById(R.id.ll_class).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());

        row(main, CLASS_1).findViewById(R.id.btn_cancel_order).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return row(main, CLASS_1) == null;
            }
        });
        assertEquals("-1", order("13911000009", id).getString("pay_status"));
        ((TabLayout) main.findViewById(R.id.tb_myclass_title)).getTabAt(2).select();
        // After switching to tab 2 of the class list and half a second of looper time, the
        // cancelled order is not shown there either.
        idle(500);
        assertNull(row(main, CLASS_1));
    }

    /** The next page of my classes comes in below the rows shown, and the list stays where it was. */
    @Test
    public void myClassesLoadTheNextPageBelowWithoutJumpingToTheTop() {
        Members.logIn(server, "13911000010", PASSWORD);
        for (int i = 0; i < 11; i++) {      // 11 个订单，两页
            // Each new order is closed at once through my-order/close, posted under the member's
            // uid.
            Members.post(server, "/apiTwoPOne/my-order/close", String.valueOf(LoginUtils.getUid()), "order_id", createOrder("1", ""));
        }
        MainActivity main = Screens.start(MainActivity.class);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitForRow(main, CLASS_1);
        // The row's parent is the list's RecyclerView.
        final RecyclerView list = (RecyclerView) row(main, CLASS_1).getParent();
        // Scrolling far past the end makes the list ask for the next page.
        list.scrollBy(0, 100000);
        final LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // The first visible position is recorded before the next page arrives.
        int first = rows.findFirstVisibleItemPosition();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The inner adapter's count leaves out the header and footer rows that
                // LRecyclerViewAdapter adds, so 11 means every order has loaded.
                return ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 11;
            }
        });
        // The unchanged first visible position shows that appending the page did not scroll the
        // list back to the top.
        assertEquals(first, rows.findFirstVisibleItemPosition());
    }

    /** A page of a tab left before it came stays out of the tab shown: here its end does not end the other list. */
    @Test
    public void aPageOfALeftTabStaysOutOfTheTabShown() {
        Members.logIn(server, "13911000011", PASSWORD);
        createOrder("1", "");
        // Changing the second order's goods_id on the server record makes its row show 团队执行力班,
        // which belongs in tab 1.
        order("13911000011", createOrder("2", "")).put("goods_id", "3");      // 团队执行力班，已开始
        MainActivity main = Screens.start(MainActivity.class);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitForRow(main, CLASS_1);
        // MainActivity.TAB_TITLES[2] is the tag of the class-list fragment. Its pages carry the
        // "android:switcher:<pager id>:<position>" tags of a fragment pager adapter, and position
        // 0 here is the first tab.
        Fragment myClass = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TITLES[2]);
        ((MyClassChildFragment) myClass.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_class_content + ":0")).onLoadMore();
        ((TabLayout) main.findViewById(R.id.tb_myclass_title)).getTabAt(1).select();
        // onLoadMore was called on tab 0 just before switching. This row appearing means tab 1 has
        // loaded while the tab 0 page answer may still land.
        waitForRow(main, "团队执行力班");
        idle(500);
        String texts = Screens.texts((View) row(main, "团队执行力班").getParent());
        // "没有更多了" is the list's end footer. It must not appear in tab 1 because of tab 0's page
        // answer.
        assertFalse(texts, texts.contains("没有更多了"));
    }

    // ------------------------------------------------------------------ helpers

    /** Both register; the owner logs in, orders class 1 with 200 register points (1780.00 due) and asks the friend to pay it. */
    static String askFriendToPay(String owner, String friend) {
        Members.logIn(TestServer.get(), friend, PASSWORD);
        // The owner logs in last, so orders and requests below are made as the owner.
        Members.logIn(TestServer.get(), owner, PASSWORD);
        String id = createOrder("1", "register");
        CollectMoneyActivity collect = openCollectMoney(id, "1780.00", "1980.00", CLASS_1);
        Screens.click(collect, R.id.dialog_select_payment_method_img_state_1);
        Screens.click(collect, R.id.btn_middle);
        final PayRemoteActivity remote = Screens.start(Screens.nextStarted());
        // The friend's mobile is typed in directly instead of being picked from the contacts
        // screen.
        Screens.type(remote, R.id.et_contacts, friend);
        Screens.click(remote, R.id.btn_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return remote.isFinishing();
            }
        });
        // The id of the owner's order is returned once the remote screen has finished after
        // sending the request.
        return id;
    }

    /** The friend logs in, opens the Mine tab (which keeps the member's points) and opens the request message's screen. */
    static PayRequestActivity friendOpensRequest(final String mobile) {
        // logInAgain switches the current member to the friend.
        Members.logInAgain(mobile, PASSWORD);
        final MainActivity main = Screens.start(MainActivity.class);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // The mobile showing in the Mine tab means the member's information has loaded.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(main).contains(mobile);
            }
        });
        Intent open = new Intent(main, PayRequestActivity.class);
        // The pay request screen gets the friend's first message body as its "content" extra.
        open.putExtra("content", TestServer.get().messages(mobile).get(0).getString("requestBody"));
        final PayRequestActivity request = Screens.start(open);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A "￥" in the shown text means the request's amounts have loaded.
                return Screens.texts(request).contains("￥");
            }
        });
        return request;
    }

    /** Posts order/create as the logged-in member, as ConfirmOrderActivity does; answers the order id. */
    static String createOrder(String classId, String useScore) {
        // Members.post acts as the uid LoginUtils reports. use_score "register" asks for register
        // points to be deducted, and "" uses none. The reply is the created order as a JSONObject.
        JSONObject order = (JSONObject) Members.post(TestServer.get(), "/apiTwoPOne/order/create", String.valueOf(LoginUtils.getUid()),
                "class_id", classId, "use_score", useScore, "id_name", "张三", "id_number", "110101199001011234", "mobile", "13800000000");
        return order.getString("id");
    }

    JSONObject order(String mobile, String id) {
        for (JSONObject o : server.orders(mobile)) {
            // The order is found in the server's records for that mobile by its id. If there is no
            // match, an AssertionError fails the test with the missing id.
            if (o.getString("id").equals(id)) return o;
        }
        throw new AssertionError("no order " + id);
    }

    static MyOrderDetailActivity openDetail(String id) {
        // actionStart launches from a fresh host activity, and the resulting intent is picked up
        // with nextStarted.
        MyOrderDetailActivity.actionStart(host(), id);
        final MyOrderDetailActivity detail = Screens.start(Screens.nextStarted());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // A filled order number means the detail has loaded.
                return ((TextView) detail.findViewById(R.id.order_num)).getText().length() > 0;
            }
        });
        return detail;
    }

    static CollectMoneyActivity openCollectMoney(String id, String payTotal, String price, String name) {
        // The id is parsed to an int because CollectMoneyActivity.start takes the order id as an
        // int.
        CollectMoneyActivity.start(host(), payTotal, Integer.parseInt(id), price, name);
        return Screens.start(Screens.nextStarted());
    }

    static MyOrderActivity openMyOrders() {
        // While this thread holds the server's monitor, server work that synchronizes on the same
        // object has to wait. The screen's first frame and 50 ms of looper time therefore pass
        // before any reply.
        synchronized (TestServer.get()) {     // 服务的回复晚于第一帧，如同真实的网络
            MyOrderActivity screen = Screens.start(MyOrderActivity.class);
            idle(50);
            return screen;
        }
    }

    /** A screen to start others from, as the app's own screens do. */
    static Activity host() {
        // A new set-up Activity is returned on every call.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void waitForRow(final Activity screen, final String text) {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return row(screen, text) != null;
                }
            });
        } catch (AssertionError e) {
            // On timeout, the error is rethrown with all of the screen's text so a missing row can
            // be diagnosed.
            throw new AssertionError("no row " + text + " in:\n" + Screens.texts(screen));
        }
    }

    /** The shown list row (a RecyclerView item) holding the text, or null. */
    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), text);
    }

    static View row(View view, String text) {
        // Hidden subtrees are skipped, so only rows the user could see match.
        if (view.getVisibility() != View.VISIBLE || !view.isShown()) return null;
        // A RecyclerView's direct children are its laid-out rows, so the row itself is returned,
        // not the TextView inside it.
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (Screens.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only the page laid out at currentItem × width is searched. For example, with
                // currentItem 1 and width 1080, only the child whose left is 1080 is searched.
                if (view instanceof ViewPager && child.getLeft() != ((ViewPager) view).getCurrentItem() * view.getWidth()) {
                    continue;   // 不是当前的页
                }
                View hit = row(child, text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // idle(0) still moves the looper one 20 ms step, because its do-while body always runs
        // once.
        idle(0);
    }

    /** Waits as Screens.waitUntil does, letting the main looper's clock run so lists lay out their rows. */
    static void waitUntil(final Callable<Boolean> condition) {
        Screens.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each poll moves the looper 20 ms before testing the condition, so posted work
                // and layout can progress between checks.
                idle(20);
                return condition.call();
            }
        });
    }

    static void idle(long millis) {
        // The loop bound is real wall-clock time, while idleFor moves the looper's clock. The
        // number of 20 ms steps therefore depends on how fast the host runs, and it is at least
        // one.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        } while (System.currentTimeMillis() < end);
    }

    /** The device's contacts for ContactsActivity: two people, each with a mobile number. */
    public static class Contacts extends ContentProvider {
        /**
         * Every cursor handed out is kept here so a test can check that the screen closed it. The
         * list is static and is never cleared.
         */
        static final List<Cursor> served = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The people query returns two contacts, with ids 1 and 2.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                people.addRow(new Object[]{"1", "李四"});
                people.addRow(new Object[]{"2", "王五"});
                served.add(people);
                return people;
            }
            // Any other URI is answered as a phone query. A selection ending in "=1" gets contact
            // 1's number, written with spaces, and any other selection gets the other number.
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[]{selection.endsWith("=1") ? "139 1100 0006" : "13800000002"});
            served.add(phones);
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
