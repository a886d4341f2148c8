/*
 * Binds the four text views and the back icon of the PaySuccActivity layout into the activity's
 * fields and routes back-icon clicks to its onViewClicked; unbind clears them and may run only
 * once.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class PaySuccActivity_ViewBinding implements Unbinder {
  private PaySuccActivity target;

  private View titleBackView;

  @UiThread
  public PaySuccActivity_ViewBinding(PaySuccActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccActivity_ViewBinding(final PaySuccActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no title_back view; the string only labels the error.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.title_back, "field 'ivBack'", ImageView.class);
    titleBackView = view;
    // Debounced, so a quick repeated tap on the back icon calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    target.tvCourseCost = Utils.findRequiredViewAsType(source, R.id.tv_course_cost, "field 'tvCourseCost'", TextView.class);
    target.tvPayJf = Utils.findRequiredViewAsType(source, R.id.tv_pay_jf, "field 'tvPayJf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySuccActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCourse = null;
    target.tvCourseCost = null;
    target.tvPayJf = null;

    // The view reference kept in titleBackView is what lets the listener be removed after the
    // activity's field is nulled.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
