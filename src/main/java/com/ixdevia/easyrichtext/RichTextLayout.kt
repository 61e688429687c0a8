package com.ixdevia.easyrichtext

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * des  富文本布局，子 view 的属性由解析转换成 span
 */
class RichTextLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Children inflated into this layout get a LayoutParam, which the parsers cast to.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): FrameLayout.LayoutParams {
        // Every child inflated from XML gets a LayoutParam here, so a cast to LayoutParam holds
        // for those children.
        return LayoutParam(context, attrs)
    }

    class LayoutParam(c: Context, attrs: AttributeSet?) : FrameLayout.LayoutParams(c, attrs) {
        /**
         * android:textStyle (normal 0, bold 1, italic 2, bold|italic 3)
         */
        var textStyle: Int = 0

        /**
         * 是否下划线
         */
        var isUnderline: Boolean = false

        /**
         * 是否中划线
         */
        var isStrikethrough: Boolean = false

        init {
            // Only android:textStyle is read from XML; isUnderline and isStrikethrough stay false
            // until set in code. Index 0 is the single attribute in this array, and recycle()
            // hands the TypedArray back.
            val a = c.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
            textStyle = a.getInt(0, 0)
            a.recycle()
        }
    }
}
