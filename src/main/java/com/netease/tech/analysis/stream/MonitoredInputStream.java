/*
 * Wraps an InputStream and counts the bytes returned by the read methods; when the wrapped stream
 * signals end of stream or is closed, the running count is reported to TraceRecorder as stage 11
 * on the calling thread and the counter is cleared.
 */
package com.netease.tech.analysis.stream;

import com.netease.tech.analysis.trace.TraceRecorder;

import java.io.IOException;
import java.io.InputStream;

public class MonitoredInputStream extends InputStream {

	private InputStream wrapped;
	private int readCount = 0;

	public MonitoredInputStream(InputStream wrapped) {
		this.wrapped = wrapped;
	}

	/**
	 * Clearing after a report means a second end-of-stream read or a close adds no report, and a
	 * later report carries only bytes read since; a zero count is never reported.
	 */
	private void reportCount() {
		if (readCount != 0) {
			// report the bytes read so far to the current thread's trace
			TraceRecorder.getInstance().track(11, readCount);
			readCount = 0;
		}
	}

	public int available() throws IOException {
		return wrapped.available();
	}

	/**
	 * The count is reported only after the wrapped close returns normally.
	 */
	public void close() throws IOException {
		wrapped.close();
		reportCount();
	}

	public synchronized void mark(int readlimit) {
		wrapped.mark(readlimit);
	}

	public boolean markSupported() {
		return wrapped.markSupported();
	}

	public int read() throws IOException {
		int nextByte = wrapped.read();
		if (nextByte == -1) {
			reportCount();
		} else {
			readCount++;
		}

		return nextByte;
	}

	public int read(byte[] buffer) throws IOException {
		int bytes = wrapped.read(buffer);
		if (bytes == -1) {
			reportCount();
		} else {
			readCount += bytes;
		}

		return bytes;
	}

	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int bytes = wrapped.read(buffer, byteOffset, byteCount);
		if (bytes == -1) {
			reportCount();
		} else {
			readCount += bytes;
		}

		return bytes;
	}

	public synchronized void reset() throws IOException {
		wrapped.reset();
	}

	/**
	 * Skipped bytes are not counted, and bytes read again after reset are counted again.
	 */
	public long skip(long byteCount) throws IOException {
		return wrapped.skip(byteCount);
	}

}
