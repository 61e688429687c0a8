/*
 * Shows the user page: a round avatar loaded with Glide, a back button, and a name row that opens
 * EditUserNameActivity. initData passes this activity to Super.initActivity.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;

public class UserCenterActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        RelativeLayout user_name = findViewById(R.id.user_name);
        ImageView icon_user = findViewById(R.id.icon_user);
        // circleCrop trims the loaded bitmap to a circle before it is set on icon_user; the image
        // comes from a fixed remote address.
        Glide.with(this).asBitmap().circleCrop().load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5").into(icon_user);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        user_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name editor opens on top of this screen, so going back from it returns here.
                startActivity(new Intent(UserCenterActivity.this, EditUserNameActivity.class));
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
