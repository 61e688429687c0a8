/*
 * Shows a sign-in dialog built from a QianDaoBean, with a seven-column grid of daily reward cells
 * and a horizontal row of boxes. initView binds both adapters to the bean passed to the
 * constructor, and refreshData later swaps in fresh lists. Tapping today's cell or the video view
 * calls the caller's OnOkClick. Tapping an unopened box calls openBoxReward, which asks the
 * server, reloads the sign list into this dialog, posts RefreshUser and shows a JiangLiDialog with
 * the reward. The adapters are created in initView, so refreshData and openBoxReward need initView
 * to have run first.
 */
package com.talrito.bbzb.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseApplication;
import com.talrito.bbzb.base.BaseDialog;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.evnetBus.RefreshUser;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

import org.greenrobot.eventbus.EventBus;

public class QianDaoDialog extends BaseDialog {

    /**
     * Read only in initView to fill both lists the first time; any later data goes through
     * refreshData instead.
     */
    QianDaoBean qianDaoBean;

    /**
     * The context must be an Activity because of the cast below; any other Context throws
     * ClassCastException when the dialog is built.
     */
    public QianDaoDialog(Context context, QianDaoBean qianDaoBean) {
        super(context, R.style.dialogNoTransparent);
        this.qianDaoBean = qianDaoBean;
        // JiangLiDialog, which shows an opened box's reward, needs the activity.
        setOwnerActivity((Activity) context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_qiandao;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RelativeLayout close_btn = findViewById(R.id.close_btn);
        ImageView kanshipingView = findViewById(R.id.kanshiping_view);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The video view acts only when a listener is set: it calls back and then dismisses. With
        // no listener the tap is ignored and the dialog stays open.
        kanshipingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.okButton();
                    dismiss();
                }
            }
        });
        RecyclerView dayList = findViewById(R.id.list);
        adapter = new QianDaoList1Adapter(R.layout.item_qiandao_top_bean);
        // Seven columns, so seven day items fill one row and an eighth would wrap to a second row.
        dayList.setLayoutManager(new GridLayoutManager(BaseApplication.context, 7));
        // Both lists sit inside the dialog's own layout. Nested scrolling is turned off for each,
        // and setHasFixedSize tells RecyclerView that content changes do not resize it.
        dayList.setFocusable(false);
        dayList.setHasFixedSize(true);
        dayList.setNestedScrollingEnabled(false);
        dayList.setAdapter(adapter);
        RecyclerView boxList = findViewById(R.id.list_2);
        adapter_2 = new QianDaoList2Adapter(R.layout.item_qiandao_bottom_bean);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(BaseApplication.context);
        //设置横向滑动
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        boxList.setLayoutManager(mLinearLayoutManager);
        boxList.setFocusable(false);
        boxList.setHasFixedSize(true);
        boxList.setNestedScrollingEnabled(false);
        boxList.setAdapter(adapter_2);
        //获取签到数据
        adapter.setNewData(qianDaoBean.getList());
        adapter_2.setNewData(qianDaoBean.getBox_info());
    }

    /**
     * 打开宝箱
     */
    public void openBoxReward(String boxId) {
        // Requests the box reward by id. On success the boxes and the Mine tab's gold are reloaded
        // and the reward is shown, as the online-time boxes do.
        Http.getInstance().openBoxReward(boxId,new HttpLibResult<RewardBean>(){
            @Override
            public void success(RewardBean rewardBean) {
                // Reloads the whole sign list rather than patching the opened box, so box and day
                // states come from the server; only the typed success calls refreshData.
                Http.getInstance().getSignList(new HttpLibResult<QianDaoBean>() {
                    @Override
                    public void success(QianDaoBean obj) {
                        refreshData(obj);
                    }

                    @Override
                    public void success() {
                    }

                    @Override
                    public void over() {
                    }
                });
                // Posted right away, without waiting for the list reload above, so subscribers
                // refresh the user independently of it.
                EventBus.getDefault().post(new RefreshUser());
                // Built on the owner activity set in the constructor. Its OK callback is empty, so
                // closing it triggers nothing further here.
                new JiangLiDialog(getOwnerActivity(), rewardBean.getReward()).setOnOkClick(new JiangLiDialog.OnOkClick() {
                    @Override
                    public void okButton() {

                    }
                }).show();
            }

            // The no-argument success and over are empty; only the typed success acts.
            @Override
            public void success() {
            }

            @Override
            public void over() {
            }
        });
    }


    /**
     * Stays null until initView runs; refreshData dereferences it, as it does adapter_2.
     */
    QianDaoList1Adapter adapter;


    QianDaoList2Adapter adapter_2;


    /**
     * Adapter for the day cells; each ListBean's status picks one of three looks and decides
     * whether the cell reacts to taps.
     */
    public class QianDaoList1Adapter extends BaseQuickAdapter<QianDaoBean.ListBean, BaseViewHolder> {

        public QianDaoList1Adapter(int layout_res) {
            super(layout_res);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, QianDaoBean.ListBean item) {
            RelativeLayout rootView = holder.getView(R.id.root_money_view_root);
            ImageView imgView = holder.getView(R.id.img);
            TextView largeText = holder.getView(R.id.large);
            TextView moneyText = holder.getView(R.id.num_text);
            TextView text_num_top = holder.getView(R.id.text_num_top);

            // status is compared with equals, so a null status throws NullPointerException on
            // bind. is_large is compared the same way for statuses 0 and -1.
            String gold_num = item.getGold_num();
            String islarge = item.getIs_large();
            int layoutPosition = holder.getLayoutPosition();
            String status = item.getStatus();

            //1.显示不同日期不同状态   -1>已签到   0>今日签到   1>未签到
            if (status.equals("0")) {     //今日签到
                // Today's cell clears num_text and puts the amount in text_num_top instead, so
                // only this day shows the number above the icon.
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_jinbi_today).into(imgView);
                moneyText.setText("");
                rootView.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                moneyText.setTextColor(Color.parseColor("#791207"));
                // An is_large value of "1" swaps in the big-coin background and shows the large
                // label; any other value keeps the round background and hides the label.
                if (islarge.equals("1")) {
                    rootView.setBackgroundResource(R.mipmap.daejinbi_back);
                    largeText.setVisibility(View.VISIBLE);
                } else {
                    rootView.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                    largeText.setVisibility(View.GONE);
                }
                text_num_top.setVisibility(View.VISIBLE);
                text_num_top.setText(gold_num);
            } else if (status.equals("1")) {   //未签到
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_jinbi_no).into(imgView);
                // Not-yet-signed days use white text on the "no" background and never show the
                // large style. The concatenation turns a null amount into the text "null".
                moneyText.setText("" + gold_num);
                rootView.setBackgroundResource(R.drawable.app_cir_qiandao_back_no);
                moneyText.setTextColor(Color.parseColor("#FFFFFF"));
                largeText.setVisibility(View.GONE);
                text_num_top.setVisibility(View.GONE);
            } else if (status.equals("-1")) { //已签到
                // Signed days match today's cell except that the amount stays in num_text and
                // text_num_top is hidden.
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_jinbi).into(imgView);
                moneyText.setText("" + gold_num);
                rootView.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                moneyText.setTextColor(Color.parseColor("#791207"));
                if (islarge.equals("1")) {
                    rootView.setBackgroundResource(R.mipmap.daejinbi_back);
                    largeText.setVisibility(View.VISIBLE);
                } else {
                    rootView.setBackgroundResource(R.drawable.app_cir_qiandao_back);
                    largeText.setVisibility(View.GONE);
                }
                text_num_top.setVisibility(View.GONE);
            }

            // A status other than 0, 1 or -1 matches no branch, so a recycled cell keeps the look
            // of the item it last showed. Only today's cell reacts, and only with a listener set.
            // The dialog stays open so the caller can sign in and call refreshData.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (status.equals("0") && onOkClick != null) {
                        //传递状态进行签到
                        onOkClick.okButton();
                    }
                }
            });
        }
    }


    /**
     * Adapter for the boxes: statuses 0 and -1 both show the closed image and 1 shows the open
     * one, but only 0 responds to taps.
     */
    public class QianDaoList2Adapter extends BaseQuickAdapter<QianDaoBean.BoxInfoBean, BaseViewHolder> {

        public QianDaoList2Adapter(int layout_res) {
            super(layout_res);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, QianDaoBean.BoxInfoBean item) {
            ImageView imgView = holder.getView(R.id.img);
            TextView moneyText = holder.getView(R.id.num_text);

            //0>表示未开启   1>表示已开启    -1>未到时间

            String status = item.getStatus();

            if (status.equals("0")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_close).into(imgView);
            } else if (status.equals("1")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_open).into(imgView);
            } else if (status.equals("-1")) {
                Glide.with(QianDaoDialog.this.getContext()).load(R.mipmap.qiandao_baoxiang_close).into(imgView);
            }

            // The day count gets the 天 suffix; for example, 7 is shown as "7天".
            moneyText.setText(item.getDays() + "天");

            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only an unopened box asks the server; opened boxes and boxes that are not
                    // yet due ignore taps. The id is converted to a string by concatenation.
                    if ( status.equals("0")) {
                        openBoxReward(""+item.getId());
                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * One callback serves both the video view and today's day cell, so the caller cannot tell
     * which one was tapped.
     */
    public interface OnOkClick {
        void okButton();
    }

    public QianDaoDialog.OnOkClick onOkClick;

    public QianDaoDialog setOnOkClick(QianDaoDialog.OnOkClick onOkClick1) {
        onOkClick = onOkClick1;
        return this;
    }

    /**
     * Replaces both lists together, so the days and boxes always come from the same response.
     */
    public void refreshData(QianDaoBean qianDaoBean) {
        adapter.setNewData(qianDaoBean.getList());
        adapter_2.setNewData(qianDaoBean.getBox_info());
    }


}
