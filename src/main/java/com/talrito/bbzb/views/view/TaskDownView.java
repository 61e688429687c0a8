/*
 * Rebuilds its rows from a list each time setTaskDownData is called: every TaskDownBean becomes a
 * horizontal row of two TextViews, the first stretched and the second at its natural width, so
 * title2 lines up on the right edge.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Vertical list of task rows, each showing title1 on the left and title2 on the right.
 */
public class TaskDownView extends LinearLayout {

    public TaskDownView(Context context) {
        this(context, null);
    }

    public TaskDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setTaskDownData(List<TaskDownBean> data) {
        // Old rows are removed first, so a repeated call replaces the list instead of appending;
        // an empty list leaves the view empty.
        removeAllViews();
        // 10 dp turned into pixels with the screen density, e.g. 30 px at density 3.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        for (TaskDownBean bean : data) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setPadding(padding, padding, padding, padding);
            TextView title1 = new TextView(getContext());
            title1.setText(bean.title1);
            // Zero width with weight 1 gives title1 all the space title2 doesn't need.
            row.addView(title1, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView title2 = new TextView(getContext());
            title2.setText(bean.title2);
            row.addView(title2, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            addView(row);
        }
    }

    /**
     * The fields have setters only; setTaskDownData reads them directly, which the enclosing class
     * may do with a nested class's private fields.
     */
    public static class TaskDownBean {
        private String title1;
        private String title2;

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }
    }
}
