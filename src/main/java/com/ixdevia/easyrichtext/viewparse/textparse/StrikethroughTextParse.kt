/*
 * Adds a strikethrough span to a TextView's text only when its RichTextLayout params set
 * isStrikethrough.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.StrikethroughSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * des  是否中划线
 */
class StrikethroughTextParse (vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun isMatching(view: TextView): Boolean {
        // Throws ClassCastException if the view's layoutParams are not RichTextLayout.LayoutParam.
        return (view.layoutParams as RichTextLayout.LayoutParam)
            .isStrikethrough
    }

    override fun createSpan(view: TextView): StrikethroughSpan {
        return StrikethroughSpan()
    }
}
