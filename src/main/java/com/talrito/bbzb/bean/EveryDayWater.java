package com.talrito.bbzb.bean;

/**
 * One day of the water record from api/water/getWaterNumber.
 */
public class EveryDayWater {

    private String date;
    /**
     * The count arrives as a string and must be parsed before any arithmetic.
     */
    private String count;

    public String getDate() {
        return date;
    }

    public String getCount() {
        return count;
    }
}
