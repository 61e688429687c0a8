/*
 * Copies a TextView's text size into an AbsoluteSizeSpan for every view.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.AbsoluteSizeSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * des  textview 字体大小
 */
class TextSizeParse (vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun createSpan(view: TextView): AbsoluteSizeSpan {
        // textSize is in pixels and is truncated, so 42.7 px becomes a 42 px span.
        return AbsoluteSizeSpan(view.textSize.toInt())
    }

    override fun isMatching(view: TextView): Boolean {
        return true
    }
}
