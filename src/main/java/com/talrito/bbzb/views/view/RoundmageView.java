/*
 * Draws its image clipped to a rectangle with 12-pixel rounded corners. onLayout caches the view
 * size and onDraw builds the outline from it, with a quadratic curve at each corner, before the
 * normal image drawing.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundmageView extends androidx.appcompat.widget.AppCompatImageView {
    float width;
    float height;

    public RoundmageView(Context context) {
        this(context,null);
        init(context,null);
    }

    public RoundmageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init(context,attrs);
    }

    public RoundmageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Canvas.clipPath is not supported by hardware acceleration before API 18, so older
        // devices draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views at most 12 px tall or under 12 px wide are drawn unclipped. For a 100 by 60 view
        // the top edge runs from x 12 to 88 and the right edge from y 12 to 48, with each corner
        // curved toward the true corner point.
        if (width>=12&&height>12) {
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(width - 12, 0);
            path.quadTo(width, 0, width, 12);//右上圆角
            path.lineTo(width, height - 12);
            path.quadTo(width, height, width - 12, height);//右下圆角
            path.lineTo(12, height);
            path.quadTo(0, height, 0, height - 12);//左下圆角
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);//左上圆角
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }



}
