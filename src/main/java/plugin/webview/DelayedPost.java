/*
 * Posted by enqueueDelayed; the delay therefore applies before queuing, not before execution.
 */
package plugin.webview;

class DelayedPost
  implements Runnable
{
  final PackageProcessor outer;
  final PackageProcessor.Task task;

  DelayedPost(PackageProcessor outer, PackageProcessor.Task task)
  {
    this.outer = outer;
    this.task = task;
  }

  public void run()
  {
    this.outer.enqueue(this.task);
  }
}
