/*
 * Works out each row's kind from its position using offset(), the number of rows placed before the
 * inner ones. Header and footer rows use reserved view types that index into their lists, and
 * onCreateViewHolder wraps the stored view in a bare ViewHolder. Only inner rows are bound and
 * made clickable. Change events from the inner adapter are passed on shifted by the same offset,
 * so item animations still line up.
 */
package com.fentaren.sxy.view.lRecyclerView.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.sxy.view.lRecyclerView.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter for LRecyclerView. Rows in order: the refresh header, the added headers, the
 * inner adapter's rows, the added footers, the load-more footer. Changes the inner adapter
 * announces are passed on at the shifted positions.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved types: headers use 10002 upward and footers 20000 upward. Inner adapters must
     * return types below 10000, or their rows would be taken for extra rows.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_LOAD_MORE_FOOTER = 10001;
    private static final int TYPE_HEADER = 10002;
    private static final int TYPE_FOOTER = 20000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    /**
     * Set by LRecyclerView.setAdapter; null while the adapter is not in an LRecyclerView.
     */
    View refreshHeader;
    View loadMoreFooter;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by offset(). With the refresh header and two added
                // headers, an inner insert at 0 becomes a wrapper insert at 3.
                notifyItemRangeChanged(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + offset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is passed on as a full change, not as a shifted move.
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // A new header shifts every later position, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    /**
     * The row's index in the inner adapter, or -1 for header and footer rows.
     */
    public int getInnerPosition(int position) {
        int inner = position - offset();
        // With offset 3 and 10 inner rows, wrapper 3 maps to 0 and 12 maps to 9, while 2 and 13
        // map to -1.
        return inner >= 0 && inner < innerAdapter.getItemCount() ? inner : -1;
    }

    private int offset() {
        // The refresh header counts only once LRecyclerView has set it; loadMoreFooter is counted
        // the same way in getItemCount.
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    @Override
    public int getItemCount() {
        return offset() + innerAdapter.getItemCount() + footers.size() + (loadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Walks the sections in row order, subtracting each section's size. With the refresh
        // header, one header, 3 inner rows and no footers, position 5 falls through to 0 after the
        // inner section and becomes the load-more row.
        if (refreshHeader != null) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            position--;
        }
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        position -= headers.size();
        if (position < innerAdapter.getItemCount()) {
            return innerAdapter.getItemViewType(position);
        }
        position -= innerAdapter.getItemCount();
        return position < footers.size() ? TYPE_FOOTER + position : TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = refreshHeader;
        } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
            view = loadMoreFooter;
        } else if (viewType >= TYPE_FOOTER) {
            view = footers.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headers.get(viewType - TYPE_HEADER);
        } else {
            return innerAdapter.onCreateViewHolder(parent, viewType);
        }
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int inner = getInnerPosition(position);
        // Header and footer rows have nothing to bind.
        if (inner < 0) {
            return;
        }
        // The inner adapter receives its own position, not the wrapper's.
        innerAdapter.onBindViewHolder(holder, inner);
        if (onItemClickListener != null) {
            // The position is read when the click happens, not at bind time, so a row that moved
            // since binding reports its current inner index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, getInnerPosition(holder.getAdapterPosition()));
                }
            });
        }
    }
}
