package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout's OnAnimEndListener, given to IHeaderView.onFinish.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
