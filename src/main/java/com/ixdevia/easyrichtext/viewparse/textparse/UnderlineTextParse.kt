/*
 * Adds an UnderlineSpan to a TextView's text only when its RichTextLayout params set isUnderline,
 * the same flag ClickableSpanImpl reads when drawing.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.UnderlineSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * des  是否下划线
 */
class UnderlineTextParse (vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {


    override fun isMatching(view: TextView): Boolean {
        // Needs RichTextLayout.LayoutParam layout params, or the cast throws.
        return (view.layoutParams as RichTextLayout.LayoutParam).isUnderline
    }

    override fun createSpan(view: TextView): UnderlineSpan {
        return UnderlineSpan()
    }

}
