/*
 * Shows order rows in a pull-to-refresh list and forwards refresh and load-more gestures to a
 * RefreshLoadMoreListener set by its owner. The owner pushes results back through setData,
 * addData, setPage, refreshComplete and loadNoMore. page holds the last page the owner confirmed,
 * so load-more asks for the one after it. The row adapter requires the hosting activity to be a
 * MyOrderActivity.
 */
package com.fentaren.sxy.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.aliyun.vodplayerview.utils.DensityUtil;
import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.MyOrderActivity;
import com.fentaren.sxy.adapter.MyOrderAdapter;
import com.fentaren.sxy.base.BaseFragment;
import com.fentaren.sxy.bean.course.OrderListItem;
import com.fentaren.sxy.listener.RefreshLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnItemClickListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnLoadMoreListener;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.ItemTypeProvider;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;
import com.fentaren.sxy.view.lRecyclerView.span.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements OnItemClickListener,
        OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recyc_myclass_content)
    LRecyclerView mRecyc_myclass_content;
    private MyOrderAdapter adapter;
    /**
     * Created in initViews. setData and addData called before then drop their list, because they
     * only copy into an existing dataList.
     */
    private List<ItemTypeProvider> dataList;
    /**
     * The last loaded page; it stays 1 until setPage changes it.
     */
    private int page = 1;
    private RefreshLoadMoreListener refreshListener;

    /**
     * Replaces all rows. The adapter is refreshed only once the list view is bound.
     */
    public void setData(List<OrderListItem> orderList) {
        if (orderList != null && dataList != null) {
            dataList.clear();
            dataList.addAll(orderList);
        }
        if (mRecyc_myclass_content != null) {
            adapter.setDataList(dataList);
        }
    }


    public void addData(List<OrderListItem> orderList) {
        if (orderList != null && dataList != null) {
            dataList.addAll(orderList);
        }
        if (mRecyc_myclass_content != null) {
            adapter.setDataList(dataList);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.myclass_content_fragment;
    }

    @Override
    protected void initViews() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        mRecyc_myclass_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyc_myclass_content.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getActivity(), 15), 0, 0, getActivity().getResources().getColor(R.color.base_gray_3)));//这里用线性显示 类似于listview
        // The cast throws ClassCastException if this fragment is placed in any other activity.
        adapter = new MyOrderAdapter(getContext(), (MyOrderActivity) getActivity());
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.setOnItemClickListener(this);
        mRecyc_myclass_content.setAdapter(lRecyclerViewAdapter);
        mRecyc_myclass_content.setOnLoadMoreListener(this);
        mRecyc_myclass_content.setOnRefreshListener(this);
    }

    @Override
    protected void loadData() {

    }

    public void setRefreshListener(RefreshLoadMoreListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onLoadMore() {
        // For example, after setPage(2) this asks for page 3. refreshListener must be set before
        // the first gesture.
        refreshListener.onLoadMore(page + 1);
    }

    @Override
    public void onRefresh() {
        refreshListener.onRefresh();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCurPage() {
        return page;
    }

    public void reset() {
        mRecyc_myclass_content.setReset();
    }

    public void refreshComplete(int size) {
        if (mRecyc_myclass_content != null) {
            mRecyc_myclass_content.refreshComplete(size);
        }
    }

    public void loadNoMore(boolean noMore) {
        if (mRecyc_myclass_content != null) {
            mRecyc_myclass_content.setNoMore(noMore);
        }
    }

    /**
     * Removes the first element that equals the order. If the order is not in the list, the rows
     * stay unchanged but the adapter is still refreshed.
     */
    public void removeItem(OrderListItem currentOrder) {
        dataList.remove(currentOrder);
        if (mRecyc_myclass_content != null) {
            adapter.setDataList(dataList);
        }
    }
}
