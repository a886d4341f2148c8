/*
 * Shows the user's course orders in a three-tab pager and lets the user cancel an order. Every
 * load goes through requestOrders: the first load, tab changes, pull-to-refresh and load-more. Its
 * callback passes the parsed list to the child page at the pager's current index, and drops a
 * reply for a tab the user has since left. Cancelling runs showCancelDialog, then
 * onCancelOrderSubmit, then closeOrder, with currentOrder holding the chosen order across these
 * steps. A successful cancel removes that order from the shown page, either at once or after the
 * confirmation dialog's onSubmit.
 */
package com.fentaren.sxy.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.ClassDetailActivity;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.adapter.MyClassChildFragmentPagerAdapter;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.bean.SimpleResponse;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.bean.course.OrderListResponse;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.listener.OrderActionListener;
import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.FuViewPager;
import com.fentaren.sxy.view.dialog.CancelOrderDialog;
import com.fentaren.sxy.view.dialog.CancelOrderSuccessDialog;
import com.fentaren.sxy.view.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.List;

public class MyClassFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, OrderActionListener, RefreshLoadMoreListener {

    @BindView(R.id.tb_myclass_title)
    TabLayout mTb_myclass_title;
    @BindView(R.id.vp_class_content)
    FuViewPager mVp_class_content;
    @BindView(R.id.loading_layout)
    LinearLayout mLoading_layout;
    @BindView(R.id.rl_no_net)
    RelativeLayout mRl_no_net;
    @BindView(R.id.rl_no_message)
    RelativeLayout mRl_no_message;
    @BindView(R.id.btn_reload)
    Button mBtn_reload;
    /**
     * One loading dialog is shared by the order-list and cancel requests. Each callback shows it
     * only for non-refresh calls and dismisses it in onFinish.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the per-tab child pages. This class reaches the visible page by calling
     * instantiateItem with the pager's current index.
     */
    private MyClassChildFragmentPagerAdapter pagerAdapter;
    private CancelOrderDialog cancelOrderDialog;
    /**
     * The order picked for cancelling or for viewing details. closeOrder and onSubmit read it, so
     * it must be set before either of them runs.
     */
    private OrderListItem currentOrder;
    /**
     * showConfirmDialog builds a new one for each cancel of a paid order with order status "1";
     * onSubmit dismisses it.
     */
    private CancelOrderSuccessDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myclass;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        initTabs();
    }

    @Override
    protected void loadData() {
        // The first load is tab 0, page 1, not a refresh, so the loading dialog is shown.
        requestOrders(0, 1, false);
    }

    /**
     * Posts a page request for one tab. tabType picks the endpoint and is compared with the
     * pager's current index when the reply arrives. refresh=true marks a pull-to-refresh or
     * load-more call: it skips the loading dialog, and the list's own indicator is stopped
     * instead.
     */
    private void requestOrders(final int tabType, final int page, final boolean refresh) {
        BaseParams params = new BaseParams();
        params.put("page", page);
        HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                if (!refresh) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(IOException e) {
                // For refresh calls, the list's indicator is stopped so it does not keep spinning
                // after a failure, if the request's tab is still the one shown.
                Toast.makeText(getContext(), getResources().getString(R.string.reload_hint), Toast.LENGTH_SHORT).show();
                if (refresh && tabType == mVp_class_content.getCurrentItem()) {
                    MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                            .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                    fragment.refreshComplete(0);
                }
            }

            @Override
            public void onSuccess(String bodyString) {
                LogUtils.e(bodyString);
                OrderListResponse response = JsonUtils.json2Object(bodyString, OrderListResponse.class);
                // Only the default code is treated as a list result, and only while the request's
                // tab is still shown: a tab left since loads page 1 again when it is selected.
                // Codes 10003 and 60004 send the user to login and post a sticky LOGOUT event.
                // Any other code leaves the list unchanged.
                if (response.getCode() == ErrorCodes.SUCCESS && tabType == mVp_class_content.getCurrentItem()) {
                    List<OrderListItem> orderList = response.getData().getOrderList();
                    // Page 1 replaces the child page's rows and any later page is appended. For
                    // example, a load-more reply for page 3 with 10 orders appends them, then
                    // calls refreshComplete(10) and setPage(3).
                    showOrderList(mVp_class_content.getCurrentItem(), orderList, page);
                    if (orderList != null && orderList.size() > 0) {
                        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                        fragment.refreshComplete(orderList.size());
                        fragment.setPage(page);
                    } else {
                        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                        fragment.loadNoMore(true);
                    }
                    // Refresh calls also get refreshComplete(0) after the size-based call, which
                    // stops the pull indicator.
                    if (refresh) {
                        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                        fragment.refreshComplete(0);
                    }
                } else if (response.getCode() == 10003 || response.getCode() == 60004) {
                    LoginActivity.actionStart(getContext(), 1);
                    EventBus.getDefault().postSticky(
                            new MessageEvent(MessageEvent.EnumEventTag.LOGOUT.ordinal(), null));
                }
            }
        };
        // The endpoint is fixed by tabType when the request is sent, but the reply can arrive
        // after the user has switched tabs. That is why the callbacks compare tabType with the
        // current index.
        HttpClient.post(getOrderUrl(tabType), params, callback);
    }

    // Maps the selected tab to its order-list endpoint
    private String getOrderUrl(int tabType) {
        String urlSuffix;
        switch (tabType) {
            case 0:
                urlSuffix = "/apiTwoPOne/my-order/not-begin";
                break;
            case 1:
                urlSuffix = "/apiTwoPOne/my-order/beginning";
                break;
            case 2:
                urlSuffix = "/apiTwoPOne/my-order/end";
                break;
            // Any index other than 0, 1 or 2 falls back to the same path as tab 0; for example,
            // tabType 5 requests not-begin.
            default:
                urlSuffix = "/apiTwoPOne/my-order/not-begin";
                break;
        }
        return  urlSuffix;
    }

    /**
     * Wires the adapter and the page listener, then builds the tabs from the pager. The margin
     * changes are posted so that they run after setupWithViewPager below has created the tab
     * views. Run directly at this point, they would find the tab strip still empty.
     */
    private void initTabs() {
        pagerAdapter = new MyClassChildFragmentPagerAdapter(getChildFragmentManager(), this);
        mVp_class_content.setAdapter(pagerAdapter);
        mVp_class_content.addOnPageChangeListener(this);
        mTb_myclass_title.setTabMode(TabLayout.MODE_FIXED);
        mTb_myclass_title.post(new Runnable() {
            @Override
            public void run() {
                // Every tab ends up with weight 1 and a left margin of x70, and only the last tab
                // also gets x70 on the right. With three tabs, tab 0 is set here, tab 2 in
                // setLastIndicator and tab 1 in setIndicator's loop.
                setIndicatorByPositon(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), 0, 0);
                setLastIndicator(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), (int) getResources().getDimension(R.dimen.x70));
                setIndicator(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), 0);
            }
        });
        mTb_myclass_title.setupWithViewPager(mVp_class_content);
        mVp_class_content.setCurrentItem(0);
    }

    /**
     * Reads TabLayout's private mTabStrip by reflection, looking on the runtime class of tabs
     * only, not its superclasses. Each tab except the first and last gets zero padding, an equal
     * share of the width (width 0, weight 1) and the given side margins.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Starts at 1 and stops before the last child, because setIndicatorByPositon and
        // setLastIndicator handle those two. With two or fewer tabs, the loop does nothing.
        for (int i = 1; i < llTab.getChildCount() - 1; i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Makes the same change as setIndicator, but for the single tab at position. A position at or
     * past the tab count is ignored.
     */
    public void setIndicatorByPositon(TabLayout tabs, int leftDip, int rightDip, int position) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (position < llTab.getChildCount()) {
            View child = llTab.getChildAt(position);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Applies the change to the last tab. With only one tab, the last tab is also the first, so
     * the margins set by setIndicatorByPositon are overwritten.
     */
    public void setLastIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        View child = llTab.getChildAt(llTab.getChildCount() - 1);
        child.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = leftDip;
        params.rightMargin = rightDip;
        child.setLayoutParams(params);
        child.invalidate();
    }

    /**
     * Writes into the child page at the current index; the position argument only goes to
     * setRefreshListener. A null list changes no rows. Page 1 replaces the rows, for example after
     * pull-to-refresh, and any other page appends them. The no-network view is hidden whenever a
     * list reply is shown.
     */
    private void showOrderList(int position, List<OrderListItem> orderList, int page) {
        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
        pagerAdapter.setRefreshListener(position);
        if (fragment != null && orderList != null) {
            if (page == 1) {
                fragment.setData(orderList);
            } else {
                fragment.addData(orderList);
            }
        }
        ViewUtils.showView(mRl_no_net, false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts the current tab at page 1.
        requestOrders(mVp_class_content.getCurrentItem(), 1, true);
    }

    @Override
    public void onLoadMore(int page) {
        // Uses refresh=true as well, so load-more shows no loading dialog and ends with
        // refreshComplete(0) on success.
        requestOrders(mVp_class_content.getCurrentItem(), page, true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Hides both empty-state views, rewinds the shown page to page 1, resets its list and reloads
     * it with the loading dialog.
     */
    @Override
    public void onPageSelected(int position) {
        ViewUtils.showView(mRl_no_message, false);
        ViewUtils.showView(mRl_no_net, false);
        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
        fragment.setPage(1);
        fragment.reset();
        requestOrders(mVp_class_content.getCurrentItem(), 1, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCancel() {
        // Only dismisses the dialog; currentOrder stays set.
        cancelOrderDialog.dismiss();
    }

    @Override
    public void onCancelOrderSubmit() {
        // The dialog closes before the request is sent, and the loading dialog is shown because
        // refresh is false.
        cancelOrderDialog.dismiss();
        closeOrder(false);
    }

    /**
     * Posts a close request for currentOrder's id. As in requestOrders, refresh decides whether
     * the loading dialog or the list's indicator shows progress.
     */
    private void closeOrder(final boolean refresh) {
        BaseParams params = new BaseParams();
        params.put("order_id", currentOrder.getId());
        HttpClient.post("/apiTwoPOne/my-order/close", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                if (!refresh) {
                    loadingDialog.show();
                }
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(IOException e) {
                // A failure whose message is "no_network", or a socket timeout, gets the
                // no-network text. Any other IOException gets the cancel-failed text.
                if ("no_network".equals(e.getMessage()) || e instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), "没有网络，请稍候重试", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), "订单取消失败，请重试", Toast.LENGTH_LONG).show();
                }
                if (refresh) {
                    MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                            .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                    fragment.refreshComplete(0);
                }
            }

            @Override
            public void onSuccess(String bodyString) {
                LogUtils.e(bodyString);
                SimpleResponse response = JsonUtils.json2Object(bodyString, SimpleResponse.class);
                if (response.getCode() == ErrorCodes.SUCCESS) {//订单取消成功
                    // Posted as a sticky event on every successful close, so an EventBus
                    // subscriber that registers later still receives it.
                    EventBus.getDefault().postSticky(
                            new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
                    // An order whose pay status and order status are both "1" keeps its row until
                    // the confirmation dialog's onSubmit removes it. Any other order is removed at
                    // once, with a success toast.
                    if (currentOrder.getPay_status().equals("1") &&
                            currentOrder.getOrder_status().equals("1")) {
                        //提示成功弹窗
                        showConfirmDialog();
                    } else {
                        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
                        pagerAdapter.setRefreshListener(mVp_class_content.getCurrentItem());
                        fragment.removeItem(currentOrder);
                        Toast.makeText(getContext(), "订单取消成功", Toast.LENGTH_LONG).show();
                    }
                } else if (response.getCode() == 20015) {
                    Toast.makeText(getContext(), "订单已关闭", Toast.LENGTH_LONG).show();
                } else {
                    // Any other code shows the server's own message.
                    Toast.makeText(getContext(), response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onSubmit() {
        // Runs when the user confirms the success dialog. It removes currentOrder from the current
        // tab's page.
        confirmDialog.dismiss();
        MyClassChildFragment fragment = (MyClassChildFragment) pagerAdapter
                .instantiateItem(mVp_class_content, mVp_class_content.getCurrentItem());
        pagerAdapter.setRefreshListener(mVp_class_content.getCurrentItem());
        fragment.removeItem(currentOrder);
    }

    @Override
    public void onToClassDetail() {

    }

    /**
     * Zero decor padding and wrap-content size let the dialog's own layout set its bounds.
     * onWindowAttributesChanged applies the edited attributes to the window.
     */
    private void showConfirmDialog() {
        confirmDialog = new CancelOrderSuccessDialog(getContext(), this);
        Window dialogWindow = confirmDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        confirmDialog.onWindowAttributesChanged(lp);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.show();
    }

    /**
     * Opens the course detail for the order's goods id. The id must parse as an integer, or
     * Integer.valueOf throws NumberFormatException. Unlike clickToClassDetails, this does not set
     * currentOrder.
     */
    public void clickToPay(OrderListItem orderItem) {
        ClassDetailActivity.start(getContext(), Integer.valueOf(orderItem.getGoods_id()));
    }

    public void clickToCancelOrder(OrderListItem orderItem) {
        showCancelDialog(orderItem);
    }

    public void clickToClassDetails(OrderListItem orderItem) {
        currentOrder = orderItem;
        ClassDetailActivity.start(getContext(), Integer.valueOf(orderItem.getGoods_id()));
    }

    /**
     * Stores the order for closeOrder and builds a new dialog each time. An unpaid order (pay
     * status "0") gets the dialog without its hint.
     */
    private void showCancelDialog(OrderListItem orderItem) {
        currentOrder = orderItem;
        cancelOrderDialog = new CancelOrderDialog(getContext(), this);
        if (orderItem.getPay_status().equals("0")) {
            cancelOrderDialog.hideHint();
        }
        Window dialogWindow = cancelOrderDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        cancelOrderDialog.onWindowAttributesChanged(lp);
        cancelOrderDialog.setCanceledOnTouchOutside(true);
        cancelOrderDialog.show();
    }
}
