/*
 * Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (renamed SpinnerMode in this tree): how a
 * LoadMoreFooter moves while pulled.
 */
package plugin.webview;

public enum SpinnerMode {
    Translate
}
