/*
 * Login screen. It registers on EventBus in initView and unregisters in onDestroy. It fills an
 * auto-scrolling list from userCashRewardList, opens the agreement pages in ActiveWebView, and
 * starts the default login type when the button is pressed. It finishes itself when a LoginMessage
 * arrives.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.NoLoginList;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.AutoPollRecyclerView;
import com.talrito.bbzb.wxapi.WeChat;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private TextView xieyi_user;
    private TextView yinsi_user;
    AutoPollRecyclerView recyclerview;
    @Override
    protected void initView() {
        // Paired with unregister in onDestroy; EventBus requires the registered class to have a
        // @Subscribe method, which onGetMessage provides.
        EventBus.getDefault().register(this);
        RelativeLayout back_img = findViewById(R.id.back_img);
        RelativeLayout login_button = findViewById(R.id.login_button);
        recyclerview = findViewById(R.id.list);
        recyclerview.setLayoutManager(new LinearLayoutManager(LoginActivity.this, LinearLayoutManager.VERTICAL, false));
        xieyi_user = findViewById(R.id.xieyi_user);
        yinsi_user = findViewById(R.id.yinsi_user);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sent while the view is being set up; the list has no adapter until the response arrives.
        userCashRewardList();
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChat.getInstance().login(WeChat.Type.LOGIN_DEFAULT);
            }
        });

    }

    public void userCashRewardList(){
        Http.getInstance().userCashRewardList(new HttpLibResult<ArrayList<NoLoginList>>(){
            @Override
            public void success(ArrayList<NoLoginList> bean) {
                // The adapter is created only when the data arrives, and scrolling starts right
                // after it is set.
                AutoPollRecyclerView.AutoPollAdapter adapter = new AutoPollRecyclerView.AutoPollAdapter(LoginActivity.this, bean);
                recyclerview.setAdapter(adapter);
                recyclerview.start();
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {
            }
        });
    }
    @Override
    protected void setListener() {
        // Both listeners pass the page title and URL as extras to ActiveWebView. They use views
        // found in initView, so they need initView to have run first.
        xieyi_user.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ActiveWebView.class)
                .putExtra("title","用户协议")
                .putExtra("url", "http://docs.example/web/#/page/987"))
        );
        yinsi_user.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ActiveWebView.class)
                .putExtra("title","隐私协议")
                .putExtra("url", "http://docs.example/web/#/page/986"))
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the automatic scrolling started in the request callback.
        recyclerview. stop();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(LoginMessage message) {
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

    }
}
