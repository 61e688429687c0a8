package com.ixdevia.easyrichtext.viewparse

import android.text.Spannable
import android.text.Spanned
import android.widget.TextView

/**
 * des  解析的包装类，可以嵌套其它解析
 */
abstract class AbsTextParseWrap(private vararg val baseParse: ITextParse) : ITextParse {

    override fun parse(view: TextView, spannable: Spannable) {
        // The wrapped parsers run first, then this one adds its own span when it matches.
        baseParse.forEach { it.parse(view, spannable) }
        if (isMatching(view)) {
            // Covers the text as it is now; SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at
            // either end outside the span.
            spannable.setSpan(createSpan(view), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 是否需要设置 span
     */
    abstract fun isMatching(view: TextView): Boolean

    /**
     * 创建 span
     */
    abstract fun createSpan(view: TextView): Any
}
