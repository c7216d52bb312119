/*
 * Static logging front end that drops messages below level and passes the rest to logger. It also
 * offers start and end timing, keyed by a trace id.
 */
package plugin.webview;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Log
{
  private static final Integer NO_TRACE_ID = Integer.valueOf(-1);
  private static final HashMap<Integer, String> startLabels = new HashMap<>();
  private static final HashMap<Integer, Long> startTimes = new HashMap<>();
  private static AtomicInteger idCounter = new AtomicInteger(1);
  /**
   * Priorities used here are 0 verbose, 1 warn, 2 info and 4 error; at 2 only info and error pass,
   * and timing requires 1 or lower.
   */
  private static int level = 2;
  private static Logger logger = new LogcatLogger();

  public static void error(String message, Throwable tr)
  {
    log(4, message, tr);
  }

  public static void error(Throwable tr)
  {
    log(4, tr);
  }

  public static void error(String message)
  {
    log(4, message);
  }

  public static void info(String message)
  {
    log(2, "[Thread:" + Thread.currentThread().getId() + "] " + message);
  }

  public static void log(int priority, String message)
  {
    if (priority >= level)
      logger.log(message);
  }

  public static void log(int priority, String message, Throwable tr)
  {
    if (priority >= level)
      logger.log(message, tr);
  }

  public static void log(int priority, Throwable tr)
  {
    if (priority >= level)
      logger.log("", tr);
  }

  public static void logEnd(Integer traceId)
  {
    // Only ids recorded by logStart match, so NO_TRACE_ID, which is never stored, logs nothing.
    // Both entries are removed, so each id is reported once.
    if ((level <= 1) && (startTimes.containsKey(traceId)))
    {
      long start = startTimes.remove(traceId).longValue();
      String label = startLabels.remove(traceId);
      long elapsed = System.currentTimeMillis() - start;
      logger.log(label + " ends in " + elapsed + " ms");
    }
  }

  public static Integer logStart(String label)
  {
    Integer result = NO_TRACE_ID;
    if (level <= 1)
    {
      // Ids start at 2, because the counter begins at 1 and is incremented before use.
      result = Integer.valueOf(idCounter.incrementAndGet());
      startTimes.put(result, Long.valueOf(System.currentTimeMillis()));
      startLabels.put(result, label);
      logger.log(label + " starts");
    }
    return result;
  }

  public static void verbose(String message)
  {
    log(0, message);
  }

  public static void warn(String message)
  {
    log(1, "[Thread:" + Thread.currentThread().getId() + "] " + message);
  }
}
