/*
 * Stand-in for SmartRefreshLayout 1.0.x's OnLoadmoreListener (renamed LoadMoreListener in this tree):
 * told when the user asks for more items.
 */
package plugin.webview;

public interface LoadMoreListener {
    void onLoadMore(RefreshContainer refreshLayout);
}
