/*
 * Told by RefreshView when the user pulls the list down to refresh it, or reaches its end to load more.
 */
package com.netease.basiclib.view.pulltorefreshview;

public interface OnRefreshListener {

    void onRefresh();

    void onLoadMore();
}
