/*
 * Hosts the three-tab main screen and runs a one-second countdown that can end by opening a red
 * packet. A StartTimer event sets the tick count, target id and type, then start() posts delayed
 * messages to InterHandler. Each tick decrements totalCount. Once the count reaches -1, the
 * handler stops and, for type "1", calls openRedPacket. Every ReStart event stops the countdown,
 * including the one that onStart posts each time the screen returns. The activity stays registered
 * on EventBus from getLayout until onDestroy.
 */
package com.talrito.bbzb.views.activity;

import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.evnetBus.ReStart;
import com.talrito.bbzb.bean.evnetBus.RefreshRedPackage;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.fragment.MainFragment;
import com.talrito.bbzb.views.fragment.MineFragment_new;
import com.talrito.bbzb.views.fragment.TaskFragment;
import com.talrito.bbzb.views.view.MainSelectBar;
import com.talrito.bbzb.views.view.MainTabLayout;
import com.solnolio.httplib.base.HttpLibResult;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends BaseActivity implements MainTabLayout.OnMainTabLayoutInitCallBack {

    private MainTabLayout main_tab_layout;
    private GifImageView center_gif;


    /**
     * Ticks remaining before the countdown ends; each StartTimer event overwrites it and
     * InterHandler counts it down.
     */
    public int totalCount = 3;


    /**
     * Red packet id sent by openRedPacket; stays "-1" until a StartTimer event supplies one.
     */
    public String current_id = "-1";
    public String type_current = "1"; //1,2,3  进入页面默认就是1
    public OtherDownTaskBean item = null;

    /**
     * True between start() and stop(); start() checks it to cancel a countdown that is already
     * pending.
     */
    private boolean running;


    /**
     * Reads totalCount and type_current from the enclosing activity. The weak reference only
     * decides whether a tick is handled at all, so a collected activity falls through to the
     * default Handler behaviour.
     */
    private class InterHandler extends Handler {
        private WeakReference<MainActivity> activityRef;

        public InterHandler(MainActivity activity) {
            this.activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null) {
                super.handleMessage(msg);
            } else {
                // Example with totalCount 1: the first tick sets 0, the second sets -1, and the
                // third lands here, so a count n ends on tick n+2, about n+2 seconds after
                // start().
                if (totalCount == -1) {
                    // Clears running and removes any pending tick before acting, so the chain ends
                    // here.
                    stop();
                    {
                        // Only type "1" produces an action when the countdown ends; "2" and "3"
                        // just stop it.
                        if (type_current.equals("1")) {
                            //开红包
                            openRedPacket();
                        } else {
                            if (type_current.equals("2")) {
                            } else {
                                if (type_current.equals("3")) {
                                } else {

                                }
                            }
                        }
                    }
                } else {
                    // Each tick re-posts itself one second later, so the countdown lives only as
                    // long as this chain; removing MESSAGE breaks it.
                    totalCount--;
                    sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                }
            }
        }
    }


    /**
     * Replaced on every start(); stop() removes messages only from the current instance.
     */
    InterHandler mHandler = null;

    private static final int MESSAGE = 1000;
    private static final long TIME_AUTO_POLL = 1 * 1000;


    @Override
    protected int getLayout() {
        // Registration here is paired with the unregister in onDestroy, so this activity receives
        // StartTimer events and its own ReStart posts.
        EventBus.getDefault().register(this);
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        main_tab_layout = (MainTabLayout) findViewById(R.id.main_tab_layout);
        center_gif = (GifImageView) findViewById(R.id.center_gif);
        center_gif.setBackgroundResource(R.mipmap.center_money);
    }

    public int getType() {
        // Index of the selected tab, in the same order as getMainSelectBars and getFragment.
        return main_tab_layout.thisSelectIndex;
    }

    @Override
    protected void initData() {
        Super.initActivity(this);
    }

    @Override
    protected void setListener() {
        main_tab_layout.setOnMainTabLayoutSizeCallBack(this);
    }


    @Override
    public void size(int width, int height) {

    }

    @Override
    public MainSelectBar[] getMainSelectBars() {
        // Entries line up by index with getFragment: 0 is home, 1 is the task wall (no icon
        // resources), 2 is the mine tab.
        return new MainSelectBar[]{
                new MainSelectBar("首页", R.mipmap.main_select_no, R.mipmap.main_select, ""),
                new MainSelectBar("任务墙", 0, 0, ""),
                new MainSelectBar("我的", R.mipmap.mine_select_no, R.mipmap.mine_select, "")
        };
    }

    @Override
    public Fragment[] getFragment() {
        return new Fragment[]{
                new MainFragment(),
                new TaskFragment(),
                new MineFragment_new()
        };
    }

    @Override
    public FragmentManager getSuperFragmentManager() {
        return getSupportFragmentManager();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When tab index 2 is showing on return, a logged-out user gets changeFirstModel_0. A
        // logged-in user gets changeFirstModel_0, _1 or _2 according to AppConfig.Task_Tab "0",
        // "1" or "2". Any other Task_Tab leaves the layout as it is.
        if (main_tab_layout.thisSelectIndex == 2) {
            if (!new AppConfig().APP_LOGIN()) {
                main_tab_layout.changeFirstModel_0();
            }
        }
        if (main_tab_layout.thisSelectIndex == 2) {
            if (new AppConfig().APP_LOGIN() && AppConfig.Task_Tab.equals("0")) {
                main_tab_layout.changeFirstModel_0();
            } else if (main_tab_layout.thisSelectIndex == 2) {
                if (new AppConfig().APP_LOGIN() && AppConfig.Task_Tab.equals("1")) {
                    main_tab_layout.changeFirstModel_1();
                } else if (main_tab_layout.thisSelectIndex == 2) {
                    if (new AppConfig().APP_LOGIN() && AppConfig.Task_Tab.equals("2")) {
                        main_tab_layout.changeFirstModel_2();
                    }
                }
            }
        }

        // Every return to the foreground posts ReStart, which reaches onReStartMessage here and
        // cancels any running countdown.
        EventBus.getDefault().post(new ReStart());

    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    public void start() {
        // The previous handler's pending tick must be removed before mHandler is replaced;
        // otherwise the old chain keeps decrementing the shared totalCount alongside the new one.
        if (running) {
            stop();
        }
        running = true;
        mHandler = new InterHandler(this);
        mHandler.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
    }


    public void stop() {
        running = false;
        // Before the first start() there is no handler and nothing to remove.
        if (mHandler != null) mHandler.removeMessages(MESSAGE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReStartMessage(ReStart event) {
        stop();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTimerMessage(StartTimer event) {
        int timer = event.getTimer();
        String id = event.getId();
        String type = event.getType();
        // Timer and id are always taken from the event, but a type other than "1", "2" or "3"
        // leaves type_current at its previous value.
        totalCount = timer;
        current_id = id;
        if (type.equals("1")) {
            type_current = type;
        } else {
            if (type.equals("2")) {
                type_current = type;
            } else {
                if (type.equals("3")) {
                    type_current = type;
                }
            }
        }

        // Because start() cancels a running chain, a new event during a countdown replaces the old
        // one.
        start();
    }


    //安装上报
    public void installFinishReport() {
        // Does nothing until item is assigned; every callback is empty, so the server reply has no
        // effect.
        if (item != null) {
            Http.getInstance().installFinishReport(item, new HttpLibResult<Object>() {
                @Override
                public void over() {
                }

                @Override
                public void success() {
                }

                @Override
                public void success(Object obj) {

                }
            });
        }
    }

    public void checkTaskFinishReport() {
        // Uses the same item guard and the same empty callbacks as installFinishReport.
        if (item != null) {
            Http.getInstance().checkTaskFinishReport(item, new HttpLibResult<Object>() {
                @Override
                public void over() {
                }

                @Override
                public void success() {
                }

                @Override
                public void success(Object obj) {

                }
            });
        }

    }


    public void openRedPacket() {
        // Sends "1" with current_id. Only a successful RewardBean reply has an effect: it posts
        // RefreshRedPackage so that subscribers can update.
        Http.getInstance().openRedPacket("1", current_id, new HttpLibResult<RewardBean>() {
            @Override
            public void over() {

            }

            @Override
            public void success(RewardBean rewardBean) {
                EventBus.getDefault().post(new RefreshRedPackage());
            }

            @Override
            public void success() {

            }
        });
    }

}
