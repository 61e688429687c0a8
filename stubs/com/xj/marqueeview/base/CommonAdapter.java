/*
 * Stand-in for MarqueeView's com.xj.marqueeview.base.CommonAdapter: gives a MarqueeView one view per
 * item, inflated from one layout and filled by convert().
 */
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> {

    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /** Number of items (used by MarqueeView). */
    public int getCount() {
        return datas.size();
    }

    /** Inflates the item layout for the item at position and fills it (used by MarqueeView). */
    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convert(new ViewHolder(view), datas.get(position), position);
        return view;
    }
}
