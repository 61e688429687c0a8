/*
 * Draws one dashed line through the middle of the view, horizontal by default and vertical for any
 * other orientation value. The constructor reads dash, gap, stroke width, color and orientation
 * from the DividerView styleable attributes into a single stroke Paint, which onDraw then reuses
 * on every frame.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.talrito.bbzb.R;

public class DividerView extends View {


    int orientation;
    Paint mPaint;
    public int ORIENTATION_HORIZONTAL=0;

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Both default-style arguments are 0, so values come only from the XML attributes and
        // theme, falling back to the defaults passed below.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0, 0);
        int dashWidth;
        int dashGap;
        int strokeWidth;
        int color;
        try {
            dashWidth = a.getDimensionPixelSize(R.styleable.DividerView_dv1_dashWidth, 5);
            dashGap = a.getDimensionPixelSize(R.styleable.DividerView_dv2_dashGap, 5);
            strokeWidth = a.getDimensionPixelSize(R.styleable.DividerView_dv3_strokeWidth, 3);
            color = a.getColor(R.styleable.DividerView_dv4_color, 0x00E4E4E4);
            orientation = a.getInt(R.styleable.DividerView_dv5_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // The pattern alternates dashWidth drawn and dashGap skipped, starting at phase 0; with
        // the defaults that is a 5px dash then a 5px gap.
        PathEffect effects = new DashPathEffect(new float[]{dashWidth, dashGap}, 0);
        mPaint.setPathEffect(effects);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation other than 0 draws vertically. Example: a 300x10 view gets a line from
        // (0,5) to (300,5).
        if(orientation==ORIENTATION_HORIZONTAL){
            float h=getHeight()*0.5f;
            canvas.drawLine(0,h,getWidth(),h,mPaint);
        }else {
            float w=getWidth()*0.5f;
            canvas.drawLine(w,0,w,getHeight(),mPaint);
        }

    }
}
