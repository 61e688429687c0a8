package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Bobs a view 10dp up and down around startY, endlessly.
 */
public class UpDownAnimation {
    private View view;
    private int duration;
    private int startY;
    private boolean downFirst;

    /**
     * @param duration ms for one way, up or down
     * @param startY   the y the bob is centred on, read from getY() after layout
     * @param downFirst true moves down first, false moves up first
     */
    public UpDownAnimation(View view, int duration, int startY, boolean downFirst) {
        this.view = view;
        this.duration = duration;
        this.startY = startY;
        this.downFirst = downFirst;
    }

    public void start() {
        // TranslateAnimation offsets are relative to where the view is now, so this offset draws
        // it at startY. For example, startY 300 and getY() 280 give from 20; at density 3 the
        // distance is 30 px, so downFirst moves from 20 to 50.
        float from = startY - view.getY();
        float distance = 10 * view.getResources().getDisplayMetrics().density;
        TranslateAnimation upDown = new TranslateAnimation(0, 0, from, downFirst ? from + distance : from - distance);
        upDown.setDuration(duration);
        // REVERSE plays every other repeat backwards, so one full bob takes two durations.
        upDown.setRepeatMode(Animation.REVERSE);
        upDown.setRepeatCount(Animation.INFINITE);
        view.startAnimation(upDown);
    }
}
