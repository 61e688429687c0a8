/*
 * Shows wallet history in one vertical list, filled with either coin records or cash-out records,
 * whichever set was handed in last. onCreateView inflates the layout, sets up the list and keeps
 * the inflater and container so the add methods can inflate footer rows later. Each add method
 * reverses the given list in place, builds a new adapter on the shared item layout, gives it its
 * own footer and installs it, replacing whatever adapter the list had before. Both add methods
 * need onCreateView to have run first, because they use the stored list, inflater and container.
 */
package com.talrito.bbzb.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.WalletBean;

import java.util.Collections;
import java.util.List;

public class TabWalletFragment extends Fragment {
    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;
    /**
     * Kept with container from onCreateView so footers can be inflated later against the same
     * parent for layout parameters, without being attached to it.
     */
    LayoutInflater inflater;
    ViewGroup container;
    RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_wallet, container, false);
        this.inflater = inflater;
        this.container = container;
        list = (RecyclerView) itemView.findViewById(R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(linearLayoutManager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        // The list does not take part in nested scrolling, so scrolling is left to an enclosing
        // scrolling parent rather than to the list itself.
        list.setNestedScrollingEnabled(false);
        return itemView;
    }



    public void addLeftData(List<WalletBean.GoldRecordBean> gold_record) { //金币
        // Reverses the caller's own list object, so the caller sees the new order too; for example
        // [a, b, c] is shown as c, b, a, and passing the same list again flips it back.
        Collections.reverse(gold_record);
        leftAdapter = new LeftAdapter(R.layout.item_waller_item_bean);
        // A new footer view is inflated for each adapter, since one view can have only one parent
        // and each call builds a fresh adapter.
        View inflate = inflater.inflate(R.layout.list_foot_wallet, container, false);
        leftAdapter.addFooterView(inflate);
        list.setAdapter(leftAdapter);
        leftAdapter.setNewData(gold_record);
    }

    public void addRightData(List<WalletBean.CashRecordBean> cash_record) { //提现
        // Same in-place reversal as addLeftData; here the adapter is set on the list before the
        // footer is added, and data is set last in both methods.
        Collections.reverse(cash_record);
        rightAdapter = new RightAdapter(R.layout.item_waller_item_bean);
        list.setAdapter(rightAdapter);
        View inflate = inflater.inflate(R.layout.list_foot_wallet, container, false);
        rightAdapter.addFooterView(inflate);
        rightAdapter.setNewData(cash_record);
    }

    /**
     * Binds one cash-out record into the shared row layout: title, creation time and reward.
     */
    public class RightAdapter extends BaseQuickAdapter<WalletBean.CashRecordBean, BaseViewHolder> {
        public RightAdapter(int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, WalletBean.CashRecordBean item) {
            TextView title = helper.getView(R.id.title);
            TextView time = helper.getView(R.id.time);
            TextView money = helper.getView(R.id.money);
            TextView moneyTip = helper.getView(R.id.money_tip);
            // Concatenating with "" turns whatever type each getter returns into text; a null
            // value shows as the text "null".
            title.setText(""+item.getTitle());
            time.setText(""+item.getCreated_at());
            money.setText(""+item.getReward());
        }
    }

    /**
     * Binds one coin record into the same row layout and fields as RightAdapter.
     */
    public class LeftAdapter extends BaseQuickAdapter<WalletBean.GoldRecordBean, BaseViewHolder> {

        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletBean.GoldRecordBean item) {
            TextView title = helper.getView(R.id.title);
            TextView time = helper.getView(R.id.time);
            TextView money = helper.getView(R.id.money);
            TextView moneyTip = helper.getView(R.id.money_tip);
            title.setText(""+item.getTitle());
            time.setText(""+item.getCreated_at());
            money.setText(""+item.getReward());
        }
    }

    /**
     * Plain holder of three strings, readable directly or through getters and setters; as a
     * non-static inner class, each instance needs an enclosing fragment instance.
     */
    public class MoneyBean {
        public String title;
        public String money;
        public String select;

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }

}
