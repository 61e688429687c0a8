/*
 * Reward dialog built on BaseTimerDialog that shows the coin amount passed in and spins a glow
 * image. It keeps its close and share buttons locked until the countdown ends. It registers itself
 * as the TimerImp, so timer(int) receives each remaining-time value and finish() unlocks the
 * buttons. Share calls okButton on an optional OnOkClick, the double area calls onDouble, and
 * close just dismisses.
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

public class DoubleJiangLiDialog extends BaseTimerDialog implements BaseTimerDialog.TimerImp {
    TextView reward_view;
    String reward;
    TextView tip_right_timer;
    TextView share_button;
    RelativeLayout double_view_root;
    RelativeLayout root_center;
    RelativeLayout cancle_button;
    ImageView cancle_img;
    Activity activity;
    public DoubleJiangLiDialog(Activity context, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity=context;
    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        // Close starts disabled with its icon hidden; finish() is the only place that turns both
        // back on.
        cancle_button.setEnabled(false);
        double_view_root= findViewById(R.id.double_view_root);
        reward_view= findViewById(R.id.reward_view);
        root_center = findViewById(R.id.root_center);
        cancle_img = findViewById(R.id.cancle_img);
        cancle_img.setVisibility(View.GONE);
        tip_right_timer = findViewById(R.id.tip_right_timer);
        share_button = findViewById(R.id.share_button);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    // Here the dialog is dismissed before okButton runs, whereas the double area
                    // below reports first and dismisses after. Neither does anything without a
                    // listener.
                    dismiss();
                    onOkClick.okButton();
                }
            }
        });
        // This area is never disabled, unlike close and share, so onDouble can fire while the
        // countdown is still running.
        double_view_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.onDouble();
                    dismiss();
                }
            }
        });

        // For a reward of "50" the label reads "50金币".
        reward_view.setText(reward + "金币");
        ImageView guang_jingli = findViewById(R.id.guang_jingli);
        RotaAnimation rotaAnimation = new RotaAnimation();
        rotaAnimation.rotateAnim(guang_jingli);
        ZoomAnimation zoomAnimation = new ZoomAnimation(0.8f,root_center);
        // Registers this dialog for the timer and finish callbacks below.
        setOnTimerImp(this);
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

    public DoubleJiangLiDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();

        void onDouble();

    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_double_jiangli_view;
    }

    @Override
    public void timer(int time) {
      // Each tick re-applies the locked state: time 3 shows "3s" with both buttons disabled and
      // the greyed share background.
      tip_right_timer.setText(time+"s");
        cancle_button.setEnabled(false);
        share_button.setEnabled(false);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg_noclick);
    }

    @Override
    public void finish() {
        // Unlocks the dialog by showing the close icon, hiding the countdown text, enabling both
        // buttons and restoring the active share background.
        cancle_img.setVisibility(View.VISIBLE);
        tip_right_timer.setVisibility(View.GONE);
        cancle_button.setEnabled(true);
        share_button.setEnabled(true);
        share_button.setBackgroundResource(R.drawable.circle_dialog_jinbi_jinbi_bg);
    }
}
