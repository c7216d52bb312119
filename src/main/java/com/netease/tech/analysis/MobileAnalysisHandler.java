/*
 * Collects analytics on one Looper thread. Each public method wraps its arguments in a Message
 * with a numeric what code. handleMessage sends each code to a matching *Sync method, so most
 * state (pendingEvents, both DNS maps, memoryTrendBuffer, startupState, errorCount) is changed on
 * that thread in arrival order. Events, crash logs and benchmark sessions are kept in private
 * files as JSON arrays, written through MobileAnalysisNative.method1 and Base64 and read back
 * through Base64 and method2. Those files are later posted by tryToSendMessage and then trimmed or
 * deleted. The startup request posts device info, applies the returned config, schedules itself
 * again by the largest refresh value, and broadcasts the outcome, retrying once after 30 seconds
 * on failure.
 */
package com.netease.tech.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.netease.tech.analysis.event.HttpEvent;
import com.netease.tech.analysis.event.MemoryTrendEvent;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.model.CustomLogEvent;
import com.netease.tech.analysis.model.TimedAddress;
import com.netease.tech.analysis.model.TimedAddresses;
import com.netease.tech.analysis.model.MessageRequest;
import com.netease.tech.analysis.util.NetworkUtils;
import com.netease.tech.analysis.util.Base64Coder;
import com.netease.tech.analysis.util.TableCleaner;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message handlers do blocking file, logcat-process and HTTP work, so the Looper passed to the
 * constructor decides which thread carries that blocking.
 */
class MobileAnalysisHandler extends Handler {
    /**
     * Values for startupState; the field starts at 0, which is none of these, until the first
     * startup upload.
     */
    public static final int STATE_UPLOAD_OK = 1;
    public static final int STATE_UPLOAD_ERROR = 2;
    public static final int STATE_UPLOADING = 3;
    /**
     * Events queued by code 1 and written out by saveEventSync; the list is cleared only when the
     * JSON build and write step finishes without a JSONException.
     */
    ArrayList<MobileAnalysis.Event> pendingEvents = new ArrayList<>();
    /**
     * True while a delayed code 7 is queued, so a burst of events shares one save instead of
     * scheduling one per event.
     */
    private boolean eventSavePending;
    private int startupState = 0;
    /**
     * Startup failures since the last success; broadcastErrorSync schedules a retry only while
     * this is below 2.
     */
    private int errorCount = 0;
    /**
     * Host name to single address, used by code 16 to report only first sightings and changes.
     */
    private Map<String, String> dnsCache = new HashMap<>();
    /**
     * Host name to full address list, used by code 15 in the same way as dnsCache.
     */
    private Map<String, List<String>> dnsAddressMap = new HashMap<>();
    /**
     * Memory samples held back until a full draw or until usage passes 70% of the real limit.
     */
    private List<MemoryTrendEvent> memoryTrendBuffer = new LinkedList<>();
    /**
     * Once set, samples go straight to MobileBench; no code here sets it back to false.
     */
    private boolean memoryLimitReached = false;

    MobileAnalysisHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.info("handler", "handleMessage:(%d,%s)", msg.what, msg.obj);

        // Each case matches the what value set by one of the public senders below; any other code
        // falls through and is ignored.
        switch (msg.what) {
            case 1: {
                MobileAnalysis.Event event = (MobileAnalysis.Event) msg.obj;
                // The first event starts a 30-second timer and later events only join the list.
                // For example, events at 0 s and 10 s are both written by the save that fires at
                // 30 s.
                pendingEvents.add(event);
                if (!eventSavePending) {
                    eventSavePending = true;
                    scheduleSaveEvents();
                }
            }
            break;

            case 7: {
                // The flag is cleared after the save, so the next event schedules a fresh timer.
                // An extra code 7 from saveEvents does no harm, because saveEventSync returns
                // early when the list is empty.
                saveEventSync();
                eventSavePending = false;
            }
            break;

            case 2: {
                HttpEvent httpEvent = (HttpEvent) msg.obj;
                // Invalid events are only logged; reset is called on the event in both branches
                // after this check.
                if (httpEvent.isValid())
                    MobileBench.getInstance().addHttpEvent(httpEvent);
                else
                    Logger.debug("handler",
                            "ADD_URL_EVENT, wrong data:%s", httpEvent);
                httpEvent.reset();
            }
            break;

            case 3:
                MobileBench.getInstance().onPageCreate((String) msg.obj);
                break;

            case 4:
                MobileBench.getInstance().onPageResume((String) msg.obj);
                break;

            case 5:
                MobileBench.getInstance().markLaunchStart();
                break;

            case 6:
                MobileBench.getInstance().markLaunchFinish();
                break;

            case 8:
                saveCrashLogSync();
                break;

            case 9:
                tryToSendStartupSync();
                break;

            case 10: {
                MessageRequest messageRequest = (MessageRequest) msg.obj;
                if (messageRequest != null) {
                    tryToSendMessageSync(messageRequest.getUrl(), messageRequest.getMessage(),
                            messageRequest.isRetry());
                }
            }
            break;

            case 11:
                sendCrashMsgSync((String) msg.obj);
                break;

            case 12:
                sendErrorLogSync((String) msg.obj);
                break;

            case 13:
                sendCustomLogSync((CustomLogEvent) msg.obj);
                break;

            case 14:
                saveBenchMarkEventsSync();
                break;

            case 15: {
                TimedAddresses result = (TimedAddresses) msg.obj;
                if (result != null) {
                    InetAddress[] addresses = result.getAddresses();
                    if (addresses != null && addresses.length > 0) {
                        // The host name comes from the first address only, and null addresses or
                        // null host addresses are skipped when building the list.
                        String hostName = addresses[0].getHostName();
                        List<String> addressList = new ArrayList<>();
                        for (InetAddress address : addresses) {
                            if (address != null && address.getHostAddress() != null)
                                addressList.add(address.getHostAddress());
                        }

                        if (!TextUtils.isEmpty(hostName) && addressList.size() > 0) {
                            long time = result.getTimestamp();
                            List<String> cachedList = dnsAddressMap.get(hostName);
                            // A host seen for the first time (or one with an empty cached list) is
                            // always reported.
                            if (cachedList == null || cachedList.size() <= 0) {
                                dnsAddressMap.put(hostName, addressList);
                                MobileBench.getInstance().addDnsEvent(hostName, addressList, time);
                            } else {
                                // A known host is reported again only when its set of addresses
                                // differs, per isAddressChanged.
                                if (isAddressChanged(cachedList, addressList)) {
                                    dnsAddressMap.put(hostName, addressList);
                                    MobileBench.getInstance().addDnsEvent(hostName, addressList,
                                            time);
                                }
                            }
                        }
                    }
                }
            }
            break;

            case 16:
                // Single-address form of code 15. If a host first resolves to A, that is reported;
                // resolving to A again is silent; resolving to B replaces the cache and is
                // reported.
                TimedAddress result = (TimedAddress) msg.obj;
                if (result != null) {
                    InetAddress address = result.getAddress();
                    if (address != null) {
                        String hostName = address.getHostName();
                        String hostAddress = address.getHostAddress();
                        if (!TextUtils.isEmpty(hostName) && !TextUtils.isEmpty(hostAddress)) {
                            long time = result.getTimestamp();
                            String cachedAddress = dnsCache.get(hostName);
                            if (TextUtils.isEmpty(cachedAddress)) {
                                dnsCache.put(hostName, hostAddress);
                                MobileBench.getInstance().addDnsEvent(hostName, hostAddress, time);
                            } else if (!cachedAddress.equals(hostAddress)) {
                                dnsCache.put(hostName, hostAddress);
                                MobileBench.getInstance().addDnsEvent(hostName, hostAddress, time);
                            }
                        }
                    }
                }
                break;

            case 17:
                // arg1 carries the wholeDraw flag from drawMemoryTrend, encoded as 1 or 0.
                drawMemoryTrendSync((MemoryTrendEvent)msg.obj, msg.arg1 == 1);
                break;
        }
    }

    /**
     * Has three modes. A full draw flushes buffered samples and then this one. After the limit is
     * reached, each sample passes straight through. Otherwise the sample is buffered until usage
     * crosses 70% of the real limit.
     */
    public void drawMemoryTrendSync(MemoryTrendEvent event, boolean fullDraw) {
        if (event != null) {
            if (fullDraw) {
                // The buffer is flushed before the new event so MobileBench receives samples in
                // their original order.
                if (memoryTrendBuffer.size() > 0) {
                    MobileBench.getInstance().addMemoryTrendEvents(memoryTrendBuffer);
                    memoryTrendBuffer.clear();
                }
                MobileBench.getInstance().addMemoryTrendEvent(event);
            } else if (memoryLimitReached) {
                MobileBench.getInstance().addMemoryTrendEvent(event);
            } else {
                // Caps memory use: the buffer is emptied once it holds more than 20000 samples, so
                // it never exceeds 20001 entries and older samples are lost.
                if (memoryTrendBuffer.size() > 20000)
                    memoryTrendBuffer.clear();
                memoryTrendBuffer.add(event);
                // flush the buffered samples once usage exceeds 70% of the real limit
                float memoryLimit = MobileAnalysis.getInstance().getMemoryRealLimit();
                // A limit of 0 or less turns the check off. With a limit of 100 the threshold is
                // 70, so a sample using 71 flushes the buffer and switches to pass-through mode.
                if (memoryLimit > 0 && event.getMemoryUsed() > memoryLimit * 0.7f) {
                    memoryLimitReached = true;
                    MobileBench.getInstance().addMemoryTrendEvents(memoryTrendBuffer);
                    memoryTrendBuffer.clear();
                }
            }
        }
    }

    /**
     * Returns false when either list is missing or empty, and true when the sizes differ. For
     * equal sizes it is true only if some new address is not in the old list, so [a,b] against
     * [b,a] is unchanged while [a,b] against [a,c] is changed.
     */
    private boolean isAddressChanged(List<String> oldAddress, List<String> newAddress) {
        if (oldAddress == null || oldAddress.size() <= 0 || newAddress == null
                || newAddress.size() <= 0)
            return false;
        if (oldAddress.size() != newAddress.size())
            return true;
        if (oldAddress.containsAll(newAddress))
            return false;
        else
            return true;
    }

    /**
     * Queues code 7 to run 30000 ms later; only called when no save is already pending.
     */
    private void scheduleSaveEvents() {
        Message msg = obtainMessage();
        msg.what = 7;
        sendMessageDelayed(msg, 30000L);
    }

    /**
     * Null events are dropped here, so case 1 never adds null to pendingEvents.
     */
    public void addEvent(MobileAnalysis.Event event) {
        if (event != null) {
            Message msg = obtainMessage();
            msg.what = 1;
            msg.obj = event;
            sendMessage(msg);
        }
    }

    public void addUrlEvent(HttpEvent event) {
        if (event != null) {
            Message msg = obtainMessage();
            msg.what = 2;
            msg.obj = event;
            sendMessage(msg);
        }
    }

    /**
     * Same as addUrlEvent, but the event is handled after delay milliseconds.
     */
    public void addUrlEventDelayed(HttpEvent event, long delay) {
        if (event != null) {
            Message msg = obtainMessage();
            msg.what = 2;
            msg.obj = event;
            sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Queues an immediate save; it runs after any messages already in the queue.
     */
    public void saveEvents() {
        Message msg = obtainMessage();
        msg.what = 7;
        sendMessage(msg);
    }

    /**
     * Reads the cached event file and appends pending events to it. If the newest entry's "s"
     * equals getImei() + "_" + getStartTime(), the events join that entry's "e" array. Otherwise a
     * new entry with "i", "s" and "e" is appended. The whole array is then rewritten.
     */
    public void saveEventSync() {
        Logger.info("handler", "saveEventSync()");

        final Context context = MobileAnalysis.getInstance().getContext();
        // Nothing is read or written when there are no events or no context yet; pending events
        // stay queued.
        if (pendingEvents.size() == 0 || context == null)
            return;

        JSONArray array = readCachedMessage(context, "com_netease_tech_event");
        JSONObject info = createInfoJson();
        if (info == null)
            return;

        JSONObject msg = null;
        if (array == null) {
            array = new JSONArray();
        }
        try {
            String sessionId = null;
            // Only the last entry is checked, so events merge into the current session only while
            // its entry is the newest in the file.
            if (array.length() > 0) {
                msg = (JSONObject) array.get(array.length() - 1);
                if (msg != null) {
                    // getString throws JSONException when the entry has no "s"; that goes to the
                    // catch, and pendingEvents is kept for a later save.
                    sessionId = msg.getString("s");
                }
            }

            // When the file is empty, sessionId stays null and the comparison is false, so a new
            // session entry is created. For example, with imei X and start time 100, a first save
            // writes [{i,s:"X_100",e:[...]}] and later saves append to that e.
            if ((MobileAnalysis.getInstance().getImei() + "_"
                    + MobileAnalysis.getInstance().getStartTime())
                    .equals(sessionId)) {
                JSONArray events = msg.getJSONArray("e");
                if (events == null) {
                    events = new JSONArray();
                    msg.put("e", events);
                }
                for (MobileAnalysis.Event event : pendingEvents) {
                    JSONObject eventJson = new JSONObject();

                    eventJson.put("n", event.name);
                    eventJson.put("st", event.startTime);
                    eventJson.put("et", event.endTime);
                    if (!TextUtils.isEmpty(event.param))
                        eventJson.put("p", event.param);
                    if (!TextUtils.isEmpty(event.data))
                        eventJson.put("d", event.data);
                    events.put(eventJson);
                }
            } else {
                msg = new JSONObject();

                msg.put("i", info);
                msg.put("s", MobileAnalysis.getInstance().getImei() + "_"
                        + MobileAnalysis.getInstance().getStartTime());
                JSONArray events = new JSONArray();
                for (MobileAnalysis.Event event : pendingEvents) {
                    JSONObject eventJson = new JSONObject();

                    eventJson.put("n", event.name);
                    eventJson.put("st", event.startTime);
                    eventJson.put("et", event.endTime);
                    if (!TextUtils.isEmpty(event.param))
                        eventJson.put("p", event.param);
                    if (!TextUtils.isEmpty(event.data))
                        eventJson.put("d", event.data);
                    events.put(eventJson);
                }
                msg.put("e", events);
                array.put(msg);
            }

            Logger.info("handler",
                    "saveEventSync(),msg=%s", array);

            // The old file is deleted before rewriting, so a failed write leaves no event file
            // rather than a stale one.
            TableCleaner.deleteFileQuietly(context, "com_netease_tech_event");
            writeCache(context, array, "com_netease_tech_event");
            pendingEvents.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addPageCreateEvent(String pageName) {
        Message msg = obtainMessage();
        msg.what = 3;
        msg.obj = pageName;
        sendMessage(msg);
    }

    public void addPageResumeEvent(String pageName) {
        Message msg = obtainMessage();
        msg.what = 4;
        msg.obj = pageName;
        sendMessage(msg);
    }

    public void addLaunchStartEvent() {
        Message msg = obtainMessage();
        msg.what = 5;
        sendMessage(msg);
    }

    public void addLaunchFinishEvent() {
        Message msg = obtainMessage();
        msg.what = 6;
        sendMessage(msg);
    }

    public void saveBenchMarkEvents() {
        Message msg = obtainMessage();
        msg.what = 14;
        sendMessage(msg);
    }

    /**
     * Copies each page's name, create time and resume time into the current session's "page"
     * array. It appends the whole session to the benchmark cache file, then starts a fresh
     * session.
     */
    public void saveBenchMarkEventsSync() {
        Logger.info("handler", "saveBenchMarkEventsSync()");

        JSONObject session = MobileBench.getInstance().getCurrentSession();
        HashMap<String, MobileBench.PageEvent> pageEvents = MobileBench.getInstance().getPageMap();
        final Context context = MobileAnalysis.getInstance().getContext();
        if (session == null || pageEvents == null || context == null)
            return;

        JSONArray array;
        try {
            array = readCachedMessage(context, "com_netease_benchmark_file");
            if (array == null) {
                array = new JSONArray();
            }

            Iterator it = pageEvents.entrySet().iterator();
            JSONObject event;
            // getJSONArray throws when the session has no "page" key; the outer catch then logs it
            // and skips the write and initSession.
            JSONArray pages = session.getJSONArray("page");
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                MobileBench.PageEvent pageEvent = (MobileBench.PageEvent) entry.getValue();
                try {
                    event = new JSONObject();
                    event.put("n", pageEvent.pageName);
                    event.put("st", pageEvent.createTime);
                    event.put("et", pageEvent.resumeTime);
                    pages.put(event);
                } catch (JSONException e) {
                    Logger.error("handler", "exception!\r\n", e);
                }
            }
            // Each call appends a new session object; sessions already in the file are never
            // merged.
            array.put(session);

            Logger.info("handler",
                    "saveBenchMarkEventsSync(),msg=%s", array);

            TableCleaner.deleteFileQuietly(context, "com_netease_benchmark_file");
            writeCache(context, array, "com_netease_benchmark_file");
            // The session is reset after the write attempt, so the same pages are not saved twice.
            MobileBench.getInstance().initSession();
        } catch (Exception e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * A null or empty result is dropped; the resolve time travels with the addresses in
     * TimedAddresses to case 15.
     */
    public void filterDnsResults(InetAddress[] results, long time) {
        if (results != null && results.length > 0) {
            Message msg = obtainMessage();
            msg.what = 15;
            msg.obj = new TimedAddresses(results, time);
            sendMessage(msg);
        }
    }

    public void filterDnsResult(InetAddress result, long time) {
        if (result != null) {
            Message msg = obtainMessage();
            msg.what = 16;
            msg.obj = new TimedAddress(result, time);
            sendMessage(msg);
        }
    }

    public void drawMemoryTrend(MemoryTrendEvent event, boolean wholeDraw) {
        if (event != null) {
            Message msg = obtainMessage();
            msg.what = 17;
            msg.obj = event;
            msg.arg1 = wholeDraw ? 1 : 0;
            sendMessage(msg);
        }
    }

    /**
     * Queues code 8, which reads crash lines from logcat and caches them in the error file.
     */
    public void saveCrashLog() {
        Message msg = obtainMessage();
        msg.what = 8;
        sendMessage(msg);
    }

    /**
     * Builds one entry holding info, session id and a fault object {c: crash text, t: current
     * time}, and appends it to the cached error file.
     */
    private void saveCrashLogSync() {
        Logger.info("handler", "saveCrashLogSync()");

        Context context = null;
        context = MobileAnalysis.getInstance().getContext();
        if (context == null)
            return;

        String data = CatchLogErrorSync(context);
        // No entry is written when the logcat scan found nothing that passed its filters.
        if (TextUtils.isEmpty(data))
            return;
        JSONArray array = readCachedMessage(context, "com_netease_tech_error");
        JSONObject msg = new JSONObject();
        JSONObject info = createInfoJson();
        try {
            msg.put("i", info);
            msg.put("s",
                    MobileAnalysis.getInstance().getImei() + "_"
                            + MobileAnalysis.getInstance().getStartTime());
            JSONObject fault = new JSONObject();
            fault.put("c", data);
            fault.put("t", System.currentTimeMillis());
            msg.put("f", fault);
            if (array == null)
                array = new JSONArray();
            array.put(msg);

            Logger.info("handler",
                    "saveCrashLogSync(),msg=%s", array);

            TableCleaner.deleteFileQuietly(context, "com_netease_tech_error");
            writeCache(context, array, "com_netease_tech_error");
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * Runs logcat in dump mode (-d, which prints the buffer and exits) with raw output, filtered
     * to AndroidRuntime error lines, and passes the package name after -p. Lines containing
     * "thread attach failed" are left out of the text.
     */
    public String CatchLogErrorSync(Context paramContext) {

        if (paramContext == null) {
            return "";
        }

        String crashLog = "";
        try {
            String packageName = paramContext.getPackageName();
            ArrayList<String> commandLine = new ArrayList<>();
            commandLine.add("logcat");
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("raw");
            commandLine.add("-s");
            commandLine.add("AndroidRuntime:E");
            commandLine.add("-p");
            commandLine.add(packageName);

            Process process = Runtime.getRuntime().exec(
                    commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), 1024);

            int errorFlag = 0;
            int nameFlag = 0;

            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader
                    .readLine()) {
                if (line.indexOf("thread attach failed") < 0)
                    crashLog += line + "\n";

                // Two flags record whether any line mentions "exception" in any letter case, and
                // whether any line contains the package name.
                if (errorFlag == 0) {
                    if (line.toLowerCase().indexOf("exception") >= 0)
                        errorFlag = 1;
                }
                if (nameFlag == 0) {
                    if (line.indexOf(packageName) >= 0)
                        nameFlag = 1;
                }
            }
            bufferedReader.close();
            process.destroy();
            // Text is kept only when both flags are set. For example, a dump with a
            // NullPointerException line but no line naming the package returns "".
            if (crashLog.length() > 0) {
                if ((errorFlag == 0) || (nameFlag == 0))
                    crashLog = "";
            }

            // 警告：不用clear的话，之前捕获的outofmemory和其他错误异常会被多次上传！
            try {
                // The clear runs even when the text was discarded. Its failure is only logged and
                // does not affect the returned text.
                Process clear = Runtime.getRuntime().exec("logcat -c");
                clear.waitFor();
                clear.destroy();
            } catch (Exception ex) {
                Logger.error("handler", "Failed to clear log",
                        ex);
            }
        } catch (Exception ex) {
            // Any failure while starting or reading the process yields "", which saveCrashLogSync
            // treats as nothing to save.
            crashLog = "";
            Logger.error("handler", "Failed to catch error log",
                    ex);
        }

        Logger.info("handler",
                "CatchLogErrorSync():rst=%s", crashLog);

        return crashLog;
    }

    public void sendCrashMsg(String content) {
        Message msg = obtainMessage();
        msg.what = 11;
        msg.obj = content;
        sendMessage(msg);
    }

    /**
     * Sends a crash text at once without caching it. It builds a one-entry array like
     * saveCrashLogSync, encodes it, and posts {p: app id, d: encoded text} to the CDP URL. Nothing
     * is sent, and nothing is kept, when the network is unavailable.
     */
    private void sendCrashMsgSync(String content) {
        Logger.info("handler",
                "sendCrashMsgSync(),errorContent=%s", content);

        Context context = null;
        context = MobileAnalysis.getInstance().getContext();
        if (context == null)
            return;
        if (TextUtils.isEmpty(content))
            return;
        JSONArray info = null;
        info = new JSONArray();
        JSONObject msg = new JSONObject();
        JSONObject json = createInfoJson();
        try {
            msg.put("i", json);
            msg.put("s",
                    MobileAnalysis.getInstance().getImei() + "_"
                            + MobileAnalysis.getInstance().getStartTime());
            JSONObject fault = new JSONObject();
            fault.put("c", content);
            fault.put("t", System.currentTimeMillis());
            msg.put("f", fault);
            info.put(msg);
            Logger.info("handler",
                    "sendCrashMsgSync(),json=%s", info);
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }

        JSONObject data = new JSONObject();
        try {
            // The array text goes through MobileAnalysisNative.method1 with the app id and is then
            // Base64-encoded, the same form writeCache uses for files.
            String jsonDat = Base64Coder.encode(MobileAnalysisNative.method1(info.toString(),
                    MobileAnalysis.getInstance().getAppid()));
            data.put("p", MobileAnalysis.getInstance()
                    .getAppid());
            data.put("d", jsonDat);
            if (MobileAnalysis.getInstance().isNetworkAvailable(context)) {
                if (sendMessageSync(MobileAnalysis.getInstance().getUrlPathCdp(),
                        data.toString(), false)) {
                    Logger.debug("handler", "data:" + data.toString());
                }
            }
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    public void sendErrorLog(String content) {
        Message msg = obtainMessage();
        msg.what = 12;
        msg.obj = content;
        sendMessage(msg);
    }

    /**
     * Posts the text as UTF-8 bytes to the error URL; the response status is only logged.
     */
    private void sendErrorLogSync(String content) {
        Logger.info("handler",
                "sendErrorLogSync():%s", content);
        sendDataSync(MobileAnalysis.getInstance().getUrlHttpsErr(), content);
    }

    public void sendCustomLog(CustomLogEvent event) {
        Message msg = obtainMessage();
        msg.what = 13;
        msg.obj = event;
        sendMessage(msg);
    }

    /**
     * The body is the ASCII prefix "name=<name>&zip=<isComplete>&data=" followed by the raw data
     * bytes, not URL-encoded. For example, name "net" and complete true give
     * "name=net&zip=true&data=" followed by the bytes.
     */
    private void sendCustomLogSync(CustomLogEvent event) {
        Logger.info("handler",
                "sendCustomLogSync():%s", event);

        try {
            if (event != null) {
                StringBuilder builder = new StringBuilder();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                builder.append("name=").append(event.getName())
                        .append("&zip=").append(event.isComplete())
                        .append("&data=");
                outputStream.write(builder.toString().getBytes("utf-8"));
                outputStream.write(event.getData());
                postBytes(MobileAnalysis.getInstance().getUrlCustomLog(),
                        outputStream.toByteArray());
                // The stream is closed only after a successful post call; an exception before this
                // skips the close, which for a ByteArrayOutputStream frees nothing anyway.
                outputStream.close();
            }
        } catch (Exception e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    private void sendDataSync(String url, String msg) {
        Logger.info("handler",
                "sendDataSync():url=%s,msg=%s", url, msg);
        try {
            postBytes(url, msg.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * Both url and filename must be non-empty, or nothing is queued. The flag is stored in
     * MessageRequest and read back through isRetry in case 10.
     */
    public void tryToSendMessage(String url, String filename, boolean isAnalyticsRequest) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filename)) {
            Message msg = obtainMessage();
            msg.what = 10;
            msg.obj = new MessageRequest(url, filename, isAnalyticsRequest);
            sendMessage(msg);
        }
    }

    /**
     * Reads the whole cached file as text and posts {p: app id, d: that text} unchanged. With the
     * flag set, it first decodes the text to count its entries. After a 200 response it drops that
     * many entries, or deletes the file when the count is 0.
     */
    private void tryToSendMessageSync(String url, String filename, boolean isAnalyticsRequest) {
        Logger.info("handler",
                "tryToSendMessageSync(),url=%s,filename=%s", url, filename);

        int count = 0;
        Context context = null;
        context = MobileAnalysis.getInstance().getContext();
        if (context == null)
            return;

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(filename)) {
            try {
                FileInputStream fris = context.openFileInput(filename);
                // Each 512-byte chunk is turned into a String with the default charset; the file
                // holds Base64 text written as UTF-8, so splitting chunks mid-character cannot
                // occur.
                StringBuffer sb = new StringBuffer();
                byte[] buffer = new byte[512];
                int readLength = 0;
                try {
                    while ((readLength = fris.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, readLength));
                    }
                } finally {
                    fris.close();
                }
                // An empty file is left alone and nothing is posted.
                if (sb.length() == 0)
                    return;

                if (isAnalyticsRequest) {
                    try {
                        byte[] jsonString = Base64Coder.decode(sb.toString());
                        String rst = MobileAnalysisNative.method2(jsonString,
                                MobileAnalysis.getInstance().getAppid());
                        JSONArray array = new JSONArray(rst);
                        Logger.info("handler",
                                "tryToSendMessageSync() 1,json=%s", array);
                        // If decoding or parsing fails, count stays 0 and a successful upload
                        // deletes the whole file instead of trimming it.
                        count = array.length();
                    } catch (UnsatisfiedLinkError e) {
                        Logger.error("handler", "exception!\r\n", e);
                    } catch (Exception e) {
                        Logger.error("handler", "exception!\r\n", e);
                    }
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("p", MobileAnalysis.getInstance().getAppid());
                    object.put("d", sb);
                    if (MobileAnalysis.getInstance().isNetworkAvailable(context)) {
                        if (sendMessageSync(url, object.toString(), false)) {
                            // Trimming by count removes only the entries that were just uploaded
                            // and keeps any that follow them in the file.
                            if (count > 0)
                                trimCacheFile(context, filename, count);
                            else
                                TableCleaner.deleteFileQuietly(context, filename);
                        }
                    }
                } catch (JSONException e) {
                    Logger.error("handler", "exception!\r\n", e);
                }
            } catch (FileNotFoundException e) {
                Logger.error("handler", "exception!\r\n", e);
            } catch (IOException e) {
                Logger.error("handler", "exception!\r\n", e);
            }

        }
    }

    /**
     * keep is the number of leading entries to drop. If the file has no more than that, it is
     * deleted. For 5 entries and keep 3, entries 3 and 4 are rewritten as the new file. Pending
     * events are then saved into the trimmed file.
     */
    private void trimCacheFile(Context context, String filename, int keep) {
        Logger.info("handler",
                "deleteCacheFileSync():filename=%s", filename);

        JSONArray array = readCachedMessage(context, filename);
        if (null == array || array.length() <= keep) {
            TableCleaner.deleteFileQuietly(context, filename);
            return;
        }
        try {
            JSONArray newArray = new JSONArray();
            // The loop shifts the tail to the front: new index i takes old index i + keep.
            for (int i = 0; i < array.length() - keep; i++) {
                newArray.put(array.get(i + keep));
            }
            TableCleaner.deleteFileQuietly(context, filename);
            writeCache(context, newArray, filename);
            // saveEventSync runs under this handler's monitor and may append pendingEvents to the
            // file just rewritten.
            synchronized (this) {
                saveEventSync();
            }
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * Replaces the file's contents (MODE_PRIVATE truncates) with the encoded array. Nothing is
     * written when the native library is not loaded. Write failures, including OutOfMemoryError,
     * are only logged, and callers have already deleted the old file.
     */
    private void writeCache(Context context, JSONArray body,
                                   String filename) {
        Logger.info("handler",
                "cacheJSONArrayBodySync():body=%s,filename=%s", body, filename);

        if (!MobileAnalysisNative.loaded) {
            return;
        }
        try {
            FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            try {
                // The same encoding pipeline as the upload bodies: method1 with the app id, then
                // Base64, stored as UTF-8 bytes.
                String dat = Base64Coder.encode(MobileAnalysisNative.method1(body.toString(),
                        MobileAnalysis.getInstance().getAppid()));
                fos.write(dat.getBytes("utf-8"));
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (UnsatisfiedLinkError e) {
            Logger.error("handler", "exception!\r\n", e);
        } catch (FileNotFoundException e) {
            Logger.error("handler", "exception!\r\n", e);
        } catch (IOException e) {
            Logger.error("handler", "exception!\r\n", e);
        } catch (OutOfMemoryError e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * Returns the decoded array, or null when the native library is not loaded, the context or
     * filename is missing, the file is absent, empty or oversized, or any read, decode or parse
     * step fails. Callers treat null as an empty cache.
     */
    private JSONArray readCachedMessage(Context context, String filename) {
        Logger.info("handler",
                "getCachedMessageBodySync():filename=%s", filename);

        if (!MobileAnalysisNative.loaded) {
            return null;
        }
        if (context != null && !TextUtils.isEmpty(filename)) {
            File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + filename);
            if (file.exists()) {
                // 1048576 bytes is 1 MiB; files larger than that are deleted and read as null.
                if (file.length() > 1048576L) {
                    // 大于最大允许大小的cache文件直接删除掉，防止OOM
                    file.delete();
                } else {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        StringBuffer sb = new StringBuffer();
                        byte[] buffer = new byte[512];
                        int readLength = 0;
                        while ((readLength = fis.read(buffer)) != -1) {
                            sb.append(new String(buffer, 0, readLength));
                        }
                        if (sb.length() == 0)
                            return null;

                        // This reverses writeCache: Base64 decode, then
                        // MobileAnalysisNative.method2 with the app id, then JSON parsing.
                        byte[] jsonString = Base64Coder.decode(sb.toString());
                        String rst = MobileAnalysisNative.method2(jsonString,
                                MobileAnalysis.getInstance().getAppid());
                        JSONArray array = new JSONArray(rst);
                        Logger.info("handler",
                                "getCachedMessageBodySync():json=%s", array);
                        return array;
                    } catch (UnsatisfiedLinkError e) {
                        Logger.error("handler", "exception!\r\n", e);
                    } catch (FileNotFoundException e) {
                        Logger.error("handler",
                                "getCachedMessageBodySync FileNotFoundException",
                                e);
                    } catch (OutOfMemoryError e) {
                        Logger.error("handler", "OutOfMemoryError",
                                e);
                    } catch (JSONException e) {
                        Logger.error("handler",
                                "Fail to construct json message.", e);
                    } catch (Exception e) {
                        Logger.error("handler",
                                "getCachedMessageBodySync Exception", e);
                    } finally {
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                Logger.error("handler",
                                        "FileInputStream close IOException", e);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Queues code 9 so the startup upload runs on the handler thread; the delayed form below is
     * used for retries and the refresh schedule.
     */
    public void tryToSendStartup() {
        Message msg = obtainMessage();
        msg.what = 9;
        sendMessage(msg);
    }

    public void tryToSendStartupDelayed(long delay) {
        Message msg = obtainMessage();
        msg.what = 9;
        sendMessageDelayed(msg, delay);
    }

    /**
     * Builds a one-entry array with info, session id and an empty event list, encodes it like the
     * cache files, and posts it to the startup URL with the app id added as the appcode query
     * parameter.
     */
    private void tryToSendStartupSync() {
        try {
            JSONArray array = new JSONArray();
            JSONObject dat = new JSONObject();
            dat.put("i", createInfoJson());
            dat.put("s",
                    MobileAnalysis.getInstance().getImei() + "_"
                            + MobileAnalysis.getInstance().getStartTime());
            dat.put("e", new JSONArray());
            array.put(dat);
            Logger.info("handler",
                    "tryToSendStartupSync():%s", array);

            String dataMsg = "";
            dataMsg = Base64Coder.encode(MobileAnalysisNative.method1(array.toString(),
                    MobileAnalysis.getInstance().getAppid()));
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("p", MobileAnalysis.getInstance()
                    .getAppid());
            jsonObject.put("d", dataMsg);

            // The state is set before the blocking send, so getStartup reports uploading until
            // sendMessageSync sets OK or broadcastErrorSync sets ERROR. If method1 throws first,
            // the state is left unchanged.
            startupState = STATE_UPLOADING;

            sendMessageSync(MobileAnalysis.getInstance().getUrlStartUp() + "?appcode="
                    + MobileAnalysis.getInstance().getAppid(), jsonObject.toString(), true);
        } catch (UnsatisfiedLinkError e) {
            Logger.error("handler", "exception!\r\n", e);
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }
    }

    /**
     * Posts body with 10-second connect and read timeouts through a fresh client that is shut down
     * in the finally block. It returns true only for HTTP 200 when no exception is thrown while
     * handling the response. For startup requests it also applies the returned config and
     * broadcasts the result.
     */
    private boolean sendMessageSync(String url, String body, boolean isStartUpRequest) {
        Logger.info("handler",
                "sendMessageSync():url=%s,message=%s", url, body);
        boolean result = false;

        Context context = MobileAnalysis.getInstance().getContext();
        if (context == null)
            return result;

        HttpPost request = new HttpPost(url);

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpClient client = new DefaultHttpClient(params);
        NetworkUtils.applyProxy(client, MobileAnalysis.getInstance().getContext());

        try {
            request.setEntity(new ByteArrayEntity(body.getBytes("UTF-8")));
            HttpResponse response = client.execute(request);

            int httpCode = response.getStatusLine().getStatusCode();

            if (httpCode == 200) {
                Logger.debug("handler", "Sent message ok");
                if (isStartUpRequest) {
                    startupState = STATE_UPLOAD_OK;
                    // A successful startup resets errorCount, so a later failure can schedule a
                    // retry again.
                    errorCount = 0;

                    Intent intent = new Intent();
                    intent.setAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");
                    InputStream in = response.getEntity().getContent();
                    Header contentEncoding = response.getEntity().getContentEncoding();
                    // The response is unzipped only when the entity's Content-Encoding header
                    // contains "gzip".
                    if (contentEncoding != null
                            && contentEncoding.getValue() != null
                            && contentEncoding.getValue().contains("gzip")) {
                        in = new GZIPInputStream(in);
                    }
                    byte[] data = TableCleaner.readAll(in);
                    // When the body cannot be read, a failure broadcast with an explanation is
                    // sent, but the request still counts as sent.
                    if (null == data) {
                        intent.putExtra("result", false);
                        intent.putExtra("content", "stream to byte[] error");
                        context.sendBroadcast(intent);

                    } else {
                        MobileAnalysis.getInstance().parseConfigParams(new String(data, "utf-8"));
                        int refresh = -1;
                        // Picks the largest positive refresh across all config entries, staying -1
                        // when none is positive. For refresh values 2 and 6, refresh becomes 6.
                        for (MobileAnalysis.ConfigParams configParams: MobileAnalysis.getInstance().configParams) {
                            if (configParams.refresh > 0 && refresh < configParams.refresh)
                                refresh = configParams.refresh;
                        }

                        // refresh is given in hours
                        if (refresh > 0 && MobileAnalysis.getInstance().isRunning()) {
                            // The trailing 1000L makes the last multiply long, so 6 hours becomes
                            // 21,600,000 ms. The next upload is scheduled only while analysis is
                            // running.
                            tryToSendStartupDelayed(refresh * 60 * 60 * 1000L);
                        }

                        intent.putExtra("result", true);
                        context.sendBroadcast(intent);
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Logger.error("handler", "exception!\r\n", e);
                        }
                    }
                }
                // Reached only when no exception was thrown above. A 200 whose config handling
                // throws goes to the catch instead, returns false, and for startup counts as a
                // failure.
                result = true;
            } else {
                Logger.debug("handler", "Failed to send message.");
                if (isStartUpRequest) {
                    // Only startup requests report non-200 codes through a broadcast and the retry
                    // logic; other uploads simply return false.
                    broadcastErrorSync("httpCode=" + httpCode);
                }
            }
        } catch (ClientProtocolException e) {
            Logger.error("handler", "ClientProtocolException,Failed to send message.", e);
            if (isStartUpRequest) {
                String msg = e.getMessage();
                broadcastErrorSync(msg);
            }
        } catch (Exception e) {
            Logger.error("handler", body, e);
            if (isStartUpRequest) {
                String msg = e.getMessage();
                broadcastErrorSync(msg);
            }
        } finally {
            // Each call builds its own client, so shutting down its connection manager here
            // releases the connection whatever the outcome.
            client.getConnectionManager().shutdown();
        }

        return result;
    }

    /**
     * Marks the startup as failed, counts the failure and broadcasts it. After the first failure
     * (errorCount 1) it schedules one retry in 30 seconds. After the second (errorCount 2) none is
     * scheduled until a success or clearErrorCountSync resets the count.
     */
    private void broadcastErrorSync(String errorContent) {
        Logger.info("handler",
                "broadErrorSync():error=%s", errorContent);

        Context context = MobileAnalysis.getInstance().getContext();
        if (context == null)
            return;

        startupState = STATE_UPLOAD_ERROR;
        errorCount++;

        Intent intent = new Intent();
        intent.setAction("com.netease.mobileagent.CONFIG_PARAMS_UPDATE");
        intent.putExtra("result", false);
        intent.putExtra("content", errorContent);
        if (context != null)
            context.sendBroadcast(intent);

        // 发送startup请求失败后，延迟30秒后重试一次。
        if (errorCount < 2) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry is skipped if a later attempt has already changed the state or
                    // analysis has stopped.
                    if (startupState == STATE_UPLOAD_ERROR
                            && MobileAnalysis.getInstance().isRunning()) {
                        tryToSendStartup();
                    }
                }
            }, 30 * 1000);
        }
    }

    /**
     * Builds the device and session info object used as "i" in every entry. Keys op, uc and x are
     * left out when empty. Start and end times are stored as strings. If a put throws, the partly
     * filled object is still returned.
     */
    private JSONObject createInfoJson() {
        JSONObject info = new JSONObject();
        try {
            info.put("u", MobileAnalysis.getInstance().getImei());
            info.put("sid", MobileAnalysis.getInstance()
                    .getSessionId());
            info.put("sv", "30102");
            info.put("id", MobileAnalysis.getInstance().getAppid());
            info.put("v", MobileAnalysis.getInstance().getVersion());
            info.put("c", MobileAnalysis.getInstance()
                    .getChannel());
            info.put("r", MobileAnalysis.getInstance()
                    .getResolution());
            info.put("nt", MobileAnalysis.getInstance()
                    .getNetTypeName());
            if (!TextUtils.isEmpty(MobileAnalysis.getInstance().getOperator()))
                info.put("op", MobileAnalysis.getInstance()
                        .getOperator());
            info.put("bg", "" +
                    MobileAnalysis.getInstance().getStartTime());
            info.put("nd", "" +
                    MobileAnalysis.getInstance().getEndTime());
            if (!TextUtils.isEmpty(MobileAnalysis.getInstance().getUser()))
                info.put("uc", MobileAnalysis.getInstance().getUser());
            info.put("m", MobileAnalysis.getInstance().getModel());
            info.put("o", MobileAnalysis.getInstance().getOs());
            if (!TextUtils.isEmpty(MobileAnalysis.getInstance().getxData()))
                info.put("x", MobileAnalysis.getInstance().getxData());
            info.put("nl", MobileAnalysis.getInstance()
                    .getMemoryNormalLimit());
            info.put("ll", MobileAnalysis.getInstance()
                    .getMemoryLargeLimit());
            info.put("rl", MobileAnalysis.getInstance()
                    .getMemoryRealLimit());
        } catch (JSONException e) {
            Logger.error("handler", "exception!\r\n", e);
        }

        Logger.info("handler",
                "createInfoSync():info=%s", info);

        return info;
    }

    /**
     * Fire-and-forget POST with a 10-second connect timeout and a 30-second read timeout. The
     * status code is only logged and failures never reach the caller.
     */
    private void postBytes(String url, byte[] body) {
        HttpPost request = new HttpPost(url);

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpClient client = new DefaultHttpClient(params);
        NetworkUtils.applyProxy(client, MobileAnalysis.getInstance().getContext());
        try {
            request.setEntity(new ByteArrayEntity(body));
            HttpResponse response = client.execute(request);
            Logger.debug("handler", "Sent message "
                    + response.getStatusLine().getStatusCode());
        } catch (ClientProtocolException e) {
            Logger.error("handler",
                    "ClientProtocolException,Failed to send message.", e);
        } catch (IOException e) {
            Logger.error("handler",
                    "IOException,Failed to send message.", e);
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Returns 0 before any startup upload, otherwise one of the STATE_UPLOAD_* values.
     */
    public int getStartup() {
        return startupState;
    }

    /**
     * Resets the failure count so the next startup failure schedules a 30-second retry again.
     */
    public void clearErrorCountSync() {
        errorCount = 0;
    }
}
