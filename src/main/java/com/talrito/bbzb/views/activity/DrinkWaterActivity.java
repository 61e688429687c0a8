/*
 * Runs a daily drinking-water screen: a row of cup rewards, a pager with one page per cup, two
 * scrolling comment lists and a drink button that claims the next undrunk cup for coins.
 * byWaterList loads the cups and either labels the button with the next cup or starts a countdown,
 * and the tap handler checks that text. An accepted tap posts a delayed message whose handler
 * calls createUserWater; its success reloads the list and shows a rewarded video whose start
 * offers a doubling dialog leading to rewardDouble, and whose close opens DrinkSuccessActivity
 * with the reward. typeMethod recolours the themed views and rebuilds the pager adapter for the
 * chosen theme.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.utils.TimerUtils;
import com.talrito.bbzb.views.dialog.DanMuDialog;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.talrito.bbzb.views.view.DanMuRecyclerView;
import com.talrito.bbzb.views.view.DanMuRecyclerView2;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class DrinkWaterActivity extends BaseActivity {
    ImageView img_water, drink_button_left, top_list_bg;
    GifImageView img_water_gif;
    DanMuRecyclerView danMulist;
    DanMuRecyclerView2 list_danmu_mine;
    TextView drink_button, danmu_total_num;
    RecyclerView list_top;

    LinearLayout botton_root_001, botton_root_002, botton_root_003, root_root_root;
    RelativeLayout danmu_root_view;
    ImageView shuibei_center_001, shuibei_center_002;
    ImageView select_icon_view;
    ImageView select_icon_view_2;
    ImageView select_icon_view_3;
    ViewPager viewpager;
    TextView top_title;
    /**
     * Stays true until the first successful list load, which alone builds the pager with data,
     * fills and starts both comment lists and sets the total count; later reloads only refresh the
     * top row, the button and the countdown.
     */
    public boolean isFirst = true;
    /**
     * Id of the cup being claimed, set on every tap that finds an undrunk cup, even one then
     * refused, and read by the delayed handler when it calls createUserWater.
     */
    public String id;
    WaterTopAdapter waterTopAdapter;
    DrinkPageAdapter drinkPageAdapter;
    /**
     * Page shown in the pager, kept by the page listener so typeMethod can return to it after
     * replacing the adapter.
     */
    public int currentPosition = 0;
    /**
     * True from a drink tap until its createUserWater request ends, so further taps claim nothing.
     */
    public boolean isDrinking = false;
    /**
     * Any message runs the claim for the current id; the drink tap sends one with a 1500 ms delay
     * so the gif plays first, and onDestroy drops a pending one. Built with no looper argument, it
     * handles messages on the looper of the thread that creates the activity.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            img_water.setVisibility(View.GONE);
            img_water_gif.setVisibility(View.VISIBLE);
            createUserWater(id);
        }
    };
    /**
     * Theme index set by typeMethod: 0, 1 and 2 pick the blue, green and red resource sets; it
     * also colours the pager on the first load and goes to the record screen as the "type" extra.
     */
    public int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_drinkwater;
    }

    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        img_water = findViewById(R.id.img_water);
        drink_button_left = findViewById(R.id.drink_button_left);
        top_list_bg = findViewById(R.id.top_list_bg);
        img_water_gif = findViewById(R.id.img_water_gif);
        danmu_root_view = findViewById(R.id.danmu_root_view);
        shuibei_center_001 = findViewById(R.id.shuibei_center_001);
        shuibei_center_002 = findViewById(R.id.shuibei_center_002);
        viewpager = findViewById(R.id.viewpager);
        top_title = findViewById(R.id.top_title);
        danmu_total_num = findViewById(R.id.danmu_total_num);
        drink_button = findViewById(R.id.drink_button);
        select_icon_view = findViewById(R.id.select_icon_view);
        select_icon_view_2 = findViewById(R.id.select_icon_view_2);
        select_icon_view_3 = findViewById(R.id.select_icon_view_3);
        root_root_root = findViewById(R.id.root_root_root);
        botton_root_001 = findViewById(R.id.botton_root_001);
        botton_root_002 = findViewById(R.id.botton_root_002);
        botton_root_003 = findViewById(R.id.botton_root_003);
        list_top = findViewById(R.id.list_top);
        // Eight columns match the eight pager pages and the adapter's special cell at position 7,
        // so a list of eight cups fills exactly one row.
        GridLayoutManager manager = new GridLayoutManager(this, 8);
        list_top.setLayoutManager(manager);
        waterTopAdapter = new WaterTopAdapter(R.layout.item_top_water);
        waterTopAdapter.refreshColor(0);
        list_top.setAdapter(waterTopAdapter);
        danMulist = findViewById(R.id.list);
        list_danmu_mine = findViewById(R.id.list_danmu_mine);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saved so typeMethod can restore this page after setAdapter.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Blue is the starting theme; water_list is still empty here, so the pages built now carry
        // only colours until the first load replaces the adapter.
        typeMethod(0);
        botton_root_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeMethod(0);
            }
        });
        botton_root_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeMethod(1);
            }
        });
        botton_root_003.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeMethod(2);
            }
        });
        danmu_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DanMuDialog dialog = new DanMuDialog(DrinkWaterActivity.this);
                dialog.setOnOkClick(new DanMuDialog.OnOkClick() {
                    @Override
                    public void okButton(WaterListBean.CommentBean commentBean) {
                        // The dialog's comment is appended only to the user's own list here; the
                        // total count text is not changed.
                        list_danmu_mine.addItemData(commentBean);
                    }
                }).show();
            }
        });
        drink_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 when the list has not loaded yet or no cup has status "0", so the tap does
                // nothing.
                int selected = getNumWater_0();
                if (selected == -1)
                    return;
                WaterListBean.ListBean listBean = water_list.get(selected);
                id = listBean.getId();
                listBean.getStatus();
                String s = drink_button.getText().toString();
                // While the countdown runs the button text starts with "等", so the button text
                // doubles as the cooldown flag; taps are ignored then and while a claim is pending.
                if (s.startsWith("等") || isDrinking) {
                    return;
                } else {
                    // The flag is set before the 1500 ms wait so taps during the wait and during
                    // the request are refused; createUserWater's over clears it.
                    isDrinking = true;
                    img_water.setVisibility(View.GONE);
                    img_water_gif.setVisibility(View.VISIBLE);
                    Message message = Message.obtain();
                    // The handler calls createUserWater with id as it stands when the message
                    // runs.
                    mHandler.sendMessageDelayed(message, 1500);
                }
            }
        });
        drink_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrinkWaterActivity.this, WateRecordActivity.class);
                // bean stays null until the first list load succeeds, so a tap before that sends a
                // null extra.
                intent.putExtra("bean", bean);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
        byWaterList();

    }

    /**
     * Applies theme 0, 1 or 2 to the background, the pager, the selection marks, the cup image and
     * gif, the button and both adapters; any other value changes only the stored type and then
     * resets the page. Each branch hides the gif and shows the still cup image only through its
     * background, not its visibility.
     */
    public void typeMethod(int type) {
        this.type = type;
        if (type == 0) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_blue);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_blue);
            select_icon_view.setVisibility(View.VISIBLE);
            select_icon_view_2.setVisibility(View.GONE);
            select_icon_view_3.setVisibility(View.GONE);
            img_water.setBackgroundResource(R.mipmap.blue_001);
            img_water_gif.setVisibility(View.GONE);
            img_water_gif.setBackgroundResource(R.mipmap.blue_002);
            drink_button.setBackgroundResource(R.mipmap.button_drink_blue);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_blue_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_blue_002);
            // DrinkPageAdapter.refreshColor only stores the type without notifying, so building a
            // new adapter is what makes the pages redraw in the new colours.
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(0);
            viewpager.setAdapter(drinkPageAdapter);
            waterTopAdapter.refreshColor(0);
            drink_button.setTextColor(Color.parseColor("#448ACA"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_blue);
        } else if (type == 1) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_freen);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_freen);
            select_icon_view.setVisibility(View.GONE);
            select_icon_view_2.setVisibility(View.VISIBLE);
            select_icon_view_3.setVisibility(View.GONE);
            img_water.setBackgroundResource(R.mipmap.green_001);
            img_water_gif.setVisibility(View.GONE);
            img_water_gif.setBackgroundResource(R.mipmap.green_002);
            drink_button.setBackgroundResource(R.mipmap.button_drink_green);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_green_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_green_002);
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(1);
            viewpager.setAdapter(drinkPageAdapter);
            waterTopAdapter.refreshColor(1);
            drink_button.setTextColor(Color.parseColor("#4A9289"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_green);
        } else if (type == 2) {
            root_root_root.setBackgroundResource(R.mipmap.zhuanpan_back_back_red);
            viewpager.setBackgroundResource(R.mipmap.water_vp_bg_red);
            select_icon_view.setVisibility(View.GONE);
            select_icon_view_2.setVisibility(View.GONE);
            select_icon_view_3.setVisibility(View.VISIBLE);
            img_water.setBackgroundResource(R.mipmap.red_001);
            img_water_gif.setVisibility(View.GONE);
            img_water_gif.setBackgroundResource(R.mipmap.red_002);
            drink_button.setBackgroundResource(R.mipmap.button_drink_red);
            shuibei_center_001.setBackgroundResource(R.mipmap.shuibei_red_001);
            shuibei_center_002.setBackgroundResource(R.mipmap.shuibei_red_002);
            drinkPageAdapter = new DrinkPageAdapter();
            drinkPageAdapter.refreshColor(2);
            viewpager.setAdapter(drinkPageAdapter);
            waterTopAdapter.refreshColor(2);
            drink_button.setTextColor(Color.parseColor("#84180C"));
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_red);
        }
        // Replacing the adapter starts the pager again at the first page, so the page saved by the
        // listener is restored here.
        viewpager.setCurrentItem(currentPosition);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * All comments from the first load, given to danMulist.
     */
    List<WaterListBean.CommentBean> commentList = new ArrayList<>();
    /**
     * Seeded with at most six comments from the first load and handed to list_danmu_mine.
     */
    List<WaterListBean.CommentBean> commentList_mine = new ArrayList<>();
    /**
     * Starts empty, so the cup lookups return -1 and the pager shows no cup text until the first
     * load replaces it.
     */
    List<WaterListBean.ListBean> water_list = new ArrayList<>();
    /**
     * Whole response of the last successful load, passed to the record screen.
     */
    public WaterListBean bean;

    /**
     * 获取喝水列表
     */
    public void byWaterList() {
        HttpLibResult<WaterListBean> http = new HttpLibResult<WaterListBean>() {
            @Override
            public void success(WaterListBean data) {
                // Each success replaces bean and water_list and hands the new list to the top row,
                // so the cup lookups and the top row follow the latest response.
                bean = data;
                water_list = data.getList();
                waterTopAdapter.setNewData(water_list);
                /**
                 * 如果时间为0的话   就就要显示第几杯水
                 */
                String next_time = data.getNext_time();
                Log.i("next_time", "success: " + next_time);
                if (next_time.equals("0")) {
                    /**
                     * 显示第几杯水
                     */
                    String numWater = getNumWater();
                    // "-1" means no cup has status "0", so the button shows the done label instead
                    // of a cup number.
                    if (numWater.equals("-1")) {
                        drink_button.setText("今日已喝完～");
                    } else {
                        drink_button.setText("喝第" + numWater + "杯水");
                    }
                } else {
                    /**
                     * 调用计时器
                     */
                    timerCount(next_time + "000");
                }
                if (isFirst) {
                    // The pager is rebuilt because the adapter set in initView was made while
                    // water_list was empty; this one reads the loaded cups.
                    drinkPageAdapter = new DrinkPageAdapter();
                    drinkPageAdapter.refreshColor(type);
                    viewpager.setAdapter(drinkPageAdapter);
                    commentList = data.getComment();
                    danMulist.setListData(commentList);
                    // Copies at most six comments, fewer if the response has fewer: with four
                    // comments, i runs 0 to 3.
                    for (int i = 0; i < 6 && i < commentList.size(); i++) {
                        WaterListBean.CommentBean commentBean = commentList.get(i);
                        commentList_mine.add(commentBean);
                    }
                    list_danmu_mine.setListData(commentList_mine);
                    // Both lists start only once, since this block runs only on the first success.
                    danMulist.start();
                    list_danmu_mine.start();
                    danmu_total_num.setText("累计弹幕" + data.getNum());
                    isFirst = false;
                }
            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        };
        Http.getInstance().byWaterList(http);
    }

    /**
     * 开始喝水领取金币
     */
    public void createUserWater(String id) {
        // On success the still cup image returns, the list reloads so the button moves to the next
        // cup or to a countdown, and a rewarded video is shown.
        HttpLibResult<RewardBean> http = new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean rewardBean) {
                img_water.setVisibility(View.VISIBLE);
                img_water_gif.setVisibility(View.GONE);
                byWaterList();
                // Video callbacks: start shows the doubling dialog with the claimed amount, close
                // opens the success screen with the same amount.
                ADVideo.getInstance(DrinkWaterActivity.this).show(DrinkWaterActivity.this, new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo atAdInfo) {
                        new DoubleJiangLiDialog(DrinkWaterActivity.this, rewardBean.getReward())
                                .setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }

                                    @Override
                                    public void onDouble() {
                                        // rewardDouble gets the same cup id that was just claimed.
                                        rewardDouble(id);
                                    }
                                }).show();
                    }

                    @Override
                    public void close(ATAdInfo atAdInfo) {
                        String reward = rewardBean.getReward();
                        Intent intent = new Intent(DrinkWaterActivity.this, DrinkSuccessActivity.class);
                        intent.putExtra("reward", reward);
                        startActivity(intent);
                    }

                    @Override
                    public void click(ATAdInfo atAdInfo) {

                    }
                });

            }

            @Override
            public void over() {
                // Clearing the flag lets the next tap claim again; while a countdown runs, the
                // button text still blocks taps.
                isDrinking = false;
            }

            @Override
            public void success() {

            }
        };
        Http.getInstance().createUserWater(id, http);
    }

    /**
     * Binds each cup of the top row: status "1" gets the *_no background and others the lit one;
     * the cell at position 7 shows a chest image with no text, the others show the amount. The
     * type field, set through refreshColor, picks the tip colour.
     */
    public static class WaterTopAdapter extends BaseQuickAdapter<WaterListBean.ListBean, BaseViewHolder> {
        public int type = 0;

        public WaterTopAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WaterListBean.ListBean item) {
            TextView text_top = helper.getView(R.id.text_top);
            TextView text_tip = helper.getView(R.id.text_tip);
            try {
                String status = item.getStatus();//0=可以喝   1=已经喝过了
                int layoutPosition = helper.getLayoutPosition();
                // Position 7 is the eighth cup, drawn as a chest without an amount; a null status
                // throws inside the try, the exception is printed and the rest of this cell's
                // binding is skipped.
                if (layoutPosition == 7) {
                    if (status.equals("1")) {
                        text_top.setBackgroundResource(R.mipmap.baoxiang_004_close_no_ligt);
                        text_tip.setTextColor(Color.parseColor("#666666"));
                    } else {
                        text_top.setBackgroundResource(R.mipmap.baoxiang_004_close_1_ligt);
                        text_tip.setTextColor(Color.parseColor("#D36C3E"));
                    }
                    text_top.setText("");
                } else {
                    if (item.getStatus().equals("1")) {
                        text_top.setBackgroundResource(R.mipmap.bg_item_jinbi_no);
                        text_tip.setTextColor(Color.parseColor("#666666"));
                    } else {
                        text_top.setBackgroundResource(R.mipmap.bg_item_jinbi);
                        text_tip.setTextColor(Color.parseColor("#D36C3E"));
                    }
                    text_top.setText("" + item.getAmount());
                }
                // For type 0, 1 or 2 this replaces the status-based tip colour set above, so the
                // tip shows the theme while the background image still shows the status.
                if (type == 0) {
                    text_tip.setTextColor(Color.parseColor("#0C446F"));
                } else if (type == 1) {
                    text_tip.setTextColor(Color.parseColor("#0C6F41"));
                } else if (type == 2) {
                    text_tip.setTextColor(Color.parseColor("#D36C3E"));

                }

                // Labels are 1-based: the cell at position 0 reads 第1杯.
                text_tip.setText("第" + (layoutPosition + 1) + "杯");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void refreshColor(int type) {
            this.type = type;
            // notifyDataSetChanged rebinds every cell, so the new tip colour shows at once.
            notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both danmu lists, the countdown and a pending drink message are stopped.
        danMulist.stop();
        list_danmu_mine.stop();
        timerUtils.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 当前第几杯
     */
    public String getNumWater() {
        // Returns the 1-based number of the first cup with status "0" as text, or "-1" when none
        // has it or the list is empty; statuses 1, 1, 0 give "3".
        for (int i = 0; i < water_list.size(); i++) {
            String status = water_list.get(i).getStatus();
            if (status.equals("0")) {
                return (i + 1) + "";
            }
        }
        return "-1";
    }

    public int getNumWater_0() {
        // Same search as getNumWater but returns the 0-based index as an int: statuses 1, 1, 0
        // give 2, the index the drink tap reads from water_list.
        for (int i = 0; i < water_list.size(); i++) {
            String status = water_list.get(i).getStatus();
            if (status.equals("0")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One timer shared by every countdown that timerCount starts; onFinish and the activity's
     * onDestroy both call its onDestroy.
     */
    TimerUtils timerUtils = new TimerUtils();

    /**
     * Each onProcess writes the remaining time into the button, and the "等" prefix it adds is what
     * makes drink taps return early.
     */
    public void timerCount(String time) {
        timerUtils.start(time, new TimerUtils.OnCountDownCallBack() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                // Each part is padded to two digits: 1 hour, 5 minutes, 9 seconds gives 01:05:09;
                // the day value is not shown.
                String hourNew = String.format("%02d", hour);
                String minuteNew = String.format("%02d", minute);
                String secondNew = String.format("%02d", second);
                String timer_format = hourNew + ":" + minuteNew + ":" + secondNew;
                drink_button.setText("等" + timer_format + "后再喝");
            }

            @Override
            public void onFinish() {
                /**
                 * 显示第几杯水
                 */
                String numWater = getNumWater();
                // When the countdown ends this sets the button from the current list, as the list
                // load does.
                if (numWater.equals("-1")) {
                    drink_button.setText("今日已喝完～");
                } else {
                    drink_button.setText("喝第" + numWater + "杯水");
                }
                // The timer is released once the label no longer starts with "等", so taps are
                // accepted again.
                timerUtils.onDestroy();
            }
        });
    }

    /**
     * Supplies eight pages, one per cup; each page is inflated fresh in instantiateItem with the
     * colours of type and the times and description of the cup at the same index.
     */
    public class DrinkPageAdapter extends PagerAdapter {
        public Context context;
        public int type = 0;


        @Override
        public int getCount() {
            // Fixed at eight whatever the list length; with fewer cups, get throws for the missing
            // positions inside the try, and those pages keep only their colours.
            return 8;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(DrinkWaterActivity.this).inflate(R.layout.item_drinkwater, container, false);
            TextView title_1 = view.findViewById(R.id.title_1);
            TextView title_timer = view.findViewById(R.id.title_timer);
            TextView text_bottom = view.findViewById(R.id.text_bottom);
            try {
                // Types 0 and 1 use the same text colour; type 2 uses its own.
                if (type == 0) {
                    //蓝色
                    title_1.setTextColor(Color.parseColor("#10455C"));
                    title_timer.setTextColor(Color.parseColor("#10455C"));
                    text_bottom.setTextColor(Color.parseColor("#10455C"));
                } else if (type == 1) {
                    //绿色
                    title_1.setTextColor(Color.parseColor("#10455C"));
                    title_timer.setTextColor(Color.parseColor("#10455C"));
                    text_bottom.setTextColor(Color.parseColor("#10455C"));
                } else if (type == 2) {
                    //红色
                    title_1.setTextColor(Color.parseColor("#84180C"));
                    title_timer.setTextColor(Color.parseColor("#84180C"));
                    text_bottom.setTextColor(Color.parseColor("#84180C"));
                }
                // water_list is empty until the first load, so pages made before it show the
                // layout's own text.
                if (water_list != null && water_list.size() != 0) {
                    WaterListBean.ListBean listBean = water_list.get(position);
                    String begin_time = listBean.getBegin_time();
                    String end_time = listBean.getEnd_time();
                    String description = listBean.getDescription();
                    // The page at position 0 is titled 第1杯水, matching the top row's 1-based
                    // labels.
                    title_1.setText("第" + (position + 1) + "杯水");
                    title_timer.setText(begin_time + "-" + end_time);
                    text_bottom.setText("" + description);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page is added to the container here because destroyItem removes this same view.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Only stores the type, with no notify; typeMethod and the first load call it on a new
         * adapter before setAdapter, so the pages are built with it.
         */
        public void refreshColor(int type) {
            this.type = type;
        }
    }

    /**
     * Asks for the doubled reward of the cup id, then shows another rewarded video whose start
     * shows the reward dialog with the returned amount and whose close opens the success screen
     * with it. Its over is empty, so isDrinking is left as createUserWater set it.
     */
    public void rewardDouble(String id) {
        HttpLibResult<RewardBean> http = new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean rewardBean) {
                ADVideo.getInstance(DrinkWaterActivity.this).show(DrinkWaterActivity.this, new ADVideo.ADVideoCall() {
                    @Override
                    public void start(ATAdInfo atAdInfo) {
                        new JiangLiDialog(DrinkWaterActivity.this, rewardBean.getReward()).setOnOkClick(new JiangLiDialog.OnOkClick() {
                            @Override
                            public void okButton() {

                            }
                        }).show();
                    }

                    @Override
                    public void close(ATAdInfo atAdInfo) {
                        Intent intent = new Intent(DrinkWaterActivity.this, DrinkSuccessActivity.class);
                        intent.putExtra("reward", rewardBean.getReward());
                        startActivity(intent);
                    }

                    @Override
                    public void click(ATAdInfo atAdInfo) {

                    }
                });
            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        };
        Http.getInstance().rewardDouble(id, http);
    }
}
