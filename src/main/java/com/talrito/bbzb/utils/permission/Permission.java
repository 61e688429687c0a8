package com.talrito.bbzb.utils.permission;

/**
 * One permission's answer, handed to PermissionRequestBuilder.Call.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * True when the user refused but may still be asked again.
     */
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * PermissionRequestBuilder never builds one with both flags true; a grant always carries false
     * for the rationale.
     */
    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
