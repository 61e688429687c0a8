/*
 * Shows a dialog whose text view reads "+" followed by the reward string, and closes itself when
 * the base class's timer callback reports second 1. The dialog registers itself as that callback
 * in initView, after the layout's views are looked up.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseTimerDialog;

public class ToastCenterDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {

    String reward = "0";
    public ToastCenterDialog(Context context,String reward) {
        super(context, R.style.dialogTransparent);
        this.reward = reward;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_toast_center;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView money_view = findViewById(R.id.money_view);
        setOnTimerImp(this);
        money_view.setText("+"+reward);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void timer(int second) {
        // Any other second value is ignored, so dismissal happens at 1 rather than at 0.
        if(second == 1){
            dismiss();
        }
    }

    @Override
    public void finish() {

    }
}
