/*
 * Wraps a Runnable, drops the reference after a run that returns normally so that later calls do
 * nothing, and swallows anything thrown; delay is only stored.
 */
package plugin.webview;

public class DelayedRunnable
  implements Runnable
{
  public long delay;
  public Runnable runnable = null;

  public DelayedRunnable(Runnable runnable)
  {
    this.runnable = runnable;
  }

  public DelayedRunnable(Runnable runnable, long delay)
  {
    this.runnable = runnable;
    this.delay = delay;
  }

  public void run()
  {
    try
    {
      if (this.runnable != null)
      {
        this.runnable.run();
        this.runnable = null;
      }
    }
    catch (Throwable e)
    {
    }
  }
}
