/*
 * Shows the user's wallet: four balance figures above a two-tab pager whose first tab lists
 * gold-coin records and whose second lists cash records, each in a TabWalletFragment. initView
 * builds the views and the pager, then posts one getMyWallet request. The answer writes the
 * figures into the four TextViews and hands each record list to whichever fragment leftFragment or
 * rightFragment holds at that moment. Those two fields are shared between the adapter, which
 * repoints them as pages are instantiated, and the response handler. The "type" intent extra picks
 * the opening tab, and tapping the tip view opens a popup below it.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.WalletBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.fragment.TabWalletFragment;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class WalletActivity extends BaseActivity {

    /**
     * Tab titles in page order. getCount returns this array's length, so the pager has exactly two
     * pages, matching the two fragments added in initView.
     */
    private String[] arr = {"金币", "零钱"};
    /**
     * Fragments returned by getItem, indexed by page position. FragmentPagerAdapter asks for one
     * only when the fragment manager holds no fragment for that position.
     */
    private List<Fragment> fragments;
    /**
     * Summary figures filled by getMyWallet: num_1 gets cash, num_2 cashNum, num_3 todayCash and
     * num_4 gold.
     */
    TextView num_1;
    TextView num_2;
    TextView num_3;
    TextView num_4;

    TabWalletFragment leftFragment = new TabWalletFragment();
    TabWalletFragment rightFragment = new TabWalletFragment();
    String type;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        RelativeLayout back_img = findViewById(R.id.back_img);
        TabLayout tabLayout = findViewById(R.id.tabLayout1);
        TextView tixianView = findViewById(R.id.tixian_view1);
        final TextView tip_view = findViewById(R.id.tip_view);
        num_1 = findViewById(R.id.num_1);
        num_2 = findViewById(R.id.num_2);
        num_3 = findViewById(R.id.num_3);
        num_4 = findViewById(R.id.num_4);


        ViewPager viewPager = findViewById(R.id.viewpager);

        tixianView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TiXianMoneyActivity on top of this screen without finishing it, so back
                // returns here.
                startActivity(new Intent(WalletActivity.this, TiXianMoneyActivity.class));
            }
        });


        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragments = new ArrayList<>();
        // These replace the instances created at field initialisation, so the pager and
        // getMyWallet() both use the same two objects (after a recreation, instantiateItem swaps
        // in the ones the fragment manager restored).
        leftFragment = new TabWalletFragment();
        rightFragment = new TabWalletFragment();
        fragments.add(leftFragment);
        fragments.add(rightFragment);


        // The adapter reads fragments and arr from this activity, so both are set before it is
        // attached.
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
        //tabs文字颜色，默认文字颜色|选中文字颜色
        tabLayout.setTabTextColors(Color.parseColor("#222222"), Color.parseColor("#FF3D3D"));
        //选中Tab底部Indicator的颜色
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FF3D3D"));
        // Elevation is given in pixels, so the shadow depth here does not scale with screen
        // density.
        ViewCompat.setElevation(tabLayout, 10);
        //将TabLayout和ViewPager建立关联
        tabLayout.setupWithViewPager(viewPager, false);

        tip_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tip_view);
            }
        });

        // Posted to run after the first layout, which creates the tab fragments the answer fills.
        viewPager.post(this::getMyWallet);
        // "1" opens the first tab and "2" the second. Any other value leaves the pager on its
        // default first page.
        if (type.equals("1")) {
            viewPager.setCurrentItem(0);
        } else if (type.equals("2")) {
            viewPager.setCurrentItem(1);

        }

    }

    @Override
    protected void setListener() {

    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager, tagged by position, so
     * each tab's fragment is built once and then reattached rather than rebuilt.
     */
    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After a recreation the pager shows the fragment manager's restored fragment, not
            // getItem's, and the wallet answer must fill that one.
            TabWalletFragment fragment = (TabWalletFragment) super.instantiateItem(container, position);
            // With two pages, position 0 is the gold tab and 1 the cash tab. The cast above holds
            // because only TabWalletFragment instances are ever added.
            if (position == 0) {
                leftFragment = fragment;
            } else {
                rightFragment = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return arr.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return arr[position];
        }

    }

    /**
     * Sends one wallet request and applies the answer in the callback. By then the four text
     * fields must already be found and the fragment fields must point at the pager's live
     * fragments, which initView arranges by posting this call.
     */
    public void getMyWallet() {
        Http.getInstance().getMyWallet(new HttpLibResult<WalletBean>() {
            @Override
            public void success() {

            }

            @Override
            public void success(WalletBean walletBean) {
                String cash = walletBean.getCash();
                String todayCash = walletBean.getTodayCash();
                String cashNum = walletBean.getCashNum();
                String gold = walletBean.getGold();
                num_1.setText(cash);
                num_2.setText(cashNum);
                num_3.setText(todayCash);
                num_4.setText(gold);

                List<WalletBean.GoldRecordBean> goldRecord = walletBean.getGoldRecord();
                // Gold records go to the first tab and cash records to the second. Both lists are
                // passed as received, with no null or empty check here.
                leftFragment.addLeftData(goldRecord);

                List<WalletBean.CashRecordBean> cashRecord = walletBean.getCashRecord();
                rightFragment.addRightData(cashRecord);
            }

            @Override
            public void over() {

            }
        });
    }

    /**
     * Shows the tip layout as a full-width popup of content height, anchored just below v. The
     * final constructor argument makes it focusable. A new PopupWindow is inflated on every tap.
     */
    public void showPopupWindow(View v) {

        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_pop_popuwindow, null);

        TextView textView = view.findViewById(R.id.text_tip);
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置可以点击
        window.setTouchable(true);

        // 进行触摸事件的处理
        window.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        // 设置popupWindow显示的位置
        window.showAsDropDown(v);


    }

}
