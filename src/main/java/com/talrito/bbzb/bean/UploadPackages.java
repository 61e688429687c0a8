package com.talrito.bbzb.bean;

/**
 * One answer entry of api/task/checkTaskUpload.
 */
public class UploadPackages {

    /**
     * JSON text kept as a plain string; the caller parses it.
     */
    private String json;

    public String getJson() {
        return json;
    }
}
