/*
 * Lists withdrawal records in a RecyclerView. initView sets up the list with a LeftAdapter and a
 * footer view, and initData sends the byCashDetails request. That request's success callback
 * replaces the adapter's data. convert renders each record's amount and time, and maps its status
 * code to a label and a text colour.
 */
package com.talrito.bbzb.views.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.InviteMoneyBean;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;

public class InviteMoneyListActivity extends BaseActivity {
    public RecyclerView list;
    LeftAdapter leftAdapter;
    @Override
    protected void initView() {
        RelativeLayout back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list=findViewById(R.id.list);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(InviteMoneyListActivity.this);
        //设置recyclerview的布局管理器为LinearLayoutManager
        list.setLayoutManager(linearlayoutManager);
        list.setFocusable(false);
        // Tells RecyclerView that data changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        leftAdapter= new LeftAdapter(R.layout.item_invite_money_list_item_bean);
        // Inflated without a parent; BaseQuickAdapter shows it after all data rows.
        View view = View.inflate(InviteMoneyListActivity.this, R.layout.list_invite_money_foot, null);
        leftAdapter.addFooterView(view);
        list.setAdapter(leftAdapter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_invite_list;
    }

    @Override
    protected void setListener() {
    }

    public class LeftAdapter extends BaseQuickAdapter<InviteMoneyBean, BaseViewHolder> {
        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }
        @Override
        protected void convert(@NonNull BaseViewHolder helper, InviteMoneyBean item) {
            TextView money_center = helper.getView(R.id.money_center);
            TextView title = helper.getView(R.id.title);
            TextView timer = helper.getView(R.id.timer);
            TextView right_type = helper.getView(R.id.right_type);
            // The amount gets a yuan-sign prefix; concatenating with "" turns any created_at value
            // into text.
            money_center.setText("¥"+item.getMoney());
            timer.setText(item.getCreated_at()+"");
            // Code "0" gets an orange label, "1" green, and "2" and "-1" the same red; any other
            // code leaves right_type unchanged.
            String status = item.getStatus();
            if (status.equals("0")){
                right_type.setText("审核中");
                right_type.setTextColor(Color.parseColor("#FF5D00"));
            }else if (status.equals("1")){
                right_type.setText("已打款");
                right_type.setTextColor(Color.parseColor("#009B3D"));
            }else if (status.equals("2")){
                right_type.setText("审核未通过");
                right_type.setTextColor(Color.parseColor("#D22A2A"));
            }else if (status.equals("-1")){
                right_type.setText("提现失败");
                right_type.setTextColor(Color.parseColor("#D22A2A"));
            }
        }
    }

    public void byCashDetails(){
        Http.getInstance().byCashDetails(new HttpLibResult<ArrayList<InviteMoneyBean>>() {
            @Override
            public void success(ArrayList<InviteMoneyBean> bean) {
                // setNewData replaces the whole list and refreshes the view.
                leftAdapter.setNewData(bean);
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
        byCashDetails();
    }
}
