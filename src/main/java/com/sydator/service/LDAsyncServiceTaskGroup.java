/*
 * Base for a task that owns member tasks: starting a member routes its completion to the group,
 * and canceling a started group cancels every member.
 */
package com.sydator.service;

public abstract class LDAsyncServiceTaskGroup extends LDAsyncServiceTask
		implements LDAsyncServiceTask.LDServiceRequestListener {

	public LDAsyncServiceTaskGroup(LDAsyncService service,
			LDAsyncServiceTask... subRequests) {
		super(service);
		if (subRequests != null) {
			this.subRequests = subRequests;
		}
	}

	protected LDAsyncServiceTask[] subRequests = new LDAsyncServiceTask[0];

	/**
	 * start first makes the service the listener, so a member that finishes inside start never
	 * reaches the group through a callback; the isFinished check reports it directly.
	 */
	protected final void startMemberRequest(LDAsyncServiceTask task) {
		task.start();
		task.setInnerListener(this);
		if (task.isFinished()) {
			onMemberRequestComplete(task);
		}
	}

	protected abstract void onMemberRequestComplete(
			LDAsyncServiceTask request);

	@Override
	public void onServiceRequestComplete(LDAsyncServiceTask request) {
		// Forwards to the service first so the member leaves the pool, because the group replaced
		// the service as its listener.
		request.service.onServiceRequestComplete(request);
		onMemberRequestComplete(request);
	}

	@Override
	protected void onCancel() {
		for (LDAsyncServiceTask r : subRequests) {
			r.cancel();
		}
	}

}
