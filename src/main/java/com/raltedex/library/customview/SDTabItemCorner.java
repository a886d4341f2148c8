/*
 * Puts a centred text inside a LinearLayout and redraws its background whenever the colors, the
 * group position or the selected state change. Every change goes through updateState, which builds
 * a new GradientDrawable from the current values. The order of setmAttr, setmPosition and
 * setSelected calls therefore does not matter.
 */
package com.raltedex.library.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab of SDTabItemCornerGroup: a name whose corners are rounded on the outer side of the
 * group, drawn filled when selected.
 */
public class SDTabItemCorner extends SDViewBase {

	private TextView nameView;
	private SDTabItemCornerAttr attr = new SDTabItemCornerAttr();
	private EnumTabPosition position = EnumTabPosition.SINGLE;

	public SDTabItemCorner(Context context) {
		super(context);
		nameView = new TextView(context);
		nameView.setGravity(Gravity.CENTER);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		setGravity(Gravity.CENTER);
		addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Draws the default SINGLE look right away, so a tab shows a border before any setter
		// runs.
		updateState();
	}

	public void setTabName(String name) {
		nameView.setText(name);
	}

	public void setTabTextSizeSp(float size) {
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setmAttr(SDTabItemCornerAttr attr) {
		this.attr = attr;
		updateState();
	}

	public void setmPosition(EnumTabPosition position) {
		this.position = position;
		updateState();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		updateState();
	}

	/**
	 * Example: FIRST gives rl = r and rr = 0, so only the left corners are rounded. MIDDLE rounds
	 * none, and SINGLE rounds all four.
	 */
	private void updateState() {
		float r = attr.getmCornerRadius();
		boolean left = position == EnumTabPosition.FIRST || position == EnumTabPosition.SINGLE;
		boolean right = position == EnumTabPosition.LAST || position == EnumTabPosition.SINGLE;
		float rl = left ? r : 0;
		float rr = right ? r : 0;
		// Each corner takes an x and a y radius, which is why every value appears twice in the
		// array below.
		GradientDrawable background = new GradientDrawable();
		// top-left, top-right, bottom-right, bottom-left
		background.setCornerRadii(new float[] { rl, rl, rr, rr, rr, rr, rl, rl });
		background.setStroke(attr.getmStrokeWidth(), attr.getmColorMain());
		background.setColor(isSelected() ? attr.getmColorMain() : attr.getmColorBackground());
		setBackground(background);
		nameView.setTextColor(isSelected() ? attr.getmColorBackground() : attr.getmColorMain());
	}
}
