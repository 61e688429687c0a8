/*
 * Activity that only inflates activity_main2; its view, data and listener hooks are empty, so the
 * static layout is all it shows.
 */
package com.talrito.bbzb.views.activity;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

public class MainActivity2 extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
