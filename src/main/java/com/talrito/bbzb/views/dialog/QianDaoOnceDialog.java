/*
 * Shows a reward string with a cancel button and a second button that passes the choice to the
 * caller through OnOkClick. The constructor stores the reward, and initView writes it into the
 * view and wires both buttons.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class QianDaoOnceDialog extends BaseDialog {
    /**
     * The empty default is always overwritten by the constructor with whatever value is passed.
     */
    public String reward = "";
    public QianDaoOnceDialog(Context context,String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_once_qiandao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        TextView once_button = findViewById(R.id.once_button);
        TextView reward_view = findViewById(R.id.reward_view);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The second button acts only when a listener is set: it calls onOnceButton and then
        // dismisses. Without a listener the tap is ignored and the dialog stays open.
        once_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.onOnceButton();
                    dismiss();
                }
            }
        });
        // Written once when the view is built; changing reward afterwards does not update the
        // text.
        reward_view.setText(reward);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnOkClick {
        void onOnceButton();
    }

    public OnOkClick onOkClick;

    public QianDaoOnceDialog setOnOkClick(QianDaoOnceDialog.OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }



}
