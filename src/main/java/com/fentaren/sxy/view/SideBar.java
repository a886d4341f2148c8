/*
 * Index strip that draws the 27 entries of LETTERS in equal-height cells and maps each touch to a
 * cell. onTouchEvent stores the index under the finger in touchedIndex, which onDraw reads to
 * highlight that letter; lifting or cancelling clears it. The listener fires only when the finger
 * enters a different cell, not on every move.
 */
package com.fentaren.sxy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条：A–Z 和 #，自上而下等分高度；手指所在的字母变化时通知监听器。
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchedIndex = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converting 12sp to pixels makes the letters follow the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#e6212a") : Color.parseColor("#666666"));
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline is the cell top plus half of (cell + text size), which roughly centers
            // the glyph. For example, a cell of 20 with text of 24 puts letter i at 20*i + 22.
            canvas.drawText(LETTERS[i], x, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing to -1 removes the highlight; the listener is not called.
            touchedIndex = -1;
        } else {
            // Scales y into a cell index. For example, y 145 on a height of 270 gives 145/270*27 =
            // 14.5, which truncates to 14, the letter O. Moves past the bottom give 27 or more and
            // fail the range check.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                touchedIndex = index;
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
            }
        }
        invalidate();
        // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming to
        // the strip.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
