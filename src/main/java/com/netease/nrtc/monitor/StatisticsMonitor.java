/*
 * Keeps per-uid voice and video receive statistics, the local transmit voice stats and a shared
 * session report, along with CPU, memory and traffic monitors, all guarded by one lock.
 * MonitorRunnable samples into these structures on each tick, and collectVoiceStats refreshes one
 * uid's voice counters. collectSessionStats removes a departing uid and folds its totals into
 * best, worst and cumulative figures, which getBestVoiceStats later combines with the live uids.
 * uploadStats merges every registered JsonReporter into one JSON object and posts it from the
 * worker handler. stop() cancels the sampling runnable and quits its looper.
 */
package com.netease.nrtc.monitor;

import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.LongSparseArray;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.callback.RxStatsCallback;
import com.netease.nrtc.base.http.HttpClient;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceTxStatistics;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.stats.CommonInfoReporter;
import com.netease.nrtc.stats.ConnectTimeStats;
import com.netease.nrtc.stats.JsonReporter;
import com.netease.nrtc.stats.QosConfig;
import com.netease.nrtc.stats.SessionStatistic;
import com.netease.nrtc.utility.HandlerManager;
import com.netease.nrtc.voice.JitterRTStatistics;
import com.netease.nrtc.voice.JitterStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class StatisticsMonitor {

    /**
     * Guards the per-uid maps, statsHolder and report. MonitorRunnable holds it for a whole tick,
     * and onCollect, collectVoiceStats and the public accessors take it too.
     */
    public final Object lock = new Object();
    public final StatisticsCallback callback;
    public final SessionStatistic statsHolder;
    TrafficCounter trafficMonitor;
    public final List<JsonReporter> statsCollectors = new ArrayList<>();

    public Handler handler;
    public Runnable monitorRunnable;

    public final ConnectTimeStats rxCounters = new ConnectTimeStats();
    public final QosConfig bitrateStats = new QosConfig();
    /**
     * Scratch map rebuilt on each tick from the uids fetched then; its shallow clone goes into the
     * voice ring slot.
     */
    LongSparseArray<VoiceRxStatistics> periodVoiceStats;
    /**
     * Keyed by uid. collectVoiceStats replaces entries with updated clones and never edits them in
     * place.
     */
    public LongSparseArray<VoiceRxStatistics> voiceStatsByUid;
    public LongSparseArray<VideoRxStatistics> videoStatsByUid;
    LongSparseArray<VideoRxStatistics> periodVideoStats;
    public VoiceTxStatistics txVoiceStats;
    /**
     * Best and worst freeze rates among uids already removed by collectSessionStats.
     */
    private VoiceRxStatistics bestVoiceStats;
    private VoiceRxStatistics worstVoiceStats;
    /**
     * Running gap and total audio packet counts of departed uids, created on the first departure
     * that has voice stats.
     */
    private SessionStats sessionStats;
    /**
     * Shared report, rewritten on each tick and by getBestVoiceStats.
     */
    public SessionStats report;
    CpuMonitor cpuMonitor;
    MemoryMonitor memoryMonitor;


    public StatisticsMonitor(String appKey, StatisticsCallback callback) {
        Preconditions.checkNotNull(callback);
        this.callback = callback;

        statsHolder = new SessionStatistic();
        // statsHolder is first in the list, so its fields are written into the upload JSON before
        // the common info and the connect-time counters.
        statsCollectors.add(statsHolder);
        statsCollectors.add(new CommonInfoReporter(appKey));
        statsCollectors.add(rxCounters);

        periodVoiceStats = new LongSparseArray<>();
        voiceStatsByUid = new LongSparseArray<>();
        txVoiceStats = new VoiceTxStatistics();
        report = new SessionStats();
        videoStatsByUid = new LongSparseArray<>();
        periodVideoStats = new LongSparseArray<>();
        cpuMonitor = new CpuMonitor();
        memoryMonitor = new MemoryMonitor();
        trafficMonitor = new TrafficCounter();
    }

    public final void stop() {
        synchronized (lock) {
            // Only the first call after the runnable was set does anything; later calls find
            // monitorRunnable null and return.
            if (monitorRunnable != null) {
                handler.removeCallbacks(monitorRunnable);
                monitorRunnable = null;
                if (handler != null) {
                    // quitSafely, available from API 18, lets messages that are already due
                    // finish. Older releases fall back to quit, which drops every pending message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handler.getLooper().quitSafely();
                    } else {
                        handler.getLooper().quit();
                    }
                }
                Trace.info("StatisticsMonitor", "Statistic monitor stopped");
            }
        }
    }

    public final RtcStats collectSessionStats(long uid) {
        final RtcStats stats = new RtcStats();
        stats.uid = uid;
        synchronized (lock) {
            // The uid's entries are removed from both maps whether or not voice stats exist.
            VoiceRxStatistics stat = voiceStatsByUid.get(uid);
            voiceStatsByUid.delete(uid);
            if (stat != null) {
                // Duration runs from the uid's join time to now on the elapsedRealtime clock.
                stat.sessionDuration = SystemClock.elapsedRealtime() - stat.joinedTimestamp;
                stats.freezeSessionRate = stat.freezeSessionRate;
                stats.duration = stat.sessionDuration;
                // Strict comparisons keep the earlier departed uid when two rates tie.
                if (worstVoiceStats == null || worstVoiceStats.freezeSessionRate < stat.freezeSessionRate) {
                    worstVoiceStats = stat;
                }
                if (bestVoiceStats == null || bestVoiceStats.freezeSessionRate > stat.freezeSessionRate) {
                    bestVoiceStats = stat;
                }
                if (sessionStats == null) {
                    sessionStats = new SessionStats();
                }
                // A departing uid's counts are added to sessionStats so getBestVoiceStats still
                // includes them. For example, 5 gap, 90 normal and 5 plc packets add 5 to
                // audioGapPacket and 100 to audioTotalPacket.
                int total = stat.gapPacketCount + stat.normalPacketCount + stat.plcPacketCount;
                sessionStats.audioGapPacket += stat.gapPacketCount;
                sessionStats.audioTotalPacket += total;
            }
            videoStatsByUid.delete(uid);
        }

        return stats;
    }

    public final VoiceRxStatistics getBestVoiceStats() {
        VoiceRxStatistics bestStats = new VoiceRxStatistics();
        // Starting at Integer.MAX_VALUE and 0 makes the first live uid both best and worst. With
        // no live uids, the fresh empty objects remain unless a departed best or worst applies.
        int minFreeze = Integer.MAX_VALUE;
        VoiceRxStatistics worstStats = new VoiceRxStatistics();
        int maxFreeze = 0;

        int totalGap = 0;
        int totalNormal = 0;
        int totalPlc = 0;
        synchronized (lock) {
            for (int i = 0; i < voiceStatsByUid.size(); i++) {
                VoiceRxStatistics stat = voiceStatsByUid.valueAt(i);
                // Non-strict comparisons let a later uid replace an earlier one with the same
                // rate.
                if (stat.freezeSessionRate <= minFreeze) {
                    minFreeze = stat.freezeSessionRate;
                    bestStats = stat;
                }
                if (stat.freezeSessionRate >= maxFreeze) {
                    maxFreeze = stat.freezeSessionRate;
                    worstStats = stat;
                }
                totalGap += stat.gapPacketCount;
                totalNormal += stat.normalPacketCount;
                totalPlc += stat.plcPacketCount;
            }
            // Outdated packets are not part of the total, which matches the period formula in
            // collectVoiceStats.
            int totalPacket = totalGap + totalNormal + totalPlc;
            if (sessionStats != null) {
                totalGap += sessionStats.audioGapPacket;
                totalPacket += sessionStats.audioTotalPacket;
            }
            // A departed uid wins if it is at least as good as every live one. With no live uids,
            // minFreeze is still Integer.MAX_VALUE, so any departed best is chosen.
            if (bestVoiceStats != null && bestVoiceStats.freezeSessionRate <= minFreeze) {
                bestStats = bestVoiceStats;
            }
            // With no live uids, maxFreeze stays 0, so any departed worst is chosen.
            if (worstVoiceStats != null && worstVoiceStats.freezeSessionRate >= maxFreeze) {
                worstStats = worstVoiceStats;
            }
            // Computes freeze over live and departed uids together. For example, 2 gap of 100 live
            // packets plus 8 gap of 100 departed packets gives 10*100/200 = 5.
            report.audioFreeze = totalPacket == 0 ? 0 : (totalGap * 100 / totalPacket);
            report.rxBytes = trafficMonitor.rxTraffic;
            report.txBytes = trafficMonitor.txTraffic;
            report.audioGapPacket = totalGap;
            report.audioTotalPacket = totalPacket;
            report.sessionDuration = SystemClock.elapsedRealtime() - txVoiceStats.joinedTimestamp;
            Trace.info("StatisticsMonitor", "best " + bestStats.toString());
            Trace.info("StatisticsMonitor", "worst " + worstStats.toString());
            Trace.info("StatisticsMonitor", report.toString());
            return bestStats;
        }
    }

    /**
     * Reads the jitter counters outside the lock. Then, under the lock, it turns the cumulative
     * values into per-period deltas on a clone of the uid's entry.
     */
    public final void collectVoiceStats(long uid) {
        JitterStatistics statistics = callback.getJitterStatistics(uid);
        JitterRTStatistics jitterRtStats = callback.getJitterRtStatistics(uid);
        // Both jitter views are needed; if either is missing, the uid's entry is left as it was.
        if (statistics == null || jitterRtStats == null) {
            return;
        }

        // The counters are narrowed from long to int before the arithmetic.
        int over200msSize = (int) statistics.gapPacketCount;
        int outdateSize = (int) statistics.outdatePacketCount;
        int packetSize = (int) statistics.normalPacketCount;
        int plcSize = (int) statistics.plcPacketCount;
        int freezeRate = (int) statistics.freezeSessionRate;
        synchronized (lock) {
            // collect period counter stats
            VoiceRxStatistics statsItem = voiceStatsByUid.get(uid);
            // Only existing entries are updated; a uid not yet in the map is logged and skipped.
            if (statsItem == null) {
                voiceStatsByUid.remove(uid);
                Trace.error("StatisticsMonitor", "collect voice raw stats error, stat is null");
                return;
            }
            statsItem = (VoiceRxStatistics) statsItem.clone();
            // Each period value is the increase since the last call, clamped at zero if a counter
            // went backwards.
            int over200msSizePeriod = Math.max(over200msSize - statsItem.gapPacketCount, 0);
            int outdateSizePeriod = Math.max(outdateSize - statsItem.outOfDatePacketCount, 0);
            int packetSizePeriod = Math.max(packetSize - statsItem.normalPacketCount, 0);
            int plcSizePeriod = Math.max(plcSize - statsItem.plcPacketCount, 0);
            int totalPeriod = over200msSizePeriod + packetSizePeriod + plcSizePeriod;
            // The period rate counts gap, normal and plc packets but not outdated ones. For
            // example, gap 10 to 13, normal 100 to 150 and plc 0 to 7 give 3, 50 and 7, a total of
            // 60 and a rate of 3*100/60 = 5.
            int freezeRatePeriod = totalPeriod > 0 ? over200msSizePeriod * 100 / totalPeriod : 0;
            statsItem.gapPacketCount = over200msSize;
            statsItem.normalPacketCount = packetSize;
            statsItem.plcPacketCount = plcSize;
            statsItem.outOfDatePacketCount = outdateSize;
            // The whole-session freeze rate is copied as reported, not recomputed from the counts.
            statsItem.freezeSessionRate = freezeRate;
            statsItem.gapPacketCountPeriod = over200msSizePeriod;
            statsItem.normalPacketCountPeriod = packetSizePeriod;
            statsItem.plcPacketCountPeriod = plcSizePeriod;
            statsItem.outOfDatePacketCountPeriod = outdateSizePeriod;
            statsItem.freezeSessionRatePeriod = freezeRatePeriod;
            statsItem.sessionDuration = SystemClock.elapsedRealtime() - statsItem.joinedTimestamp;
            // collect raw data syncopation stats
            statsItem.jbFramelistSize = (int) jitterRtStats.frameListSize;
            statsItem.jbEffLevel = (int) jitterRtStats.effLevel;
            statsItem.jbNormal = (int) jitterRtStats.normal;
            statsItem.jbPlc = (int) jitterRtStats.plc;
            statsItem.jbCng = (int) jitterRtStats.cng;
            statsItem.jbBlank = (int) jitterRtStats.blank;
            statsItem.jbFec = (int) jitterRtStats.fec;
            statsItem.jbMiss = (int) jitterRtStats.miss;
            // Replacing the entry leaves earlier snapshots that point at the old object unchanged.
            voiceStatsByUid.put(uid, statsItem);
        }
    }

    /**
     * Returns the sampling state and traffic totals to their initial values. uploadStats calls it
     * only when building the JSON throws.
     */
    private void resetStats() {
        statsHolder.rttStats.reset();
        statsHolder.lossStats.reset();
        statsHolder.jitterStats.reset();
        statsHolder.fpsStats.reset();
        statsHolder.peerVideoCounters.clear();
        statsHolder.peerAudioCounters.clear();
        statsHolder.peerHistories.clear();
        Arrays.fill(statsHolder.bitrateSamples, 0);
        Arrays.fill(statsHolder.frameRateSamples, 0);
        Arrays.fill(statsHolder.lossRateSamples, 0);
        Arrays.fill(statsHolder.rttSamples, 0);
        Arrays.fill(statsHolder.txVideoPacketSamples, 0);
        Arrays.fill(statsHolder.txAudioPacketSamples, 0);
        Arrays.fill(statsHolder.voiceRxStreams, null);
        Arrays.fill(statsHolder.videoRxStreams, null);
        if (statsHolder.intervalCounters != null) {
            SessionStatistic.IntervalCounter[] counters = statsHolder.intervalCounters;
            for (SessionStatistic.IntervalCounter counter : counters) {
                counter.reset();
            }
        }
        statsHolder.started = false;
        statsHolder.ipAddress = "0.0.0.0";
        statsHolder.sessionTag = "";
        statsHolder.peerTag = "";
        statsHolder.statusCode = 200;
        statsHolder.audioFlag = false;
        statsHolder.videoFlag = false;
        statsHolder.firstTimestamp = 0L;
        statsHolder.lastTimestamp = 0L;
        // Setting sampleCount to 0 restarts the ring buffers at slot 0 and puts the next upload a
        // full 30 samples away.
        statsHolder.sampleCount = 0;
        TrafficCounter traffic = trafficMonitor;
        // With initialized set to false, the next tick records a fresh traffic baseline instead of
        // adding a difference.
        traffic.initialized = false;
        traffic.rxTraffic = 0L;
        traffic.txTraffic = 0L;
        traffic.lastRxBytes = 0L;
        traffic.currentRxBytes = 0L;
        traffic.lastTxBytes = 0L;
        traffic.currentTxBytes = 0L;
    }

    /**
     * Builds the JSON on the calling thread, which for MonitorRunnable is inside the lock. The
     * request itself is sent from the worker handler's thread.
     */
    final void uploadStats() {
        try {
            JSONObject obj = new JSONObject();
            for (JsonReporter reporter : statsCollectors) {
                reporter.fillJson(obj);
            }
            final String json = obj.toString();
            // An empty serialization is not sent.
            if (StringUtils.isNotEmpty(json)) {
                ThreadUtils.runOnHandler(HandlerManager.get().workerHandler, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json;charset=utf-8");
                            headers.put("Content-Encoding", "gzip");
                            HttpClient.HttpResponse response = HttpClient.post("https://statistic.live.example/statistic/realtime/sdkinfo", headers, json.getBytes("UTF-8"), 10000);
                            if (response != null) {
                                int code = response.code;
                                // On HTTP 200, the code field in the JSON body decides the outcome
                                // instead.
                                if (code == 200) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body);
                                        code = jsonObject.getInt("code");
                                    } catch (Exception e) {
                                        // keep the HTTP status when the body carries no code
                                    }
                                }
                                // Only failed uploads are logged; a null response is dropped
                                // without a log.
                                if (code != 200) {
                                    Trace.info("StatisticsMonitor", "upload res:" + response.toString());
                                }
                            }
                        } catch (Exception e) {
                            // Failures while sending are only printed, and the collected stats are
                            // kept.
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the JSON clears all collected samples and traffic totals.
            resetStats();
        }
    }

    /**
     * Engine hooks that MonitorRunnable and this class call for uids, raw jitter and packet
     * counts, and to deliver reports.
     */
    public interface StatisticsCallback {

        boolean isActive();

        /**
         * Fills the given array with uids and returns how many entries are valid; MonitorRunnable
         * passes an array of 10 slots.
         */
        int fetchUids(long[] uids);

        void registerRxCallback(RxStatsCallback callback);

        /**
         * MonitorRunnable calls this with interval set to false after each active tick.
         */
        void reportStats(SessionStats stats, boolean interval);

        void setQosReserved(QosConfig.QosReserved reserved);

        void setSampleBuilder(SessionStatistic.SampleBuilder builder);

        JitterRTStatistics getJitterRtStatistics(long uid);

        JitterStatistics getJitterStatistics(long uid);

        /**
         * At least two values are expected, received then decoded; otherwise the video entry is
         * not updated.
         */
        int[] getPacketCounts(long uid);
    }

}
