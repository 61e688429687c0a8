/*
 * Shows a fixed layout with a bottom button and a close button on the right. The bottom button
 * calls the caller's OnOkClick and then dismisses. Close only dismisses, and without a listener
 * the bottom button does nothing.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class TiXianSuccessOneDialog extends BaseDialog {

    public TiXianSuccessOneDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tixian_money_err;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView button_bottom = findViewById(R.id.button_bottom);
        // No text is set here; the dialog shows only what the layout contains.
        RelativeLayout close_right_view = findViewById(R.id.close_right_view);
        button_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okButton runs before dismiss, so the dialog is still showing during the
                // callback. A missing listener leaves the dialog open.
                if (onOkClick != null) {
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
        close_right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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

    public TiXianSuccessOneDialog setOnOkClick(OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }

}
