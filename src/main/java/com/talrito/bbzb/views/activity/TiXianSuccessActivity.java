/*
 * Shows the outcome of a cash-out request passed in under "obj" by TiXianMoneyActivity. Status
 * "-1" hides the timer row and shows a failure message, "1" shows the timer with a success
 * message, and "0" shows the timer with a submitted message. The reward text is set for every
 * status.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.TIXianOverBean;

public class TiXianSuccessActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_tixian_success;
    }


    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        LinearLayout timer_root_view = findViewById(R.id.timer_root_view);
        TextView timer_timer = findViewById(R.id.timer_timer);
        TextView success_view = findViewById(R.id.success_view);
        TextView reward_view = findViewById(R.id.reward_view);
        TextView share_view = findViewById(R.id.share_view_root);


        // Tapping share has no effect on this screen.
        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Expects the "obj" extra to be present; its fields are read directly below.
        TIXianOverBean object = (TIXianOverBean) getIntent().getSerializableExtra("obj");
        String status = object.getStatus();
        String timer = object.getTime();
        String reward = object.getReward();

        // A status other than these three leaves the timer row and message as the layout defines
        // them.
        if (status.equals("-1")) {
            timer_root_view.setVisibility(View.GONE);
            timer_timer.setText(timer);
            success_view.setText("提现失败");
        } else if (status.equals("1")) {
            timer_root_view.setVisibility(View.VISIBLE);
            success_view.setText("提现成功");
            timer_timer.setText(timer);
        } else if (status.equals("0")) {
            timer_root_view.setVisibility(View.VISIBLE);
            timer_timer.setText(timer);
            success_view.setText("提交成功");
        }


        // The reward is shown whatever the status, including a failed request.
        reward_view.setText(reward);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
