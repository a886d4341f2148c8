/*
 * The load-more footer stays up until refreshComplete or setNoMore is called.
 */
package com.fentaren.sxy.view.lRecyclerView.interfaces;

/**
 * Called by LRecyclerView when the end of the list is scrolled into view.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
