/*
 * Shows a horizontal strip of comment items that scrolls by itself and appears endless.
 * setListData builds an AutoPollAdapter, and attaching it installs a one-row horizontal
 * StaggeredGridLayoutManager. The adapter reports Integer.MAX_VALUE items and wraps each position
 * onto the real list. start() posts AutoPollTask every TIME_AUTO_POLL ms; each run scrolls 3 px
 * and posts itself again while both running and canRun hold, and stop() clears running and removes
 * the pending task. A scroll listener records lastItemPosition, which addItemData uses as the
 * insertion index.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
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

public class DanMuRecyclerView2 extends RecyclerView {
	private boolean canRun;
	private boolean running;

	/**
	 * Delay between scroll steps in milliseconds; with 3 px per step the strip moves about 187 px
	 * per second (3 × 1000 / 16).
	 */
	private static final long TIME_AUTO_POLL = 16;
	/**
	 * Updated in onScrolled only while a LinearLayoutManager is attached, so it keeps 0 until such
	 * a scroll happens.
	 */
	public int lastItemPosition = 0;
	AutoPollAdapter autoPollAdapter;
	AutoPollTask autoPollTask;

	public DanMuRecyclerView2(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		autoPollTask = new AutoPollTask(this);
		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LayoutManager layoutManager = recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
					//获取第一个可见view的位置
					int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
					//获取最后一个可见view的位置
					lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
				}
			}
		});
	}

	/**
	 * A null or empty list is ignored and any current adapter stays. A non-empty list is held by
	 * reference, so later inserts change the caller's list.
	 */
	public void setListData(List<WaterListBean.CommentBean> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		autoPollAdapter = new AutoPollAdapter(getContext(), data);
		setAdapter(autoPollAdapter);
	}

	/**
	 * setListData must have set an adapter first, and lastItemPosition must not exceed the list
	 * size, because List.add throws on a larger index.
	 */
	public void addItemData(WaterListBean.CommentBean bean) {
		if (bean != null) {
			AutoPollAdapter adapter = (AutoPollAdapter) getAdapter();
			adapter.addItemData(bean, lastItemPosition);
		}
	}

	public static class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
		private Context mContext;
		public List<WaterListBean.CommentBean> mData;

		public AutoPollAdapter(Context context, List<WaterListBean.CommentBean> data) {
			mContext = context;
			mData = data;
		}

		public void addItemData(WaterListBean.CommentBean bean, int position) {
			mData.add(position, bean);
		}

		@NonNull
		@Override
		public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_danmu_view, parent, false);
			return new BaseViewHolder(itemView);
		}

		@SuppressLint({"SetTextI18n", "RecyclerView"})
		@Override
		public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
			// Maps the virtual position onto the real list, e.g. size 5 and position 7 gives index
			// 2; setListData never passes an empty list, so the modulo has no zero divisor.
			final WaterListBean.CommentBean datasBean = mData.get(position % mData.size());
			String title = datasBean.getContent();
			// 前三个位置总是显示内容；空白内容显示位置序号
			if (position == 0 || position == 1 || position == 2) {
				holder.text.setText("" + datasBean.getContent());
			} else if (title.equals("                             ") || title.equals("                       ")) {
				// Shows the virtual position, such as 7, not the wrapped index.
				holder.text.setText("" + position);
			} else {
				holder.text.setText("" + datasBean.getContent());
			}
			holder.num.setText("" + datasBean.getNum());
			// The listener is set again on every bind, so a recycled holder's click shows the bean
			// it now displays.
			holder.text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Toast.makeText(mContext, datasBean.getContent(), Toast.LENGTH_SHORT).show();
				}
			});
			// Both branches set a background, so a recycled holder never keeps the previous item's
			// icon.
			if (datasBean.isSelect()) {
				holder.like.setBackgroundResource(R.mipmap.xingxing_select_yes);
			} else {
				holder.like.setBackgroundResource(R.mipmap.xingxing_noselect_no);
			}
		}

		@Override
		public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			// Replaces any layout manager set earlier with one horizontal row, so items are placed
			// end to end.
			StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
			gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
			recyclerView.setLayoutManager(gridLayoutManager);
		}

		@Override
		public int getItemCount() {
			// Makes the list practically endless; onBindViewHolder folds every position back into
			// mData.
			return Integer.MAX_VALUE;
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

	/**
	 * Stopping first removes any pending task, so repeated calls never leave two tasks scrolling
	 * at double speed.
	 */
	public void start() {
		if (running) {
			stop();
		}
		canRun = true;
		running = true;
		postDelayed(autoPollTask, TIME_AUTO_POLL);
	}

	/**
	 * Leaves canRun true; only running is cleared, and start() sets it again.
	 */
	public void stop() {
		running = false;
		removeCallbacks(autoPollTask);
	}

	/**
	 * Returns false without calling super, so RecyclerView's own touch handling is bypassed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (running) {
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				if (canRun) {
				}
		}
		return false;
	}

	/**
	 * Holds the view weakly so that a posted task does not keep a detached view alive; if the view
	 * is gone, run() does nothing and the loop ends.
	 */
	static class AutoPollTask implements Runnable {
		private final WeakReference<DanMuRecyclerView2> mReference;

		public AutoPollTask(DanMuRecyclerView2 reference) {
			this.mReference = new WeakReference<DanMuRecyclerView2>(reference);
		}

		@Override
		public void run() {
			DanMuRecyclerView2 danMuRecyclerView = mReference.get();
			if (danMuRecyclerView != null && danMuRecyclerView.running && danMuRecyclerView.canRun) {
				danMuRecyclerView.scrollBy(3, 0);
				danMuRecyclerView.postDelayed(danMuRecyclerView.autoPollTask, TIME_AUTO_POLL);
			}

		}
	}
}
