/*
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshKernel (renamed RefreshController in this tree): the
 * refresh layout's inner controls, as a LoadMoreFooter gets them; requestDrawBackground colours the
 * footer's area (0 = none).
 */
package plugin.webview;

public interface RefreshController {
    void requestDrawBackground(int backgroundColor);
}
