/*
 * Downloads a URL to a file with the same loop as DownLoadManager, but as a static call whose
 * DownProgress methods run directly on the worker thread. A listener that touches views must
 * switch to the main thread itself. Without storage write permission it only asks for it and
 * starts nothing. Each started call first stores its listener in the static map, then connects,
 * creates missing parent folders and streams the response in 1 KB chunks.
 */
package com.talrito.bbzb.down;

import android.Manifest;
import android.content.pm.PackageManager;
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
import java.util.HashMap;
import java.util.Map;

public class DownUtils {

    public DownProgress downProgress;

    /**
     * Static map; every started download puts its listener under the same fixed key, so only the
     * latest one stays there.
     */
    public static Map<String, DownProgress> key = new HashMap<>();

    /**
     * @param downUrl      下载链接
     * @param saveFileName 保存路径
     */
    public static void downloadAPK(String downUrl, String saveFileName, DownProgress downProgress) {

        if (ContextCompat.checkSelfPermission(Super.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 1000 is the request code for this prompt; no DownProgress method is called in this
            // branch.
            ActivityCompat.requestPermissions(Super.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
        } else {
            key.put("111", downProgress);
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
                        // getParent is null for a bare name such as "app.apk"; the thrown
                        // IOException reaches the catch block and calls error.
                        if (parentFile == null) {
                            is.close();
                            throw new IOException("no parent folder: " + saveFileName);
                        }

                        File parentFilePath = new File(parentFile);
                        // Folders are made only when missing; the FileOutputStream below creates
                        // the file either way, so a failed createNewFile is only logged.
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
                            int numread = is.read(buffer);
                            count += numread;
                            // 计算进度条位置
                            int progress = length > 0 ? (int) (((float) count / length) * 100) : 0;

                            // Called on the worker thread with no null check, so downProgress must
                            // not be null.
                            downProgress.progress(progress+1);

                            if (numread <= 0) {
                                // success runs on the worker thread right after the last progress
                                // call.
                                downProgress.success();
                                break;
                            } else {
                                fos.write(buffer, 0, numread);
                            }
                        }
                        fos.close();
                        is.close();
                    } catch (Exception e) {
                        // Any exception calls error on the worker thread.
                        downProgress.error();
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }



    public void setOnDownProgress(DownProgress downProgress) {
        this.downProgress=downProgress;
    }



    /**
     * Listener for percentage plus one, completion and failure.
     */
    public interface DownProgress {

        void progress(int p);

        void success();

        void error();
    }
}
