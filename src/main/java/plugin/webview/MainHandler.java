/*
 * Receives the worker's messages on the main looper and turns each into a call on the task carried
 * in msg.obj; other what values reach only the base handler.
 */
package plugin.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler
{
  final PackageProcessor outer;

  MainHandler(PackageProcessor outer, Looper mainLooper)
  {
    super(mainLooper);
    this.outer = outer;
  }

  // what 0 marks a task about to run, 1 a finished one.
  public void handleMessage(Message msg)
  {
    PackageProcessor.Task task = (PackageProcessor.Task)msg.obj;
    if (msg.what == 0)
      task.onStart();
    else if (msg.what == 1)
      task.onEnd();
    super.handleMessage(msg);
  }
}
