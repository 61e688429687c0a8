package com.ixdevia.easyrichtext.viewparse

import android.text.Spannable
import android.widget.TextView

/**
 * des  把 textview 的属性解析成 span
 */
interface ITextParse {
    /**
     * Puts the span(s) for the view's properties over the whole of spannable.
     */
    fun parse(view: TextView, spannable: Spannable)
}
