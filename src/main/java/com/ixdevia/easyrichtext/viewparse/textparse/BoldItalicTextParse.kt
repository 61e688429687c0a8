package com.ixdevia.easyrichtext.viewparse.textparse

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.widget.TextView
import com.ixdevia.easyrichtext.RichTextLayout
import com.ixdevia.easyrichtext.viewparse.AbsTextParseWrap
import com.ixdevia.easyrichtext.viewparse.ITextParse

/**
 * des  粗体 和斜体
 */
class BoldItalicTextParse(vararg baseParse: ITextParse) : AbsTextParseWrap(*baseParse) {


    override fun isMatching(view: TextView): Boolean {
        return true
    }

    override fun createSpan(view: TextView): Any {
        val style = (view.layoutParams as RichTextLayout.LayoutParam).textStyle
        // Masks the bold bit, so BOLD_ITALIC (3) also counts as bold: 3 and 1 == 1.
        val boldStyle: Boolean = style and Typeface.BOLD == Typeface.BOLD
        // Italic comes from the view's current typeface, while bold comes from the layout params.
        // A view with no typeface set has none, and is not italic.
        val old: Typeface? = view.typeface
        //是否斜体
        val oldItalicStyle = old != null && old.isItalic
        //粗体和斜体都设置
        if (oldItalicStyle && boldStyle) return StyleSpan(Typeface.BOLD_ITALIC)
        //设置粗体
        if (boldStyle) return StyleSpan(Typeface.BOLD)
        //设置斜体
        if (oldItalicStyle) return StyleSpan(Typeface.ITALIC)
        // With neither style, a default typeface span is returned so a span is always produced.
        return TypefaceSpan("default")
    }
}
