/*
 * Sends every message to logcat at verbose priority under one fixed tag, whatever priority the
 * caller used.
 */
package plugin.webview;

import android.util.Log;

public class LogcatLogger
  implements Logger
{
  private String tag = "xiaomi";

  public void log(String message)
  {
    Log.v(this.tag, message);
  }

  public void log(String message, Throwable tr)
  {
    Log.v(this.tag, message, tr);
  }
}
