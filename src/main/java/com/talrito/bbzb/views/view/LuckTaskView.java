/*
 * Shows a vertical list of DayFuLi rewards: luck_task_view is inflated and added as this layout's
 * child, its RecyclerView gets the inner Adapter, and callers push rows through refreshData. Each
 * row shows the item's name, description and award, shows a marker only for lucky items, and opens
 * WebViewActivity with the item's url and id when tapped.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.views.activity.WebViewActivity;

import java.util.ArrayList;

public class LuckTaskView extends LinearLayout {
    TextView title_1;
    TextView title_2;
    Adapter adapter;
    public LuckTaskView(Context context) {
        this(context, null);
    }

    public LuckTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.luck_task_view, null);
        addView(view);
        this.title_1 = view.findViewById(R.id.title_1);
        this.title_2 = view.findViewById(R.id.title_2);
        this.adapter = new Adapter(R.layout.item_luck_task_bean);
        RecyclerView list = view.findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(manager);
        // The list takes no focus and does no nested scrolling, so a scrolling parent moves it as
        // part of its own content; setHasFixedSize tells RecyclerView that data changes do not
        // alter its own size.
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);

        list.setAdapter(adapter);
    }

    /**
     * Replaces the adapter's rows with the given list through BaseQuickAdapter.setNewData, which
     * also refreshes the list.
     */
    public void refreshData(ArrayList<DayFuLi> list) {
        adapter.setNewData(list);
    }

    /**
     * Binds one DayFuLi to an item_luck_task_bean row; every bind sets the texts, the marker and a
     * new click listener, so a recycled row keeps nothing from its previous item.
     */
    private class Adapter extends BaseQuickAdapter<DayFuLi, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void convert(BaseViewHolder holder, DayFuLi item) {
            RelativeLayout show_award_root = holder.getView(R.id.show_award_root);
            LinearLayout root = holder.getView(R.id.root);
            TextView title_1 = holder.getView(R.id.title_1);
            TextView title_2 = holder.getView(R.id.title_2);
            ImageView isLuckView = holder.getView(R.id.isLuckView);
            TextView show_award_view =  holder.getView(R.id.show_award_view);

            // Appending an empty string turns any value into text, so a null name or description
            // is shown as the word null.
            title_1.setText(item.getName()+"");
            title_2.setText(item.getDescribe()+"");
            // Only the exact string "1" shows the lucky marker; GONE also removes the marker's
            // space from the row.
            if (item.getIs_lucky().equals("1")) {
                isLuckView.setVisibility(View.VISIBLE);
            } else {
                isLuckView.setVisibility(View.GONE);
            }
            show_award_view.setText("+"+item.getAward());
            // The url and item are captured at bind time, so a tap opens the values of the item
            // last bound to this row.
            String url = item.getUrl();
            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting an activity from the application context rather than an activity
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(BaseApplication.context, WebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("url",url);
                    // The id is converted to a String, so WebViewActivity has to read taskId as a
                    // string extra.
                    intent.putExtra("taskId",""+item.getId());
                    BaseApplication.context.startActivity(intent);
                }
            });
        }
    }
}
