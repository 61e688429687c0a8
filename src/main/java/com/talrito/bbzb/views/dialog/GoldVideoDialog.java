/*
 * Offers a rewarded video. Tapping the pulsing button plays an ad through the shared ADVideo
 * instance, and when that ad closes the callback gets the tag videoPlayOver and the dialog closes.
 * The time_close text closes the dialog without calling the callback, so the tag arrives only
 * after an ad has been shown and closed.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.ZoomAnimation;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.views.view.GoldDialogTitleView;

public class GoldVideoDialog extends BaseDialog {
    private GoldDialogTitleView goldDialogTitleView;
    private LinearLayout see_video_submit_btn;
    private TextView time_close;
    BaseDialog.Call call;
    private Activity activity;

    public GoldVideoDialog(Activity context, BaseDialog.Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call = call;
        this.activity = context;
    }

    @Override
    protected void initView() {
        goldDialogTitleView = (GoldDialogTitleView) findViewById(R.id.goldDialogTitleView);
        see_video_submit_btn = (LinearLayout) findViewById(R.id.see_video_submit_btn);
        time_close = (TextView) findViewById(R.id.time_close);
    }

    @Override
    protected void initData() {
        // Starts the zoom pulse on the watch button; dismiss clears it.
        new ZoomAnimation(0.9f, see_video_submit_btn);
    }

    @Override
    protected void setListener() {

        see_video_submit_btn.setOnClickListener(v -> {
            ADVideo.getInstance(activity).show(activity, new ADVideo.ADVideoCall() {
                @Override
                public void start(ATAdInfo atAdInfo) {

                }

                @Override
                public void close(ATAdInfo atAdInfo) {
                    // The callback fires before dismiss, while the dialog is still showing.
                    call.call("videoPlayOver");
                    dismiss();
                }

                @Override
                public void click(ATAdInfo atAdInfo) {

                }
            });
        });

        time_close.setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        super.dismiss();

        see_video_submit_btn.clearAnimation();
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_gold_video;
    }

    /**
     * Lets a caller implement only videoPlayOver. The default call forwards each tag to it, so it
     * can be passed wherever a BaseDialog.Call is expected.
     */
    public interface VideoPlayOverListener extends BaseDialog.Call {
        void videoPlayOver(String tag);

        default void call(String tag) {
            videoPlayOver(tag);
        }
    }
}
