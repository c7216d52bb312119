/*
 * Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle (renamed SpinnerStyle in this tree): how a
 * RefreshFooter moves while pulled.
 */
package plugin.webview;

public enum SpinnerStyle {
    Translate
}
