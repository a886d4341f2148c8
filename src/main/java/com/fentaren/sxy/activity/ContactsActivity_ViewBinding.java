/*
 * Binds the contacts screen's title, list and side bar into ContactsActivity and routes clicks on
 * the back button to onViewClicked. The back button is not stored in any activity field; it is
 * kept only in viewTitleBack so unbind can remove its listener. unbind nulls the three fields,
 * detaches the listener, and throws if it is called a second time.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.SideBar;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View viewTitleBack;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvContacts'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    // The description names only the method, because no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewTitleBack = view;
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
    ContactsActivity target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvContacts = null;
    target.sideBar = null;

    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
