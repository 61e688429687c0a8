/*
 * Shows a drinking-water record screen: a grid of items from a WaterListBean passed in the intent,
 * a background chosen by the intent's int "type", and a line chart filled from a server request.
 * getWaterNumber stores the daily records in water_list and copies each record's date and count
 * into the chart's x and y arrays. Tapping the chart reports a point index. The callback then
 * shows that record's date and count in the two labels, reading the same water_list the request
 * replaced.
 */
package com.talrito.bbzb.views.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.EveryDayWater;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.LineChartViewNoXy;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;

public class WateRecordActivity extends BaseActivity {

    RelativeLayout back_img;
    LineChartViewNoXy chartView;
    /**
     * Starts empty, so chart taps made before the records arrive are ignored by the guard in
     * drinkIndex. The server's list replaces it wholesale.
     */
    ArrayList<EveryDayWater> water_list = new ArrayList<>();

    TextView rightWater;  // 右侧数据
    TextView timer_left;  // 左侧时间
    ImageView top_list_bg;

    @Override
    protected void initData() {
        getWaterNumber();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_water_record;
    }

    @Override
    protected void initView() {
        back_img = findViewById(R.id.back_img);
        timer_left = findViewById(R.id.timer_left);
        rightWater = findViewById(R.id.rightWater);
        chartView = (LineChartViewNoXy) findViewById(R.id.chartView);

        chartView.setDrink(new LineChartViewNoXy.DrinkImp() {
            @Override
            public void drinkIndex(int index) {
                // A null or empty list means no records yet. Otherwise the index is used as given,
                // so it must fall inside the list.
                if (water_list == null || water_list.size() == 0) {
                    return;
                }
                timer_left.setText(water_list.get(index).getDate() + "");
                rightWater.setText(water_list.get(index).getCount() + "");
            }
        });
        TextView gotoWater = (TextView) findViewById(R.id.goto_water);
        top_list_bg = (ImageView) findViewById(R.id.top_list_bg);

        // Defaults to -1 when the extra is absent; typeMethod then leaves the background
        // unchanged. refreshColor receives the same value.
        int type = getIntent().getIntExtra("type", -1);
        WaterListBean bean = (WaterListBean) getIntent().getSerializableExtra("bean");
        RecyclerView list_top = (RecyclerView) findViewById(R.id.list_top);
        // Eight columns per grid row.
        list_top.setLayoutManager(new GridLayoutManager(this, 8));
        DrinkWaterActivity.WaterTopAdapter waterTopAdapter = new DrinkWaterActivity.WaterTopAdapter(R.layout.item_top_water);
        waterTopAdapter.refreshColor(type);
        list_top.setAdapter(waterTopAdapter);
        // The "bean" extra is read without a null check; its list becomes the grid's data.
        waterTopAdapter.setNewData(bean.getList());

        typeMethod(type);

        gotoWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void setListener() {
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Y-axis labels from top to bottom, passed unchanged to the chart.
     */
    private String[] yAisx = {"90", "40", "20", "0"};//左侧y轴数值
    /**
     * Seven slots, filled by record position in getWaterNumber.
     */
    private String[] yValues = new String[7];//Line线y坐标加上0具体根据你想要展示的来
    /**
     * Seven date labels; the same array is given as both x arguments of setData.
     */
    private String[] xAisx = new String[7]; //底部x轴数值



    public void getWaterNumber() {
        Http.getInstance().getWaterNumber(new HttpLibResult<ArrayList<EveryDayWater>>() {
            @Override
            public void success() {

            }

            @Override
            public void success(ArrayList<EveryDayWater> records) {
                water_list = records;


                for (int i = 0; i < records.size(); i++) {
                    EveryDayWater everyDayWater = records.get(i);
                    xAisx[i] = everyDayWater.getDate();
                    // Appends the character 0 to the count's text, so a count of 4 is stored as
                    // "40", matching the "40" axis label.
                    yValues[i] = everyDayWater.getCount() + "0";
                }

                // The chart is given its data only after the loop has copied every record; the
                // cursor index set next refers to the seventh slot.
                chartView.setData(xAisx, yAisx, xAisx, yValues);
                //默认显示最后一个光标
                chartView.setOnIndex(6);
            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Maps 0, 1 and 2 to the blue, green and red background images. Any other value, including the
     * -1 default, keeps the layout's own background.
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


}
