/*
 * Shows a timed reward panel of four slots whose thresholds, labels and open states come from the
 * server, with a progress bar and a title driven by a locally stored counter of online
 * milliseconds read back as whole minutes. baoxiangList loads the slots, overwrites the counter
 * with the server value, redraws the slots and restarts a 30-second poll. Each poll tick calls
 * setProgressTimer(true), which reports online time and adds one period to the counter only when
 * the report succeeds. Each refresh calls setProgressTimer(false), which schedules the next
 * refresh 60 s later. Both chains stop once the minute count passes the last threshold, or when
 * the view is detached.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.AnimationsUtils;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.OnLineBaoXiangBean;
import com.talrito.bbzb.bean.OpenBaoXiangBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.MoreUtils;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.activity.MainActivity;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoXiangView extends RelativeLayout {
    /**
     * Poll period in milliseconds; putTimer adds one such period per successful report.
     */
    private static final long TIME_AUTO_POLL = 30 * 1000;
    public boolean flag = true;
    public Map<String, String> map = new HashMap<>();
    public TextView text_001;
    public TextView text_002;
    public TextView text_003;
    public TextView text_004;
    public TextView title_001;
    public ProgressBar progressbar;
    ImageView baoxiang_001;
    ImageView baoxiang_002;
    ImageView baoxiang_003;
    ImageView baoxiang_004;
    ImageView baoxiang_001_open;
    ImageView baoxiang_002_open;
    ImageView baoxiang_003_open;
    ImageView baoxiang_004_open;

    /**
     * Thresholds in minutes, compared with getTimer(); they stay null until the first list
     * arrives. time_total is the fourth threshold again and is the progress bar maximum.
     */
    Integer time1;
    Integer time2;
    Integer time3;
    Integer time4;
    Integer time_total;
    /**
     * A status of "1" marks a slot as opened, so it shows its open image and its click does
     * nothing; "-1" holds until the first list arrives.
     */
    String status1 = "-1";
    String status2 = "-1";
    String status3 = "-1";
    String status4 = "-1";
    /**
     * A non-null value means the slot's rotation was already started, so setProgressTimer starts
     * it only once. clearAnimation during a refresh does not reset these fields.
     */
    public RotateAnimation rotate1 = null;
    public RotateAnimation rotate2 = null;
    public RotateAnimation rotate3 = null;
    public RotateAnimation rotate4 = null;
    /**
     * Last doubled reward returned by the server, shown in the dialogs of dialogReward; it starts
     * as "0".
     */
    public String reward = "0";

    /**
     * One shared instance, so removeCallbacks in start and stop matches exactly the runnable that
     * was posted.
     */
    AutoPollTask autoPollTask = new AutoPollTask(this);
    /**
     * Refreshes the chests from the server; setProgressTimer posts it 60 s after a refresh, and
     * stop() removes it.
     */
    Runnable refreshTask = this::baoxiangList;

    public BaoXiangView(Context context) {
        this(context, null);
    }

    public BaoXiangView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaoXiangView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_baoxiang_view, this, false);
        addView(view);
        progressbar = findViewById(R.id.progressbar);
        title_001 = findViewById(R.id.title_001);
        text_001 = findViewById(R.id.text_001);
        text_002 = findViewById(R.id.text_002);
        text_003 = findViewById(R.id.text_003);
        text_004 = findViewById(R.id.text_004);
        baoxiang_001 = findViewById(R.id.baoxiang_001);
        baoxiang_002 = findViewById(R.id.baoxiang_002);
        baoxiang_003 = findViewById(R.id.baoxiang_003);
        baoxiang_004 = findViewById(R.id.baoxiang_004);
        baoxiang_001_open = findViewById(R.id.baoxiang_001_open);
        baoxiang_002_open = findViewById(R.id.baoxiang_002_open);
        baoxiang_003_open = findViewById(R.id.baoxiang_003_open);
        baoxiang_004_open = findViewById(R.id.baoxiang_004_open);
        // The first load starts from the constructor, so the request goes out as soon as the view
        // is built.
        baoxiangList();
    }

    public void baoxiangList() {
        Http.getInstance().getUserTimeList(new HttpLibResult<OnLineBaoXiangBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(OnLineBaoXiangBean entity) {
                // The response must hold at least four entries, or get throws
                // IndexOutOfBoundsException; a non-numeric time makes Integer.valueOf throw
                // NumberFormatException.
                List<OnLineBaoXiangBean.ListBean> beanList = entity.getList();
                OnLineBaoXiangBean.ListBean one = beanList.get(0);
                OnLineBaoXiangBean.ListBean two = beanList.get(1);
                OnLineBaoXiangBean.ListBean three = beanList.get(2);
                OnLineBaoXiangBean.ListBean four = beanList.get(3);

                time1 = Integer.valueOf(one.getTime());
                time2 = Integer.valueOf(two.getTime());
                time3 = Integer.valueOf(three.getTime());
                time4 = Integer.valueOf(four.getTime());
                String name1 = one.getName();
                String name2 = two.getName();
                String name3 = three.getName();
                String name4 = four.getName();
                time_total = Integer.valueOf(four.getTime());
                progressbar.setMax(time_total);
                text_001.setText(name1);
                text_002.setText(name2);
                text_003.setText(name3);
                text_004.setText(name4);
                status1 = one.getStatus();
                status2 = two.getStatus();
                status3 = three.getStatus();
                status4 = four.getStatus();

                // server reports seconds; stored as milliseconds
                String time_num = entity.getTime_num() + "000";
                // Replaces the local counter with the server value, so time added by putTimer
                // since the last refresh is dropped. Example: time_num 90 becomes "90000", stored
                // as 90000 ms, and getTimer then gives 1. Values above 2147483 seconds no longer
                // fit in an int and parseInt throws.
                SPUtil.put(MoreUtils.getDay(), (long) Integer.parseInt(time_num));

                // Must follow the assignments above, because it reads the thresholds and statuses.
                // false means this call schedules the next refresh and sends no online-time
                // report.
                setProgressTimer(false);

                // Unopened slots show the closed image; opened slots stop their rotation and swap
                // to the open image.
                if (!status1.equals("1")) {
                    baoxiang_001.setVisibility(VISIBLE);
                    baoxiang_001_open.setVisibility(GONE);
                } else {
                    baoxiang_001.clearAnimation();
                    baoxiang_001.setVisibility(GONE);
                    baoxiang_001_open.setVisibility(VISIBLE);
                }

                if (!status2.equals("1")) {
                    baoxiang_002.setVisibility(VISIBLE);
                    baoxiang_002_open.setVisibility(GONE);
                } else {
                    baoxiang_002.clearAnimation();
                    baoxiang_002.setVisibility(GONE);
                    baoxiang_002_open.setVisibility(VISIBLE);
                }

                if (!status3.equals("1")) {
                    baoxiang_003.setVisibility(VISIBLE);
                    baoxiang_003_open.setVisibility(GONE);
                } else {
                    baoxiang_003.clearAnimation();
                    baoxiang_003.setVisibility(GONE);
                    baoxiang_003_open.setVisibility(VISIBLE);
                }
                if (!status4.equals("1")) {
                    baoxiang_004.setVisibility(VISIBLE);
                    baoxiang_004_open.setVisibility(GONE);
                } else {
                    baoxiang_004.clearAnimation();
                    baoxiang_004.setVisibility(GONE);
                    baoxiang_004_open.setVisibility(VISIBLE);
                }

                // The listeners are replaced on every refresh. The ids come from this refresh's
                // entries, while the threshold and status fields are read at click time.
                baoxiang_001.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: time1 is 5 and the stored value is 299999 ms, so getTimer gives
                        // 4 and the click is ignored; at 300000 ms it gives 5 and the slot opens.
                        if (getTimer() >= time1 && !status1.equals("1")) {
                            openBaoXiangMethod(one.getId());
                        }
                    }
                });
                baoxiang_002.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getTimer() >= time2 && !status2.equals("1")) {
                            openBaoXiangMethod(two.getId());
                        }
                    }
                });
                baoxiang_003.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getTimer() >= time3 && !status3.equals("1")) {
                            openBaoXiangMethod(three.getId());
                        }
                    }
                });
                baoxiang_004.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getTimer() >= time4 && !status4.equals("1")) {
                            openBaoXiangMethod(four.getId());
                        }
                    }
                });

                // start removes the pending poll first, so a refresh never adds a second chain.
                start();//启动无限轮询
            }

            @Override
            public void over() {

            }
        });
    }

    public void start() {
        removeCallbacks(autoPollTask);
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * Removes both the poll and the pending refresh, so nothing is left posted on this view.
     */
    public void stop() {
        removeCallbacks(autoPollTask);
        removeCallbacks(refreshTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is gone, so the poll and the refresh end with it.
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Adds one 30-second period to the value stored under the key from MoreUtils.getDay(); the
     * value starts at 0 when nothing is stored.
     */
    public void putTimer() {
        String day = MoreUtils.getDay();
        SPUtil.put(day, SPUtil.getLong(day, 0L) + TIME_AUTO_POLL);
    }

    /**
     * Integer division drops partial minutes: 150000 ms gives 2, and 59999 ms gives 0.
     */
    public long getTimer() {
        String day = MoreUtils.getDay();
        return SPUtil.getLong(day, 0L) / (60 * 1000);
    }

    /**
     * @param report true from the 30-second poll, which alone reports online time; false from a
     *               refresh, which alone asks for the next refresh.
     */
    public void setProgressTimer(boolean report) {
        long timer = getTimer();
        // Clamps the progress to the maximum. Example: time_total 60 and 75 minutes gives a
        // progress of 60.
        if (timer <= time_total) {
            progressbar.setProgress((int) timer);
        } else {
            progressbar.setProgress(time_total);
        }

        // Calls getTimer again rather than using timer, so the title shows the minute count
        // followed by a fixed label.
        title_001.setText(getTimer() + "时长宝箱");

        // A slot starts rotating once its threshold is reached while it is still unopened.
        if (timer >= time1 && !status1.equals("1") && rotate1 == null) {
            rotate1 = new AnimationsUtils().rotate(baoxiang_001);
        }
        if (timer >= time2 && !status2.equals("1") && rotate2 == null) {
            rotate2 = new AnimationsUtils().rotate(baoxiang_002);
        }
        if (timer >= time3 && !status3.equals("1") && rotate3 == null) {
            rotate3 = new AnimationsUtils().rotate(baoxiang_003);
        }
        if (timer >= time4 && !status4.equals("1") && rotate4 == null) {
            rotate4 = new AnimationsUtils().rotate(baoxiang_004);
        }

        // Both chains stop only after the minutes pass the last threshold. Example: time4 60 still
        // reports at 60 and stops at 61.
        if (timer > time4) {

            stop();
        } else if (report) {
            // The counter grows only in the no-argument success callback, so a failed report adds
            // no time.
            Http.getInstance().onLineTime(new HttpLibResult<Object>() {
                @Override
                public void success() {
                    putTimer();//每次请求成功才累加
                }

                @Override
                public void over() {

                }

                @Override
                public void success(Object o) {

                }
            });

        }
        // A refresh below the last threshold asks for the next one 60 s later, on the main
        // thread. Only one waits at a time, and stop() removes it.
        if (!report && timer <= time4) {
            removeCallbacks(refreshTask);
            postDelayed(refreshTask, 60 * 1000);
        }

    }


    /**
     * Reposts itself before checking the foreground, so the chain keeps ticking while the app is
     * in the background, but it reports time only in the foreground. The weak reference lets a
     * collected view end the chain.
     */
    class AutoPollTask implements Runnable {
        private final WeakReference<BaoXiangView> mReference;

        public AutoPollTask(BaoXiangView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            BaoXiangView baoXiangView = mReference.get();
            if (baoXiangView != null) {
                baoXiangView.postDelayed(baoXiangView.autoPollTask, TIME_AUTO_POLL);
                if (MoreUtils.isForeground(BaseApplication.context)) {
                    setProgressTimer(true);
                }
            }
        }
    }

    /**
     * Requires the view's context to be a MainActivity, because every dialog and the video cast
     * getContext() to it. Only the double action sends a request.
     */
    public void dialogReward() {
        new DoubleJiangLiDialog((MainActivity) getContext(), reward + "").setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
            @Override
            public void onDouble() {
                Http.getInstance().turntableDouble(new HttpLibResult<RewardBean>() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void success(RewardBean entity) {
                        // The reward is updated before the video plays, so the dialog shown on
                        // close uses the doubled value. The list refresh runs alongside the video.
                        reward = entity.getReward();
                        baoxiangList();
                        //普通展示激励视频广告
                        ADVideo.getInstance((MainActivity) getContext()).show((MainActivity) getContext(), new ADVideo.ADVideoCall() {
                            @Override
                            public void close(ATAdInfo atAdInfo) {
                                new JiangLiDialog((MainActivity) getContext(), reward + "").setOnOkClick(new JiangLiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                }).show();
                            }

                            @Override
                            public void start(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void click(ATAdInfo atAdInfo) {

                            }
                        });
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

    /**
     * On success it refreshes the slots, so the opened one switches to its open image, then shows
     * the reward from the response; the context must be a MainActivity.
     */
    public void openBaoXiangMethod(String id) {
        Http.getInstance().openBaoXiangMethod(id + "", new HttpLibResult<OpenBaoXiangBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(OpenBaoXiangBean entity) {
                baoxiangList();
                new JiangLiDialog((MainActivity) getContext(), entity.getReward() + "").setOnOkClick(new JiangLiDialog.OnOkClick() {
                    @Override
                    public void okButton() {

                    }
                }).show();

            }

            @Override
            public void over() {

            }
        });
    }
}
