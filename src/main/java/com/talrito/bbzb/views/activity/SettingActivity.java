/*
 * Settings screen: a fixed list of entries built from arrList, each handled by its title text when
 * tapped, plus a button whose label follows the login state. The activity registers with EventBus
 * in initView and unregisters in onDestroy; a login message relabels the button, and a logout
 * message relabels it and closes the screen. Logging out asks for confirmation, invalidates the
 * token on the server, clears the saved token and posts that logout message, which this screen
 * also receives.
 */
package com.talrito.bbzb.views.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.down.OkDown;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.dialog.ClearCacheDialog;
import com.talrito.bbzb.views.dialog.LoginOutDialog;
import com.talrito.bbzb.views.view.AppLoginClick;
import com.solnolio.httplib.base.HttpLibResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {


    /**
     * The login/logout button; assigned in initView before initLoginButton reads it.
     */
    TextView login_out_view;
    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Titles shown in this order; click handling and the version row in Adapter.convert match on
     * these exact strings, so renaming one means changing its branch too.
     */
    public String[] arrList = {"个人主页", "清除缓存", "通知设置", "用户协议", "隐私政策", "当前版本"};

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; the two subscriber methods below only receive
        // messages between these calls.
        EventBus.getDefault().register(this);
        final Adapter adapter = new Adapter(R.layout.item_setting_bean);
        RecyclerView mRvContent = findViewById(R.id.list);

        TextView title_view = findViewById(R.id.title_view);
        // Tapping the title posts a logout message, so the subscriber below relabels the button
        // and closes this screen without contacting the server.
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LoginOutMessage());
            }
        });

        login_out_view= findViewById(R.id.login_out_view);
        RelativeLayout back_img = findViewById(R.id.back_img);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setFocusable(false);
        mRvContent.setHasFixedSize(true);
        mRvContent.setNestedScrollingEnabled(false);
        mRvContent.setAdapter(adapter);

        // One bean per title, in arrList order; the position in click events indexes this list.
        final List<SettingBean> arrayList = new ArrayList<SettingBean>();
        for (int i = 0; i < arrList.length; i++) {
            SettingBean bean = new SettingBean();
            bean.setTitle1("" + arrList[i]);
            arrayList.add(bean);
        }
        adapter.setNewData(arrayList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String str = arrayList.get(position).getTitle1();
                if (str.equals("个人主页")) {
                    // Opens the user center from the loginFLag callback of AppLoginClick rather
                    // than directly.
                    AppLoginClick.loginCLick(SettingActivity.this, new AppLoginClick.LoginCLick() {
                        @Override
                        public void loginFLag() {
                            startActivity(new Intent(SettingActivity.this, UserCenterActivity.class));
                        }
                    });

                } else if (str.equals("清除缓存")) {
                    // The cache is cleared only after the dialog's ok button: each entry directly
                    // under getCacheDir() is passed to OkDown.deleteFile.
                    new ClearCacheDialog(SettingActivity.this).setOnOkClick(new ClearCacheDialog.OnOkClick() {
                        @Override
                        public void okButton() {
                            //清空缓存目录
                            for (File file : getCacheDir().listFiles()) {
                                OkDown.deleteFile(file.getPath());
                            }
                        }
                    }).show();

                } else if (str.equals("通知设置")) {
                    startActivity(new Intent(SettingActivity.this, NoticeActivity.class));

                } else if (str.equals("用户协议")) {
                    startActivity(new Intent(SettingActivity.this, ActiveWebView.class).putExtra("title","用户协议").putExtra("url","http://docs.example/web/#/page/987"));
                } else if (str.equals("隐私政策")) {
                    startActivity(new Intent(SettingActivity.this, ActiveWebView.class).putExtra("title","隐私协议").putExtra("url","http://docs.example/web/#/page/986"));
                } else if (str.equals("当前版本")) {

                    // No version check is made; this entry always shows the same toast.
                    Toast.makeText(SettingActivity.this,"已是最新版本～",Toast.LENGTH_SHORT).show();
                }
            }
        });


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        login_out_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLoginClick.loginCLick(SettingActivity.this, new AppLoginClick.LoginCLick() {
                    @Override
                    public void loginFLag() {
                        new LoginOutDialog(SettingActivity.this).setOnOkClick(new LoginOutDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                                // The saved token is cleared and the logout message posted only in
                                // the no-argument success callback; the other two callbacks do
                                // nothing.
                                Http.getInstance().invalidateToken(new HttpLibResult<Object>() {
                                    @Override
                                    public void success() {
                                        // An empty token is what StartActivity treats as no saved
                                        // token, so no refresh is attempted on the next launch.
                                        SPUtil.put("spSaveAppToken", "");
                                        // This activity's own onLoginOutMessage receives this and
                                        // finishes the screen.
                                        EventBus.getDefault().post(new LoginOutMessage());
                                    }

                                    @Override
                                    public void over() {

                                    }

                                    @Override
                                    public void success(Object obj) {

                                    }
                                });
                            }
                        }).show();

                    }
                });
            }
        });

        initLoginButton();
    }


    /**
     * Reads the login state from a new AppConfig on each call, so the label matches the state at
     * the time it runs, on start or after a login or logout message.
     */
    public void initLoginButton(){
        boolean isLogin = new AppConfig().APP_LOGIN();
        if(isLogin){
            login_out_view.setText("退出当前账号");
        }else{
            login_out_view.setText("登录");
        }
    }

    /**
     * Binds one settings row: the version entry shows the app version text instead of the arrow,
     * and every other entry shows the arrow and hides the text. Both branches set both views, so a
     * recycled row never keeps the other state.
     */
    private class Adapter extends BaseQuickAdapter<SettingBean, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder helper, SettingBean item) {

            RelativeLayout setting_001 = helper.getView(R.id.setting_001);
            ImageView img_goto = helper.getView(R.id.img_goto);
            TextView text_view_goto = helper.getView(R.id.text_view_goto);
            TextView title_1 = helper.getView(R.id.title_1);
            String str = item.getTitle1();
            title_1.setText("" + str);
            if (str.equals("当前版本")) {
                text_view_goto.setVisibility(View.VISIBLE);
                img_goto.setVisibility(View.GONE);

                text_view_goto.setText(getVerName(SettingActivity.this));
            } else {
                text_view_goto.setVisibility(View.GONE);
                img_goto.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup throws.
     */
    public String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message) {
        initLoginButton();
    }

    /**
     * Also fires for the logouts this screen posts itself, which is how they close it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage message) {
        initLoginButton();
        finish();
    }

    public class SettingBean {
        public String title1;

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }
    }


}
