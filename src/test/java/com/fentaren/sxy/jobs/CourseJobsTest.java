/*
 * Drives the app's course screens end to end under Robolectric against the local API server, from
 * the home and video lists through class detail, order confirmation, the video player and payment.
 * Each test fetches the server with TestServer.get() first and reads the member's orders and
 * scores back from it to check what the screens sent. The static helpers are shared with
 * CourseRulesTest: logInWithPoints sets a member's scores and stores that member locally before
 * any order screen opens, openClass and videoIntent build the entry intents, and waitForButton
 * waits for the detail page to load. Screens started along the way are consumed through
 * Screens.nextStarted(), so each test reads them in the order they were launched.
 */
package com.fentaren.sxy.jobs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fentaren.sxy.Members;
import com.fentaren.sxy.R;
import com.fentaren.sxy.Screens;
import com.fentaren.sxy.TestServer;
import com.fentaren.sxy.activity.BrowserActivity;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.CollectMoneyActivity;
import com.fentaren.sxy.activity.ConfirmOrderActivity;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.activity.VideoPlayerActivity;
import com.fentaren.sxy.adapter.CourseAdapter;
import com.fentaren.sxy.bean.Course;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.fragment.VideoFragment;
import com.fentaren.sxy.stubserver.ApiServer;
import com.fentaren.sxy.utils.Base64Utils;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaren.sxy.Screens.text;

/**
 * The course jobs end to end against the local API server: home, video list, class detail,
 * confirm order (class and video), the video course and its player, buying a video course.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Fails with a NullPointerException on a null intent or one without a component, which also
     * fails the calling test.
     */
    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Logs in, gives the member the points and opens the Mine tab, which stores the member for the order screens. */
    static MainActivity logInWithPoints(ApiServer server, String mobile, int registerScore, int score) {
        // The scores are set on the server's member record after login, so the member info loaded
        // once the Mine tab opens already carries them.
        Members.logIn(server, mobile, "secret1");
        server.member(mobile).put("register_score", registerScore);
        server.member(mobile).put("score", score);
        MainActivity main = Screens.start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        final DaoWrapper<User> users = new DaoWrapper<>(main, User.class);
        // Polls until the local User table returns a row, so the order screens opened afterwards
        // can read the member from it.
        Screens.waitUntil(() -> users.query() != null);
        // Drains every intent started so far, so the caller's next Screens.nextStarted() returns
        // only screens it opened itself.
        while (Screens.nextStarted() != null) {
            // the screens opened on the way are not looked at
        }
        return main;
    }

    /** Opens the class's detail as the app's own screens do, from an activity. */
    static ClassDetailActivity openClass(int id) {
        // A throwaway activity is built only to launch from, so the detail intent is produced by
        // ClassDetailActivity.start itself rather than built by the test.
        ClassDetailActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), id);
        return Screens.start(Screens.nextStarted());
    }

    /** Waits until the class has loaded and its button shows the label (the layout's own text is 立即报名). */
    static void waitForButton(ClassDetailActivity detail, String label) {
        // Requiring a non-empty class name as well keeps the wait from ending at once when the
        // label is the layout default, before any data has arrived.
        Screens.waitUntil(() -> text(detail, R.id.sxy_class_detail_tv_class_name).length() > 0
                && text(detail, R.id.sxy_class_detail_btn_bottom_class_state).equals(label));
    }

    /**
     * Builds a player intent carrying a Course with only its id set, under the "Course"
     * serializable extra the player reads.
     */
    static Intent videoIntent(String id) {
        Course course = new Course();
        course.setId(id);
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("Course", course);
    }

    @Test
    public void homeShowsBannersClassesAndLecturersAndOpensThem() {
        // Fetching the server first prepares it for the run; the test uses no return value.
        TestServer.get();
        MainActivity main = Screens.start(MainActivity.class);
        Screens.waitForText(main, "门店运营实战班");
        String texts = Screens.texts(main);
        assertTrue(texts, texts.contains("店长特训营") && texts.contains("￥2680.00") && texts.contains("地址：会展大道20号二楼"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.sxy_home_recycler_view_main);
        // Scrolling to the last item makes the list bind its lecturer rows, whose text is then
        // waited for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.waitForText(main, "营销策划讲师，擅长社群与会员运营");
        // The refresh label must be gone once the last rows have loaded.
        assertFalse(Screens.texts(main).contains("正在刷新..."));
        list.scrollToPosition(0);
        // Scrolls back to the top and runs one idle pass, so the header's card list is laid out
        // before its children are clicked.
        Screens.waitUntil(() -> true);

        RecyclerView cards = (RecyclerView) main.findViewById(R.id.sxy_home_head_recycler_view);
        // Card child 1 is the second card, so its intent carries classId 2.
        cards.getChildAt(1).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(ClassDetailActivity.class.getName(), className(detail));
        assertEquals(2, detail.getIntExtra("classId", 0));

        ViewPager banner = (ViewPager) main.findViewById(R.id.vp_home_advs);
        // The banner is moved to item 1 so its neighbours are attached too, and every child page
        // can then be clicked in turn.
        banner.setCurrentItem(1);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            Intent next = Screens.nextStarted();
            // Each target is keyed as "class classId url"; missing extras show as 0 and null, and
            // the set removes repeated targets.
            opened.add(className(next) + " " + next.getIntExtra("classId", 0) + " " + next.getStringExtra("url"));
        }
        assertEquals(3, opened.size());
        assertTrue(opened.toString(), opened.contains(ClassDetailActivity.class.getName() + " 1 null"));
        assertTrue(opened.toString(), opened.contains(VideoPlayerActivity.class.getName() + " 0 null"));
        // The browser's URL is only checked to start with http, by matching it inside the set's
        // text.
        assertTrue(opened.toString(), opened.toString().contains(BrowserActivity.class.getName() + " 0 http"));
    }

    @Test
    public void videoListPagesToTheEndAndOpensACourse() {
        TestServer.get();
        MainActivity main = Screens.start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        Screens.waitForText(main, "公开课：新店开业");
        String texts = Screens.texts(main);
        assertTrue(texts, texts.contains("店长必修课") && texts.contains("299.00") && texts.contains("免费") && texts.contains("开始学习"));

        VideoFragment videos = (VideoFragment) main.getSupportFragmentManager().findFragmentByTag("视频");
        // Calls the fragment's load-more directly instead of scrolling; after the last page the
        // footer shows "没有更多了".
        videos.onLoadMore();
        Screens.waitForText(main, "没有更多了");
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lrecyc_home);
        // The LRecyclerView adapter wraps the CourseAdapter with headers and footers, so the
        // course count is read from the inner adapter: 3 courses across the pages.
        assertEquals(3, ((CourseAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getItemCount());

        // findViewById returns the first state view in the list, which belongs to course "1".
        main.findViewById(R.id.sxy_course_recycler_main_item_tv_state).performClick();
        Intent player = Screens.nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), className(player));
        assertEquals("1", ((Course) player.getSerializableExtra("Course")).getId());
    }

    @Test
    public void classDetailShowsTheClassAndItsSectionsAndTheAddressOffersMaps() {
        TestServer.get();
        ClassDetailActivity detail = openClass(1);
        Screens.waitForText(detail, "门店运营实战班");
        String texts = Screens.texts(detail);
        for (String shown : new String[]{"1980.00", "￥2680.00", "12人已报名，剩余18席", "滨江路100号培训中心三楼", "周文远 林晓岚",
                "零售连锁运营顾问，十五年门店管理经验", "午餐", "结业证书", "会员运营", "立即报名"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
        WebView page = (WebView) detail.findViewById(R.id.sxy_class_detail_webview_teacher_introduction);
        // Feeding the app's own scheme URL to the WebView client makes the page receive the intro
        // HTML as a Base64 argument to the page's show function.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "wufu://webview/product_detail");
        assertEquals("javascript: show('" + Base64Utils.encode("<p>从选址、陈列到排班，两天讲透门店日常运营。</p>".getBytes()) + "')",
                shadowOf(page).getLastLoadedUrl());

        // Tapping the second indicator scrolls the page to the schedule, after which only the
        // schedule's indicator is shown.
        Screens.click(detail, R.id.sxy_class_detail_indicator_rl_original_2);
        final ScrollView scroll = (ScrollView) detail.findViewById(R.id.sxy_class_detail_scroll_view);
        Screens.waitUntil(() -> scroll.getScrollY() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sxy_class_detail_tv_class_schedule_original_indicator).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sxy_class_detail_tv_class_introduction_original_indicator).getVisibility());

        Screens.click(detail, R.id.sxy_class_detail_tv_class_address);
        // Picking the map option from the address dialog with no map app installed only shows the
        // install toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_gaode_map).performClick();
        assertEquals("请安装高德地图客户端", ShadowToast.getTextOfLatestToast());

        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        // No member is logged in here, so the enroll button opens the login screen.
        assertEquals(LoginActivity.class.getName(), className(Screens.nextStarted()));
    }

    @Test
    public void classOrderIsConfirmedWithHotelAndPointsAndGoesToPayment() {
        ApiServer server = TestServer.get();
        // 200 register points and no consume points, so one checkbox covers the whole point
        // discount.
        logInWithPoints(server, "13910100004", 200, 0);
        ClassDetailActivity detail = openClass(1);
        waitForButton(detail, "立即报名");
        Screens.click(detail, R.id.sxy_class_detail_btn_bottom_class_state);
        ConfirmOrderActivity confirm = Screens.start(Screens.nextStarted());
        String texts = Screens.texts(confirm);
        assertTrue(texts, texts.contains("门店运营实战班") && texts.contains("望江商务酒店") && texts.contains("可用200积分"));

        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_name, "张三");
        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_phone_number, "13910100004");
        Screens.type(confirm, R.id.sxy_confirm_order_edit_personal_info_id_number, ID_NUMBER);
        Screens.click(confirm, R.id.sxy_confirm_order_img_checkin_hotel);
        RecyclerView hotels = (RecyclerView) confirm.findViewById(R.id.sxy_confirm_order_select_hotel_recycler_view);
        // The hotel list fills asynchronously; the second of its two hotels is picked.
        Screens.waitUntil(() -> hotels.getChildCount() == 2);
        hotels.getChildAt(1).performClick();
        assertEquals("锦华快捷酒店", text(confirm, R.id.sxy_confirm_order_tv_selected_hotel));
        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);
        // Worked example: class 1 costs 1980.00 and the 200 register points take 200 off, leaving
        // 1780.00.
        assertEquals("1780.00", text(confirm, R.id.sxy_confirm_order_tv_total_pay));
        Screens.click(confirm, R.id.sxy_confirm_order_tv_total_pay_detail);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The confirm screen's submit button uses the same id as the detail page's bottom button.
        Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
        // Submitting waits for the server's reply, so the payment screen is waited for rather than
        // read at once.
        Intent pay = Screens.waitForStarted();
        assertEquals(CollectMoneyActivity.class.getName(), className(pay));
        // The extra's key is spelled PAY_TOAL, and it holds the total as a plain number string:
        // "1780.0" for 1780.00.
        assertEquals("1780.0", pay.getStringExtra("PAY_TOAL"));
        JSONObject order = server.orders("13910100004").get(0);
        // ORDER_ID travels as an int while the server record keeps the id as a string, so both are
        // compared as text.
        assertEquals(String.valueOf(pay.getIntExtra("ORDER_ID", 0)), order.getString("id"));
        assertEquals("张三", order.getJSONObject("idCard").getString("id_name"));
        assertEquals("锦华快捷酒店", order.getJSONObject("hotel").getString("hotel_name"));
        // All 200 register points were spent on the order.
        assertEquals(0, server.member("13910100004").getIntValue("register_score"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void videoOrderWithPointsCoveringThePriceFinishesAsPaidAndUnlocksTheCourse() {
        ApiServer server = TestServer.get();
        // 500 register points are more than the 199.00 price, so the whole price is covered.
        logInWithPoints(server, "13910100005", 500, 0);
        VideoPlayerActivity player = Screens.start(videoIntent("1"));
        // The period text appears only once the course and its price have loaded.
        Screens.waitForText(player, "/6月");
        assertTrue(Screens.texts(player).contains("199.00"));
        Screens.click(player, R.id.btn_buy1);
        Intent next = Screens.waitForStarted();
        // A video order carries VIDEO_ID instead of a class id.
        assertEquals(1, next.getIntExtra("VIDEO_ID", 0));
        ConfirmOrderActivity confirm = Screens.start(next);
        // For a video order the confirm screen hides its collapsible part.
        assertEquals(View.GONE, confirm.findViewById(R.id.sxy_confirm_order_ll_could_hide).getVisibility());
        assertTrue(Screens.texts(confirm).contains("店长必修课"));

        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);
        // Worked example: a 199.00 price with 500 register points gives 0.00, never a negative
        // total.
        assertEquals("0.00", text(confirm, R.id.sxy_confirm_order_tv_total_pay));
        Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
        // A zero total is settled without a payment screen: the confirm screen finishes and shows
        // the success toast.
        Screens.waitUntil(confirm::isFinishing);
        assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.orders("13910100005").get(0).getString("pay_status"));
        // 500 minus the 199 used leaves 301 register points.
        assertEquals(301, server.member("13910100005").getIntValue("register_score"));
        // Once the course is paid for, the player's buy bar is hidden.
        Screens.waitUntil(() -> player.findViewById(R.id.ll_bottom_view).getVisibility() == View.GONE);
    }

    @Test
    public void boughtCourseShowsItsLessonsAndPlaysThem() {
        TestServer.get();
        // The controller is kept so the test can later take the screen through pause, stop and
        // resume.
        ActivityController<VideoPlayerActivity> screen = Robolectric.buildActivity(VideoPlayerActivity.class, videoIntent("3")).setup();
        VideoPlayerActivity player = screen.get();
        Screens.waitForText(player, "开业当天的节奏");
        String texts = Screens.texts(player);
        assertTrue(texts, texts.contains("公开课：新店开业") && texts.contains("陈启明") && texts.contains("第1节"));
        // Course 3 needs no buying, so the buy bar is hidden and its lessons are listed.
        assertEquals(View.GONE, player.findViewById(R.id.ll_bottom_view).getVisibility());
        assertEquals("开业筹备清单", text(player, R.id.video_title));
        // The control panel appears on its own once the first lesson is ready.
        Screens.waitUntil(() -> player.findViewById(R.id.control_panel).getVisibility() == View.VISIBLE);

        Screens.click(player, R.id.video_play);
        TextView ask = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals("您当前处在非wifi环境，播放视频将消耗移动数据流量，是否继续播放？", ask.getText().toString());
        // The right button of the mobile-data dialog confirms playback; the button then reads 暂停
        // and the cover is hidden.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("暂停", text(player, R.id.video_play));
        assertEquals(View.GONE, player.findViewById(R.id.img_video_cover).getVisibility());
        Screens.click(player, R.id.video_play);
        assertEquals("播放", text(player, R.id.video_play));

        Screens.click(player, R.id.fullscreen);
        assertEquals("小屏", text(player, R.id.fullscreen));
        // Going full screen only requests landscape; the configuration change is applied by hand
        // below, since the test must deliver it itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        // Switching the qualifiers and calling onConfigurationChanged stands in for the rotation,
        // after which the title bar is hidden.
        RuntimeEnvironment.setQualifiers("+land");
        player.onConfigurationChanged(player.getResources().getConfiguration());
        assertEquals(View.GONE, player.findViewById(R.id.title_bar).getVisibility());
        // In landscape the back button leaves full screen and requests portrait instead of closing
        // the screen.
        Screens.click(player, R.id.back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        player.onConfigurationChanged(player.getResources().getConfiguration());
        assertEquals(View.VISIBLE, player.findViewById(R.id.title_bar).getVisibility());

        RecyclerView lessons = (RecyclerView) player.findViewById(R.id.sxy_class_detail_recycler_view_class_schedule);
        // Child 1 is the second lesson; picking it changes the shown title.
        lessons.getChildAt(1).performClick();
        Screens.waitUntil(() -> text(player, R.id.video_title).equals("开业当天的节奏"));
        screen.pause().stop().restart().start().resume();   // left briefly and back: the lesson stays
        // Gives any reload triggered by the restart 500 ms to run before checking that the title
        // has not fallen back to the first lesson.
        OrderJobsTest.idle(500);
        assertEquals("开业当天的节奏", text(player, R.id.video_title));
    }

    /** The unpaid order, made with points, is paid through the player's "already ordered" dialog. */
    @Test
    public void buyingAVideoCourseAsksForLoginThenConfirmsThenPaysTheUnpaidOrder() {
        ApiServer server = TestServer.get();
        VideoPlayerActivity player = Screens.start(videoIntent("2"));
        Screens.waitForText(player, "/1年");
        Screens.click(player, R.id.btn_buy1);
        // Without a member the buy button opens the login screen.
        assertEquals(LoginActivity.class.getName(), className(Screens.nextStarted()));

        logInWithPoints(server, "13910100007", 200, 0);
        // The screen opened before login is left as it was, and a new player is opened.
        player = Screens.start(videoIntent("2"));       // opened again: the member's points come with it
        Screens.waitForText(player, "/1年");
        Screens.click(player, R.id.btn_buy1);
        ConfirmOrderActivity confirm = Screens.start(Screens.waitForStarted());
        // Checking the register points before submitting leaves 99.0 to pay once the 200 points
        // are taken off.
        Screens.click(confirm, R.id.sxy_confirm_order_checkbox_register_point);
        Screens.click(confirm, R.id.sxy_class_detail_btn_bottom_class_state);
        assertEquals("99.0", Screens.waitForStarted().getStringExtra("PAY_TOAL"));

        // Buying the same course again on the same player finds the unpaid order and asks whether
        // to pay it.
        Screens.click(player, R.id.btn_buy1);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该课程已经下单，是否去支付？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Intent pay = Screens.nextStarted();
        assertEquals(CollectMoneyActivity.class.getName(), className(pay));
        JSONObject order = server.orders("13910100007").get(0);
        // The payment screen is for the order already on the server, not a new one.
        assertEquals(order.getString("id"), String.valueOf(pay.getIntExtra("ORDER_ID", 0)));
        // Queues the result the pay task hands back next, so pressing pay completes without a
        // payment app.
        PayTask.setNextResultForTest("9000", "");
        Screens.click(Screens.start(pay), R.id.btn_middle);
        // Polls the order record until the server marks it paid.
        Screens.waitUntil(() -> "1".equals(order.getString("pay_status")));
    }

    /**
     * A fixed identity number that CourseRulesTest also imports for its order forms.
     */
    static final String ID_NUMBER = "11010519491231002X";
}
