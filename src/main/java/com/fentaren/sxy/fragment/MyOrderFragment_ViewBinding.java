/*
 * Assigns MyOrderFragment's list view from the given root by id, throwing if the view is missing
 * or is not an LRecyclerView. unbind nulls it and works only once; a second call throws
 * IllegalStateException.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.mRecyc_myclass_content = Utils.findRequiredViewAsType(source, R.id.recyc_myclass_content, "field 'mRecyc_myclass_content'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyc_myclass_content = null;
  }
}
