/*
 * Connects a ClassDetailActivity to the widgets of its layout and later disconnects it. The main
 * constructor looks up each required view by resource id under a root view, stores it in a field
 * of the activity, and gives nine of those views a click listener that forwards to the activity's
 * single onViewClicked method. The binding keeps its own references to those nine views so that
 * unbind can detach their listeners. The intended order is one construction, then exactly one
 * unbind; a second unbind throws.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.fentaren.sxy.R;
import com.fentaren.sxy.view.WuFuWebView;
import com.fentaren.sxy.view.scrollview.UltraScrollView;

/**
 * Holds the activity being bound plus the nine clickable views, because unbind needs both and the
 * activity's own fields are nulled before the listeners are removed.
 */
public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect that the
   * bindings were already cleared.
   */
  private ClassDetailActivity target;

  /**
   * Each of these nine view fields keeps the same instance that received a click listener in the
   * constructor, independent of the activity's field, so unbind can still reach it after the
   * activity's references are set to null.
   */
  private View classAddressView;

  /**
   * The three original-row indicator containers, indices 0 to 2, each routed to the same click
   * handler.
   */
  private View indicatorRlOriginal0View;

  private View indicatorRlOriginal1View;

  private View indicatorRlOriginal2View;

  private View titleBackView;

  /**
   * The three fake-row indicator containers mirror the original set one to one and share the same
   * handler, so onViewClicked must tell them apart by view id.
   */
  private View indicatorRlFake0View;

  private View indicatorRlFake1View;

  private View indicatorRlFake2View;

  private View bottomClassStateView;

  /**
   * Uses the window's decor view as the search root, which covers the whole activity window, so
   * every id below must exist somewhere in the set content view before this runs.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills 45 fields of the target in a fixed order. A lookup that finds no view, or a view of the
   * wrong class, makes the ButterKnife utilities throw, and the quoted description text names the
   * field (and method) that failed, so construction either completes or leaves the activity partly
   * bound.
   */
  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view: it holds the uncast view long enough to
    // store it in a binding field and attach a listener.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_advs, "field 'mViewPager'", ViewPager.class);
    target.llCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_circle_container, "field 'llCircleContainer'", LinearLayout.class);
    target.sxyClassDetailTvServiceItemsLinearContainer = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_service_items_linear_container, "field 'sxyClassDetailTvServiceItemsLinearContainer'", LinearLayout.class);
    target.sxyClassDetailHeadViewpagerContainer = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_head_viewpager, "field 'sxyClassDetailHeadViewpagerContainer'", RelativeLayout.class);
    target.sxyClassDetailTvClassName = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_name, "field 'sxyClassDetailTvClassName'", TextView.class);
    target.sxyClassDetailTvClassTime = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_time, "field 'sxyClassDetailTvClassTime'", TextView.class);
    // Clickable views are fetched uncast first and cast in a separate step, so the same untyped
    // view can be kept here and given a listener; castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_class_address, "field 'sxyClassDetailTvClassAddress' and method 'onViewClicked'");
    target.sxyClassDetailTvClassAddress = Utils.castView(view, R.id.sxy_class_detail_tv_class_address, "field 'sxyClassDetailTvClassAddress'", TextView.class);
    classAddressView = view;
    // The debouncing listener drops a click that arrives while a previous click on any debounced
    // view is still being dispatched, so a rapid double tap reaches onViewClicked once; the
    // anonymous class captures the final target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailTvClassTeacher = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_teacher, "field 'sxyClassDetailTvClassTeacher'", TextView.class);
    // The introduction TextView is bound from the id with the original suffix, while its fake
    // counterpart is bound separately further down, so the two are distinct widgets.
    target.sxyClassDetailTvClassIntroduction = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_introduction_original, "field 'sxyClassDetailTvClassIntroduction'", TextView.class);
    // Indicator container 0 of the original row; clicks go to the same onViewClicked as the
    // address, back button and bottom button.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_original_0, "field 'sxyClassDetailIndicatorRlOriginal0' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlOriginal0 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_original_0, "field 'sxyClassDetailIndicatorRlOriginal0'", RelativeLayout.class);
    indicatorRlOriginal0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailTvMasterTeacher = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_master_teacher_original, "field 'sxyClassDetailTvMasterTeacher'", TextView.class);
    // Indicator container 1 of the original row, wired exactly like container 0.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_original_1, "field 'sxyClassDetailIndicatorRlOriginal1' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlOriginal1 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_original_1, "field 'sxyClassDetailIndicatorRlOriginal1'", RelativeLayout.class);
    indicatorRlOriginal1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailTvClassSchedule = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_schedule_original, "field 'sxyClassDetailTvClassSchedule'", TextView.class);
    // Indicator container 2 of the original row, the last of the original clickable set.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_original_2, "field 'sxyClassDetailIndicatorRlOriginal2' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlOriginal2 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_original_2, "field 'sxyClassDetailIndicatorRlOriginal2'", RelativeLayout.class);
    indicatorRlOriginal2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views from the linear indicator row through the refresh layout get no listener, so
    // they need no binding field and are only nulled on the target during unbind.
    target.sxyClassDetailIndicatorLinearOriginal = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_indicator_linear_original, "field 'sxyClassDetailIndicatorLinearOriginal'", LinearLayout.class);
    target.sxyClassDetailWebviewTeacherIntroduction = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_webview_teacher_introduction, "field 'sxyClassDetailWebviewTeacherIntroduction'", WuFuWebView.class);
    target.sxyClassDetailTvMasterTeacherDetail = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_master_teacher_detail, "field 'sxyClassDetailTvMasterTeacherDetail'", TextView.class);
    target.sxyClassDetailRecyclerViewMasterTeacher = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_recycler_view_master_teacher, "field 'sxyClassDetailRecyclerViewMasterTeacher'", RecyclerView.class);
    target.sxyClassDetailTvClassScheduleDetail = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_schedule_detail, "field 'sxyClassDetailTvClassScheduleDetail'", TextView.class);
    target.sxyClassDetailRecyclerViewClassSchedule = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_recycler_view_class_schedule, "field 'sxyClassDetailRecyclerViewClassSchedule'", RecyclerView.class);
    target.sxyClassDetailTvServiceItems = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_service_items, "field 'sxyClassDetailTvServiceItems'", TextView.class);
    target.sxyClassDetailRecyclerViewServiceItems = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_recycler_view_service_items, "field 'sxyClassDetailRecyclerViewServiceItems'", RecyclerView.class);
    // Bound to the custom scroll view class; a layout that places a plain ScrollView under this id
    // would fail the cast.
    target.sxyClassDetailScrollView = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_scroll_view, "field 'sxyClassDetailScrollView'", UltraScrollView.class);
    target.sxyClassDetailRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_refresh_layout, "field 'sxyClassDetailRefreshLayout'", TwinklingRefreshLayout.class);
    // The title bar back button is the only clickable view cast to ImageButton; it is handled by
    // the same onViewClicked as the content views.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageButton.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sxyClassDetailImgDollar = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_img_dollar, "field 'sxyClassDetailImgDollar'", ImageView.class);
    target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'baseTitleBar'", LinearLayout.class);
    target.sxyClassDetailTvClassIntroductionFake = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_introduction_fake, "field 'sxyClassDetailTvClassIntroductionFake'", TextView.class);
    // Fake indicator container 0, bound and wired in the same way as its original counterpart, so
    // a click on either reaches onViewClicked with a different view id.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_fake_0, "field 'sxyClassDetailIndicatorRlFake0' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlFake0 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_fake_0, "field 'sxyClassDetailIndicatorRlFake0'", RelativeLayout.class);
    indicatorRlFake0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailTvMasterTeacherFake = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_master_teacher_fake, "field 'sxyClassDetailTvMasterTeacherFake'", TextView.class);
    // Fake indicator container 1, wired like the others.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_fake_1, "field 'sxyClassDetailIndicatorRlFake1' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlFake1 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_fake_1, "field 'sxyClassDetailIndicatorRlFake1'", RelativeLayout.class);
    indicatorRlFake1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailTvClassScheduleFake = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_schedule_fake, "field 'sxyClassDetailTvClassScheduleFake'", TextView.class);
    // Fake indicator container 2, the last indicator container; together with the original set
    // this makes six indicator listeners.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_indicator_rl_fake_2, "field 'sxyClassDetailIndicatorRlFake2' and method 'onViewClicked'");
    target.sxyClassDetailIndicatorRlFake2 = Utils.castView(view, R.id.sxy_class_detail_indicator_rl_fake_2, "field 'sxyClassDetailIndicatorRlFake2'", RelativeLayout.class);
    indicatorRlFake2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sxyClassDetailIndicatorLinearFake = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_indicator_linear_fake, "field 'sxyClassDetailIndicatorLinearFake'", LinearLayout.class);
    target.sxyClassDetailTvClassDiscountPrice = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_discount_price, "field 'sxyClassDetailTvClassDiscountPrice'", TextView.class);
    target.sxyClassDetailTvClassOriginalPrice = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_original_price, "field 'sxyClassDetailTvClassOriginalPrice'", TextView.class);
    target.sxyClassDetailTvClassStatistics = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_statistics, "field 'sxyClassDetailTvClassStatistics'", TextView.class);
    // The bottom Button is the ninth and last clickable view; its listener field is cleared last
    // in unbind.
    view = Utils.findRequiredView(source, R.id.sxy_class_detail_btn_bottom_class_state, "field 'sxyClassDetailBtnBottomClassState' and method 'onViewClicked'");
    target.sxyClassDetailBtnBottomClassState = Utils.castView(view, R.id.sxy_class_detail_btn_bottom_class_state, "field 'sxyClassDetailBtnBottomClassState'", Button.class);
    bottomClassStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six indicator views are required but stored as plain View with no cast, so any widget
    // type under these ids is accepted.
    target.sxyClassDetailTvClassIntroductionOriginalIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_class_introduction_original_indicator, "field 'sxyClassDetailTvClassIntroductionOriginalIndicator'");
    target.sxyClassDetailTvMasterTeacherOriginalIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_master_teacher_original_indicator, "field 'sxyClassDetailTvMasterTeacherOriginalIndicator'");
    target.sxyClassDetailTvClassScheduleOriginalIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_class_schedule_original_indicator, "field 'sxyClassDetailTvClassScheduleOriginalIndicator'");
    target.sxyClassDetailTvClassIntroductionFakeIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_class_introduction_fake_indicator, "field 'sxyClassDetailTvClassIntroductionFakeIndicator'");
    target.sxyClassDetailTvMasterTeacherFakeIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_master_teacher_fake_indicator, "field 'sxyClassDetailTvMasterTeacherFakeIndicator'");
    target.sxyClassDetailTvClassScheduleFakeIndicator = Utils.findRequiredView(source, R.id.sxy_class_detail_tv_class_schedule_fake_indicator, "field 'sxyClassDetailTvClassScheduleFakeIndicator'");
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must call this version or the target
   * fields and listeners stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    // Reads and tests the field before clearing it, so a second call throws here and never reaches
    // the listener removal, where the stored views would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 45 target fields the constructor assigned, dropping the activity's references
    // to its widgets after unbind.
    target.mViewPager = null;
    target.llCircleContainer = null;
    target.sxyClassDetailTvServiceItemsLinearContainer = null;
    target.sxyClassDetailHeadViewpagerContainer = null;
    target.sxyClassDetailTvClassName = null;
    target.sxyClassDetailTvClassTime = null;
    target.sxyClassDetailTvClassAddress = null;
    target.sxyClassDetailTvClassTeacher = null;
    target.sxyClassDetailTvClassIntroduction = null;
    target.sxyClassDetailIndicatorRlOriginal0 = null;
    target.sxyClassDetailTvMasterTeacher = null;
    target.sxyClassDetailIndicatorRlOriginal1 = null;
    target.sxyClassDetailTvClassSchedule = null;
    target.sxyClassDetailIndicatorRlOriginal2 = null;
    target.sxyClassDetailIndicatorLinearOriginal = null;
    target.sxyClassDetailWebviewTeacherIntroduction = null;
    target.sxyClassDetailTvMasterTeacherDetail = null;
    target.sxyClassDetailRecyclerViewMasterTeacher = null;
    target.sxyClassDetailTvClassScheduleDetail = null;
    target.sxyClassDetailRecyclerViewClassSchedule = null;
    target.sxyClassDetailTvServiceItems = null;
    target.sxyClassDetailRecyclerViewServiceItems = null;
    target.sxyClassDetailScrollView = null;
    target.sxyClassDetailRefreshLayout = null;
    target.titleBack = null;
    target.title = null;
    target.sxyClassDetailImgDollar = null;
    target.baseTitleBar = null;
    target.sxyClassDetailTvClassIntroductionFake = null;
    target.sxyClassDetailIndicatorRlFake0 = null;
    target.sxyClassDetailTvMasterTeacherFake = null;
    target.sxyClassDetailIndicatorRlFake1 = null;
    target.sxyClassDetailTvClassScheduleFake = null;
    target.sxyClassDetailIndicatorRlFake2 = null;
    target.sxyClassDetailIndicatorLinearFake = null;
    target.sxyClassDetailTvClassDiscountPrice = null;
    target.sxyClassDetailTvClassOriginalPrice = null;
    target.sxyClassDetailTvClassStatistics = null;
    target.sxyClassDetailBtnBottomClassState = null;
    target.sxyClassDetailTvClassIntroductionOriginalIndicator = null;
    target.sxyClassDetailTvMasterTeacherOriginalIndicator = null;
    target.sxyClassDetailTvClassScheduleOriginalIndicator = null;
    target.sxyClassDetailTvClassIntroductionFakeIndicator = null;
    target.sxyClassDetailTvMasterTeacherFakeIndicator = null;
    target.sxyClassDetailTvClassScheduleFakeIndicator = null;

    // Each stored view has its listener removed before its field is cleared, which drops the
    // view's link to the anonymous listener and through it to the activity; the nine pairs follow
    // the order the listeners were attached.
    classAddressView.setOnClickListener(null);
    classAddressView = null;
    indicatorRlOriginal0View.setOnClickListener(null);
    indicatorRlOriginal0View = null;
    indicatorRlOriginal1View.setOnClickListener(null);
    indicatorRlOriginal1View = null;
    indicatorRlOriginal2View.setOnClickListener(null);
    indicatorRlOriginal2View = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    indicatorRlFake0View.setOnClickListener(null);
    indicatorRlFake0View = null;
    indicatorRlFake1View.setOnClickListener(null);
    indicatorRlFake1View = null;
    indicatorRlFake2View.setOnClickListener(null);
    indicatorRlFake2View = null;
    // The bottom button pair finishes the teardown; after this the binding holds no references to
    // the activity or any of its views.
    bottomClassStateView.setOnClickListener(null);
    bottomClassStateView = null;
  }
}
