/*
 * Wraps task_down_progress_view, a progress bar with a label that starts as "点击下载". Callers push
 * progress through setSelfProgress, which moves the bar and rewrites the label.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrito.bbzb.R;

public class DialogDownProgressView extends RelativeLayout {

	private String downUrl = "";
	public String position = "0";
	private static int progress;

	public ProgressBar progressbar;
	public TextView progress_num;
	private static boolean cancelFlag = false;

	private static final int DOWNLOADING = 1;
	private static final int DOWNLOADED = 2;
	private static final int DOWNLOAD_FAILED = 3;

	public DialogDownProgressView(Context context) {
		this(context, null);
	}

	public DialogDownProgressView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DialogDownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView() {
		// Inflating with a null root drops the layout root's own layout_* attributes; addView then
		// gives it default parameters.
		View view = View.inflate(getContext(), R.layout.task_down_progress_view, null);
		addView(view);
		progressbar = view.findViewById(R.id.progressbar);
		progress_num = view.findViewById(R.id.progress_num);
		progress_num.setText("点击下载");
	}

	/**
	 * The bar is set 40 above the given value while the label shows the value itself, e.g. 50 sets
	 * the bar to 90 and the label to "下载中50%".
	 */
	public void setSelfProgress(int selfProgress) {
		progressbar.setProgress(selfProgress + 40);
		progress_num.setText("下载中" + selfProgress + "%");
	}
}
