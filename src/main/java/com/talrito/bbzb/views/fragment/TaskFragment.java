/*
 * Builds the task screen: a scroll view holding check-in, lucky-draw, other-download and
 * task-download sections, filled from network calls or, for task downloads, from locally built
 * entries. If the user is logged in when the view is set up, the daily-benefit and download-task
 * requests run at once; later loads come from EventBus messages delivered on the main thread,
 * which rerun requests or toggle the check-in section. Each request callback either shows its
 * section with the returned list or hides it. A floating tip image is visible while the check-in
 * section is off-screen and, when tapped, scrolls back to it. The fragment registers with EventBus
 * in getLayout and unregisters in onDestroyView.
 */
package com.talrito.bbzb.views.fragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.evnetBus.FuLiBean;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.QianDaoTaskViewGone;
import com.talrito.bbzb.bean.evnetBus.RefreshTask;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.LuckTaskView;
import com.talrito.bbzb.views.view.OtherDownView;
import com.talrito.bbzb.views.view.QianDaoTaskView;
import com.talrito.bbzb.views.view.TaskDownView;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment {
    public LinearLayout linear_root;
    public QianDaoTaskView qianDaoTaskView;
    public LuckTaskView luckTaskView;
    public OtherDownView otherDownView;
    public TaskDownView taskDownView;
    public NestedScrollView scroll;
    public ImageView tip_img;

    @Override
    protected int getLayout() {
        // Registration happens here because getLayout runs once per view creation; onDestroyView
        // is the matching unregister.
        EventBus.getDefault().register(this);
        return R.layout.fragment_task;
    }

    @Override
    protected void initView() {
        tip_img = (ImageView) findViewById(R.id.tip_img);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        linear_root = (LinearLayout) findViewById(R.id.linear_root);
        taskDownView = (TaskDownView) findViewById(R.id.taskDownView);
        luckTaskView = (LuckTaskView) findViewById(R.id.luckTaskView);
        otherDownView = (OtherDownView) findViewById(R.id.otherDownView);
        qianDaoTaskView = (QianDaoTaskView) findViewById(R.id.qianDaoTaskView);


        ImageView img_top = (ImageView) findViewById(R.id.img_top);

        tip_img.setOnClickListener(v -> {
            // The section's top offset within its parent is used as the scroll position, bringing
            // the check-in section up to the top of the scroll view.
            int top = qianDaoTaskView.getTop();
            scroll.scrollTo(0, top);
        });
        img_top.setOnClickListener(v -> {

        });

        // Logged-out users get no requests here; onLoginMessage loads the sections once a login
        // message arrives.
        if (AppConfig.APP_LOGIN()) {
            dailyBenefits();
            getDownloadTasks();
        }
    }

    //    任务下载
    public void taskDownData() {
        // Three entries are built locally rather than fetched; for i = 0 the titles are "11110"
        // and "2220", for i = 2 they are "11112" and "2222".
        List<TaskDownView.TaskDownBean> datas = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TaskDownView.TaskDownBean taskDownBean = new TaskDownView.TaskDownBean();
            taskDownBean.setTitle1("1111" + i);
            taskDownBean.setTitle2("222" + i);
            datas.add(taskDownBean);
        }
        taskDownView.setTaskDownData(datas);
    }

    //    签到任务
    public void qianDaoTaskData() {
        // The callback has two success forms: with a list the check-in section is shown and
        // filled, and the no-argument form hides it.
        Http.getInstance().getCheckTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
            @Override
            public void over() {

            }

            @Override
            public void success(ArrayList<OtherDownTaskBean> bean) {
                qianDaoTaskView.setVisibility(View.VISIBLE);
                qianDaoTaskView.setTaskDownData(bean);
            }

            @Override
            public void success() {
                qianDaoTaskView.setVisibility(View.GONE);
            }
        });
    }

    //    幸运抽奖(每日福利)
    public void dailyBenefits() {
        Http.getInstance().dailyBenefits(new HttpLibResult<ArrayList<DayFuLi>>() {

            @Override
            public void success(ArrayList<DayFuLi> bean) {
                // A null or empty result only hides the section; the view keeps whatever data it
                // held before.
                if (bean == null || bean.size() == 0) {
                    luckTaskView.setVisibility(View.GONE);
                } else {
                    luckTaskView.setVisibility(View.VISIBLE);
                    luckTaskView.refreshData(bean);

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

    //    其他下载任务
    public void getDownloadTasks() {
        Http.getInstance().getDownloadTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {

            @Override
            public void success(ArrayList<OtherDownTaskBean> bean) {
                // Same rule as dailyBenefits: a null or empty list hides the section, anything
                // else shows and refreshes it.
                if (bean == null || bean.size() == 0) {
                    otherDownView.setVisibility(View.GONE);
                } else {
                    otherDownView.setVisibility(View.VISIBLE);
                    otherDownView.refreshData(bean);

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

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // getLocalVisibleRect overwrites rect with the part of the check-in section that
                // is on screen and returns true if any part is visible.
                Rect rect = new Rect();
                scroll.getHitRect(rect);
                // The tip is hidden as soon as any part of the check-in section is visible and
                // shown only while none of it is.
                if (qianDaoTaskView.getLocalVisibleRect(rect)) {
                    tip_img.setVisibility(View.GONE);
                } else {

                    tip_img.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    //eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginMessage(LoginMessage loginMessage) {
        // On login the sample download entries and both network sections are loaded; the check-in
        // section is not requested here and waits for a RefreshTask message.
        taskDownData();
        dailyBenefits();
        getDownloadTasks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in getLayout so the fragment stops receiving events once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    //        刷新任务
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(RefreshTask event) {
        if (AppConfig.APP_LOGIN()) {
            qianDaoTaskData();
            getDownloadTasks();
        }
    }

    //签到成功刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQianDaoTaskViewGoneMessage(QianDaoTaskViewGone gone) {
        // Visibility comes straight from the event's flag, without a network call.
        if (gone.hasTasks()) {
            qianDaoTaskView.setVisibility(View.VISIBLE);
        } else {
            qianDaoTaskView.setVisibility(View.GONE);
        }
    }

    //    每日福利刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(FuLiBean event) {
        if (AppConfig.APP_LOGIN()) {
            dailyBenefits();
        }
    }
}
