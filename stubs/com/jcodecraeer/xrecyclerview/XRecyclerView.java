/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView): a RecyclerView with pull
 * to refresh and load more. The adapter given to setAdapter is wrapped: a refresh header row (a
 * spinner that follows the pull) comes first, a footer row showing the caller's "loading" or "no
 * more" text comes last. Pulling down past the threshold at the top calls onRefresh; stopping a
 * scroll with the last row in view calls onLoadMore. Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class XRecyclerView extends RecyclerView {

    // View types of the wrapper's own rows, far from the small types adapters use.
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private String loadingText = "";
    private String noMoreText = "";
    private LoadingListener loadingListener;

    private final int refreshHeight;
    private final FrameLayout headerView;
    private final ProgressBar headerProgress;
    private final FrameLayout footerView;
    private final TextView footerText;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);

        headerView = new FrameLayout(context);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerProgress = new ProgressBar(context);
        headerProgress.setVisibility(GONE);
        headerView.addView(headerProgress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, Gravity.CENTER));

        footerView = new FrameLayout(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        int pad = refreshHeight / 4;
        footerText.setPadding(pad, pad, pad, pad);
        footerText.setVisibility(GONE);
        footerView.addView(footerText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footerText.setVisibility(GONE);
        }
    }

    /** The stand-in draws one plain spinner; the style number is accepted and not used. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The footer shows text only; the style number is accepted and not used. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** Texts the footer shows while more rows load and once there are no more. */
    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        updateFooter();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /** With true the footer shows the "no more" text and onLoadMore is not called again. */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    /** Ends a refresh: hides the header spinner and allows loading more again. */
    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        setNoMore(false);
    }

    /** Ends a load-more: hides the footer. */
    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null ? null : new WrapAdapter(adapter));
    }

    private void updateFooter() {
        if (loadingMoreEnabled && noMore) {
            footerText.setText(noMoreText);
            footerText.setVisibility(VISIBLE);
        } else if (loadingMoreEnabled && loadingMore) {
            footerText.setText(loadingText);
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerProgress.getLayoutParams();
        lp.height = Math.max(0, height);
        headerProgress.setLayoutParams(lp);
        headerProgress.setVisibility(lp.height > 0 ? VISIBLE : GONE);
    }

    private int getHeaderHeight() {
        return headerProgress.getLayoutParams().height;
    }

    // The header row is laid out at its place: the list is scrolled to the top.
    private boolean isHeaderInView() {
        return headerView.getParent() != null && headerView.getTop() >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && isHeaderInView()
                        && (dy > 0 || getHeaderHeight() > 0)) {
                    // The spinner row grows with half the finger's travel while the list is at the top.
                    setHeaderHeight(Math.min(getHeaderHeight() + (int) (dy / 2), refreshHeight * 2));
                    if (getHeaderHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() >= refreshHeight && loadingListener != null) {
                        refreshing = true;
                        setHeaderHeight(refreshHeight);
                        loadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled
                || loadingMore || noMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Unlike the library, which returns the caller's adapter, getAdapter() here returns the
        // wrapper, so its count includes the header and footer rows.
        Adapter adapter = getAdapter();
        // Staggered grid layouts get no load-more here; the library handles them too.
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The last data row or the footer is in view.
        if (last >= adapter.getItemCount() - 2) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /** Refresh header at position 0, the caller's rows, then the footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Changes the caller notifies on its adapter are passed on, shifted past the header.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The footer row is always counted here; the library drops it when loading more is
            // disabled.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(headerView) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footerView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
