/*
 * Collects a short line of text from an EditText and shows a live character count. The trimmed
 * text goes to an optional OnOkClick listener as a new WaterListBean.CommentBean. All views and
 * listeners are set up in initView, while initData and setListener stay empty. Cancel just
 * dismisses; OK validates the text, builds the bean, reports it and dismisses.
 */
package com.talrito.bbzb.views.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.WaterListBean;

public class DanMuDialog extends BaseDialog {

    public DanMuDialog(Context context) {
        super(context, R.style.dialogNoTransparent);
    }

    @Override
    protected void initView() {

        RelativeLayout cancle_button=findViewById(R.id.cancle_button);
        TextView ok_button=findViewById(R.id.ok_button);

        EditText edittext = findViewById(R.id.edittext);
        TextView  text_num_total  = findViewById(R.id.text_num_total);
        cancle_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input made only of spaces counts as
                // empty and shows the toast without closing.
                String s = edittext.getText().toString().trim();
                if (s.length() == 0) {
                    Toast.makeText(getContext(), "请输入弹幕～", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The bean is a new comment that is not selected and has count "0". If no listener
                // is set, nothing is reported and the dialog stays open.
                if (onOkClick != null) {
                    WaterListBean.CommentBean commentBean = new WaterListBean.CommentBean();
                    commentBean.setContent(s);
                    commentBean.setSelect(false);
                    commentBean.setNum("0");
                    onOkClick.okButton(commentBean);
                    dismiss();
                }
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {



            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                // Counts the raw, untrimmed text: typing " hi " shows "4/30", while the submitted
                // content would be "hi". The /30 is display text only, since no limit is applied
                // here. The counter keeps its layout text until the first edit.
                text_num_total.setText(string.length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable s) {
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

    public OnOkClick onOkClick;

    public DanMuDialog setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
        return this;
    }

    public interface OnOkClick {
        void okButton(WaterListBean.CommentBean commentBean);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_danmu;
    }
}
