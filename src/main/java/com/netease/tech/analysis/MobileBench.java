/*
 * Collects performance data for one app session into a single JSON object and hands it to a
 * handler for saving and upload. init must run first: it reads app and device details from
 * manifest metadata, telephony, the display and a preferences file, then builds a session with an
 * "i" header filled from those fields, empty "url", "dns", "page" and "mt" arrays and a "launch"
 * object. The add methods and launch marks append to that session in place, while page create and
 * resume times are kept separately in pageMap. flushEvents asks the handler to save and then to
 * send the bench file.
 */
package com.netease.tech.analysis;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netease.tech.analysis.event.DnsEvent;
import com.netease.tech.analysis.event.HttpEvent;
import com.netease.tech.analysis.event.MemoryTrendEvent;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * performance event collector
 */
class MobileBench {
    /**
     * Eager singleton with a private constructor, so every caller goes through getInstance and
     * shares one session and one pageMap.
     */
    private static final MobileBench instance = new MobileBench();

    /**
     * userId and extra are set once by init and copied into the header as "u" and, only when extra
     * is non-empty, "x".
     */
    private String userId;
    private Context context;
    private String extra;

    /**
     * Must be set through setHandler before sendBenchFile or flushEvents, which use it without a
     * null check.
     */
    private MobileAnalysisHandler analysisHandler;

    /**
     * This and the device fields below are filled by loadAppInfo, which only init calls, so values
     * that can change later, such as the network type, keep what they were at init even when
     * initSession rebuilds the header.
     */
    private String appVersion;

    private String channel;

    private String resolution;

    /**
     * Short tag from the SIM operator code, or empty; buildInfoObject writes "unknown" in its
     * place when it is empty or null.
     */
    private String operator;

    private String networkType;

    private String deviceModel;

    private String osVersion;

    private String appKey;
    /**
     * Null before init and after a JSONException in initSession; each initSession call replaces
     * it, which drops any events appended to the previous one.
     */
    private JSONObject session;
    private ArrayList<String> urlEvents = new ArrayList<String>();
    private ArrayList<String> pageEvents = new ArrayList<String>();
    /**
     * Keyed by the decimal string of pageName.hashCode(), so two names with the same hash share
     * one entry and the later onPageCreate replaces the earlier one.
     */
    HashMap<String, PageEvent> pageMap = new HashMap<String, PageEvent>();

    /* if  MobileBench has been initialized, it is true */
    boolean initialized;

    private MobileBench() {
    }

    /**
     * send bench file infomation to handler
     *
     * @param context application
     */
    private void sendData(Context context, String fileName) {
        // The context argument is not used; the target URL comes from MobileAnalysis and only the
        // file name varies between callers.
        this.analysisHandler.tryToSendMessage(MobileAnalysis.getInstance().getUrlPfm(), fileName, false);
    }

    static MobileBench getInstance() {
        return instance;
    }

    private SharedPreferences getHeaderPreferences(Context context) {
        // Private preferences file that keeps the first channel seen across launches; see
        // loadAppInfo.
        return context.getSharedPreferences("com_netease_benchmark_header", Context.MODE_PRIVATE);
    }

    /**
     * load app infomation, like app key, version and so on.
     *
     * @param context application
     * @return if succeed, return true
     */
    private boolean loadAppInfo(Context context) {
        // Returns false early when the package info, the telephony service or the preferences are
        // missing, which leaves the later fields unset; a NameNotFoundException is only logged and
        // the method still returns true.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                Logger.error("examplevendor_benchmark", "info is null.");
                return false;
            }
            // APPBI_APPKEY takes precedence when present and non-empty; otherwise APPKEY is read.
            if (info.metaData.containsKey("APPBI_APPKEY") && !TextUtils.isEmpty(info.metaData.get("APPBI_APPKEY").toString()))
                appKey = info.metaData.get("APPBI_APPKEY").toString();
            else
                appKey = info.metaData.get("APPKEY").toString();
            appVersion = info.metaData.get("VERSION").toString();
            channel = info.metaData.get("Channel").toString();
            if (channel == null)
                channel = "examplevendor";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                Logger.warn("examplevendor_benchmark", "No IMEI.");
                return false;
            }
            deviceModel = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
            networkType = NetworkUtils.getNetworkType(context);
            // The tag comes only from a ready SIM; any other SIM state, or a null operator code,
            // gives an empty tag.
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                String simOperator = tm.getSimOperator();
                if (simOperator != null) {
                    // Exact string matches on the operator code; a code matching no branch leaves
                    // operator at its previous value, which is null on the first load and so
                    // becomes "unknown" in the header.
                    if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")) {
                        operator = "CM"; // 中国移动
                    } else if (simOperator.equals("46001")) {
                        operator = "CU";// 中国联通
                    } else if (simOperator.equals("46003")) {
                        operator = "CT";// 中国电信
                    }
                } else {
                    operator = "";
                }
            } else {
                operator = "";
            }
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // Width then height in pixels joined by an asterisk, so a 1080 by 1920 display gives
            // "1080*1920".
            resolution = "" + dm.widthPixels + "*" + dm.heightPixels;
            SharedPreferences header_preferences = getHeaderPreferences(context);
            if (header_preferences == null) {
                Logger.error("examplevendor_benchmark", "header_preferences == null.");
                return false;
            }
            SharedPreferences.Editor editor = header_preferences.edit();
            // The first stored channel wins: on the first launch the metadata channel is saved,
            // and on later launches the saved value replaces the metadata one, so a saved "a" with
            // metadata "b" keeps "a".
            String cacheChannel = header_preferences.getString("channel", "");
            if (TextUtils.isEmpty(cacheChannel)) {
                editor.putString("channel", channel);
            } else {
                channel = cacheChannel;
            }
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception("examplevendor_benchmark", "NameNotFoundException", e);
        }
        return true;
    }

    /**
     * Snapshots the current fields into a new header; the session id and the three memory limits
     * are fetched from MobileAnalysis at call time, and a JSONException is printed while the
     * partly filled object is still returned.
     */
    private JSONObject buildInfoObject() {
        JSONObject registryInfo = new JSONObject();
        try {
            registryInfo.put("u", userId);
            registryInfo.put("sid", MobileAnalysis.getInstance().getSessionId());
            registryInfo.put("sv", "30102");
            registryInfo.put("id", appKey);
            registryInfo.put("v", appVersion);
            registryInfo.put("c", channel);
            registryInfo.put("r", resolution);
            registryInfo.put("nt", networkType);
            if (!TextUtils.isEmpty(operator))
                registryInfo.put("op", operator);
            else
                registryInfo.put("op", "unknown");
            registryInfo.put("m", deviceModel);
            registryInfo.put("o", osVersion);
            if (!TextUtils.isEmpty(extra))
                registryInfo.put("x", extra);
            registryInfo.put("nl", MobileAnalysis.getInstance().getMemoryNormalLimit());
            registryInfo.put("ll", MobileAnalysis.getInstance().getMemoryLargeLimit());
            registryInfo.put("rl", MobileAnalysis.getInstance().getMemoryRealLimit());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registryInfo;
    }

    private void saveEvents(Context context) {
        this.analysisHandler.saveBenchMarkEvents();
    }

    /**
     * Send bench file to BenchMark Server
     *
     * @param context context obtained from Android System
     */
    void sendBenchFile(Context context) {
        sendData(context, "com_netease_benchmark_file");
    }

    /**
     * Initiate MobileBench
     *
     * @param context context obtained from Android System
     */
    void init(Context context, String userId, String extra) {
        // Only the first call takes effect; later calls with another userId or extra are ignored.
        // loadAppInfo has to run before initSession because the header is built from the fields it
        // sets.
        if (!initialized) {
            this.context = context;
            this.userId = userId;
            this.extra = extra;
            loadAppInfo(context);
            initSession();
            initialized = true;
        }
    }

    void setHandler(MobileAnalysisHandler analysisHandler) {
        this.analysisHandler = analysisHandler;
    }

    /**
     * Add a HttpEvent to HttpEvent cache
     *
     * @param event HttpEvent
     */
    void addHttpEvent(HttpEvent event) {
        if (event == null) {
            return;
        }
        Logger.debug("event", "httpEvent = %s", event);
        // A null from toJson means serialization failed, and the event is dropped.
        JSONObject httpJsonObject = event.toJson();
        if (httpJsonObject == null) {
            return;
        }
        JSONArray httpArray;
        try {
            // Before init, or after initSession failed, there is no session and the event is
            // dropped.
            if (session == null) {
                return;
            }
            // getJSONArray returns the array held inside the session, so putting into it updates
            // the session directly.
            httpArray = session.getJSONArray("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        httpArray.put(httpJsonObject);
    }

    /**
     * Add a PageCreateEvent to PageCreateEvent cache
     *
     * @param pageName page Name
     */
    void onPageCreate(String pageName) {
        if (pageName == null) {
            return;
        }
        long time = System.currentTimeMillis();
        PageEvent pageEvent = new PageEvent();
        pageEvent.createTime = time;
        pageEvent.pageName = pageName;
        // Creating the same page again replaces its entry, which resets resumeTime to 0.
        pageMap.put(pageName.hashCode() + "", pageEvent);
        Logger.debug("event", "PageCreateEvent = %s", pageEvent);
    }

    /**
     * Add a DnsEvent to DnsEvent cache
     *
     * @param host          host
     * @param address       dns ip address
     * @param requestPeriod request preiod
     */
    public void addDnsEvent(String host, String address, long requestPeriod) {
        // A null or empty host or address drops the event before any JSON is built.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(address)) {
            return;
        }
        DnsEvent dnsEvent = new DnsEvent();
        dnsEvent.setHost(host);
        dnsEvent.setAddress(address);
        dnsEvent.setTime(requestPeriod);
        Logger.debug("event", "dnsEvent = %s", dnsEvent);
        JSONObject dnsJsonObject = dnsEvent.toJson();
        if (dnsJsonObject == null) {
            return;
        }
        JSONArray dnsArray;
        try {
            // Appends to the session's own "dns" array, as addHttpEvent does for "url".
            dnsArray = session.getJSONArray("dns");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        dnsArray.put(dnsJsonObject);
    }

    /**
     * Add a DnsEvent to DnsEvent cache
     *
     * @param host          host
     * @param addrs         addresses
     * @param requestPeriod request period
     */
    public void addDnsEvent(String host, List<String> addrs, long requestPeriod) {
        if (TextUtils.isEmpty(host) || addrs == null || addrs.size() <= 0) {
            return;
        }

        // Joins the addresses with commas and no spaces, so ["a", "b"] becomes "a,b", then reuses
        // the single-address path; a null element is appended as the text null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < addrs.size(); ++i) {
            if (i == 0) {
                sb.append(addrs.get(i));
            } else {
                sb.append(',').append(addrs.get(i));
            }
        }
        addDnsEvent(host, sb.toString(), requestPeriod);
    }

    /**
     * Add one memory trend event to memory trend cache
     */
    public void addMemoryTrendEvent(MemoryTrendEvent event) {
        if (event == null) {
            return;
        }
        Logger.debug("event", "MemoryTrendEvent = %s", event);
        JSONObject item = event.toJson();
        if (item == null) {
            return;
        }
        JSONArray array;
        try {
            array = session.getJSONArray("mt");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        array.put(item);
    }

    /**
     * Add a list of memory trend events to memory trend cache
     */
    public void addMemoryTrendEvents(List<MemoryTrendEvent> events) {
        if (events == null || events.size() <= 0) {
            return;
        }
        for (MemoryTrendEvent memoryTrendEvent : events) {
            // Each event goes through addMemoryTrendEvent, so a null entry is skipped on its own
            // without stopping the loop.
            addMemoryTrendEvent(memoryTrendEvent);
        }
    }

    void initSession() {
        // Builds a fresh session; the header is computed at this call, so the session id and
        // memory limits are those current now.
        session = new JSONObject();
        JSONObject info = buildInfoObject();
        try {
            session.put("i", info);
            session.put("url", new JSONArray());
            session.put("dns", new JSONArray());
            session.put("page", new JSONArray());
            session.put("launch", new JSONObject());
            session.put("mt", new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the session is cleared, so addHttpEvent drops later events.
            this.session = null;
        }
    }

    void flushEvents(Context context) {
        // The handler is asked to save before it is asked to send, and the send uses the same file
        // name as sendBenchFile.
        saveEvents(context);
        sendData(context, "com_netease_benchmark_file");
    }

    /**
     * Holds one page's create time and first resume time in milliseconds since the epoch;
     * resumeTime 0 means no resume yet. Kept in pageMap, not in the session JSON.
     */
    class PageEvent {
        /**
         * page name
         */
        String pageName;
        /**
         * Page finish create timestamp
         */
        long createTime;
        long resumeTime;

        @Override
        public String toString() {
            return "PageEvent:{" + pageName + " (" + createTime + "," + resumeTime + ") }\r\n";
        }
    }


    void onPageResume(String pageName) {
        if (pageName == null) {
            return;
        }
        long time = System.currentTimeMillis();
        PageEvent pageEvent = pageMap.get(pageName.hashCode() + "");
        // Only the first resume after a create is kept: create at 1000, resume at 1200 and again
        // at 5000 leaves resumeTime at 1200. A page never created is logged as null.
        if (pageEvent != null && pageEvent.resumeTime == 0) {
            pageEvent.resumeTime = time;
        }
        Logger.debug("event", "PageResumeEvent = %s", pageEvent);
    }

    void markLaunchStart() {
        try {
            long time = System.currentTimeMillis();
            JSONObject launchJson = session.getJSONObject("launch");
            // Only the first start mark is kept, so repeated calls do not move the launch start.
            if (!launchJson.has("st")) {
                launchJson.put("st", time);
                Logger.debug("event", "LaunchStartEvent = %d", time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void markLaunchFinish() {
        try {
            long time = System.currentTimeMillis();
            JSONObject launchJson = session.getJSONObject("launch");
            // The finish is recorded once and only after a start exists; a finish before any start
            // is ignored, and the first finish after a start is kept.
            if (!launchJson.has("et") && launchJson.has("st")) {
                launchJson.put("et", time);
                Logger.debug("event", "LaunchFinishEvent = %d", time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live session object, so changes made through it show up in later saves and
     * sends; null before init.
     */
    public JSONObject getCurrentSession() {
        return session;
    }

    /**
     * Returns the map itself, so callers see and can change the same entries.
     */
    public HashMap<String, PageEvent> getPageMap() {
        return pageMap;
    }

}
