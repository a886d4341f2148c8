/*
 * A CharacterStyle that applies a fixed text color, background color and text size to the paint
 * each time its characters are drawn; the nested Builder collects the three values and copies them
 * into a new span.
 */
package com.fentaren.sxy.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ColorSizeSpan extends CharacterStyle {

    private int color;

    private int backgroundColor;

    private int textSize;

    public ColorSizeSpan() {

    }

    public void setTextColor(int color) {
        this.color = color;
    }

    public void setTextBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // These values replace the paint's own on every draw; a span from the bare constructor
        // with no setter calls draws with color 0 and size 0.
        tp.bgColor = backgroundColor;
        tp.setColor(color);
        tp.setTextSize(textSize);
    }

    public static class Builder {
        /**
         * Builder defaults are white text, background 0 (fully transparent ARGB) and size 36, in
         * pixels because TextPaint.setTextSize takes pixels.
         */
        private int color = Color.WHITE;
        private int backgroundColor = 0;
        private int textSize = 36;

        public Builder() {

        }

        public Builder setTextColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setTextBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public ColorSizeSpan create() {
            ColorSizeSpan span = new ColorSizeSpan();
            span.setTextColor(color);
            span.setTextBackgroundColor(backgroundColor);
            span.setTextSize(textSize);
            return span;
        }
    }
}
