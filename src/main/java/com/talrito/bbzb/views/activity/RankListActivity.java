/*
 * Shows a paged ranking list with the current user's own entry as a header row, and lets the user
 * like an entry to earn a reward. On start it reports the step count passed in the intent, and
 * loads page 1 from that report's success callback; pull-to-refresh reloads page 1 and load-more
 * appends the next page until about a hundred rows. Rows live in list_arr, which the adapter holds
 * and changes in place, while userInfo holds the header's data from the latest response. A like
 * sends praiseRank, whose reward opens a dialog offering to double it, and a doubled reward is
 * shown after a rewarded video closes.
 */
package com.talrito.bbzb.views.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.RankBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.topon.ADVideo;
import com.talrito.bbzb.views.dialog.DoubleJiangLiDialog;
import com.talrito.bbzb.views.dialog.JiangLiDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

//排行榜
public class RankListActivity extends BaseActivity {


    /**
     * The pull-to-refresh list; its loading listener drives rankListRefresh and rankListMore, and
     * each request's over callback ends the matching spinner.
     */
    XRecyclerView list;

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {

    }

    /**
     * The last page loaded. A refresh resets it to 1 and a load-more asks for the next page,
     * counting it only once it has arrived.
     */
    public int page = 1;

    /**
     * Data for the header row, replaced by every page response, refresh or load-more; the header
     * is bound only when rows exist, and those rows arrive in the same callback that sets this.
     */
    RankBean.UserInfoBean userInfo = null;

    @Override
    protected void initView() {
        RelativeLayout back = findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        list =  findViewById(R.id.list);
        list.setPullRefreshEnabled(true);
        list.setLoadingMoreEnabled(true);
        list.setRefreshProgressStyle(22);
        list.setLoadingMoreProgressStyle(2);
        list.setFootViewText("正在加载...","--- 到底了 ---\n");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
        // The adapter keeps a reference to list_arr rather than a copy, so refreshData and addData
        // change that same list.
        mAdapter = new NewsListRecycleAdapter(this, list_arr);
        list.setAdapter(mAdapter);
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                rankListRefresh();
            }

            @Override
            public void onLoadMore() {
                // getItemCount counts the header as well, so with 98 rows it returns 99 and 99 + 1
                // reaches 100, which ends loading; with 97 rows, 98 + 1 is 99 and another page is
                // requested.
                if (mAdapter.getItemCount() + 1 >= 100) {
                    list.setNoMore(true);
                } else {
                    rankListMore();
                }
            }
        });

        // getStringExtra gives null when the intent lacks this extra, and the value goes to
        // reportWalkNum as it is.
        String walk_num = getIntent().getStringExtra("walk_num");
        Http.getInstance().reportWalkNum(walk_num, new HttpLibResult<Object>() {
            @Override
            public void success() {
                // The first page is requested only here, so the list stays empty until this
                // callback runs.
                rankListRefresh();
            }

            @Override
            public void over() {

            }

            @Override
            public void success(Object obj) {

            }
        });

    }


    public void rankListRefresh() {
        // Reset before the request so that the next load-more after this refresh asks for page 2.
        page = 1;
        Http.getInstance().byUserRankList("" + page, new HttpLibResult<RankBean>() {
            @Override
            public void success(RankBean obj) {
                List<RankBean.ListBean> pageList = obj.getList();
                // Replaces all rows with page 1, dropping whatever load-more had appended.
                mAdapter.refreshData(pageList);
                userInfo = obj.getUserInfo();

                Log.i("666666",page+"==========" +pageList.size());
            }

            // Ends the refresh whether the page came or the request failed.
            @Override
            public void over() {
                list.refreshComplete();
            }

            @Override
            public void success() {

            }
        });
    }


    /**
     * Appends the page after "page" to the rows already shown. Nothing drops a page that arrives
     * twice, so two load-mores for the same page add its rows twice.
     */
    public void rankListMore() {
        Http.getInstance().byUserRankList("" + (page + 1), new HttpLibResult<RankBean>() {
            @Override
            public void success(RankBean obj) {
                List<RankBean.ListBean> pageList = obj.getList();
                mAdapter.addData(pageList);
                userInfo = obj.getUserInfo();
                page++;
                Log.i("666666",page+"==========" +pageList.size());
            }

            // Ends the load-more whether the page came or the request failed; a failed page is
            // asked for again by the next load-more.
            @Override
            public void over() {
                list.loadMoreComplete();
            }

            @Override
            public void success() {

            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_ranklist22;
    }


    public List<RankBean.ListBean> list_arr = new ArrayList<RankBean.ListBean>();
    public NewsListRecycleAdapter mAdapter;

    /**
     * Binds a header row at position 0 from userInfo and one row per entry in items after it;
     * positions are shifted by one, so items index p - 1 appears at position p.
     */
    public class NewsListRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        public class ViewHolderOne extends RecyclerView.ViewHolder {

            TextView index;
            ImageView user_icon;
            TextView user_name;
            ImageView user_zan;
            TextView num_xing;
            TextView user_zan_num;

            public ViewHolderOne(View itemView) {
                super(itemView);
                index = itemView.findViewById(R.id.index);
                user_icon = itemView.findViewById(R.id.user_icon);
                user_name = itemView.findViewById(R.id.user_name);
                user_zan = itemView.findViewById(R.id.user_zan);
                num_xing = itemView.findViewById(R.id.num_xing);
                user_zan_num = itemView.findViewById(R.id.user_zan_num);
            }
        }


        /**
         * The same list object as list_arr, owned by the activity; cleared and refilled by
         * refreshData, appended to by addData.
         */
        private List<RankBean.ListBean> items;
        private Context context;

        public NewsListRecycleAdapter(Context context, List<RankBean.ListBean> items) {
            this.context = context;
            this.items = items;
        }

        /**
         * The clear runs before the copy, so the argument must be a different list from the one
         * held here or the rows would be lost.
         */
        public void refreshData(List<RankBean.ListBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void addData(List<RankBean.ListBean> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;

            // Both view types use ViewHolderOne, so each of the two layouts must contain all six
            // ids it looks up.
            if (viewType == 0) {
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ranklist_header, viewGroup, false);
                holder = new ViewHolderOne(headerView);
            } else if (viewType == 1) {
                View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rank_item_bean, viewGroup, false);
                holder = new ViewHolderOne(headerView);
            }

            return holder;
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            int viewType = getItemViewType(position);
            if (viewType == 0) {
                ViewHolderOne viewHolderOne = (ViewHolderOne) viewHolder;
                // The header leaves the rank number blank.
                viewHolderOne.index.setText("");
                viewHolderOne.user_name.setText("" + userInfo.getNickname());
                viewHolderOne.num_xing.setText(userInfo.getFollow_num());
                viewHolderOne.user_zan_num.setText("" + userInfo.getNum());

                final String id = userInfo.getId();
                final String status = userInfo.getStatus();

                // The star image follows status: "0" means not yet liked, and any other value
                // shows the selected star.
                if (status.equals("0")) {
                    Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_def).into(viewHolderOne.user_zan);
                } else {
                    Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_select).into(viewHolderOne.user_zan);
                }
                // status is captured when the row is bound; after a like, notifyDataSetChanged
                // rebinds the row with status "1", so later taps do nothing.
                viewHolderOne.user_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status.equals("0")) {
                            praiseRank(id);

                            userInfo.setStatus("1");
                            // follow_num is kept as a string; a like parses it and stores it plus
                            // one, so "7" becomes "8".
                            int follow_num = Integer.valueOf(userInfo.getFollow_num())+1;
                            userInfo.setFollow_num(""+follow_num);
                            notifyDataSetChanged();
                            Log.i("1111111","onClick: 11111111");
                        }
                    }
                });

                Glide.with(RankListActivity.this).asBitmap().circleCrop().load(userInfo.getHeadimgurl()).into(viewHolderOne.user_icon);

            } else if (viewType == 1) {
                // Position p shows items[p - 1] and is labelled p: position 1 is the first row and
                // reads "1".
                RankBean.ListBean bean_ = items.get(position - 1);
                ViewHolderOne viewHolderOne = (ViewHolderOne) viewHolder;
                viewHolderOne.index.setText("" + (position));
                viewHolderOne.user_name.setText("" + bean_.getNickname());
                viewHolderOne.num_xing.setText(bean_.getFollow_num());
                viewHolderOne.user_zan_num.setText("" + bean_.getNum());

                final String id = bean_.getId();
                final String status = bean_.getStatus();
                if (status.equals("0")) {

                    Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_def).into(viewHolderOne.user_zan);
                } else {
                    Glide.with(RankListActivity.this).load(R.mipmap.zan_xingxing_select).into(viewHolderOne.user_zan);
                }
                viewHolderOne.user_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row is marked liked and redrawn before praiseRank is sent, while the
                        // header branch sends the request first.
                        if (status.equals("0")) {
                            bean_.setStatus("1");
                            int follow_num = Integer.valueOf(bean_.getFollow_num())+1;
                            bean_.setFollow_num(""+follow_num);
                            notifyDataSetChanged();
                            praiseRank(id);
                        }
                    }
                });

                Glide.with(RankListActivity.this).asBitmap().circleCrop().load(bean_.getHeadimgurl()).into(viewHolderOne.user_icon);
            }


        }

        @Override
        public int getItemCount() {
            // Returns rows plus one for the header, or 0 when there are no rows, so the header
            // never shows alone: 20 rows give 21 items.
            if (items == null)
                return 0;
            else
                return items.size() != 0 && items != null ? items.size() + 1 : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header, type 0; every other position is a row, type 1, matching
            // the branches in onCreateViewHolder and onBindViewHolder.
            if (position == 0) {
                //头部类型--------
                return 0;
            } else {
                //普通类型--------
                return 1;
            }
        }
    }


    /**
     * Sends a like for the given user id and, on success, shows the reward the response carries;
     * the id is passed on so the reward can be doubled for the same entry.
     */
    public void praiseRank(final String id) {

        Http.getInstance().praiseRank(id, new HttpLibResult<RewardBean>() {
            @Override
            public void success(RewardBean obj) {
                dialogReward(id, "" + obj.getReward());
            }

            @Override
            public void over() {

            }

            @Override
            public void success() {

            }
        });
    }


    /**
     * Shows the reward with an option to double it. Choosing double asks the server to double the
     * reward for id, then plays a rewarded video, and only when that video closes shows the
     * doubled amount from the server's response.
     */
    public void dialogReward(final String id, String reward) {
        DoubleJiangLiDialog dialog = new DoubleJiangLiDialog(this, "" + reward);
        dialog.setOnOkClick(new DoubleJiangLiDialog.OnOkClick() {
            @Override
            public void onDouble() {
                Http.getInstance().rankRewardDouble(id, new HttpLibResult<RewardBean>() {
                    @Override
                    public void success(final RewardBean obj) {
                        // obj is final so the close callback can still show its reward once the
                        // video ends.
                        ADVideo.getInstance(RankListActivity.this).show(RankListActivity.this, new ADVideo.ADVideoCall() {
                            @Override
                            public void close(ATAdInfo atAdInfo) {
                                JiangLiDialog jiangLiDialog = new JiangLiDialog(RankListActivity.this, "" + obj.getReward());
                                jiangLiDialog.setOnOkClick(new JiangLiDialog.OnOkClick() {
                                    @Override
                                    public void okButton() {

                                    }
                                }).show();
                            }

                            @Override
                            public void click(ATAdInfo atAdInfo) {

                            }

                            @Override
                            public void start(ATAdInfo atAdInfo) {

                            }
                        });
                    }

                    @Override
                    public void over() {

                    }

                    @Override
                    public void success() {

                    }
                });
            }

            @Override
            public void okButton() {

            }
        }).show();
    }


}
