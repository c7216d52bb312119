/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel (renamed RefreshKernel in this tree): the
 * refresh layout's inner controls, as a RefreshFooter gets them.
 */
package plugin.webview;

public interface RefreshKernel {
}
