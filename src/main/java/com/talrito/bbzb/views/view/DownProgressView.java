/*
 * Shows a download progress bar with a percentage label, both found in the inflated
 * task_down_progress_view layout. All three constructors chain into initView, which adds the
 * layout and starts the label at 0%. Callers then push values through setSelfProgress, which
 * updates the bar and the label together.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrito.bbzb.R;

public class DownProgressView extends RelativeLayout {
    //下载相关
    private static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/";
    private static final String saveFileName = savePath + "updateApk.apk";
    /* 下载中 */
    private static final int DOWNLOADING = 1;
    /* 下载结束 */
    private static final int DOWNLOADED = 2;
    /* 下载失败 */
    private static final int DOWNLOAD_FAILED = 3;
    public ProgressBar progressbar;
    public TextView progress_num;
    private static int progress;
    private String downUrl = "";
    public String position = "0";

    private static boolean cancelFlag = false;

    public DownProgressView(Context context) {
        this(context, null);
    }

    public DownProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {

        // Inflated with no parent, so addView gives the child this RelativeLayout's default
        // parameters rather than those on the XML root.
        View view = View.inflate(getContext(), R.layout.task_down_progress_view, null);
        addView(view);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progress_num = (TextView) view.findViewById(R.id.progress_num);
        progress_num.setText("0%");
    }


    public void setSelfProgress(int num) {
        // The bar clamps to its own range, but the label prints num as given, so 150 shows as
        // 150%.
        progressbar.setProgress(num);
        progress_num.setText(num + "%");
    }
}
