/*
 * Runs a prize-wheel screen. It loads the wheel state from the server, spins the wheel to the slot
 * the server returns, and lets the user double a reward, which plays a video ad before the result
 * is shown. getTurntableList is the one refresh path: it sets the remaining-draw count in surplus,
 * the box strip, the marquee and the countdown, and it runs again after every spin, doubling,
 * share and box callback, and when the countdown reaches zero. A tap on center_view opens the
 * share dialog when surplus is "0" and otherwise requests a draw; the response drives animator,
 * and when the spin ends dialogReward is shown. The field reward is shared by the spin, box and
 * doubling callbacks, and each dialog reads it when it is built.
 */
package com.talrito.bbzb.views.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.UpDownAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.ChouJiangBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ShareBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.DateUtils;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.ZhuanPanOverDialog;
import com.talrito.bbzb.views.view.ZhuanPanBaoXiangView;
import com.talrito.bbzb.wxapi.WeChat;
import com.solnolio.httplib.base.HttpLibResult;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class ZhuanPanActivity extends BaseActivity {


    ImageView center_view;
    TextView cishu_view, hour_view, minute_view, second_view;
    ImageView dian_cir_001, dian_cir_002;
    ZhuanPanBaoXiangView zhuanPanBaoXiangView;
    ImageView center_zhuanpang;
    TextView top_text;
    /**
     * Remaining draws as the server sends them. Only the exact text "0" counts as none left: both
     * the tap handler and getTurntableList compare against it with equals.
     */
    public String surplus = "0";
    /**
     * Last reward value, written by the draw response, the box callback and both doubling
     * responses. The dialogs read it at construction, so each shows whatever value was stored
     * last.
     */
    String reward;
    MarqueeView marqueeView;
    /**
     * A single countdown instance. timerCount restarts it on every list reload, and onDestroy
     * stops it with the activity.
     */
    TimerUtils timerUtils = new TimerUtils();

    @Override
    protected int getLayout() {
        return R.layout.activity_zhuanpan;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        zhuanPanBaoXiangView = findViewById(R.id.zhuanPanBaoXiangView);
        hour_view = findViewById(R.id.hour_view);
        minute_view = findViewById(R.id.minute_view);
        second_view = findViewById(R.id.second_view);
        hour_view = findViewById(R.id.hour_view);
        cishu_view = findViewById(R.id.cishu_view);
        center_view = findViewById(R.id.center_view);
        top_text = findViewById(R.id.top_text);
        dian_cir_001 = findViewById(R.id.dian_cir_001);
        dian_cir_002 = findViewById(R.id.dian_cir_002);
        center_zhuanpang = findViewById(R.id.center_zhuanpang);
        ImageView jinbi_left = findViewById(R.id.jinbi_left);
        ImageView jinbi_right = findViewById(R.id.jinbi_right);
        LinearLayout top_100 = findViewById(R.id.top_100);
        TextView top_text = findViewById(R.id.top_text);
        marqueeView = findViewById(R.id.marqueeView);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // post defers the getY read until the view has been laid out. The bobbing animation
        // therefore starts from the coin's placed position.
        jinbi_left.post(() -> {
            int dis = 1000;

            int y = (int) jinbi_left.getY();

            UpDownAnimation upDownAnimation = new UpDownAnimation(jinbi_left, dis, y, false);
            upDownAnimation.start();
        });

        jinbi_right.post(() -> {
            int dis = 1000;

            int y = (int) jinbi_right.getY();

            UpDownAnimation upDownAnimation = new UpDownAnimation(jinbi_right, dis, y, false);
            upDownAnimation.start();
        });

        // The tap handler has two paths: with no draws left it offers a share, which can bring
        // more draws; otherwise it asks the server for a draw.
        center_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surplus.equals("0")) {
                    ZhuanPanOverDialog zhuanPanOverDialog = new ZhuanPanOverDialog(ZhuanPanActivity.this);
                    zhuanPanOverDialog
                            .setOnOkClick(new ZhuanPanOverDialog.OnOkClick() {
                                @Override
                                public void okButton() {
                                    // The list is refreshed as soon as the share request succeeds
                                    // and before the share sheet opens, so the new draw count
                                    // shows up without waiting for the share to finish.
                                    Http.getInstance().turntableShare(new HttpLibResult<ShareBean>() {
                                        @Override
                                        public void success(ShareBean shareBean) {
                                            getTurntableList();
                                            if (shareBean.getStatus() == 1) {
                                                WeChat.getInstance().shareToChat(shareBean.getUrl(),shareBean.getTitle(),shareBean. getContent());
                                            } else {
                                                WeChat.getInstance().shareToChat(shareBean.getUrl(),shareBean.getTitle(),shareBean.getContent());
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
                            })
                            .show();
                } else {
                    // Disabled from the tap on, so a second tap cannot ask for another draw.
                    center_view.setEnabled(false);
                    createTurntableReward();
                }
            }
        });

        // Initial load. Until it returns, surplus stays "0", so an early tap shows the share
        // dialog instead of drawing.
        getTurntableList();
    }

    @Override
    protected void setListener() {
        // The box view reports an opened box's id and reward. The reward is stored first so the
        // dialog built in dialogReward_Baoxiang shows it, and the id is passed on for the doubling
        // request.
        zhuanPanBaoXiangView.setOnOkClick(new ZhuanPanBaoXiangView.OnDoubleClick() {
            @Override
            public void onDouble(String id, String reward) {
                ZhuanPanActivity.this.reward = reward;

                getTurntableList();
                dialogReward_Baoxiang(id);
            }
        });
    }

    @Override
    protected void initData() {

        Super.initActivity(this);
    }

    /**
     * Loads the whole screen state in one request and pushes each part into its view. It is the
     * single place that updates surplus and restarts the countdown.
     */
    public void getTurntableList() {
        Http.getInstance().getTurntableList(new HttpLibResult<ZhuanPanListBean>() {
            @Override
            public void success(ZhuanPanListBean zhuanPanListBean) {
                String num = zhuanPanListBean.getNum();

                surplus = zhuanPanListBean.getSurplusNum();
                cishu_view.setText("" + surplus);

                // With no draws left, the button gets the dim background and no pulse. Otherwise
                // it gets the lit one and a new ZoomAnimation. clearAnimation runs first in both
                // branches, so repeated reloads do not leave an older animation on the view.
                if (surplus.equals("0")) {
                    center_view.setBackgroundResource(R.mipmap.bg_000_001);
                    center_view.clearAnimation();
                } else {
                    center_view.setBackgroundResource(R.mipmap.bg_000_001_light);
                    center_view.clearAnimation();
                    new ZoomAnimation(0.8f, 350, center_view);
                }

                zhuanPanBaoXiangView.baoxiangList(zhuanPanListBean.getBoxList());
                String gold_num = zhuanPanListBean.getGold_num();

                top_text.setText(gold_num);

                List<ZhuanPanListBean.InfoBean> info = zhuanPanListBean.getInfo();
                SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(ZhuanPanActivity.this, info);
                marqueeView.setAdapter(simpleTextAdapter);

                // num must be a decimal integer string; Integer.valueOf throws
                // NumberFormatException on anything else.
                zhuanPanBaoXiangView.setProgressTimer(Integer.valueOf(num));

                String endTime = zhuanPanListBean.getEndTime();

                // endTime carries only a time of day, so today's date is put in front of it before
                // conversion. The deadline is therefore always taken as a moment today.
                String dateTimeYYYY = DateUtils.getTodayDateTimeYYYY();
                String data = DateUtils.data(dateTimeYYYY + " " + endTime);

                // Appending "000" to the digit string multiplies its value by 1000, for example
                // "12345" becomes "12345000". The result is the string handed to TimerUtils.start.
                timerCount(data + "000");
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
     * Requests one draw. The response picks the landing slot and the reward, and the spin it
     * starts later shows that reward.
     */
    public void createTurntableReward() {
        Http.getInstance().createTurntableReward(new HttpLibResult<ChouJiangBean>() {
            // Per-request flag. It stays false unless success has started a spin, and over reads
            // it to decide whether to enable the button again.
            boolean spinning;

            @Override
            public void success(ChouJiangBean chouJiangBean) {
                String id = chouJiangBean.getId();
                // 5 full turns, then 60 degrees per prize slot
                int fullTurns = 5;
                // id is parsed as a 1-based slot number, so id "1" gives slot 0 and lands at 1800
                // degrees, a whole number of turns. A non-numeric id makes parseInt throw before
                // any spin starts.
                int slot = (Integer.parseInt(id) - 1);

                animator(fullTurns, slot * 60);
                spinning = true;

                // reward is stored after the spin has started. That is early enough, because
                // dialogReward reads it only from the animation's end callback, which fires later.
                reward = chouJiangBean.getReward();
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {
                // With no draw to spin, the tapped button is enabled again.
                if (!spinning) {
                    center_view.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerUtils.onDestroy();
    }

    /**
     * This spins the wheel and its two dot rings by the same angle, and shows the reward dialog
     * once they stop. fullTurns is the number of full turns and angle is the extra offset in
     * degrees.
     */
    public void animator(int fullTurns, int angle) {
        // The pulse is cleared and the dim background set, so the button looks inactive for the
        // whole spin.
        center_view.clearAnimation();
        center_view.setBackgroundResource(R.mipmap.bg_000_001);

        // Every spin restarts from 0 degrees, so the landing angle depends only on this call, not
        // on where the last spin stopped. For example, fullTurns = 5 and id "3" give
        // 360 * 5 + 120 = 1920 degrees.
        ObjectAnimator animator = ObjectAnimator.ofFloat(center_zhuanpang, "rotation", 0f, 360f * fullTurns + angle);
        // Both dot rings get the same range and duration as the wheel, so all three views turn
        // together and stop at the same moment.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(dian_cir_001, "rotation", 0f, 360f * fullTurns + angle);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(dian_cir_002, "rotation", 0f, 360f * fullTurns + angle);

        if (fullTurns == 0) {
            animator.setDuration(1000);
            animator1.setDuration(1000);
            animator2.setDuration(1000);
        } else {
            // The duration scales with the number of full turns: fullTurns = 5 gives 4000 ms.
            // fullTurns = 0 would give a zero duration, so it gets a fixed 1000 ms instead.
            animator.setDuration(fullTurns * 800);
            animator1.setDuration(fullTurns * 800);
            animator2.setDuration(fullTurns * 800);
        }

        animator.start();
        animator1.start();
        animator2.start();

        // The button stays disabled for the whole spin. Only the end listener below enables it
        // again.
        center_view.setEnabled(false);
        // Only the wheel's animator has a listener. The dot rings finish at the same time because
        // their durations match, so one end callback covers all three.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                center_view.setEnabled(true);
                center_view.setBackgroundResource(R.mipmap.bg_000_001_light);
                new ZoomAnimation(0.8f, 350, center_view);
                getTurntableList();
                dialogReward();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Shows the spin reward with a double option. Choosing to double calls the server, stores the
     * doubled reward, refreshes, plays a video ad and, when the ad closes, shows the final amount.
     * The plain ok button does nothing beyond what the dialog itself does.
     */
    public void dialogReward() {
        final DoubleJiangLiDialog doubleJiangLiDialog = new DoubleJiangLiDialog(ZhuanPanActivity.this, reward + "");
        doubleJiangLiDialog
                .setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                    @Override
                    public void okButton() {
                    }

                    @Override
                    public void onDouble() {
                        Http.getInstance().turntableDouble(new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean rewardBean) {
                                // The doubled amount overwrites reward before the ad plays, so the
                                // JiangLiDialog built in close shows the new value.
                                reward = rewardBean.getReward();
                                getTurntableList();

                                ADVideo.getInstance(ZhuanPanActivity.this)
                                        .show(ZhuanPanActivity.this, new ADVideo.ADVideoCall() {
                                            @Override
                                            public void close(ATAdInfo adInfo) {
                                                final JiangLiDialog jiangLiDialog = new JiangLiDialog(ZhuanPanActivity.this, reward + "");
                                                jiangLiDialog
                                                        .setOnOkClick(new JiangLiDialog.OnOkClick() {
                                                            @Override
                                                            public void okButton() {
                                                            }
                                                        })
                                                        .show();
                                            }

                                            @Override
                                            public void click(ATAdInfo adInfo) {
                                            }

                                            @Override
                                            public void start(ATAdInfo adInfo) {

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
                })
                .show();
    }

    /**
     * Same flow as dialogReward, but the doubling request is openBoxDouble for the given box id
     * instead of turntableDouble.
     */
    public void dialogReward_Baoxiang(String id) {
        final DoubleJiangLiDialog doubleJiangLiDialog = new DoubleJiangLiDialog(ZhuanPanActivity.this, reward + "");
        doubleJiangLiDialog
                .setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                    @Override
                    public void okButton() {
                    }

                    @Override
                    public void onDouble() {
                        Http.getInstance().openBoxDouble(id, new HttpLibResult<RewardBean>() {
                            @Override
                            public void success(RewardBean rewardBean) {
                                // As in dialogReward, the doubled value replaces reward before the
                                // ad, so the dialog shown on close reads the updated amount.
                                reward = rewardBean.getReward();
                                getTurntableList();

                                ADVideo.getInstance(ZhuanPanActivity.this)
                                        .show(ZhuanPanActivity.this, new ADVideo.ADVideoCall() {
                                            @Override
                                            public void close(ATAdInfo adInfo) {
                                                final JiangLiDialog jiangLiDialog = new JiangLiDialog(ZhuanPanActivity.this, reward + "");
                                                jiangLiDialog
                                                        .setOnOkClick(new JiangLiDialog.OnOkClick() {
                                                            @Override
                                                            public void okButton() {
                                                            }
                                                        })
                                                        .show();
                                            }

                                            @Override
                                            public void click(ATAdInfo adInfo) {
                                            }

                                            @Override
                                            public void start(ATAdInfo adInfo) {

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
                })
                .show();
    }

    /**
     * Starts the one TimerUtils toward the given target string. Each tick writes hours, minutes
     * and seconds as two-digit text, for example 5 becomes "05".
     */
    public void timerCount(String time) {
        timerUtils.start(time, new TimerUtils.OnCountDownCallBack() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                String dataH = String.format("%02d", hour);
                String dataI = String.format("%02d", minute);
                String dataS = String.format("%02d", second);
                hour_view.setText(dataH + "");
                minute_view.setText(dataI + "");
                second_view.setText(dataS + "");

                // When the countdown reaches 00:00:00 the list is reloaded. Each successful reload
                // calls timerCount again, which restarts the one TimerUtils.
                if (dataH.equals("00") && dataI.equals("00") && dataS.equals("00")) {
                    getTurntableList();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds each marquee row from one InfoBean. The adapter gets a new instance on every list
     * reload, holding the latest info list.
     */
    public class SimpleTextAdapter extends CommonAdapter<ZhuanPanListBean.InfoBean> {

        public SimpleTextAdapter(Context c, List<ZhuanPanListBean.InfoBean> marqueeInfoBeans) {
            super(c, R.layout.item_marqueeview, marqueeInfoBeans);
        }

        @Override
        protected void convert(ViewHolder holder, ZhuanPanListBean.InfoBean marqueeInfoBean, int position) {
            TextView text_1 = holder.getView(R.id.text_1);
            TextView text_2 = holder.getView(R.id.text_2);
            text_1.setText(marqueeInfoBean.getInfo() + "");
            // The gold value is shown with the fixed suffix 金币 appended.
            text_2.setText(marqueeInfoBean.getGold() + "金币");
        }
    }
}
