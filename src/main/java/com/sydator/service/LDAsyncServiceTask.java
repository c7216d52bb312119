/*
 * Base for a unit of asynchronous work with a one-way lifecycle: start runs onStart once, and
 * complete or cancel mark it finished exactly once. Finishing notifies the inner listener (the
 * owning service, or a group that took over) before onFinished runs, and a finished or canceled
 * task cannot be started again.
 */
package com.sydator.service;

public abstract class LDAsyncServiceTask {
	LDAsyncService service;
	private long taskId;
	private boolean started;
	private boolean finished;
	private boolean canceled;
	private boolean success;
	private LDServiceRequestListener innerListener;

	public LDAsyncServiceTask(LDAsyncService service) {
		taskId = service.generateTaskID();
		this.service = service;
	}

	public long geTaskId() {
		return taskId;
	}

	public boolean isStarted() {
		return started;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isSuccess() {
		return success;
	}

	void setInnerListener(LDServiceRequestListener listener) {
		innerListener = listener;
	}

	/**
	 * Registering with the service also makes the service its listener, so a later complete
	 * removes it from the pool.
	 */
	public final void start() {
		if (!started && !canceled && !finished) {
			if (service != null) {
				this.service.addServiceTask(this);
				setInnerListener(this.service);
			}

			started = true;
			onStart();
		}
	}

	/**
	 * A task that was never started is still marked canceled and completed as failed, but onCancel
	 * runs only for started tasks.
	 */
	public final void cancel() {
		if (started && !finished) {
			onCancel();
		}
		if (!finished) {
			canceled = true;
			complete(false);
		}
	}

	/**
	 * Later calls are ignored once finished, so success keeps its first value.
	 */
	protected final void complete(boolean success) {
		if (finished)
			return;

		this.success = success;
		finished = true;

		if (this.innerListener != null) {
			this.innerListener.onServiceRequestComplete(this);
		}

		onFinished();
	}

	protected void onFinished() {
	}

	protected abstract void onStart();

	protected abstract void onCancel();

	interface LDServiceRequestListener {
		void onServiceRequestComplete(LDAsyncServiceTask request);
	}

}
