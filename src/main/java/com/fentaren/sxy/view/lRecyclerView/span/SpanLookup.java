package com.fentaren.sxy.view.lRecyclerView.span;

/**
 * Span lookups by adapter position. getSpanSize and getSpanIndex are read against the total
 * returned by getSpanCount.
 */
public interface SpanLookup {

    /**
     * Returns the number of spans occupied by the item at <code>position</code>.
     *
     * @param position The adapter position of the item
     * @return The number of spans occupied by the item at the provided position
     */
    int getSpanSize(int position);

    /**
     * Returns the span index of the provided position.
     *
     * @param position The position of the item
     * @return The span index of the item
     */
    int getSpanIndex(int position);

    int getSpanCount();


}
