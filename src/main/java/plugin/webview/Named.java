/*
 * Read-only access to a name and its value.
 */
package plugin.webview;

public abstract interface Named
{
  public abstract String getName();

  public abstract String getValue();
}
