/*
 * Holds one list of OrderListItem rows in an LRecyclerView, with MyClassAdapter wrapped in
 * LRecyclerViewAdapter. Data can arrive before or after initViews. When the view exists, setData
 * and removeItem rebuild both adapters, while addData appends in place and notifies only the
 * inserted range. The page counter lives here but changes only through setPage.
 */
package com.fentaren.sxy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.MainActivity;
import com.fentaren.sxy.adapter.MyClassAdapter;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.listener.OrderClickListener;
import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.divider.DividerDecoration;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnItemClickListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the order list. It asks RefreshLoadMoreListener for pages and forwards pay, cancel and
 * detail clicks to the parent MyClassFragment.
 */
public class MyClassChildFragment extends BaseFragment implements OrderClickListener, OnItemClickListener, OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.recyc_myclass_content)
    LRecyclerView mRecyc_myclass_content;
    private List<OrderListItem> courseList;
    private MyClassAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Example: with curPage 1, onLoadMore requests page 2. Until setPage(2) is called, another
     * load-more asks for page 2 again.
     */
    private int curPage = 1;
    private RefreshLoadMoreListener refreshListener;
    /**
     * Read only when an adapter is built, so showCancelBtn must run before initViews or setData
     * for rows to get the cancel button.
     */
    private boolean showCancel = false;
    private MyClassFragment parentFragment;

    public void setData(List<OrderListItem> list) {
        courseList = list;
        // Before views are bound, only the list is kept; initViews then reuses it because it is no
        // longer null.
        if(mRecyc_myclass_content!=null){
            adapter = new MyClassAdapter(getContext(), courseList, this,showCancel);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            mRecyc_myclass_content.setAdapter(wrapperAdapter);
        }
    }

    public void addData(List<OrderListItem> courseList) {
        if(this.courseList != null){
            this.courseList.addAll(courseList);
        }else {
            this.courseList = new ArrayList<>();
            this.courseList.addAll(courseList);
        }
        if(mRecyc_myclass_content!=null){
            // The adapter already holds this.courseList; only the new rows are drawn.
            adapter.notifyItemRangeInserted(this.courseList.size() - courseList.size(), courseList.size());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myclass_content_fragment;
    }

    @Override
    protected void initViews() {
        if (courseList == null) {
            courseList = new ArrayList<>();
        }
        // The parent is found by its tab tag in the activity's fragment manager; the three click
        // callbacks below forward to it.
        parentFragment = (MyClassFragment)getActivity().getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_TITLES[2]);
        mRecyc_myclass_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyc_myclass_content.addItemDecoration(new DividerDecoration(DensityUtil.dip2px(getActivity(),15),0,0,getActivity().getResources().getColor(R.color.base_gray_3)));
        adapter = new MyClassAdapter(getContext(), courseList, this,showCancel);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(this);
        mRecyc_myclass_content.setHasFixedSize(true);
        mRecyc_myclass_content.setAdapter(wrapperAdapter);
        mRecyc_myclass_content.setOnLoadMoreListener(this);
        mRecyc_myclass_content.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Must be set before the list can trigger a refresh or load-more, since both call it without a
     * null check.
     */
    public void setRefreshListener(RefreshLoadMoreListener listener) {
        this.refreshListener = listener;
    }

    @Override
    public void onLoadMore() {
        refreshListener.onLoadMore(curPage+1);
    }

    @Override
    public void onRefresh() {
        refreshListener.onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public void setPage(int page){
        this.curPage = page;
    }

    public  int getCurPage(){
        return curPage;
    }
    //刷新状态恢复
    public void reset(){
        // reset and refreshComplete use the view without a null check, so they are valid only
        // after initViews.
        mRecyc_myclass_content.setReset();
    }
    public void refreshComplete(int size){
        mRecyc_myclass_content.refreshComplete(size);
    }
    public void loadNoMore(boolean noMore){
        if(mRecyc_myclass_content!=null){
            mRecyc_myclass_content.setNoMore(noMore);
        }
    }

    /**
     * Removes by equals from the list the adapter shares, then rebuilds both adapters instead of
     * notifying one row.
     */
    public void removeItem(OrderListItem orderListItem){
        courseList.remove(orderListItem);
        if(mRecyc_myclass_content!=null){
            adapter = new MyClassAdapter(getContext(), courseList, this,showCancel);
            wrapperAdapter = new LRecyclerViewAdapter(adapter);
            mRecyc_myclass_content.setAdapter(wrapperAdapter);
        }
    }

    @Override
    public void clickToPay(OrderListItem orderListItem) {
        parentFragment.clickToPay(orderListItem);
    }

    @Override
    public void clickToCancelOrder(OrderListItem orderListItem) {
        parentFragment.clickToCancelOrder(orderListItem);
    }

    @Override
    public void clickToClassDetails(OrderListItem orderListItem) {
        parentFragment.clickToClassDetails(orderListItem);
    }

    public void showCancelBtn(){
        showCancel = true;
    }
}
