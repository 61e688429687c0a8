/*
 * Prompt dialog that shows a fixed image in a rounded view loaded through Glide, with a bottom
 * action button and a close area. The bottom button reports to an optional OnOkClick listener and
 * then dismisses, while close only dismisses. All wiring happens in initView, and setOnOkClick
 * returns the dialog for chaining.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.views.view.RoundmageView;

public class DownAppMainDialog extends BaseDialog {

    public DownAppMainDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {

        TextView button_bottom=findViewById(R.id.button_bottom);
        RelativeLayout cancle_button=findViewById(R.id.cancle_button);

       RoundmageView icon= findViewById(R.id.icon);
        // The source is a bundled mipmap resource rather than a url, so the same image shows every
        // time.
        Glide.with(getContext()).load(R.mipmap.qiandao_jinbi_today).into(icon);
        button_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Without a listener set, the bottom button does nothing and the dialog stays
                    // open.
                    if (onOkClick != null) {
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

    public DownAppMainDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_down_app_main;
    }
}
