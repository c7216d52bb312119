/*
 * Runs tasks one at a time on a background thread and reports each task's start and end on the
 * main thread. enqueue starts the worker when needed. The worker polls the queue and sends the
 * task to MainHandler as a message before and after execute. Because those messages are posted,
 * onStart and onEnd run later on the main looper, possibly while execute is still running.
 * enqueueDelayed waits on the main handler and then enqueues the task through DelayedPost.
 */
package plugin.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class PackageProcessor
{
  private final boolean daemon;
  private volatile Task current;
  /**
   * Seconds the worker waits for a task. Above 0 the worker ends after one empty wait; at 0 it
   * keeps polling every second.
   */
  private int idleTimeout = 0;
  private Handler handler = null;
  private ProcessorThread thread;
  private volatile boolean stopped = false;

  public PackageProcessor()
  {
    this(false);
  }

  public PackageProcessor(boolean daemon)
  {
    this(daemon, 0);
  }

  public PackageProcessor(boolean daemon, int idleTimeout)
  {
    this.handler = new MainHandler(this, Looper.getMainLooper());
    this.daemon = daemon;
    this.idleTimeout = idleTimeout;
  }

  private synchronized void stopThread()
  {
    this.thread = null;
    this.stopped = true;
  }

  public synchronized void enqueue(Task task)
  {
    // A worker is created only when none exists, which includes after an idle stop has cleared it;
    // stopped is reset so that the new loop runs.
    if (this.thread == null)
    {
      this.thread = new ProcessorThread();
      this.thread.setDaemon(this.daemon);
      this.stopped = false;
      this.thread.start();
    }
    this.thread.add(task);
  }

  public void enqueueDelayed(Task task, long millis)
  {
    this.handler.postDelayed(new DelayedPost(this, task), millis);
  }

  public abstract static class Task
  {
    public abstract void execute();

    public void onEnd()
    {
    }

    public void onStart()
    {
    }
  }

  private class ProcessorThread extends Thread
  {
    private final LinkedBlockingQueue<PackageProcessor.Task> queue = new LinkedBlockingQueue<>();

    public ProcessorThread()
    {
      super("PackageProcessor");
    }

    public void add(PackageProcessor.Task task)
    {
      this.queue.add(task);
    }

    public void run()
    {
      // Poll timeout in seconds; with an idle timeout the thread stops once the queue stays empty.
      int timeout = PackageProcessor.this.idleTimeout > 0 ? PackageProcessor.this.idleTimeout : 1;
      while (!PackageProcessor.this.stopped)
      {
        try
        {
          PackageProcessor.this.current = this.queue.poll(timeout, TimeUnit.SECONDS);
          if (PackageProcessor.this.current != null)
          {
            Message startMessage = PackageProcessor.this.handler.obtainMessage(0, PackageProcessor.this.current);
            PackageProcessor.this.handler.sendMessage(startMessage);
            PackageProcessor.this.current.execute();
            Message endMessage = PackageProcessor.this.handler.obtainMessage(1, PackageProcessor.this.current);
            PackageProcessor.this.handler.sendMessage(endMessage);
          }
          else if (PackageProcessor.this.idleTimeout > 0)
          {
            // If the queue is still empty under the lock, clears thread and sets stopped, which
            // ends this loop; the next enqueue starts a fresh worker.
            synchronized (PackageProcessor.this)
            {
              if (this.queue.isEmpty())
              {
                PackageProcessor.this.stopThread();
              }
            }
          }
        }
        catch (InterruptedException | RuntimeException e)
        {
          Log.error(e);
        }
      }
    }
  }
}
