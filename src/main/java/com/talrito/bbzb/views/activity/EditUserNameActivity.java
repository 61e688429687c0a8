/*
 * Presents a name edit box filled with a fixed name text, a clear control that empties it and a
 * back control that finishes the screen; initData hands the activity to Super.initActivity.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;

public class EditUserNameActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_editusername;
    }

    @Override
    protected void initView() {
        TextView store_view = findViewById(R.id.store_view);
        RelativeLayout back_img = findViewById(R.id.back_img);
        RelativeLayout remove_view = findViewById(R.id.remove_view);
        EditText edittext = findViewById(R.id.edittext);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The box starts with this fixed text, not with any stored name; remove_view replaces it
        // with an empty string.
        edittext.setText("我的名字");
        remove_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.setText("");
            }
        });
        store_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void initData() {
        Super.initActivity(this);
    }

    @Override
    protected void setListener() {

    }
}
