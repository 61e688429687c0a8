package com.talrito.bbzb.animations;

import android.view.View;

/**
 * Shakes the home screen's top box now and then: a rest, then three quick swings, forever.
 */
public class MainTopBoxAnimation {
    private View view;

    public MainTopBoxAnimation(View view) {
        this.view = view;
    }

    public void start() {
        // A 1500 ms rest followed by 900 ms of motion makes a 2.4 s round, each swing lasting 300
        // ms.
        AnimationsUtils.wobble(view, 15, 0.5f, 3, 900, 1500);
    }
}
