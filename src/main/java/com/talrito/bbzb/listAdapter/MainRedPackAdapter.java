/*
 * Binds each red-pack entry to a row by choosing the row's background image from the entry's
 * status string. Status "0", "1" and "-1" each select their own background. Any other status
 * leaves the background as it already was. Only the background is set here.
 */
package com.talrito.bbzb.listAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.RedPackBean;

public class MainRedPackAdapter extends BaseQuickAdapter<RedPackBean.ListBean, BaseViewHolder> {

    public MainRedPackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackBean.ListBean item) {
        ImageView backImg = helper.getView(R.id.back_img);  //背景
        TextView goldNumberText = helper.getView(R.id.gold_number_text);  //金币
        TextView timeText = helper.getView(R.id.time_text);  //时间

        // Compared as strings, so a status such as "00" matches no branch.
        String status = item.getStatus();
        if (status.equals("0")) {
            backImg.setBackgroundResource(R.mipmap.main_red_pack_state_1);
        } else if (status.equals("1")) {
            backImg.setBackgroundResource(R.mipmap.main_red_pack_state_2);
        } else if (status.equals("-1")) {
            backImg.setBackgroundResource(R.mipmap.main_red_pack_state_3);
        }
    }
}
