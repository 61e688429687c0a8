/*
 * Shows an in-app update dialog, downloads the new APK into the app's private files folder and
 * then opens the installer. A caller fills a CreateBuild (activity, context, URL, drawables, text
 * lines) and calls build, which stores it and the save paths in static fields and shows the
 * dialog. All state is static, so only one update flow exists at a time. Tapping the upgrade
 * button checks storage permission, then downloadAPK streams the file on a worker thread and
 * reports through mHandler. mHandler moves the progress bar, opens the installer on completion, or
 * closes the dialog with a toast on failure.
 */
package com.talrito.bbzb.down;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.talrito.bbzb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AppUpManager {

    //下载保存路径：应用私有目录，其他应用无法在安装前替换安装包
    private static String savePath;
    //记录进度条数量
    private static int progress;
    //是否取消更新
    private static boolean cancelFlag = false;
    //文件保存名称
    private static String saveFileName;
    /**
     * Message codes sent from the download thread to mHandler.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    /**
     * Upgrade button; set in showNoticeDialog and hidden or disabled while downloading.
     */
    public static TextView progress_001;
    public static RelativeLayout progress_root;
    private static ProgressBar mProgress;
    public static AlertDialog alertDialog;
    private static AlertDialog downloadDialog;
    public static TextView textview_progress;
    public static CreateBuild createBuild;
    /**
     * Request code sent with the storage permission request; the result comes back to the activity
     * under this code.
     */
    public static int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10001;


    /**
     * 显示弹出框
     *
     */
    private static void showNoticeDialog(CreateBuild createBuild) {
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(createBuild.getContext());
        // The views are kept in static fields so verifyStoragePermissions and mHandler can update
        // them after this method returns.
        View view = View.inflate(createBuild.getContext(), R.layout.app_updata_view, null);
        LinearLayout app_updata_back_view = view.findViewById(R.id.app_updata_back_view);
        ImageView top_icon_1 = view.findViewById(R.id.top_icon_1);
        ImageView top_icon_2 = view.findViewById(R.id.top_icon_2);
        progress_001 = view.findViewById(R.id.progress_001);
        ScrollView scrollview = view.findViewById(R.id.scrollview);
        LinearLayout linearLayout_001 = view.findViewById(R.id.linearLayout_001);
        progress_root = view.findViewById(R.id.progress_root);
        mProgress = view.findViewById(R.id.progressbar);
        textview_progress = view.findViewById(R.id.textview_progress);
        progress_001.setText("立即升级");
        LayoutInflater mInflater = LayoutInflater.from(createBuild.getContext());
        // A style value of 0 means no resource was set, so the layout's own drawable stays.
        if (createBuild.getDialogStyle().background != 0) {
            app_updata_back_view.setBackgroundResource(createBuild.getDialogStyle().background);
        }
        if (createBuild.getDialogStyle().top_icon != 0) {
            top_icon_1.setBackgroundResource(createBuild.getDialogStyle().top_icon);
        }
        if (createBuild.getDialogStyle().top_icon_2 != 0) {
            top_icon_2.setBackgroundResource(createBuild.getDialogStyle().top_icon_2);
        }
        if (createBuild.getDialogStyle().progress_start != 0) {
            progress_001.setBackgroundResource(createBuild.getDialogStyle().progress_start);
        }
        if (createBuild.getDialogStyle().progress_bar_drawable != 0) {
            mProgress.setProgressDrawable(createBuild.getContext().getDrawable(createBuild.getDialogStyle().progress_bar_drawable));
        }

        //添加 文字列表
        for (int i = 0; i < createBuild.getDialogStyle().list.size(); i++) {
            View inflate = mInflater.inflate(R.layout.item_tab_textview, linearLayout_001, false);
            TextView textview_001 = inflate.findViewById(R.id.textview_001);
            textview_001.setText("" + createBuild.getDialogStyle().list.get(i));
            if (createBuild.getDialogStyle().listTextColor != null) {
                // Color.parseColor takes strings such as "#333333"; a string it can't parse throws
                // IllegalArgumentException.
                textview_001.setTextColor(Color.parseColor(createBuild.getDialogStyle().listTextColor));
            }
            linearLayout_001.addView(inflate);
        }

        builder.setView(view);
        // The back key is consumed, and outside taps don't cancel either, so only download
        // completion or failure closes the dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        progress_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If permission is already granted the download starts at once; otherwise this tap
                // only shows the system permission prompt.
                verifyStoragePermissions(createBuild.getActivity());


            }
        });
        // A transparent window background lets the layout's own background shape show at its
        // edges.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show();
    }

    /**
     * 下载apk
     */
    public static void downloadAPK() {
        // Network I/O can't run on the main thread, so the transfer runs on a new thread and
        // reports through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Reads the static createBuild, so build must have run first.
                    URL url = new URL(createBuild.getDialogStyle().downUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // 连接网络
                    conn.connect();
                    // 得到文件大小
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    // 判断文件目录是否存在
                    File file = new File(savePath);
                    // mkdir creates only the last folder; savePath is the app's files folder,
                    // which already exists.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // 根据文件保存路径名称，实例化文件
                    File apkFile = new File(saveFileName);
                    // 文件输出流
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read returns -1 at end of stream, which ends the loop below.
                        int numread = is.read(buffer);
                        count += numread;
                        // 计算进度条位置
                        progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                        // The bar gets the percentage shifted up by 25 and mHandler subtracts 25
                        // for the text, e.g. 40% read sets the bar to 65 and shows "40%".
                        progress = progress + 25;
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        if (numread <= 0) {
                            //下载完成
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        } else {
                            fos.write(buffer, 0, numread);
                        }
                        if (cancelFlag) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    // Any exception, including a bad URL or a failed connection, ends in the
                    // failure message.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 安装apk
     */
    protected static void installApk() {
        File apkFile = new File(saveFileName);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a content URI from the app's FileProvider is required, with read
            // access granted to the installer.
            uri = FileProvider.getUriForFile(createBuild.getContext(), createBuild.getContext().getPackageName() + ".fileprovider", apkFile);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        // No NEW_TASK flag is added, so the context given to setContext has to be an Activity for
        // this start to work.
        createBuild.getContext().startActivity(intent);


    }

    /**
     * Without write permission only the system request is shown; with it, the button is swapped
     * for the progress area and the download starts.
     */
    public static void verifyStoragePermissions(Activity activity) {

        // Check if we have write permission
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
            );
        } else {
            progress_001.setVisibility(View.GONE);
            progress_root.setVisibility(View.VISIBLE);
            downloadAPK();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first initializes
     * AppUpManager, which has to be the main thread for the view updates below.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // The button is disabled while progress arrives so it can't be tapped again
                    // mid-download.
                    progress_001.setEnabled(false);
                    // 设置进度条位置
                    mProgress.setProgress(progress);
                    // Undoes the 25 added on the download thread so the text shows the real
                    // percentage.
                    textview_progress.setText((progress - 25) + "%");
                    break;
                case DOWNLOADED:
                    progress_001.setEnabled(true);
                    if (downloadDialog != null) {
                        downloadDialog.dismiss();
                    }
                    // The installer is opened before the update dialog is closed.
                    installApk();
                    alertDialog.dismiss();
                    break;
                case DOWNLOAD_FAILED:
                    progress_001.setEnabled(true);
                    alertDialog.dismiss();
                    Toast.makeText(createBuild.getContext(), "下载失败~", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * AppViewBuilder
     */
    public abstract static class AppViewBuilder {
        /**
         * Every setter returns the concrete CreateBuild so calls can be chained, ending with
         * build.
         */
        public abstract CreateBuild setContext(Context context);

        public abstract CreateBuild setUrl(String url);

        public abstract CreateBuild setProgressStart(int progress_start);

        public abstract CreateBuild setListTextColor(String color);

        public abstract CreateBuild setProgressBar(int progress_bar_drawable);

        public abstract CreateBuild setBackground(int background);

        public abstract CreateBuild setTopIcon1(int top_icon);

        public abstract CreateBuild setTopIcon2(int top_icon_2);

        public abstract CreateBuild BuildList(List<String> list);

        public abstract DialogStyle getDialogStyle();

        public abstract Activity getActivity();

        public abstract Context getContext();

        public abstract void build();
    }

    /**
     * CreateBuild
     */
    public static class CreateBuild extends AppViewBuilder {

        /**
         * All dialog settings; getDialogStyle returns this same object, so showNoticeDialog and
         * downloadAPK read whatever the setters stored.
         */
        DialogStyle dialogStyle = new DialogStyle();
        Context mContext;
        Activity activity;

        /**
         * The activity is used for the permission check; the context comes separately from
         * setContext and must be set before build, which reads its files folder.
         */
        public CreateBuild(Activity activity) {
            this.activity = activity;
        }

        @Override
        public CreateBuild setContext(Context context) {
            this.mContext = context;
            return this;
        }

        @Override
        public CreateBuild setUrl(String url) {
            dialogStyle.downUrl = url;
            return this;
        }

        @Override
        public CreateBuild setProgressStart(int progress_start) {
            dialogStyle.progress_start = progress_start;
            return this;
        }

        @Override
        public CreateBuild setListTextColor(String color) {
            dialogStyle.listTextColor = color;
            return this;
        }

        @Override
        public CreateBuild setProgressBar(int progress_bar_drawable) {
            dialogStyle.progress_bar_drawable = progress_bar_drawable;
            return this;
        }

        @Override
        public CreateBuild setBackground(int background) {
            dialogStyle.background = background;
            return this;
        }

        @Override
        public CreateBuild setTopIcon1(int top_icon) {
            dialogStyle.top_icon = top_icon;
            return this;
        }

        @Override
        public CreateBuild setTopIcon2(int top_icon_2) {
            dialogStyle.top_icon_2 = top_icon_2;
            return this;
        }

        @Override
        public CreateBuild BuildList(List<String> list) {
            dialogStyle.list = list;
            return this;
        }

        @Override
        public DialogStyle getDialogStyle() {
            return dialogStyle;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        @Override
        public void build() {
            // Becomes the one instance that downloadAPK, installApk and mHandler read; a later
            // build replaces it.
            createBuild = this;
            savePath = mContext.getFilesDir().getAbsolutePath() + "/";
            // Always the same name in the app's files folder, so each update overwrites the
            // previous download.
            saveFileName = savePath + "updateApk.apk";
            showNoticeDialog(this);
        }

    }


    /**
     * DialogStyle
     */
    public static class DialogStyle {
        /**
         * Resource ids, where 0 means unset, plus text lines, download URL and text color string.
         */
        public int progress_start;
        public int progress_bar_drawable;
        public int background;
        public int top_icon;
        public int top_icon_2;
        public List<String> list;
        public String downUrl;
        public String listTextColor;
    }

}
