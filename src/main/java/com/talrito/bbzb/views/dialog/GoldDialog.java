/*
 * Two-button dialog in which cancel closes it and OK reports to an optional OnOkClick listener and
 * then closes. The buttons are wired in initView on views from the dialog_login_out layout, and
 * setOnOkClick returns the dialog so the call can be chained.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class GoldDialog extends BaseDialog {
    public GoldDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView cancle_button=findViewById(R.id.cancle_button);
        TextView ok_button=findViewById(R.id.ok_button);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK is inert and the dialog stays open until cancel is
                // pressed.
                if (onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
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

    public OnOkClick onOkClick;

    public GoldDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick{
        void okButton();
    }
    @Override
    protected int getLayout() {
        return R.layout.dialog_login_out;
    }
}
