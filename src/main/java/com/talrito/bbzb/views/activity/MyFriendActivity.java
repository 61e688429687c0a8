/*
 * Shows the invite page: the user's own avatar and invite price, counts of first- and second-level
 * invitees, and previews of up to two first-level and four second-level invitees. initView wires
 * every click and then calls inviteHome. The inviteHome response fills the views and is kept in
 * bean, so the two friend-list buttons can pass it to FriendListActivity with type "1" or "2". The
 * poster button fetches a poster, decodes it into a Bitmap on a worker thread and hands it to
 * WeChat.shareImg.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.view.RoundmageView;
import com.talrito.bbzb.wxapi.WeChat;
import com.solnolio.httplib.base.HttpLibResult;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MyFriendActivity extends BaseActivity {

    private TextView first_view;
    private TextView second_view;


    private LinearLayout tab_001;
    private LinearLayout tab_002;
    private LinearLayout tab_003;
    private LinearLayout tab_004;
    private LinearLayout tab_005;
    private LinearLayout tab_006;


    private RoundmageView icon_001;
    private RoundmageView icon_002;
    private RoundmageView icon_003;
    private RoundmageView icon_004;
    private RoundmageView icon_005;
    private RoundmageView icon_006;
    private RoundmageView icon_007;

    private TextView name_1;
    private TextView name_2;
    private TextView name_3;
    private TextView name_4;
    private TextView name_5;
    private TextView name_6;


    private TextView price_me;

    private RelativeLayout right_root_text;

    @Override
    protected void initView() {

        // All view lookups and click handlers live in initView; initData and setListener stay
        // empty.
        RelativeLayout back_img = (RelativeLayout) findViewById(R.id.back_img);
        LinearLayout bottom_left = (LinearLayout) findViewById(R.id.bottom_left);
        LinearLayout bottom_right = (LinearLayout) findViewById(R.id.bottom_right);
        right_root_text = (RelativeLayout) findViewById(R.id.right_root_text);

        price_me = (TextView) findViewById(R.id.price_me);

        icon_001 = (RoundmageView) findViewById(R.id.icon_001);
        icon_002 = (RoundmageView) findViewById(R.id.icon_002);
        icon_003 = (RoundmageView) findViewById(R.id.icon_003);
        icon_004 = (RoundmageView) findViewById(R.id.icon_004);
        icon_005 = (RoundmageView) findViewById(R.id.icon_005);
        icon_006 = (RoundmageView) findViewById(R.id.icon_006);
        icon_007 = (RoundmageView) findViewById(R.id.icon_007);
        tab_001 = (LinearLayout) findViewById(R.id.tab_001);
        tab_002 = (LinearLayout) findViewById(R.id.tab_002);
        tab_003 = (LinearLayout) findViewById(R.id.tab_003);
        tab_004 = (LinearLayout) findViewById(R.id.tab_004);
        tab_005 = (LinearLayout) findViewById(R.id.tab_005);
        tab_006 = (LinearLayout) findViewById(R.id.tab_006);

        first_view = (TextView) findViewById(R.id.first_view);
        second_view = (TextView) findViewById(R.id.second_view);

        name_1 = (TextView) findViewById(R.id.name_1);
        name_2 = (TextView) findViewById(R.id.name_2);
        name_3 = (TextView) findViewById(R.id.name_3);
        name_4 = (TextView) findViewById(R.id.name_4);
        name_5 = (TextView) findViewById(R.id.name_5);
        name_6 = (TextView) findViewById(R.id.name_6);


        LinearLayout goto_friend_list_001 = (LinearLayout) findViewById(R.id.goto_friend_list_001);
        LinearLayout goto_friend_list_002 = (LinearLayout) findViewById(R.id.goto_friend_list_002);


        RelativeLayout rightRoot = (RelativeLayout) findViewById(R.id.right_root);


        MarqueeView marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFriendActivity.this, IntroduceActivity.class);
                startActivity(intent);
            }
        });


        // The marquee gets ten copies of one fixed tip, each bound to a row through
        // SimpleTextAdapter.
        List<Bean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Bean bean = new Bean();
            bean.text = "徒弟每日看视频越多，师父赚的红包越多";
            list.add(bean);
        }
        marqueeView.setAdapter(new SimpleTextAdapter(this, list));


        // bean is read when the click happens, so it carries the latest inviteHome result, or null
        // if no response has arrived yet.
        goto_friend_list_001.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFriendActivity.this, FriendListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });

        // Differs from the first friend-list button only in passing type "2".
        goto_friend_list_002.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFriendActivity.this, FriendListActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });


        right_root_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyFriendActivity.this, InviteMoneyListActivity.class);
                startActivity(intent);
            }
        });


        // Only starts the poster request; the download and share happen later, asynchronously, in
        // getInvitePoster.
        bottom_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getInvitePoster();

            }
        });


        bottom_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Sent last, after every listener is set; until it succeeds, labels and tabs keep their
        // layout defaults.
        inviteHome();
    }


    /**
     * Row model for the marquee, holding the text for one row.
     */
    public class Bean {
        String text;
    }

    /**
     * Binds each Bean's text to text_1 in the item_marqueeview_friend row layout.
     */
    public class SimpleTextAdapter extends CommonAdapter<Bean> {
        public SimpleTextAdapter(Context context, List<Bean> data) {
            super(context, R.layout.item_marqueeview_friend, data);
        }

        @Override
        protected void convert(ViewHolder holder, Bean s, int position) {
            TextView tv = holder.getView(R.id.text_1);
            tv.setText("" + s.text);
        }
    }


    /**
     * Last successful inviteHome response, handed to FriendListActivity; null until the first
     * reply.
     */
    public YaoQingBean bean = null;


    public void inviteHome() {
        // Only the success(YaoQingBean) callback does anything; over() and the no-argument success
        // are empty.
        Http.getInstance().inviteHome(new HttpLibResult<YaoQingBean>() {
            @Override
            public void over() {

            }

            @Override
            public void success(YaoQingBean obj) {
                bean = obj;
                // Each count is wrapped in fixed label text; for example, 5 first-level invitees
                // show as 徒弟(5人).
                first_view.setText("徒弟(" + obj.getFirstFriendsCount() + ("人)"));
                second_view.setText("徒孙(" + obj.getSecondFriendsCount() + ("人)"));


                // icon_001 is the user's own avatar; icon_002 to icon_007 are the invitee slots.
                Glide.with(MyFriendActivity.this).load(obj.getMe().getHeadimgurl()).into(icon_001);
                String invite_price = obj.getMe().getInvite_price();
                price_me.setText(invite_price);

                // Both lists use the FirstFriendsBean element type, and nickname and avatar URL
                // are read through getcInfo.
                YaoQingBean.FriendsBean friends = obj.getFriends();
                List<YaoQingBean.FirstFriendsBean> firstFriends = friends.getFirstFriends();
                List<YaoQingBean.FirstFriendsBean> secondFriends = friends.getSecondFriends();

                friends.getNotActiveFriends();


                // A null or empty first-level list leaves tab_001 and tab_002 with whatever
                // visibility the layout or an earlier response gave them.
                if (firstFriends == null || firstFriends.size() == 0) {


                } else {
                    // Only the first two first-level entries are shown: slot 1 is
                    // tab_001/name_1/icon_002 and slot 2 is tab_002/name_2/icon_003. With a single
                    // entry, tab_002 is hidden.
                    int size = firstFriends.size();
                    if (size > 0) {
                        tab_001.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriends.get(0).getcInfo();

                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_1.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_002);

                    } else {
                        tab_001.setVisibility(View.GONE);
                    }
                    if (size > 1) {
                        tab_002.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = firstFriends.get(1).getcInfo();
                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_2.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_003);
                    } else {
                        tab_002.setVisibility(View.GONE);
                    }
                }


                // A null or empty second-level list leaves tab_003 to tab_006 untouched.
                if (secondFriends == null || secondFriends.size() == 0) {


                } else {
                    // Any non-empty second-level list also makes tab_001 visible, whatever the
                    // first-level list held.
                    tab_001.setVisibility(View.VISIBLE);
                    // Up to four second-level entries map to tab_003 to tab_006, name_3 to name_6
                    // and icon_004 to icon_007. For example, three entries show tab_003 to tab_005
                    // and hide tab_006.
                    int size = secondFriends.size();
                    if (size > 0) {
                        tab_003.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = secondFriends.get(0).getcInfo();
                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_3.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_004);
                    } else {
                        tab_003.setVisibility(View.GONE);

                    }
                    if (size > 1) {
                        tab_004.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = secondFriends.get(1).getcInfo();
                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_4.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_005);

                    } else {
                        tab_004.setVisibility(View.GONE);

                    }
                    if (size > 2) {
                        tab_005.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = secondFriends.get(2).getcInfo();
                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_5.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_006);

                    } else {
                        tab_005.setVisibility(View.GONE);

                    }
                    if (size > 3) {
                        tab_006.setVisibility(View.VISIBLE);
                        YaoQingBean.FirstFriendsBean.CInfoBean cInfo = secondFriends.get(3).getcInfo();
                        String nickname = cInfo.getNickname();
                        String headimgurl1 = cInfo.getHeadimgurl();
                        name_6.setText(nickname);
                        Glide.with(MyFriendActivity.this).load(headimgurl1).into(icon_007);

                    } else {
                        tab_006.setVisibility(View.GONE);

                    }

                }


            }

            @Override
            public void success() {

            }
        });
    }


    public void getInvitePoster() {
        Http.getInstance().getInvitePoster(new HttpLibResult<ShareImgBean>() {
            @Override
            public void over() {

            }

            @Override
            public void success(ShareImgBean obj) {




                // Glide's submit().get() blocks until the image is decoded and may not be called
                // on the main thread, so loading and sharing run on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // The poster's info field is used directly as the Glide load source.
                            String info = obj.getInfo();
                            Bitmap bitmap = Glide.with(MyFriendActivity.this)
                                    .asBitmap()
                                    .load(info)
                                    .submit()
                                    .get();

                            // The decoded bitmap is passed to shareImg from this worker thread.
                            WeChat.getInstance().shareImg(bitmap);


                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            // A failed load shows a toast, which has to be posted back to the UI
                            // thread.
                            runOnUiThread(() -> Toast.makeText(MyFriendActivity.this, "海报加载失败～", Toast.LENGTH_SHORT).show());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag that was cleared when the blocking get()
                            // threw.
                            Thread.currentThread().interrupt();
                        }


                    }
                }).start();


            }

            @Override
            public void success() {

            }
        });
    }


    /**
     * activity_myfriend supplies every id looked up in initView.
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_myfriend;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }
}
