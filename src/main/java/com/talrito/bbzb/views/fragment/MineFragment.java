/*
 * Shows the user's profile, balances and invite code, and runs a daily check-in flow that chains
 * server requests, rewarded video ads and reward dialogs. initView binds the views and shows
 * logged-out placeholders. onHiddenChanged and the login event then call qianDaoList and getUser
 * to fill them from the server. qianDaoList reads a status string and points the check-in tip at
 * seeVideo, rightButton or rightButton_2; each of these posts to the server, stores the returned
 * amount in the shared reward field, reloads the list and shows an ad whose close handler opens a
 * dialog that reads reward. EventBus registration lasts from onStart to onStop, so login, logout
 * and refresh events reach this fragment only while it is started.
 */
package com.talrito.bbzb.views.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.talrito.bbzb.PathUrl;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.TextUtils;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.SettingActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.WalletActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.InviteDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.QianDaoDialog;
import com.talrito.bbzb.views.dialog.QianDaoSuccessHDialog;
import com.talrito.bbzb.views.view.AppLoginClick;
import com.talrito.bbzb.views.view.BaoXiangView;
import com.solnolio.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Avatar, loaded circle-cropped by Glide: a fixed placeholder URL in initUser, the server's
     * headimgurl in getUser.
     */
    ImageView headicon;
    /**
     * Started the first time the fragment is revealed while logged in and on every login event;
     * stopped and hidden on logout.
     */
    BaoXiangView baoxiangview;

    TextView user_name;
    TextView code_text;


    /**
     * Gold balance from UserInfo; initUser resets it to "0".
     */
    TextView text_1_1;
    /**
     * Cash balance from UserInfo; initUser resets it to "0".
     */
    TextView text_2_1;

    /**
     * Holds the user's own invite code; the cope_code click copies whatever text it currently
     * shows.
     */
    TextView user_code;
    ImageView cope_code;
    RelativeLayout setting;
    RelativeLayout myfriend_view;
    RelativeLayout top_login_root;

    /**
     * Keeps a reference to the fragment so the anonymous HttpLibResult in getUser can attach it to
     * invite_view, where "this" would mean the callback.
     */
    View.OnClickListener listener;;

    //签到
    RelativeLayout qiandao_top_tip_top;
    TextView text_tip_qiandao;
    //复制推广码
    LinearLayout bottom_cope;
    RelativeLayout yaoqing_code_root;

    RelativeLayout goMoney_view;
    RelativeLayout goMoney_view2;
    RelativeLayout getMoney_view;

    RelativeLayout myWaller_view;
    RelativeLayout invite_view;





    /**
     * True until onHiddenChanged first reveals the fragment while logged in; it keeps that path
     * from restarting baoxiangview on every reveal.
     */
    public boolean isFrist = true;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {

    }

    /**
     * Binds every view, then shows the logged-out state. The setting row is wired separately in
     * setListener, and invite_view gets its handler only from getUser.
     */
    @Override
    protected void initView() {


        headicon =findViewById(R.id.headicon);
        baoxiangview =findViewById(R.id.baoxiangview);

        user_name =findViewById(R.id.user_name);
        code_text =findViewById(R.id.code_text);
        text_1_1 =findViewById(R.id.text_1_1);
        text_2_1 =findViewById(R.id.text_2_1);

        text_tip_qiandao =findViewById(R.id.text_tip_qiandao);

        user_code =findViewById(R.id.user_code);
        cope_code =findViewById(R.id.cope_code);
        setting =findViewById(R.id.setting);
        myfriend_view =findViewById(R.id.myfriend_view);
        top_login_root =findViewById(R.id.top_login_root);
        qiandao_top_tip_top =findViewById(R.id.qiandao_top_tip_top);
        bottom_cope =findViewById(R.id.bottom_cope);
        yaoqing_code_root = findViewById(R.id.yaoqing_code_root);
        goMoney_view =findViewById(R.id.goMoney_view);
        goMoney_view2 =findViewById(R.id.goMoney_view2);
        getMoney_view = findViewById(R.id.getMoney_view);
        myWaller_view = findViewById(R.id.myWaller_view);
        invite_view =findViewById(R.id.invite_view);

        // Must come after all findViewById calls, because initUser writes to text_1_1, text_2_1,
        // yaoqing_code_root and qiandao_top_tip_top.
        initUser();

        listener = this;

        headicon.setOnClickListener(this);


        getMoney_view.setOnClickListener(this);

        cope_code.setOnClickListener(this);
        goMoney_view.setOnClickListener(this);
        goMoney_view2.setOnClickListener(this);

        bottom_cope.setOnClickListener(this);
        top_login_root.setOnClickListener(this);
        qiandao_top_tip_top.setOnClickListener(this);
        myfriend_view.setOnClickListener(this);
        myWaller_view.setOnClickListener(this);

    }

    /**
     * Resets the screen to the logged-out look; runs at view creation and on every logout event.
     * It hides the invite-code row and the check-in tip, which getUser and qianDaoList make
     * visible again.
     */
    public void initUser(){
        user_name.setText("点击登录");
        Glide.with(getActivity())
                .asBitmap()
                .circleCrop()
                .load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5")
                .into(headicon);
        text_1_1.setText("0");
        text_2_1.setText("0");
        yaoqing_code_root.setVisibility(View.GONE);
        qiandao_top_tip_top.setVisibility(View.GONE);

    }


    /**
     * Fetches the profile and fills name, invite code, avatar and balances. Called on reveal,
     * after every qianDaoList success, and on login and refresh events.
     */
    public void getUser(){
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo obj) {
                user_name.setText(obj.getNickname()+"");
                user_code.setText(obj.getInvite_code()+"");
                // Copies avatar URL and nickname into static PathUrl fields, so code elsewhere
                // that reads them sees the latest fetched profile.
                PathUrl.headerUrl = obj.getHeadimgurl();
                PathUrl.name = obj.getNickname();
                Glide.with(getActivity())
                        .asBitmap()
                        .circleCrop()
                        .load(obj.getHeadimgurl())
                        .into(headicon);
                text_1_1.setText(obj.getGold());
                text_2_1.setText(obj.getCash());
                yaoqing_code_root.setVisibility(View.VISIBLE);
                // The invite dialog is wired here only when no master invite code is set. A user
                // who already has one gets the click handler on invite_view removed, so the row is
                // inert.
                String masterInviteCode =obj.getMasterInviteCode();
                if (masterInviteCode.equals("")) {
                    invite_view.setOnClickListener(listener);
                    code_text.setText("点击填写");
                } else {
                    invite_view.setOnClickListener(null);
                    code_text.setText(masterInviteCode+"");
                }


            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }
    /**
     * Fetches today's check-in state and rewires the tip. "0" shows the gold on offer and opens
     * QianDaoDialog, "1" leads to rightButton, "2" to rightButton_2, "3" hides the tip. Any other
     * value leaves the tip visible with its previous text and handler.
     */
    public void qianDaoList(){
        //"0求用户签到，1在能在领一个金币，2代表签到翻倍,3代表签到完成"
        Http.getInstance().getSignList(new HttpLibResult<QianDaoBean>() {
            @Override
            public void success(QianDaoBean obj) {
                text_tip_qiandao.setVisibility(View.VISIBLE);
                qiandao_top_tip_top.setVisibility(View.VISIBLE);

                String status = obj.getStatus();
                // The list's gold is shown on the tip only: the shared reward field keeps the
                // amount granted, which the ad-close dialogs read after this reload.
                if (status.equals("0")){

                    text_tip_qiandao.setText("签到+"+obj.getGold()+"金币");
                    // Tapping the tip builds a fresh QianDaoDialog and overwrites the
                    // qianDaoDialog field, so seeVideo later dismisses this newest instance.
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (status.equals("0")){
                                qianDaoDialog = new QianDaoDialog(getActivity(),obj);
                                qianDaoDialog.show();
                                qianDaoDialog.setOnOkClick(new QianDaoDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {
                                        seeVideo();
                                    }
                                });
                            }

                        }
                    });


                }else if (status.equals("1")) {

                    text_tip_qiandao.setText("签到再领");
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightButton();
                        }
                    });

                }else if (status.equals("2")) {

                    text_tip_qiandao.setText("签到翻倍");
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightButton_2();
                        }
                    });
                }else if (status.equals("3")) {
                    // Only the text is hidden; qiandao_top_tip_top was made visible above and
                    // stays so.
                    text_tip_qiandao.setVisibility(View.GONE);
                }

                // Runs on every reload while status is still "0", so each qianDaoList call in that
                // state pops up another check-in dialog.
                if (status.equals("0")){
                    qianDaoDialog = new QianDaoDialog(getActivity(),obj);
                    qianDaoDialog.show();
                    qianDaoDialog.setOnOkClick(new QianDaoDialog.OnOkClick() {
                        @Override
                        public void okButton() {
                            seeVideo();
                        }
                    });
                }
                // Chained after each list reload so gold and cash are refetched once a reward has
                // been granted.
                getUser();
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
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
    }

    /**
     * Acts only when the fragment becomes visible and AppConfig reports a login. Each reveal
     * refetches the list and the profile, and the first such reveal also starts baoxiangview.
     */
    @Override
    public void onHiddenChanged(boolean hidden) { // 不在最前端显示 相当于调用了onPause();
        if (!hidden) {// 重新显示到最前端中
            if (AppConfig.APP_LOGIN()){
                qianDaoList();
                getUser();

                if (isFrist){
                    baoxiangview.setVisibility(View.VISIBLE);
                    baoxiangview.start();
                    isFrist = false;
                }
            }



        }
    }
    /**
     * Last check-in dialog opened by qianDaoList or the tip. Both callers of seeVideo are this
     * dialog's OK button, which is why seeVideo can dismiss it.
     */
    public   QianDaoDialog qianDaoDialog = null;
    /**
     * Latest reward amount as a string, "0" until a RewardBean arrives. It is written by every
     * sign request and read by the ad-close dialogs, which open after the ad and so show the most
     * recent value.
     */
    public String reward="0";
    /**
     * Posts the check-in. On success it closes the dialog, reloads the list (status moves on from
     * "0") and starts the ad-and-dialog chain in onceQianDao.
     */
    public void  seeVideo(){


        Http.getInstance().createSignInfo(new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean obj) {
                qianDaoDialog.dismiss();
                // Set before qianDaoList so the success dialog shows the server's reward.
                reward = obj.getReward();
                qianDaoList();
                onceQianDao();
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });

    }

    /**
     * Plays a rewarded ad, then shows QianDaoSuccessHDialog with reward. Its OK runs the same
     * request and follow-up as rightButton, so the full chain is check-in, ad, success dialog,
     * signDouble("1"), qiandaoDouble.
     */
    public void onceQianDao(){
        ADVideo.getInstance(getActivity()).show(getActivity(), new  ADVideo.ADVideoCall(){
            @Override
            public void close(ATAdInfo entity) {
                new QianDaoSuccessHDialog(getActivity(),reward).
                        setOnOkClick(new QianDaoSuccessHDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                                // Same step as rightButton: signDouble("1"), reload, store the
                                // reward, then the ad in qiandaoDouble.
                                Http.getInstance().signDouble("1",new HttpLibResult<RewardBean>() {
                                    @Override
                                    public void success(RewardBean obj) {
                                        qianDaoList();
                                        reward = obj.getReward();
                                        qiandaoDouble();
                                    }

                                    @Override
                                    public void success() {

                                    }

                                    @Override
                                    public void over() {

                                    }
                                });

                            }
                        }).show();
            }

            @Override
            public void start(ATAdInfo entity) {

            }

            @Override

            public void click(ATAdInfo entity) {

            }
        });
    }


    /**
     * Handler for status "1". It picks up the chain at the signDouble("1") step, the same step the
     * success dialog's OK button runs.
     */
    public void  rightButton(){

        Http.getInstance().signDouble("1",new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean obj) {
                qianDaoList();
                // Assigned after qianDaoList is called; the reload is asynchronous and does not
                // touch reward, so the value is in place before the ad closes.
                reward = obj.getReward();
                qiandaoDouble();
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });


    }

    /**
     * Handler for status "2". It posts signDouble("2"), stores the reward, reloads, then plays an
     * ad whose close shows JiangLiDialog. This is the same step DoubleJiangLiDialog's onDouble
     * performs.
     */
    public void  rightButton_2(){
        Http.getInstance().signDouble("2",new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean obj) {
                reward = obj.getReward();
                qianDaoList();
                ADVideo.getInstance(getActivity()).show(getActivity(), new  ADVideo.ADVideoCall(){
                    @Override
                    public void close(ATAdInfo entity) {
                        // The OK callback is empty; reward is appended to "" because the dialog
                        // constructor takes a String.
                        new JiangLiDialog(getActivity(),reward+"").setOnOkClick(new JiangLiDialog.OnOkClick() {
                            @Override
                            public void okButton() {
                            }
                        }).show();

                    }

                    @Override
                    public void start(ATAdInfo entity) {

                    }

                    @Override

                    public void click(ATAdInfo entity) {

                    }
                });
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Plays an ad, then shows DoubleJiangLiDialog with the reward from signDouble("1"). onDouble
     * repeats rightButton_2's request, ad and JiangLiDialog; okButton does nothing here.
     */
    public void  qiandaoDouble(){
        ADVideo.getInstance(getActivity()).show(getActivity(), new  ADVideo.ADVideoCall(){
            @Override
            public void close(ATAdInfo entity) {
                new DoubleJiangLiDialog(getActivity(),reward+"").setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                    @Override
                    public void onDouble() {
                        // Posts "2" as the double-up step; the returned reward replaces the field
                        // before the next ad, so the final JiangLiDialog shows this newer amount.
                        Http.getInstance().signDouble("2",new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean obj) {
                                reward = obj.getReward();
                                qianDaoList();
                                ADVideo.getInstance(getActivity()).show(getActivity(), new  ADVideo.ADVideoCall(){
                                    @Override
                                    public void close(ATAdInfo entity) {
                                        new JiangLiDialog(getActivity(),reward+"").setOnOkClick(new JiangLiDialog.OnOkClick() {
                                            @Override
                                            public void okButton() {
                                            }
                                        }).show();


                                    }

                                    @Override
                                    public void start(ATAdInfo entity) {

                                    }

                                    @Override

                                    public void click(ATAdInfo entity) {

                                    }
                                });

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
                    public void okButton() {

                    }
                }).show();
            }

            @Override
            public void start(ATAdInfo entity) {

            }

            @Override

            public void click(ATAdInfo entity) {

            }
        });
    }



    /**
     * Every registered click first goes through AppLoginClick.loginCLick, and the switch runs only
     * inside its loginFLag callback. headicon, top_login_root and qiandao_top_tip_top have no
     * case, so for them only that login call runs.
     */
    @Override
    public void onClick(View v) {
        AppLoginClick.loginCLick(getActivity(), new AppLoginClick.LoginCLick() {
            @Override
            public void loginFLag() {

                switch (v.getId()) {


                    // Both rows open WalletActivity with type "1"; goMoney_view2 opens it with
                    // "2".
                    case R.id.myWaller_view:
                    case R.id.goMoney_view:
                        Intent intent = new Intent(getActivity(), WalletActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                        break;

                    case R.id.goMoney_view2:
                        Intent intent2 = new Intent(getActivity(), WalletActivity.class);
                        intent2.putExtra("type","2");
                        startActivity(intent2);
                        break;

                    case R.id.getMoney_view:
                        startActivity(new Intent(getActivity(), TiXianMoneyActivity.class));
                        break;
                    // Reachable only while getUser has left this fragment as invite_view's
                    // handler, that is, when the user has no master invite code.
                    case R.id.invite_view:
                        new InviteDialog(getActivity()).show();
                        break;
                    case R.id.cope_code:
                        // An empty code shows a hint instead of copying an empty string to the
                        // clipboard.
                        String s = user_code.getText().toString();
                        if (s.equals("")){
                            Toast.makeText(getActivity(),"暂无邀请码～",Toast.LENGTH_SHORT).show();
                        }else{
                            TextUtils.copeText(getActivity(),""+s);
                            Toast.makeText(getActivity(),"复制成功～",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.bottom_cope:
                        // Copies a fixed app text, not the user's invite code.
                        TextUtils.copeText(getActivity(),"全民步步赚");
                        Toast.makeText(getActivity(),"复制成功～",Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.myfriend_view:
                        startActivity(new Intent(getActivity(), MyFriendActivity.class));
                        break;
                }

            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so the default bus holds no reference once the fragment
        // stops.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Refetches the profile and starts baoxiangview on every login. It reloads check-in only when
     * the host MainActivity reports type 2; the cast assumes the host is MainActivity. isFrist is
     * left unchanged, so a later reveal can start baoxiangview again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage message) {
        getUser();

        Toast.makeText(getActivity(),"登录成功",Toast.LENGTH_LONG).show();
        if (AppConfig.APP_LOGIN()){
            if (((MainActivity)getActivity()).getType()==2){
                qianDaoList();
            }
        }
        baoxiangview.setVisibility(View.VISIBLE);
        baoxiangview.start();
    }

    /**
     * Returns the views to the placeholder state and stops baoxiangview; the invite code text and
     * reward field keep their values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage message) {
        initUser();
        baoxiangview.stop();
        baoxiangview.setVisibility(View.GONE);
    }

    /**
     * Only the profile is refetched; check-in state is left as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserMessage(RefreshUser user) {
        getUser();
    }


}
