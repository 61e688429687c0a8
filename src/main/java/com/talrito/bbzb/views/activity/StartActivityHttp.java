/*
 * Holds the StartActivity given to its constructor and has no other members.
 */
package com.talrito.bbzb.views.activity;

public class StartActivityHttp {
    private StartActivity startActivity;

    public StartActivityHttp(StartActivity startActivity) {
        this.startActivity = startActivity;
    }
}
