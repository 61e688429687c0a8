/*
 * Result dialog with a cancel area that only closes it and a share button that calls the caller's
 * OnOkClick.okButton and then closes it. While the dialog is set up in initView, an image in the
 * layout is handed to RotaAnimation to rotate. The share button does nothing when no callback has
 * been registered through setOnOkClick.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.base.BaseDialog;

public class ZhuanPanOverDialog extends BaseDialog {

    public ZhuanPanOverDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_zhuanpan_over;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        TextView share_button = findViewById(R.id.share_button);

        // The cancel area dismisses without any condition, unlike the share button.
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOkClick !=null){
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        // A new RotaAnimation is created on each initView call and applied to the image found in
        // this layout.
        final ImageView bg_jinbi_img = findViewById(R.id.bg_jinbi_img);
        RotaAnimation anim = new RotaAnimation();
        anim.rotateAnim(bg_jinbi_img);


    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface OnOkClick{
        void okButton();
    }

    public OnOkClick onOkClick;
    /**
     * Returns this so the setter can be chained before show().
     */
    public ZhuanPanOverDialog setOnOkClick(OnOkClick onOkClick){
        this.onOkClick = onOkClick;
        return this;
    }
}
