/*
 * BaseRecyclerAdapter.getItemViewType returns this value unchanged.
 */
package com.fentaren.sxy.view.lRecyclerView.recyclerview;

/**
 * A row of a BaseRecyclerAdapter; the type picks the layout registered with addItemType.
 */
public interface ItemTypeProvider {

    int getItemType();
}
