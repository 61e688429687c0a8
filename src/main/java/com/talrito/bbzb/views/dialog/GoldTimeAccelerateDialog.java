/*
 * Shows how long remains until gold refreshes and lets the user ask the server to speed that wait
 * up. The constructor stores the id, the end time in epoch seconds and a callback. initView binds
 * the views, initData writes the remaining time into the message once, and setListener wires the
 * close and request buttons. Both buttons end in dismiss, which passes an empty string to the
 * callback before closing.
 */
package com.talrito.bbzb.views.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

public class GoldTimeAccelerateDialog extends BaseDialog {
    private ImageView close_btn;
    private TextView content;
    private LinearLayout see_video_submit_btn;
    private String id;
    /**
     * Compared with the current time in whole seconds, so it is an epoch time in seconds. The text
     * is built once and does not count down.
     */
    private int endTime;
    private BaseDialog.Call call;

    public GoldTimeAccelerateDialog(Context context, String id, int endTime, BaseDialog.Call call) {
        super(context, R.style.dialogNoTransparent);
        this.id = id;
        this.endTime = endTime;
        this.call = call;
    }

    @Override
    protected void initView() {
        close_btn = (ImageView) findViewById(R.id.close_btn);
        content = (TextView) findViewById(R.id.content);
        see_video_submit_btn = (LinearLayout) findViewById(R.id.see_video_submit_btn);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {

        long nowSeconds = System.currentTimeMillis() / 1000;

        // Splits the seconds left into parts. With 3725 seconds left this gives 1 hour, 2 minutes
        // and 5 seconds, shown as 01:02:05; with 125 left it gives 0 hours and shows 02:05.
        long hours = (endTime - nowSeconds) / 60 / 60;
        long minutes = (endTime - nowSeconds) / 60 % 60;
        long seconds = (endTime - nowSeconds) % 60;

        // The hour part is only shown when at least one hour remains
        String timeLeft = (hours > 0 ? (hours < 10 ? ("0" + hours) : "" + hours) + ":" : "") + (minutes < 10 ? ("0" + minutes) : "" + minutes) + ":" + (seconds < 10 ? ("0" + seconds) : "" + seconds);

        content.setText("金币还有" + timeLeft + "刷新，请耐心等待");

    }

    @Override
    protected void setListener() {
        close_btn.setOnClickListener(v -> {
            dismiss();
        });


        see_video_submit_btn.setOnClickListener(v -> {
            // Only the no-argument success callback closes the dialog. The typed success and over
            // callbacks do nothing, so in those cases the dialog stays open.
            Http.getInstance().goldTimeAccelerate(id, new HttpLibResult<RewardBean>() {
                @Override
                public void over() {

                }

                @Override
                public void success(RewardBean rewardBean) {
                }

                @Override
                public void success() {
                    dismiss();
                }
            });
        });
    }

    @Override
    public void dismiss() {
        // Runs on every close path, the close button and a successful request alike, so the caller
        // hears of each dismissal.
        call.call("");
        super.dismiss();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_gold_time_accelerate;
    }

}
