package com.talrito.bbzb.bean;

public class BuildConfig {
   public String keepToGoldMultiple="3";

    public String getKeepToGoldMultiple() {
        return keepToGoldMultiple;
    }

    public void setKeepToGoldMultiple(String keepToGoldMultiple) {
        this.keepToGoldMultiple = keepToGoldMultiple;
    }
}
