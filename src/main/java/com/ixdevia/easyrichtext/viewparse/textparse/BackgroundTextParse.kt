/*
 * Turns a TextView's solid background colour into a BackgroundColorSpan; views with another kind
 * of background drawable, or none, do not match.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.graphics.drawable.ColorDrawable
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * des  背景色
 */
class BackgroundTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun isMatching(view: TextView): Boolean {
        return  view.background is ColorDrawable
    }

    override fun createSpan(view: TextView): BackgroundColorSpan {
        // This cast relies on isMatching having returned true for this view.
        val background: ColorDrawable = view.background as ColorDrawable
        return BackgroundColorSpan(background.color)
    }
}
