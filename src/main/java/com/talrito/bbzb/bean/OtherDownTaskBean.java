package com.talrito.bbzb.bean;

/**
 * A download or trial task from api/task/getDownloadTasks and api/task/getCheckTasks.
 */
public class OtherDownTaskBean {

    private String title;
    /**
     * These names are camel case, unlike most beans here, because Gson matches JSON keys by exact
     * field name.
     */
    private String packageName;
    private String iconUrl;
    private String rewardDesc;
    private String rewardText;
    private String downloadUrl;
    private String award;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public String getRewardText() {
        return rewardText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAward() {
        return award;
    }

    public String getId() {
        return id;
    }
}
