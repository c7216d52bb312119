/*
 * Runs member tasks one after another, starting each only after the previous one finishes. A
 * canceled member ends the sequence, and a failed one ends it unless continueOnFailure is set.
 */
package com.sydator.service;

public class LDAsyncServiceTaskSequence extends LDAsyncServiceTaskGroup {

	private boolean continueOnFailure;

	public LDAsyncServiceTaskSequence(LDAsyncService service,
			LDAsyncServiceTask... subTasks) {
		super(service, subTasks);
	}

	public boolean isContinueOnFailure() {
		return continueOnFailure;
	}

	public void setContinueOnFailure(boolean continueOnFailure) {
		this.continueOnFailure = continueOnFailure;
	}

	@Override
	protected void onStart() {
		startRequestAfter(null);
	}

	@Override
	protected void onMemberRequestComplete(
			LDAsyncServiceTask request) {
		startRequestAfter(request);
	}

	/**
	 * The result is that of the last member that ran: with three members and continueOnFailure
	 * set, false then true then true completes with true; without it, a failure of the second
	 * completes with false and the third never starts. With no members it completes as a success.
	 */
	private void startRequestAfter(LDAsyncServiceTask request) {

		boolean shouldContinue = true;
		if (request != null) {
			if (request.isCanceled()) {
				shouldContinue = false;
			} else if (!request.isSuccess()) {
				shouldContinue = continueOnFailure;
			}
		}

		LDAsyncServiceTask next = requestAfter(request);
		if (shouldContinue && next != null) {
			startMemberRequest(next);
		} else if (request != null) {
			complete(request.isSuccess());
		} else {
			complete(true);
		}
	}

	/**
	 * Returns the first member for null, otherwise the member after the given one, or null when it
	 * is the last or not in the array.
	 */
	private LDAsyncServiceTask requestAfter(
			LDAsyncServiceTask request) {
		if (request == null && subRequests.length > 0) {
			return subRequests[0];
		} else {

			int currentIndex = -1;

			for (int i = 0; i < subRequests.length; i++) {
				LDAsyncServiceTask r = subRequests[i];
				if (request == r) {
					currentIndex = i;
					break;
				}
			}

			if (currentIndex >= 0 && currentIndex + 1 < subRequests.length) {
				return subRequests[currentIndex + 1];
			}
		}

		return null;
	}

}
