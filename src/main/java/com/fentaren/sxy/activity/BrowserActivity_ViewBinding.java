/*
 * Connects BrowserActivity's annotated fields to views found under a source view and sends
 * title_back clicks to onViewClicked; unbind undoes all of it and may be called only once.
 */
package com.fentaren.sxy.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View titleBackView;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(final BrowserActivity target, View source) {
        this.target = target;

        View titleBackView;
        // findRequiredView throws if the id is absent; the text names the field and method for
        // that error message.
        titleBackView = Utils.findRequiredView(source, R.id.title_back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(titleBackView, R.id.title_back, "field 'mBack'", ImageButton.class);
        this.titleBackView = titleBackView;
        // Ignores repeat taps until the first one has been handled, so onViewClicked sees a single
        // click.
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTv_title'", TextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'title_bar'", LinearLayout.class);
        target.rlErrorData = Utils.findRequiredViewAsType(source, R.id.rl_data_error, "field 'rlErrorData'", RelativeLayout.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTv_title = null;
        target.title_bar = null;
        target.rlErrorData = null;
        target.fl_container = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
