/*
 * Reuses CommonHeader's inflation and its full-width, wrap-height sizing unchanged, under a footer
 * type.
 */
package com.fentaren.sxy.view.lRecyclerView.view;

import android.content.Context;

/**
 * A full-width list footer holding the given layout.
 */
public class CommonFooter extends CommonHeader {

    public CommonFooter(Context context, int layoutRes) {
        super(context, layoutRes);
    }
}
