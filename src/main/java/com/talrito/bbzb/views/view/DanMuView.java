/*
 * Builds three horizontal lists inside one RelativeLayout and fills them with fixed sample
 * comments when the view is constructed. initView inflates danmu_view and looks up list_1, list_2
 * and list_3. It gives each list its own Adapter and horizontal LinearLayoutManager, turns each
 * string array into DanMuBean objects, and hands each list to its adapter. After construction
 * nothing in the view changes the data or scrolls the lists.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;

import java.util.ArrayList;

public class DanMuView extends RelativeLayout {
	private ArrayList<DanMuBean> list_danmu_1 = new ArrayList<>();
	private ArrayList<DanMuBean> list_danmu_2 = new ArrayList<>();
	private ArrayList<DanMuBean> list_danmu_3 = new ArrayList<>();
	/**
	 * Each of the three text arrays holds 20 entries; one bean is built per entry, so each list
	 * shows 20 items.
	 */
	private String[] list_danmu_text_1 = {
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
	};
	private String[] list_danmu_text_2 = {
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
	};
	private String[] list_danmu_text_3 = {
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
			"睡前一杯水，提高睡眠质量·～",
			"大家一起来喝水，健康长寿你来领",
			"大家一起来喝水，健康长寿你来领",
	};

	public DanMuView(Context context) {
		this(context, null);
	}

	public DanMuView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DanMuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	private void initView() {
		// Inflates with this view as parent but without attaching, then adds the view explicitly;
		// the parent lets the root's layout attributes resolve as RelativeLayout params.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.danmu_view, this, false);
		addView(view);

		RecyclerView xRecyclerView1 = view.findViewById(R.id.list_1);
		RecyclerView xRecyclerView2 = view.findViewById(R.id.list_2);
		RecyclerView xRecyclerView3 = view.findViewById(R.id.list_3);

		// Each list gets a separate adapter instance because an adapter's data set and observers
		// belong to one list.
		final Adapter adapter1 = new Adapter(R.layout.item_active_list_item);
		final Adapter adapter2 = new Adapter(R.layout.item_active_list_item);
		final Adapter adapter3 = new Adapter(R.layout.item_active_list_item);
		xRecyclerView1.setAdapter(adapter1);
		xRecyclerView2.setAdapter(adapter2);
		xRecyclerView3.setAdapter(adapter3);

		// Each list needs its own layout manager instance; all three lay items out horizontally.
		LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
		linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
		linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
		LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
		linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
		xRecyclerView1.setLayoutManager(linearLayoutManager1);
		xRecyclerView2.setLayoutManager(linearLayoutManager2);
		xRecyclerView3.setLayoutManager(linearLayoutManager3);


		for (int i = 0; i < list_danmu_text_1.length; i++) {
			DanMuBean bean = new DanMuBean();
			// Even indices are marked liked and odd ones not, e.g. i = 3 gives like false and num
			// "6". Adapter.convert binds only the title and the number.
			if (i % 2 == 0) {
				bean.setLike(true);
			} else {
				bean.setLike(false);
			}
			bean.setNum("" + i * 2);
			bean.setTitle1(list_danmu_text_1[i]);
			list_danmu_1.add(bean);
		}
		for (int i = 0; i < list_danmu_text_2.length; i++) {
			DanMuBean bean = new DanMuBean();
			if (i % 2 == 0) {
				bean.setLike(true);
			} else {
				bean.setLike(false);
			}
			bean.setNum("" + i * 2);
			bean.setTitle1(list_danmu_text_2[i]);
			list_danmu_2.add(bean);
		}
		for (int i = 0; i < list_danmu_text_3.length; i++) {
			DanMuBean bean = new DanMuBean();
			if (i % 2 == 0) {
				bean.setLike(true);
			} else {
				bean.setLike(false);
			}
			bean.setNum("" + i * 2);
			bean.setTitle1(list_danmu_text_3[i]);
			list_danmu_3.add(bean);
		}

		// Data is handed over after the adapters are attached, so each list shows its 20 beans
		// once it is laid out.
		adapter1.setNewData(list_danmu_1);
		adapter2.setNewData(list_danmu_2);
		adapter3.setNewData(list_danmu_3);
	}

	private class Adapter extends BaseQuickAdapter<DanMuBean, BaseViewHolder> {

		public Adapter(@LayoutRes int layoutResId) {
			super(layoutResId);
		}

		@SuppressLint("SetTextI18n")
		@Override
		protected void convert(BaseViewHolder helper, DanMuBean item) {
			TextView text = helper.getView(R.id.text);
			TextView num = helper.getView(R.id.num);
			text.setText("" + item.getTitle1());
			num.setText("" + item.getNum());
		}
	}

	/**
	 * An inner, non-static class, so each bean keeps a reference to its enclosing DanMuView.
	 */
	public class DanMuBean {
		public String title1;
		public String num;
		public boolean like;

		public boolean isLike() {
			return like;
		}

		public void setLike(boolean like) {
			this.like = like;
		}

		public String getTitle1() {
			return title1;
		}

		public void setTitle1(String title1) {
			this.title1 = title1;
		}

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}
	}
}
