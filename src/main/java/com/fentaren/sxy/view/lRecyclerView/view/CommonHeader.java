/*
 * Inflates the given layout resource as children of this RelativeLayout, then sizes itself to the
 * parent's width and its content's height.
 */
package com.fentaren.sxy.view.lRecyclerView.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A full-width list header holding the given layout.
 */
public class CommonHeader extends RelativeLayout {

    public CommonHeader(Context context, int layoutRes) {
        super(context);
        inflate(context, layoutRes, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
