package com.fentaren.sxy.base2;

/**
 * Handle the view while requesting data
 * e.g. show the loading view and hide loading view
 */
public interface LoadingView {

    /**
     * HomeFragment calls this once per request, so show and hide calls can overlap.
     */
    void showLoading();

    void hideLoading();
}
