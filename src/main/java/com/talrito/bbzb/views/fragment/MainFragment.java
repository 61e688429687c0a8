/*
 * Drives the home tab of a step-and-reward screen: it binds views, loads balances, task cards,
 * gift items, four floating reward bubbles and six red-packet slots from Http, and counts today's
 * steps from a sensor. initData posts a handler message that shows AgreementDialog, then requests
 * activity-recognition and body-sensor permissions; once all are granted, KeepManger reports the
 * sensor total, which is turned into today's count through baselines kept in SPUtil. That count
 * feeds the dial, the fourth bubble's coin amount and the rank and claim requests. Red-packet taps
 * play a rewarded ADVideo before calling Http.openRedPacket, and each claimed slot shows a
 * countdown that reloads the list when it ends. EventBus events for login, logout, task refresh
 * and red-packet refresh call the same load methods while the view exists.
 */
package com.talrito.bbzb.views.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.MainTopBoxAnimation;
import com.talrito.bbzb.animations.UpDownAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.BaseFragment;
import com.talrito.bbzb.base.Constance;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.APKInfo;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.RedPackBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.evnetBus.LoginMessage;
import com.talrito.bbzb.bean.evnetBus.LoginOutMessage;
import com.talrito.bbzb.bean.evnetBus.RefreshRedPackage;
import com.talrito.bbzb.bean.evnetBus.RefreshTask;
import com.talrito.bbzb.bean.evnetBus.StartTimer;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.keep.KeepManger;
import com.talrito.bbzb.listAdapter.MainBottomTaskAdapter;
import com.talrito.bbzb.listAdapter.MainCardAdapter;
import com.talrito.bbzb.listAdapter.MainRedPackAdapter;
import com.talrito.bbzb.listAdapter.NewPeopleGiftAdapter;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.utils.permission.Permission;
import com.talrito.bbzb.utils.permission.PermissionRequestBuilder;
import com.talrito.bbzb.views.activity.LoginActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.RankListActivity;
import com.talrito.bbzb.views.activity.StepRecordActivity;
import com.talrito.bbzb.views.activity.TiXianMoneyActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.AgreementDialog;
import com.talrito.bbzb.views.dialog.GoldVideoDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiDialog;
import com.talrito.bbzb.views.dialog.SuperJinBiTwoDialog;
import com.littlejie.circleprogress.DialProgress;
import com.solnolio.httplib.base.HttpLibResult;
import com.solnolio.httplib.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views, adapters and step state are fields because the handler, Http callbacks and EventBus
 * subscribers fill them later on the main thread.
 */
public class MainFragment extends BaseFragment {
            /**
             * Step dial. initData sets its maximum to 10000, and the step callback sets its value
             * to keepNumber each time the sensor reports.
             */
            private DialProgress dial_progress_bar;
            /**
             * Gold balance label. getUser() fills it at start, on login and when the tab is shown
             * again, and logout() resets it to "0".
             */
            public TextView left_jinbi;
            /**
             * Cash label. getUser() writes the user's cash into it, and logout() resets it to "0",
             * alongside left_jinbi.
             */
            public TextView right_jinbi;
            /**
             * 动态适配
             */
            public RecyclerView main_task_list;
            private MainRedPackAdapter mainRedPackAdapter;
            /**
             * Bottom task list. getDownloadTasks fills it with a new adapter on each load; logout
             * hides it and login shows it again.
             */
            public RecyclerView main_task_bottom_list;
            /**
             * Top image that initData animates with MainTopBoxAnimation.
             */
            private ImageView main_top_box;
            /**
             * Button that initData wraps in a ZoomAnimation with a 0.8f factor.
             */
            private ImageView main_receive_button;
            /**
             * Tapping this row opens TiXianMoneyActivity, but only after checkLogin passes.
             */
            public LinearLayout tixian_view_root;
            public RelativeLayout main_new_user_layout;
            /**
             * The four floating bubbles. Each gets an UpDownAnimation from its laid-out Y in
             * initView. Bubbles 1 and 2 play a video dialog and then call receiveBuoy with true or
             * false, bubble 3 calls refreshLeftBoxInfo, and bubble 4 claims step coins.
             */
            public RelativeLayout main_float_gold_1, main_float_gold_2, main_float_gold_3, main_float_gold_4;
            /**
             * Per-bubble title, amount and icon views. The step callback writes bubble 4's title
             * and amount, and clears them when there is nothing to claim.
             */
            public TextView main_float_gold_1_title, main_float_gold_2_title, main_float_gold_3_title, main_float_gold_4_title;
            public TextView main_float_gold_1_gold, main_float_gold_2_gold, main_float_gold_3_gold, main_float_gold_4_gold;
            public ImageView main_float_gold_1_icon, main_float_gold_2_icon, main_float_gold_3_icon, main_float_gold_4_icon;
            /**
             * Wrapper around the bottom task list; getDownloadTasks hides it when the server
             * returns null or an empty list.
             */
            public RelativeLayout bottom_root;
            /**
             * Shows the gold total from the red-packet response, set in getRedPacketList.
             */
            private TextView end_jinbi_view;
            /**
             * Header text built from "(" and the red-packet response name on each successful load.
             */
            private TextView tip_top_redpackage;
            /**
             * Tapping this opens RankListActivity, with today's keepNumber passed as the walk_num
             * extra.
             */
            private TextView today_rank_list;
            private TextView number1, number2, number3;
            /**
             * Holds the three step tiles that setKeepDataLayout inflates; tapping the row opens
             * StepRecordActivity.
             */
            private LinearLayout keep_data_layout;
            /**
             * Created in initData with this fragment. Bubble, gift and step-coin claims go through
             * it, and bubble 1 reads its buoyData.
             */
            private MainFragmentHttp mainFragmentHttp;
            /**
             * Red-packet area, made visible once getRedPacketList succeeds.
             */
            public LinearLayout red_pack_root;
            public TextView new_people_gift_time_text;
            public RecyclerView new_people_gift_list;
            /**
             * Must be assigned before createNewPeopleGiftAdapterListener is called, because that
             * method sets the click listener on it directly.
             */
            public NewPeopleGiftAdapter newPeopleGiftAdapter;
            /**
             * Replaced by the server list on each successful getRedPacketList, then passed to
             * refreshDate.
             */
            List<RedPackBean.ListBean> list_red_package = new ArrayList<>();
            /**
             * Today's steps: the sensor total minus the stored baseline. It stays 0 until the
             * first step callback runs, and it is sent as a string to RankListActivity and
             * receiveKeepGold.
             */
            public int keepNumber = 0;
            /**
             * The step sensor listener, started once the step permissions are granted and
             * stopped when the fragment is destroyed.
             */
            private KeepManger keepManger;
            private RecyclerView red_pack_list;
            public String dialog_amount = "0";

            /**
             * What codes for mHandler. requestKeepPermission asks for the step permissions, and
             * showAgreementDialog shows the agreement before that request.
             */
            private static final int requestKeepPermission = 0;
            private static final int showAgreementDialog = 1;

            @Override
            protected int getLayout() {
                        // Layout inflated by BaseFragment, whose ids initView looks up.
                        return R.layout.fragment_main;
            }

            /**
             * Bound to the main looper, so both cases run on the UI thread whoever sends the
             * message. Within this class, the permission request is only queued from the agreement
             * case, either after the user accepts or when the flag shows the agreement was
             * accepted before.
             */
            public Handler mHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message message) {
                                    // Cases are message codes; any other value reaches default and
                                    // is ignored.
                                    switch (message.what) {
                                                case requestKeepPermission:
                                                            PermissionRequestBuilder builder = new PermissionRequestBuilder(getActivity());
                                                            // ACTIVITY_RECOGNITION is a runtime permission from
                                                            // Android 10 (Q) on. Below Q only BODY_SENSORS is
                                                            // requested, which is why the grant count checked in
                                                            // success() is 2 or 1.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                        builder.addPermission(Manifest.permission.ACTIVITY_RECOGNITION);
                                                            }
                                                            builder.addPermission(Manifest.permission.BODY_SENSORS);
                                                            // The callback object is created for this request
                                                            // only, so its grantedCount starts at 0 on every
                                                            // request.
                                                            builder.request(new PermissionRequestBuilder.Call() {

                                                                        // Counts granted permissions for this one request. A
                                                                        // refusal calls refuse() or refuseForever(), which
                                                                        // do nothing, so the count never reaches the number
                                                                        // asked for and the step service is not started.
                                                                        private int grantedCount = 0;

                                                                        /**
                                                                         * 运动传感器权限获得时回调
                                                                         */
                                                                        @SuppressLint("SetTextI18n")
                                                                        @Override
                                                                        public void success(@NonNull Permission permission) {
                                                                                    // KeepManger starts once every permission asked for
                                                                                    // has succeeded: two from Q on, one below it.
                                                                                    grantedCount++;
                                                                                    //全部权限都获取成功后，初始化运动服务数据
                                                                                    if (grantedCount == (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 2 : 1)) {
                                                                                                // Built only after the last needed grant. init
                                                                                                // receives the sensor's running total and keeps four
                                                                                                // SPUtil entries: spSaveStartKeepNumber as the
                                                                                                // baseline, spSaveLastKeepNumber as the previous
                                                                                                // total, spSaveUserTodayStartKeepNumberTime as the
                                                                                                // baseline's day, and
                                                                                                // spSaveUserTodayKeepReceiveNumber as the steps
                                                                                                // already claimed, stored as a string.
                                                                                                keepManger = new KeepManger(Super.getContext(), new KeepManger.OnInitListener() {
                                                                                                            @SuppressLint("SetTextI18n")
                                                                                                            @Override
                                                                                                            public void init(int sensorTotal) {
                                                                                                                        // On the first reading ever, the current total
                                                                                                                        // becomes the baseline and the claimed count starts
                                                                                                                        // at "0", so steps taken before install do not
                                                                                                                        // count.
                                                                                                                        if (SPUtil.getBoolean("spSaveIsFirstReaderKeepNumber", true)) {
                                                                                                                                    SPUtil.put("spSaveStartKeepNumber", sensorTotal);
                                                                                                                                    SPUtil.put("spSaveIsFirstReaderKeepNumber", false);
                                                                                                                                    SPUtil.put("spSaveUserTodayKeepReceiveNumber", "0");
                                                                                                                        }
                                                                                                                        // After a reboot the sensor total starts again below
                                                                                                                        // the last one it gave: the baseline moves back by
                                                                                                                        // that last total, so today's count goes on from it.
                                                                                                                        int lastKeepNumber = SPUtil.getInt("spSaveLastKeepNumber", sensorTotal);
                                                                                                                        // Example: baseline 1000 and last total 5000, then a
                                                                                                                        // reboot reports 200. The baseline becomes 1000 -
                                                                                                                        // 5000 = -4000, and keepNumber becomes 200 - (-4000)
                                                                                                                        // = 4200, which is the 4000 steps before the reboot
                                                                                                                        // plus 200 after it. On the first reading the
                                                                                                                        // default equals sensorTotal, so nothing moves.
                                                                                                                        if (sensorTotal < lastKeepNumber) {
                                                                                                                                    SPUtil.put("spSaveStartKeepNumber", SPUtil.getInt("spSaveStartKeepNumber", 0) - lastKeepNumber);
                                                                                                                        }
                                                                                                                        // Saved only after the comparison above; saving it
                                                                                                                        // first would hide the drop that marks a reboot.
                                                                                                                        SPUtil.put("spSaveLastKeepNumber", sensorTotal);
                                                                                                                        // Today's date as yyyy-MM-dd in the device locale,
                                                                                                                        // compared with the day stored with the baseline.
                                                                                                                        Date date = new Date(System.currentTimeMillis());
                                                                                                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                                                                                                        String todayDate = simpleDateFormat.format(date);
                                                                                                                        // Runs after the reboot adjustment. On a new day,
                                                                                                                        // the baseline becomes the current total and the
                                                                                                                        // claimed count resets to "0", so the count starts
                                                                                                                        // from the first reading of the day. Example: total
                                                                                                                        // 8000 on the first reading today gives baseline
                                                                                                                        // 8000 and keepNumber 0. The empty default never
                                                                                                                        // matches a date, so the first run also lands here.
                                                                                                                        if (!SPUtil.getString("spSaveUserTodayStartKeepNumberTime", "").equals(todayDate)) {
                                                                                                                                    SPUtil.put("spSaveStartKeepNumber", sensorTotal);
                                                                                                                                    SPUtil.put("spSaveUserTodayStartKeepNumberTime", todayDate);
                                                                                                                                    SPUtil.put("spSaveUserTodayKeepReceiveNumber", "0");
                                                                                                                        }
                                                                                                                        // Example: baseline 3000 and total 5500 give
                                                                                                                        // keepNumber 2500.
                                                                                                                        keepNumber = sensorTotal - SPUtil.getInt("spSaveStartKeepNumber", 0);
                                                                                                                        // Shown against the 10000 maximum set in initData.
                                                                                                                        dial_progress_bar.setValue(keepNumber);
                                                                                                                        int keepToGoldMultiple = 0;
                                                                                                                        int receiveKeepNumber = 0;
                                                                                                                        // If either parse throws, both values keep the 0
                                                                                                                        // they were given above. The config multiple is a
                                                                                                                        // string, and the claimed count is stored as a
                                                                                                                        // string. A multiple of 0 gives no coins.
                                                                                                                        try {
                                                                                                                                    // The config value is how many steps make one coin.
                                                                                                                                    keepToGoldMultiple = Integer.parseInt(Constance.buildConfig.keepToGoldMultiple);
                                                                                                                                    receiveKeepNumber = Integer.parseInt(SPUtil.getString("spSaveUserTodayKeepReceiveNumber", "0"));
                                                                                                                        } catch (Exception e) {}
                                                                                                                        // Steps not yet claimed today. Example: keepNumber
                                                                                                                        // 2550 and claimed "500" give 2050.
                                                                                                                        final int useKeepNumber = keepNumber - receiveKeepNumber;
                                                                                                                        // Integer division drops the remainder. Example:
                                                                                                                        // 2050 steps with a multiple of 100 give 20 coins,
                                                                                                                        // and 50 steps carry over. A zero or negative
                                                                                                                        // unclaimed count gives at most 0 coins, so the
                                                                                                                        // bubble is hidden.
                                                                                                                        final int keepGold = keepToGoldMultiple > 0 ? useKeepNumber / keepToGoldMultiple : 0;
                                                                                                                        LogUtils.ee("receiveKeepNumber:" + receiveKeepNumber + "\tkeepNumber:" + keepNumber);
                                                                                                                        // Bubble 4 is visible only when at least one coin
                                                                                                                        // can be claimed, and its title and amount are
                                                                                                                        // cleared when hidden, so a tap can only start a
                                                                                                                        // claim while there is something to claim.
                                                                                                                        if (keepGold > 0) {
                                                                                                                                    main_float_gold_4.setVisibility(View.VISIBLE);
                                                                                                                                    main_float_gold_4_gold.setText(keepGold + " ");
                                                                                                                                    main_float_gold_4_title.setText("步数金币");
                                                                                                                        } else {
                                                                                                                                    main_float_gold_4.setVisibility(View.GONE);
                                                                                                                                    main_float_gold_4_gold.setText("");
                                                                                                                                    main_float_gold_4_title.setText("");
                                                                                                                        }
                                                                                                            }
                                                                                                });
                                                                                                // Sensor reporting begins here; onDestroy stops it
                                                                                                // through the same field.
                                                                                                keepManger.start();
                                                                                    }
                                                                        }

                                                                        @Override
                                                                        public void refuse(@NonNull Permission permission) {
                                                                        }

                                                                        @Override
                                                                        public void refuseForever(@NonNull Permission permission) {
                                                                        }
                                                            });
                                                            break;
                                                //协议弹窗
                                                case showAgreementDialog:
                                                            // This flag is set only after the user accepts, so
                                                            // the agreement shows again on each start until
                                                            // accepted.
                                                            if (!SPUtil.getBoolean("spSaveIsClickAgreementDialog", false)) {
                                                                        //没点开过协议，弹出协议弹窗
                                                                        new AgreementDialog(getActivity(), result -> {
                                                                                    // Accepting queues the permission request 500 ms
                                                                                    // later and saves the flag, so later starts skip the
                                                                                    // dialog.
                                                                                    if (result.equals("yes")) {
                                                                                                mHandler.sendEmptyMessageDelayed(requestKeepPermission, 500);
                                                                                                SPUtil.put("spSaveIsClickAgreementDialog", true);
                                                                                    } else if (result.equals("no")) {
                                                                                                // Declining closes the host activity. The null check
                                                                                                // covers a callback that arrives after the fragment
                                                                                                // has left its activity. Results other than "yes"
                                                                                                // and "no" do nothing.
                                                                                                if (getActivity() != null)
                                                                                                            getActivity().finish();
                                                                                    }
                                                                        }).show();
                                                            } else {
                                                                        //点开过协议，直接走计步
                                                                        mHandler.sendEmptyMessageDelayed(requestKeepPermission, 500);
                                                            }
                                                            break;
                                                // Only the two codes above are handled.
                                                default:
                                                            break;
                                    }
                        }
            };

            /**
             * Binds every view the class uses, starts the bubble animations and builds the three
             * parallel lists that map red-packet slot index 0 to 5 to its views.
             */
            @Override
            protected void initView() {
                        dial_progress_bar = (DialProgress) findViewById(R.id.dial_progress_bar);
                        right_jinbi = (TextView) findViewById(R.id.right_jinbi);
                        left_jinbi = (TextView) findViewById(R.id.left_jinbi);
                        tip_top_redpackage = (TextView) findViewById(R.id.tip_top_redpackage);
                        end_jinbi_view = (TextView) findViewById(R.id.end_jinbi_view);
                        main_receive_button = (ImageView) findViewById(R.id.main_receive_button);
                        main_top_box = (ImageView) findViewById(R.id.main_top_box);
                        tixian_view_root = (LinearLayout) findViewById(R.id.tixian_view_root);
                        main_new_user_layout = (RelativeLayout) findViewById(R.id.main_new_user_layout);
                        main_task_list = (RecyclerView) findViewById(R.id.main_task_list);
                        bottom_root = (RelativeLayout) findViewById(R.id.bottom_root);
                        main_task_bottom_list = (RecyclerView) findViewById(R.id.main_task_bottom_list);
                        today_rank_list = (TextView) findViewById(R.id.today_rank_list);
                        new_people_gift_time_text = (TextView) findViewById(R.id.new_people_gift_time_text);
                        new_people_gift_list = (RecyclerView) findViewById(R.id.new_people_gift_list);
                        //main float
                        main_float_gold_1_gold = (TextView) findViewById(R.id.main_float_gold_1_gold);
                        main_float_gold_2_gold = (TextView) findViewById(R.id.main_float_gold_2_gold);
                        main_float_gold_3_gold = (TextView) findViewById(R.id.main_float_gold_3_gold);
                        main_float_gold_4_gold = (TextView) findViewById(R.id.main_float_gold_4_gold);
                        main_float_gold_1_title = (TextView) findViewById(R.id.main_float_gold_1_title);
                        main_float_gold_2_title = (TextView) findViewById(R.id.main_float_gold_2_title);
                        main_float_gold_3_title = (TextView) findViewById(R.id.main_float_gold_3_title);
                        main_float_gold_4_title = (TextView) findViewById(R.id.main_float_gold_4_title);
                        main_float_gold_1_icon = (ImageView) findViewById(R.id.main_float_gold_1_icon);
                        main_float_gold_2_icon = (ImageView) findViewById(R.id.main_float_gold_2_icon);
                        main_float_gold_3_icon = (ImageView) findViewById(R.id.main_float_gold_3_icon);
                        main_float_gold_4_icon = (ImageView) findViewById(R.id.main_float_gold_4_icon);
                        red_pack_root = (LinearLayout) findViewById(R.id.red_pack_root);
                        main_float_gold_1 = (RelativeLayout) findViewById(R.id.main_float_gold_1);
                        // The animation start is posted so it runs after layout; before layout,
                        // getY() would still be 0. The duration is 1500 to 2299 ms, because
                        // nextInt(800) gives 0 to 799, which gives each bubble its own pace.
                        main_float_gold_1.post(new Runnable() {
                                    @Override
                                    public void run() {
                                                new UpDownAnimation(main_float_gold_1, new Random().nextInt(800) + 1500, (int) main_float_gold_1.getY(), false).start();
                                    }
                        });
                        main_float_gold_2 = (RelativeLayout) findViewById(R.id.main_float_gold_2);
                        main_float_gold_2.post(new Runnable() {
                                    @Override
                                    public void run() {
                                                new UpDownAnimation(main_float_gold_2, new Random().nextInt(800) + 1500, (int) main_float_gold_2.getY(), false).start();
                                    }
                        });
                        main_float_gold_3 = (RelativeLayout) findViewById(R.id.main_float_gold_3);
                        main_float_gold_3.post(new Runnable() {
                                    @Override
                                    public void run() {
                                                // Bubbles 3 and 4 pass true as the last argument,
                                                // and bubbles 1 and 2 pass false.
                                                new UpDownAnimation(main_float_gold_3, new Random().nextInt(800) + 1500, (int) main_float_gold_3.getY(), true).start();
                                    }
                        });
                        main_float_gold_4 = (RelativeLayout) findViewById(R.id.main_float_gold_4);
                        main_float_gold_4.post(new Runnable() {
                                    @Override
                                    public void run() {
                                                new UpDownAnimation(main_float_gold_4, new Random().nextInt(800) + 1500, (int) main_float_gold_4.getY(), true).start();
                                    }
                        });
                        //初始化计步显示
                        keep_data_layout = (LinearLayout) findViewById(R.id.keep_data_layout);
                        // Needs keep_data_layout bound on the line above, because it adds the
                        // tiles to it.
                        setKeepDataLayout();

                        //init red pack
                        View red_pack_root_root_001 = findViewById(R.id.red_pack_root_root_001);
                        ImageView back_img_1 = (ImageView) red_pack_root_root_001.findViewById(R.id.back_img);
                        TextView time_text_1 = (TextView) red_pack_root_root_001.findViewById(R.id.time_text);
                        TextView gold_number_text_1 = (TextView) red_pack_root_root_001.findViewById(R.id.gold_number_text);
                        back_img_1.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        View red_pack_root_root_002 = findViewById(R.id.red_pack_root_root_002);
                        ImageView back_img_2 = (ImageView) red_pack_root_root_002.findViewById(R.id.back_img);
                        TextView time_text_2 = (TextView) red_pack_root_root_002.findViewById(R.id.time_text);
                        TextView gold_number_text_2 = (TextView) red_pack_root_root_002.findViewById(R.id.gold_number_text);
                        back_img_2.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        View red_pack_root_root_003 = findViewById(R.id.red_pack_root_root_003);
                        ImageView back_img_3 = (ImageView) red_pack_root_root_003.findViewById(R.id.back_img);
                        TextView time_text_3 = (TextView) red_pack_root_root_003.findViewById(R.id.time_text);
                        TextView gold_number_text_3 = (TextView) red_pack_root_root_003.findViewById(R.id.gold_number_text);
                        back_img_3.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        View red_pack_root_root_004 = findViewById(R.id.red_pack_root_root_004);
                        ImageView back_img_4 = (ImageView) red_pack_root_root_004.findViewById(R.id.back_img);
                        TextView time_text_4 = (TextView) red_pack_root_root_004.findViewById(R.id.time_text);
                        TextView gold_number_text_4 = (TextView) red_pack_root_root_004.findViewById(R.id.gold_number_text);
                        back_img_4.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        View red_pack_root_root_005 = findViewById(R.id.red_pack_root_root_005);
                        ImageView back_img_5 = (ImageView) red_pack_root_root_005.findViewById(R.id.back_img);
                        TextView time_text_5 = (TextView) red_pack_root_root_005.findViewById(R.id.time_text);
                        TextView gold_number_text_5 = (TextView) red_pack_root_root_005.findViewById(R.id.gold_number_text);
                        back_img_5.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        View red_pack_root_root_006 = findViewById(R.id.red_pack_root_root_006);
                        ImageView back_img_6 = (ImageView) red_pack_root_root_006.findViewById(R.id.back_img);
                        TextView time_text_6 = (TextView) red_pack_root_root_006.findViewById(R.id.time_text);
                        TextView gold_number_text_6 = (TextView) red_pack_root_root_006.findViewById(R.id.gold_number_text);
                        back_img_6.setBackground(getContext().getDrawable(R.mipmap.main_red_pack_state_1));

                        // The three lists must stay in the same order. refreshDate uses server
                        // list position i to pick slot i in all three.
                        red_img_bg_list.add(back_img_1);
                        red_img_bg_list.add(back_img_2);
                        red_img_bg_list.add(back_img_3);
                        red_img_bg_list.add(back_img_4);
                        red_img_bg_list.add(back_img_5);
                        red_img_bg_list.add(back_img_6);

                        red_time_list.add(time_text_1);
                        red_time_list.add(time_text_2);
                        red_time_list.add(time_text_3);
                        red_time_list.add(time_text_4);
                        red_time_list.add(time_text_5);
                        red_time_list.add(time_text_6);

                        red_gold_list.add(gold_number_text_1);
                        red_gold_list.add(gold_number_text_2);
                        red_gold_list.add(gold_number_text_3);
                        red_gold_list.add(gold_number_text_4);
                        red_gold_list.add(gold_number_text_5);
                        red_gold_list.add(gold_number_text_6);

            }

            /**
             * Loads everything the tab shows. The agreement and step flow starts 500 ms later
             * through mHandler, so the first layout is not held up by the dialog.
             */
            @Override
            protected void initData() {
                        mainFragmentHttp = new MainFragmentHttp(MainFragment.this);
                        // The dial runs from 0 to 10000 steps.
                        dial_progress_bar.setMaxValue(10000);
                        new MainTopBoxAnimation(main_top_box).start();
                        new ZoomAnimation(0.8f, main_receive_button);
                        //获取用户信息（首页启动时直接显示，onHiddenChanged 不会触发）
                        if (AppConfig.APP_LOGIN()) {
                                    getUser();
                        }
                        //获取新人礼包数据
                        mainFragmentHttp.updateNewPeopleGiftData();
                        //获取状态栏四个浮标的数据
                        mainFragmentHttp.getBuoyData();
                        //处理计步部分内容
                        mHandler.sendEmptyMessageDelayed(showAgreementDialog, 500);
                        //get card
                        byHomeCardList();
                        //get red package list
                        getRedPacketList();

            }

            /**
             * Every listener that grants or shows personal data calls checkLogin first; a failed
             * check opens LoginActivity and the tap ends there.
             */
            @Override
            protected void setListener() {
                        //提现点击
                        tixian_view_root.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                                if (!checkLogin()) return;
                                                startActivity(new Intent(getActivity(), TiXianMoneyActivity.class));
                                    }
                        });

                        main_receive_button.setOnClickListener(v -> {
                                    Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
                                                @Override
                                                public void success(UserInfo userInfo) {
                                                }

                                                @Override
                                                public void over() {
                                                }

                                                @Override
                                                public void success() {
                                                }
                                    });
                        });
                        //宝箱点击
                        main_top_box.setOnClickListener(v -> {
                        });

                        // keepNumber is still 0 if the step callback has not run yet.
                        today_rank_list.setOnClickListener(v -> {
                                    if (!checkLogin()) return;
                                    Intent intent = new Intent(getActivity(), RankListActivity.class);
                                    intent.putExtra("walk_num", keepNumber + "");
                                    startActivity(intent);
                        });
                        //左上
                        main_float_gold_1.setOnClickListener(v -> {
                                    if (!checkLogin()) return;
                                    // Bubble 1 needs buoyData from getBuoyData; until that
                                    // arrives, taps are ignored.
                                    if (mainFragmentHttp.buoyData == null) return;
                                    GoldVideoDialog goldVideoDialog = new GoldVideoDialog(getActivity(), new GoldVideoDialog.VideoPlayOverListener() {
                                                @Override
                                                public void videoPlayOver(String tag) {
                                                            // Only the "videoPlayOver" tag starts the claim; any
                                                            // other tag from the dialog leaves the bubble
                                                            // unclaimed.
                                                            if (tag.equals("videoPlayOver")) {
                                                                        //左上
                                                                        mainFragmentHttp.receiveBuoy(true);
                                                            }
                                                }
                                    });
                                    goldVideoDialog.show();
                        });
                        //顶部
                        main_float_gold_2.setOnClickListener(v -> {
                                    if (!checkLogin()) return;
                                    GoldVideoDialog goldVideoDialog = new GoldVideoDialog(getActivity(), new GoldVideoDialog.VideoPlayOverListener() {
                                                @Override
                                                public void videoPlayOver(String tag) {
                                                            // Same tag check as bubble 1, but receiveBuoy gets
                                                            // false here instead of true.
                                                            if (tag.equals("videoPlayOver")) {
                                                                        //顶部
                                                                        mainFragmentHttp.receiveBuoy(false);
                                                            }
                                                }
                                    });
                                    goldVideoDialog.show();
                        });
                        //左下
                        main_float_gold_3.setOnClickListener(v -> {
                                    if (!checkLogin()) return;
                                    // Bubble 3 plays no video and passes the tap straight to
                                    // MainFragmentHttp.
                                    mainFragmentHttp.refreshLeftBoxInfo();
                        });
                        main_float_gold_4.setOnClickListener(v -> {
                                    if (!checkLogin()) return;
                                    GoldVideoDialog goldVideoDialog = new GoldVideoDialog(getActivity(), new GoldVideoDialog.VideoPlayOverListener() {
                                                @Override
                                                public void videoPlayOver(String tag) {
                                                            if (tag.equals("videoPlayOver")) {
                                                                        // Sends the count as it is when the video ends. The
                                                                        // server-side result is handled in MainFragmentHttp,
                                                                        // and the bubble is recalculated the next time the
                                                                        // sensor reports.
                                                                        mainFragmentHttp.receiveKeepGold(keepNumber + "");
                                                            }
                                                }
                                    });
                                    goldVideoDialog.show();
                        });
            }

            @Override
            public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
                        super.onViewCreated(view, savedInstanceState);
                        // Registered while the views exist, so the @Subscribe methods below also
                        // get login and logout events posted while another screen is in front.
                        EventBus.getDefault().register(this);
            }

            @Override
            public void onDestroyView() {
                        super.onDestroyView();
                        // Must pair with the register in onViewCreated. Registering twice would
                        // make EventBus throw.
                        EventBus.getDefault().unregister(this);
            }

            /**
             * 新人礼包列表item的点击事件
             */
            public void createNewPeopleGiftAdapterListener() {
                        // The item is read from the adapter's current data by position. Status "0"
                        // is claimable: type "0" claims at once, and any other type claims from
                        // the GoldVideoDialog callback. Status "1" shows an already-claimed toast,
                        // and any other status shows a not-yet-time toast.
                        newPeopleGiftAdapter.setOnItemClickListener((adapter, view, position) -> {
                                    NewPeopleGiftData.ListBean listBean = (NewPeopleGiftData.ListBean) adapter.getData().get(position);
                                    if (!checkLogin()) return;
                                    if (listBean.getStatus().equals("0")) {
                                                if (listBean.getType().equals("0")) {
                                                            mainFragmentHttp.receiveNewPeopleGift(listBean.getId());
                                                } else {
                                                            GoldVideoDialog goldVideoDialog = new GoldVideoDialog(getActivity(), tag -> mainFragmentHttp.receiveNewPeopleGift(listBean.getId()));
                                                            goldVideoDialog.show();
                                                }
                                    } else if (listBean.getStatus().equals("1")) {
                                                Toast.makeText(getContext(), "已领取", Toast.LENGTH_SHORT).show();
                                    } else {
                                                Toast.makeText(getContext(), "时间未到", Toast.LENGTH_SHORT).show();
                                    }
                        });
            }

            /**
             * Builds three equal-width tiles from one item layout. Each tile gets a label, an
             * icon, a unit and a starting number of 100, 200 or 300.
             */
            @SuppressLint("SetTextI18n")
            private void setKeepDataLayout() {
                        LinearLayout item_01 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.keep_data_item_layout, null);
                        keep_data_layout.addView(item_01);
                        // Inflated with a null parent, so the tile has no LayoutParams until
                        // addView supplies LinearLayout defaults. That is why the cast and the
                        // width 0, weight 1 change come after addView. Equal weights split the row
                        // into thirds.
                        LinearLayout.LayoutParams item_layoutParams1 = (LinearLayout.LayoutParams) item_01.getLayoutParams();
                        item_layoutParams1.width = 0;
                        item_layoutParams1.weight = 1;
                        item_01.setLayoutParams(item_layoutParams1);
                        number1 = (TextView) item_01.findViewById(R.id.number);
                        number1.setText("100");
                        ((TextView) item_01.findViewById(R.id.content)).setText("步行里程");
                        ((ImageView) item_01.findViewById(R.id.icon)).setImageResource(R.mipmap.keep_data_item_icon_1);
                        ((TextView) item_01.findViewById(R.id.dw)).setText("km");

                        LinearLayout item_02 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.keep_data_item_layout, null);
                        keep_data_layout.addView(item_02);
                        LinearLayout.LayoutParams item_layoutParams2 = (LinearLayout.LayoutParams) item_02.getLayoutParams();
                        item_layoutParams2.width = 0;
                        item_layoutParams2.weight = 1;
                        item_02.setLayoutParams(item_layoutParams2);
                        number2 = (TextView) item_02.findViewById(R.id.number);
                        number2.setText("200");
                        ((TextView) item_02.findViewById(R.id.content)).setText("步行时间");
                        ((ImageView) item_02.findViewById(R.id.icon)).setImageResource(R.mipmap.keep_data_item_icon_2);
                        ((TextView) item_02.findViewById(R.id.dw)).setText("min");

                        LinearLayout item_03 = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.keep_data_item_layout, null);
                        keep_data_layout.addView(item_03);
                        LinearLayout.LayoutParams item_layoutParams3 = (LinearLayout.LayoutParams) item_03.getLayoutParams();
                        item_layoutParams3.width = 0;
                        item_layoutParams3.weight = 1;
                        item_03.setLayoutParams(item_layoutParams3);
                        number3 = (TextView) item_03.findViewById(R.id.number);
                        number3.setText("300");
                        ((TextView) item_03.findViewById(R.id.content)).setText("消耗脂肪");
                        ((ImageView) item_03.findViewById(R.id.icon)).setImageResource(R.mipmap.keep_data_item_icon_3);
                        ((TextView) item_03.findViewById(R.id.dw)).setText("cal");

                        // Tapping any part of the step row opens StepRecordActivity, with no login
                        // check.
                        keep_data_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                                startActivity(new Intent(getActivity(), StepRecordActivity.class));
                                    }
                        });
            }

            /**
             * 首页任务列表
             */
            public void byHomeCardList() {
                        // Each success builds a new adapter in a two-column grid. Item taps read
                        // the data list captured here, so positions match the list that was
                        // loaded.
                        Http.getInstance().byHomeCardList(new HttpLibResult<ArrayList<MainCardBean>>() {
                                    @Override
                                    public void success(ArrayList<MainCardBean> data) {
                                                MainCardAdapter mainCardAdapter = new MainCardAdapter(R.layout.item_main_card);
                                                main_task_list.setLayoutManager(new GridLayoutManager(getContext(), 2));
                                                main_task_list.setFocusable(false);
                                                //添加以下两行代码解决ScrollView嵌套RecyclerView 滑动不流畅
                                                main_task_list.setHasFixedSize(true);
                                                main_task_list.setNestedScrollingEnabled(false);
                                                main_task_list.setAdapter(mainCardAdapter);
                                                mainCardAdapter.setNewData(data);
                                                //点击事件
                                                mainCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                                        MainCardBean bean = data.get(position);
                                                                        // Only type "1" with the name turntable or invite
                                                                        // opens a screen in the shown code.
                                                                        String type = bean.getType();
                                                                        String name = bean.getName();
                                                                        //本地类型
                                                                        if (type.equals("1")) {
                                                                                    if (name.equals("turntable")) {
                                                                                                //转盘
                                                                                                startActivity(new Intent(getActivity(), ZhuanPanActivity.class));
                                                                                    } else if (name.equals("invite")) {
                                                                                                //好友
                                                                                                startActivity(new Intent(getActivity(), MyFriendActivity.class));
                                                                                    }
                                                                        } else if (type.equals("2")) {
                                                                                    //网络类型
                                                                                    if (name.equals("read")) {
                                                                                                //阅读

                                                                                    } else if (name.equals("mogu")) {
                                                                                                //蘑菇街


                                                                                    } else if (name.equals("games")) {
                                                                                                //游戏专区


                                                                                    }

                                                                        }
                                                            }
                                                });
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
             * 获取红包列表
             */
            public void getRedPacketList() {
                        // Called from initData, after a packet is opened, when a slot countdown
                        // ends and on a RefreshRedPackage event. Each success reloads the header,
                        // the gold total and all slots.
                        Http.getInstance().getRedPacketList(new HttpLibResult<RedPackBean>() {
                                    @Override
                                    public void success(RedPackBean data) {
                                                red_pack_root.setVisibility(View.VISIBLE);
                                                // The text begins with "(" and the name from the
                                                // response.
                                                tip_top_redpackage.setText("(" + data.getName() + "今日拆得");
                                                end_jinbi_view.setText(data.getGold() + "");
                                                list_red_package = data.getList();
                                                //刷新数据
                                                refreshDate(list_red_package);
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
             * Slot views in slot order, filled once in initView, so index i in each list is the
             * same slot.
             */
            ArrayList<ImageView> red_img_bg_list = new ArrayList<>();
            ArrayList<TextView> red_time_list = new ArrayList<>();
            ArrayList<TextView> red_gold_list = new ArrayList<>();

            /**
             * Redraws one slot per server item by index. Status "0" shows the openable image, "1"
             * shows the opened image with a countdown and an amount, and "-1" shows the third
             * image; any other status leaves the slot's image and text as they were. The click
             * listener is replaced on each redraw.
             */
            public void refreshDate(List<RedPackBean.ListBean> list) {
                        for (int i = 0; i < list.size(); i++) {
                                    RedPackBean.ListBean listBean = list.get(i);

                                    ImageView backImg = red_img_bg_list.get(i);
                                    TextView time_textview = red_time_list.get(i);
                                    TextView gold_textview = red_gold_list.get(i);

                                    String status = listBean.getStatus();
                                    if (status.equals("0")) {
                                                backImg.setBackgroundResource(R.mipmap.main_red_pack_state_1);
                                                gold_textview.setText("");
                                                time_textview.setText("");
                                    } else if (status.equals("1")) {
                                                backImg.setBackgroundResource(R.mipmap.main_red_pack_state_2);
                                                //put time
                                                timerCount(listBean.getBegin_time() + "000", time_textview);
                                                gold_textview.setText(listBean.getAmount() + "");
                                    } else if (status.equals("-1")) {
                                                backImg.setBackgroundResource(R.mipmap.main_red_pack_state_3);
                                                gold_textview.setText("");
                                                time_textview.setText("");
                                    }


                                    //点击
                                    backImg.setOnClickListener(new View.OnClickListener() {
                                                // Status is the value captured when refreshDate ran,
                                                // so a tap acts on the last loaded state until the
                                                // list reloads.
                                                @Override
                                                public void onClick(View v) {
                                                            if (!checkLogin()) return;
                                                            //判断是否是超级红包
                                                            int i = new Random().nextInt(10);
                                                            String type = "0";
                                                            i++;
                                                            if (AppConfig.RANDOMTAG > i) {
                                                                        type = "1";
                                                            } else {
                                                                        type = "0";
                                                            }

                                                            // Only an openable slot starts the open flow; taps
                                                            // on other states do nothing.
                                                            if (status.equals("0")) {
                                                                        //点击
                                                                        openRedPacket(type, listBean, gold_textview);
                                                            } else if (status.equals("1")) {

                                                            } else if (status.equals("-1")) {

                                                            }
                                                }
                                    });
                        }

            }

            /**
             * @param type 0普通 、1超级
             */
            public void openRedPacket(String type, RedPackBean.ListBean listBean, TextView gold_textview) {
                        //如果type是0，播视频，再调接口，如果type是1，弹出对话框，选择，然后播视频，再调接口
                        if (type.equals("0")) {
                                    //去广告
                                    commonMethod(type, listBean.getId(), gold_textview);
                        } else if (type.equals("1")) {
                                    //弹出对话框
                                    SuperJinBiTwoDialog superJinBiTwoDialog = new SuperJinBiTwoDialog(getActivity(), listBean.getAmount(), AppConfig.BIG_PACKAGE);
                                    // Both choices pass the same type and id. The left button
                                    // takes the video-then-open path, and the right button takes
                                    // the super path.
                                    superJinBiTwoDialog.setOnOkClick(new SuperJinBiTwoDialog.OnOkClick() {
                                                @Override
                                                public void onLeft() {
                                                            //去广告
                                                            commonMethod(type, listBean.getId(), gold_textview);
                                                }

                                                @Override
                                                public void onRight() {
                                                            //去广告
                                                            superMethod(type, listBean.getId(), gold_textview);
                                                }
                                    });
                                    superJinBiTwoDialog.show();
                        }
            }


            /**
             * Plays a rewarded video and opens the packet from the close callback. It sends "0" to
             * openRedPacket_once whatever type it was given.
             */
            public void commonMethod(String type, String id, TextView gold_number_text) {
                        ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
                                    @Override
                                    public void start(ATAdInfo adInfo) {
                                    }

                                    @Override
                                    public void click(ATAdInfo adInfo) {
                                    }

                                    @Override
                                    public void close(ATAdInfo adInfo) {
                                                //调接口
                                                openRedPacket_once("0", id, gold_number_text);
                                    }
                        });
            }

            /**
             * On success the slot shows the reward at once, the list reloads from the server and
             * JiangLiDialog shows the same reward.
             */
            public void openRedPacket_once(String type, String id, TextView gold_number_text) {
                        Http.getInstance().openRedPacket(type, id, new HttpLibResult<RewardBean>() {
                                    @Override
                                    public void success(RewardBean data) {
                                                // Set before the reload, so the amount appears
                                                // before getRedPacketList redraws the slot.
                                                gold_number_text.setText(data.getReward() + "");
                                                //刷新列表
                                                getRedPacketList();
                                                JiangLiDialog jiangLiDialog = new JiangLiDialog(getActivity(), data.getReward() + "");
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

            /**
             * Plays a rewarded video. On close, it continues only when AppConfig.click_index is
             * true, then offers the APK that ThreadMain holds in SuperJinBiDialog. Any exception
             * in that step is printed and ends the flow with no dialog.
             */
            public void superMethod(String type, String id, TextView gold_number_text) {
                        ADVideo.getInstance(getActivity()).show(getActivity(), new ADVideo.ADVideoCall() {
                                    @Override
                                    public void start(ATAdInfo adInfo) {
                                    }

                                    @Override
                                    public void click(ATAdInfo adInfo) {
                                                Log.i("adInfo111111", "click: " + adInfo);
                                    }

                                    @Override
                                    public void close(ATAdInfo adInfo) {
                                                try {
                                                            // When the flag is false, the user only sees a toast
                                                            // and no dialog opens.
                                                            if (!AppConfig.click_index) {
                                                                        Toast.makeText(getActivity(), "未点击视频", Toast.LENGTH_SHORT).show();
                                                                        return;
                                                            }

                                                            // May be null here; it is passed to SuperJinBiDialog
                                                            // as it is.
                                                            APKInfo apkInfo = ThreadMain.getInstance().getApkInfo();
                                                            Log.i("apkInfo=======", "close: " + apkInfo);
                                                            SuperJinBiDialog superJinBiDialog = new SuperJinBiDialog(getActivity(), apkInfo, AppConfig.BIG_PACKAGE);
                                                            superJinBiDialog.setOnOkClick(new SuperJinBiDialog.OnOkClick() {
                                                                        @Override
                                                                        public void okButton() {
                                                                                    // Read again when the button is tapped, since the
                                                                                    // download may have finished after the dialog
                                                                                    // opened. Null means nothing is ready yet, so the
                                                                                    // user gets a toast and nothing starts.
                                                                                    APKInfo apkInfo1 = ThreadMain.getInstance().getApkInfo();
                                                                                    if (apkInfo1 == null) {
                                                                                                Toast.makeText(getActivity(), "正在下载中～", Toast.LENGTH_SHORT).show();
                                                                                                return;
                                                                                    }
                                                                                    // No task bean is passed on this path, only the
                                                                                    // packet id, which goes into the StartTimer event.
                                                                                    startApp(apkInfo1.getAppPackage(), null, id);

                                                                        }
                                                            });
                                                            superJinBiDialog.show();
                                                } catch (Exception e) {
                                                            e.printStackTrace();
                                                            return;
                                                }
                                    }
                        });

            }

            /**
             * 获取任务列表
             */
            public void getDownloadTasks() {
                        // Called in the shown code only from the RefreshTask subscriber, and only
                        // when logged in. Each non-empty result builds a new vertical adapter, and
                        // an empty or null result hides the whole section.
                        Http.getInstance().getDownloadTasks(new HttpLibResult<ArrayList<OtherDownTaskBean>>() {
                                    @Override
                                    public void success(ArrayList<OtherDownTaskBean> apiBeans) {
                                                // Null and empty are treated alike, so the section
                                                // disappears instead of showing an empty list.
                                                if(apiBeans==null||apiBeans.size()==0){
                                                            bottom_root.setVisibility(View.GONE);
                                                }else{
                                                            main_task_bottom_list.setVisibility(View.VISIBLE);
                                                            bottom_root.setVisibility(View.VISIBLE);
                                                            MainBottomTaskAdapter mainBottomTaskAdapter = new MainBottomTaskAdapter(R.layout.item_other_task_down_bean_main, getActivity());
                                                            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                                                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                                            main_task_bottom_list.setLayoutManager(layoutManager);
                                                            main_task_bottom_list.setFocusable(false);
                                                            //添加以下两行代码解决ScrollView嵌套RecyclerView 滑动不流畅
                                                            main_task_bottom_list.setHasFixedSize(true);
                                                            main_task_bottom_list.setNestedScrollingEnabled(false);
                                                            main_task_bottom_list.setAdapter(mainBottomTaskAdapter);
                                                            mainBottomTaskAdapter.setNewData(apiBeans);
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
             * Login here means a non-empty spSaveAppToken, and the token itself is not checked.
             * With no token, LoginActivity is started when the fragment still has an activity, and
             * the method returns false either way.
             */
            public boolean checkLogin() {
                        if (SPUtil.getString("spSaveAppToken", "").equals("")) {
                                    //没登录
                                    if (getActivity() != null) {
                                                getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                    return false;
                        } else {
                                    return true;
                        }
            }

            @Override
            public void onDestroy() {
                        super.onDestroy();
                        // keepManger is null when the permissions were never all granted, so the
                        // check avoids stopping a listener that was never created.
                        if (keepManger != null) keepManger.stop();
            }

            /**
             * 登出消息监听
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void logout(LoginOutMessage loginOutMessage) {
                        // Only the list is hidden here; bottom_root keeps its visibility until the
                        // next getDownloadTasks result.
                        main_task_bottom_list.setVisibility(View.GONE);
                        left_jinbi.setText("0");
                        right_jinbi.setText("0");
            }

            /**
             * 登录消息监听
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void login(LoginMessage loginMessage) {
                        // Shows the bottom list again, starts ThreadMain's refresh and reloads the
                        // balances, so a login made on another screen shows when the user returns.
                        main_task_bottom_list.setVisibility(View.VISIBLE);
                        //登录成功，初始化定时器轮询
                        ThreadMain.getInstance().initRefresh();
                        //登录回来后获取用户信息
                        getUser();
            }

            /**
             * Skipped when logged out, so the task list is not requested without a login.
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetMessage(RefreshTask message) {
                        if (AppConfig.APP_LOGIN()) {
                                    //登录
                                    getDownloadTasks();
                        }
            }

            /**
             * 刷新红包列表数据
             */
            @Subscribe(threadMode = ThreadMode.MAIN)
            public void onGetMessage(RefreshRedPackage message) {
                        // Any poster of RefreshRedPackage gets the slots reloaded from the server.
                        getRedPacketList();

            }


            /**
             * 获取用户信息
             */
            public void getUser() {
                        // Writes gold into left_jinbi and cash into right_jinbi. Only the
                        // success-with-data callback changes the view.
                        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
                                    @Override
                                    public void success(UserInfo data) {
                                                left_jinbi.setText(data.getGold());
                                                right_jinbi.setText(data.getCash());
                                    }

                                    @Override
                                    public void over() {
                                    }

                                    @Override
                                    public void success() {
                                    }
                        });
            }

            //传递过来的是ms
            public void timerCount(String endTime, TextView view) {
                        // The label stays disabled while it counts and is enabled again in
                        // onFinish(). Each label keeps one timer in its tag, so a reload
                        // restarts that timer instead of adding another.
                        view.setEnabled(false);
                        // The tag ties one TimerUtils to each slot label, so repeated refreshDate
                        // calls for a slot reuse the same instance.
                        TimerUtils timerUtils = view.getTag() instanceof TimerUtils ? (TimerUtils) view.getTag() : new TimerUtils();
                        view.setTag(timerUtils);
                        timerUtils.start(endTime, new TimerUtils.OnCountDownCallBack() {
                                    @Override
                                    public void onProcess(int day, int hour, int minute, int second) {
                                                // Days are not shown; each part is zero-padded, e.g.
                                                // hour 5, minute 7 and second 9 show as 05:07:09.
                                                String shour = String.format("%02d", hour);
                                                String sminute = String.format("%02d", minute);
                                                String ssecond = String.format("%02d", second);
                                                view.setText(shour + ":" + sminute + ":" + ssecond);
                                    }

                                    @Override
                                    public void onFinish() {
                                                // The timer is released before the list reloads, and
                                                // the reload may start it again for that slot
                                                // through refreshDate.
                                                timerUtils.onDestroy();
                                                view.setEnabled(true);
                                                //重新刷新
                                                getRedPacketList();
                                    }
                        });
            }


            /**
             * When no launch intent exists, the package is not installed and the APK that
             * ThreadMain holds for it is installed instead. Otherwise the app is started and a
             * StartTimer event is posted.
             */
            public void startApp(String packageName, OtherDownTaskBean otherDownTaskBean, String id) {
                        //1、获取 PackageManager 对象
                        PackageManager packageManager = getActivity().getPackageManager();
                        //2、获取应用程序的启动的 Intent（描述应用程序的意图）
                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                        //未安装时返回null，走安装流程
                        if (intent == null) {//判断是否已安装
                                    ThreadMain.getInstance();
                                    // The APK path comes from ThreadMain, looked up by package
                                    // name.
                                    installApk(ThreadMain.byPackAgeNameToInfo(packageName).getPath());
                        } else {
                                    startActivity(intent);
                                    // Posted only after startActivity, with "1", 10, the task bean
                                    // (null from superMethod) and the packet id, so subscribers
                                    // learn which packet started the app.
                                    EventBus.getDefault().post(new StartTimer("1", 10, otherDownTaskBean, id));
                        }

            }

            protected void installApk(String url) {
                        File file = new File(url);
                        Uri uri;
                        Intent install = new Intent();
                        install.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(BaseApplication.context, BaseApplication.context.getPackageName() + ".fileprovider", file);
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                                    uri = Uri.fromFile(file);
                        }
                        // This MIME type makes the system installer handle the intent.
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.context.startActivity(install);
            }

            /**
             * Reloads the balances each time the tab is shown again while logged in. The first
             * display is covered by initData, because this callback does not run then.
             */
            @Override
            public void onHiddenChanged(boolean hidden) {
                        if (!hidden) {
                                    //打开
                                    if (AppConfig.APP_LOGIN()) {
                                                getUser();
                                    }
                        }
            }

}
