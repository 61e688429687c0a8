/*
 * Draws the chart from four String arrays, parsing numbers from the y labels and values on every
 * onDraw, so setData only stores the arrays and invalidates. x(i) splits the width right of the
 * widest y label into count() equal slots, and y(value) maps the range between the first and last
 * y label onto the space between top() and bottom(). onTouchEvent and setOnIndex both set index,
 * which onDraw reads to place the cursor.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Line chart of seven daily values without drawn x/y axes: y labels on the left with light
 * gridlines at their values (top label = highest line, last label = baseline), x labels under
 * the points, the line, and a cursor on the selected point. Slots whose value is null are left
 * out. A tap selects the nearest point and reports its index to DrinkImp.
 */
public class LineChartViewNoXy extends View {
    private String[] xLabels;
    private String[] yLabels;
    private String[] xValues;
    private String[] yValues;
    private int index = -1;
    private DrinkImp drink;

    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public LineChartViewNoXy(Context context) {
        this(context, null);
    }

    public LineChartViewNoXy(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartViewNoXy(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#2F80ED"));
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(Color.parseColor("#E0E0E0"));
        gridPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(11 * density);
    }

    /**
     * @param xLabels texts under the points
     * @param yLabels gridline texts from top to bottom; the first and last set the value range
     * @param xValues one slot per point (seven)
     * @param yValues the points' values; null slots are not drawn
     */
    public void setData(String[] xLabels, String[] yLabels, String[] xValues, String[] yValues) {
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.xValues = xValues;
        this.yValues = yValues;
        invalidate();
    }

    /**
     * Puts the cursor on the point at index.
     */
    public void setOnIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setDrink(DrinkImp drink) {
        this.drink = drink;
    }

    private int count() {
        // Without xValues the chart still lays out seven slots, so labels and taps work before
        // data arrives.
        return xValues != null ? xValues.length : 7;
    }

    private float left() {
        float widest = 0;
        if (yLabels != null) {
            for (String label : yLabels) {
                if (label != null) {
                    widest = Math.max(widest, textPaint.measureText(label));
                }
            }
        }
        // The plot starts 8 dp past the widest y label so labels don't run into the gridlines;
        // with no labels it starts at the padding plus 8 dp.
        return getPaddingLeft() + widest + 8 * density;
    }

    private float top() {
        return getPaddingTop() + 20 * density;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - 24 * density;
    }

    private float x(int i) {
        float left = left();
        // Points sit in the middle of their slots: with left 60, right edge 760 and seven slots,
        // each slot is 100 wide and x(0) = 60 + 0.5 * 100 = 110.
        return left + (getWidth() - getPaddingRight() - left) * (i + 0.5f) / count();
    }

    private float y(float value) {
        float max = Float.parseFloat(yLabels[0]);
        float min = Float.parseFloat(yLabels[yLabels.length - 1]);
        // Linear map from the label range to pixels: with labels "100" down to "0", top 20 and
        // bottom 200, a value of 50 lands at 200 - 0.5 * 180 = 110.
        return bottom() - (value - min) / (max - min) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = top();
        float bottom = bottom();
        if (yLabels != null) {
            for (int i = 0; i < yLabels.length; i++) {
                // A lone label has no range to map, so its gridline goes on the baseline.
                float y = yLabels.length == 1 ? bottom : y(Float.parseFloat(yLabels[i]));
                canvas.drawLine(left(), y, getWidth() - getPaddingRight(), y, gridPaint);
                if (yLabels[i] != null) {
                    // Adding a third of the text size lowers the baseline so the label sits
                    // roughly centred on its gridline.
                    canvas.drawText(yLabels[i], getPaddingLeft(), y + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }
        if (xLabels != null) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < xLabels.length && i < count(); i++) {
                if (xLabels[i] != null) {
                    canvas.drawText(xLabels[i], x(i), bottom + 18 * density, textPaint);
                }
            }
            // textPaint is shared, so alignment goes back to LEFT for the y labels of the next
            // draw.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
        // y() needs two labels to form a range, so with fewer the line and points are skipped
        // while labels and gridlines are still drawn.
        if (yValues == null || yLabels == null || yLabels.length < 2) {
            return;
        }
        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < yValues.length && i < count(); i++) {
            // A null slot is skipped, so the path joins the points on either side of it directly.
            if (yValues[i] == null) {
                continue;
            }
            float px = x(i);
            float py = y(Float.parseFloat(yValues[i]));
            if (first) {
                path.moveTo(px, py);
                first = false;
            } else {
                path.lineTo(px, py);
            }
        }
        // The same paint strokes the line and then fills the dots, so its style is switched
        // between the two passes.
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < yValues.length && i < count(); i++) {
            if (yValues[i] == null) {
                continue;
            }
            float px = x(i);
            float py = y(Float.parseFloat(yValues[i]));
            // The selected point gets a full-height cursor line, a 6 dp dot and its value above
            // it; the others get a 3 dp dot.
            if (i == index) {
                canvas.drawLine(px, top, px, bottom, linePaint);
                canvas.drawCircle(px, py, 6 * density, linePaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(yValues[i], px, py - 10 * density, textPaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
            } else {
                canvas.drawCircle(px, py, 3 * density, linePaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            index = touchedIndex(event.getX());
            invalidate();
            if (drink != null) {
                drink.drinkIndex(index);
            }
        }
        // Returning true keeps the gesture coming to this view; without consuming ACTION_DOWN it
        // would never see ACTION_UP.
        return true;
    }

    /**
     * The point nearest to x; before any value is set, the nearest slot.
     */
    private int touchedIndex(float x) {
        // nearest tracks the closest slot that has a value, nearestSlot the closest slot of any
        // kind; with values only at 0 and 6 and a tap over slot 2, slot 0 wins.
        int nearest = -1;
        int nearestSlot = 0;
        for (int i = 0; i < count(); i++) {
            if (Math.abs(x(i) - x) < Math.abs(x(nearestSlot) - x)) {
                nearestSlot = i;
            }
            if (yValues != null && i < yValues.length && yValues[i] != null
                    && (nearest == -1 || Math.abs(x(i) - x) < Math.abs(x(nearest) - x))) {
                nearest = i;
            }
        }
        // Falling back to nearestSlot lets a tap still pick a slot when no value is set.
        return nearest != -1 ? nearest : nearestSlot;
    }

    public interface DrinkImp {
        void drinkIndex(int index);
    }
}
