/*
 * Runs one APK download at a time and opens the system installer when it finishes. down starts a
 * DownLoadManager transfer unless one is already running, and relays its progress, success and
 * error callbacks to the listener given through setManagerProgress. That listener must be set
 * before the first callback arrives. On success the busy flag is cleared and the install screen is
 * opened before the listener is told.
 */
package com.talrito.bbzb.down;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.views.view.DialogDownProgressView;

import java.io.File;

public class ApkDownManager {
    public ManagerProgress managerProgress;

    /**
     * True while a transfer started by down is running; success and error reset it so a later call
     * can start again.
     */
    public boolean isFlag = false;
    public String saveFileName = "";
    DialogDownProgressView dialogDownProgressView;

    public void down(OtherDownTaskBean otherDownTaskBean, String saveFileName, DialogDownProgressView view) {
        // The view is replaced on every call, even when a transfer is already running and the rest
        // of the call does nothing.
        dialogDownProgressView = view;
        if (!isFlag) {
            isFlag = true;


            this.saveFileName = saveFileName;
            DownLoadManager downLoadManager = new DownLoadManager();
            downLoadManager.downloadTread(otherDownTaskBean.getDownloadUrl(), saveFileName, new ManagerProgress() {
                @Override
                public void progress(int p) {
                    managerProgress.progress(p);
                }

                @Override
                public void success() {
                    isFlag = false;
                    installApk();
                    managerProgress.success();
                }

                @Override
                public void error() {
                    isFlag = false;
                    managerProgress.error();
                }
            });
        }
    }


    public void setManagerProgress(ManagerProgress managerProgress) {
        this.managerProgress = managerProgress;
    }

    /**
     * 安装apk
     */
    protected void installApk() {
        File apkFile = new File(saveFileName);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri;

        // From Android N a plain file URI can't be handed to another app, so a content URI from
        // the app's FileProvider is used and read access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        // NEW_TASK is needed because the installer is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        BaseApplication.context.startActivity(intent);


    }
}
