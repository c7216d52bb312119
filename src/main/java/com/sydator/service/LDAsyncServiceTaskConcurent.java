/*
 * Starts all member tasks at once and completes when each has finished, succeeding only if every
 * member succeeded; an empty group completes at once as a success.
 */
package com.sydator.service;

public class LDAsyncServiceTaskConcurent extends LDAsyncServiceTaskGroup {
	private boolean allSuccessFlag;

	public LDAsyncServiceTaskConcurent(LDAsyncService service,
			LDAsyncServiceTask... tasks) {
		super(service, tasks);
	}

	@Override
	protected void onStart() {
		allSuccessFlag = true;

		if (subRequests.length == 0) {
			complete(allSuccessFlag);
		} else {
			for (LDAsyncServiceTask r : subRequests) {
				startMemberRequest(r);
			}
		}

	}

	@Override
	protected void onMemberRequestComplete(
			LDAsyncServiceTask request) {
		// Example: members finishing true, false, true leave the flag false, and the group
		// completes with false after the third.
		allSuccessFlag = request.isSuccess() && allSuccessFlag;

		boolean allFinished = true;

		for (LDAsyncServiceTask s : subRequests) {
			if (!s.isFinished()) {
				allFinished = false;
				break;
			}
		}
		if (allFinished) {
			complete(allSuccessFlag);
		}
	}

}
