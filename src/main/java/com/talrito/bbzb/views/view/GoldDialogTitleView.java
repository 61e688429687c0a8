/*
 * Builds an animated dialog header in code: a rotating light image, a white bar, a title image and
 * six twinkling stars, stacked in the order they are added so that later children draw on top.
 * Every size and margin is a fraction of the size field passed through Super.dp2px. Each
 * constructor calls init, which adds the children and starts two endlessly repeating animators;
 * detaching from the window cancels both through stopAnimation.
 */
package com.talrito.bbzb.views.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.Super;

public class GoldDialogTitleView extends FrameLayout {

    private ValueAnimator lightAnimation;

    private ValueAnimator starAnimation;

    /**
     * Read only while init builds the children, so changing it later resizes nothing; each layout
     * value is size times a fraction, e.g. 200 × 0.35 = 70 for the bar height.
     */
    private int size = 200;

    public GoldDialogTitleView(@NonNull Context context) {
        super(context);
        init();
    }

    public GoldDialogTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoldDialogTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        ImageView light = new ImageView(getContext());
        addView(light);
        // addView without parameters gives the child FrameLayout's default parameters, which are
        // then edited in place; no gravity is set, so the light sits at the top-start corner.
        LayoutParams light_params = (LayoutParams) light.getLayoutParams();
        light_params.height = (Super.dp2px(size));
        light_params.width = (Super.dp2px(size));
        light.setImageResource(R.mipmap.dialog_light);

        ImageView bar = new ImageView(getContext());
        addView(bar);
        LayoutParams bar_params = (LayoutParams) bar.getLayoutParams();
        bar_params.height = (Super.dp2px((float) (size * 0.35)));
        bar_params.width = (Super.dp2px(size));
        // The top margin is the converted 200 minus the converted 90, putting the bar's top 110
        // units down; with its 70-unit height it ends at 180, inside the 200-unit light square.
        bar_params.topMargin = (Super.dp2px(size) - Super.dp2px((float) (size * 0.45)));
        bar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        ImageView title = new ImageView(getContext());
        addView(title);
        LayoutParams title_params = (LayoutParams) title.getLayoutParams();
        title_params.height = (Super.dp2px((float) (size * 0.9)));
        title_params.width = (Super.dp2px((float) (size * 0.9)));
        // The title is 180 units square and centered horizontally; its 20-unit top margin makes
        // its bottom line up with the 200-unit light square.
        title_params.gravity = Gravity.CENTER_HORIZONTAL;
        title_params.topMargin = (Super.dp2px((float) (size * 0.1)));
        title.setImageResource(R.mipmap.gold_dialog_title_img);


        ImageView star1 = new ImageView(getContext());
        addView(star1);
        LayoutParams star1_params = (LayoutParams) star1.getLayoutParams();
        star1_params.height = (Super.dp2px((float) (size * 0.035)));
        star1_params.width = (Super.dp2px((float) (size * 0.035)));
        // Stars are placed only by top and left margins from the top-start corner; star1 is 7
        // units square, 44 down and 40 across.
        star1_params.topMargin = (Super.dp2px((float) (size * 0.22)));
        star1_params.leftMargin = (Super.dp2px((float) (size * 0.2)));
        star1.setImageResource(R.mipmap.dialog_star);

        ImageView star2 = new ImageView(getContext());
        addView(star2);
        LayoutParams star2_params = (LayoutParams) star2.getLayoutParams();
        star2_params.height = (Super.dp2px((float) (size * 0.047)));
        star2_params.width = (Super.dp2px((float) (size * 0.047)));
        star2_params.topMargin = (Super.dp2px((float) (size * 0.35)));
        star2_params.leftMargin = (Super.dp2px((float) (size * 0.26)));
        star2.setImageResource(R.mipmap.dialog_star);

        ImageView star3 = new ImageView(getContext());
        addView(star3);
        LayoutParams star3_params = (LayoutParams) star3.getLayoutParams();
        star3_params.height = (Super.dp2px((float) (size * 0.045)));
        star3_params.width = (Super.dp2px((float) (size * 0.045)));
        star3_params.topMargin = (Super.dp2px((float) (size * 0.45)));
        star3_params.leftMargin = (Super.dp2px((float) (size * 0.22)));
        star3.setImageResource(R.mipmap.dialog_star);


        ImageView star4 = new ImageView(getContext());
        addView(star4);
        LayoutParams star4_params = (LayoutParams) star4.getLayoutParams();
        star4_params.height = (Super.dp2px((float) (size * 0.035)));
        star4_params.width = (Super.dp2px((float) (size * 0.035)));
        star4_params.topMargin = (Super.dp2px((float) (size * 0.21)));
        // star4 to star6 use left margins of 136, 156 and 132 units, a group on the right, against
        // 40 to 52 for the first three.
        star4_params.leftMargin = (Super.dp2px((float) (size * 0.68)));
        star4.setImageResource(R.mipmap.dialog_star);

        ImageView star5 = new ImageView(getContext());
        addView(star5);
        LayoutParams star5_params = (LayoutParams) star5.getLayoutParams();
        star5_params.height = (Super.dp2px((float) (size * 0.035)));
        star5_params.width = (Super.dp2px((float) (size * 0.035)));
        star5_params.topMargin = (Super.dp2px((float) (size * 0.41)));
        star5_params.leftMargin = (Super.dp2px((float) (size * 0.78)));
        star5.setImageResource(R.mipmap.dialog_star);


        ImageView star6 = new ImageView(getContext());
        addView(star6);
        LayoutParams star6_params = (LayoutParams) star6.getLayoutParams();
        star6_params.height = (Super.dp2px((float) (size * 0.035)));
        star6_params.width = (Super.dp2px((float) (size * 0.035)));
        star6_params.topMargin = (Super.dp2px((float) (size * 0.48)));
        star6_params.leftMargin = (Super.dp2px((float) (size * 0.66)));
        star6.setImageResource(R.mipmap.dialog_star);
        startLightAnimation(light);
        startStarAnimation(star1, star2, star3, star4, star5, star6);
    }

    private void startLightAnimation(View lightView) {
        // Linear 0 to 360 degrees over 3000 ms gives one full turn every 3 seconds at constant
        // speed; each repeat jumps from 360 back to 0, which looks identical, so the spin shows no
        // seam. setRotation turns the image about its pivot, by default its center.
        lightAnimation = ValueAnimator.ofFloat(0f, 360f);
        lightAnimation.setDuration(3000);
        lightAnimation.setRepeatCount(ValueAnimator.INFINITE);
        lightAnimation.setInterpolator(new LinearInterpolator());

        lightAnimation.addUpdateListener(animation -> {
            // 更新旋转角度
            float rotation = (float) animation.getAnimatedValue();
            lightView.setRotation(rotation);
        });

        lightAnimation.start();
    }

    private void startStarAnimation(View star1, View star2, View star3, View star4, View star5, View star6) {
        // 使用 ValueAnimator 来控制透明度
        starAnimation = ValueAnimator.ofFloat(1.0f, 0.1f, 1.0f);
        starAnimation.setDuration(500);
        starAnimation.setRepeatCount(ValueAnimator.INFINITE);
        starAnimation.setInterpolator(new LinearInterpolator());

        // A single listener writes the same alpha to all six stars, so they pulse in unison.
        starAnimation.addUpdateListener(animation -> {
            // 获取当前动画的值
            float alpha = (float) animation.getAnimatedValue();

            // 更新每个星星的透明度
            star1.setAlpha(alpha);
            star2.setAlpha(alpha);
            star3.setAlpha(alpha);
            star4.setAlpha(alpha);
            star5.setAlpha(alpha);
            star6.setAlpha(alpha);
        });

        starAnimation.start();
    }

    // 在视图移除时停止动画
    public void stopAnimation() {
        // Each animator is cancelled and its field nulled, so later calls, such as a manual call
        // followed by the detach callback, do nothing further.
        if (lightAnimation != null) {
            lightAnimation.cancel();
            lightAnimation = null;
        }
        if (starAnimation != null) {
            starAnimation.cancel();
            starAnimation = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
