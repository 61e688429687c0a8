/*
 * Confirmation dialog for logging out, with both buttons wired in initView. Cancel only closes,
 * and OK runs the registered OnOkClick and then closes. initData and setListener do nothing.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class LoginOutDialog extends BaseDialog {


    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;


    public LoginOutDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView cancle_button = findViewById(R.id.cancle_button);
        TextView ok_button = findViewById(R.id.ok_button);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, OK neither acts nor closes. The listener runs before
                // dismiss, while the dialog is still showing.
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

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public LoginOutDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }




    @Override
    protected int getLayout() {
        return R.layout.dialog_login_out;
    }


}
