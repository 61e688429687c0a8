/*
 * Shows a consent dialog whose body mixes plain text with two clickable document titles, each
 * styled bold, underlined and red, that open ActiveWebView with a title and url extra. initView
 * looks up the text and button views and turns off cancelling by outside touch. initData then
 * styles the text on the TextView found there, and setListener wires the two buttons to the Call
 * passed into the constructor. Accept reports "yes" and closes the dialog, while decline reports
 * "no" and leaves it showing.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.views.activity.ActiveWebView;

public class AgreementDialog extends BaseDialog {

    private Call call;
    private TextView agreement_text;
    private TextView submit,not_submit;
    /**
     * Both span click handlers call startActivity on this to open the web page.
     */
    private Activity activity;
    public AgreementDialog(Activity context, Call call) {
        super(context, R.style.dialogNoTransparent);
        this.call=call;
        activity=context;
    }

    @Override
    protected void initView() {
        agreement_text=findViewById(R.id.agreement_text);
        submit=findViewById(R.id.submit);
        not_submit=findViewById(R.id.not_submit);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void initData() {
        SpannableString intro=new SpannableString("感谢您选择全民步步赚App！我们非常重视您的个人信息和隐私保护为了更好的保护您的个人权益，在您使用我们的产品前，请务必审慎阅读");
        SpannableString userAgreement=new SpannableString("《全民步步赚用户协议》");
        SpannableString and=new SpannableString("和");
        SpannableString privacyPolicy=new SpannableString("《全民步步赚隐私政策》");
        SpannableString terms=new SpannableString("内的所有条款，尤其是我们对您的个人信息的收集、保存、使用、对外提供、保护等规则条款，以及您的用户权利等条款。约定我们的限制责任、免责条款。其他以颜色或加粗进行标识的重要条款。如您对以上协议有任何疑问，可通过人工客服或者邮件至service@mail.example与我们联系。您点击“我已知道并同意”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“我已知道并同意”，开始使用我们的产品和服务！");
        // The span offsets below come from these string lengths. The intro is 63 characters, so
        // the 11-character user agreement title covers 63 to 74, "和" sits at 74, and the
        // 11-character privacy title covers 75 to 86. Editing any of the first four strings shifts
        // these positions, and the spans would then land on other text.
        SpannableStringBuilder stringBuilder=new SpannableStringBuilder();
        stringBuilder.append(intro);
        stringBuilder.append(userAgreement);
        stringBuilder.append(and);
        stringBuilder.append(privacyPolicy);
        stringBuilder.append(terms);
        ClickableSpan userAgreementSpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, ActiveWebView.class).putExtra("title","用户协议").putExtra("url","http://docs.example/web/#/page/987"));
            }
        };
        ClickableSpan privacySpan=new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                activity.startActivity(new Intent(activity, ActiveWebView.class).putExtra("title","隐私协议").putExtra("url","http://docs.example/web/#/page/986"));
            }
        };
        // Offsets cover the two bracketed document titles
        stringBuilder.setSpan(userAgreementSpan, 63, 74, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 63, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new UnderlineSpan(), 63, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new UnderlineSpan(), 63, 74, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 63, 74, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(privacySpan, 75, 86, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 75, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new UnderlineSpan(), 75, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new UnderlineSpan(), 75, 86, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), 75, 86, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the titles
        // render styled but do nothing.
        agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
        agreement_text.setText(stringBuilder);
    }

    @Override
    protected void setListener() {
        submit.setOnClickListener(view->{
            // The result is reported before the dialog closes.
            call.call("yes");
            dismiss();
        });
        not_submit.setOnClickListener(view->{
            // No dismiss here. After "no" the dialog stays showing, and since it cannot be
            // cancelled, only the accept button or code outside this class can close it.
            call.call("no");
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.dialog_agreement;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for back keeps the key from reaching the dialog's own back handling, so
        // together with setCancelable(false) a back press leaves the dialog open.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
