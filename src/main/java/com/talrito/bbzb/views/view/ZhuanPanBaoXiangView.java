/*
 * Shows four reward chests along a progress bar. baoxiangList fills each chest's name, gold amount
 * and open or closed image from the server list, and wires the clicks. setProgressTimer moves the
 * bar and spins every unopened chest whose range has been reached. A click on a chest with status
 * "0" asks the server to open it through openBoxDouble, which passes the reward to the
 * OnDoubleClick listener. The four status fields are shared by baoxiangList and setProgressTimer,
 * so opened chests are skipped only after baoxiangList has run.
 */
package com.talrito.bbzb.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrito.bbzb.R;
import com.talrito.bbzb.animations.AnimationsUtils;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.talrito.bbzb.http.Http;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.List;

public class ZhuanPanBaoXiangView extends RelativeLayout {


    /**
     * Each tip text shows one chest's gold amount from getGold_num; tip_text_n belongs to list
     * position n-1.
     */
    public TextView tip_text_1,tip_text_2,tip_text_3,tip_text_4;

    /**
     * text_001 to text_004 show the names of chests 1 to 4.
     */
    public TextView title_001,text_001,text_002,text_003,text_004;

    public ProgressBar progressbar;

    /**
     * Closed chest images; these take the clicks and the spin animation.
     */
    ImageView baoxiang_001,baoxiang_002,baoxiang_003,baoxiang_004;
    /**
     * Opened chest images, shown in place of the closed ones when a chest's status is "1".
     */
    ImageView baoxiang_001_open,baoxiang_002_open,baoxiang_003_open,baoxiang_004_open;

    /**
     * Server status per chest: "1" counts as opened, and only "0" lets a click send an open
     * request. The initial "-1" makes every chest count as unopened until baoxiangList runs.
     */
    String status1="-1",status2="-1",status3="-1",status4="-1";

    /**
     * The other two constructors chain to this one, so initView runs on every construction path.
     */
    public ZhuanPanBaoXiangView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ZhuanPanBaoXiangView(Context context) {
        this(context, null);
    }

    public ZhuanPanBaoXiangView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflates with this as the parent so layout params resolve, but attaches through addView;
        // the findViewById calls below then search the inflated subtree.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.zhuanpan_mine_baoxiang_view, this, false));
        progressbar=findViewById(R.id.progressbar);

        title_001=findViewById(R.id.title_001);
        text_001=findViewById(R.id.text_001);
        text_002=findViewById(R.id.text_002);
        text_003=findViewById(R.id.text_003);
        text_004=findViewById(R.id.text_004);

        tip_text_1=findViewById(R.id.tip_text_1);
        tip_text_2=findViewById(R.id.tip_text_2);
        tip_text_3=findViewById(R.id.tip_text_3);
        tip_text_4=findViewById(R.id.tip_text_4);

        baoxiang_001=findViewById(R.id.baoxiang_001);
        baoxiang_002=findViewById(R.id.baoxiang_002);
        baoxiang_003=findViewById(R.id.baoxiang_003);
        baoxiang_004=findViewById(R.id.baoxiang_004);

        baoxiang_001_open=findViewById(R.id.baoxiang_001_open);
        baoxiang_002_open=findViewById(R.id.baoxiang_002_open);
        baoxiang_003_open=findViewById(R.id.baoxiang_003_open);
        baoxiang_004_open=findViewById(R.id.baoxiang_004_open);
    }



    /**
     * Needs at least four entries and uses only the first four, in order. A shorter list throws
     * IndexOutOfBoundsException, and a null status throws on equals. Calling it again replaces the
     * click listeners rather than adding more.
     */
    public void baoxiangList(List<ZhuanPanListBean.BoxListBean> list){
        final ZhuanPanListBean.BoxListBean bean1=list.get(0);
        final ZhuanPanListBean.BoxListBean bean2=list.get(1);
        final ZhuanPanListBean.BoxListBean bean3=list.get(2);
        final ZhuanPanListBean.BoxListBean bean4=list.get(3);


        String name1=bean1.getName();
        String name2=bean2.getName();
        String name3=bean3.getName();
        String name4=bean4.getName();

        // The bar runs from 0 to 100, so the fixed values in setProgressTimer are shares of the
        // full bar.
        progressbar.setMax(100);

        text_001.setText(name1);
        text_002.setText(name2);
        text_003.setText(name3);
        text_004.setText(name4);

        // Kept in the fields so that setProgressTimer can skip opened chests.
        status1=bean1.getStatus();
        status2=bean2.getStatus();
        status3=bean3.getStatus();
        status4=bean4.getStatus();

        // Concatenating with "" turns the amount into a String for setText.
        tip_text_1.setText(""+bean1.getGold_num());
        tip_text_2.setText(""+bean2.getGold_num());
        tip_text_3.setText(""+bean3.getGold_num());
        tip_text_4.setText(""+bean4.getGold_num());


        // Any status other than "1", including "0" and "-1", shows the closed image.
        if (!status1.equals("1")){
            baoxiang_001.setVisibility(VISIBLE);
            baoxiang_001_open.setVisibility(GONE);
        }else{
            baoxiang_001.setVisibility(GONE);
            baoxiang_001_open.setVisibility(VISIBLE);
        }

        if (!status2.equals("1")){
            baoxiang_002.setVisibility(VISIBLE);
            baoxiang_002_open.setVisibility(GONE);
        }else{
            baoxiang_002.setVisibility(GONE);
            baoxiang_002_open.setVisibility(VISIBLE);
        }

        if (!status3.equals("1")){
            baoxiang_003.setVisibility(VISIBLE);
            baoxiang_003_open.setVisibility(GONE);
        }else{
            baoxiang_003.setVisibility(GONE);
            baoxiang_003_open.setVisibility(VISIBLE);
        }

        if (!status4.equals("1")){
            baoxiang_004.setVisibility(VISIBLE);
            baoxiang_004_open.setVisibility(GONE);
        }else{
            baoxiang_004.setVisibility(GONE);
            baoxiang_004_open.setVisibility(VISIBLE);
        }

        // Each listener reads the status from its bean at click time and stops the spin whatever
        // the status. Only "0" sends the open request, passing the chest's index 0-3 so the
        // matching animation can be cleared on success.
        baoxiang_001.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String status=bean1.getStatus();
                baoxiang_001.clearAnimation();
                if (status.equals("0")) {
                    openBoxDouble(0,bean1.getId());
                }
            }
        });

        baoxiang_002.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                baoxiang_002.clearAnimation();
                String status=bean2.getStatus();

                if (status.equals("0")) {
                    openBoxDouble(1,bean2.getId());
                }
            }
        });

        baoxiang_003.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                baoxiang_003.clearAnimation();
                String status=bean3.getStatus();
                if (status.equals("0")) {
                    openBoxDouble(2,bean3.getId());
                }
            }
        });

        baoxiang_004.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                baoxiang_004.clearAnimation();
                String status=bean4.getStatus();
                if (status.equals("0")) {
                    openBoxDouble(3,bean4.getId());
                }
            }
        });
    }

    public RotateAnimation rotate1 = null;
    public RotateAnimation rotate2 = null;
    public RotateAnimation rotate3 = null;
    public RotateAnimation rotate4 = null;




    /**
     * Clears every spin first, so chests outside the reached range stop. It then maps timer to a
     * fixed bar value and spins each reached chest that is not opened. Example: timer 45 falls in
     * [30,50), so the bar shows 50 and chests 1 and 2 spin unless their status is "1".
     */
    public void setProgressTimer(int timer){
        baoxiang_001.clearAnimation();
        baoxiang_002.clearAnimation();
        baoxiang_003.clearAnimation();
        baoxiang_004.clearAnimation();

        // Below 10 only the bar moves; no chest is reached yet.
        if (timer<10 && timer>=0){
            progressbar.setProgress(8);

        }else if (timer>=10 && timer <30){
            progressbar.setProgress(10);
            if (!status1.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_001);
            }

        } else if (timer >=30 && timer<50){
            progressbar.setProgress(50);
            if (!status1.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_001);
            }
            if (!status2.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_002);
            }

        } else if (timer>=50 && timer<80){
            progressbar.setProgress(80);
            if (!status1.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_001);
            }
            if (!status2.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_002);
            }
            if (!status3.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_003);
            }

        }else{
            // Reached for 80 and above, and also for negative timers, since those match no earlier
            // range; all four chests can spin.
            progressbar.setProgress(100);
            if (!status1.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_001);
            }
            if (!status2.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_002);
            }
            if (!status3.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_003);
            }
            if (!status4.equals("1")){
                new AnimationsUtils().rotate_zhuanpan(baoxiang_004);
            }
        }
    }


    /**
     * postion is the chest index 0-3, and box_id goes to Http.openBox. On success the spin of that
     * chest is cleared; an index outside 0-3 clears nothing. The status fields and images are left
     * as they are.
     */
    public void openBoxDouble(final int postion, final String box_id){
        Http.getInstance().openBox(box_id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean httpResult) {

                if (postion==0) {
                    baoxiang_001.clearAnimation();
                }else if (postion==1) {
                    baoxiang_002.clearAnimation();
                }else if (postion==2) {
                    baoxiang_003.clearAnimation();
                }else if (postion==3) {
                    baoxiang_004.clearAnimation();
                }

                // onOkClick is called without a null check, so setOnOkClick must be called before
                // any open succeeds.
                onOkClick.onDouble(box_id,""+httpResult.getReward());

            }

            // The no-argument success and over callbacks do nothing here.
            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Listener set through setOnOkClick; it receives each successful open.
     */
    public OnDoubleClick onOkClick;

    public void setOnOkClick(OnDoubleClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    /**
     * Callback for a successful chest open: the box_id as sent and the reward converted to text.
     */
    public interface OnDoubleClick {
        void onDouble(String box_id, String coin);
    }



}
