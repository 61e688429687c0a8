/*
 * Copies a TextView's text colour into a ForegroundColorSpan; every view matches.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 *des textview 字体颜色
 */
class ColorTextParse (vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun createSpan(view: TextView): ForegroundColorSpan {
        // Uses the colour picked for the view's current drawable state, not the whole colour state
        // list.
        return ForegroundColorSpan(view.currentTextColor)
    }

    override fun isMatching(view: TextView): Boolean {
        return true
    }

}
