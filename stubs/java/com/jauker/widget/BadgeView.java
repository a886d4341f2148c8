package com.jauker.widget;

/**
 * Stand-in for jauker's BadgeView (a count badge on a target view). MainActivity only declares a
 * field of this type, so the class has no members.
 */
public class BadgeView {
}
