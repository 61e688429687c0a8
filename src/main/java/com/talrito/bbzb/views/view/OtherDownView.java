/*
 * Shows a vertical list of OtherDownTaskBean rows: it inflates other_task_down_view into itself,
 * attaches a BottomTaskAdapter using the item_other_task_down_bean row layout, and refreshData
 * swaps in new rows.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.listAdapter.BottomTaskAdapter;

import java.util.ArrayList;

public class OtherDownView extends LinearLayout {
    BottomTaskAdapter adapter;
    public OtherDownView(Context context) {
        this(context, null);
    }

    public OtherDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.other_task_down_view, null);
        addView(view);
        this.adapter = new BottomTaskAdapter(R.layout.item_other_task_down_bean,getContext());
        RecyclerView list = view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(manager);
        // The list takes no focus and turns off nested scrolling, so any scrolling parent moves it
        // as part of its own content.
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's current rows with the given list through setNewData.
     */
    public void refreshData(ArrayList<OtherDownTaskBean> list) {
        adapter.setNewData(list);
    }

}
