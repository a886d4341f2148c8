/*
 * Keeps a per-row cache from view id to child view, so each bind of the same holder searches the
 * row's view tree at most once per id.
 */
package com.fentaren.sxy.view.lRecyclerView.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Holder of a BaseRecyclerAdapter row; views found by id are kept for the next bind.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null here, including for an id absent from the row, triggers a fresh search on every
        // call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
