/*
 * Drives the periodic statistics sampling loop. On each run, while the callback reports active, it
 * holds the monitor's lock for the whole tick. During that tick it registers a receive-stats
 * callback, snapshots per-uid voice and video receive stats into 30-slot ring buffers, refreshes
 * CPU, memory and traffic readings, advances the session counters and copies the results into the
 * shared report. The report is handed to the callback only after the lock is released. The
 * runnable then reposts itself on the monitor's handler with a 2000 ms delay until stop() removes
 * it.
 */
package com.netease.nrtc.monitor;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;

import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.callback.RxStatsCallback;
import com.netease.nrtc.engine.impl.SdkState;
import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.stats.PacketCounter;
import com.netease.nrtc.stats.SessionStatistic;

import java.util.Locale;

public final class MonitorRunnable implements Runnable {
    final StatisticsMonitor monitor;

    public MonitorRunnable(StatisticsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // When inactive, nothing is sampled or reported, but the repost at the end still runs, so
        // the loop keeps polling until it is stopped.
        if (monitor.callback.isActive()) {
            synchronized (monitor.lock) {
                monitor.callback.setSampleBuilder(monitor.statsHolder.sampleBuilder);
                // A new callback object is registered on every tick. onCollect takes the lock
                // itself because it may be invoked outside this block.
                monitor.callback.registerRxCallback(new RxStatsCallback() {
                    @Override
                    public void onCollect(long uid) {
                        // Voice stats are refreshed first and independently, so a uid without
                        // jitter data still gets its video counters updated below.
                        monitor.collectVoiceStats(uid);
                        int[] packetCount = monitor.callback.getPacketCounts(uid);
                        // Index 0 is read as the cumulative received count and index 1 as the
                        // decoded count; a null or shorter array leaves the entry untouched.
                        if (packetCount == null || packetCount.length < 2) {
                            return;
                        }

                        int receive = packetCount[0];
                        int decoded = packetCount[1];
                        synchronized (monitor.lock) {
                            // collect period counter stats
                            VideoRxStatistics statsItem = monitor.videoStatsByUid.get(uid);
                            // Entries are only updated here, never created, so a uid without an
                            // existing entry is logged and skipped.
                            if (statsItem == null) {
                                monitor.videoStatsByUid.remove(uid);
                                Trace.error("StatisticsMonitor", "collect video raw stats error, stat is null");
                                return;
                            }
                            // The entry is cloned and replaced rather than edited, so references
                            // already stored in periodVideoStats or a ring slot keep the values
                            // they had when stored.
                            statsItem = (VideoRxStatistics) statsItem.clone();
                            // Each period count is the growth since the last collection, clamped
                            // at zero. For example, 480 previously received and 500 now gives 20,
                            // while a counter that dropped to 10 gives 0 instead of -470.
                            int receivePeriod = Math.max(receive - statsItem.receivePacketCount, 0);
                            int decodedPeriod = Math.max(decoded - statsItem.decodedPacketCount, 0);
                            statsItem.receivePacketCount = receive;
                            statsItem.decodedPacketCount = decoded;
                            statsItem.receivePacketCountPeriod = receivePeriod;
                            statsItem.decodedPacketCountPeriod = decodedPeriod;
                            monitor.videoStatsByUid.put(uid, statsItem);
                        }
                    }
                });
                // fetchUids fills at most the slots of this array and returns how many are valid;
                // a size of 0 skips both per-uid loops.
                long[] uids = new long[10];
                int size = monitor.callback.fetchUids(uids);
                int totalGap = 0;
                int total = 0;
                // The scratch map is reused every tick, so it is cleared before refilling with
                // only the uids fetched now.
                monitor.periodVoiceStats.clear();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        VoiceRxStatistics stats = monitor.voiceStatsByUid.get(uids[i]);
                        if (stats != null) {
                            monitor.periodVoiceStats.put(uids[i], stats);
                            totalGap += stats.gapPacketCountPeriod;
                            total += stats.gapPacketCountPeriod + stats.normalPacketCountPeriod +
                                    stats.plcPacketCountPeriod;
                        }
                    }
                }
                // Traffic totals are copied before the traffic counter is advanced further down,
                // so the report carries the totals as of the previous tick.
                monitor.report.rxBytes = monitor.trafficMonitor.rxTraffic;
                monitor.report.txBytes = monitor.trafficMonitor.txTraffic;
                monitor.report.sessionDuration = SystemClock.elapsedRealtime() - monitor.txVoiceStats.joinedTimestamp;
                // Gives the freeze percentage for this period using integer division: 3 gap
                // packets out of 60 gives 3*100/60 = 5. With no packets the result is 0, which
                // avoids dividing by zero.
                monitor.report.audioFreeze = total == 0 ? 0 : (totalGap * 100 / total);
                // the stats holder keeps the last 30 samples as a ring buffer
                monitor.statsHolder.voiceRxStreams[monitor.statsHolder.sampleCount % 30] = monitor.periodVoiceStats.clone();
                monitor.periodVideoStats.clear();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        VideoRxStatistics stats = monitor.videoStatsByUid.get(uids[i]);
                        if (stats != null) {
                            monitor.periodVideoStats.put(uids[i], stats);
                        }
                    }
                }

                // The slot gets a shallow clone of the map that shares its stat objects with
                // videoStatsByUid. Those objects stay fixed because updates replace entries
                // instead of editing them.
                monitor.statsHolder.videoRxStreams[monitor.statsHolder.sampleCount % 30] = monitor.periodVideoStats.clone();

                // ticks counts runs and gates the 30-tick log lines below, separately from
                // sampleCount, which resetStats can zero.
                MonitorCounter.ticks++;
                monitor.cpuMonitor.startMonitor();

                MemoryMonitor memoryMonitor = monitor.memoryMonitor;
                Context context = SdkState.context;
                // The memory runnables are only queued here, so the values read below for logging
                // and the report may still come from an earlier tick.
                memoryMonitor.handler.post(new AppMemoryRunnable(memoryMonitor, context));
                Context context1 = SdkState.context;
                memoryMonitor.handler.post(new SystemMemoryRunnable(memoryMonitor, context1));
                if (MonitorCounter.ticks % 30L == 0L) {
                    Trace.info("MemoryMonitor",
                            String.format(Locale.US,
                            "memory monitor stats [app memory use: %s mb, total memory available: %s mb]",
                            Long.valueOf(memoryMonitor.appPssMb), Long.valueOf(memoryMonitor.availMemMb)));
                }

                TrafficCounter traffic = monitor.trafficMonitor;
                // The first tick after construction or resetStats only records a baseline; totals
                // start growing from the second tick on.
                if (!traffic.initialized) {
                    traffic.lastRxBytes = TrafficStats.getUidRxBytes(traffic.uid);
                    traffic.lastTxBytes = TrafficStats.getUidTxBytes(traffic.uid);
                    traffic.initialized = true;
                } else {
                    traffic.currentRxBytes = TrafficStats.getUidRxBytes(traffic.uid);
                    traffic.currentTxBytes = TrafficStats.getUidTxBytes(traffic.uid);
                    // -1 means the device does not report traffic for this uid
                    if (traffic.lastRxBytes == -1L) {
                        traffic.rxTraffic = -1L;
                    } else {
                        // Adds the bytes since the last reading; for example, a last reading of
                        // 1000 and a current one of 1500 adds 500.
                        traffic.rxTraffic += traffic.currentRxBytes - traffic.lastRxBytes;
                    }
                    if (traffic.lastTxBytes == -1L) {
                        traffic.txTraffic = -1L;
                    } else {
                        traffic.txTraffic += traffic.currentTxBytes - traffic.lastTxBytes;
                    }
                    // The current readings become the baseline for the next tick's difference.
                    traffic.lastRxBytes = traffic.currentRxBytes;
                    traffic.lastTxBytes = traffic.currentTxBytes;
                }
                if (MonitorCounter.ticks % 30L == 0L) {
                    Trace.info("Monitor",
                            String.format(Locale.US, "traffic monitor stats [rx traffic: %s kb, tx traffic: %s kb]",
                            Long.valueOf(traffic.rxTraffic / 1024L), Long.valueOf(traffic.txTraffic / 1024L)));
                }

                SessionStatistic statsHolder = monitor.statsHolder;
                statsHolder.rttStats.update();
                statsHolder.lossStats.update();
                statsHolder.jitterStats.update();
                statsHolder.fpsStats.update();
                // Every array write in this tick uses the same slot, sampleCount modulo 30, until
                // sampleCount is incremented below.
                int index = statsHolder.sampleCount % 30;
                statsHolder.txAudioPacketSamples[index] = statsHolder.lossStats.getPacketsPerSecond();
                statsHolder.txVideoPacketSamples[index] = statsHolder.rttStats.getPacketsPerSecond();
                int peerCount = statsHolder.peerHistories.size();
                int sampleIndex = statsHolder.sampleCount % 30;
                for (int i = 0; i < peerCount; i++) {
                    long peerUid = statsHolder.peerHistories.keyAt(i);
                    SessionStatistic.PeerHistory history = statsHolder.peerHistories.valueAt(i);
                    // A peer with a history but no counter records 0, so an old value from 30
                    // samples ago is not left in the reused slot.
                    PacketCounter audioCounter = statsHolder.peerAudioCounters.get(peerUid);
                    if (audioCounter != null) {
                        audioCounter.update();
                        history.audioBitrates[sampleIndex] = audioCounter.getBitrate();
                    } else {
                        history.audioBitrates[sampleIndex] = 0L;
                    }
                    PacketCounter videoCounter = statsHolder.peerVideoCounters.get(peerUid);
                    if (videoCounter != null) {
                        videoCounter.update();
                        history.videoBitrates[sampleIndex] = videoCounter.getBitrate();
                    } else {
                        history.videoBitrates[sampleIndex] = 0L;
                    }
                }
                // The upload fires right after slot 29 is written, so each upload follows a full
                // ring of 30 samples.
                statsHolder.sampleCount++;
                if (statsHolder.sampleCount % 30 == 0) {
                    monitor.uploadStats();
                }

                // These fields are read after the counters were updated above, so they reflect
                // this tick's rates.
                monitor.report.rxAudioPacketsPerSecond = monitor.statsHolder.fpsStats.getPacketsPerSecond();
                monitor.report.txAudioPacketsPerSecond = monitor.statsHolder.lossStats.getPacketsPerSecond();
                monitor.report.txAudioEncodedBitrate = monitor.statsHolder.lossStats.getBitrate();
                monitor.report.txAudioSentBitrate = monitor.statsHolder.startTimeMs;
                monitor.report.rxVideoPacketsPerSecond = monitor.statsHolder.jitterStats.getPacketsPerSecond();
                monitor.report.txVideoPacketsPerSecond = monitor.statsHolder.rttStats.getPacketsPerSecond();
                monitor.report.txVideoEncodedBitrate = monitor.statsHolder.rttStats.getBitrate();
                monitor.report.txVideoSentBitrate = monitor.statsHolder.lastRxTimeMs;
                monitor.report.sysCpuRate = monitor.cpuMonitor.getTotalCpuUsage();
                monitor.report.appCpuRate = monitor.cpuMonitor.getAppCpuUsage();
                monitor.report.appCpuFreq = monitor.cpuMonitor.getCpuFreq();
                monitor.report.sysMemoryAvailable = monitor.memoryMonitor.availMemMb;
                monitor.report.appMemoryUse = monitor.memoryMonitor.appPssMb;
            }
            // The callback runs outside the lock. The report object itself is shared and is
            // rewritten on the next tick.
            monitor.callback.reportStats(monitor.report, false);
        }
        monitor.handler.postDelayed(this, 2000);
    }
}
