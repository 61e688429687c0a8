/*
 * Lists cash-out options from the server in a three-column grid and lets the user pick one and
 * request it. getCashList shows the total, fills the grid and selects the first option, and
 * tapping an item marks it selected and shows its task text and gold progress. listBean holds the
 * current choice. The cash-out button reads its cash_status to open one of three dialogs or call
 * tixian. tixian asks the server to create the cash record and opens TiXianSuccessActivity with
 * the result. The go-to link and the task dialog both set AppConfig.Task_Tab from the item's
 * url_type and close the screen.
 */
package com.talrito.bbzb.views.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.bean.TiXianBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.dialog.TiXianMoneyErrDialog;
import com.talrito.bbzb.views.dialog.TiXianSuccessOneDialog;
import com.talrito.bbzb.views.dialog.TiXianTaskErrDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.ArrayList;
import java.util.List;

public class TiXianMoneyActivity extends BaseActivity {


    RecyclerView list;
    MoneyAdapter adapter;
    ProgressBar progressbar;
    TextView right_go_to_view, days_text, task_001, total_money;
    /**
     * The loaded options. getCashList replaces the list, each item tap refills it in place, and
     * the adapter is given this same list.
     */
    List<TiXianBean.ListBean> list_total = new ArrayList<>();
    /**
     * The option currently chosen; null until getCashList picks the first item.
     */
    TiXianBean.ListBean listBean;
    LinearLayout progress_root;

    @Override
    protected int getLayout() {
        return R.layout.activity_getmoney;
    }

    @Override
    protected void initView() {
        RelativeLayout tixian_button = findViewById(R.id.tixian_button);
        RelativeLayout back_img = findViewById(R.id.back_img);
        progressbar = ((ProgressBar) findViewById(R.id.progressbar));
        total_money = (TextView) findViewById(R.id.total_money);
        progress_root = (LinearLayout) findViewById(R.id.progress_root);
        right_go_to_view = ((TextView) findViewById(R.id.right_go_to_view));
        task_001 = ((TextView) findViewById(R.id.task_001));
        days_text = ((TextView) findViewById(R.id.days_text));
        list = ((RecyclerView) findViewById(R.id.list));


        // Each cell uses item_user_module_bean's layout and is bound in MoneyAdapter.convert.
        adapter = new MoneyAdapter(R.layout.item_user_money_bean);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        list.setLayoutManager(gridLayoutManager);
        list.setFocusable(false);
        list.setHasFixedSize(true);
        // With nested scrolling off, the grid takes no part in a parent's nested scroll.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A view keeps only one click listener, so the listener set further down replaces this
        // one.
        tixian_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    List<TiXianBean.ListBean> listItem = new ArrayList<>();
                    // position indexes list_total, which the adapter shows in the same order.
                    listBean = list_total.get(position);

                    task_001.setText(listBean.getContent());

                    // An empty gold_num hides the progress row. Otherwise both fields are parsed
                    // as integers, e.g. gold_num "50" and gold_finish "20" give a bar 20 of 50
                    // full. A non-numeric value throws and ends in the catch below.
                    if (!listBean.getGold_num().equals("")) {
                        progressbar.setVisibility(View.VISIBLE);
                        progress_root.setVisibility(View.VISIBLE);
                        progressbar.setMax(Integer.valueOf(listBean.getGold_num()));
                        progressbar.setProgress(Integer.valueOf(listBean.getGold_finish()));
                    } else {
                        progressbar.setVisibility(View.GONE);
                        progress_root.setVisibility(View.GONE);
                    }


                    // mark only the tapped item as selected
                    for (int i = 0; i < list_total.size(); i++) {
                        TiXianBean.ListBean item = list_total.get(i);
                        if (i == position) {
                            item.setSelect(true);
                        } else {
                            item.setSelect(false);
                        }
                        listItem.add(item);
                    }

                    // The list is cleared and refilled rather than replaced, so list_total stays
                    // the object the adapter holds; setNewData then redraws each cell with its new
                    // selection.
                    list_total.clear();
                    list_total.addAll(listItem);
                    baseQuickAdapter.setNewData(list_total);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tixian_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No option yet while the list loads or after it failed to load.
                if (listBean == null) {
                    return;
                }
                String cash_status = listBean.getCash_status();
                // cash_status picks the action: "-1" opens the task dialog, "-2" the money dialog,
                // "-3" the success dialog, and "1" sends the request; any other value does
                // nothing.
                if (cash_status.equals("-1")) {
                    new TiXianTaskErrDialog(TiXianMoneyActivity.this, listBean.getContent()).setOnOkClick(new TiXianTaskErrDialog.OnOkClick() {
                        @Override
                        public void okButton() {

                            String url_type = listBean.getUrl_type();
                            // url_type "0", "1" and "2" set Task_Tab to "1", "2" and "0"; "-1" or
                            // any other value leaves it unchanged, and the screen closes either
                            // way.
                            if (!url_type.equals("-1")) {
                                if (url_type.equals("0")) {
                                    AppConfig.Task_Tab = "1";
                                } else if (url_type.equals("1")) {
                                    AppConfig.Task_Tab = "2";
                                } else if (url_type.equals("2")) {
                                    AppConfig.Task_Tab = "0";
                                }
                            }
                            finish();
                        }
                    }).show();
                } else if (cash_status.equals("-2")) {
                    new TiXianMoneyErrDialog(TiXianMoneyActivity.this).setOnOkClick(new TiXianMoneyErrDialog.OnOkClick() {
                        @Override
                        public void okButton() {

                        }
                    }).show();
                } else if (cash_status.equals("-3")) {
                    new TiXianSuccessOneDialog(TiXianMoneyActivity.this).setOnOkClick(new TiXianSuccessOneDialog.OnOkClick() {
                        @Override
                        public void okButton() {

                        }
                    }).show();
                } else if (cash_status.equals("1")) {
                    // This is the only path from the button to the server request.
                    tixian();
                }


            }
        });


        right_go_to_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The catch also covers a tap before the list loads, while listBean is still null.
                try {
                    String url_type = listBean.getUrl_type();
                    if (!url_type.equals("-1")) {
                        if (url_type.equals("0")) {
                            AppConfig.Task_Tab = "1";
                        } else if (url_type.equals("1")) {
                            AppConfig.Task_Tab = "2";
                        } else if (url_type.equals("2")) {
                            AppConfig.Task_Tab = "0";
                        }
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void initData() {
        getCashList();
    }

    @Override
    protected void setListener() {

    }


    public void tixian() {
        // Sends the id of the option chosen when the button was tapped.
        Http.getInstance().createCashInfo(listBean.getId(), new HttpLibResult<TIXianOverBean>() {
            @Override
            public void success(TIXianOverBean object) {
                Intent intent = new Intent(TiXianMoneyActivity.this, TiXianSuccessActivity.class);
                // Read back with getSerializableExtra under the same "obj" key in
                // TiXianSuccessActivity.
                intent.putExtra("obj", object);
                startActivity(intent);
            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }

    public void getCashList() {
        Http.getInstance().getCashList(new HttpLibResult<TiXianBean>() {
            @Override
            public void success(TiXianBean object) {
                try {
                    // The total gets a ¥ prefix, e.g. an amount_count of 12.5 reads "¥12.5".
                    total_money.setText("¥" + object.getAmount_count());
                    list_total = object.getList();
                    // The first option starts selected. An empty or missing list throws here, and
                    // the catch leaves the views unchanged.
                    listBean = list_total.get(0);
                    listBean.setSelect(true);
                    if (list_total != null && list_total.size() != 0) {
                        adapter.setNewData(list_total);
                    }
                    // The go-to link is hidden when the item's url_type is "-1".
                    if (listBean.getUrl_type().equals("-1")) {
                        right_go_to_view.setVisibility(View.GONE);
                    } else {
                        right_go_to_view.setVisibility(View.VISIBLE);
                    }
                    task_001.setText(listBean.getContent());
                    // days_text is set only on load, not when another item is tapped.
                    days_text.setText(listBean.getDays());

                    // Same progress rule as in the item click handler.
                    if (!listBean.getGold_num().equals("")) {
                        progressbar.setVisibility(View.VISIBLE);
                        progress_root.setVisibility(View.VISIBLE);
                        progressbar.setMax(Integer.valueOf(listBean.getGold_num()));
                        progressbar.setProgress(Integer.valueOf(listBean.getGold_finish()));
                    } else {
                        progressbar.setVisibility(View.GONE);
                        progress_root.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void success() {

            }

            @Override
            public void over() {

            }
        });
    }


    /**
     * Binds each option: its amount with the 元 unit, its title, and a background chosen by its
     * selected flag.
     */
    public class MoneyAdapter extends BaseQuickAdapter<TiXianBean.ListBean, BaseViewHolder> {

        public MoneyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, TiXianBean.ListBean item) {
            RelativeLayout root_money_view_root = helper.getView(R.id.root_money_view_root);
            TextView money_num = helper.getView(R.id.money_num);
            TextView tip_top = helper.getView(R.id.tip_top);


            // e.g. an amount of 10 reads "10元".
            money_num.setText(item.getAmount() + "元");


            tip_top.setText(item.getTitle() + "");


            // The selected flag set in the item click handler decides which background a cell
            // gets.
            if (item.isSelect()) {
                root_money_view_root.setBackgroundResource(R.mipmap.select_money);
            } else {
                root_money_view_root.setBackgroundResource(R.drawable.circle_money_view);
            }
        }
    }
}
