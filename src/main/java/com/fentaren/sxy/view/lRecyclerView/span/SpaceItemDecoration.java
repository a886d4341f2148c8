/*
 * Passes the height, both side values and the color unchanged to DividerDecoration; all measuring
 * and drawing comes from that parent class.
 */
package com.fentaren.sxy.view.lRecyclerView.span;

import com.fentaren.sxy.view.lRecyclerView.divider.DividerDecoration;

/**
 * A coloured space of the given height between the rows of a vertical list; the same gap as
 * DividerDecoration.
 */
public class SpaceItemDecoration extends DividerDecoration {

    public SpaceItemDecoration(int height, int left, int right, int color) {
        super(height, left, right, color);
    }
}
