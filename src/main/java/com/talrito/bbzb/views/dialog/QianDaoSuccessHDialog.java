/*
 * Shows a sign-in reward as "+" followed by the amount, with a close button and a confirm button
 * tied to the caller's OnOkClick. The constructor keeps the reward and activity, and initView
 * finds the views, stores them in fields and wires the buttons.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class QianDaoSuccessHDialog extends BaseDialog {


    RelativeLayout cancle_button;
    TextView once_button;
    TextView reward_text;
    String reward;
    Activity activity;

    public QianDaoSuccessHDialog(Activity context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_qiandao_success_h_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        once_button = findViewById(R.id.once_button);
        reward_text = findViewById(R.id.reward_text);

        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This button dismisses before calling okButton, so the callback runs after the dialog has
        // been asked to close. Without a listener nothing happens and the dialog stays open.
        once_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    dismiss();
                    onOkClick.okButton();
                }
            }
        });
        // A reward of "50" shows as "+50"; a null reward shows as "+null".
        reward_text.setText("+" + reward);

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;

    public QianDaoSuccessHDialog setOnOkClick(OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }


}
