/*
 * Each row object names its own view type. The type is looked up in a table of layout ids to
 * inflate a RecyclerViewHolder, and binding is passed to the subclass's onBindItemHolder. Every
 * type a row can return must be registered with addItemType before a row of that type is created.
 */
package com.fentaren.sxy.view.lRecyclerView.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of rows that name their own type; each type is inflated from the layout given to
 * addItemType. The list is kept by reference and may be null (no rows).
 */
public abstract class BaseRecyclerAdapter<T extends ItemTypeProvider> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context context;
    protected List<T> dataList;
    /**
     * Maps view type to layout resource. An unregistered type reads as 0, which is not a layout.
     */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected void addItemType(int viewType, int layoutRes) {
        layouts.put(viewType, layoutRes);
    }

    public abstract void onBindItemHolder(RecyclerViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root's layout params resolve against
        // the RecyclerView, which adds the view itself.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // Sends a full change because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the caller's own list in place, since the list is held by reference.
        dataList.clear();
        notifyDataSetChanged();
    }
}
