/*
 * Helpers for running work on Android Handler threads and waiting for it. callAndWait and
 * runAndWait post a task to a handler's looper thread, then block the caller on a CountDownLatch
 * through awaitUninterruptibly until the task finishes. joinThread and awaitLatch wait with a time
 * limit. When interrupted, the waiting helpers keep waiting or recompute the remaining time, and
 * they set the interrupt flag again before returning so callers still see it. A main-thread
 * Handler is created lazily and shared.
 */
package com.netease.nrtc.base.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A collection of static methods for helping to do threading well.
 */
public final class ThreadUtils {
    /**
     * Guards the lazy creation of mainHandler so that concurrent first callers share one instance.
     */
    private static final Object mainHandlerLock = new Object();

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        synchronized (mainHandlerLock) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    public static void postDelayedOnMain(Runnable r, long delayMs) {
        getMainHandler().postDelayed(r, delayMs);
    }

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    /**
     * Only logs an error when called off the main thread; execution continues either way.
     */
    public static void assertOnUiThread() {
        Thread currentThread = Thread.currentThread();
        if (currentThread != Looper.getMainLooper().getThread()) {
            Log.e("ThreadUtils", "Not on ui thread!");
        }
    }

    /**
     * Waits about 500 ms in total. If an interrupt arrives at 200 ms, the next join gets 300 ms,
     * and the loop stops once no time remains. Returns true only if the thread has ended.
     */
    public static boolean joinThread(Thread t) {
        long i = 500;
        boolean wasInterrupted = false;
        long before = SystemClock.elapsedRealtime();
        while (i > 0) {
            try {
                t.join(i);
                break;
            } catch (InterruptedException e) {
                wasInterrupted = true;
                i = 500 - (SystemClock.elapsedRealtime() - before);
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
        return !t.isAlive();
    }

    public static void awaitUninterruptibly(final CountDownLatch latch) {
        InterruptibleAction action = new InterruptibleAction() {
            @Override
            public void run() throws InterruptedException {
                latch.await();
            }
        };
        boolean wasInterrupted = false;
        while (true) {
            try {
                action.run();
                break;
            } catch (InterruptedException e) {
                // keep waiting and restore the interrupt flag afterwards
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the latch result, which is false if the timeout passes first. An interrupt shortens
     * the next wait to the time left, so a 1000 ms timeout interrupted at 400 ms waits 600 ms
     * more.
     */
    public static boolean awaitLatch(final CountDownLatch latch, long timeoutMillis) {
        long before = SystemClock.elapsedRealtime();
        boolean wasInterrupted = false;
        boolean latchResult = false;
        long waitTime = timeoutMillis;
        while (true) {
            try {
                latchResult = latch.await(waitTime, TimeUnit.MILLISECONDS);
                break;
            } catch (InterruptedException e) {
                wasInterrupted = true;
                waitTime = timeoutMillis - (SystemClock.elapsedRealtime() - before);
                if (waitTime <= 0) {
                    break;
                }
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
        return latchResult;
    }

    public static <V> V callAndWait(Handler handler, Callable<V> callable) {
        // On the handler's own thread the callable runs inline. Posting it and then blocking that
        // same thread on the latch would never let it run.
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final class ResultHolder {
            public V value;
        }
        final ResultHolder holder = new ResultHolder();
        final class ErrorHolder {
            Exception error;
        }
        final ErrorHolder errorHolder = new ErrorHolder();
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    holder.value = callable.call();
                } catch (Exception e) {
                    errorHolder.error = e;
                }
                // Counted down after success and after a caught exception, so the waiting caller
                // is released in both cases.
                latch.countDown();
            }
        });
        awaitUninterruptibly(latch);
        if (errorHolder.error == null) {
            return holder.value;
        }
        RuntimeException runtimeException = new RuntimeException(errorHolder.error);
        StackTraceElement[] callerStackTrace = errorHolder.error.getStackTrace();
        StackTraceElement[] thisStackTrace = runtimeException.getStackTrace();
        // The callable's stack frames come first, followed by this caller's frames. The thrown
        // trace then shows both where the failure happened and who was waiting for it.
        StackTraceElement[] combinedStackTrace = new StackTraceElement[(callerStackTrace.length + thisStackTrace.length)];
        System.arraycopy(callerStackTrace, 0, combinedStackTrace, 0, callerStackTrace.length);
        System.arraycopy(thisStackTrace, 0, combinedStackTrace, callerStackTrace.length, thisStackTrace.length);
        runtimeException.setStackTrace(combinedStackTrace);
        throw runtimeException;
    }

    public static void runAndWait(Handler handler, final Runnable runnable) {
        callAndWait(handler, new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        });
    }

    /**
     * Runs inline when already on the handler's thread and wraps any exception in
     * RuntimeException. Otherwise it posts the task and returns without waiting.
     */
    public static void runOnHandler(Handler handler, Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            try {
                runnable.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnHandlerDelayed(Handler handler, Runnable runnable, long timeDelay) {
        // A zero or negative delay can run the task immediately on the calling thread through
        // runOnHandler.
        if (timeDelay <= 0) {
            runOnHandler(handler, runnable);
        } else {
            handler.postDelayed(runnable, timeDelay);
        }
    }

    public static void removeCallbacks(Handler handler, Runnable r) {
        handler.removeCallbacks(r);
    }

    interface InterruptibleAction {
        void run() throws InterruptedException;
    }
}
