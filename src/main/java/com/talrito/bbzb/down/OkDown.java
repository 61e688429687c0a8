/*
 * Downloads a URL asynchronously with OkHttp and streams the body into a temporary file inside a
 * directory under external storage. It reports percentage progress to a DownloadListener, then
 * renames the temp file to "<filename>.apk" and reports the final path. Any error in the request,
 * the status, writing or renaming ends in onDownloadFailed instead. The static deleteFile and
 * fileRename share the gSyncCode lock, so they run one at a time across all instances and threads.
 */
package com.talrito.bbzb.down;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkDown {
    /**
     * Empty array used only as the monitor for deleteFile and fileRename; being static, it is
     * shared by every OkDown instance.
     */
    private static final byte[] gSyncCode = new byte[0];
    private OkHttpClient okHttpClient;

    public OkDown() {
        // Each OkDown builds its own client, so instances do not share a connection pool.
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url 下载连接
     * @param dir 储存下载文件的目录
     * @param filename 下载文件名（不含扩展名）
     * @param downloadListener 下载监听
     */
    public void download(final String url,String dir, final String filename, final DownloadListener downloadListener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and both callbacks, including every listener call below, run on
        // an OkHttp worker thread, not on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                downloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // 储存下载文件的目录
                    String savePath = isExistDir(dir);
                    String tempfile = savePath + File.separator + "temp_" + getNameFromUrl(url);
                    // The ".apk" extension is always added, whatever the URL points at.
                    String downloadfile = savePath + "/" + filename + ".apk";
                    // Clears a temp file left by an earlier attempt; deleteFile also removes a
                    // directory of that name recursively.
                    deleteFile(tempfile);
                    is = response.body().byteStream();
                    // A non-2xx status is thrown here so the catch below reports it, and the
                    // finally block still closes the stream that was just opened.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, which makes the
                    // progress below stay at 0.
                    long total = response.body().contentLength();
                    File file = new File(tempfile);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: 512000 of 1024000 bytes gives (int)(0.5 * 100) = 50.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        downloadListener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    if (!fileRename(tempfile, downloadfile)) {
                        throw new IOException("rename failed: " + downloadfile);
                    }
                    downloadListener.onDownloadSuccess(downloadfile);
                } catch (Exception e) {
                    downloadListener.onDownloadFailed(e);
                } finally {
                    // Each close has its own try so a failure closing one stream does not skip
                    // closing the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Resolves saveDir against the external storage root. mkdirs returns false when the directory
     * already exists, and createNewFile then does nothing because the path exists.
     */
    private String isExistDir(String saveDir) throws IOException {
        // 下载位置
        File downloadFile = new File(Environment.getExternalStorageDirectory(), saveDir);

        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    @NonNull
    public static String getNameFromUrl(String url) {
        // With no slash, lastIndexOf gives -1, so the whole URL is returned; a URL ending in "/"
        // gives an empty string.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    public interface DownloadListener {

        void onDownloadSuccess(String filepath);

        /**
         * progress is a percentage from 0 to 100, or 0 throughout when the length is unknown.
         */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }


    /**
     * Returns true for an empty name or a missing path. For a directory, children are deleted
     * first, and only the final delete of the top directory decides the result.
     */
    public static boolean deleteFile(String fileName) {
        synchronized (gSyncCode) {
            if (TextUtils.isEmpty(fileName)) {
                return true;
            }
            File file = new File(fileName);
            if (!file.exists()) {
                return true;
            }
            if (file.isFile()) {
                return file.delete();
            }
            if (!file.isDirectory()) {
                return false;
            }
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        // Re-entering synchronized on gSyncCode from the same thread is allowed
                        // because Java monitors are reentrant.
                        deleteFile(f.getAbsolutePath());
                    }
                }
            }
            return file.delete();
        }
    }

    /**
     * Returns false when src does not exist; otherwise it returns File.renameTo's result, which
     * can be false on some platforms when dest already exists or lies on another filesystem.
     */
    public static boolean fileRename(String src, String dest) {
        synchronized (gSyncCode) {
            File srcFile = new File(src);
            File destFile = new File(dest);
            if (!srcFile.exists()) {
                return false;
            }

            return srcFile.renameTo(destFile);
        }
    }
}
