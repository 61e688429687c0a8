/*
 * Offers a bonus reward tied to another app described by APKInfo. initView shows the reward as
 * "+amount" and asks the PackageManager for that package's launch intent, which sets the button
 * label and may show a hint toast. The button calls the caller's OnOkClick only while flagMore is
 * true; otherwise it shows a downloading toast.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.APKInfo;

public class SuperJinBiDialog extends BaseDialog {


    RelativeLayout cancle_button;
    /**
     * Gates the share button. It starts false, and while it is false a tap only shows the
     * downloading toast.
     */
    boolean flagMore;
    TextView share_button;
    TextView reward_text;
    String reward;
    APKInfo apkInfo;
    Activity activity;

    public SuperJinBiDialog(Activity context, APKInfo apkInfo, String reward) {
        super(context, R.style.dialogNoTransparent);
        this.reward = reward;
        this.apkInfo = apkInfo;
        this.activity = context;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_super_jinbi_view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        cancle_button = findViewById(R.id.cancle_button);
        share_button = findViewById(R.id.share_button);
        reward_text = findViewById(R.id.reward_text);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With no listener set, the tap does nothing, not even the toast. With flagMore true, the
        // dialog dismisses before okButton runs.
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    if (flagMore) {
                        dismiss();
                        onOkClick.okButton();
                    } else {
                        Toast.makeText(activity, "正在下载中～", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        reward_text.setText("+" + reward);

        // No launch intent means the app is not installed yet
        Intent intent = activity.getPackageManager()
                .getLaunchIntentForPackage(apkInfo.getAppPackage());
        // The label and toast come from a single check made when the view is built; installing the
        // app while the dialog is open does not change them.
        if (intent == null) {
            share_button.setText("立即安装");
            Toast.makeText(activity,"下载安装后可得超级金币",Toast.LENGTH_SHORT).show();
        } else {
            share_button.setText("立即试玩");
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;

    public SuperJinBiDialog setOnOkClick(OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }


}
