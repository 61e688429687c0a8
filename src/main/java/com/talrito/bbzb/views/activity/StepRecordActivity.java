/*
 * Shows a walking screen: a dial of steps counted since a stored start value, a row of three stat
 * tiles, and a seven-point history chart. initView starts a KeepManger. Its callback receives a
 * step number, subtracts the start value saved under "spSaveStartKeepNumber", shows the difference
 * on the dial and reports it to the server. Each successful report rebuilds the tiles. initData
 * fetches the step history and fills the chart, and onDestroy stops the KeepManger, which only
 * exists once initView has run.
 */
package com.talrito.bbzb.views.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.HistoryNumBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.keep.KeepManger;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.views.view.LineChartViewNoXy;
import com.littlejie.circleprogress.DialProgress;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class StepRecordActivity extends BaseActivity {

    RelativeLayout back_img;
    LineChartViewNoXy chartView;
    LinearLayout bottom_view;
    DialProgress dial_progress_bar;
    TextView number1,number2,number3;


    /**
     * Replaced by the server's list in getHistoryNum; this empty list is only used until then.
     */
    List<HistoryNumBean.ListBean> step_list = new ArrayList<>();
    /**
     * Fixed Y-axis labels, top to bottom, passed unchanged to the chart's setData.
     */
    private String[] yAisx = {
            "30000",
            "20000",
            "10000",
            "0",
    };
    ImageView top_list_bg;
    KeepManger keepManger;

    /**
     * Seven slots each, filled index by index from the history list; a slot with no matching entry
     * stays null.
     */
    private String[] yValues = new String[7];
    private String[] xAisx = new String[7];

    @Override
    protected int getLayout() {
        return R.layout.activity_step_record;
    }

    @Override
    protected void initView() {
        back_img = ((RelativeLayout) findViewById(R.id.back_img));
        chartView = findViewById(R.id.chartView);
        bottom_view = findViewById(R.id.bottom_view);
        dial_progress_bar = (DialProgress) findViewById(R.id.dial_progress_bar);


        {
            // The dial's full scale is 10000 steps, so a count of 2500 fills a quarter of it.
            dial_progress_bar.setMaxValue(10000);

            // steps counted since the saved starting value
            keepManger = new KeepManger(Super.getContext(), number -> {
                // Example: with 4000 saved as the start and a reading of 6500, count is 2500; with
                // nothing saved the start defaults to 0 and the raw reading is shown.
                int count = number - SPUtil.getInt("spSaveStartKeepNumber", 0);
                dial_progress_bar.setValue(count);
                // The count is sent as a string. Only the no-argument success callback rebuilds
                // the tiles, so the response body is not used here.
                Http.getInstance().reportWalkNum(count + "", new HttpLibResult<Object>() {
                    @Override
                    public void success() {
                        setKeepDataLayout();
                    }
                    @Override
                    public void success(Object object) {}
                    @Override
                    public void over() {}
                });
            });
            // Step updates start flowing into the callback above and continue until onDestroy
            // stops them.
            keepManger.start();
        }




    }

    @SuppressLint("SetTextI18n")
    final void setKeepDataLayout() {
        // Each successful report builds the three tiles anew, in place of the last ones.
        bottom_view.removeAllViews();
        {
            // Inflated with no parent, the view has no LayoutParams until addView gives it
            // bottom_view's default ones, which is why the params are read only after adding.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.keep_data_item_layout, null);
            bottom_view.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Zero width with weight 1 on all three tiles splits the row into equal thirds.
            layoutParams.width = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);

            number1 = view.findViewById(R.id.number);
            // The tile shows fixed text; the reported count is not used by any tile.
            number1.setText("100");

            TextView content = view.findViewById(R.id.content);
            content.setText("步行里程");

            ImageView img = view.findViewById(R.id.icon);
            img.setImageResource(R.mipmap.keep_data_item_icon_1);

            TextView dw = view.findViewById(R.id.dw);
            dw.setText("km");
        }



        {
            // Same steps as the first tile, with its own label, icon and unit.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.keep_data_item_layout, null);
            bottom_view.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);

            number2 = view.findViewById(R.id.number);
            number2.setText("200");

            TextView content = view.findViewById(R.id.content);
            content.setText("步行时间");

            ImageView img = view.findViewById(R.id.icon);
            img.setImageResource(R.mipmap.keep_data_item_icon_2);

            TextView dw = view.findViewById(R.id.dw);
            dw.setText("min");
        }


        {
            // Third tile, built the same way; its number is kept in number3.
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.keep_data_item_layout, null);
            bottom_view.addView(view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            view.setLayoutParams(layoutParams);

            number3 = view.findViewById(R.id.number);
            number3.setText("300");

            TextView content = view.findViewById(R.id.content);
            content.setText("消耗脂肪");

            ImageView img = view.findViewById(R.id.icon);
            img.setImageResource(R.mipmap.keep_data_item_icon_3);

            TextView dw = view.findViewById(R.id.dw);
            dw.setText("cal");


        }
    }

    @Override
    protected void initData() {
        getHistoryNum();
    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void getHistoryNum() {
        Http.getInstance().getHistoryNum(new HttpLibResult<HistoryNumBean>() {
            @Override
            public void success(HistoryNumBean historyNumBean) {
                // Example: a seven-day list puts each day's date in xAisx[i] and its step number
                // in yValues[i].
                step_list = historyNumBean.getList();
                for (int i = 0; i < step_list.size(); i++) {
                    xAisx[i] = "" + step_list.get(i).getDate();
                    yValues[i] = "" + step_list.get(i).getNum();
                }
                chartView.setData(xAisx, yAisx, xAisx, yValues);
                // Index 6 is the last of the seven slots.
                chartView.setOnIndex(6);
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
     * Maps 0, 1 and 2 to the blue, green and red backgrounds of top_list_bg; any other value
     * leaves the background as it is.
     */
    public void typeMethod(int type) {
        if (type == 0) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_blue);
        } else if (type == 1) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_green);
        } else if (type == 2) {
            top_list_bg.setBackgroundResource(R.mipmap.top_list_bg_red);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the step updates started in initView, so the callback no longer touches this
        // screen's views.
        keepManger.stop();
    }
}
