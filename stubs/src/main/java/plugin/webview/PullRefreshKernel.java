/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel (renamed PullRefreshKernel in this tree): the
 * refresh layout's inner controls, as a PullRefreshHeader gets them; requestDrawBackgroundForHeader
 * colours the header's area (0 = none).
 */
package plugin.webview;

public interface PullRefreshKernel {
    void requestDrawBackgroundForHeader(int backgroundColor);
}
