/*
 * Assigns MyClassChildFragment's LRecyclerView field from the bound layout and clears it on
 * unbind; a second unbind throws IllegalStateException because the target is already null.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;

public class MyClassChildFragment_ViewBinding implements Unbinder {
  private MyClassChildFragment target;

  @UiThread
  public MyClassChildFragment_ViewBinding(MyClassChildFragment target, View source) {
    this.target = target;

    // Throws if recyc_myclass_content is missing or is not an LRecyclerView.
    target.mRecyc_myclass_content = Utils.findRequiredViewAsType(source, R.id.recyc_myclass_content, "field 'mRecyc_myclass_content'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyc_myclass_content = null;
  }
}
