/*
 * First-time user dialog with three tappable views, all wired in initView. login_view and goto_kan
 * only close it, and open_view closes it and then runs the OnOkClick listener. initData and
 * setListener do nothing.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;

public class NewPeopleDialog1 extends BaseDialog {


    public interface OnOkClick {
        void okButton();
    }

    TextView reward_text;
    String reward;
    public OnOkClick onOkClick;
    Activity activity;

    public NewPeopleDialog1(Activity activity) {
        super(activity, R.style.dialogNoTransparent);
        this.reward = reward;
        this.activity = activity;
    }

    @Override
    protected void initView() {
        TextView login_view = findViewById(R.id.login_view);
        TextView goto_kan = findViewById(R.id.goto_kan);
        ImageView open_view = findViewById(R.id.open_view);



        login_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        goto_kan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        open_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, open_view does nothing. When one is set, the dialog is
                // dismissed before okButton runs, so the listener runs with the dialog already
                // closed.
                if (onOkClick != null) {
                    dismiss();
                    onOkClick.okButton();
                }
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

    /**
     * Returns this so the listener can be set right after construction.
     */
    public NewPeopleDialog1 setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_new_people_001_view;
    }


}
