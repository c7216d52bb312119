/*
 * Builds a MemoryTrendEvent snapshot of the Java heap: the sample type, the current wall-clock
 * time, optional extras, and free and used heap in mebibytes as floats.
 */
package com.netease.tech.analysis.memory;

import android.text.TextUtils;

import com.netease.tech.analysis.event.MemoryTrendEvent;
import com.netease.tech.analysis.log.Logger;

public class MemoryTrendFactory {
	public static MemoryTrendEvent createMemorySample(int type, String extras) {
		MemoryTrendEvent event = new MemoryTrendEvent();
		event.setType(type);
		event.setEventTime(System.currentTimeMillis());
		if (!TextUtils.isEmpty(extras)) {
			event.setExtras(extras);
		}

		long totalMemory = Runtime.getRuntime().totalMemory();
		long freeMemory = Runtime.getRuntime().freeMemory();
		event.setMemoryFree(freeMemory / (1024f * 1024));
		
		// Used is total minus free heap; e.g. total 67108864 and free 16777216 bytes give used
		// 48.0 and free 16.0.
		float memoryUsed = (totalMemory - freeMemory) / (1024f * 1024);
		event.setMemoryUsed(memoryUsed);

		// silent discards its arguments, so nothing is logged here.
		Logger.silent("memory", "drawMemoryTrend:(%d,%s,%f)", type, extras,
				memoryUsed);
		
		return event;
	}

}
