/*
 * Tracks asynchronous tasks by numeric ID so callers can ask whether one is still running or
 * cancel it, and cancels every tracked task when closed. Tasks enter the pool through
 * addServiceTask when started and leave it through onServiceRequestComplete when they finish.
 */
package com.sydator.service;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LDAsyncService extends LDServiceBase implements
		LDAsyncServiceTask.LDServiceRequestListener {
	public LDAsyncService(Context context) {
		super(context);
	}

	@Override
	public void close() {
		super.close();

		// Cancels one entry per pass and restarts the iterator, since cancel calls back into
		// onServiceRequestComplete, which also removes that entry from the map.
		while (!requestPool.isEmpty()) {
			for (Iterator<Map.Entry<Long, LDAsyncServiceTask>> i = requestPool
					.entrySet().iterator(); i.hasNext();) {
				Map.Entry<Long, LDAsyncServiceTask> e = i.next();
				LDAsyncServiceTask r = e.getValue();
				r.cancel();
				requestPool.remove(e.getKey());
				break;
			}
		}
	}

	private static long taskIdCounter = 1;

	/**
	 * The counter is static and shared by all instances, so the first ID handed out is 2; if
	 * incrementing overflows past Long.MAX_VALUE the counter restarts at 1.
	 */
	long generateTaskID() {
		taskIdCounter++;
		if (taskIdCounter <= 0) {
			taskIdCounter = 1;
		}

		return taskIdCounter;
	}

	@SuppressLint("UseSparseArrays")
	private HashMap<Long, LDAsyncServiceTask> requestPool = new HashMap<Long, LDAsyncServiceTask>();

	public void cancelTaskWithId(long taskId) {
		LDAsyncServiceTask t = requestPool.get(taskId);
		if (t != null) {
			t.cancel();
		}
	}

	public boolean isTaskRunning(long taskId) {
		LDAsyncServiceTask t = requestPool.get(taskId);
		return t != null;
	}

	void addServiceTask(LDAsyncServiceTask task) {
		task.setInnerListener(this);
		requestPool.put(task.geTaskId(), task);
	}

	@Override
	public void onServiceRequestComplete(LDAsyncServiceTask task) {
		requestPool.remove(task.geTaskId());
	}
}
