/*
 * Downloads a URL to a file on a background thread and reports progress, success or error to a
 * ManagerProgress on the main thread. If storage write permission is missing it only asks for it
 * through the current activity, starts nothing and calls no listener method. Otherwise it
 * connects, creates missing parent folders and streams the response into the file in 1 KB chunks,
 * posting a progress update for each chunk.
 */
package com.talrito.bbzb.down;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talrito.bbzb.base.Super;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

    public ManagerProgress managerProgress;
    public boolean isTrue = false;

    /**
     * @param downUrl      下载链接
     * @param saveFileName 保存路径
     */
    public void downloadTread(String downUrl, String saveFileName, ManagerProgress managerProgress) {

        if (ContextCompat.checkSelfPermission(Super.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 1000 is the request code for this prompt; the caller's listener hears nothing in
            // this branch.
            ActivityCompat.requestPermissions(Super.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
        } else {
            // Callbacks go to the main thread: the dialog listening to them updates its views.
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(downUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        // 连接网络
                        conn.connect();
                        // 得到文件大小
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();
                        File apkFile = new File(saveFileName);
                        String parentFile = apkFile.getParent();
                        // getParent is null for a bare name such as "app.apk"; throwing sends it
                        // to the catch block, which posts error.
                        if (parentFile == null) {
                            is.close();
                            throw new IOException("no parent folder: " + saveFileName);
                        }

                        File parentFilePath = new File(parentFile);
                        // Folders are made only when missing; the FileOutputStream below creates
                        // the file either way, so a failed createNewFile here is only logged.
                        if (!parentFilePath.exists()) {
                            if (parentFilePath.mkdirs()) {
                                boolean newFile = apkFile.exists();
                                if (!newFile) {
                                    newFile = apkFile.createNewFile();
                                    if (!newFile) {
                                        Log.e("FileIO", "File to create failure!");
                                    }
                                }
                            }
                        }

                        File apkFiles = new File("" + saveFileName);
                        // 文件输出流
                        FileOutputStream fos = new FileOutputStream(apkFiles);
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        while (true) {
                            // read returns -1 at end of stream, which also ends the loop.
                            int numread = is.read(buffer);
                            count += numread;
                            // 计算进度条位置
                            int progress = length > 0 ? (int) (((float) count / length) * 100) : 0;

                            if (managerProgress != null) {
                                // progress is a new local each pass, so the posted lambda keeps
                                // this chunk's value even after the loop moves on.
                                main.post(() -> managerProgress.progress(progress+1));
                            }
                            if (numread <= 0) {
                                if (managerProgress != null) {
                                    // Success is posted after the last progress update, so the
                                    // listener sees them in that order.
                                    main.post(managerProgress::success);
                                }
                                break;
                            } else {
                                fos.write(buffer, 0, numread);
                            }
                        }
                        fos.close();
                        is.close();
                    } catch (Exception e) {
                        if (managerProgress != null) {
                            main.post(managerProgress::error);
                        }
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    public void a() {

    }
}
