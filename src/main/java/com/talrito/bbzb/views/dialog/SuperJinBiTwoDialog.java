/*
 * Offers two reward choices: the left side shows the normal reward and the right side the super
 * reward, each followed by "金币". The normal reward also appears as "+amount" at the top. Each side
 * dismisses and then calls its own OnOkClick method, so the caller learns which one was picked.
 * Cancel only dismisses, and neither side does anything without a listener.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class SuperJinBiTwoDialog extends BaseDialog {


    RelativeLayout cancle_button;
    LinearLayout right_button;
    LinearLayout left_button;
    TextView reward_text;
    TextView left_reward_text;
    TextView right_reward_text;
    /**
     * Used both in the "+" header and on the left option; for example, "30" shows as "+30" and
     * "30金币".
     */
    String reward;
    /**
     * Shown only on the right option; for example, "300" shows as "300金币".
     */
    String superReward;
    Activity activity;

    public SuperJinBiTwoDialog(Activity context, String reward, String superReward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.superReward = superReward;
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_two_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        left_button = findViewById(R.id.left_button);
        right_button = findViewById(R.id.right_button);
        reward_text = findViewById(R.id.reward_text);
        left_reward_text = findViewById(R.id.left_reward_text);
        right_reward_text = findViewById(R.id.right_reward_text);
        //取消
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //左边
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling onLeft. A missing listener leaves the dialog open and
                // ignores the tap.
                if (onOkClick != null) {
                    dismiss();
                    onOkClick.onLeft();
                }
            }
        });
        //右边
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the left side, but it calls onRight.
                if (onOkClick != null) {
                    dismiss();
                    onOkClick.onRight();
                }
            }
        });
        reward_text.setText("+" + reward);
        left_reward_text.setText(reward + "金币");
        right_reward_text.setText(superReward + "金币");

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * One listener handles both sides, so every implementer must supply both methods.
     */
    public interface OnOkClick {
        void onLeft();

        void onRight();
    }

    public OnOkClick onOkClick;

    public SuperJinBiTwoDialog setOnOkClick(OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }


}
