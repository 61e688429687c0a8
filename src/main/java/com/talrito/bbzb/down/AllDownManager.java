/*
 * Keeps one ApkDownManager per package name, so repeated download requests for the same app reuse
 * the manager already tracking it. addTask builds the save path, looks up or creates and registers
 * the manager, then hands it the task and the progress view.
 */
package com.talrito.bbzb.down;

import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.views.view.DialogDownProgressView;

import java.util.HashMap;
import java.util.Map;

public class AllDownManager {
    private static AllDownManager allDownManager;

    private AllDownManager() {

    }

    /**
     * Static registry keyed by package name, shared by every caller no matter which instance is
     * used.
     */
    public static Map<String, ApkDownManager> key = new HashMap<>();

    public static AllDownManager getInstance() {
        if (allDownManager == null) {
            allDownManager = new AllDownManager();
        }
        return allDownManager;
    }

    public void setDownKey(String s, ApkDownManager apkDownManager) {
        key.put(s, apkDownManager);
    }

    public ApkDownManager getApkManager(String s) {
        return key.get(s);
    }

    public ApkDownManager addTask(OtherDownTaskBean otherDownTaskBean, DialogDownProgressView view) {

        ApkDownManager apkManager;

        // Path is the app's external Download folder plus title, an underscore and package name,
        // e.g. title "Game" and package "a.b" give ".../Download/Game_a.b.apk".
        String saveFileName = "/storage/emulated/0/Android/data/com.talrito.bbzb/files/Download/" + otherDownTaskBean.getTitle() + "_" + otherDownTaskBean.getPackageName() + ".apk";


        // Lookup uses only the package name, so a second task with the same package but another
        // title reuses the first manager and its busy flag.
        apkManager = getApkManager(otherDownTaskBean.getPackageName());
        if (apkManager == null) {
            apkManager = new ApkDownManager();
            setDownKey(otherDownTaskBean.getPackageName(), apkManager);
            apkManager.down(otherDownTaskBean, saveFileName, view);

        } else {
            apkManager.down(otherDownTaskBean, saveFileName, view);
        }

        return apkManager;
    }


}
