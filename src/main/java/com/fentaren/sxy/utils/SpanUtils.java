/*
 * Copies a char sequence into a SpannableString and applies one character style to a half-open
 * range of it.
 */
package com.fentaren.sxy.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

/**
 * 描述：文字样式
 */
public class SpanUtils {

    /**
     * 给text的[start, end)设上span；text已带的样式保留
     */
    public static SpannableString spanTextWithEnd(CharSequence text, int start, int end, CharacterStyle span) {
        SpannableString spannable = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range outside the
        // style.
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
