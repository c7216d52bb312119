/*
 * Records the phases of one HTTP exchange per thread: callers report numbered stages through
 * track, each stamping the current time into the thread's HttpEvent, and stage 12 hands the
 * finished event to MobileAnalysis for delayed submission. Because state is thread-local, every
 * stage of one request, including byte counts from MonitoredInputStream, must be reported on the
 * same thread.
 */
package com.netease.tech.analysis.trace;

import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.event.HttpEvent;

public class TraceRecorder {
	/**
	 * Each thread gets its own HttpEvent on its first get, so requests on different threads never
	 * share one.
	 */
	private static ThreadLocal<HttpEvent> threadState = new ThreadLocal<HttpEvent>() {
		protected HttpEvent createEvent() {
			return new HttpEvent();
		}

		@Override
		protected HttpEvent initialValue() {
			return createEvent();
		}
	};

	private static volatile TraceRecorder instance = new TraceRecorder();

	private TraceRecorder() {
	}

	public static TraceRecorder getInstance() {
		return instance;
	}

	/**
	 * resultCode doubles as the stage number and is stored on the event after handling, so the
	 * event's result code always names the last stage seen; codes outside 1 to 13 only update that
	 * field.
	 */
	public void track(final int resultCode, final Object... params) {
		HttpEvent event = threadState.get();
		long currentTime = System.currentTimeMillis();

		switch (resultCode) {
		case 1:
			// a new connection starts; reuse the thread's event only if it is untouched
			if (event.getResultCode() != 0) {
				// A result code of 0 is taken as untouched; after stage 12 it is 12, so the event
				// passed to addUrlEventDelayed is replaced here rather than reset and stays
				// unchanged.
				event = new HttpEvent();
				threadState.set(event);
			} else {
				event.reset();
			}

			event.setStartTime(currentTime);
			// Stage 1 requires params[0] to be the URL string.
			event.setUrl((String) params[0]);

			break;
		case 2:
			event.setDnsStart(currentTime);
			break;
		case 3:
			event.setDnsEnd(currentTime);
			break;
		case 4:
			event.setSocketStart(currentTime);
			break;
		case 5:
			event.setSocketEnd(currentTime);
			break;
		case 6:
			event.setSslStart(currentTime);
			break;
		case 7:
			event.setSslEnd(currentTime);
			break;
		case 8:
			event.setRequestStart(currentTime);
			break;
		case 9:
			event.setRequestEnd(currentTime);
			break;
		case 10:
			event.setResponseStart(currentTime);
			break;
		case 11:
			event.setResponseEnd(currentTime);
			// Takes exactly one Integer; each call overwrites the response size rather than adding
			// to it.
			if (params != null && params.length == 1) {
				event.setResponseSize((Integer) params[0]);
			}
			break;
		case 12:
			event.setEndTime(currentTime);
			// Stage 12 expects an Integer status in params[0] and Long received and sent counts in
			// params[2] and params[3]; params[1] is not read. A count of -1 leaves that size
			// unset, other values are narrowed to int.
			int statusCode = (Integer) params[0];
			long receivedBytes = (Long) params[2];
			long sentBytes = (Long) params[3];
			event.setStatusCode(statusCode);
			if (receivedBytes != -1) {
				event.setReceivedSize((int) receivedBytes);
			}
			if (sentBytes != -1) {
				event.setRequestSize((int) sentBytes);
			}

			// Submitted with a 3000 ms delay.
			MobileAnalysis.getInstance().addUrlEventDelayed(event, 3000L);
			break;
		case 13:
			if (params != null && params.length == 1) {
				event.setReceivedSize((Integer) params[0]);
			}
			break;
		}

		event.setResultCode(resultCode);
	}

}
