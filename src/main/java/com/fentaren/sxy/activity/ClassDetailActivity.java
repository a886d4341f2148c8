/*
 * Shows the detail screen for one class. It fetches the class detail, the user's order for that
 * class and the user's id-card data through three independent POST requests, and fills a banner
 * carousel, styled text lines, three RecyclerViews and a WebView from the detail. classDetail,
 * classState, orderId and orderStatus are shared state that the requests fill in any order.
 * updateEnrollButton and the bottom-button click handler read that state to choose the button
 * label and where a tap leads. Vertical scrolling fades the title bar in and shows a floating copy
 * of the section tab row, and tapping a tab smooth-scrolls to its section. A Handler drives the
 * banner auto-scroll with message 3 (stop) and message 4 (advance, then reschedule in 3 seconds).
 */
package com.fentaren.sxy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.UserIdInfoModel;
import com.fentaren.sxy.bean.course.ClassDetailModel;
import com.fentaren.sxy.bean.course.OrderResponse;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.User;
import com.fentaren.sxy.adapter.SxyClassScheduleRecyclerAdapter;
import com.fentaren.sxy.adapter.SxyServiceItemsRecyclerAdapter;
import com.fentaren.sxy.adapter.SxyTeacherIntroductionRecyclerAdapter;
import com.fentaren.sxy.config.AppConfig;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.listener.ViewPagerClickListener;
import com.fentaren.sxy.database.DaoWrapper;
import com.fentaren.sxy.manager.StringViewPagerManager;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.AppUtils;
import com.fentaren.sxy.utils.Base64Utils;
import com.fentaren.sxy.utils.ColorSizeSpan;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.MapNavigation;
import com.fentaren.sxy.utils.SpanUtils;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.view.RefreshHeaderView;
import com.fentaren.sxy.view.WuFuWebView;
import com.fentaren.sxy.view.dialog.LoadingDialog;
import com.fentaren.sxy.view.scrollview.UltraScrollView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班课详情页面
 */
public class ClassDetailActivity extends AppCompatActivity
        implements View.OnTouchListener, DataViewInitializer, ViewPagerClickListener, UltraScrollView.ScrollViewListener {

  @BindView(R.id.vp_home_advs)
  ViewPager mViewPager;

  @BindView(R.id.sxy_class_detail_head_viewpager)
  RelativeLayout sxyClassDetailHeadViewpagerContainer;

  @BindView(R.id.ll_circle_container)
  LinearLayout llCircleContainer;

  @BindView(R.id.sxy_class_detail_tv_class_name)
  TextView sxyClassDetailTvClassName;

  @BindView(R.id.sxy_class_detail_tv_class_time)
  TextView sxyClassDetailTvClassTime;

  @BindView(R.id.sxy_class_detail_tv_class_original_price)
  TextView sxyClassDetailTvClassOriginalPrice;

  @BindView(R.id.sxy_class_detail_tv_class_discount_price)
  TextView sxyClassDetailTvClassDiscountPrice;

  @BindView(R.id.sxy_class_detail_tv_class_statistics)
  TextView sxyClassDetailTvClassStatistics;

  @BindView(R.id.sxy_class_detail_tv_class_address)
  TextView sxyClassDetailTvClassAddress;

  @BindView(R.id.sxy_class_detail_tv_class_teacher)
  TextView sxyClassDetailTvClassTeacher;

  @BindView(R.id.sxy_class_detail_img_dollar)
  ImageView sxyClassDetailImgDollar;

  /**
   * Floating copy of the section tab row. updateFloatingIndicator shows it once the in-content row
   * scrolls up under the title bar, and each select...Tab method restyles both copies, so the two
   * rows never disagree about the active tab.
   */
  @BindView(R.id.sxy_class_detail_indicator_linear_fake)
  LinearLayout sxyClassDetailIndicatorLinearFake;

  /**
   * Underline views for the three tabs, each with an in-content and a floating instance. Each
   * select...Tab method makes exactly one tab's pair visible and hides the other four.
   */
  @BindView(R.id.sxy_class_detail_tv_class_introduction_original_indicator)
  View sxyClassDetailTvClassIntroductionOriginalIndicator;

  @BindView(R.id.sxy_class_detail_tv_class_introduction_fake_indicator)
  View sxyClassDetailTvClassIntroductionFakeIndicator;

  @BindView(R.id.sxy_class_detail_tv_master_teacher_original_indicator)
  View sxyClassDetailTvMasterTeacherOriginalIndicator;

  @BindView(R.id.sxy_class_detail_tv_master_teacher_fake_indicator)
  View sxyClassDetailTvMasterTeacherFakeIndicator;

  @BindView(R.id.sxy_class_detail_tv_class_schedule_original_indicator)
  View sxyClassDetailTvClassScheduleOriginalIndicator;

  @BindView(R.id.sxy_class_detail_tv_class_schedule_fake_indicator)
  View sxyClassDetailTvClassScheduleFakeIndicator;

  @BindView(R.id.sxy_class_detail_tv_class_introduction_original)
  TextView sxyClassDetailTvClassIntroduction;

  @BindView(R.id.sxy_class_detail_tv_class_introduction_fake)
  TextView sxyClassDetailTvClassIntroductionFake;

  @BindView(R.id.sxy_class_detail_tv_master_teacher_original)
  TextView sxyClassDetailTvMasterTeacher;

  @BindView(R.id.sxy_class_detail_tv_master_teacher_fake)
  TextView sxyClassDetailTvMasterTeacherFake;

  @BindView(R.id.sxy_class_detail_tv_class_schedule_original)
  TextView sxyClassDetailTvClassSchedule;

  @BindView(R.id.sxy_class_detail_tv_class_schedule_fake)
  TextView sxyClassDetailTvClassScheduleFake;

  @BindView(R.id.sxy_class_detail_tv_master_teacher_detail)
  TextView sxyClassDetailTvMasterTeacherDetail;

  @BindView(R.id.sxy_class_detail_tv_class_schedule_detail)
  TextView sxyClassDetailTvClassScheduleDetail;

  @BindView(R.id.sxy_class_detail_indicator_linear_original)
  LinearLayout sxyClassDetailIndicatorLinearOriginal;

  @BindView(R.id.sxy_class_detail_indicator_rl_original_0)
  RelativeLayout sxyClassDetailIndicatorRlOriginal0;

  @BindView(R.id.sxy_class_detail_indicator_rl_original_1)
  RelativeLayout sxyClassDetailIndicatorRlOriginal1;

  @BindView(R.id.sxy_class_detail_indicator_rl_original_2)
  RelativeLayout sxyClassDetailIndicatorRlOriginal2;

  @BindView(R.id.sxy_class_detail_indicator_rl_fake_0)
  RelativeLayout sxyClassDetailIndicatorRlFake0;

  @BindView(R.id.sxy_class_detail_indicator_rl_fake_1)
  RelativeLayout sxyClassDetailIndicatorRlFake1;

  @BindView(R.id.sxy_class_detail_indicator_rl_fake_2)
  RelativeLayout sxyClassDetailIndicatorRlFake2;

  /**
   * Its scroll callbacks reach onScrollChanged, which drives both the title bar alpha and the
   * floating tab row. scrollToView measures its targets relative to this view.
   */
  @BindView(R.id.sxy_class_detail_scroll_view)
  UltraScrollView sxyClassDetailScrollView;

  @BindView(R.id.sxy_class_detail_btn_bottom_class_state)
  Button sxyClassDetailBtnBottomClassState;

  @BindView(R.id.sxy_class_detail_recycler_view_master_teacher)
  RecyclerView sxyClassDetailRecyclerViewMasterTeacher;

  @BindView(R.id.sxy_class_detail_recycler_view_service_items)
  RecyclerView sxyClassDetailRecyclerViewServiceItems;

  @BindView(R.id.sxy_class_detail_recycler_view_class_schedule)
  RecyclerView sxyClassDetailRecyclerViewClassSchedule;

  @BindView(R.id.sxy_class_detail_tv_service_items)
  TextView sxyClassDetailTvServiceItems;

  @BindView(R.id.sxy_class_detail_tv_service_items_linear_container)
  LinearLayout sxyClassDetailTvServiceItemsLinearContainer;

  /**
   * bindClassDetail reloads COURSE_DETAIL_URL on every bind. The description text reaches the page
   * only through the intercepted URL handled in initView.
   */
  @BindView(R.id.sxy_class_detail_webview_teacher_introduction)
  WuFuWebView sxyClassDetailWebviewTeacherIntroduction;

  @BindView(R.id.sxy_class_detail_refresh_layout)
  TwinklingRefreshLayout sxyClassDetailRefreshLayout;

  @BindView(R.id.base_title_bar)
  LinearLayout baseTitleBar;
  /**
   * Pixel value of dp_48, set in initView. Scroll positions from 1 up to this value fade the title
   * bar in. Because the field is static and public, it holds whatever the most recent initView of
   * any instance wrote.
   */
  public static int titleBarHeight;

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.title_back)
  ImageButton titleBack;
  /**
   * initData loads both from the same color resource, so the title text has the same color in the
   * fading and opaque states.
   */
  private int titleColorFaded;
  private int titleColorSolid;

  public static final String CLASS_ID_EXTRA = "classId";
  private StringViewPagerManager bannerManager;
  /**
   * Becomes true once the banner manager and its auto-scroll chain exist. Later image lists then
   * go through refreshBannerData, so no second manager or second carousel chain is created.
   */
  private boolean bannerBound;

  /**
   * Both fields are dp_48 in pixels. indicatorOffset is the distance below the status bar at which
   * the floating tab row appears. scrollOffset is added or subtracted at each level of
   * accumulateOffset.
   */
  private int indicatorOffset;
  private int scrollOffset;
  private int tabActiveColor;
  private int tabInactiveColor;
  /**
   * The last successfully loaded detail, and null until the first good response. The WebView
   * callback, the click handler and loadOrderStatus all read it.
   */
  private ClassDetailModel.DataBean classDetail;
  private SxyTeacherIntroductionRecyclerAdapter teacherAdapter;
  private SxyServiceItemsRecyclerAdapter serviceAdapter;
  private SxyClassScheduleRecyclerAdapter scheduleAdapter;

  private LoadingDialog loadingDialog;
  private DaoWrapper<User> userDao;
  private User user;

  private int priceColor;
  /**
   * Raw state string copied from the detail. The switches act only on "1", "2" and "3". With any
   * other value the state-driven button branch leaves the button as it was and a tap does nothing.
   */
  private String classState;

  /**
   * Read from CLASS_ID_EXTRA, defaulting to 0 when the extra is missing, and sent unchanged with
   * the detail and order-check requests.
   */
  private int classId;
  /**
   * Both stay 0 until an order check returns a non-empty order_id. A later response with an empty
   * order_id leaves them at their earlier values.
   */
  private int orderId;
  private int orderStatus;

  private static final String COURSE_DETAIL_URL = AppConfig.H5_BASE_URL + "page/" + "course_detail.html";
  private Drawable enabledButtonBackground;
  private Drawable disabledButtonBackground;
  /**
   * Filled only by a successful id-card response and passed to ConfirmOrderActivity. It is still
   * null if that request has failed or not yet finished.
   */
  private UserIdInfoModel.DataBean userIdInfo;

  /**
   * Launches this screen for one class. initData reads the id back under the same key.
   */
  public static void start(Context context, int classId) {
    Intent starter = new Intent(context, ClassDetailActivity.class);
    starter.putExtra(CLASS_ID_EXTRA, classId);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    setContentView(R.layout.activity_class_detail);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops every pending callback and message, including the self-reposting autoScrollTask.
    // Without this the carousel would keep posting page changes to mViewPager after the screen is
    // gone.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onResume() {
    // Each resume reloads the detail, and for a logged-in user also the order status and the
    // id-card data, so coming back from a screen opened here shows current server state. The three
    // responses can arrive in any order.
    super.onResume();
    loadClassDetail();
    if (LoginUtils.isLogin()) {
      loadOrderStatus();
      loadIdCardInfo();
    }
  }


  @Override
  public void initView() {
    // Creates the loading dialog and the user DAO, and reads the stored user once.
    // ConfirmOrderActivity later receives that user object, so a login made after this point is
    // not reflected in it.
    loadingDialog = new LoadingDialog(this);
    if (userDao == null) {
      userDao = new DaoWrapper<User>(this, User.class);
    }
    user = userDao.query();
    WebSettings settings = sxyClassDetailWebviewTeacherIntroduction.getSettings();
    // SINGLE_COLUMN makes the WebView lay its content out to the view width.
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    sxyClassDetailWebviewTeacherIntroduction.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When the loaded page asks for this URL, the client answers by calling the page's
        // JavaScript show() with the class description and consumes the request, so no navigation
        // happens.
        if (url.startsWith("wufu://webview/product_detail")) {
          // bindClassDetail assigns classDetail before it loads the page, so the detail exists
          // whenever the page was loaded from there.
          String description = classDetail.getDescription();
          // Base64 text has no quote characters, so any description text fits safely inside the
          // single-quoted javascript: argument. getBytes uses the platform default charset.
          String encoded = Base64Utils.encode(description.getBytes());
          sxyClassDetailWebviewTeacherIntroduction.loadUrl("javascript: show('" + encoded + "')");
          return true;
        } else {
          // Every other URL keeps the default WebViewClient handling.
          return super.shouldOverrideUrlLoading(view, url);
        }
      }
    });
    titleBarHeight = (int) getResources().getDimension(R.dimen.dp_48);
    //给scrollView添加滚动监听
    sxyClassDetailScrollView.setScrollViewListener(this);
    // The screen opens scrolled to the top, so the title bar starts transparent, matching the y <=
    // 0 case of onScrollChanged.
    showTransparentTitleBar();
    RefreshHeaderView headerView = new RefreshHeaderView(this);
    sxyClassDetailRefreshLayout.setHeaderView(headerView);
    sxyClassDetailRefreshLayout.setEnableLoadmore(false);
    sxyClassDetailRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Waits 500 ms, then issues the same loads as onResume. finishRefreshing runs right after
        // the requests are sent, so the header closes before any response has arrived.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            loadClassDetail();
            if (LoginUtils.isLogin()) {
              loadOrderStatus();
              loadIdCardInfo();
            }
            refreshLayout.finishRefreshing();
          }
        }, 500);
      }

      @Override
      public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
        super.onPullingDown(refreshLayout, fraction);
        // Pulling down drags the content below the top, so the title bar is reset to its
        // transparent state.
        showTransparentTitleBar();
      }

      @Override
      public void onFinishRefresh() {
        super.onFinishRefresh();
      }
    });
    // Load-more is disabled above, and with this the header also stays hidden when an overscroll
    // bounces past the top.
    sxyClassDetailRefreshLayout.setOverScrollRefreshShow(false);
  }

  private void loadIdCardInfo() {
    // Uses the same loading dialog as the other two requests. Whichever request finishes first
    // dismisses the dialog.
    HttpClient.post("/apiTwoPOne/order/id-card", new BaseParams(), new HttpClient.ResponseCallback() {
      @Override
      public void onStart() {
        loadingDialog.show();
      }

      @Override
      public void onFinish() {
        loadingDialog.dismiss();
      }

      // A failure is silent and leaves userIdInfo at its previous value.
      @Override
      public void onFail(IOException e) {

      }

      @Override
      public void onSuccess(String body) {
        LogUtils.e(body);
        UserIdInfoModel userIdInfoModel = JsonUtils.json2Object(body, UserIdInfoModel.class);
        if (userIdInfoModel != null && userIdInfoModel.getCode() == ErrorCodes.SUCCESS) {
          // The only place userIdInfo is written. A response with another code changes nothing.
          userIdInfo = userIdInfoModel.getData();
        }
      }
    });
  }

  /**
   * Writes the current classDetail into every section after each successful detail load, building
   * views on the first call and overwriting them later. The dollar icon, price color and
   * statistics line that updateBoughtStatistics may have grayed are restored here, and
   * updateEnrollButton may gray them again at the end. Several lists must be non-null ArrayLists,
   * and bought and max_bought must be integer strings.
   */
  private void bindClassDetail() {
    List<String> imgListUrl = classDetail.getImg_list_url();
    // The cast needs the parsed image list to be an ArrayList. An empty list hides the banner
    // container and leaves any existing carousel untouched.
    ArrayList<String> imgListUrlList = (ArrayList<String>) imgListUrl;
    if (imgListUrlList.size() > 0) {
      // If the first detail had no images, bannerBound stays false, so a later load that has
      // images still gets the full banner setup.
      if (!bannerBound) {
        bannerBound = true;
        bindBannerData(imgListUrlList);
      } else {
        refreshBannerData(imgListUrlList);
      }
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.VISIBLE);
    } else {
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.GONE);
    }
    sxyClassDetailWebviewTeacherIntroduction.loadUrl(COURSE_DETAIL_URL);
    sxyClassDetailTvClassName.setText(classDetail.getClass_name());

    String startTime = TimeUtils.dateFormat(classDetail.getStart_time());
    String endTime = TimeUtils.dateFormat(classDetail.getEnd_time());
    ColorSizeSpan prefixSpan = new ColorSizeSpan.Builder()
            .setTextColor(tabInactiveColor)
            .create();
    // The two format arguments are the formatted start and end times.
    String timeString = getString(R.string.sxy_time_builder_prefix, startTime, endTime);
    // The gray span covers the first two characters, the fixed prefix that comes from the string
    // resource. The address and teacher lines below use the same span on their first two
    // characters.
    SpannableString timeSpan = SpanUtils.spanTextWithEnd(timeString, 0, 2, prefixSpan);
    sxyClassDetailTvClassTime.setText(timeSpan);
    String originPrice = classDetail.getOrigin_price();
    // An empty or non-positive original price hides the struck-through price. For example "0.00"
    // hides it and "199" shows it with a strike-through. A non-numeric string makes Double.valueOf
    // throw.
    if (TextUtils.isEmpty(originPrice) || Double.valueOf(originPrice) <= 0) {
      sxyClassDetailTvClassOriginalPrice.setVisibility(View.GONE);
    } else {
      sxyClassDetailTvClassOriginalPrice.setVisibility(View.VISIBLE);
      sxyClassDetailTvClassOriginalPrice.getPaint().setStrikeThruText(true);
      sxyClassDetailTvClassOriginalPrice.setText(getString(R.string.sxy_money_builder, originPrice));
    }
    // The current price is shown as the raw string, and its color and the dollar icon are reset to
    // the active red style on every bind.
    sxyClassDetailTvClassDiscountPrice.setText(classDetail.getCurrent_price());
    sxyClassDetailImgDollar.setImageResource(R.mipmap.ic_dollar);
    sxyClassDetailTvClassDiscountPrice.setTextColor(priceColor);

    String hasMax = classDetail.getHas_max();
    // Both counts are parsed even when hasMax is "0", so max_bought must be a valid integer string
    // in every case.
    int bought = Integer.valueOf(classDetail.getBought());
    int maxBought = Integer.valueOf(classDetail.getMax_bought());
    ColorSizeSpan boughtCountSpan = new ColorSizeSpan.Builder()
            .setTextColor(priceColor)
            .setTextSize(DensityUtil.dip2px(this, 14))
            .create();
    // "0" means no seat limit, and only the bought count is highlighted. The span covers the first
    // boughtLength characters, so the resource must start with the count.
    if (hasMax.equals("0")) {
      String statistics = getString(R.string.sxy_class_detail_tv_class_statistics_builder_short, classDetail.getBought());
      int boughtLength = classDetail.getBought().length();
      SpannableString statisticsSpan = SpanUtils.spanTextWithEnd(statistics, 0, boughtLength, boughtCountSpan);
      sxyClassDetailTvClassStatistics.setText(statisticsSpan);
    } else {
      // The number of remaining seats. For example bought "12" and max_bought "30" give left "18".
      String left = String.valueOf(maxBought - bought);
      String statistics = getString(R.string.sxy_class_detail_tv_class_statistics_builder, classDetail.getBought(), left);
      int boughtLength = classDetail.getBought().length();
      SpannableString statisticsSpan = SpanUtils.spanTextWithEnd(statistics, 0, boughtLength, boughtCountSpan);

      ColorSizeSpan leftCountSpan = new ColorSizeSpan.Builder()
              .setTextColor(priceColor)
              .setTextSize(DensityUtil.dip2px(this, 14))
              .create();

      // The span on the remaining-seat count assumes exactly one character follows it in the
      // resource. For a 20-character result with left "18", the span runs from position 17 to 19.
      statisticsSpan = SpanUtils.spanTextWithEnd(statisticsSpan, statistics.length() - (left.length() + 1), statistics.length() - 1, leftCountSpan);

      sxyClassDetailTvClassStatistics.setText(statisticsSpan);
    }
    String address = getString(R.string.sxy_address_builder, classDetail.getClass_address());
    sxyClassDetailTvClassAddress.setText(SpanUtils.spanTextWithEnd(address, 0, 2, prefixSpan));
    List<ClassDetailModel.DataBean.LecturerListBean> lecturerList = classDetail.getLecturer_list();
    StringBuilder lecturerNames = new StringBuilder();
    // Each name is followed by one space. For lecturers A and B the text becomes "A B ", which is
    // passed as the format argument.
    for (ClassDetailModel.DataBean.LecturerListBean lecturerListBean : lecturerList) {
      lecturerNames.append(lecturerListBean.getLecturer_name()).append(" ");
    }
    String teacherName = getString(R.string.sxy_teacher_name_builder, lecturerNames);
    sxyClassDetailTvClassTeacher.setText(SpanUtils.spanTextWithEnd(teacherName, 0, 2, prefixSpan));

    // Like the image list, the lecturer list must be non-null and an ArrayList. The loop above
    // already needs it non-null.
    ArrayList<ClassDetailModel.DataBean.LecturerListBean> lecturers = (ArrayList<ClassDetailModel.DataBean.LecturerListBean>) lecturerList;
    // The layout manager is set up only on first bind, and later loads hand the new list to the
    // existing adapter.
    if (teacherAdapter == null) {
      teacherAdapter = new SxyTeacherIntroductionRecyclerAdapter(lecturers);
      sxyClassDetailRecyclerViewMasterTeacher.setLayoutManager(new LinearLayoutManager(this));
      sxyClassDetailRecyclerViewMasterTeacher.setNestedScrollingEnabled(false);
      sxyClassDetailRecyclerViewMasterTeacher.setAdapter(teacherAdapter);
    } else {
      teacherAdapter.setNewData(lecturers);
    }
    // The lecturer count is formatted into the section heading, and the styled span starts at
    // position 5. This matches a resource whose first five characters are the heading label.
    String masterTeacher = getString(R.string.sxy_class_detail_master_teacher_builder, String.valueOf(lecturers.size()));
    ColorSizeSpan teacherCountSpan = new ColorSizeSpan.Builder()
            .setTextColor(tabInactiveColor)
            .setTextSize(DensityUtil.dip2px(this, 14))
            .create();
    sxyClassDetailTvMasterTeacherDetail.setText(SpanUtils.spanTextWithEnd(masterTeacher, 5, masterTeacher.length(), teacherCountSpan));

    List<ClassDetailModel.DataBean.ServiceListBean> serviceList = classDetail.getService_list();
    ArrayList<ClassDetailModel.DataBean.ServiceListBean> services = (ArrayList<ClassDetailModel.DataBean.ServiceListBean>) serviceList;
    // A null or empty service list hides the whole service section. The adapter is created only
    // when the list is non-empty.
    if (services != null && services.size() > 0) {
      sxyClassDetailTvServiceItemsLinearContainer.setVisibility(View.VISIBLE);
      if (serviceAdapter == null) {
        serviceAdapter = new SxyServiceItemsRecyclerAdapter(services);
        sxyClassDetailRecyclerViewServiceItems.setLayoutManager(new GridLayoutManager(this, 3));
        // Divider decorations are added only when the adapter is first created. Adding them on
        // every bind would stack a further divider with each reload.
        sxyClassDetailRecyclerViewServiceItems.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#FAFAFA"))
                .sizeResId(R.dimen.dp_8)
                .build());
        sxyClassDetailRecyclerViewServiceItems.setNestedScrollingEnabled(false);
        sxyClassDetailRecyclerViewServiceItems.setAdapter(serviceAdapter);
      } else {
        serviceAdapter.setNewData(services);
      }
    } else {
      sxyClassDetailTvServiceItemsLinearContainer.setVisibility(View.GONE);
    }
    List<ClassDetailModel.DataBean.CurriculumShowBean> curriculumShow = classDetail.getCurriculum_show();
    // Unlike the service list, the schedule list is not checked for null or emptiness. It is
    // handed straight to the adapter, which also receives this activity.
    if (scheduleAdapter == null) {
      scheduleAdapter = new SxyClassScheduleRecyclerAdapter((ArrayList<ClassDetailModel.DataBean.CurriculumShowBean>) curriculumShow, this);
      sxyClassDetailRecyclerViewClassSchedule.setLayoutManager(new LinearLayoutManager(this));
      sxyClassDetailRecyclerViewClassSchedule.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
              .color(Color.parseColor("#ECEFEF"))
              .sizeResId(R.dimen.dp_14)
              .build());
      sxyClassDetailRecyclerViewClassSchedule.setNestedScrollingEnabled(false);
      sxyClassDetailRecyclerViewClassSchedule.setAdapter(scheduleAdapter);
    } else {
      scheduleAdapter.setNewData(curriculumShow);
    }
    // classState must be set before updateEnrollButton, which switches on it.
    classState = classDetail.getState();
    updateEnrollButton(hasMax, bought, maxBought);
  }

  /**
   * Sets the bottom button's label, background and enabled state. For orderStatus 0, -1 or 2 the
   * class state decides. Status 1 shows an enabled "查看详情" (view details), and any other status
   * shows an enabled "立即报名" (enroll now). Each disabled outcome also grays the statistics and the
   * price.
   */
  private void updateEnrollButton(String hasMax, int bought, int maxBought) {
    // A fresh screen, a logged-out user, or a check that returned no order all leave orderStatus
    // at 0, so the button then follows the class state alone.
    if (orderStatus == 0 || orderStatus == -1 || orderStatus == 2) {
      switch (classState) {
        case "1":
          switch (hasMax) {
            case "0":
              sxyClassDetailBtnBottomClassState.setText("立即报名");
              sxyClassDetailBtnBottomClassState.setBackground(enabledButtonBackground);
              sxyClassDetailBtnBottomClassState.setEnabled(true);
              break;
            case "1":
              // Seats remain while bought is below maxBought. For example 29 of 30 still allows
              // enrolling, and 30 of 30 switches to "名额已满" (full).
              if (bought < maxBought) {
                sxyClassDetailBtnBottomClassState.setText("立即报名");
                sxyClassDetailBtnBottomClassState.setBackground(enabledButtonBackground);
                sxyClassDetailBtnBottomClassState.setEnabled(true);
              } else {
                if (bought >= maxBought) {
                  sxyClassDetailBtnBottomClassState.setText("名额已满");
                  sxyClassDetailBtnBottomClassState.setBackground(disabledButtonBackground);
                  sxyClassDetailBtnBottomClassState.setEnabled(false);
                  updateBoughtStatistics(hasMax, bought, maxBought);
                }
              }
              break;
            default:
              sxyClassDetailBtnBottomClassState.setText("立即报名");
              sxyClassDetailBtnBottomClassState.setBackground(enabledButtonBackground);
              sxyClassDetailBtnBottomClassState.setEnabled(true);
              break;
          }
          break;
        case "2":
          // State "2" shows "已开始" (started) and state "3" shows "已结束" (ended), both disabled and
          // grayed.
          sxyClassDetailBtnBottomClassState.setText("已开始");
          sxyClassDetailBtnBottomClassState.setBackground(disabledButtonBackground);
          sxyClassDetailBtnBottomClassState.setEnabled(false);
          updateBoughtStatistics(hasMax, bought, maxBought);
          break;
        case "3":
          sxyClassDetailBtnBottomClassState.setText("已结束");
          sxyClassDetailBtnBottomClassState.setBackground(disabledButtonBackground);
          sxyClassDetailBtnBottomClassState.setEnabled(false);
          updateBoughtStatistics(hasMax, bought, maxBought);
          break;
      }
    } else if (orderStatus == 1) {
      sxyClassDetailBtnBottomClassState.setText("查看详情");
      sxyClassDetailBtnBottomClassState.setBackground(enabledButtonBackground);
      sxyClassDetailBtnBottomClassState.setEnabled(true);
    } else {
      sxyClassDetailBtnBottomClassState.setText("立即报名");
      sxyClassDetailBtnBottomClassState.setBackground(enabledButtonBackground);
      sxyClassDetailBtnBottomClassState.setEnabled(true);
    }
  }

  /**
   * Grays the whole statistics line at 14dp, switches to the black dollar icon and grays the
   * price. It rebuilds the line in the same format as bindClassDetail, but with one span over the
   * full text.
   */
  private void updateBoughtStatistics(String hasMax, int bought, int maxBought) {
    ColorSizeSpan graySpan = new ColorSizeSpan.Builder()
            .setTextColor(tabInactiveColor)
            .setTextSize(DensityUtil.dip2px(this, 14))
            .create();
    if (hasMax.equals("0")) {
      String statistics = getString(R.string.sxy_class_detail_tv_class_statistics_builder_short, classDetail.getBought());
      sxyClassDetailTvClassStatistics.setText(SpanUtils.spanTextWithEnd(statistics, 0, statistics.length(), graySpan));
    } else {
      String left = String.valueOf(maxBought - bought);
      String statistics = getString(R.string.sxy_class_detail_tv_class_statistics_builder, classDetail.getBought(), left);
      sxyClassDetailTvClassStatistics.setText(SpanUtils.spanTextWithEnd(statistics, 0, statistics.length(), graySpan));
    }
    sxyClassDetailImgDollar.setImageResource(R.mipmap.dollar_black);
    sxyClassDetailTvClassDiscountPrice.setTextColor(tabInactiveColor);
  }

  @Override
  public void initData() {
    // classId falls back to 0 when the extra is missing. The colors, drawables and offsets set
    // here stay 0 or null until this method runs, and bindClassDetail, the title bar and the tab
    // methods all read them.
    Intent intent = getIntent();
    if (intent != null) {
      classId = intent.getIntExtra(CLASS_ID_EXTRA, 0);
    }
    indicatorOffset = (int) getResources().getDimension(R.dimen.dp_48);
    scrollOffset = (int) getResources().getDimension(R.dimen.dp_48);
    // API 23 and later use the Context.getColor and theme-aware getDrawable overloads, and older
    // versions use the Resources methods. Both branches load the same resources.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      priceColor = getColor(R.color.base_red_0);
      tabActiveColor = getColor(R.color.base_black_6);
      tabInactiveColor = getColor(R.color.base_gray_4);
      titleColorFaded = getColor(R.color.base_black_2);
      titleColorSolid = getColor(R.color.base_black_2);
      disabledButtonBackground = getResources().getDrawable(R.drawable.shape_gray_all_corners, null);
      enabledButtonBackground = getResources().getDrawable(R.drawable.shape_green_all_corners, null);
    } else {
      priceColor = getResources().getColor(R.color.base_red_0);
      tabActiveColor = getResources().getColor(R.color.base_black_6);
      tabInactiveColor = getResources().getColor(R.color.base_gray_4);
      titleColorFaded = getResources().getColor(R.color.base_black_2);
      titleColorSolid = getResources().getColor(R.color.base_black_2);
      disabledButtonBackground = getResources().getDrawable(R.drawable.shape_gray_all_corners);
      enabledButtonBackground = getResources().getDrawable(R.drawable.shape_green_all_corners);
    }
  }

  /**
   * Asks the server for the user's order for this class. Only a success code with a non-empty
   * order_id changes orderId and orderStatus.
   */
  private void loadOrderStatus() {
    BaseParams params = new BaseParams();
    params.put("class_id", classId);
    HttpClient.post("/apiTwoPOne/order/check", params, new HttpClient.ResponseCallback() {
      @Override
      public void onStart() {
        loadingDialog.show();
      }

      @Override
      public void onFinish() {
        loadingDialog.dismiss();
      }

      @Override
      public void onFail(IOException e) {

      }

      @Override
      public void onSuccess(String body) {
        LogUtils.e(body);
        OrderResponse orderResponse = JsonUtils.json2Object(body, OrderResponse.class);
        if (orderResponse != null && orderResponse.getCode() == ErrorCodes.SUCCESS) {
          OrderResponse.OrderResponseData data = orderResponse.getData();
          String orderIdStr = data.getOrder_id();
          if (!TextUtils.isEmpty(orderIdStr)) {
            // Integer.valueOf throws if order_id is not numeric.
            orderId = Integer.valueOf(orderIdStr);
            orderStatus = data.getIs_status();
            // If the detail is already loaded, the button is updated here. Otherwise
            // bindClassDetail applies the stored status when the detail arrives, so either arrival
            // order ends with the same button.
            if (classDetail != null) {
              String hasMax = classDetail.getHas_max();
              int bought = Integer.valueOf(classDetail.getBought());
              int maxBought = Integer.valueOf(classDetail.getMax_bought());
              updateEnrollButton(hasMax, bought, maxBought);
            }
          }
        }


      }
    });
  }


  private void loadClassDetail() {

    BaseParams params = new BaseParams();
    params.put("id", classId);
    HttpClient.post("/apiTwoPOne/class/class-detail", params, new HttpClient.ResponseCallback() {
      @Override
      public void onStart() {
        loadingDialog.show();
      }

      @Override
      public void onFinish() {
        loadingDialog.dismiss();
      }

      // A network failure only prints the stack trace. No toast is shown, and the previous detail
      // stays on screen.
      @Override
      public void onFail(IOException e) {
        e.printStackTrace();
      }

      @Override
      public void onSuccess(String body) {
        LogUtils.e(body);
        ClassDetailModel classDetailModel = JsonUtils.json2Object(body, ClassDetailModel.class);
        if (classDetailModel != null) {
          if (classDetailModel.getCode() == ErrorCodes.SUCCESS) {
            // Only a successful response rebinds the views. On a bad code or an unparsable body,
            // classDetail and the screen keep their previous content.
            classDetail = classDetailModel.getData();
            bindClassDetail();
          } else {
            // Both the wrong-code and unparsable cases show "课程数据有误，请稍后重试。" (the course data is
            // wrong, please retry later).
            Toast.makeText(ClassDetailActivity.this, "课程数据有误，请稍后重试。", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(ClassDetailActivity.this, "课程数据有误，请稍后重试。", Toast.LENGTH_SHORT).show();
        }

      }
    });
  }

  /**
   * Events posted while this screen is open (by ConfirmOrderActivity above it).
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleEventBus(MessageEvent messageEvent) {
    // The tag travels as an int. Elsewhere SHOW_MY_CLASS is posted by its enum ordinal, so the int
    // is turned back into an EnumEventTag constant here.
    switch (MessageEvent.EnumEventTag.valueOf(messageEvent.getTagInt())) {
      case NEED_REFRESH_CLASS_DATA:
        // This event only closes the loading dialog and does not reload anything. The data is
        // reloaded by onResume when this screen comes back to the front.
        loadingDialog.dismiss();
        break;
      case TO_MY_CLASS_ACTIVITY:
        finish();
        // The event is posted as sticky, so a subscriber that registers after this screen closes
        // still receives it.
        EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.SHOW_MY_CLASS.ordinal(), null));
        break;
    }
  }


  /**
   * Guards against an empty list and marks the banner as built before the one-time setup in
   * bindViewPagerItem.
   */
  public void bindBannerData(ArrayList<String> bannerUrls) {
    if (bannerUrls.size() > 0) {
      bannerBound = true;
      bindViewPagerItem(bannerUrls);
    } else {
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the carousel: a StringViewPagerManager that shares this screen's handler, its image
   * pages and dot indicators, page 0, and the touch listener that pauses auto-scrolling.
   */
  public void bindViewPagerItem(ArrayList<String> bannerUrls) {
    if (bannerUrls.size() > 0) {
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.VISIBLE);
      bannerManager = new StringViewPagerManager(this, bannerUrls, mViewPager, handler);
      bannerManager.initImageViews(false);
      bannerManager.initCircleViews(llCircleContainer);
      bannerManager.setAdapter();
      bannerManager.addOnPageChangeListener();
      bannerManager.setCurrentItem(0);
      mViewPager.setOnTouchListener(this);
      // Starts the auto-scroll chain. Each run of autoScrollTask posts itself again, so calling
      // this method twice would leave two chains and the banner would advance twice per 3-second
      // cycle.
      handler.postDelayed(autoScrollTask, 3000);
    } else {
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Replaces the images of an existing carousel. It needs bannerManager from an earlier
   * bindViewPagerItem, which bannerBound guarantees when called from bindClassDetail.
   */
  public void refreshBannerData(ArrayList<String> bannerUrls) {
    if (bannerUrls.size() > 0) {
      //先停止更新
      handler.removeCallbacks(autoScrollTask);
      //立即翻页并重新开始轮播
      handler.sendEmptyMessage(4);
      //修改数据
      bannerManager.setData(bannerUrls);
      // The image pages and dot indicators are rebuilt for the new list, so the dot count matches
      // the new image count before the adapter is notified.
      bannerManager.initImageViews(false);
      bannerManager.initCircleViews(llCircleContainer);
      //刷新到界面
      bannerManager.notifyDataChange();
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.VISIBLE);
    } else {
      sxyClassDetailHeadViewpagerContainer.setVisibility(View.GONE);
    }
  }


  /**
   * Runs on the thread that creates this activity. Message 3 stops auto-scrolling, message 4
   * advances one page and schedules the next advance, and every other message is left unhandled.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        case 3:
          // Only removes the pending autoScrollTask. A message 4 that is already queued still
          // advances once.
          handler.removeCallbacks(autoScrollTask);
          return true;
        case 4:
          //获取ViewPager当前页
          int curItem = mViewPager.getCurrentItem();
          //设置ViewPager当前页
          mViewPager.setCurrentItem(curItem + 1);
          //每隔三秒轮播一次
          handler.postDelayed(autoScrollTask, 3000);
          return true;
        default:
          return false;
      }
    }
  });
  /**
   * The carousel tick. It only sends message 4, so each page change and the next scheduling happen
   * inside handleMessage.
   */
  private Runnable autoScrollTask = new Runnable() {
    @Override
    public void run() {
      handler.sendEmptyMessage(4);
    }
  };



  /**
   * The state at the top of the scroll: fully transparent background, hidden title text and the
   * back icon meant for drawing over the banner.
   */
  private void showTransparentTitleBar() {
    baseTitleBar.getBackground().setAlpha(0);
    title.setVisibility(View.INVISIBLE);
    titleBack.setImageResource(R.mipmap.ic_scan_back);
  }

  /**
   * Used for partial scrolls. Only the background drawable takes the alpha, while the title text
   * and the back icon show at full strength.
   */
  private void showTitleBarAlpha(int alpha) {
    baseTitleBar.getBackground().setAlpha(alpha);
    title.setVisibility(View.VISIBLE);
    title.setTextColor(titleColorFaded);
    titleBack.setImageResource(R.mipmap.btn_back);
  }

  private void showOpaqueTitleBar() {
    baseTitleBar.getBackground().setAlpha(255);
    title.setVisibility(View.VISIBLE);
    title.setTextColor(titleColorSolid);
    titleBack.setImageResource(R.mipmap.btn_back);
  }


  /**
   * 这里实现监听器的方法,会在滑动后回调这个方法,实现监听
   *
   * @param y 当前Y
   */
  @Override
  public void onScrollChanged(UltraScrollView scrollView, int scrollX, int y, int oldScrollX, int oldScrollY) {
    // Three bands of y: at or above the top, within one title-bar height, and further down.
    if (y <= 0) {   //设置标题的背景颜色
      showTransparentTitleBar();
    } else if (y > 0 && y <= titleBarHeight) { //滑动距离小于标题栏的高度时，背景透明度渐变
      // The alpha grows linearly with y. For example, with a title bar of 144 px and y = 72, scale
      // is 0.5 and the alpha is 127 after truncation.
      float scale = (float) y / titleBarHeight;
      float alpha = (255 * scale);
      // 只是layout背景透明
      showTitleBarAlpha((int) alpha);
    } else {
      showOpaqueTitleBar();
    }
    // Runs on every scroll event, whatever the title bar state.
    updateFloatingIndicator();
  }

  /**
   * Shows the floating tab row while the in-content row's top edge on screen is at or above the
   * bottom of the title bar. For example, with a 72 px status bar and an offset of 144 px, the
   * floating row appears once the original row's top reaches y 216 or less.
   */
  private void updateFloatingIndicator() {
    int[] location = new int[2];
    sxyClassDetailIndicatorLinearOriginal.getLocationOnScreen(location);
    int yPosition = location[1];
    Log.d("ScrollViewActivity", "yPosition:" + yPosition);
    int statusBarHeight = AppUtils.getStatusBarHeight(this);
    Log.d("ScrollViewActivity", "statusBarHeight:" + statusBarHeight);
    if (yPosition <= statusBarHeight + indicatorOffset) {
      sxyClassDetailIndicatorLinearFake.setVisibility(View.VISIBLE);
    } else {
      sxyClassDetailIndicatorLinearFake.setVisibility(View.GONE);
    }
  }

  /**
   * Each select method colors both copies of all three labels and toggles both underline copies,
   * so the floating and in-content rows always match.
   */
  private void selectIntroductionTab() {
    sxyClassDetailTvClassIntroduction.setTextColor(tabActiveColor);
    sxyClassDetailTvClassIntroductionFake.setTextColor(tabActiveColor);
    sxyClassDetailTvMasterTeacher.setTextColor(tabInactiveColor);
    sxyClassDetailTvMasterTeacherFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassSchedule.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassScheduleFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassIntroductionOriginalIndicator.setVisibility(View.VISIBLE);
    sxyClassDetailTvClassIntroductionFakeIndicator.setVisibility(View.VISIBLE);
    sxyClassDetailTvMasterTeacherOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvMasterTeacherFakeIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassScheduleOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassScheduleFakeIndicator.setVisibility(View.GONE);
  }

  private void selectMasterTeacherTab() {
    sxyClassDetailTvClassIntroduction.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassIntroductionFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvMasterTeacher.setTextColor(tabActiveColor);
    sxyClassDetailTvMasterTeacherFake.setTextColor(tabActiveColor);
    sxyClassDetailTvClassSchedule.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassScheduleFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassIntroductionOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassIntroductionFakeIndicator.setVisibility(View.GONE);
    sxyClassDetailTvMasterTeacherOriginalIndicator.setVisibility(View.VISIBLE);
    sxyClassDetailTvMasterTeacherFakeIndicator.setVisibility(View.VISIBLE);
    sxyClassDetailTvClassScheduleOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassScheduleFakeIndicator.setVisibility(View.GONE);
  }

  private void selectScheduleTab() {
    sxyClassDetailTvClassIntroduction.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassIntroductionFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvMasterTeacher.setTextColor(tabInactiveColor);
    sxyClassDetailTvMasterTeacherFake.setTextColor(tabInactiveColor);
    sxyClassDetailTvClassSchedule.setTextColor(tabActiveColor);
    sxyClassDetailTvClassScheduleFake.setTextColor(tabActiveColor);
    sxyClassDetailTvClassIntroductionOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassIntroductionFakeIndicator.setVisibility(View.GONE);
    sxyClassDetailTvMasterTeacherOriginalIndicator.setVisibility(View.GONE);
    sxyClassDetailTvMasterTeacherFakeIndicator.setVisibility(View.GONE);
    sxyClassDetailTvClassScheduleOriginalIndicator.setVisibility(View.VISIBLE);
    sxyClassDetailTvClassScheduleFakeIndicator.setVisibility(View.VISIBLE);
  }

  private void scrollToIntroduction() {
    // The introduction tab targets its label view, while the other two tabs target their section
    // heading views.
    scrollToView(sxyClassDetailScrollView, sxyClassDetailTvClassIntroduction);
  }

  private void scrollToMasterTeacher() {
    scrollToView(sxyClassDetailScrollView, sxyClassDetailTvMasterTeacherDetail);
  }

  private void scrollToSchedule() {
    scrollToView(sxyClassDetailScrollView, sxyClassDetailTvClassScheduleDetail);
  }

  /**
   * The target Y is the view's accumulated offset inside the scroll view.
   * ScrollView.smoothScrollTo clamps it to the valid scroll range, so a negative result scrolls to
   * the top.
   */
  private void scrollToView(final ScrollView scrollView, final View view) {
    Point point = new Point();
    accumulateOffset(scrollView, view.getParent(), view, point);
    scrollView.smoothScrollTo(0, point.y);
  }

  // 逐级累加 view 相对于 parent 的偏移，直到到达 parent
  private void accumulateOffset(final ViewGroup parent, final ViewParent viewParent, final View view, final Point point) {
    // Walks up from the target, adding each level's getLeft and getTop until the parent reached is
    // the scroll view. The cast needs every ancestor to be a ViewGroup, so the target must sit
    // inside the scroll view.
    ViewGroup child = (ViewGroup) viewParent;
    point.x += view.getLeft();
    // Only the first call can see the introduction view itself, because deeper calls receive its
    // ancestors. With a target two levels deep, the introduction gets +scrollOffset-scrollOffset =
    // 0 in total, and any other target gets -2*scrollOffset.
    if (view.equals(sxyClassDetailTvClassIntroduction)) {
      point.y += view.getTop() + scrollOffset;
    } else {
      point.y += view.getTop() - scrollOffset;
    }
    // The recursion stops after the scroll view's direct child has added its own offset.
    if (!child.equals(parent)) {
      accumulateOffset(parent, child.getParent(), child, point);
    }
  }

  @OnClick({R.id.title_back,
            R.id.sxy_class_detail_tv_class_address,
            R.id.sxy_class_detail_indicator_rl_original_0,
            R.id.sxy_class_detail_indicator_rl_original_1,
            R.id.sxy_class_detail_indicator_rl_original_2,
            R.id.sxy_class_detail_indicator_rl_fake_0,
            R.id.sxy_class_detail_indicator_rl_fake_1,
            R.id.sxy_class_detail_indicator_rl_fake_2,
            R.id.sxy_class_detail_btn_bottom_class_state
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_back:
        finish();
        break;
      case R.id.sxy_class_detail_tv_class_address:
        // The address tap does nothing until a detail has loaded. After that it opens the map
        // chooser with the class address.
        if (classDetail != null) {
          MapNavigation.selectMapDialog(this, classDetail.getClass_address());
        }

        break;
      // The in-content and floating copies of each tab run the same pair of steps: restyle the
      // tabs, then scroll to the section.
      case R.id.sxy_class_detail_indicator_rl_original_0:
        selectIntroductionTab();
        scrollToIntroduction();
        break;
      case R.id.sxy_class_detail_indicator_rl_original_1:
        selectMasterTeacherTab();
        scrollToMasterTeacher();
        break;
      case R.id.sxy_class_detail_indicator_rl_original_2:
        selectScheduleTab();
        scrollToSchedule();
        break;
      case R.id.sxy_class_detail_indicator_rl_fake_0:
        selectIntroductionTab();
        scrollToIntroduction();
        break;
      case R.id.sxy_class_detail_indicator_rl_fake_1:
        selectMasterTeacherTab();
        scrollToMasterTeacher();
        break;
      case R.id.sxy_class_detail_indicator_rl_fake_2:
        selectScheduleTab();
        scrollToSchedule();
        break;
      case R.id.sxy_class_detail_btn_bottom_class_state:
        // Every action here needs a login, otherwise the login screen opens. Before a detail has
        // loaded, a logged-in tap does nothing. classState and the order fields come from the last
        // successful loads.
        if (LoginUtils.isLogin() && classDetail != null) {
          // These parses need integer strings, as in bindClassDetail.
          String hasMax = classDetail.getHas_max();
          int bought = Integer.valueOf(classDetail.getBought());
          int maxBought = Integer.valueOf(classDetail.getMax_bought());
          switch (classState) {
            case "1":
              // No seat limit. Without an order this opens order confirmation. Status 0 or 1 opens
              // the existing order, status -1 or 2 starts a new confirmation, and any other status
              // shows "订单状态异常" (order status abnormal).
              if (hasMax.equals("0")) {
                if (orderId <= 0) {
                  ConfirmOrderActivity.start(ClassDetailActivity.this, classDetail, userIdInfo, user);
                } else {
                  if (orderStatus == 0 || orderStatus == 1) {
                    MyOrderDetailActivity.actionStart(ClassDetailActivity.this, String.valueOf(orderId));
                  } else if (orderStatus == -1 || orderStatus == 2) {
                    ConfirmOrderActivity.start(ClassDetailActivity.this, classDetail, userIdInfo, user);
                  } else {
                    Toast.makeText(ClassDetailActivity.this, "订单状态异常", Toast.LENGTH_SHORT).show();
                  }
                }
              } else {
                // With seats left, the flow is the same as the unlimited case above.
                if (bought < maxBought) {
                  if (orderId <= 0) {
                    ConfirmOrderActivity.start(ClassDetailActivity.this, classDetail, userIdInfo, user);
                  } else {
                    if (orderStatus == 0 || orderStatus == 1) {
                      MyOrderDetailActivity.actionStart(ClassDetailActivity.this, String.valueOf(orderId));
                    } else if (orderStatus == -1 || orderStatus == 2) {
                      ConfirmOrderActivity.start(ClassDetailActivity.this, classDetail, userIdInfo, user);
                    } else {
                      Toast.makeText(ClassDetailActivity.this, "订单状态异常", Toast.LENGTH_SHORT).show();
                    }
                  }
                } else {
                  // Once the class is full, only an order with status 1 still opens its details.
                  // Everyone else gets the "名额已满" (full) toast.
                  if (orderStatus == 1 && orderId > 0) {
                    MyOrderDetailActivity.actionStart(ClassDetailActivity.this, String.valueOf(orderId));
                  } else {
                    Toast.makeText(ClassDetailActivity.this, "名额已满", Toast.LENGTH_SHORT).show();
                  }
                }
              }
              break;
            case "2":
              // In a started or ended class, only an order with status 1 opens its details.
              // Statuses 0, -1 and 2 and users without an order get the state toast, and any other
              // status gets the abnormal-status toast.
              if (orderId <= 0) {
                Toast.makeText(ClassDetailActivity.this, "已开始", Toast.LENGTH_SHORT).show();
              } else {
                if (orderStatus == 1) {
                  MyOrderDetailActivity.actionStart(ClassDetailActivity.this, String.valueOf(orderId));
                } else if (orderStatus == -1 || orderStatus == 2 || orderStatus == 0) {
                  Toast.makeText(ClassDetailActivity.this, "已开始", Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(ClassDetailActivity.this, "订单状态异常", Toast.LENGTH_SHORT).show();
                }
              }
              break;
            case "3":
              if (orderId <= 0) {
                Toast.makeText(ClassDetailActivity.this, "已结束", Toast.LENGTH_SHORT).show();
              } else {
                if (orderStatus == 1) {
                  MyOrderDetailActivity.actionStart(ClassDetailActivity.this, String.valueOf(orderId));
                } else if (orderStatus == -1 || orderStatus == 2 || orderStatus == 0) {
                  Toast.makeText(ClassDetailActivity.this, "已结束", Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(ClassDetailActivity.this, "订单状态异常", Toast.LENGTH_SHORT).show();
                }
              }
              break;
          }
        } else if (!LoginUtils.isLogin()) {
          // The login screen opens with argument 0. After login, onResume reloads the order and
          // id-card data.
          LoginActivity.actionStart(ClassDetailActivity.this, 0);
        }
        break;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Only DOWN and UP are handled. Other actions, such as moves or a cancel, leave the carousel
    // in its current state.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Pauses auto-scroll while a finger is on the banner, so it does not flip pages under the
        // user's swipe.
        handler.sendEmptyMessage(3);
        break;
      case MotionEvent.ACTION_UP:
        //ACTION_UP之后一段时间开启handler自动更新
        //这里需要先取消任务，否则一直touch到一定程度后并且没有释放，就会开启多个任务。
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 3000);
        break;
    }
    // Returning false leaves the event unconsumed, so the ViewPager still receives it and handles
    // the swipe itself.
    return false;
  }


  @Override
  public void onViewPagerClick(int position) {

  }
}
