/*
 * Holds one tab's data for MainTabLayout: its title, the icon resources for its normal and
 * selected states, and a mark string.
 */
package com.talrito.bbzb.views.view;

public class MainSelectBar {
    public String title;
    public int icon;
    public int selectIcon;
    public String mark;

    public MainSelectBar(String title, int icon, int selectIcon, String mark) {
        this.title = title;
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.mark = mark;
    }

}
