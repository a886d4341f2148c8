/*
 * The refresh header stays up until refreshComplete or setReset is called.
 */
package com.fentaren.sxy.view.lRecyclerView.interfaces;

/**
 * Called by LRecyclerView when the list is pulled down, or refresh() is called.
 */
public interface OnRefreshListener {

    void onRefresh();
}
