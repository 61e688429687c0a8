package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Turns a glow image round and round at an even speed.
 */
public class RotaAnimation {

    /**
     * One full turn every 4 seconds, endlessly, until the view's animation is cleared.
     */
    public void rotateAnim(View v) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The linear interpolator keeps the speed even, and 360 degrees looks the same as 0, so
        // each repeat starts without a jump.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);
        v.startAnimation(rotate);
    }
}
