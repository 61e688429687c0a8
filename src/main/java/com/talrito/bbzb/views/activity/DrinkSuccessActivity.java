/*
 * Shows the reward amount passed in the "reward" extra, followed by the coin label, as the right
 * title text, and closes when the back area is tapped. Only initView does any work; initData and
 * setListener are empty.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

public class DrinkSuccessActivity extends BaseActivity {
    ViewPager viewpager;


    @Override
    protected int getLayout() {
        return R.layout.activity_drinksuccess;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        TextView title_right = findViewById(R.id.title_right);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // DrinkWaterActivity puts the reward string from either a claim or a doubling response
        // into this extra.
        String reward = getIntent().getStringExtra("reward");
        // When the extra "reward" is absent, getStringExtra returns null and the label shows
        // "null" before the coin text.
        title_right.setText(reward + "金币");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
