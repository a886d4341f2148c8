package com.fentaren.sxy.view.lRecyclerView.listener;

/**
 * The same listener as interfaces.OnRefreshListener, kept under its older name; LRecyclerView takes
 * the interfaces one.
 */
public interface OnRefreshListener extends com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener {
}
