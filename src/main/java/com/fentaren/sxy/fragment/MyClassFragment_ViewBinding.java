/*
 * Connects MyClassFragment's annotated view fields to the views in its inflated layout, and clears
 * them again. The constructor looks up each id in source, checks the view's type and assigns the
 * field, throwing if a view is missing or has another type. unbind nulls the same six fields and
 * works only once per binder; a second call throws IllegalStateException.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.FuViewPager;

public class MyClassFragment_ViewBinding implements Unbinder {
  private MyClassFragment target;

  @UiThread
  public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
    this.target = target;

    target.mTb_myclass_title = Utils.findRequiredViewAsType(source, R.id.tb_myclass_title, "field 'mTb_myclass_title'", TabLayout.class);
    target.mVp_class_content = Utils.findRequiredViewAsType(source, R.id.vp_class_content, "field 'mVp_class_content'", FuViewPager.class);
    target.mLoading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading_layout'", LinearLayout.class);
    target.mRl_no_net = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'mRl_no_net'", RelativeLayout.class);
    target.mRl_no_message = Utils.findRequiredViewAsType(source, R.id.rl_no_message, "field 'mRl_no_message'", RelativeLayout.class);
    target.mBtn_reload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtn_reload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // target is cleared first, so the binder no longer holds the fragment and a repeated call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTb_myclass_title = null;
    target.mVp_class_content = null;
    target.mLoading_layout = null;
    target.mRl_no_net = null;
    target.mRl_no_message = null;
    target.mBtn_reload = null;
  }
}
