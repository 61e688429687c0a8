/*
 * A RecyclerView that, once started, jumps 200 px down every 1000 ms, paired with an adapter whose
 * item count is effectively endless and whose positions wrap over its data so the list does not
 * run out. A self-reposting runnable holds the view weakly and keeps going only while the running
 * and canRun flags are set; stop clears running and removes any pending post. Its own touch
 * handling returns false, so motion is controlled by start and stop. Each step moves the whole 200
 * px at once, since scrollBy is not animated.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoZhuanPanRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 1000;
    AutoPollTask autoPollTask;
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;  //标示是否可以自动轮询

    public AutoZhuanPanRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //每间隔1000ms就向RecyclerView添加200px的滑动
        autoPollTask = new AutoPollTask(this);
    }


    //开启RecyclerView自动轮询
    public void start() {
        // Restarting while running first removes the pending post, so only one runnable chain
        // exists and steps stay one second apart.
        if (running) {
            //如果正在运行则先清空原来的运行状态，重置为原始状态
            stop();
        }
        //手动将canRun改为true
        canRun = true;
        running = true;
        //启动自动轮询任务
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }


    //停止轮询任务
    public void stop() {
        // canRun is left true; clearing running plus removing the queued task is what halts the
        // scrolling.
        running = false;
        //移除轮询任务
        removeCallbacks(autoPollTask);
    }

    // Touch events are not consumed and do not affect the auto polling
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    static class AutoPollTask implements Runnable {

        /**
         * Held weakly so a task waiting in the queue does not keep the view in memory.
         */
        private final WeakReference<AutoZhuanPanRecyclerView> mReference;

        public AutoPollTask(AutoZhuanPanRecyclerView reference) {
            this.mReference = new WeakReference<AutoZhuanPanRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoZhuanPanRecyclerView recyclerView = mReference.get();
            // Once stopped or collected, the task returns without reposting and the chain ends.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                //使RecyclerView向下移动200px
                recyclerView.scrollBy(0, 200);
                //每隔1000ms就向RecyclerView添加200px的滑动，以达到轮询的效果
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public static class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

        private final Context mContext;
        private final List<DatasBean1> mData;

        public AutoPollAdapter(Context mContext, List<DatasBean1> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_lunbo_view, parent, false);
            return new BaseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Wraps the position over the data; with 3 items, position 7 shows item 1. Binding
            // only happens with a non-empty list, since getItemCount is 0 otherwise.
            DatasBean1 datasBean = mData.get(position % mData.size());
            holder.name.setText(datasBean.getTitle1());
            holder.money.setText(datasBean.getMoney());
            // Every row loads the same fixed image address, whatever the item, cropped to a
            // circle.
            Glide.with(mContext).asBitmap().circleCrop().load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5").into(holder.icon);
        }

        @Override
        public int getItemCount() {
            // Endless list; nothing to show without data
            return mData == null || mData.isEmpty() ? 0 : Integer.MAX_VALUE;
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {

            RoundmageView icon;
            TextView name;
            TextView money;

            public BaseViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                money = itemView.findViewById(R.id.money);
            }
        }
    }

    /**
     * Plain holder of a title and an amount, readable directly or through getters and setters; the
     * adapter reads both through the getters.
     */
    public static class DatasBean1 {
        public String title1;
        public String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }
    }
}
