/*
 * Shows the static notice layout; its only behaviour is a back control and the shared
 * Super.initActivity call in initData, the same call MainActivity makes.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;

public class NoticeActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = (RelativeLayout) findViewById(R.id.back_img);

        // Tapping back just finishes this activity, returning to the screen that opened it.
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        Super.initActivity(this);

    }
}
