/*
 * Shows download tasks whose package resolves to a local APKInfo and lets the user open, install
 * or download the app behind each row. setTaskDownData filters incoming tasks through ThreadMain's
 * package lookup, fills the list and posts a QianDaoTaskViewGone event telling whether any
 * remained. A tap on a row's right-hand area repeats the lookup; a found APK whose file exists
 * goes to startApp, which reports the task and launches the app or, when the package has no launch
 * intent, hands the APK to the system installer through installApk.
 */
package com.talrito.bbzb.views.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.evnetBus.QianDaoTaskViewGone;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.dialog.DownTaskProgressDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QianDaoTaskView extends LinearLayout {
    Adapter adapter;

    public QianDaoTaskView(Context context) {
        this(context, null);
    }

    public QianDaoTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QianDaoTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.qiandao_task_view, null);
        addView(view);
        this.adapter = new Adapter(R.layout.item_qiandao_task_bean);
        RecyclerView list = view.findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        list.setLayoutManager(manager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);

        list.setAdapter(adapter);
    }


    /**
     * Keeps only tasks whose package name resolves to an APKInfo; given 3 tasks of which one
     * resolves, the list gets that one task and the event carries true.
     */
    public void setTaskDownData(List<OtherDownTaskBean> tempData) {
        ArrayList<OtherDownTaskBean> shouldAdd = new ArrayList<>();
        for (int i = 0; i < tempData.size(); i++) {
            OtherDownTaskBean downTaskBean = tempData.get(i);
            APKInfo apkInfo = ThreadMain.getInstance().byPackAgeNameToInfo(downTaskBean.getPackageName());
            if (apkInfo != null) {
                shouldAdd.add(downTaskBean);
            }
        }
        // When none resolve, only the false event is posted and the adapter keeps the rows it
        // showed before.
        if (shouldAdd.size() != 0) {
            adapter.setNewData(shouldAdd);
            EventBus.getDefault().post(new QianDaoTaskViewGone(true));
        } else {
            EventBus.getDefault().post(new QianDaoTaskViewGone(false));
        }
    }


    private class Adapter extends BaseQuickAdapter<OtherDownTaskBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void convert(BaseViewHolder holder, OtherDownTaskBean item) {
            RelativeLayout down_right = holder.getView(R.id.down_right);
            RoundmageView icon = holder.getView(R.id.icon);
            TextView reward_text = holder.getView(R.id.reward_text);
            TextView title_1 = holder.getView(R.id.title_1);
            TextView title_2 = holder.getView(R.id.title_2);

            reward_text.setText("+" + item.getAward());
            // For a row whose package does not resolve, only the reward text is set; its icon,
            // titles and click listener stay as the row view already had them.
            APKInfo bean = ThreadMain.getInstance().byPackAgeNameToInfo(item.getPackageName());
            if (bean != null) {
                Glide.with(QianDaoTaskView.this.getContext())
                        .load(bean.getIcon())
                        .into(icon);
                String title = item.getTitle();
                title_1.setText(title);
                title_2.setText(item.getRewardDesc());
                down_right.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String downloadUrl = item.getDownloadUrl();
                        // The lookup runs again at click time, so the outcome follows the current
                        // state rather than the state at bind time; a found package whose file is
                        // missing does nothing.
                        APKInfo info = ThreadMain.getInstance().byPackAgeNameToInfo(item.getPackageName());
                        if (info != null) {
                            String path = info.getPath();
                            File file = new File(path);
                            if (file.exists()) {
                                startApp(info.getAppPackage(),item);
                            }
                        } else {
                            // The download dialog opens only when the lookup fails at click time
                            // and both the download URL and the title are non-empty.
                            if (downloadUrl != null && !downloadUrl.equals("")) {
                                if (title != null && !title.equals("")) {
                                    DownTaskProgressDialog downTaskProgressDialog = new DownTaskProgressDialog(QianDaoTaskView.this.getContext(), item);
                                    downTaskProgressDialog.show();
                                }
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * A null launch intent means the package manager has no launchable app for this package, so
     * the APK at the looked-up path is installed instead; otherwise the task is reported and the
     * app started.
     */
    public void startApp(String packageName,OtherDownTaskBean bean) {
        PackageManager packageManager = getContext().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            APKInfo apkInfo = ThreadMain.getInstance().byPackAgeNameToInfo(packageName);
            String path = apkInfo.getPath();
            installApk(path);
        } else {
            // The report callbacks are empty, and the launch after this call does not wait for
            // them.
            Http.getInstance().checkTaskFinishReport(bean, new HttpLibResult<Object>() {
                @Override
                public void success() {

                }

                @Override
                public void success(Object data) {

                }

                @Override
                public void over() {

                }
            });
            getContext().startActivity(intent);
        }

    }


    protected void installApk(String filePath) {
        File apkFile = new File(filePath);
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            data = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }
        // The APK MIME type makes ACTION_VIEW open the package installer.
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Required because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(intent);
    }

}
