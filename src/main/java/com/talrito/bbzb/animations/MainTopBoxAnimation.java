package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Shakes the home screen's top box now and then: a rest, then three quick swings, forever.
 */
public class MainTopBoxAnimation {
    private View view;

    public MainTopBoxAnimation(View view) {
        this.view = view;
    }

    public void start() {
        RotateAnimation shake = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setInterpolator(new CycleInterpolator(3));
        shake.setDuration(900);
        shake.setStartOffset(1500);
        shake.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shake);
    }
}
