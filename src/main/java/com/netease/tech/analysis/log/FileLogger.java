/*
 * Appends log lines in the console format, each ending in CRLF, to an app-private file opened
 * through the context held by the MobileAnalysis singleton. Each line opens, writes, flushes and
 * closes the file on its own, so no handle is kept between calls.
 */
package com.netease.tech.analysis.log;

import android.content.Context;

import com.netease.tech.analysis.MobileAnalysis;

import java.io.FileOutputStream;

public class FileLogger extends BaseLogger {
	private static void writeToFile(String priority, String tag, String msg) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		sb.append(priority);
		sb.append("] (");
		sb.append(tag);
		sb.append(") ");
		sb.append(msg);
		sb.append("\r\n");

		FileOutputStream fos = null;
		try {
			// MODE_APPEND keeps earlier lines. Any failure, including a missing context, is
			// swallowed by the empty catch, so a log call never throws back to its caller and the
			// line is simply lost.
			fos = MobileAnalysis.getInstance().getContext()
					.openFileOutput("mobile_analysis_log.txt",
							Context.MODE_APPEND);
			// getBytes encodes with the platform default charset.
			fos.write(sb.toString().getBytes());
			fos.flush();
		} catch (Exception e) {
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void error(String tag, String msg, Throwable tr, Object... params) {
		if (level >= Logger.LEVEL_ERROR) {
			// As with the console sink, only tr.getMessage is written, so tr must not be null.
			writeToFile("ERROR", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo() + "\r\n" + tr.getMessage());
		}
	}

	@Override
	public void info(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_INFO)
			writeToFile("INFO", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

	@Override
	public void warn(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_WARN)
			writeToFile("WARN", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

	@Override
	public void severe(String tag, String msg, Object... params) {
		if (level >= Logger.LEVEL_ERROR)
			writeToFile("ERROR", tag, String.format(msg, params)
					+ BaseLogger.getCallerInfo());
	}

}
