package com.fentaren.sxy.listener;

/**
 * 列表加载接口
 */

public interface RefreshLoadMoreListener {
    //下拉刷新
    void onRefresh();

    //上拉加载更多
    void onLoadMore(int currentPage);
}
