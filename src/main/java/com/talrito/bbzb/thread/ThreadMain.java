/*
 * Runs a background loop that, every six seconds, deletes APK files queued for cancellation, scans
 * the app's download folder for APKs, reads each one's label, package, version and icon through
 * PackageManager, and uploads any package not yet recorded. Recorded APKs live in the static map
 * apks keyed by package name. The first scan fills that map with everything already present, so
 * only APKs added later are uploaded. qianDaoTaskData fetches tasks from the server and, on either
 * success callback, goes through initApk to run, which starts the loop once. RefreshTask events go
 * out on EventBus after the first scan and after each successful upload.
 */
package com.talrito.bbzb.thread;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.gson.Gson;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.UploadPackages;
import com.talrito.bbzb.bean.evnetBus.RefreshTask;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;
import com.solnolio.httplib.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class ThreadMain {

    /**
     * APKs whose files are deleted at the start of every scan while they stay listed;
     * copy-on-write, so other threads can add entries while the loop iterates.
     */
    private static CopyOnWriteArrayList<APKInfo> cancleList = new CopyOnWriteArrayList<>();
    /**
     * Loop condition for the scanning thread, which keeps scanning while this is true.
     */
    private static boolean threadMainLife = true;
    /**
     * Milliseconds slept before each scan, so the first scan happens about six seconds after run
     * starts the thread.
     */
    private static long checkTimes = 6000;
    private static Thread mainThread;
    private static ThreadMain single;

    /**
     * Makes the first scan post one RefreshTask even when nothing is uploaded; public, so other
     * code can read or reset it.
     */
    public static boolean flag_once = true;


    private ThreadMain() {

    }

    /**
     * Creates the instance on first call; only addCancleList and getListNum need an instance,
     * everything else is static.
     */
    public static ThreadMain getInstance() {
        if (single == null) {
            single = new ThreadMain();
        }
        return single;
    }

    /**
     * Starts a thread only when none exists yet, so repeated calls through initApk do not start a
     * second scanner.
     */
    public static void run() {
        if (mainThread == null) {
            mainThread = new Thread() {
                @Override
                public void run() {
                    while (threadMainLife) {
                        try {
                            Thread.sleep(checkTimes);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        checkADAPK();
                    }
                }
            };
            mainThread.start();
        }
    }


    public static CopyOnWriteArrayList<APKInfo> getCancleList() {
        return cancleList;
    }

    public void addCancleList(APKInfo apkInfo) {
        cancleList.add(apkInfo);
    }

    private static void checkADAPK() {
        CopyOnWriteArrayList<APKInfo> cancleList = getCancleList();
        // Deleting first keeps a cancelled APK out of the scan below.
        for (int i = 0; i < cancleList.size(); i++) {
            String path = cancleList.get(i).getPath();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        //扫描文件
        ArrayList<APKInfo> infoArrayList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which leaves the scan
        // list empty.
        File[] files = new File("/storage/emulated/0/Android/data/com.talrito.bbzb/files/Download/").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".apk"))
                    infoArrayList.add(getApkInfo(f));
            }
        }
        // 存入集合

        if (apks == null) {
            // On the first scan the map is created and filled with every APK found, so those count
            // as known and never reach the upload below; two files with one package name keep the
            // later one in listing order.
            apks = Collections.synchronizedMap(new HashMap<>());
            if (infoArrayList.size() > 0) {
                for (int i = 0; i < infoArrayList.size(); i++) {
                    apks.put(infoArrayList.get(i).getAppPackage(), infoArrayList.get(i));
                }
            }
        }

        // 上传新增文件
        ArrayList<APKInfo> moreList = null;
        // A package is new when the map has no entry for it: if the first scan found A and a later
        // scan finds A and B, only B is collected.
        for (int ia = 0; ia < infoArrayList.size(); ia++) {
            if (apks.get(infoArrayList.get(ia).getAppPackage()) == null) {
                if (moreList == null) moreList = new ArrayList<>();
                moreList.add(infoArrayList.get(ia));
            }
        }


        if (moreList != null) {
            Log.i("moreList", "checkADAPK: " + new Gson().toJson(moreList));
            final ArrayList<APKInfo> sent = moreList;
            // All new APKs go to the server as one JSON array; until the callback records them,
            // each later scan sends the same packages again.
            Http.getInstance().uploadTask(new Gson().toJson(moreList), new HttpLibResult<ArrayList<UploadPackages>>() {
                @Override
                public void success(ArrayList<UploadPackages> dates) {
                    // Records the sent APKs before logging the server's items and posting a
                    // refresh.
                    success();
                    for (UploadPackages json : dates) {
                        LogUtils.e(json.getJson());
                    }
                    EventBus.getDefault().post(new RefreshTask());
                }

                @Override
                public void over() {

                }

                // Entries are recorded only once the upload succeeded, so a failed upload is
                // sent again on a later scan.
                @Override
                public void success() {
                    for (int i = 0; i < sent.size(); i++) {
                        apks.put(sent.get(i).getAppPackage(), sent.get(i));
                    }
                }
            });
        }

        // Posts a single refresh after the first scan, whether or not anything was uploaded.
        if (flag_once) {

            EventBus.getDefault().post(new RefreshTask());
            flag_once = false;
        }

    }


    /**
     * When the file cannot be parsed as a package, the returned APKInfo has none of its fields set
     * here, yet the caller still adds it to the scan list.
     */
    private static APKInfo getApkInfo(File file) {
        PackageManager pm = Super.getContext().getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        APKInfo apkInfo = new APKInfo();
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive lets getApplicationLabel and loadIcon read
            // its resources although it is not installed.
            appInfo.sourceDir = file.getPath();
            appInfo.publicSourceDir = file.getPath();
            String appName = pm.getApplicationLabel(appInfo).toString();
            String packageName = appInfo.packageName;  //得到安装包名称
            String version = info.versionName;       //得到版本信息
            Drawable icon = info.applicationInfo.loadIcon(pm);//得到图标信息
            apkInfo.setAppName(appName);
            apkInfo.setAppPackage(packageName);
            apkInfo.setVersion(version);
            apkInfo.setIcon(icon);
            apkInfo.setPath(file.getPath());
        }
        return apkInfo;
    }


    public static void initRefresh() {
        qianDaoTaskData();
    }

    /**
     * Starts the scanning loop whether tasks arrived or not; the task list itself is not kept.
     */
    public static void initApk(ArrayList<OtherDownTaskBean> dates) {
        if (dates != null) {
            new File("/storage/emulated/0/Android/data/com.talrito.bbzb/files/Download/").listFiles();
        }
        run();
    }

    /**
     * Package name to APKInfo; null until the first scan, then a synchronized map written by the
     * scan thread and upload callbacks and read by the public getters.
     */
    private static Map<String, APKInfo> apks;

    /**
     * Gives null both before the first scan and for a package that was never recorded.
     */
    public static APKInfo byPackAgeNameToInfo(String packageName) {

        if (apks != null) {
            return apks.get(packageName);
        }
        return null;
    }


    public static void qianDaoTaskData() {

        // Either success callback leads to initApk and so to run; over adds nothing.
        Http.getInstance().getCheckTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
            @Override
            public void success(ArrayList<OtherDownTaskBean> dates) {
                ThreadMain.initApk(dates);
            }

            @Override
            public void over() {

            }

            @Override
            public void success() {
                ThreadMain.initApk(null);
            }
        });
    }

    /**
     * Returns null before the first scan or when no APK has been recorded. Which entry comes
     * "last" depends on HashMap iteration order.
     */
    public static APKInfo getApkInfo() {
        ArrayList<APKInfo> infoArrayList = new ArrayList<>();
        Log.i("apkInfo", "getApkInfo: " + (apks == null ? 0 : apks.size()));
        if (apks != null) {
            for (String name : apks.keySet()) {
                APKInfo apkInfo = apks.get(name);
                if (apkInfo != null) {
                    infoArrayList.add(apkInfo);
                }
            }
        }
        Log.i("apkInfo22", "getApkInfo: " + infoArrayList.size());
        return infoArrayList.isEmpty() ? null : infoArrayList.get(infoArrayList.size() - 1);
    }

    /**
     * Counts non-null recorded APKs, giving 0 before the first scan.
     */
    public int getListNum() {
        ArrayList<APKInfo> infoArrayList = new ArrayList<>();

        if (apks != null) {
            for (String name : apks.keySet()) {
                APKInfo apkInfo = apks.get(name);
                if (apkInfo != null) {
                    infoArrayList.add(apkInfo);
                }
            }
        }
        return infoArrayList.size();
    }
}
