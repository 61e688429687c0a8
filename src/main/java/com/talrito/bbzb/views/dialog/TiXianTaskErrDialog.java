/*
 * Shows a caller-supplied message in the center of an error layout, with a bottom button that
 * hands control to the caller and a close button that only dismisses. The text is stored by the
 * constructor and written once in initView.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class TiXianTaskErrDialog extends BaseDialog {

    /**
     * The empty default is always replaced by the constructor argument, which initView then
     * displays.
     */
    public String text = "";

    public TiXianTaskErrDialog(Context context, String text) {
        super(context, R.style.dialogNoTransparent);
        this.text = text;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_tixian_task_err;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        TextView button_bottom = findViewById(R.id.button_bottom);
        TextView center_text = findViewById(R.id.center_text);
        RelativeLayout close_right_view = findViewById(R.id.close_right_view);
        // Set once when the view is built; changing text afterwards does not update the dialog.
        center_text.setText(text);
        button_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss. Without a listener the tap is ignored and the
                // dialog stays open.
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

    /**
     * Public and may be assigned directly or through setOnOkClick, which returns this so it can be
     * chained with show().
     */
    public OnOkClick onOkClick;

    public TiXianTaskErrDialog setOnOkClick(OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }

}
