/*
 * Shows the member's orders in three tabs, one each for waiting-payment, paid and refund lists,
 * with each tab backed by a MyOrderFragment taken from the pager adapter. It also handles the pay,
 * cancel, retry and detail actions those fragments report. initData builds the tabs and loads page
 * 1 of tab 0. Tab selection, pull-to-refresh, load-more and a NEED_REFRESH_CLASS_DATA event all go
 * through loadOrders, which posts to the tab's endpoint and feeds the reply to the current
 * fragment. selectedOrder is shared state: the click handlers set it, and the dialog callbacks,
 * closeOrder and messageHandler read it later.
 */
package com.fentaren.sxy.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.lidroid.xutils.util.LogUtils;
import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.MyOrderFragmentPagerAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.SimpleResponse;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.bean.course.OrderListResponse;
import com.fentaren.sxy.bean.event.MessageEvent;
import com.fentaren.sxy.bean.pay.PayResult;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.fragment.MyOrderFragment;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.listener.OrderActionListener;
import com.fentaren.sxy.listener.OrderClickListener;
import com.fentaren.sxy.listener.PayRetryListener;
import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.PayManager;
import com.fentaren.sxy.utils.ViewUtils;
import com.fentaren.sxy.view.FuViewPager;
import com.fentaren.sxy.view.dialog.CancelOrderDialog;
import com.fentaren.sxy.view.dialog.CancelOrderSuccessDialog;
import com.fentaren.sxy.view.dialog.PayFailDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单页面
 */
public class MyOrderActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, DataViewInitializer,
        OrderActionListener, OrderClickListener, PayRetryListener, RefreshLoadMoreListener {


    /**
     * The views below are filled by MyOrderActivity_ViewBinding. Each lookup there is required, so
     * a missing id makes binding fail rather than leaving a field null.
     */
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
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_reload)
    Button mBtn_reload;

    /**
     * Created in setupTabs. Every path that reaches a fragment goes through instantiateItem on
     * this adapter, so none of them may run before initData.
     */
    private MyOrderFragmentPagerAdapter fragmentAdapter;
    /**
     * A new dialog is built by each showCancelDialog call, and onCancel and onCancelOrderSubmit
     * dismiss the latest one.
     */
    private CancelOrderDialog cancelDialog;
    /**
     * Built by showSubmitDialog after a close succeeds on an order whose pay_status and
     * order_status are both "1". onSubmit dismisses it.
     */
    private CancelOrderSuccessDialog submitDialog;
    /**
     * The last order the member acted on. clickToPay, clickToCancelOrder and clickToClassDetails
     * reassign it, and nothing clears it.
     */
    private OrderListItem selectedOrder;
    /**
     * Built by showPayResultDialog when a payment fails or its confirmation is rejected. payRetry
     * dismisses it before paying again.
     */
    private PayFailDialog payResultDialog;


    /**
     * Only the title-bar back button is wired here, and it closes the screen.
     */
    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * PayManager's messages are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // MSG_SUCCESS carries the payment SDK's result map, MSG_DATA a JSON response string and
            // MSG_FAIL a payment failure. Every branch reads selectedOrder, so it must be set
            // before a payment starts.
            switch (msg.what) {
                // 支付宝返回结果
                case PayManager.MSG_SUCCESS:
                    // Only resultStatus decides what follows. For example, 9000 goes on to confirm
                    // with the server, while 6001 shows nothing at all.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // messageHandler is passed along with the order id. The MSG_DATA and
                        // MSG_FAIL cases below handle the outcomes.
                        PayManager.paySucess(new String[]{selectedOrder.getId()}, messageHandler);
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            // No status other than 9000 opens the retry dialog or changes the
                            // list; each of them only shows a toast, or nothing.
                            Toast.makeText(MyOrderActivity.this, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
                                    Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            Toast.makeText(MyOrderActivity.this, "重复请求",
                                    Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            // 6001 不提示
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(MyOrderActivity.this, "网络连接出错",
                                    Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6004")) {
                            Toast.makeText(MyOrderActivity.this, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态",
                                    Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            Toast.makeText(MyOrderActivity.this, "订单支付失败",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // 其它值视为支付失败
                            Toast.makeText(MyOrderActivity.this, "其它支付错误",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                //支付成功
                case PayManager.MSG_DATA:
                    // This is the server's reply to paySucess. If it does not parse, no toast or
                    // dialog appears.
                    String json = (String) msg.obj;
                    LogUtils.e(json.toString());

                    SimpleResponse response = JsonUtils.json2Object(json, SimpleResponse.class);
                    if (response != null) {
                        // On success the order's detail page opens and this activity stays open
                        // underneath it.
                        if (response.getCode() == ErrorCodes.SUCCESS) {
                            Toast.makeText(MyOrderActivity.this, "订单支付成功",
                                    Toast.LENGTH_LONG).show();
                            MyOrderDetailActivity.actionStart(MyOrderActivity.this, selectedOrder.getId());
                        } else {
                            // Any non-success code offers the retry dialog for the same
                            // selectedOrder.
                            showPayResultDialog();
                        }
                    }

                    break;

                // 支付失败
                case PayManager.MSG_FAIL:
                    // A failure reported by PayManager leads to the same retry dialog.
                    showPayResultDialog();
                    break;
            }
        }

        ;
    };


    /**
     * Shows a bottom-anchored, full-width dialog with the order's pay price, padded 17dp on each
     * side and 30dp below. This activity is passed both as context and as a listener.
     */
    private void showPayResultDialog() {
        payResultDialog = new PayFailDialog(this, this, selectedOrder.getPay_price());
        Window window = payResultDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(DensityUtil.dip2px(this, 17), 0, DensityUtil.dip2px(this, 17), DensityUtil.dip2px(this, 30));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited width and height to the window before it is shown.
        payResultDialog.onWindowAttributesChanged(lp);
        payResultDialog.setCanceledOnTouchOutside(true);
        payResultDialog.show();
    }




    /**
     * Launches with no extras, so the screen fetches all of its data itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the layout is set here, and it is set before super.onCreate runs.
        setContentView(R.layout.activity_my_order);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        title.setText(getString(R.string.str_user_order));
    }

    @Override
    public void initData() {
        // The tabs must exist before the first load, because loadOrders' callbacks use
        // fragmentAdapter and the pager's current item.
        setupTabs();
        loadOrders(0, 1, false);//加载待支付订单
    }

    /**
     * tab chooses the endpoint. A list that arrives after the member has left that tab is dropped,
     * since selecting a tab loads its own. silent skips the loading overlay and is used by
     * pull-to-refresh and load-more. Page 1 replaces the list and higher pages append to it.
     */
    private void loadOrders(final int tab, final int page, final boolean silent) {
        // Only the page number is sent. The tab is carried by the URL from getOrderUrl.
        BaseParams params = new BaseParams();
        params.put("page", page);
        HttpClient.ResponseCallback callback = new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                if (!silent) {
                    ViewUtils.showView(mLoading_layout, true);
                }
            }

            @Override
            public void onFinish() {
                // Hides the overlay in every case, even when onStart skipped showing it for a
                // silent request.
                ViewUtils.showView(mLoading_layout, false);
            }

            @Override
            public void onFail(IOException exception) {
                Toast.makeText(MyOrderActivity.this, getResources().getString(R.string.reload_hint), Toast.LENGTH_SHORT).show();

                // For refresh and load-more, the current fragment gets refreshComplete(0) after
                // the toast.
                if (silent) {
                    ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                            mVp_class_content.getCurrentItem())).refreshComplete(0);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.e(json);
                if (tab != mVp_class_content.getCurrentItem()) {
                    return;
                }
                OrderListResponse response = JsonUtils.json2Object(json, OrderListResponse.class);
                // A body that does not parse is handled like a network failure, with the same
                // toast and spinner reset.
                if (response == null) {
                    onFail(new IOException(HttpClient.LOAD_FAILED));
                    return;
                }
                if (response.getCode() == ErrorCodes.SUCCESS) {
                    List<OrderListItem> list = response.getData().getOrderList();
                    // Uses getCurrentItem rather than tab; after the check above the two are
                    // equal.
                    updateOrderList(mVp_class_content.getCurrentItem(), list, page);

                    // A null or empty page tells the fragment there is no more to load. Otherwise
                    // the fragment records the count and the page it now holds. For example, page
                    // 3 with 10 items gives refreshComplete(10) and setPage(3).
                    if (list == null || list.size() <= 0) {
                        ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                                mVp_class_content.getCurrentItem())).loadNoMore(true);
                    } else {
                        MyOrderFragment fragment = ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                                mVp_class_content.getCurrentItem()));
                        fragment.refreshComplete(list.size());
                        fragment.setPage(page);
                    }
                    // Silent requests also end with refreshComplete(0), the same call the failure
                    // path makes.
                    if (silent) {
                        ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                                mVp_class_content.getCurrentItem())).refreshComplete(0);
                    }

                } else if (response.getCode() == 10003 || response.getCode() == 60004) {
                    LoginActivity.actionStart(MyOrderActivity.this, 1);
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.LOGOUT.ordinal(), null));
                }
            }
        };
        HttpClient.post(getOrderUrl(tab), params, callback);
    }

    /**
     * Maps a tab index to its endpoint. Any index other than 1 or 2 falls back to the
     * waiting-payment list, so tab 5 requests wait-pay.
     */
    private String getOrderUrl(int tab) {
        String url = "";
        switch (tab) {
            case 0:
                url = "/apiTwoPOne/my-order/wait-pay";
                break;
            case 1:
                url = "/apiTwoPOne/my-order/had-pay";
                break;
            case 2:
                url = "/apiTwoPOne/my-order/refund-list";
                break;

            default:
                url = "/apiTwoPOne/my-order/wait-pay";
        }
        return url;
    }

    private void setupTabs() {
        // The activity registers itself for page changes so that each tab switch goes through
        // onPageSelected and reloads.
        fragmentAdapter = new MyOrderFragmentPagerAdapter(getSupportFragmentManager(), this);
        mVp_class_content.setAdapter(fragmentAdapter);
        mVp_class_content.addOnPageChangeListener(this);
        mTb_myclass_title.setTabMode(TabLayout.MODE_FIXED);
        //调整 间隔
        mTb_myclass_title.post(new Runnable() {
            @Override
            public void run() {
                setIndicatorByPositon(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), 0, 0);
                setLastIndicator(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), (int) getResources().getDimension(R.dimen.x70));
                setIndicator(mTb_myclass_title, (int) getResources().getDimension(R.dimen.x70), 0);
            }
        });

        // Links the tabs to the pager, so tab titles come from the adapter and tab selection
        // follows swipes.
        mTb_myclass_title.setupWithViewPager(mVp_class_content);
        mVp_class_content.setCurrentItem(0);

    }

    /**
     * Reaches TabLayout's private mTabStrip by reflection, so it depends on the support library
     * keeping a field with that name. Every tab except the first and last gets zero padding, a
     * weight of 1 and the given margins in pixels. With four tabs, only children 1 and 2 change.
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
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 1; i < ll_tab.getChildCount() - 1; i++) {
            View tab = ll_tab.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            tab.setLayoutParams(params);

            tab.invalidate();
        }
    }

    /**
     * Follows the same reflection path, but changes only the child at position. When position is
     * past the last tab, nothing changes.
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
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (position < ll_tab.getChildCount()) {
            View tab = ll_tab.getChildAt(position);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            tab.setLayoutParams(params);

            tab.invalidate();
        }
    }

    /**
     * Follows the same reflection path for the last child only. With a single tab, that child is
     * also the first one.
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
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        View tab = ll_tab.getChildAt(ll_tab.getChildCount() - 1);
        tab.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = leftDip;
        params.rightMargin = rightDip;
        tab.setLayoutParams(params);

        tab.invalidate();
    }

    /**
     * Page 1 replaces the fragment's list and later pages append to it, while a null list leaves
     * it unchanged. position only goes to setRefreshListener; the fragment itself is looked up by
     * the current item. The no-network panel is hidden in every case.
     */
    private void updateOrderList(int position, List<OrderListItem> list, int page) {
        MyOrderFragment fragment = ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                mVp_class_content.getCurrentItem()));
        fragmentAdapter.setRefreshListener(position);

        if (fragment != null && list != null) {
            if (page == 1)
                fragment.setData(list);
            else
                fragment.addData(list);
        }
        ViewUtils.showView(mRl_no_net, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Hides both empty-state panels, resets the newly selected fragment to page 1 and loads it
     * with the overlay shown. A reply still pending for the old tab is then dropped by the tab
     * check in loadOrders.
     */
    @Override
    public void onPageSelected(int position) {
        ViewUtils.showView(mRl_no_message, false);
        ViewUtils.showView(mRl_no_net, false);

        MyOrderFragment fragment = ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                mVp_class_content.getCurrentItem()));
        fragment.setPage(1);
        fragment.reset();
        loadOrders(mVp_class_content.getCurrentItem(), 1, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pull-to-refresh reloads page 1 of the current tab without the overlay.
     */
    @Override
    public void onRefresh() {
        loadOrders(mVp_class_content.getCurrentItem(), 1, true);
    }

    /**
     * Loads the given page of the current tab without the overlay, and updateOrderList appends the
     * result.
     */
    @Override
    public void onLoadMore(int page) {
        loadOrders(mVp_class_content.getCurrentItem(), page, true);
    }

    /**
     * Requires showCancelDialog to have run first, because cancelDialog stays null until then.
     */
    @Override
    public void onCancel() {
        cancelDialog.dismiss();
    }

    @Override
    public void onCancelOrderSubmit() {
        // Confirming the cancel closes selectedOrder with the loading overlay shown.
        cancelDialog.dismiss();
        closeOrder(false);
    }

    /**
     * 更新订单状态为关闭
     */
    private void closeOrder(final boolean silent) {
        BaseParams params = new BaseParams();
        // selectedOrder must already be set by showCancelDialog; its id is the only parameter
        // sent.
        params.put("order_id", selectedOrder.getId());
        HttpClient.post("/apiTwoPOne/my-order/close", params, new HttpClient.ResponseCallback() {
            @Override
            public void onStart() {
                if (!silent) {
                    ViewUtils.showView(mLoading_layout, true);
                }
            }

            @Override
            public void onFinish() {
                ViewUtils.showView(mLoading_layout, false);
            }

            @Override
            public void onFail(IOException exception) {
                // A "no_network" message or a socket timeout gets the no-network toast, and any
                // other failure gets the generic cancel-failed toast.
                if (exception.getMessage().equals("no_network") || exception instanceof SocketTimeoutException) {
                    Toast.makeText(MyOrderActivity.this, "没有网络，请稍候重试", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyOrderActivity.this, "订单取消失败，请重试", Toast.LENGTH_LONG).show();
                }

                if (silent) {
                    ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                            mVp_class_content.getCurrentItem())).refreshComplete(0);
                }
            }

            @Override
            public void onSuccess(String json) {
                LogUtils.e(json);
                SimpleResponse response = JsonUtils.json2Object(json, SimpleResponse.class);
                if (response == null) {
                    onFail(new IOException(HttpClient.LOAD_FAILED));
                    return;
                }
                if (response.getCode() == ErrorCodes.SUCCESS) {
                    // The sticky event announces the change. handleEventBus answers this tag with
                    // a silent reload of page 1.
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EnumEventTag.NEED_REFRESH_CLASS_DATA.ordinal(), null));
                    // When pay_status and order_status are both "1", the success dialog appears
                    // first and onSubmit removes the row later. Otherwise the row is removed at
                    // once and a toast confirms it.
                    if (selectedOrder.getPay_status().equals("1") && selectedOrder.getOrder_status().equals("1")) {
                        showSubmitDialog();
                    } else {
                        MyOrderFragment fragment = ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                                mVp_class_content.getCurrentItem()));
                        fragmentAdapter.setRefreshListener(mVp_class_content.getCurrentItem());
                        fragment.removeItem(selectedOrder);
                        Toast.makeText(MyOrderActivity.this, "订单取消成功", Toast.LENGTH_LONG).show();
                    }
                } else if (response.getCode() == 20015) {
                    Toast.makeText(MyOrderActivity.this, "订单已关闭", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MyOrderActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onSubmit() {
        // Dismissing the success dialog is what removes the closed order from the current tab's
        // list.
        submitDialog.dismiss();
        MyOrderFragment fragment = ((MyOrderFragment) fragmentAdapter.instantiateItem(mVp_class_content,
                mVp_class_content.getCurrentItem()));
        fragmentAdapter.setRefreshListener(mVp_class_content.getCurrentItem());
        fragment.removeItem(selectedOrder);
    }

    @Override
    public void onToClassDetail() {
    }


    private void showSubmitDialog() {
        // Shows a centred, wrap-content dialog with no decor padding; this activity is passed in
        // as its listener.
        submitDialog = new CancelOrderSuccessDialog(MyOrderActivity.this, this);
        Window window = submitDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        submitDialog.onWindowAttributesChanged(lp);
        submitDialog.setCanceledOnTouchOutside(true);
        submitDialog.show();
    }

    /**
     * Runs on the main thread, and every tag other than NEED_REFRESH_CLASS_DATA is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MessageEvent event) {
        MessageEvent.EnumEventTag tag = MessageEvent.EnumEventTag.valueOf(event.getTagInt());
        switch (tag) {

            case NEED_REFRESH_CLASS_DATA:
                loadOrders(mVp_class_content.getCurrentItem(), 1, true);
                break;
        }
    }

    @Override
    public void payRetry() {
        // Pays again through the "alipay" channel, and the result comes back through
        // messageHandler. The amount is the class item's total_price parsed as a float, so "99.00"
        // becomes 99.0, and a non-numeric value throws NumberFormatException.
        payResultDialog.dismiss();
        PayManager.toPay(new String[]{selectedOrder.getId()}, Float.parseFloat(selectedOrder.getClass_item().getTotal_price()), "alipay", "", messageHandler, this);
    }

    @Override
    public void clickToPay(OrderListItem item) {
        payOrder(item);
    }

    @Override
    public void clickToCancelOrder(OrderListItem item) {
        showCancelDialog(item);
    }

    @Override
    public void clickToClassDetails(OrderListItem item) {
        // The order is stored before the detail page opens, so it stays the current selection when
        // the member returns.
        selectedOrder = item;
        MyOrderDetailActivity.actionStart(MyOrderActivity.this, item.getId());
    }

    //点击去支付
    private void payOrder(OrderListItem item) {
        // The payment itself happens in CollectMoneyActivity, and this screen finishes after
        // launching it. The id must be a numeric string, because Integer.valueOf throws otherwise.
        selectedOrder = item;
        CollectMoneyActivity.start(this, item.getPay_price(), Integer.valueOf(item.getId()),
                item.getClass_item().getUnit_price(),
                item.getClass_item().getCourse_name());

        finish();


    }

    /**
     * 取消订单弹出框
     */

    private void showCancelDialog(OrderListItem item) {
        selectedOrder = item;
        cancelDialog = new CancelOrderDialog(MyOrderActivity.this, this);
        // For an unpaid order, where pay_status is "0", the dialog's hint is hidden.
        if (item.getPay_status().equals("0")) {
            cancelDialog.hideHint();
        }
        Window window = cancelDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        cancelDialog.onWindowAttributesChanged(lp);
        cancelDialog.setCanceledOnTouchOutside(true);
        cancelDialog.show();
    }

}
