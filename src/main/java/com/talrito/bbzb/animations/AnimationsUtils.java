package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Endless wobbles for the chest boxes. They run until the caller clears the view's animation.
 */
public class AnimationsUtils {

    /**
     * Rocks the view 10 degrees either way around its centre, twice a second, and returns the
     * running animation.
     */
    public RotateAnimation rotate(View v) {
        RotateAnimation rotate = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new CycleInterpolator(1));
        rotate.setDuration(500);
        rotate.setRepeatCount(Animation.INFINITE);
        v.startAnimation(rotate);
        return rotate;
    }

    /**
     * Turntable boxes: rocks the view on its bottom edge, a pause and then two swings, every
     * 1.5 seconds.
     */
    public void rotate_zhuanpan(View v) {
        RotateAnimation rotate = new RotateAnimation(0, 12, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        rotate.setInterpolator(new CycleInterpolator(2));
        rotate.setDuration(800);
        rotate.setStartOffset(700);
        rotate.setRepeatCount(Animation.INFINITE);
        v.startAnimation(rotate);
    }
}
