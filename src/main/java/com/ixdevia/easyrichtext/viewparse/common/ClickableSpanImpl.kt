/*
 * Makes span text clickable by forwarding taps to the wrapped view's performClick; underline
 * follows that view's RichTextLayout params.
 */
package com.ixdevia.easyrichtext.viewparse.common

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.ixdevia.easyrichtext.RichTextLayout

/**
 * des  点击解析
 */
class ClickableSpanImpl (
    /**
     * view 为被点击的 textview
     */
    var view: View
): ClickableSpan() {
    override fun onClick(widget: View) {
        view.performClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        // Throws ClassCastException unless layoutParams is RichTextLayout.LayoutParam.
        ds.isUnderlineText = (view.layoutParams as RichTextLayout.LayoutParam).isUnderline

    }

}
