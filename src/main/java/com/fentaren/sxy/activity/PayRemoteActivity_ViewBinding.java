/*
 * Connects PayRemoteActivity's annotated view fields and its click method to the inflated layout.
 * The constructor looks up each id under a root view, casts it to the field's type and assigns it
 * to the activity. For the four clickable views it also attaches a debouncing listener that
 * forwards to onViewClicked. The lookups need the layout to be set first, and unbind undoes all of
 * this once.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class PayRemoteActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind uses this to refuse a second call.
   */
  private PayRemoteActivity target;

  /**
   * References to the views that got listeners, kept so unbind can remove those listeners.
   */
  private View viewTitleBack;

  private View viewTvContacts;

  private View viewBtnReload;

  private View viewBtnSubmit;

  @UiThread
  public PayRemoteActivity_ViewBinding(PayRemoteActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRemoteActivity_ViewBinding(final PayRemoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.title_back, "field 'ivBack'", ImageView.class);
    viewTitleBack = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked only once.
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
    target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contacts, "field 'tvContacts' and method 'onViewClicked'");
    target.tvContacts = Utils.castView(view, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    viewTvContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoNet = Utils.findRequiredViewAsType(source, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", Button.class);
    viewBtnReload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRemoteActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCourse = null;
    target.tvCourseCost = null;
    target.tvPayJf = null;
    target.etContacts = null;
    target.tvContacts = null;
    target.btnSubmit = null;
    target.rlNoNet = null;
    target.btnReload = null;

    // Removing the listeners drops their references to the activity along with the view fields
    // cleared above.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTvContacts.setOnClickListener(null);
    viewTvContacts = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnReload.setOnClickListener(null);
    viewBtnReload = null;
  }
}
