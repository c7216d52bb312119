/*
 * Output sink for log lines, taking either a message alone or a message with a throwable.
 */
package plugin.webview;

public abstract interface Logger
{
  public abstract void log(String message);

  public abstract void log(String message, Throwable tr);
}
