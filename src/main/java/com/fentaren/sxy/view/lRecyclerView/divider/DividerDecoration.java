/*
 * Reserves space below each data row except the last and paints that space in onDraw. Both steps
 * ask hasGap. When the list uses an LRecyclerViewAdapter, hasGap maps the position through it, so
 * header and footer rows map to -1 and get no gap.
 */
package com.fentaren.sxy.view.lRecyclerView.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;

/**
 * A coloured gap of the given height between the rows of a vertical list, drawn inset by left and
 * right. The header and footer rows of an LRecyclerViewAdapter get none.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int left;
    private final int right;
    private final Paint paint = new Paint();

    public DividerDecoration(int height, int left, int right, int color) {
        this.height = height;
        this.left = left;
        this.right = right;
        paint.setColor(color);
    }

    /**
     * True for a row that has another row after it.
     */
    private boolean hasGap(RecyclerView parent, View child) {
        // A view that is being removed reports NO_POSITION (-1). That stays negative after mapping
        // and fails the >= 0 test.
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapper = (LRecyclerViewAdapter) adapter;
            position = wrapper.getInnerPosition(position);
            adapter = wrapper.getInnerAdapter();
        }
        // Positions are checked against the inner adapter's count. With 5 rows, inner positions 0
        // to 3 get a gap and 4 does not.
        return position >= 0 && position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the gap appears under the row.
        outRect.set(0, 0, 0, hasGap(parent, view) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasGap(parent, child)) {
                // Adding translationY keeps the bar attached to its row while the row animates.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                // The bar spans the parent's padded width, shortened by left and right.
                c.drawRect(parent.getPaddingLeft() + left, top, parent.getWidth() - parent.getPaddingRight() - right, top + height, paint);
            }
        }
    }
}
