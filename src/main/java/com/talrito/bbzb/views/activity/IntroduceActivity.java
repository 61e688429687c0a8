/*
 * Shows the activity_introduce layout; its only behaviour is the back area, which finishes the
 * activity, and the other hooks are empty.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {
    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_introduce;
    }
    @Override
    protected void setListener() {

    }




    @Override
    protected void initData() {

    }

}
