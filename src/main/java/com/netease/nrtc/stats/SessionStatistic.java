/*
 * Collects per-session quality data in 30-slot arrays and turns it into one periodic JSON report.
 * Writers fill the slot given by sampleCount modulo 30, either directly through the public arrays
 * or through SampleBuilder. SampleBuilder creates per-uid StreamStats and the SampleStats array on
 * first use. fillJson writes the session identity fields, then an rx object built from the
 * per-slot voice and video receive maps and the per-uid StreamStats, then a tx object from the
 * send-side arrays and samples. Reading clears data: the per-stream arrays, receive-map slots and
 * samples are emptied after each report, while the rtt and loss arrays are left as they are.
 */
package com.netease.nrtc.stats;

import android.util.Log;
import android.util.LongSparseArray;

import com.netease.nrtc.base.ArrayUtils;
import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.VideoRxStatistics;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SessionStatistic implements JsonReporter {
    /**
     * Shared result of toJsonArray for null or empty input. The same instance can end up inside
     * several JSON objects, so nothing may append to it.
     */
    private final static JSONArray emptyArray = new JSONArray();
    /**
     * Set to 60 by the constructor and only written out as interval.
     */
    private final int reportInterval;
    public long uid;
    public long cid;
    public long startTimeMs;
    public long lastStatTimeMs;
    public long lastRxTimeMs;
    public long lastTxTimeMs;
    /**
     * Its value modulo 30 picks the slot that SampleBuilder writes to. It also bounds how many
     * slots the net section of fillRxJson reads.
     */
    public int sampleCount = 0;
    public boolean p2p = false;
    public boolean meeting;
    public boolean live;
    /**
     * Always written as turn_ip, and this default is what gets reported when it is never set.
     */
    public String turnIp = "0.0.0.0";
    /**
     * proxyIp is reported only when non-empty. pushUrl additionally needs both live and meeting to
     * be true.
     */
    public String proxyIp = "";
    public String pushUrl = "";
    /**
     * Stays null until setRetransmitSample first runs. Until then the tx report carries only the
     * five fixed arrays.
     */
    public SampleStats[] samples;
    public final PacketCounter rttStats;
    public final PacketCounter lossStats;
    public final PacketCounter jitterStats;
    public final PacketCounter fpsStats;
    /**
     * rttValues, rttMdevValues, aLostValues, vLostValues and vFpsValues are written whole, in slot
     * order, as rtt, rtt_mdev, a_lost, v_lost and v_fps. fillJson does not clear them.
     */
    public int[] rttValues;
    public int[] rttMdevValues;
    /**
     * segment-loss, TxAudioLossRate
     **/
    public int[] aLostValues;
    /**
     * segment-loss, TxVideoLossRate
     **/
    public int[] vLostValues;
    public int[] vFpsValues;
    public int[] vDelayValues;
    /**
     * segment-rx, uid <--> VoiceRxStatistics
     **/
    public Object[] voiceRxStreams;
    /**
     * segment-rx, uid <--> VideoRxStatistics
     **/
    public Object[] videoRxStreams;
    public int connectState;
    public final LongSparseArray<PacketCounter> voiceStatsByUid;
    public final LongSparseArray<PacketCounter> videoStatsByUid;
    /**
     * Per-uid StreamStats, added on demand by getOrCreateStreamStats. After a report their arrays
     * are zeroed, but the map entries are kept.
     */
    public LongSparseArray<StreamStats> channelStats;
    /**
     * An inner instance bound to this object, so its writes land in this object's current slot.
     */
    public final SampleBuilder sampleBuilder;

    public SessionStatistic() {
        this.reportInterval = 60;
        this.rttStats = new PacketCounter();
        this.lossStats = new PacketCounter();
        this.jitterStats = new PacketCounter();
        this.fpsStats = new PacketCounter();
        // Every per-slot array is 30 long, matching the modulo used in currentSlot and fillRxJson.
        this.rttValues = new int[30];
        this.rttMdevValues = new int[30];
        this.aLostValues = new int[30];
        this.vLostValues = new int[30];
        this.vFpsValues = new int[30];
        this.vDelayValues = new int[30];
        // Each slot may hold a LongSparseArray keyed by uid. fillRxJson casts without checking, so
        // any other type in a slot throws ClassCastException.
        this.voiceRxStreams = new Object[30];
        this.videoRxStreams = new Object[30];
        this.voiceStatsByUid = new LongSparseArray<>();
        this.videoStatsByUid = new LongSparseArray<>();
        this.channelStats = new LongSparseArray<>();
        this.sampleBuilder = new SampleBuilder();
    }

    /**
     * Swaps levels 5 and 6 and returns any other value unchanged: 5 gives 6, 6 gives 5, and 3
     * gives 3.
     */
    public static int mapQosLevel(int qosLevel) {
        switch (qosLevel) {
            case 5:
                qosLevel = 6;
                break;
            case 6:
                qosLevel = 5;
                break;
        }
        return qosLevel;
    }

    /**
     * Slot for the sample being written: sampleCount 31 gives slot 1, and 30 gives slot 0.
     */
    private int currentSlot() {
        return sampleCount % 30;
    }

    /**
     * Allocates all 30 entries at once, so samples is either null or fully populated. fillTxJson
     * relies on this when it dereferences every entry.
     */
    private void ensureSamples() {
        if (samples == null) {
            samples = new SampleStats[30];
            for (int i = 0; i < 30; i++) {
                samples[i] = new SampleStats();
            }
        }
    }

    /**
     * Returns the uid's entry, inserting a fresh one on first use. Because the StreamStats
     * constructor is private, this is the only place entries are created.
     */
    private StreamStats getOrCreateStreamStats(long uid) {
        StreamStats stats = channelStats.get(uid);
        if (stats == null) {
            stats = new StreamStats();
            channelStats.put(uid, stats);
        }
        return stats;
    }

    /**
     * Writes the session fields, then rx, then tx, and only then clears the receive slots and
     * samples. Both fill steps read data that the clearing removes, so this order must be kept.
     */
    @Override
    public final void fillJson(JSONObject output) throws JSONException {
        Preconditions.checkNotNull(output);
        output.put("uid", uid);
        output.put("cid", cid);
        output.put("turn_ip", turnIp);
        output.put("p2p", p2p);
        output.put("meeting", meeting);
        output.put("live", live);
        output.put("connect_state", connectState);
        output.put("interval", reportInterval);
        // samples is written as the constant 30, matching the length of every per-slot array.
        output.put("samples", 30);
        if (live && meeting && StringUtils.isNotEmpty(pushUrl)) {
            output.put("push_url", pushUrl);
        }
        if (StringUtils.isNotEmpty(proxyIp)) {
            output.put("proxy_ip", proxyIp);
        }

        // fill rx
        fillRxJson(output);
        // fill tx
        fillTxJson(output);

        // Nulls every receive-map slot, so the next report starts with no receive data.
        Arrays.fill(voiceRxStreams, null);
        Arrays.fill(videoRxStreams, null);

        // Leaves every sample zeroed for the next period. fillTxJson also resets each entry right
        // after reading it.
        if (samples != null) {
            for (SampleStats sample : samples) {
                sample.reset();
            }
        }
    }

    /**
     * Builds rx from three sources. Per-slot voice maps become audio, per-uid netRd samples become
     * net, and per-slot video maps become video. Audio and video look up their byte, packet and
     * stall counters in channelStats by uid and slot. The method ends by zeroing every StreamStats
     * array, so the counters restart for the next period.
     */
    private void fillRxJson(JSONObject output) throws JSONException {
        Preconditions.checkNotNull(output);
        int validSampleSize = 0;
        // Number of leading slots the net section reads: sampleCount 0 gives 0, 17 gives 17, 30
        // gives 30, and 45 gives 15. Audio and video walk every slot regardless.
        if (sampleCount > 0) {
            validSampleSize = sampleCount % 30;
            validSampleSize = (validSampleSize == 0) ? 30 : validSampleSize;
        }
        Log.d("SessionStatistic", "buildRxJson countSampleSize:" + validSampleSize);
        JSONObject rxJson = new JSONObject();
        final JSONArray audioJsonArray = new JSONArray();
        int validCount4RxReport = 0;
        // One audio entry is added per slot, empty when the slot has no map, so positions in the
        // audio array match slot indexes.
        if (ArrayUtils.isNotEmpty(voiceRxStreams)) {
            for (int slot = 0; slot < voiceRxStreams.length; ++slot) {
                Object curObject = voiceRxStreams[slot];
                LongSparseArray<VoiceRxStatistics> voiceStats = (LongSparseArray<VoiceRxStatistics>) curObject;
                final JSONObject partRxJson = new JSONObject();

                // For a slot with data, parallel arrays are built with one element per uid whose
                // statistics are non-null, so index k in every array refers to uids[k].
                if (voiceStats != null && voiceStats.size() > 0) {
                    final JSONArray uids = new JSONArray();
                    final JSONArray gapCounts = new JSONArray();
                    final JSONArray totalCounts = new JSONArray();
                    final JSONArray jbFSs = new JSONArray();
                    final JSONArray jbFESs = new JSONArray();
                    final JSONArray jbELs = new JSONArray();
                    final JSONArray jbNs = new JSONArray();
                    final JSONArray jbPs = new JSONArray();
                    final JSONArray jbCs = new JSONArray();
                    final JSONArray jbBs = new JSONArray();
                    final JSONArray jbFs = new JSONArray();
                    final JSONArray jbMs = new JSONArray();
                    final JSONArray audioBns = new JSONArray();
                    final JSONArray audioBcs = new JSONArray();
                    final JSONArray audioSs = new JSONArray();
                    final JSONArray audioFs = new JSONArray();
                    final JSONArray audioIss = new JSONArray();
                    final JSONArray audioIfs = new JSONArray();
                    final JSONArray audioPss = new JSONArray();
                    final JSONArray audioPfs = new JSONArray();

                    for (int i = 0; i < voiceStats.size(); ++i) {
                        VoiceRxStatistics vrs = voiceStats.valueAt(i);
                        if (vrs != null) {
                            long localUid = voiceStats.keyAt(i);
                            uids.put(localUid);
                            gapCounts.put(vrs.gapPacketCountPeriod);
                            // c is the sum of gap, normal and plc packets; for example, 2 gap, 95
                            // normal and 3 plc give 100.
                            totalCounts.put(vrs.gapPacketCountPeriod + vrs.normalPacketCountPeriod + vrs.plcPacketCountPeriod);
                            jbFSs.put(vrs.jbFramelistSize);
                            jbFESs.put(vrs.jbFramelistEffSize);
                            jbELs.put(vrs.jbEffLevel);
                            jbNs.put(vrs.jbEffLevel);
                            jbPs.put(vrs.jbPlc);
                            jbCs.put(vrs.jbCng);
                            jbBs.put(vrs.jbBlank);
                            jbFs.put(vrs.jbFec);
                            jbMs.put(vrs.jbMiss);

                            // A uid without StreamStats still gets zero counters, which keeps the
                            // parallel arrays aligned.
                            StreamStats streamStats = channelStats.get(localUid);
                            audioBns.put(streamStats != null ? streamStats.audioBytes[slot] : 0L);
                            audioBcs.put(streamStats != null ? streamStats.audioPackets[slot] : 0L);
                            audioSs.put(streamStats != null ? streamStats.audioStalls[slot] : 0);
                            audioFs.put(streamStats != null ? streamStats.audioFrozen[slot] : 0);
                            audioIss.put(streamStats != null ? streamStats.audioInStalls[slot] : 0);
                            audioIfs.put(streamStats != null ? streamStats.audioInFrames[slot] : 0);
                            audioPss.put(streamStats != null ? streamStats.audioPlayStalls[slot] : 0);
                            audioPfs.put(streamStats != null ? streamStats.audioPlayFrames[slot] : 0);
                        }
                    }

                    partRxJson.put("u", uids);
                    partRxJson.put("g", gapCounts);

                    partRxJson.put("c", totalCounts);

                    partRxJson.put("jbFS", jbFSs);
                    partRxJson.put("jbFES", jbFESs);
                    partRxJson.put("jbEL", jbELs);
                    partRxJson.put("jbN", jbNs);
                    partRxJson.put("jbP", jbPs); // plc PLC包
                    partRxJson.put("jbC", jbCs); // cng CNG包
                    partRxJson.put("jbB", jbBs); // blank Blank包
                    partRxJson.put("jbF", jbFs); // fec
                    partRxJson.put("jbM", jbMs); // miss Miss包

                    partRxJson.put("bn", audioBns);
                    partRxJson.put("bc", audioBcs); // 音频报文数
                    partRxJson.put("s", audioSs);
                    partRxJson.put("f", audioFs);
                    partRxJson.put("is", audioIss);
                    partRxJson.put("if", audioIfs);
                    partRxJson.put("ps", audioPss);
                    partRxJson.put("pf", audioPfs);

                    audioJsonArray.put(partRxJson);
                    // Counts slots that carried data. If it stays 0, rx is dropped even though
                    // audio holds one empty entry per slot.
                    validCount4RxReport++;
                } else {
                    audioJsonArray.put(partRxJson);
                }
            }
        }
        if (audioJsonArray.length() > 0) {
            rxJson.put("audio", audioJsonArray);
        }
        // net groups receive-delay samples by slot. For each of the first validSampleSize slots it
        // lists the uids that have a netRd sample there, with their samples in the same order.
        if (channelStats.size() > 0 && validSampleSize > 0) {
            final int streamCount = channelStats.size();
            final JSONArray outer = new JSONArray();
            final JSONArray[] uids = new JSONArray[validSampleSize];
            final JSONArray[] delays = new JSONArray[validSampleSize];
            for (int i = 0; i < streamCount; ++i) {
                long uid = channelStats.keyAt(i);
                StreamStats stats = channelStats.valueAt(i);
                for (int j = 0; j < validSampleSize; ++j) {
                    // A slot's arrays are created on the first stream pass. streamCount is at
                    // least 1 here, so every slot's arrays exist before later passes and the
                    // output loop use them.
                    if (i == 0) {
                        uids[j] = new JSONArray();
                        delays[j] = new JSONArray();
                    }

                    // Only uids with a sample in this slot are listed. For example, uid 7 with
                    // samples in slots 0 and 2 appears in uids[0] and uids[2] but not in uids[1].
                    if (stats.netRd[j] != null) {
                        uids[j].put(uid);
                        delays[j].put(toJsonArray(stats.netRd[j]));
                    }
                }
            }

            for (int i = 0; i < validSampleSize; ++i) {
                // Slots where no uid had a sample are left out, so net entries are not positioned
                // by slot index.
                if (uids[i].length() > 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("u", uids[i]);
                    jsonObject.put("rd", delays[i]);
                    outer.put(jsonObject);
                }
            }

            // net adds one to the count, however many slots it covers.
            if (outer.length() > 0) {
                validCount4RxReport++;
                rxJson.put("net", outer);
            }
        }

        final JSONArray videoJsonArray = new JSONArray();
        // Uses the same layout as audio: one entry per slot, with parallel per-uid arrays aligned
        // to u.
        if (ArrayUtils.isNotEmpty(videoRxStreams)) {
            for (int slot = 0; slot < videoRxStreams.length; ++slot) {
                Object objects = videoRxStreams[slot];
                LongSparseArray<VideoRxStatistics> videoStats = (LongSparseArray<VideoRxStatistics>) objects;
                final JSONObject partRxJson = new JSONObject();
                if (videoStats != null && videoStats.size() > 0) {
                    final JSONArray uids = new JSONArray();
                    final JSONArray vns = new JSONArray();
                    final JSONArray vcs = new JSONArray();
                    final JSONArray vfs = new JSONArray();
                    final JSONArray vrs = new JSONArray();
                    final JSONArray vis = new JSONArray();
                    final JSONArray vrdolr = new JSONArray();
                    final JSONArray vrdohr = new JSONArray();
                    final JSONArray vJBbdmax = new JSONArray();
                    final JSONArray vJBbdmin = new JSONArray();
                    final JSONArray vfndmax = new JSONArray();
                    final JSONArray vfndmin = new JSONArray();
                    final JSONArray vfrrs = new JSONArray();
                    final JSONArray vrrs = new JSONArray();
                    final JSONArray vfkms = new JSONArray();
                    final JSONArray vnrgms = new JSONArray();
                    final JSONArray vIbrsms = new JSONArray();

                    for (int i = 0; i < videoStats.size(); ++i) {
                        VideoRxStatistics vrs1 = videoStats.valueAt(i);
                        if (vrs1 != null) {
                            long localUid = videoStats.keyAt(i);
                            uids.put(localUid);
                            // Counters come from channelStats at the same slot index as the video
                            // map being reported.
                            StreamStats streamStats = channelStats.get(localUid);
                            vns.put(streamStats != null ? streamStats.videoBytes[slot] : 0L);
                            vcs.put(streamStats != null ? streamStats.videoPackets[slot] : 0L);
                            vfs.put(streamStats != null ? streamStats.videoFrames[slot] : 0);
                            // The resolution falls back to an empty string when it is missing or
                            // empty, so r never holds null.
                            vrs.put(streamStats != null && StringUtils.isNotEmpty(streamStats.videoRes[slot]) ? streamStats.videoRes[slot] : "");
                            vis.put(streamStats != null ? streamStats.videoFps[slot] : 0);
                            vrdolr.put(streamStats != null ? streamStats.videoVrdoLr[slot] : 0);
                            vrdohr.put(streamStats != null ? streamStats.videoVrdoHr[slot] : 0);
                            vJBbdmax.put(streamStats != null ? streamStats.videoJbBdMax[slot] : 0);
                            vJBbdmin.put(streamStats != null ? streamStats.videoJbBdMin[slot] : 0);
                            vfndmax.put(streamStats != null ? streamStats.videoFndMax[slot] : 0);
                            vfndmin.put(streamStats != null ? streamStats.videoFndMin[slot] : 0);
                            vfrrs.put(streamStats != null ? streamStats.videoFrr[slot] : 0);
                            vrrs.put(streamStats != null ? streamStats.videoRr[slot] : 0);
                            vfkms.put(streamStats != null ? streamStats.videoFkm[slot] : 0);
                            vnrgms.put(streamStats != null ? streamStats.videoNrgm[slot] : 0);
                            vIbrsms.put(streamStats != null ? streamStats.videoIbrsm[slot] : 0);
                        }
                    }

                    partRxJson.put("u", uids);
                    partRxJson.put("bn", vns);
                    partRxJson.put("bc", vcs);
                    partRxJson.put("f", vfs);
                    partRxJson.put("r", vrs);
                    partRxJson.put("i", vis);
                    partRxJson.put("vrdolr", vrdolr);
                    partRxJson.put("vrdohr", vrdohr);
                    partRxJson.put("vJBbdmax", vJBbdmax);
                    partRxJson.put("vJBbdmin", vJBbdmin);
                    partRxJson.put("vfndmax", vfndmax);
                    partRxJson.put("vfndmin", vfndmin);
                    partRxJson.put("vfrr", vfrrs);
                    partRxJson.put("vrr", vrrs);
                    partRxJson.put("vfkm", vfkms);
                    partRxJson.put("vnrgm", vnrgms);
                    partRxJson.put("vIbrsm", vIbrsms);

                    videoJsonArray.put(partRxJson);
                    validCount4RxReport++;
                } else {
                    videoJsonArray.put(partRxJson);
                }
            }
        }
        if (videoJsonArray.length() > 0) {
            rxJson.put("video", videoJsonArray);
        }
        // rx is added only if the object is non-empty and at least one audio or video slot, or
        // net, had data.
        if (rxJson.length() > 0 && validCount4RxReport != 0) {
            output.put("rx", rxJson);
        }

        //重新初始化上报数据结构
        int streamSize = channelStats.size();
        // Zeroes every per-slot array of each stream, including netRd and the tx and rx counters.
        // startTime, endTime, durationMs and the map entries are kept.
        for (int i = 0; i < streamSize; ++i) {
            StreamStats stats = channelStats.valueAt(i);
            Arrays.fill(stats.audioBytes, 0);
            Arrays.fill(stats.videoBytes, 0);
            Arrays.fill(stats.videoFrames, 0);
            Arrays.fill(stats.videoRes, null);
            Arrays.fill(stats.videoFps, 0);

            Arrays.fill(stats.audioStalls, 0);
            Arrays.fill(stats.audioFrozen, 0);
            Arrays.fill(stats.audioInStalls, 0);
            Arrays.fill(stats.audioInFrames, 0);
            Arrays.fill(stats.audioPlayStalls, 0);
            Arrays.fill(stats.audioPlayFrames, 0);
            Arrays.fill(stats.audioPackets,0);
            Arrays.fill(stats.videoPackets,0);

            Arrays.fill(stats.netRd, null);

            Arrays.fill(stats.txRetransmits, 0);
            Arrays.fill(stats.txLost, 0);
            Arrays.fill(stats.txSent, 0);
            Arrays.fill(stats.txDelayMax, 0);
            Arrays.fill(stats.txDelayMin, 0);

            Arrays.fill(stats.rxPacketsLost, 0);
            Arrays.fill(stats.rxPacketsRecv, 0);
            Arrays.fill(stats.rxBitrate, 0);
            Arrays.fill(stats.rxFrameRate, 0);
            Arrays.fill(stats.videoVrdoLr, 0);
            Arrays.fill(stats.videoVrdoHr, 0);
            Arrays.fill(stats.videoJbBdMax, 0);
            Arrays.fill(stats.videoJbBdMin, 0);
            Arrays.fill(stats.videoFndMax, 0);
            Arrays.fill(stats.videoFndMin, 0);
            Arrays.fill(stats.videoFrr, 0);
            Arrays.fill(stats.videoRr, 0);
            Arrays.fill(stats.videoFkm, 0);
            Arrays.fill(stats.videoNrgm, 0);
            Arrays.fill(stats.videoIbrsm, 0);
        }
    }

    /**
     * Writes the five fixed arrays. When samples exist it then writes one array per SampleStats
     * field, one element per sample in slot order, reading and resetting each sample in the same
     * pass.
     */
    private void fillTxJson(JSONObject output) throws JSONException {
        Preconditions.checkNotNull(output);

        JSONObject txJson = new JSONObject();
        txJson.put("rtt", toJsonArray(rttValues));
        txJson.put("rtt_mdev", toJsonArray(rttMdevValues));
        txJson.put("a_lost", toJsonArray(aLostValues));
        txJson.put("v_lost", toJsonArray(vLostValues));
        txJson.put("v_fps", toJsonArray(vFpsValues));

        if (samples != null && samples.length > 0) {
            JSONArray setVKbpsArray = new JSONArray();
            JSONArray qosVKbpsArray = new JSONArray();
            JSONArray setVFpsArray = new JSONArray();
            JSONArray qosVFpsArray = new JSONArray();
            JSONArray realAKbpsArray = new JSONArray();
            JSONArray realAKbpsNArray = new JSONArray();
            JSONArray realVKbpsArray = new JSONArray();
            JSONArray realVKbpsNArray = new JSONArray();
            JSONArray setVQualityArray = new JSONArray();
            JSONArray realVResArray = new JSONArray();
            JSONArray aVolumeArray = new JSONArray();
            JSONArray txBwKbpsArray = new JSONArray();
            JSONArray padKbpsArray = new JSONArray();
            JSONArray vdKbpsArray = new JSONArray();
            JSONArray vrlKbpsArray = new JSONArray();
            JSONArray vIKbpsArray = new JSONArray();
            JSONArray vINumArray = new JSONArray();
            JSONArray vPKbpsArray = new JSONArray();
            JSONArray vPNumArray = new JSONArray();
            JSONArray aKbpsArray = new JSONArray();
            JSONArray aNumArray = new JSONArray();
            JSONArray ldArray = new JSONArray();
            JSONArray bndMaxArray = new JSONArray();
            JSONArray bndMinArray = new JSONArray();
            JSONArray btaMinArray = new JSONArray();
            JSONArray btaMaxArray = new JSONArray();
            JSONArray vrrArray = new JSONArray();
            JSONArray vfkmArray = new JSONArray();
            JSONArray vdfnArray = new JSONArray();
            JSONArray vinArray = new JSONArray();

            // Slots are visited in index order, not write order, so once the ring wraps, index 0
            // is not necessarily the oldest sample.
            for (SampleStats s : samples) {
                realAKbpsArray.put(s.realAKbps);
                realAKbpsNArray.put(s.realAKbpsN);
                aVolumeArray.put(s.aVolume);
                realVKbpsArray.put(s.realVKbps);
                realVKbpsNArray.put(s.realVKbpsN);
                setVKbpsArray.put(s.setVKbps);
                setVFpsArray.put(s.setVFps);
                setVQualityArray.put(s.setVQuality);
                qosVFpsArray.put(s.qosVFps);
                qosVKbpsArray.put(s.qosVKbps);
                txBwKbpsArray.put(s.txBwKbps);
                // A missing resolution is written as an empty string.
                realVResArray.put(StringUtils.isEmpty(s.realVRes) ? "" : s.realVRes);
                padKbpsArray.put(s.padKbps);
                vdKbpsArray.put(s.vdKbps);
                vrlKbpsArray.put(s.vrlKbps);
                vIKbpsArray.put(s.vIKbps);
                vINumArray.put(s.vINum);
                vPKbpsArray.put(s.vPKbps);
                vPNumArray.put(s.vPNum);
                aKbpsArray.put(s.aKbps);
                aNumArray.put(s.aNum);
                // ld nests each slot's retransmit samples, and a slot without any gives an empty
                // array.
                ldArray.put(toJsonArray(s.ldSamples));
                bndMaxArray.put(s.bndMax);
                bndMinArray.put(s.bndMin);
                btaMinArray.put(s.btaMin);
                btaMaxArray.put(s.btaMax);
                vrrArray.put(s.vrr);
                vfkmArray.put(s.vfkm);
                vdfnArray.put(s.vdfn);
                vinArray.put(s.vin);

                // Reset right after reading, so the slot is clear before the next period writes
                // it.
                s.reset();
            }
            txJson.put("set_v_kbps", setVKbpsArray);
            txJson.put("qos_v_kbps", qosVKbpsArray);
            txJson.put("qos_v_fps", qosVFpsArray);
            txJson.put("set_v_fps", setVFpsArray);
            txJson.put("real_v_kbps", realVKbpsArray);
            txJson.put("real_v_kbps_n", realVKbpsNArray);
            txJson.put("real_a_kbps", realAKbpsArray);
            txJson.put("real_a_kbps_n", realAKbpsNArray);
            txJson.put("set_v_quality", setVQualityArray);
            txJson.put("real_v_res", realVResArray);
            txJson.put("a_volume", aVolumeArray);
            txJson.put("tx_bw_kbps", txBwKbpsArray);
            txJson.put("pad_kbps", padKbpsArray);
            txJson.put("vd_kbps", vdKbpsArray);
            txJson.put("vrl_kbps", vrlKbpsArray);
            txJson.put("v_i_k", vIKbpsArray);
            txJson.put("v_i_n", vINumArray);
            txJson.put("v_p_k", vPKbpsArray);
            txJson.put("v_p_n", vPNumArray);
            txJson.put("a_k", aKbpsArray);
            txJson.put("a_n", aNumArray);
            txJson.put("ld", ldArray);
            txJson.put("bndmax", bndMaxArray);
            txJson.put("bndmin", bndMinArray);
            txJson.put("btamax", btaMaxArray);
            txJson.put("btamin", btaMinArray);
            txJson.put("vrr", vrrArray);
            txJson.put("vfkm", vfkmArray);
            txJson.put("vdfn", vdfnArray);
            txJson.put("vin", vinArray);
        }

        // This holds whenever the five fixed arrays above were written, so tx is added on every
        // call.
        if (txJson.length() > 0) {
            output.put("tx", txJson);
        }
    }

    /**
     * Copies the values one by one into a new array. Null or zero-length input returns the shared
     * emptyArray instead.
     */
    private static JSONArray toJsonArray(int[] values) {
        if (values == null || values.length <= 0) {
            return emptyArray;
        }
        JSONArray arr = new JSONArray();
        for (int i : values) {
            arr.put(i);
        }
        return arr;
    }

    /**
     * Per-uid counters, each a 30-slot array indexed like the sample slots. fillRxJson reads the
     * receive fields at the slot of the voice or video map it is reporting, then zeroes every
     * array.
     */
    public static final class StreamStats {
        public long startTime;
        public long endTime;
        public long durationMs;
        public long[] audioBytes = new long[30];
        public long[] videoBytes = new long[30];
        public int[] videoFrames = new int[30];
        public String[] videoRes = new String[30];
        public int[] videoFps = new int[30];

        public int[] audioStalls = new int[30];
        public int[] audioFrozen = new int[30];
        public int[] audioInStalls = new int[30];
        public int[] audioInFrames = new int[30];
        public int[] audioPlayStalls = new int[30];
        public int[] audioPlayFrames = new int[30];

        /**
         * Holds one cloned delay array per slot, or null when there is no sample. It is set by
         * putNetRdSample and read only within the first validSampleSize slots.
         */
        int[][] netRd = new int[30][];
        public long[] audioPackets = new long[30];
        public long[] videoPackets = new long[30];

        int[] txRetransmits = new int[30];
        int[] txLost = new int[30];
        int[] txSent = new int[30];
        int[] txDelayMax = new int[30];
        int[] txDelayMin = new int[30];

        int[] rxPacketsLost = new int[30];
        int[] rxPacketsRecv = new int[30];
        int[] rxBitrate = new int[30];
        int[] rxFrameRate = new int[30];
        public int[] videoVrdoLr = new int[30];
        public int[] videoVrdoHr = new int[30];
        public int[] videoJbBdMax = new int[30];
        public int[] videoJbBdMin = new int[30];
        public int[] videoFndMax = new int[30];
        public int[] videoFndMin = new int[30];
        public int[] videoFrr = new int[30];
        public int[] videoRr = new int[30];
        public int[] videoFkm = new int[30];
        public int[] videoNrgm = new int[30];
        public int[] videoIbrsm = new int[30];

        private StreamStats() {
        }
    }

    /**
     * Send-side values for one sample slot. fillTxJson exports every field except rttSamples and
     * mosScore.
     */
    public static final class SampleStats {
        public long setVKbps;
        public long qosVKbps;
        public int setVFps;
        public int qosVFps;
        public long realVKbps;
        public long realVKbpsN;
        public long realAKbps;
        public long realAKbpsN;
        public int setVQuality;
        public String realVRes;
        public int rttSamples;
        public long vIKbps;
        public long vINum;
        public long vPKbps;
        public long vPNum;
        public long aKbps;
        public long aNum;
        public int vfkm;
        public int vrr;
        public int vdfn;
        public int vin;
        /**
         * Holds a copy set by setRetransmitSample, or null.
         */
        int[] ldSamples;
        public int bndMax;
        public int bndMin;
        public int btaMin;
        public int btaMax;

        public int aVolume;
        public float mosScore;

        public int txBwKbps;
        public int vdKbps;
        public int vrlKbps;
        public int padKbps;

        private SampleStats() {
        }

        /**
         * Nulls realVRes and ldSamples and zeroes every other field. fillTxJson then reports these
         * two as an empty string and an empty array.
         */
        public final void reset() {
            this.qosVKbps = 0;
            this.setVKbps = 0;
            this.qosVFps = 0;
            this.setVFps = 0;
            this.realAKbpsN = 0;
            this.realAKbps = 0;
            this.realVKbpsN = 0;
            this.realVKbps = 0;
            this.setVQuality = 0;
            this.realVRes = null;
            this.vPNum = 0;
            this.vPKbps = 0;
            this.vINum = 0;
            this.vIKbps = 0;
            this.rttSamples = 0;
            this.aNum = 0;
            this.aKbps = 0;
            this.vdKbps = 0;
            this.vrlKbps = 0;
            this.padKbps = 0;
            this.txBwKbps = 0;

            this.aVolume = 0;
            this.mosScore = 0;
            this.ldSamples = null;
            this.btaMin = 0;
            this.btaMax = 0;
            this.bndMin = 0;
            this.bndMax = 0;
            this.vin = 0;
            this.vdfn = 0;
            this.vfkm = 0;
            this.vrr = 0;
        }
    }

    /**
     * Writer bound to the enclosing statistic. Each call targets the slot for the current
     * sampleCount and returns this, so calls can be chained.
     */
    public final class SampleBuilder {

        public final SampleBuilder putNetRdSample(long uid, int[] rd) {
            // Stores a copy, so later changes to the caller's array do not alter the sample. A
            // null clears the slot, but the uid's StreamStats is still created.
            getOrCreateStreamStats(uid).netRd[currentSlot()] = rd != null ? rd.clone() : null;
            return this;
        }

        public final SampleBuilder setRetransmitSample(int[] retransmit) {
            // Creating samples here is what makes fillTxJson emit the per-sample arrays.
            ensureSamples();
            samples[currentSlot()].ldSamples = retransmit != null ? retransmit.clone() : null;
            return this;
        }
    }
}
