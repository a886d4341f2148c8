/*
 * Butter Knife binding for VideoFragment. The constructor finds the LRecyclerView with id
 * lrecyc_home in the given view and assigns it to courseRecyclerView. unbind nulls that field.
 * Only one unbind is allowed; a second call throws IllegalStateException.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.courseRecyclerView = Utils.findRequiredViewAsType(source, R.id.lrecyc_home, "field 'courseRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseRecyclerView = null;
  }
}
