/*
 * Two-button confirmation dialog: the OK text reports to an optional OnOkClick listener and then
 * closes, and the cancel area just closes. Both are wired in initView, and setOnOkClick returns
 * the dialog so the call can be chained.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class ClearCacheDialog extends BaseDialog {

    public ClearCacheDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView ok_button=findViewById(R.id.ok_button);
        RelativeLayout cancle_button=findViewById(R.id.cancle_button);

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK neither reports nor dismisses; only cancel closes the
                // dialog.
                if (onOkClick!=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
        cancle_button.setOnClickListener(new View.OnClickListener() {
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

    public OnOkClick onOkClick;

    public ClearCacheDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick{
        void okButton();
    }
    @Override
    protected int getLayout() {
        return R.layout.dialog_cache_clear;
    }
}
