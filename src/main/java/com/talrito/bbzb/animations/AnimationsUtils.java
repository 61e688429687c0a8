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
        // CycleInterpolator(1) over 500 ms swings 0 to 10 degrees, back, to -10 and back, so one
        // full rock takes half a second.
        return wobble(v, 10, 0.5f, 1, 500, 0);
    }

    /**
     * Turntable boxes: rocks the view on its bottom edge, a pause and then two swings, every
     * 1.5 seconds.
     */
    public void rotate_zhuanpan(View v) {
        // The 700 ms start offset comes before each repeat: 700 + 800 = 1500 ms per round, with
        // two swings of 400 ms each.
        wobble(v, 12, 1f, 2, 800, 700);
    }

    /**
     * Starts an endless wobble of {@code cycles} swings to {@code degrees} around the view's
     * horizontal centre and {@code pivotY} (a fraction of its height), after {@code pauseMs}.
     */
    static RotateAnimation wobble(View v, float degrees, float pivotY, int cycles, long durationMs, long pauseMs) {
        // pivotY is a fraction of the view's height: 0.5 is the centre, 1 is the bottom edge.
        RotateAnimation rotate = new RotateAnimation(0, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, pivotY);
        rotate.setInterpolator(new CycleInterpolator(cycles));
        rotate.setDuration(durationMs);
        rotate.setStartOffset(pauseMs);
        rotate.setRepeatCount(Animation.INFINITE);
        v.startAnimation(rotate);
        return rotate;
    }
}
