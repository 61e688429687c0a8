/*
 * Scrolls a horizontal list of comment items on its own, as an endless loop. A static task moves
 * it 3 px, then reposts itself every 9 ms while both flags hold. The adapter reports
 * Integer.MAX_VALUE items and maps each position onto the list with a modulo, so the items repeat.
 * It also installs a three-row horizontal staggered grid when it is attached. A scroll listener
 * records the last visible position, which addItemData uses as the insert index. Touches are
 * ignored, so the poll task alone moves the list.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.WaterListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class DanMuRecyclerView extends RecyclerView {
    AutoPollAdapter autoPollAdapter;
    /**
     * Delay between scroll steps in milliseconds; 3 px per step gives about 1000 / 9 × 3 ≈ 333 px
     * per second if the ticks run on time.
     */
    private static final long TIME_AUTO_POLL = 9;
    AutoPollTask autoPollTask = new AutoPollTask(this);
    /**
     * The task keeps running only while both flags are true; stop() clears running, and start()
     * sets both.
     */
    private boolean canRun;
    private boolean running;
    public int lastItemPosition = 0;

    static class AutoPollTask implements Runnable {
        private final WeakReference<DanMuRecyclerView> mReference;

        public AutoPollTask(DanMuRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            DanMuRecyclerView recyclerView = mReference.get();
            // Checking running means a tick that is already queued when stop() runs does nothing,
            // and the chain ends because it is not reposted.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(3, 0);
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

    public DanMuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager updates lastItemPosition; any other manager leaves
                // the field at its last value, which starts at 0.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    linearManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    public void setListData(List<WaterListBean.CommentBean> listData) {
        // A null or empty list leaves the current adapter in place, which also keeps the modulo in
        // onBindViewHolder from dividing by zero.
        if (listData == null || listData.size() == 0) return;
        autoPollAdapter = new AutoPollAdapter(this.getContext(), listData);
        this.setAdapter(autoPollAdapter);
    }

    /**
     * Needs an adapter from setListData first. The item is inserted into the shared list at
     * lastItemPosition, which must not exceed the list size, or List.add throws
     * IndexOutOfBoundsException.
     */
    public void addItemData(WaterListBean.CommentBean commentBean) {
        if (commentBean != null) {
            ((AutoPollAdapter) this.getAdapter()).addItemData(commentBean, lastItemPosition);
        }
    }

    public void start() {
        // Stopping first removes the pending tick, so a restart never leaves two chains posting.
        if (running) { //重新启动一次
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // touches are never consumed, scrolling is driven by the poll task only
        return false;
    }


    public static class AutoPollAdapter extends Adapter<AutoPollAdapter.BaseViewHolder> {
        private Context mContext;
        public List<WaterListBean.CommentBean> mData;

        public AutoPollAdapter(Context context, List<WaterListBean.CommentBean> listData) {
            mContext = context;
            mData = listData;
        }

        /**
         * Inserts into the same list object passed to the constructor, so the list must support
         * add.
         */
        public void addItemData(WaterListBean.CommentBean commentBean, int position) {
            mData.add(position, commentBean);
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_danmu_view, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, final int position) {
            // Wraps the adapter position onto the real list. Example: 5 comments and position 12
            // binds comment 2.
            int size = mData.size();
            int i = position % size;

            WaterListBean.CommentBean datasBean = mData.get(i);
            String content = datasBean.getContent();
            // The first three positions always show the content. Later positions whose content is
            // one of the two fixed strings show their position number instead.
            if (position == 0 || position == 1 || position == 2) {
                holder.text.setText("" + datasBean.getContent());
            } else {
                if (content.equals("                             ") || content.equals("                       ")) {
                    holder.text.setText("" + position);
                } else {
                    holder.text.setText("" + datasBean.getContent());
                }
            }
            holder.num.setText(datasBean.getNum() + "");

            holder.text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, datasBean.getContent(), Toast.LENGTH_SHORT).show();
                }
            });

            if (datasBean.isSelect()) {
                holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
            } else {
                holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
            }
        }

        @Override
        public int getItemCount() {
            // Reports an effectively endless count so scrolling never reaches an end;
            // onBindViewHolder maps each position back to a real item.
            return Integer.MAX_VALUE;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Three rows laid out horizontally. It replaces any layout manager set before the
            // adapter was attached, and GAP_HANDLING_NONE stops the grid from moving items to
            // close gaps.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.HORIZONTAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        class BaseViewHolder extends RecyclerView.ViewHolder {
            TextView text;
            ImageView like;
            TextView num;

            public BaseViewHolder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.text);
                like = itemView.findViewById(R.id.like);
                num = itemView.findViewById(R.id.num);
            }
        }
    }
}
