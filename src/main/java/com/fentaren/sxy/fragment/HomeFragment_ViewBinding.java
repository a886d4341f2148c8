/*
 * Butter Knife binding for HomeFragment. The constructor looks up each annotated view by id in the
 * layout and stores it in the fragment's fields. It also puts a debounced click listener on the
 * scan button that calls onViewClicked. unbind nulls the same fields and removes that listener;
 * HomeFragment's null checks depend on this.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View viewImgBtnRight;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired calls throw if a view is missing or has another type; the description
        // text is used in that error message.
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageButton.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.img_btn_right, "field 'btnRight'", ImageButton.class);
        viewImgBtnRight = view;
        // DebouncingOnClickListener drops clicks that follow too closely, so a double tap starts
        // the camera flow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.baseTitleBar = Utils.findRequiredViewAsType(source, R.id.base_title_bar, "field 'baseTitleBar'", LinearLayout.class);
        target.sxyHomeRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.sxy_home_recycler_view_main, "field 'sxyHomeRecyclerViewMain'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBack = null;
        target.title = null;
        target.btnRight = null;
        target.baseTitleBar = null;
        target.sxyHomeRecyclerViewMain = null;

        viewImgBtnRight.setOnClickListener(null);
        viewImgBtnRight = null;
    }
}
