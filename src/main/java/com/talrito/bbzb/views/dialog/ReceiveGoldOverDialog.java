/*
 * Shows an amount of gold followed by "金币" and starts a ZoomAnimation on the next button. The
 * constructor keeps the amount; initView finds the views and initData fills them.
 */
package com.talrito.bbzb.views.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseDialog;

public class ReceiveGoldOverDialog extends BaseDialog {

    private TextView next_btn;
    private String gold;
    private TextView gold_text;
    public ReceiveGoldOverDialog(Context context,String gold) {
        super(context, R.style.dialogNoTransparent);
        this.gold = gold;
    }

    @Override
    protected void initView() {
        next_btn = findViewById(R.id.next_btn);
        gold_text = findViewById(R.id.gold_text);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        // Relies on initView having found gold_text first. A gold value of "120" is shown as
        // "120金币".
        gold_text.setText(gold + "金币");
        // The ZoomAnimation instance is not stored in any field here.
        new ZoomAnimation(0.8f, next_btn);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_receive_gold_over;
    }

}
