/*
 * Binds each MainCardBean to a row holding a single image view and loads the bean's image into it
 * with Glide.
 */
package com.talrito.bbzb.listAdapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.bean.MainCardBean;

public class MainCardAdapter extends BaseQuickAdapter<MainCardBean, BaseViewHolder> {

    public MainCardAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainCardBean item) {
        ImageView img = helper.getView(R.id.img);
        // Glide is given the application context, so these loads follow the app's lifecycle rather
        // than any screen's.
        Glide.with(BaseApplication.context).load(item.getImage()).into(img);
    }
}
