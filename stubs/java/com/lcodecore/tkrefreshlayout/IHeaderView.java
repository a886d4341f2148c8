package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Stand-in for TwinklingRefreshLayout's IHeaderView: the view shown above the content while it is
 * pulled down. fraction is the pull distance over headHeight (1 = far enough to refresh).
 */
public interface IHeaderView {
    View getView();

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh has finished; call animEndListener when the header's closing animation is done. */
    void onFinish(OnAnimEndListener animEndListener);

    /** Back to the state before any pull. */
    void reset();
}
