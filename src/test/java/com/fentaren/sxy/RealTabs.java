/*
 * Two shadow classes with no method bodies, bound to TabHost and TabHost.TabSpec, stand in for
 * Robolectric's built-in ones so that the real methods run.
 */
package com.fentaren.sxy;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * MainActivity's tabs run TabHost's own code (robolectric.properties names these shadows):
 * Robolectric's own TabHost shadow keeps no tab views in the TabWidget.
 */
public class RealTabs {

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
