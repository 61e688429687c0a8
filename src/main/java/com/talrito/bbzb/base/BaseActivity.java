package com.talrito.bbzb.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. onCreate asks for the layout once, then runs initView, initData
 * and setListener in that order. It registers nothing on EventBus; subclasses do that themselves.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so its lookups find views. onCreate runs again when
        // the activity is recreated, so all three hooks repeat.
        setContentView(getLayout());
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
