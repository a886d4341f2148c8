/*
 * Covers the rules and failure paths around the course screens, reusing CourseJobsTest's helpers
 * for login, opening a class and waiting for its button. Each test drives one screen against the
 * local API server and checks labels, totals, toasts or server records; some tests pass simply
 * because no exception is thrown. pullUntilShown is the one helper of its own: it lets a failed
 * first load finish and then refreshes a list until the expected text appears.
 */
package com.fentaren.sxy.jobs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.ConfirmOrderActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.MyOrderDetailActivity;
import com.fentaren.sxy.activity.VideoPlayerActivity;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.fentaren.sxy.jobs.CourseJobsTest.ID_NUMBER;
import static com.fentaren.sxy.jobs.CourseJobsTest.className;
import static com.fentaren.sxy.jobs.CourseJobsTest.openClass;
import static com.fentaren.sxy.jobs.CourseJobsTest.waitForButton;
import static com.fentaren.sxy.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths under the course jobs: the enroll button, the points totals, the order
 * form's checks, the real-name profile, events left behind, a class that can't be loaded, the
 * home and video lists after a failed load or a tab left early, the player's title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

    @Test
    public void enrollButtonFollowsTheClassStateAndSeats() {
        TestServer.get();
        // Each row pairs a class id with the label its enroll button must show: seats full,
        // started, ended.
        String[][] cases = {{"5", "名额已满"}, {"3", "已开始"}, {"4", "已结束"}};
        for (String[] c : cases) {
            ClassDetailActivity detail = openClass(Integer.parseInt(c[0]));
            waitForButton(detail, c[1]);
            // In each of these states the button must also be disabled.
            assertFalse(c[1], detail.findViewById(R.id.sxy_class_detail_btn_bottom_class_state).isEnabled());
        }
    }

    /** Points: one kind at a time, consume points count a fifth, the total never goes below 0; a 0 total is paid at once. */
    @Test
    public void pointsAreExclusiveNeverBelowZeroAndAZeroTotalIsPaidAtOnce() {
        ApiServer server = TestServer.get();
        // 3000 register points and 52 consume points.
        CourseJobsTest.logInWithPoints(server, "13910200002", 3000, 52);
        ClassDetailActivity detail = openClass(2);
        waitForButton(detail, "立即报名");
        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        ConfirmOrderActivity confirm = Screens.start(Screens.nextStarted());

        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_consume_point);
        // Worked example: the class costs 2980.00 and the 52 consume points count as a fifth, 52 /
        // 5 = 10, giving 2970.00.
        assertEquals("2970.00", text(confirm, R.id.sxy_confirm_order_tv_total_pay));
        // Checking register points unchecks the consume points; the 3000 register points cover the
        // whole 2980.00, so the total stops at 0.00.
        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);
        assertFalse(((CheckBox) confirm.findViewById(R.id.sxy_confirm_order_checkbox_consume_point)).isChecked());
        assertEquals("0.00", text(confirm, R.id.sxy_confirm_order_tv_total_pay));
        // Unchecking the register points brings back the full 2980.00 with no discount, then the
        // next click checks them again for the order.
        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);
        assertEquals("2980.00", text(confirm, R.id.sxy_confirm_order_tv_total_pay));
        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);

        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_name, "王五");
        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_phone_number, "13910200002");
        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_id_number, ID_NUMBER);
        Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
        // With a zero total the order is paid at once: the confirm screen closes with the success
        // toast and no payment screen.
        Screens.waitUntil(confirm::isFinishing);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        // 3000 minus the 2980 used leaves 20 register points.
        assertEquals(20, server.member("13910200002").getIntValue("register_score"));

        ClassDetailActivity again = openClass(2);
        // After enrolling, the button reads 查看详情 and opens the order detail instead of a new
        // order.
        waitForButton(again, "查看详情");
        Screens.click(again, R.id.sxy_class_detail_btn_bottom_class_state);
        assertEquals(MyOrderDetailActivity.class.getName(), className(Screens.nextStarted()));
    }

    @Test
    public void orderFormChecksNamePhoneAndIdBeforeSending() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13910200003", "secret1");
        ClassDetailActivity detail = openClass(2);
        waitForButton(detail, "立即报名");
        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        ConfirmOrderActivity confirm = Screens.start(Screens.nextStarted());
        // Each row holds name, phone, id number and the toast expected; each row breaks only one
        // field, and the checks go name, phone, then id number.
        String[][] cases = {
                {"", "13910200003", ID_NUMBER, "请输入姓名"},
                {"赵六", "", ID_NUMBER, "请输入手机号码"},
                {"赵六", "13910200003", "", "请输入身份证号码"},
                {"赵六", "1391020", ID_NUMBER, "请输入正确的手机号码"},
                {"赵六", "23910200003", ID_NUMBER, "请输入正确的手机号码"},
                {"赵六", "13910200003", "110105194912310021", "身份证号码输入有误"}};
        for (String[] c : cases) {
            Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_name, c[0]);
            Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_phone_number, c[1]);
            Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_id_number, c[2]);
            Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
            // Every check fails before any request, so the toast can be read at once.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        Screens.waitUntil(() -> true);
        // After an idle pass no order has reached the server and the form is still open.
        assertTrue(server.orders("13910200003").isEmpty());
        assertFalse(confirm.isFinishing());
    }

    /** The saved real name fills the name field and goes with the order; a finish event a payment left behind closes no later order screen. */
    @Test
    public void savedRealNameFillsTheFormAndAnOldFinishEventLeavesTheNextOrderScreenOpen() {
        ApiServer server = TestServer.get();
        Members.logIn(server, "13910200004", "secret1");
        server.member("13910200004").put("id_name", "李四");
        server.member("13910200004").put("id_number", ID_NUMBER);
        server.member("13910200004").put("mobile", "13910200004");
        // Posted as a sticky event before any confirm screen exists, so a screen that subscribes
        // later may still receive it.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.FINISH_CONFIRM_ORDER_ACTIVITY.ordinal(), null));
        ClassDetailActivity detail = openClass(2);
        waitForButton(detail, "立即报名");
        // One idle pass lets the sticky event be handled before the confirm screen starts.
        Screens.waitUntil(() -> true);
        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        ConfirmOrderActivity confirm = Screens.start(Screens.nextStarted());
        assertFalse(confirm.isFinishing());
        assertFalse(detail.isFinishing());
        // The name comes from the saved profile; nothing is typed in this test.
        assertEquals("李四", text(confirm, R.id.sxy_confirm_order_edit_personal_info_name));

        // Submitted with only the prefilled fields, the order must still carry the saved name.
        Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
        Screens.waitForStarted();
        assertEquals("李四", server.orders("13910200004").get(0).getJSONObject("idCard").getString("id_name"));
    }

    @Test
    public void aClassThatCannotBeLoadedSaysSoAndItsButtonLeavesAMemberSignedIn() {
        Members.logIn(TestServer.get(), "13910200005", "secret1");
        // No class with id 99 exists, so loading fails and the error toast is shown.
        ClassDetailActivity detail = openClass(99);
        Screens.waitUntil(() -> "课程数据有误，请稍后重试。".equals(ShadowToast.getTextOfLatestToast()));
        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        // With the class unloaded the button starts no screen, even though a member is logged in.
        assertNull(Screens.nextStarted());
    }

    /** With the server down the home and video lists stay empty; a later pull loads them. */
    @Test
    public void aPullAfterAFailedLoadLoadsTheHomeAndVideoLists() {
        // The API host is pointed at a port that refuses connections, so the home list's first
        // load fails.
        System.setProperty("api.host", "http://127.0.0.1:1");      // 服务连不上
        MainActivity main = Screens.start(MainActivity.class);
        pullUntilShown(main, R.id.sxy_home_recycler_view_main, "门店运营实战班");
        // Set again before the video tab opens, so that tab's first load also fails.
        System.setProperty("api.host", "http://127.0.0.1:1");
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        pullUntilShown(main, R.id.lrecyc_home, "公开课：新店开业");
    }

    /**
     * The first idle pass lets the failed load finish before TestServer.get() runs; after that
     * every poll calls refresh on the list until the text shows, so a pull is what fills it.
     */
    static void pullUntilShown(MainActivity main, int list, String text) {
        Screens.waitUntil(() -> true);
        TestServer.get();
        Screens.waitUntil(() -> {
            ((LRecyclerView) main.findViewById(list)).refresh();
            return Screens.texts(main).contains(text);
        });
    }

    @Test
    public void leavingTheVideoTabBeforeItsListArrivesIsHarmless() {
        ApiServer server = TestServer.get();
        MainActivity main = Screens.start(MainActivity.class);
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        // The video tab is opened and left again while the test holds the server's monitor; the
        // test then only checks that home still loads and that the idle time afterwards passes
        // without an exception.
        synchronized (server) {     // 列表的回复晚于离开
            tabs.getChildTabViewAt(1).performClick();
            Screens.waitUntil(() -> true);
            tabs.getChildTabViewAt(0).performClick();
            Screens.waitUntil(() -> true);
        }
        Screens.waitForText(main, "门店运营实战班");
        OrderJobsTest.idle(500);
    }

    @Test
    public void playerTitleBarFadesInAsTheContentScrolls() {
        TestServer.get();
        VideoPlayerActivity player = Screens.start(CourseJobsTest.videoIntent("3"));
        Screens.waitForText(player, "开业当天的节奏");
        View bar = player.findViewById(R.id.title_bar);
        View scroll = player.findViewById(R.id.scroll_view);
        // The first one-pixel scroll, followed by an idle pass, makes the scroll listener fire
        // before the real position is set.
        scroll.scrollTo(0, 1);
        Screens.waitUntil(() -> true);
        scroll.scrollTo(0, bar.getHeight() / 2);
        // Scrolling half the bar's height must give the bar half opacity, so the alpha follows
        // scroll position divided by bar height, within 0.05.
        assertEquals(0.5f, bar.getAlpha(), 0.05f);
    }

    @Test
    public void touchingTheVideoOfACourseThatDidNotLoadIsHarmless() {
        TestServer.get();
        // Course 99 does not load, and 300 ms of idling lets the failed load finish.
        VideoPlayerActivity player = Screens.start(CourseJobsTest.videoIntent("99"));
        OrderJobsTest.idle(300);
        player.findViewById(R.id.surfaceView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A touch on the video surface must leave the control panel hidden.
        assertEquals(View.GONE, player.findViewById(R.id.control_panel).getVisibility());
    }
}
