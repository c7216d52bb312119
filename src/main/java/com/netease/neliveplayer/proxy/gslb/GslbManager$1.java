/*
 * Parses the balancer's reply to a lookup request into the manager's shared output object and
 * wakes a thread waiting on the manager's lock. An HTTP error only logs and notifies. A successful
 * reply fills the request id and pull URLs, then, when an sdkParasRet object is present, decodes
 * the client tuning rules. Every notify happens inside synchronized on the same lock, after the
 * fields have been written.
 */
package com.netease.neliveplayer.proxy.gslb;

import com.netease.neliveplayer.util.log.LogUtil;

import org.json.JSONObject;

public final class GslbManager$1 implements HttpRequest.HttpCallback {
    /**
     * Supplies the lock that is notified and the output object that the parsed results are written
     * into.
     */
    final GslbManager manager;

    public GslbManager$1(GslbManager gslbManager) {
        this.manager = gslbManager;
    }

    @Override
    public final void onHttpError(String message) {
        LogUtil.error("NEGslbManager", "test: in makeRequest, recv code is error: " + message);
        // No field of the output object is touched on error, so a woken waiter sees whatever
        // values it held before.
        synchronized (this.manager.lock) {
            LogUtil.info("NEGslbManager", "gslb onHttpError notify");
            this.manager.lock.notify();
        }
    }

    @Override
    public final void onHttpComplete(String message) {
        boolean uploadStatistics = true;
        try {
            // A body that is not valid JSON throws here, and the catch below still notifies.
            JSONObject object = new JSONObject(message);
            NEGslbOutParam outParam = this.manager.outParam;

            // optString yields an empty string and optJSONArray yields null when the key is
            // missing, so these fields are overwritten even then.
            outParam.requestId = object.optString("requestId");
            outParam.pullUrls = object.optJSONArray("pullUrls");
            JSONObject ret = object.optJSONObject("sdkParasRet");
            if (ret != null) {
                GslbRules gslbRules;
                NEGslbOutParam outParam2 = this.manager.outParam;
                // Rules are read only when the inner code is exactly 200, for example 500 gives
                // null rules.
                if (ret == null || ret.optInt("code") != 200) {
                    gslbRules = null;
                } else {
                    JSONObject retRules = ret.optJSONObject("ret");
                    if (retRules == null) {
                        gslbRules = null;
                    } else {
                        // The rules come as JSON text inside a string field, so they are parsed a
                        // second time below.
                        String rules = retRules.optString("rules");
                        // A missing key gives an empty string, and the literal text "null" is also
                        // treated as no rules.
                        if (rules == null || rules.length() == 0 || rules.equals("null")) {
                            gslbRules = null;
                        } else {
                            // If this text does not parse, control jumps to the catch before the
                            // rules field is assigned, so it keeps its earlier value.
                            JSONObject object2 = new JSONObject(rules);
                            GslbRules rules2 = new GslbRules();
                            // optInt returns 0 for any missing or non-numeric key, so each absent
                            // tuning value reads as 0.
                            rules2.launchDelay = object2.optInt("launch_delay");
                            rules2.bufferTime = object2.optInt("buffer_time");
                            rules2.jitterBufferSize = object2.optInt("jitter_buffer_size");
                            rules2.jitterBufferMin = object2.optInt("jitter_buffer_min");
                            rules2.jitterBufferMax = object2.optInt("jitter_buffer_max");
                            rules2.jitterBufferUpDuration = object2.optInt("jitter_buffer_up_duration");
                            rules2.jitterBufferDownDuration = object2.optInt("jitter_buffer_down_duration");
                            rules2.jitterBufferUpH = object2.optInt("jitter_buffer_up_h");
                            rules2.jitterBufferUpL = object2.optInt("jitter_buffer_up_l");
                            rules2.jitterBufferDown = object2.optInt("jitter_buffer_down");
                            rules2.flushBufferSize = object2.optInt("flush_buffer_size");
                            rules2.flushBufferDurationH = object2.optInt("flush_buffer_duration_h");
                            rules2.flushBufferDurationM = object2.optInt("flush_buffer_duration_m");
                            rules2.flushBufferDurationL = object2.optInt("flush_buffer_duration_l");
                            rules2.aBufferTime = object2.optInt("a_buffer_time");
                            rules2.aJitterBufferSize = object2.optInt("a_jitter_buffer_size");
                            rules2.aJitterBufferMin = object2.optInt("a_jitter_buffer_min");
                            rules2.aJitterBufferMax = object2.optInt("a_jitter_buffer_max");
                            rules2.aJitterBufferUpDuration = object2.optInt("a_jitter_buffer_up_duration");
                            rules2.aJitterBufferDownDuration = object2.optInt("a_jitter_buffer_down_duration");
                            rules2.aJitterBufferUpH = object2.optInt("a_jitter_buffer_up_h");
                            rules2.aJitterBufferUpL = object2.optInt("a_jitter_buffer_up_l");
                            rules2.aJitterBufferDown = object2.optInt("a_jitter_buffer_down");
                            rules2.aFlushBufferSize = object2.optInt("a_flush_buffer_size");
                            rules2.aFlushBufferDurationH = object2.optInt("a_flush_buffer_duration_h");
                            rules2.aFlushBufferDurationM = object2.optInt("a_flush_buffer_duration_m");
                            rules2.aFlushBufferDurationL = object2.optInt("a_flush_buffer_duration_l");
                            // Any nonzero value turns log upload on, for example 2 gives true.
                            rules2.uploadLog = object2.optInt("uploadLog") != 0;
                            // A missing key also reads as 0 here, so statistics upload is on only
                            // when the value is nonzero.
                            if (object2.optInt("uploadstatistics") == 0) {
                                uploadStatistics = false;
                            }
                            rules2.uploadStatistics = uploadStatistics;
                            rules2.analyzeDuration = object2.optInt("analyze_duration");
                            gslbRules = rules2;
                        }
                    }
                }
                // Set to null when the code, the ret object or the rules text fails its check.
                outParam2.rules = gslbRules;
                synchronized (this.manager.lock) {
                    LogUtil.info("NEGslbManager", "gslb onHttpComplete notify");
                    this.manager.lock.notify();
                }
            }
        } catch (Exception e) {
            LogUtil.error("NEGslbManager", "parse gslb error: " + e.getMessage());
            synchronized (this.manager.lock) {
                LogUtil.info("NEGslbManager", "gslb onHttpComplete notify 2");
                this.manager.lock.notify();
            }
        }
    }
}
