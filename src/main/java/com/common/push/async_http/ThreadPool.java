/*
 * Lazily created shared executor with a core size of 0, an unbounded maximum and a
 * SynchronousQueue. Every task goes straight to an idle thread or to a new one and never waits in
 * a queue. Idle threads end after 200 seconds.
 */
package com.common.push.async_http;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
	private ThreadPoolExecutor mDownloadThreadPool = null;
	private static ThreadPool instance;

	public synchronized static ThreadPool getInstance() {
		if (instance == null) {
			instance = new ThreadPool();
		}
		return instance;
	}

	public ThreadPool() {
		mDownloadThreadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
				200L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

		mDownloadThreadPool.setThreadFactory(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r);
				t.setPriority(Thread.NORM_PRIORITY);
				return t;
			}
		});
	}

	public void execute(Runnable run) {
		mDownloadThreadPool.execute(run);
	}
	
	/**
	 * After shutdown, getInstance keeps returning this instance, and execute on it throws
	 * RejectedExecutionException.
	 */
	public void shutdown(){
		mDownloadThreadPool.shutdown();
	}
}
