// Stand-in for BGARefreshLayout's BGANormalRefreshViewHolder (cn.bingoogolapple.refreshlayout),
// which is not served: says whether the layout may load more (its pull indicator is the
// SwipeRefreshLayout's own).
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder {

    private final boolean loadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }
}
