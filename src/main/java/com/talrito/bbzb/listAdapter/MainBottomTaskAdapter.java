/*
 * Binds each OtherDownTaskBean to a row with a rounded icon view, title, reward description and
 * reward amount, and makes the reward panel act on tap. A tap without external-storage write
 * permission only requests it. With the permission held, an earlier download whose file still
 * exists is opened or installed through startApp. Otherwise a download progress dialog is shown,
 * but only when the item's download URL and title are both non-empty. installApk builds the system
 * install intent for a saved APK path.
 */
package com.talrito.bbzb.listAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.views.dialog.DownTaskProgressDialog;
import com.talrito.bbzb.views.view.RoundmageView;
import com.solnolio.httplib.base.HttpLibResult;

import java.io.File;

public class MainBottomTaskAdapter extends BaseQuickAdapter<OtherDownTaskBean, BaseViewHolder> {
    /**
     * Needed by Glide, the dialog and startApp, yet set only by the two-argument constructor; the
     * other constructor leaves it null.
     */
    public Context context;

    public MainBottomTaskAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MainBottomTaskAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final OtherDownTaskBean item) {
        RoundmageView icon = helper.getView(R.id.icon);
        TextView title_1 = helper.getView(R.id.title_1);
        TextView title_2 = helper.getView(R.id.title_2);
        TextView rewardText = helper.getView(R.id.reward_text);
        RelativeLayout rightRewardView = helper.getView(R.id.right_reward_view);

        final String appTitle = item.getTitle();   // app名字
        final String packageName = item.getPackageName();  // 包名

        // Loaded without a crop; any rounding comes from the RoundmageView itself.
        Glide.with(context).load(item.getIconUrl()).into(icon);
        title_1.setText(appTitle);  // 设置应用名
        title_2.setText(item.getRewardDesc());  // 设置介绍
        rewardText.setText("+" + item.getRewardText());  // 设置奖励

        rightRewardView.setOnClickListener(new View.OnClickListener() {  // 添加#奖励面板#点击事件
            @Override
            public void onClick(View view) {
                // --------------申请权限设置------------
                if (ContextCompat.checkSelfPermission(Super.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {  // 若没有读写的权限
                    // This branch does nothing more, so the user taps again after granting; 1000
                    // is the request code passed back to the permission-result callback.
                    ActivityCompat.requestPermissions(Super.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                } else {  // 已有权限

                    final String downloadUrl = item.getDownloadUrl();
                    // Non-null means the package was downloaded earlier. If that file has since
                    // disappeared, the download dialog is shown as for a new task.
                    final APKInfo byPackAgeNameToInfo = ThreadMain.getInstance().byPackAgeNameToInfo(item.getPackageName());
                    // The APK record is found by the item's package name, while startApp is given
                    // the package stored in the record. If neither branch applies, nothing
                    // happens.
                    if (byPackAgeNameToInfo != null && new File(byPackAgeNameToInfo.getPath()).exists()) {  //文件存在   已经下载好了
                        // 判断应用是否安装了
                        startApp(byPackAgeNameToInfo.getAppPackage(), item);
                    } else if (downloadUrl != null && !downloadUrl.equals("") && appTitle != null && !appTitle.equals("")) {
                        // 打开下载进度弹窗
                        DownTaskProgressDialog dialog = new DownTaskProgressDialog(context, item);
                        dialog.show();
                    }
                }
            }
        });

    }

    public void startApp(String appPackageName, OtherDownTaskBean bean) {
        // Null here, returned also for a package without a launcher activity, is taken to mean the
        // app is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
        if (intent == null) {// 未安装应用
            // Fetches the APK record a second time by this package name.
            String path1 = ThreadMain.getInstance().byPackAgeNameToInfo(appPackageName).getPath();
            installApk(path1);
        } else {
            // The callbacks are empty, so starting the app right after does not wait on or react
            // to this report.
            Http.getInstance().installFinishReport(bean, new HttpLibResult<Object>() {
                @Override
                public void success(Object msg) {

                }

                @Override
                public void success() {

                }

                @Override
                public void over() {

                }
            });
            context.startActivity(intent);
        }

    }

    /**
     * 打开app安装界面
     */
    protected void installApk(String path) {
        File apk = new File(path);

        Intent promptInstall = new Intent();
        promptInstall.setAction(Intent.ACTION_VIEW);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", apk);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            uri = Uri.fromFile(apk);

        promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the activity is launched from the application context, which has no
        // task of its own.
        promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.context.startActivity(promptInstall);
    }
}
