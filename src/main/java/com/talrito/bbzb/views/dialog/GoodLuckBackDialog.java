/*
 * Two-button prompt whose buttons are both wired in initView. cancel_button calls the registered
 * OnOkClick and then closes the dialog, while goto_zhuanqian only closes it. initData and
 * setListener do nothing.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class GoodLuckBackDialog extends BaseDialog {


    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;



    public GoodLuckBackDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        RelativeLayout goto_zhuanqian = findViewById(R.id.goto_zhuanqian);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered this button does nothing, not even close the dialog.
                if (onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        goto_zhuanqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public GoodLuckBackDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }




    @Override
    protected int getLayout() {
        return R.layout.dialog_good_luck_back_main;
    }


}
