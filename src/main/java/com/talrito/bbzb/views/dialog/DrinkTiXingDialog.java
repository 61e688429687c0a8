/*
 * Reminder dialog with a spinning glow image, a bottom action button and two separate close
 * controls, an icon area and a text label. The bottom button reports to an optional OnOkClick
 * listener and then dismisses, while both close controls only dismiss. Everything is wired in
 * initView, and the rotation starts as soon as the views are found.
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

public class DrinkTiXingDialog extends BaseDialog {

    public DrinkTiXingDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {

        TextView button_bottom = findViewById(R.id.button_bottom);
        TextView cancle_button_text = findViewById(R.id.cancle_button_text);
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);

        button_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the bottom button does nothing, but the close controls
                // still work.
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
        // This is a second close target, so either the icon area or the text label closes the
        // dialog.
        cancle_button_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        // Starts the glow rotation as soon as the dialog's views are set up, before any button is
        // pressed.
        RotaAnimation rotaAnimation = new RotaAnimation();
        rotaAnimation.rotateAnim(guang_jingli);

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

    public DrinkTiXingDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_drink_tixing;
    }
}
