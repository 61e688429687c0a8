/*
 * Stand-in for MarqueeView (com.xj.marqueeview.MarqueeView): a view that shows one item of its
 * adapter at a time and, while it is attached to a window, flips to the next item every 2 seconds
 * (after the last comes the first again), the new item sliding in from the bottom while the old one
 * leaves at the top. Built on the platform ViewAnimator. Only the members the app calls.
 */
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

import com.xj.marqueeview.base.CommonAdapter;

public class MarqueeView extends ViewAnimator {

    private static final int INTERVAL = 2000;
    private static final int ANIM_DURATION = 500;

    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the items shown with one view per item of the adapter, starting again at the first
     * item.
     */
    public void setAdapter(CommonAdapter<?> adapter) {
        removeCallbacks(flip);
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
        startFlip();
    }

    private void startFlip() {
        removeCallbacks(flip);
        if (isAttachedToWindow() && getChildCount() > 1) {
            postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(flip);
    }
}
