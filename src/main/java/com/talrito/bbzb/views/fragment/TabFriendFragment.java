/*
 * Displays one friend list in a RecyclerView with a fixed footer, for a parent that pushes data in
 * through addLeftData. The RecyclerView is created in onCreateView. addLeftData then installs a
 * fresh LeftAdapter, and each row's subtitle depends on the type string passed with the data.
 */
package com.talrito.bbzb.views.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.bean.FriendListBean;
import com.talrito.bbzb.wxapi.WeChat;

import java.util.List;

public class TabFriendFragment extends Fragment {


    public TabFriendFragment() {


    }

    ViewGroup container;
 RecyclerView list;
    LayoutInflater inflater;
    /**
     * Chooses the row subtitle in LeftAdapter.convert. "1" and "2" show contribution counts, "3"
     * shows activation progress, and any other value leaves src_text untouched.
     */
    public String type="1";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend, container, false);
        this.inflater=inflater;
        this.container=container;

        // list is only assigned here, so addLeftData must not be called before onCreateView has
        // run.
        list= (RecyclerView) v.findViewById(R.id.list_new);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);

        return v;
    }
    LeftAdapter leftAdapter ;
    /**
     * Replaces any previous adapter with a new one that has a footer, then loads the rows. type is
     * stored first because convert reads it while setNewData binds the rows.
     */
    public void addLeftData(List<FriendListBean.FirstFriendsBean> one,String type){
        this.type=type;

        leftAdapter= new LeftAdapter(R.layout.item_friend_list_item_bean);
        View view = View.inflate(getContext(), R.layout.list_invite_money_foot, null);
        leftAdapter.addFooterView(view);
        list.setAdapter(leftAdapter);
        leftAdapter.setNewData(one);
    }

    public class LeftAdapter extends BaseQuickAdapter<FriendListBean.FirstFriendsBean, BaseViewHolder> {

        public LeftAdapter(int layoutResId) {
            super(layoutResId);
        }


        /**
         * Binds one friend: name, join time and round avatar, plus a subtitle built from the task
         * counts and price. For example, with type "3", need 10 and finish 4, it shows
         * "Ta看10个视频为你激活金额，已看4个". cInfo, taskInfo and activeVideoCount are dereferenced without
         * checks, so each item must carry all three.
         */
        @Override
        protected void convert(BaseViewHolder helper, final FriendListBean.FirstFriendsBean item) {

            ImageView headIcon = helper.getView(R.id.img);
            ImageView yaoqing_view_right = helper.getView(R.id.yaoqing_view_right);
            TextView name = helper.getView(R.id.name);
            TextView time = helper.getView(R.id.time);
            TextView src_text = helper.getView(R.id.src_text);

            FriendListBean.FirstFriendsBean.CInfoBean cInfo = item.getcInfo();
            String headimgurl = cInfo.getHeadimgurl();
            String nickname = cInfo.getNickname();

            FriendListBean.FirstFriendsBean.TaskInfoBean taskInfo = item.getTaskInfo();
            FriendListBean.FirstFriendsBean.TaskInfoBean.ActiveVideoCountBean activeVideoCount = taskInfo.getActiveVideoCount();
            int finish_task_count = activeVideoCount.getFinish_task_count();
            int need_task_count = activeVideoCount.getNeed_task_count();
            String price = item.getPrice();
            name.setText(nickname);
            time.setText("" +item.getCreatedAt());
            Glide.with(getActivity()).asBitmap().circleCrop().load(headimgurl).into(headIcon);
            if(type.equals("1")||type.equals("2")){
                src_text.setText("有贡献的广告数" + finish_task_count + "个，已贡献" + price + "元");
            }else if(type.equals("3")){
                src_text.setText("Ta看" + need_task_count + "个视频为你激活金额，已看" + finish_task_count + "个");
            }

            // The invite icon on every row opens the same WeChat.openWeChat call, regardless of
            // which friend the row shows.
            yaoqing_view_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                // The instance is fetched first, presumably so it exists before the static
                // openWeChat call.
                WeChat.getInstance();
                WeChat.openWeChat(getActivity());
                }
            });

        }
    }
}
