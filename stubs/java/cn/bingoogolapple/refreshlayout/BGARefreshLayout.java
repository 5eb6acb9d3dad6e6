// Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout), which is not served: hands
// pull-to-refresh on to the support library's SwipeRefreshLayout, and asks the delegate for more
// when its list (the RecyclerView child) is scrolled to the end.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class BGARefreshLayout extends SwipeRefreshLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when it started loading more; then the layout waits for endLoadingMore(). */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshLayoutDelegate delegate;
    private boolean loadingMoreEnabled;
    private boolean loadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (delegate != null) {
                    delegate.onBGARefreshLayoutBeginRefreshing(BGARefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only RecyclerView children present when inflation ends get the load-more check; the
            // library's layout also detects the end of other scrollable content such as list and
            // scroll views, and shows its own load-more footer.
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            beginLoadingMore();
                        }
                    }
                });
            }
        }
    }

    private void beginLoadingMore() {
        if (loadingMoreEnabled && !loadingMore && !isRefreshing() && delegate != null) {
            loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
        }
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        loadingMoreEnabled = refreshViewHolder.isLoadingMoreEnabled();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void endRefreshing() {
        setRefreshing(false);
    }

    public void endLoadingMore() {
        loadingMore = false;
    }
}
