/*
 * Shows the "mine" tab: the user's profile, gold and cash, invite codes, a treasure-box view and
 * the daily sign-in reward chain. Profile data comes from Http.getUserInfo into getUser, and
 * sign-in state from Http.getSignList into qianDaoList, which also calls getUser afterwards.
 * Sign-in rewards move through a fixed chain of rewarded ad, then server call, then dialog:
 * seeVideo, then onceQianDao, then signDouble("1") and qiandaoDouble, then signDouble("2"). The
 * shared fields reward and qianDaoDialog carry state between those async steps. EventBus login,
 * logout and refresh events switch the screen between the logged-out defaults and live data.
 */
package com.talrito.bbzb.views.fragment;

import android.content.Intent;
import android.os.Bundle;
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

public class MineFragment_new extends BaseFragment implements View.OnClickListener {


    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * View references bound once in initView. Most rows route clicks through onClick. setting gets
     * its own listener in setListener, and invite_view is given one only by getUser.
     */
    RelativeLayout setting;
    RelativeLayout myfriend_view;/*我的好友*/
    RelativeLayout myWaller_view;/*我的钱包*/
    RelativeLayout invite_view;/*填写邀请码*/
    RelativeLayout getMoney_view;/*提现*/
    RelativeLayout goMoney_view;/*金币*/
    RelativeLayout goMoney_view2;/*我的余额*/
    RelativeLayout top_login_root, qiandao_top_tip_top;
    BaoXiangView baoxiangview;
    ImageView headicon;
    TextView user_name;
    TextView user_code;
    TextView code_text;
    TextView text_tip_qiandao;
    TextView text_1_1;
    TextView text_2_1;
    ImageView cope_code;
    LinearLayout bottom_cope;
    RelativeLayout yaoqing_code_root;/*用户邀请码*/
    /**
     * Starts true and is cleared the first time the fragment is shown while logged in, so the
     * treasure box animation is started only once by onHiddenChanged.
     */
    public boolean isFrist=true;
    /**
     * Registers for EventBus here and unregisters in onDestroyView, so the subscriber methods,
     * which all touch views, only run while the view hierarchy exists.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }
    /**
     * Reward amount shared across the sign-in chain. qianDaoList sets it from the sign list's
     * gold, and each reward call overwrites it with the server's reward before the next dialog
     * reads it.
     */
    public String reward="0";
    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        // All lookups must finish before initUser runs below, since initUser writes to user_name,
        // headicon, text_1_1, text_2_1 and the two hidden rows.
        headicon = (ImageView) findViewById(R.id.headicon);
        baoxiangview = (BaoXiangView) findViewById(R.id.baoxiangview);
        user_name = (TextView) findViewById(R.id.user_name);
        code_text = (TextView) findViewById(R.id.code_text);
        text_1_1 = (TextView) findViewById(R.id.text_1_1);
        text_2_1 = (TextView) findViewById(R.id.text_2_1);
        text_tip_qiandao = (TextView) findViewById(R.id.text_tip_qiandao);
        user_code = (TextView) findViewById(R.id.user_code);
        cope_code = (ImageView) findViewById(R.id.cope_code);
        setting = (RelativeLayout) findViewById(R.id.setting);
        myfriend_view = (RelativeLayout) findViewById(R.id.myfriend_view);
        top_login_root = (RelativeLayout) findViewById(R.id.top_login_root);
        qiandao_top_tip_top = (RelativeLayout) findViewById(R.id.qiandao_top_tip_top);
        bottom_cope = (LinearLayout) findViewById(R.id.bottom_cope);
        yaoqing_code_root = (RelativeLayout) findViewById(R.id.yaoqing_code_root);
        goMoney_view = (RelativeLayout) findViewById(R.id.goMoney_view);
        goMoney_view2 = (RelativeLayout) findViewById(R.id.goMoney_view2);
        getMoney_view = (RelativeLayout) findViewById(R.id.getMoney_view);

        myWaller_view = (RelativeLayout) findViewById(R.id.myWaller_view);
        invite_view = (RelativeLayout) findViewById(R.id.invite_view);


        //先显示未登录状态
        initUser();

        // Keeps a reference to the fragment as a listener so the anonymous HttpLibResult in
        // getUser can attach it to invite_view. Inside that callback, this would refer to the
        // callback object.
        listener = this;

        // invite_view is deliberately not registered here. It only becomes clickable once getUser
        // finds no master invite code.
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

    View.OnClickListener listener;

    /**
     * Logged-out defaults: placeholder name and avatar, zero gold and cash, and the invite-code
     * and sign-in rows hidden. It is also called on logout.
     */
    public void initUser() {
        user_name.setText("点击登录");
        Glide.with(getActivity()).asBitmap().circleCrop().load("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fc-ssl.duitang.com%2Fuploads%2Fitem%2F202007%2F13%2F20200713091444_ljjlq.thumb.400_0.webp&refer=http%3A%2F%2Fc-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1617159798&t=0c49768d5b47d87188bdb75de4e53bd5").into(headicon);
        text_1_1.setText("0");
        text_2_1.setText("0");
        yaoqing_code_root.setVisibility(View.GONE);
        qiandao_top_tip_top.setVisibility(View.GONE);
    }


    /**
     * Fetches the logged-in profile and fills the header, invite code, gold and cash. The same
     * call serves the first show, login, the RefreshUser event and the end of each qianDaoList.
     */
    public void getUser() {
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo obj) {
                //已登录
                user_name.setText("" + obj.getNickname());
                user_code.setText("" + obj.getInvite_code());

                // Copies the avatar URL and nickname into PathUrl's static fields, where other
                // screens can read them after a successful fetch.
                PathUrl.headerUrl = obj.getHeadimgurl();
                PathUrl.name = obj.getNickname();
                Glide.with(getActivity()).asBitmap().circleCrop().load(obj.getHeadimgurl()).into(headicon);

                // text_1_1 holds gold and text_2_1 holds cash, matching the zeros that initUser
                // writes for the logged-out state.
                text_1_1.setText(obj.getGold());
                text_2_1.setText(obj.getCash());


                yaoqing_code_root.setVisibility(View.VISIBLE);
                String masterInviteCode = obj.getMasterInviteCode();
                // An empty master code means no inviter has been entered yet. Only in that case
                // does invite_view get its click handler; once an inviter exists it is removed, so
                // the row is inert.
                if (masterInviteCode.equals("")) {
                    //没有接受邀请
                    invite_view.setOnClickListener(listener);
                    code_text.setText("点击填写");
                } else {
                    //有师傅
                    invite_view.setOnClickListener(null);
                    code_text.setText("" + masterInviteCode);
                }

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });

    }

    /**
     * Loads today's sign-in state and turns text_tip_qiandao into the matching action. The status
     * strings map as follows: "0" means not signed and opens QianDaoDialog; "1" means signed with
     * a bonus left and calls rightButton; "2" means the doubling step is left and calls
     * rightButton_2; "3" means everything is claimed and hides the tip. Any other status leaves
     * the tip visible with its previous text and listener.
     */
    public void qianDaoList() {
        Http.getInstance().getSignList(new HttpLibResult<QianDaoBean>() {
            @Override
            public void success(QianDaoBean obj) {
                text_tip_qiandao.setVisibility(View.VISIBLE);
                qiandao_top_tip_top.setVisibility(View.VISIBLE);
                // Declared final so the click listeners created below can capture it.
                final String status = obj.getStatus();
                reward = obj.getGold();

                if (status.equals("0")) {//没有签到过，弹出签到的弹窗
                    text_tip_qiandao.setText("签到+" + reward + "金币");
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(status.equals("0")){
                                qianDaoDialog = new QianDaoDialog(getActivity(), obj);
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

                } else if (status.equals("1")) {//签到过，可以再领
                    text_tip_qiandao.setText("签到再领");
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rightButton();
                        }
                    });
                } else if (status.equals("2")) {//签到过，可以再翻倍
                    text_tip_qiandao.setText("签到翻倍");
                    text_tip_qiandao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rightButton_2();
                        }
                    });
                } else if (status.equals("3")) {//全部领过，隐藏 签到的按钮
                    text_tip_qiandao.setVisibility(View.GONE);
                }

                // For status "0" the dialog opens automatically on every successful fetch. Because
                // onHiddenChanged refetches, an unsigned user sees it each time the tab is shown.
                // The dialog is also stored in qianDaoDialog for seeVideo to dismiss later.
                if (status.equals("0")) {//没有签到过，弹出签到的弹窗
                    qianDaoDialog = new QianDaoDialog(getActivity(), obj);
                    qianDaoDialog.show();
                    qianDaoDialog.setOnOkClick(new QianDaoDialog.OnOkClick() {
                        @Override
                        public void okButton() {
                            seeVideo();
                        }
                    });

                }

                // Refreshes the profile after the sign list so gold and cash reflect any reward
                // just granted.
                getUser();

            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }


    @Override
    protected void setListener() {
       // Settings opens directly, without going through AppLoginClick, so it works while logged
       // out.
       setting.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(getActivity(), SettingActivity.class);
               startActivity(intent);
           }
       });
    }


    /**
     * Called on show and hide transactions. Each time the tab becomes visible while logged in, it
     * reloads the sign list and the profile. Since qianDaoList also calls getUser, the profile is
     * requested twice.
     */
    public void onHiddenChanged(boolean hidden) {
        if(!hidden){
            if(AppConfig.APP_LOGIN()){
                qianDaoList();
                getUser();
                if(isFrist){
                    baoxiangview.setVisibility(View.VISIBLE);
                    baoxiangview.start();
                    isFrist=false;
                }
            }
        }
    }






    /**
     * Set by qianDaoList (status "0") before any path can reach seeVideo, which dismisses it when
     * the sign-in call succeeds.
     */
    public QianDaoDialog qianDaoDialog=null;



    /**
     * First step of the chain. A rewarded ad is shown, and only when it closes does createSignInfo
     * record the sign-in. On success the sign-in dialog is dismissed, the server reward is stored,
     * the list is refreshed (moving status past "0") and the success dialog opens.
     */
    public void seeVideo() {
        ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
            @Override
            public void start(ATAdInfo atAdInfo) {

            }

            @Override
            public void close(ATAdInfo atAdInfo) {
                Http.getInstance().createSignInfo(new HttpLibResult<RewardBean>() {
                    @Override
                    public void success(RewardBean obj) {
                        qianDaoDialog.dismiss();
                        reward= obj.getReward();
                        qianDaoList();
                        onceQianDao();
                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }

            @Override
            public void click(ATAdInfo atAdInfo) {

            }
        });

    }

    /**
     * Shows the signed-in reward. Its OK button plays another ad, then calls signDouble("1"),
     * stores the new reward and moves on to qiandaoDouble. This is the same step rightButton
     * offers when the list reports status "1".
     */
    public void onceQianDao() {
        QianDaoSuccessHDialog qianDaoSuccessHDialog=new QianDaoSuccessHDialog(getActivity(), reward);
        qianDaoSuccessHDialog.setOnOkClick(new QianDaoSuccessHDialog.OnOkClick() {
            @Override
            public void okButton() {

                ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo atAdInfo) {

                    }


                    @Override
                    public void close(ATAdInfo atAdInfo) {
                        Http.getInstance().signDouble("1",new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean obj) {
                                qianDaoList();

                                reward = obj.getReward();

                                qiandaoDouble();
                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void success() {

                            }
                        });
                    }

                    @Override
                    public void click(ATAdInfo atAdInfo) {

                    }
                });
            }
        });
        qianDaoSuccessHDialog.show();
    }

    /**
     * Pairs with the register call in onViewCreated.
     */
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Entry for status "1": ad, then signDouble("1"), then qiandaoDouble. For example, if the
     * server returns reward "50", the doubling dialog opens showing "50".
     */
    public void rightButton() {



        ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
            @Override
            public void start(ATAdInfo atAdInfo) {

            }

            @Override
            public void close(ATAdInfo atAdInfo) {
                Http.getInstance().signDouble("1",new HttpLibResult<RewardBean>() {
                    @Override
                    public void success(RewardBean obj) {
                        // The list is refreshed before reward is assigned, but qiandaoDouble reads
                        // reward synchronously right after that assignment, so it shows this
                        // call's reward.
                        qianDaoList();
                        reward = obj.getReward();

                        qiandaoDouble();
                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }

            @Override
            public void click(ATAdInfo atAdInfo) {

            }
        });

    }


    /**
     * Entry for status "2": ad, then signDouble("2"), then a plain JiangLiDialog showing the
     * reward. This is the last step, after which the list should report "3".
     */
    public void rightButton_2() {//金币翻倍
        ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
            @Override
            public void start(ATAdInfo atAdInfo) {

            }

            @Override
            public void close(ATAdInfo atAdInfo) {

                Http.getInstance().signDouble("2",new HttpLibResult<RewardBean>() {
                    @Override
                    public void success(RewardBean obj) {
                        reward = obj.getReward();
                        qianDaoList();
                        JiangLiDialog jiangLiDialog=new JiangLiDialog(getActivity(), ""+ reward);
                        jiangLiDialog.setOnOkClick(new JiangLiDialog.OnOkClick() {
                            @Override
                            public void okButton() {

                            }
                        });
                        jiangLiDialog.show();
                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });


            }

            @Override
            public void click(ATAdInfo atAdInfo) {

            }
        });

    }

    /**
     * 签到翻倍
     */
    public void qiandaoDouble() {

        // Offers the doubling step. onDouble runs the same ad, signDouble("2") and JiangLiDialog
        // sequence as rightButton_2, while okButton simply lets the dialog close with no further
        // call.
        DoubleJiangLiDialog doubleJiangLiDialog=new DoubleJiangLiDialog(getActivity(), ""+ reward);
        doubleJiangLiDialog.setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
            @Override
            public void onDouble() {
                ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo atAdInfo) {

                    }


                    @Override
                    public void click(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void close(ATAdInfo atAdInfo) {

                        Http.getInstance().signDouble("2",new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean obj) {
                                reward = obj.getReward();
                                qianDaoList();
                                JiangLiDialog jiangLiDialog=new JiangLiDialog(getActivity(), ""+ reward);
                                jiangLiDialog.setOnOkClick(new JiangLiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                });

                                jiangLiDialog.show();

                            }

                            @Override
                            public void over() {

                            }

                            @Override
                            public void success() {

                            }
                        });

                    }
                });
            }

            @Override
            public void okButton() {

            }
        });
        doubleJiangLiDialog.show();

    }

    @Override
    public void onClick(View view) {
        // All registered rows share this handler. The switch runs inside AppLoginClick's loginFLag
        // callback, so navigation and copying only happen when that helper invokes it.
        AppLoginClick.loginCLick(getActivity(), new AppLoginClick.LoginCLick() {
            @Override
            public void loginFLag() {
                switch (view.getId()) {
                    case R.id.getMoney_view:
                        startActivity(new Intent(getActivity(), TiXianMoneyActivity.class));
                        break;
                    case R.id.myfriend_view:
                        startActivity(new Intent(getActivity(), MyFriendActivity.class));
                        break;
                    case R.id.bottom_cope:
                        TextUtils.copeText(getActivity(), "全民步步赚");
                        Toast.makeText(getActivity(), "复制成功～", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.cope_code:
                        // Copies whatever user_code shows. initUser never writes user_code, so
                        // after logout it keeps the last fetched code or the layout default. An
                        // empty string triggers the "no invite code" toast instead.
                        String s = user_code.getText().toString();
                        if (s.equals("")) {
                            Toast.makeText(getActivity(), "暂无邀请码～", Toast.LENGTH_SHORT).show();
                        } else {
                            TextUtils.copeText(getActivity(), "" + s);
                            Toast.makeText(getActivity(), "复制成功～", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Both rows open the wallet with type "1", while goMoney_view2 opens it with
                    // type "2".
                    case R.id.goMoney_view:
                    case R.id.myWaller_view:
                        Intent intent = new Intent(getActivity(), WalletActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                        break;
                    case R.id.goMoney_view2:
                        Intent intent1 = new Intent(getActivity(), WalletActivity.class);
                        intent1.putExtra("type", "2");
                        startActivity(intent1);
                        break;
                    case R.id.invite_view:
                        InviteDialog inviteDialog = new InviteDialog(getActivity());
                        inviteDialog.show();
                        break;
                }
            }
        });
    }


    /**
     * Runs on the main thread after login. The host activity is cast to MainActivity, so this
     * fragment must live in that activity. The sign list is only loaded when getType() is 2, the
     * tab check presumably used by the host; otherwise it waits for onHiddenChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage msg) {
        getUser();

        Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_LONG).show();

        if(AppConfig.APP_LOGIN()){
            if(((MainActivity)getActivity()).getType()==2){
                qianDaoList();
            }
        }
        baoxiangview.setVisibility(View.VISIBLE);
        baoxiangview.baoxiangList();
    }

    /**
     * Restores the logged-out defaults and stops and hides the treasure box, which onLoginMessage
     * shows again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutMessage(LoginOutMessage msg) {
        initUser();
        baoxiangview.stop();
        baoxiangview.setVisibility(View.GONE);
    }


    /**
     * Lets other screens request a profile reload, for example after the balance changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserMessage(RefreshUser msg) {
        getUser();
    }
}
