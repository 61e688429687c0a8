package com.talrito.bbzb.bean;

/**
 * One daily benefit task from api/task/dailyBenefits.
 */
public class DayFuLi {

    private String name;
    private String describe;
    /**
     * A string flag from the server; nothing converts it here.
     */
    private String is_lucky;
    private String award;
    private String url;
    private String id;

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIs_lucky() {
        return is_lucky;
    }

    public String getAward() {
        return award;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
