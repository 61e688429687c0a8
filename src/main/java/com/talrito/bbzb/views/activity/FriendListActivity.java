/*
 * Shows three paged tabs of friend lists, each backed by a TabFriendFragment held in the shared
 * fragments list. initView builds the fragments, attaches them to a ViewPager through
 * ContentPagerAdapter, links the TabLayout to the pager and picks the starting page from the
 * "type" extra. It then posts a single request whose success callback hands the first, second and
 * not-active friend lists to list entries 0, 1 and 2. The adapter swaps restored fragments into
 * that list, so the callback always writes into the pages on screen.
 */
package com.talrito.bbzb.views.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.FriendListBean;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.fragment.TabFriendFragment;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends BaseActivity {

    /**
     * Tab titles, read by getCount and getPageTitle; its length must match the three entries in
     * fragments, or getItem indexes past the list.
     */
    private String[] arr=new String[]{"徒弟","徒孙","待激活"};
    /**
     * Shared by the adapter and the request callback: entry i is the page under tab arr[i], and
     * instantiateItem may replace entries.
     */
    private List<Fragment> fragments;
    TabFriendFragment fragment_001;
    TabFriendFragment fragment_002;
    TabFriendFragment fragment_003;
    @Override
    protected void initView() {
        RelativeLayout back_img;
       back_img =findViewById(R.id.back_img);
        final TabLayout tabLayout1 =  findViewById(R.id.tabLayout1);
        ViewPager viewpager = findViewById(R.id.viewpager);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
                // The order of these adds fixes which page receives which friend list in
                // getInviteFriends.
                fragments = new ArrayList<>();
        fragment_001 = new TabFriendFragment();
        fragment_002 = new TabFriendFragment();
        fragment_003 = new TabFriendFragment();
                fragments.add( fragment_001);
        fragments.add(fragment_002);
        fragments.add(fragment_003);
        // With a limit of 3 all pages stay attached, so the fragments in the list stay the ones
        // that receive addLeftData.
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        // Unselected tab text is dark grey; selected text and the indicator share the same red.
        tabLayout1.setTabTextColors(Color.parseColor("#222222"), Color.parseColor("#FF3D3D"));
        tabLayout1.setSelectedTabIndicatorColor(Color.parseColor("#FF3D3D"));
        ViewCompat.setElevation(tabLayout1, 10);
        // With autoRefresh false, the tabs are built once from getPageTitle and do not follow
        // later adapter changes.
        tabLayout1.setupWithViewPager(viewpager, false);
        // Type "1" selects the first tab and "2" the second; any other value leaves the pager on
        // page 0.
        String type = getIntent().getStringExtra("type");
        YaoQingBean bean = (YaoQingBean) getIntent().getSerializableExtra("bean");
        if (type.equals("1")){
            viewpager.setCurrentItem(0);
        }else if (type.equals("2")){
            viewpager.setCurrentItem(1);
        }
        // Posted to run after the first layout, which creates (or restores) the fragments the
        // callback writes into.
        viewpager.post(this::getInviteFriends);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend_list;
    }


    public void getInviteFriends(){
        // Only the typed success does work; success() and over() are empty.
        Http.getInstance().getInviteFriends(new HttpLibResult<FriendListBean>(){
            @Override
            public void success(FriendListBean bean) {

                // The three lists go to tabs 0, 1 and 2 with tags "1", "2" and "3", matching the
                // order of arr.
                List<FriendListBean.FirstFriendsBean> firstFriends = bean.getFirstFriends();
                List<FriendListBean.FirstFriendsBean> secondFriends = bean.getSecondFriends();
                List<FriendListBean.FirstFriendsBean> notactive = bean.getNotActiveFriends();
                ((TabFriendFragment) fragments.get(0)).addLeftData(firstFriends,"1");
                ((TabFriendFragment) fragments.get(1)).addLeftData(secondFriends,"2");
                ((TabFriendFragment) fragments.get(2)).addLeftData(notactive,"3");
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Called only when the FragmentManager has no fragment for this position, so it hands
            // out the list entry created in initView.
            return fragments.get(pos);
        }

        // After a recreation the pager takes the fragments restored with the activity and does not
        // call getItem, so those replace the new ones in fragments, which the answer fills.
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int pos) {
            Fragment fragment = (Fragment) super.instantiateItem(container, pos);
            fragments.set(pos, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count comes from arr rather than fragments.
            return arr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arr[position];
        }
    }
    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }
}
