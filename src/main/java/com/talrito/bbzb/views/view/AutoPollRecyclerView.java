/*
 * A RecyclerView that, once started, scrolls itself 2 px down every 16 ms, about 125 px per
 * second, paired with an adapter whose item count is effectively endless and whose positions wrap
 * over its data, so the scroll does not reach an end. A self-reposting runnable holds the view
 * weakly and keeps going only while both the running and canRun flags are set; stop clears running
 * and removes any pending post. Its own touch handling returns false, so motion is controlled by
 * start and stop.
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
import com.talrito.bbzb.bean.NoLoginList;

import java.lang.ref.WeakReference;
import java.util.List;

public class AutoPollRecyclerView extends RecyclerView {

    private static final long TIME_AUTO_POLL = 16;
    AutoPollTask autoPollTask;
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;  //标示是否可以自动轮询

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //每间隔16ms就向RecyclerView添加2px的滑动
        autoPollTask = new AutoPollTask(this);
    }


    //开启RecyclerView自动轮询
    public void start() {
        // Restarting while running first removes the pending post, so two runnables never chain at
        // once and double the speed.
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
        // canRun stays true after stop; clearing running and removing the queued task is enough to
        // end the chain.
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
         * The weak reference keeps a queued task from holding the view in memory.
         */
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<AutoPollRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // A task that fires after stop, or after the view has been collected, returns without
            // reposting, which ends the chain.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                //使RecyclerView向下移动2px
                recyclerView.scrollBy(0, 2);
                //每隔16ms就向RecyclerView添加2px的滑动，以达到轮询的效果
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public static class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {

        private final Context mContext;
        private final List<NoLoginList> mData;

        public AutoPollAdapter(Context mContext, List<NoLoginList> mData) {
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
            // The modulo maps the huge position range onto the real data; with 5 items, position
            // 12 shows item 2. Binding only happens when getItemCount is above zero, so mData is
            // never empty here.
            NoLoginList datasBean = mData.get(position % mData.size());
            holder.name.setText(datasBean.getNickname());
            holder.money.setText(datasBean.getGold());
            // Loads the avatar as a bitmap cropped to a circle into the row's icon view.
            Glide.with(mContext).asBitmap().circleCrop().load(datasBean.getHeadimgurl()).into(holder.icon);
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
     * Plain holder of a title and an amount, readable directly or through getters and setters.
     */
    public static class DatasBean {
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
