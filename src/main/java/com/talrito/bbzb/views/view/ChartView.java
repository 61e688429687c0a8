/*
 * Defines a custom View that holds axis offsets and scales, a title, label and data arrays, and a
 * black stroke paint with 12-pixel text. onDraw only calls super, so the view draws nothing of its
 * own. onSizeChanged records the size in width and height.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ChartView extends View {
    Paint paint;
    public int XPoint = 40;
    public int XScale = 55;
    public int YScale = 40;
    int width = 0;
    int height = 0;
    public String Title;
    public String[] XLabel;
    public String[] YLabel;
    public String[] Data;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(12f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Rotates the canvas by angle around (x, y), draws the text, then rotates back by the same
     * angle, so later drawing is not tilted. An angle of 0 skips both rotations.
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
    }
}
