/*
 * LRecyclerViewAdapter calls this from the click listener it sets on each bound data row.
 */
package com.fentaren.sxy.view.lRecyclerView.interfaces;

import android.view.View;

/**
 * A click on a row of the adapter wrapped by LRecyclerViewAdapter; position is the row's index in
 * that adapter.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
