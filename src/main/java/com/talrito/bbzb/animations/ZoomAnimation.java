package com.talrito.bbzb.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A pulse that starts as soon as it is built: the view shrinks to scale and grows back, endlessly,
 * until its animation is cleared.
 */
public class ZoomAnimation {

    public ZoomAnimation(float scale, View view) {
        this(scale, 800, view);
    }

    /**
     * @param duration ms for one way, shrinking or growing
     */
    public ZoomAnimation(float scale, int duration, View view) {
        // Scales about the centre. With REVERSE one pulse takes twice the duration, 1.6 s for the
        // 800 ms default. No reference is kept; view.clearAnimation() stops it.
        ScaleAnimation zoom = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        zoom.setDuration(duration);
        zoom.setRepeatMode(Animation.REVERSE);
        zoom.setRepeatCount(Animation.INFINITE);
        view.startAnimation(zoom);
    }
}
