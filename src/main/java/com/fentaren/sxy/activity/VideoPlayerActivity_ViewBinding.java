/*
 * Binds three TextView fields of VideoPlayerActivity to views in its layout and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the search root, and
 * unbind may run only once.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // the message.
    target.sxyClassDetailTvClassIntroduction = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_introduction_original, "field 'sxyClassDetailTvClassIntroduction'", TextView.class);
    target.sxyClassDetailTvMasterTeacher = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_master_teacher_original, "field 'sxyClassDetailTvMasterTeacher'", TextView.class);
    target.sxyClassDetailTvClassSchedule = Utils.findRequiredViewAsType(source, R.id.sxy_class_detail_tv_class_schedule_original, "field 'sxyClassDetailTvClassSchedule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sxyClassDetailTvClassIntroduction = null;
    target.sxyClassDetailTvMasterTeacher = null;
    target.sxyClassDetailTvClassSchedule = null;
  }
}
