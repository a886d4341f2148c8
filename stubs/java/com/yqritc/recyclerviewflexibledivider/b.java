package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;

/**
 * Stand-in for the short (obfuscated) name of HorizontalDividerItemDecoration that
 * HomeHeaderManager imports; its builder b.a is HorizontalDividerItemDecoration.Builder.
 */
public class b {

    public static class a extends HorizontalDividerItemDecoration.Builder {

        public a(Context context) {
            super(context);
        }
    }
}
