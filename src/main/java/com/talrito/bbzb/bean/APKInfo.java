package com.talrito.bbzb.bean;

import android.graphics.drawable.Drawable;

/**
 * A downloaded APK file found by the scan in ThreadMain. A list of these is sent to
 * api/task/checkTaskUpload as JSON; the icon is only shown locally and is left out of that JSON.
 */
public class APKInfo {

    /**
     * appName and version have only setters; they are read only through the JSON serialization.
     */
    private String appName;
    private String appPackage;
    private String version;
    /**
     * Gson skips transient fields, and that is what keeps the icon out of the JSON.
     */
    private transient Drawable icon;
    private String path;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
