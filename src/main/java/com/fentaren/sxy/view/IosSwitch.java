/*
 * Self-drawn toggle: a pill-shaped track whose color follows the checked state, with a white round
 * knob at one end. A tap goes through performClick, which flips the state, redraws and then
 * notifies the listener with the new value. Its default size is 51 by 31 dp, adjusted by the
 * parent's measure spec.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS 风格的开关：点击切换并通知 OnToggleListener；setChecked 只改显示，不通知。
 */
public class IosSwitch extends View {

    private boolean checked;
    private OnToggleListener onToggleListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public IosSwitch(Context context) {
        this(context, null);
    }

    public IosSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view that is not clickable never reaches performClick from a tap, so the switch would
        // not toggle.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnToggleListener(OnToggleListener onToggleListener) {
        this.onToggleListener = onToggleListener;
    }

    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (onToggleListener != null) {
            onToggleListener.onSwitchChangeListener(checked);
        }
        // super.performClick still runs any OnClickListener and sends the accessibility click
        // event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the dp default under WRAP_CONTENT and honours exact or at-most limits.
        // At density 2 the default is 102 by 62 px.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec), resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // The knob radius is half the height minus a 1/16 inset. With h = 62 that is 31 - 3.875 =
        // 27.125 px, which leaves a ring of track around the knob.
        float inset = h / 16;
        rect.set(0, 0, w, h);
        paint.setColor(checked ? Color.parseColor("#4cd964") : Color.parseColor("#e5e5e5"));
        // A corner radius of h/2 makes both ends of the track fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's center is h/2 from the right edge when checked and h/2 from the left edge
        // otherwise, so it sits inside the rounded end.
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, h / 2 - inset, paint);
    }

    public interface OnToggleListener {
        void onSwitchChangeListener(boolean isSwitchOpen);
    }
}
