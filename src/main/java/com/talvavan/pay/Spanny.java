/*
 * Builds styled text in one chain: each append returns this, so pieces with their own spans join
 * as in builder.append("Price ").append("99", span).
 */
package com.talvavan.pay;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * SpannableStringBuilder，追加文字时一并给它加上样式
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * Every span covers just the appended text.
     */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        // This resolves to the builder's fixed-arity append, not back to this varargs method. If 6
        // chars are already held and "99" is appended, the spans cover [6, 8).
        append(text);
        for (Object span : spans) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge unstyled.
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public Spanny appendWithSpan(CharSequence text, Object span) {
        return append(text, span);
    }
}
