/*
 * Text-only header for an IHeaderView-based refresh layout. It returns itself as the header view
 * and swaps its prompt as the pull changes, while refreshing, and on reset.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 下拉刷新的头部：以文字提示下拉、松开和刷新中三种状态。
 */
public class RefreshHeaderView extends TextView implements IHeaderView {

    public RefreshHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // A fraction below 1 shows the pull prompt; 1 or more shows the release prompt.
        setText(fraction < 1f ? "下拉刷新" : "松开立即刷新");
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        setText(fraction < 1f ? "下拉刷新" : "松开立即刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        setText("正在刷新...");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // There is no finish animation to run, so the end callback fires at once.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        setText("下拉刷新");
    }
}
