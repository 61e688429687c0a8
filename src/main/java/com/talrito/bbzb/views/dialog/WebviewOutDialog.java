/*
 * Two-button dialog in which each button calls the caller's OnOkClick (leftButton or rightButton)
 * and then closes the dialog. The callback is supplied through setOnOkClick. If no callback is
 * set, taps on either button do nothing, and they do not close the dialog either.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class WebviewOutDialog extends BaseDialog {

    public WebviewOutDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_webview_out;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        TextView left_button = findViewById(R.id.left_button);
        TextView right_button = findViewById(R.id.right_button);

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal sits inside the null check, so the listener runs before the dialog
                // closes.
                if(onOkClick !=null){
                    onOkClick.leftButton();
                    dismiss();
                }
            }
        });

        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClick !=null){
                    onOkClick.rightButton();
                    dismiss();
                }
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

    public interface OnOkClick{
        void leftButton();
        void rightButton();
    }

    public OnOkClick onOkClick;
    /**
     * Returns this, so creating the dialog, setting the callback and calling show can be chained
     * in one expression.
     */
    public WebviewOutDialog setOnOkClick(OnOkClick onOkClick){
        this.onOkClick = onOkClick;
        return this;
    }
}
