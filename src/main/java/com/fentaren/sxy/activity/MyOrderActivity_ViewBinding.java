/*
 * Binds MyOrderActivity's views by id from a root view, wires the title back button to
 * onViewClicked, and undoes both in unbind. The one-argument constructor uses the activity's
 * window decor view as that root.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.FuViewPager;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View titleBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with a message naming the field, if the id is missing or the
    // view has the wrong type.
    target.mTb_myclass_title = Utils.findRequiredViewAsType(source, R.id.tb_myclass_title, "field 'mTb_myclass_title'", TabLayout.class);
    target.mVp_class_content = Utils.findRequiredViewAsType(source, R.id.vp_class_content, "field 'mVp_class_content'", FuViewPager.class);
    target.mLoading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoading_layout'", LinearLayout.class);
    target.mRl_no_net = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'mRl_no_net'", RelativeLayout.class);
    target.mRl_no_message = Utils.findRequiredViewAsType(source, R.id.rl_no_message, "field 'mRl_no_message'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mBtn_reload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'mBtn_reload'", Button.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    // The debouncing listener filters out rapid repeated taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once bindings are cleared.
    target.mTb_myclass_title = null;
    target.mVp_class_content = null;
    target.mLoading_layout = null;
    target.mRl_no_net = null;
    target.mRl_no_message = null;
    target.title = null;
    target.mBtn_reload = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
