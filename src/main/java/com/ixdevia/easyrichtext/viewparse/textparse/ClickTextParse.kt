/*
 * Marks a TextView's text clickable when the view has a click listener, wrapping the view in a
 * ClickableSpanImpl that replays taps on it.
 */
package com.ixdevia.easyrichtext.viewparse.textparse

import android.widget.TextView
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse
import com.ixdevia.easyrichtext.viewparse.common.ClickableSpanImpl

/**
 * des  是否拥有点击事件
 */
class ClickTextParse  (vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {

    override fun isMatching(view: TextView): Boolean {
        return view.hasOnClickListeners()
    }

    override fun createSpan(view: TextView): ClickableSpanImpl {
        return ClickableSpanImpl(view)
    }
}
