/*
 * Callback that receives the RefreshLayout whose window changed.
 */
package plugin.webview;

public abstract interface WindowListener
{
  public abstract void onWindowChanged(RefreshLayout layout);
}
