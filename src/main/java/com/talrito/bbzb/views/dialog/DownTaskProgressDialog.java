/*
 * Shows a download task's icon, title and coin reward and mirrors its download progress in a
 * DialogDownProgressView. initView fills the views from the OtherDownTaskBean. It then hands the
 * task and the progress view to the shared AllDownManager, registering this dialog as the
 * ManagerProgress listener. progress() forwards each value to the view, success() closes the
 * dialog, and error() leaves it open unchanged.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.down.AllDownManager;
import com.talrito.bbzb.down.DownLoadManager;
import com.talrito.bbzb.down.ManagerProgress;
import com.talrito.bbzb.views.view.DialogDownProgressView;
import com.talrito.bbzb.views.view.RoundmageView;

public class DownTaskProgressDialog extends BaseDialog implements ManagerProgress {
    OtherDownTaskBean item;
    RoundmageView icon_001;
    TextView title_1, title_2, title_3, title_4;
    DialogDownProgressView downProgressView;
    Context context;
    String apk_path = "";
    DownLoadManager downLoadManager;

    public DownTaskProgressDialog(Context context, OtherDownTaskBean item) {
        super(context, R.style.dialogNoTransparent);
        this.item = item;
        this.context = context;
    }

    @Override
    protected void initView() {

        icon_001 = findViewById(R.id.icon_001);
        title_1 = findViewById(R.id.title_1);
        title_2 = findViewById(R.id.title_2);
        title_3 = findViewById(R.id.title_3);
        title_4 = findViewById(R.id.title_4);
        downProgressView = findViewById(R.id.downProgressView);
        RelativeLayout cancle_button = findViewById(R.id.cancle_button);

        // title_1 and title_2 both show the task title, and title_3 wraps the reward text, so "10"
        // becomes "奖励10金币".
        Glide.with(getContext()).load(item.getIconUrl()).into(icon_001);
        title_1.setText(item.getTitle());
        title_2.setText(item.getTitle());
        title_3.setText("奖励" + item.getRewardText() + "金币");

        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This only dismisses the dialog; it does not touch the task held by
                // AllDownManager.
                dismiss();
            }
        });

        // Runs after the views are found, because the progress callbacks write into
        // downProgressView.
        AllDownManager.getInstance().addTask(item, downProgressView).setManagerProgress(this);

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

    public DownTaskProgressDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton();
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_task_down;
    }

    @Override
    public void progress(int progress) {
        // Each reported value is passed straight to the progress view.
        downProgressView.setSelfProgress(progress);
    }

    @Override
    public void success() {
        // A finished download closes the dialog on its own.
        dismiss();
    }

    @Override
    public void error() {

    }
}
