package com.talrito.bbzb.bean;

/**
 * One home card from api/home/byHomeCardList.
 */
public class MainCardBean {

    private String image;
    /**
     * type is kept as the raw string the server sends.
     */
    private String type;
    private String name;

    public String getImage() {
        return image;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
