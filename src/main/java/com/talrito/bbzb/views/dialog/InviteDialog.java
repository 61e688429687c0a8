/*
 * Takes an invite code, binds the user to that inviter on the server, and on success swaps the
 * entry form for a card showing the inviter. initView wires three things: a text watcher that
 * restyles the confirm button, the confirm button that calls bindSuperior, and a cancel button
 * that closes. bindSuperior rejects an empty code before any request. Otherwise the server's reply
 * fills the card, a RefreshUser event is posted on the default EventBus, and the OnOkClick
 * listener is notified if one is set.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;

public class InviteDialog extends BaseDialog {


    public interface OnOkClick {
        void okButton();
    }

    public OnOkClick onOkClick;


    /**
     * The entry form and the result card; bindSuperior hides the first and shows the second.
     */
    LinearLayout bind_start_view;
    RelativeLayout bind_start_view_002;
    ImageView icon_1;
    TextView code;
    TextView name;
    LinearLayout layout_root;
    EditText edittext_001;



    public InviteDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {
        TextView ok_button = findViewById(R.id.ok_button);
        bind_start_view = findViewById(R.id.bind_start_view);
        bind_start_view_002 = findViewById(R.id.bind_start_view_002);
        icon_1 = findViewById(R.id.icon_1);
        name = findViewById(R.id.name);
        code = findViewById(R.id.code);

        RelativeLayout cancle_button = findViewById(R.id.cancle_button);
        layout_root = findViewById(R.id.layout_root);

        edittext_001 = findViewById(R.id.edittext_001);
        edittext_001.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Checks the raw length, so input made only of spaces still styles the button as
                // active, even though bindSuperior trims it and rejects it as empty.
                if (s.length() == 0) {
                    ok_button.setTextColor(Color.parseColor("#666666"));
                    ok_button.setBackgroundResource(R.mipmap.bg_dialog_invite_button);
                } else {
                    ok_button.setTextColor(Color.parseColor("#FF4000"));
                    ok_button.setBackgroundResource(R.mipmap.bg_dialog_invite_button_yes);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener hears of the bind only when the server accepts it, and the dialog
                // stays open, so the success view from bindSuperior can show.
                bindSuperior();
            }
        });
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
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

    public InviteDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }


    /**
     * 绑定上级
     *
     */
    public void bindSuperior() {

        // Trimming means a code typed as " AB12 " is sent as "AB12".
        String inviteCode = edittext_001.getText().toString().trim();
        // Stops here with a toast and sends no request.
        if (inviteCode.equals("")) {
            Toast.makeText(this.getContext(), "请输入邀请码~", Toast.LENGTH_SHORT).show();
            return;
        }
        Http.getInstance().bindSuperior(inviteCode, new HttpLibResult<BindSuperiorBean>() {
            @Override
            public void success(BindSuperiorBean bean) {
                bind_start_view.setVisibility(View.GONE);
                bind_start_view_002.setVisibility(View.VISIBLE);
                layout_root.setBackgroundResource(R.mipmap.invite_bg_dialog_222);
                name.setText(bean.getNickname());
                code.setText("邀请码:" + bean.getInvite_code());
                // Loads the avatar as a circle-cropped bitmap into icon_1, using the dialog's
                // context.
                Glide.with(InviteDialog.this.getContext()).asBitmap().circleCrop().load(bean.getHeadimgurl()).into(icon_1);
                // Tells other screens to reload user data before the local listener runs.
                EventBus.getDefault().post(new RefreshUser());
                if (onOkClick != null) {
                    onOkClick.okButton();
                }
            }

            // These callbacks leave the views untouched; only the typed success above changes
            // them.
            @Override
            public void over() {

            }

            @Override
            public void success() {
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_invite;
    }


}
