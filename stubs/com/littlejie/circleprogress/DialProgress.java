/*
 * Stand-in for CircleProgress's DialProgress (com.littlejie.circleprogress.DialProgress): a view that
 * draws a dial (a 270 degree arc with tick marks), fills the arc in proportion to value / maxValue
 * (empty at 0 or below, full at maxValue or above) and writes the value as a whole number in the
 * middle. Only the members the app calls.
 */
package com.littlejie.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DialProgress extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final int TICKS = 30;

    private float maxValue = 100f;
    private float value;

    private final float density;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public DialProgress(Context context) {
        this(context, null);
    }

    /**
     * Only the platform View attributes reach this stub, through super; the library's DialProgress
     * also reads its own XML attributes, such as its colours, sizes, max value and value, which
     * this constructor ignores and instead fixes in code.
     */
    public DialProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(10 * density);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
        textPaint.setColor(Color.parseColor("#FF7A00"));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (150 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float percent = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        arcPaint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#FF7A00"));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent, false, arcPaint);

        // tick marks across the arc, cut into the stroke
        for (int i = 0; i <= TICKS; i++) {
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / TICKS);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + (radius - stroke / 2) * cos, cy + (radius - stroke / 2) * sin,
                    cx + (radius + stroke / 2) * cos, cy + (radius + stroke / 2) * sin, tickPaint);
        }

        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(value)), cx, baseline, textPaint);
    }
}
