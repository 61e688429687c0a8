/*
 * Reward dialog that shows the gold amount and makes the user wait out a countdown before either
 * button works. It extends BaseTimerDialog and registers itself as the timer listener. Each tick
 * shows the seconds left and keeps the buttons inactive. finish reveals the close icon, hides the
 * counter and enables both buttons. After that, share_button runs the OnOkClick listener and
 * closes, and cancle_button just closes.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.RotaAnimation;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseTimerDialog;

public class JiangLiDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {


    public interface OnOkClick {
        void okButton();
    }

    TextView reward_view;
    RelativeLayout cancle_button;
    TextView share_button;
    TextView tip_right_timer;

    String reward;
    public OnOkClick onOkClick;
    ImageView cancle_img;
    Activity context;

    public JiangLiDialog(Activity context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.context = context;
    }

    @Override
    protected void initView() {
        share_button = findViewById(R.id.share_button);
        // Both buttons start disabled and the close icon starts hidden; only finish enables and
        // reveals them.
        share_button.setEnabled(false);
        cancle_button = findViewById(R.id.cancle_button);
        cancle_button.setEnabled(false);
        reward_view = findViewById(R.id.reward_view);
        cancle_img = findViewById(R.id.cancle_img);
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the share button does nothing, even after the countdown.
                if (onOkClick != null) {
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });

        // For a reward of "50" this reads 50金币.
        reward_view.setText(reward + "金币");

        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        // Starts a rotating glow behind the reward here; a zoom pulse on share_button follows
        // below.
        new RotaAnimation().rotateAnim(guang_jingli);

        // Registers this dialog for the base class's timer and finish callbacks.
        setOnTimerImp(this);


        new ZoomAnimation(0.8f,share_button);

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

    @Override
    public void timer(int seconds) {
        tip_right_timer.setText(seconds + "s");
        // Keeps the cancel button disabled on every tick and shows the share button in its
        // non-clickable style.
        cancle_button.setEnabled(false);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg_noclick);
    }

    @Override
    public void finish() {
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);

        cancle_button.setEnabled(true);
        share_button.setEnabled(true);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);
    }

    public JiangLiDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }




    @Override
    protected int getLayout() {
        return R.layout.dialog_jiangli_view;
    }


}
