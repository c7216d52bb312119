/*
 * Background body of a TaskRunner job: it sets the owner's mTaskInvoked flag, lowers the thread
 * priority, runs doInBackground and returns what postResult gives back.
 */
package com.netease.loginapi.util;

import android.os.Process;

class TaskRunnerCallable extends TaskRunner.WorkerCallable {
	final TaskRunner owner;

	TaskRunnerCallable(TaskRunner taskRunner) {
		owner = taskRunner;
	}

	@Override
	public Object call() {
		owner.mTaskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		Object result = owner.doInBackground(params);
		return owner.postResult(result);
	}
}
