/*
 * Binds each new-user gift day to a row. Status "0" shows the to-be-claimed label, the day title
 * and the gift image. Status "1" shows the claimed label, the title and the finished-gift image.
 * Any other status hides both texts and shows the re-open image.
 */
package com.talrito.bbzb.listAdapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.NewPeopleGiftData;

import pl.droidsonroids.gif.GifImageView;

public class NewPeopleGiftAdapter extends BaseQuickAdapter<NewPeopleGiftData.ListBean, BaseViewHolder> {
    public NewPeopleGiftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPeopleGiftData.ListBean item) {
        GifImageView newUserDayText = helper.getView(R.id.new_user_day_text);
        TextView dayText = helper.getView(R.id.day_text);
        TextView statusText = helper.getView(R.id.status_text);

        // Both texts are made visible first because a recycled row may have been hidden by the
        // final branch for an earlier item.
        statusText.setVisibility(View.VISIBLE);
        dayText.setVisibility(View.VISIBLE);
        if (item.getStatus().equals("0")) {
            statusText.setText("待领取");
            dayText.setText(item.getTitle());
            newUserDayText.setImageResource(R.mipmap.new_user_libao);
        } else if (item.getStatus().equals("1")) {
            statusText.setText("已领取");
            dayText.setText(item.getTitle());
            newUserDayText.setImageResource(R.mipmap.new_user_libao_over);
        } else {
            statusText.setVisibility(View.GONE);
            dayText.setVisibility(View.GONE);
            // In this case the title is not set; the row shows only the image.
            newUserDayText.setImageResource(R.mipmap.new_user_libao_re_open);
        }

    }
}
