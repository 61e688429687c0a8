/*
 * Runs a three-step reading task in a WebView opened on the intent's "url", and reports completion
 * for "taskId" to the server at the end. current_success_task holds the stage, from 0 to 3. In
 * stages 0 and 1, loading a page one step deep in the history starts a one-second InterHandler
 * countdown from totalCount; when it runs out, the stage advances and the timer stops. At stage 2,
 * tapping the ad view sends one immediate message that moves to stage 3 and calls
 * dailyBenefitsTaskFinish, which posts a FuLiBean on the EventBus. Back navigation and onDestroy
 * both stop the timer, and back steps through WebView history before asking to close.
 */
package com.talrito.bbzb.views.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.evnetBus.FuLiBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.views.dialog.WebviewOutDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    WebView mWebView;
    TextView title_top_view;//标题下的文字
    TextView bottom_botom_index;//下方文字
    RelativeLayout back_img_right;//关闭按钮
    TextView guanggao_view;//广告
    RelativeLayout back_img;
    String url;
    /**
     * Task stage: 0 and 1 are reading rounds, 2 waits for the ad tap and 3 is finished. Only
     * handleMessage advances it.
     */
    public int current_success_task = 0;
    /**
     * Seconds left to show. It is reset to 6 at each countdown start and reaches -1 once the
     * countdown has run out.
     */
    public int totalCount = 6;//倒计时
    String taskId;
    /**
     * Message code shared by every tick; stop removes pending messages by this code.
     */
    private static final int MESSAGE = 1000;
    private boolean running;
    private static final long TIME_AUTO_POLL = 1000;
    /**
     * Created anew by each start() and null until the first countdown. Stage 2, where the ad tap
     * sends to it, is only reached through a countdown.
     */
    InterHandler mHandler = null;

    /**
     * Each tick reads and writes the activity's fields directly; the weak reference only decides
     * whether a tick is handled at all.
     */
    private class InterHandler extends Handler {

        private WeakReference<WebViewActivity> activityRef;

        public InterHandler(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            WebViewActivity activity = activityRef.get();
            if (activity != null) {
                // A countdown from 6 shows 6, 5, down to 0 on ticks one to seven, leaving
                // totalCount at -1. The eighth tick, about eight seconds after start, advances the
                // stage and stops.
                if (current_success_task != 2) {
                    if (totalCount == -1) {
                        if (current_success_task == 0) {
                            title_top_view.setText("已完成1/3");
                            bottom_botom_index.setText("可返回阅读下一篇资讯");
                            current_success_task = 1;
                        } else if (current_success_task == 1) {
                            title_top_view.setText("已完成2/3");
                            bottom_botom_index.setText("找到并点击页面内的任意一条广告");
                            current_success_task = 2;
                        }
                        // Ends this chain of ticks; the next step needs a new depth-one page load
                        // or the ad tap to send a message again.
                        stop();
                    } else {
                        if (current_success_task == 0 || current_success_task == 1) {
                            bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + (totalCount--) + "秒");
                            sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
                        }
                    }
                } else {
                    // Reached only at stage 2, through the ad tap's immediate message. After this
                    // switches to stage 3, later messages fall into the branches above, where
                    // stage 3 matches neither step.
                    title_top_view.setText("已完成3/3");
                    bottom_botom_index.setText("任务完成～");
                    current_success_task = 3;
                    dailyBenefitsTaskFinish(taskId);
                }
            } else {
                super.handleMessage(msg);
            }
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        guanggao_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before stage 2 or after completion do nothing.
                if (current_success_task == 2) {
                    Toast.makeText(WebViewActivity.this, "66666", Toast.LENGTH_SHORT).show();
                    // Delay 0 queues the completing tick at once; mHandler exists here because
                    // stage 2 is only reached through a countdown.
                    mHandler.sendEmptyMessageDelayed(MESSAGE, 0);
                }
            }
        });
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backView();
            }
        });
        back_img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks before closing; only the right button finishes, and the left button's
                // handler does nothing.
                new WebviewOutDialog(WebViewActivity.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
                    @Override
                    public void rightButton() {
                        finish();
                    }

                    @Override
                    public void leftButton() {
                    }
                }).show();
            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        taskId = getIntent().getStringExtra("taskId");
        mWebView = (WebView) findViewById(R.id.webView);
        title_top_view = (TextView) findViewById(R.id.title_top_view);
        bottom_botom_index = (TextView) findViewById(R.id.bottom_botom_index);
        back_img_right = (RelativeLayout) findViewById(R.id.back_img_right);
        guanggao_view = (TextView) findViewById(R.id.guanggao_view);
        back_img = (RelativeLayout) findViewById(R.id.back_img);

        // initWebView uses url and the text views, so it runs after they are assigned.
        initWebView();

        title_top_view.setText("已完成0/3");
        bottom_botom_index.setText("点击任意一条资讯进入");
    }

    private void initWebView() {


        title_top_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logs the history size, current index and URL; no task state changes.
                WebBackForwardList copyBackForwardList = mWebView.copyBackForwardList();
                int size = copyBackForwardList.getSize();
                int currentIndex = copyBackForwardList.getCurrentIndex();
                String url = copyBackForwardList.getItemAtIndex(currentIndex).getUrl();
                Log.i("size====currentIndex", "onClick: " + size);
                Log.i("size====currentIndex", "onClick: " + currentIndex);
                Log.i("size====currentIndex", "onClick: " + url);
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link loads in this same WebView, so every click adds a history entry and
                // onPageFinished's index tracks how deep the user has gone.
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


                WebBackForwardList copyBackForwardList = view.copyBackForwardList();
                int size = copyBackForwardList.getSize();
                int currentIndex = copyBackForwardList.getCurrentIndex();
                copyBackForwardList.getItemAtIndex(currentIndex);
                Log.i("size====currentIndex", "onClick: " + size);
                Log.i("size====currentIndex", "onClick: " + currentIndex);
                Log.i("size====currentIndex", "onClick: " + url);

                // Index 0 is the starting page and only shows the click prompt. Index 1 is one
                // article in and starts the countdown. Deeper pages leave the stage and timer
                // alone.
                if (current_success_task == 0 || current_success_task == 1) {
                    // 网页加载完毕，开始计时
                    if (currentIndex == 0) {
                        bottom_botom_index.setText("点击任意一条资讯进入");
                    } else if (currentIndex == 1) {
                        // Reset on every load of a depth-one page, so going back and opening
                        // another article starts a full new countdown.
                        totalCount = 6;
                        bottom_botom_index.setText("向上滑动1-2次屏幕，并停留" + totalCount + "秒");
                        start();
                    }
                }
            }

        });

        // Applied before loadUrl so the first page already uses them; LOAD_NO_CACHE makes each
        // load ignore the cache.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 支持内容重新布局,一共有四种方式
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(12);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through backView and is handled here. Returning false for every other
        // key leaves it to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backView();
            return true;
        }

        return false;
    }

    private void backView() {
        // Cancels any running countdown, so leaving a page early does not finish the step. A later
        // load of a depth-one page restarts the countdown from 6, and returning to the start page
        // shows the click prompt again.
        stop();
        if (mWebView.canGoBack()) {
            mWebView.goBack();// 返回前一个页面
        } else {
            new WebviewOutDialog(WebViewActivity.this).setOnOkClick(new WebviewOutDialog.OnOkClick() {
                @Override
                public void rightButton() {
                    finish();
                }

                @Override
                public void leftButton() {
                }
            }).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so none run after the activity is destroyed.
        stop();
    }

    /**
     * Only the success callback without a payload acts: it posts a new FuLiBean on the default
     * EventBus. The other callbacks do nothing here.
     */
    private void dailyBenefitsTaskFinish(String taskId) {
        Http.getInstance().dailyBenefitsTaskFinish(taskId, new HttpLibResult<Object>() {
            @Override
            public void success() {
                EventBus.getDefault().post(new FuLiBean());
            }

            @Override
            public void success(Object o) {

            }

            @Override
            public void over() {

            }
        });
    }


    /**
     * If a countdown is running, its pending ticks are cancelled first, so only one chain of ticks
     * is live. The first tick comes one second later.
     */
    public void start() {
        if (running) {
            stop();
        }
        running = true;
        mHandler = new InterHandler(this);
        mHandler.sendEmptyMessageDelayed(MESSAGE, TIME_AUTO_POLL);
    }

    /**
     * Works before any start, while mHandler is still null, and it keeps the handler in place, so
     * later sends on it still work.
     */
    public void stop() {
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(MESSAGE);
        }
    }

}
