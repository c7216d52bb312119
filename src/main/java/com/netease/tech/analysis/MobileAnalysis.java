/*
 * Central singleton that gathers device, app and session data and routes events, logs, crash data
 * and memory samples to a MobileAnalysisHandler bound to its own background HandlerThread. init
 * must run first: it stores the application context, identity fields, memory limits and manifest
 * metadata, clears cached event and error files when the app key changes, and registers system and
 * activity callbacks once. startSession and endSession then bracket a session, flushing
 * MobileBench data, queuing sends to the cdp endpoint and adding or removing a connectivity
 * receiver that retries the startup request. Every endpoint URL is getHost plus a fixed path.
 */
package com.netease.tech.analysis;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.netease.tech.analysis.crash.CrashHandlerInstaller;
import com.netease.tech.analysis.model.CustomLogEvent;
import com.netease.tech.analysis.event.HttpEvent;
import com.netease.tech.analysis.event.MemoryTrendEvent;
import com.netease.tech.analysis.log.Logger;
import com.netease.tech.analysis.memory.MemoryTrendFactory;
import com.netease.tech.analysis.util.NetworkUtils;
import com.netease.tech.analysis.util.TableCleaner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileAnalysis {
    public static final String CONFIG_PARAMS_UPDATE = "com.netease.mobileagent.CONFIG_PARAMS_UPDATE";
    /**
     * Created eagerly when the class loads, so the constructor's background thread starts the
     * first time the class is touched, before any init call.
     */
    private static final MobileAnalysis instance = new MobileAnalysis();
    private String imei;
    private String user;
    private String appid;
    private String channel;

    private String inchannel;
    private String version;
    private String model;
    private String os;
    private String operator;
    private String netTypeName;
    private long startTime;
    private long endTime;
    private String resolution;
    private String xData;
    private String apn;

    private String sessionId;
    private Context context;
    /**
     * Guards callback and crash handler registration so repeated init calls do not register them
     * again.
     */
    private boolean initialized = Boolean.FALSE;
    /**
     * Memory limits in megabytes: the two class values come from ActivityManager, the real limit
     * from the runtime's maximum heap.
     */
    private float memoryNormalLimit;
    private float memoryLargeLimit;
    private float memoryRealLimit;
    /**
     * Stays null until setHost gets a non-empty value; getHost falls back to a built-in address
     * meanwhile.
     */
    private String host = null;
    private MobileAnalysisHandler handler;
    /**
     * True between startSession and endSession; read through isRunning.
     */
    private boolean running = Boolean.FALSE;
    /**
     * Copy-on-write so readers from getConfigParams can iterate while parseConfigParams clears and
     * refills it; the getter returns this list itself.
     */
    List<ConfigParams> configParams = new CopyOnWriteArrayList<>();
    private boolean memoryTrendEnabled = Boolean.FALSE;
    private boolean volleyEnabled = Boolean.FALSE;
    /**
     * startSession creates and registers it once; endSession unregisters it and sets it back to
     * null.
     */
    EventBroadcastReceiver connectivityReceiver;
    /**
     * Host names of interest for DNS results; monitorDns is an exact, case-sensitive membership
     * test.
     */
    private Set<String> monitorDnsHosts = new HashSet<>();

    /**
     * One remote configuration entry, filled from the pname, pvalue and prefresh JSON fields.
     */
    public static class ConfigParams {
        public String key;
        public String value;
        int refresh;
    }

    /**
     * The thread is not kept in a field, so nothing here can quit it; MobileBench receives the
     * same handler, so work from both singletons goes through one handler.
     */
    private MobileAnalysis() {
        HandlerThread threadFile = new HandlerThread("ntes_analysis");
        threadFile.start();
        handler = new MobileAnalysisHandler(threadFile.getLooper());
        //MobileBench中Handler等于MobileAnalysis中handler
        MobileBench.getInstance().setHandler(handler);
    }

    private void sendStartupRequest() {
        handler.tryToSendStartup();
    }

    /**
     * Compares the appid set by loadAppInfo with the one stored under key_appid; when none is
     * stored or they differ, the event and error files are deleted and the new key recorded. It
     * must run after loadAppInfo, or it compares against a stale or null appid. On a first run
     * nothing is cached, so both files are deleted.
     */
    private void clearCacheOnAppIdChange(Context context) {
        String appid_cache = PreferenceManager.getDefaultSharedPreferences(context).getString("key_appid", null);
        if (TextUtils.isEmpty(appid_cache) || !TextUtils.equals(appid, appid_cache)) {
            TableCleaner.deleteFileQuietly(context, "com_netease_tech_event");
            TableCleaner.deleteFileQuietly(context, "com_netease_tech_error");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("key_appid", appid);
            // commit writes synchronously, so the new key is stored before init continues.
            editor.commit();
        }
    }

    /**
     * Asks the handler to send the named table's data to the cdp endpoint.
     */
    private void sendCdpMessage(String tableName) {
        handler.tryToSendMessage(getUrlPathCdp(), tableName, true);
    }

    private SharedPreferences getHeaderPreferences(final Context context) {
        return context.getSharedPreferences("com_netease_tech_event_header", Context.MODE_PRIVATE);
    }

    /**
     * APPBI_APPKEY wins over APPKEY when present and non-empty. A channel passed to init overrides
     * the manifest Channel, but the first channel stored in the header preferences sticks, so
     * later runs replace this.channel with the cached value. Returns false only when the
     * application info, telephony service or header preferences are missing; a
     * NameNotFoundException is logged and still yields true. init ignores the result.
     */
    private boolean loadAppInfo(final Context context) {

        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo info;
        try {
            info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                Logger.error("ntes_analysis", "info is null.");
                return Boolean.FALSE;
            }
            if (info.metaData.containsKey("APPBI_APPKEY") && !TextUtils.isEmpty(info.metaData.get("APPBI_APPKEY").toString())) {
                appid = info.metaData.get("APPBI_APPKEY").toString();
            } else {
                appid = info.metaData.get("APPKEY").toString();
            }
            version = info.metaData.get("VERSION").toString();
            if (TextUtils.isEmpty(inchannel)) {
                channel = info.metaData.get("Channel").toString();
                if (channel == null) {
                    channel = "vendor";
                }
            } else {
                channel = inchannel;
            }

            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                Logger.warn("ntes_analysis", "No IMEI.");
                return Boolean.FALSE;
            }

            model = android.os.Build.MODEL;
            os = android.os.Build.VERSION.RELEASE;
            netTypeName = NetworkUtils.getNetworkType(context);//获取网络状态

            operator = tm.getSimOperatorName();

            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // A 1080 by 1920 display gives 1080*1920.
            resolution = dm.widthPixels + "*" + dm.heightPixels;

            SharedPreferences header_preferences = getHeaderPreferences(context);
            if (header_preferences == null) {
                Logger.error("ntes_analysis", "header_preferences == null.");
                return Boolean.FALSE;
            }

            SharedPreferences.Editor editor = header_preferences.edit();
            String cache_value = header_preferences.getString("channel", "");
            if (TextUtils.isEmpty(cache_value)) {
                editor.putString("channel", this.channel);
            } else {
                this.channel = cache_value;
            }
            editor.commit();

        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception("ntes_analysis", "NameNotFoundException", e);
        }
        return Boolean.TRUE;
    }

    public static MobileAnalysis getInstance() {
        return instance;
    }

    /**
     * The list is cleared first. On a JSON error only the entries parsed before the bad element
     * remain, and a string that is not an array leaves the list empty.
     */
    void parseConfigParams(String configParamsStr) {
        configParams.clear();
        try {
            JSONArray params = new JSONArray(configParamsStr);
            for (int i = 0; i < params.length(); i++) {
                JSONObject param = params.getJSONObject(i);
                ConfigParams configParam = new ConfigParams();
                configParam.key = param.getString("pname");
                configParam.value = param.getString("pvalue");
                configParam.refresh = param.getInt("prefresh");
                configParams.add(configParam);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the mobile or Wi-Fi network reports CONNECTED, or when context is null.
     * Returns false when the connectivity service or active network is missing, or when only
     * another network type is active. As a side effect it refreshes netTypeName with the
     * lower-cased active network type name.
     */
    boolean isNetworkAvailable(Context context) {
        boolean result = Boolean.TRUE;
        if (context != null) {
            ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgrConn == null) {
                return Boolean.FALSE;
            }
            NetworkInfo info = mgrConn.getActiveNetworkInfo();
            if (info == null) {
                return Boolean.FALSE;
            }
            try {
                netTypeName = info.getTypeName().toLowerCase();
            } catch (Exception e) {
            }
            if (mgrConn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null
                    || mgrConn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) {
                NetworkInfo net_info = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (net_info == null || net_info.getState() != NetworkInfo.State.CONNECTED) {
                    result = Boolean.FALSE;
                }
            }
        }
        return result;
    }

    /**
     * 添加事件
     *
     * @param event 事件对象
     */
    public synchronized void addEvent(Event event) {
        // The method is synchronized on the singleton, so concurrent callers pass events to the
        // handler one at a time.
        handler.addEvent(event);
    }

    /**
     * 添加事件
     *
     * @param eventName  事件名称
     * @param eventParam 事件参数
     */
    public void addEvent(String eventName, String eventParam) {
        addEvent(eventName, eventParam, null);
    }

    /**
     * 添加事件
     *
     * @param eventName  事件名称
     * @param eventParam 事件参数
     * @param eventData  事件数据
     */
    public void addEvent(String eventName, String eventParam, String eventData) {
        Event event = new Event();
        event.name = eventName;
        event.param = eventParam;
        event.data = eventData;
        // Only startTime is stamped; endTime stays 0 for events built here.
        event.startTime = System.currentTimeMillis();
        addEvent(event);
        Logger.debug("event", "CommonEvent = %s", event);
    }

    /**
     * 记录进入闪屏事件
     */
    public void addLaunchStartEvent() {
        handler.addLaunchStartEvent();
    }

    /**
     * 记录进入快捷页（启动页）事件
     */
    public void addLaunchFinishEvent() {
        handler.addLaunchFinishEvent();
    }

    /**
     * 记录创建页面事件
     *
     * @param className 页面所在的类名称
     */
    public void addPageCreateEvent(String className) {
        handler.addPageCreateEvent(className);
    }

    /**
     * 记录进入页面事件
     *
     * @param className 页面所在的类名称
     */
    public void addPageResumeEvent(String className) {
        handler.addPageResumeEvent(className);
    }

    /**
     * 发送指定时间间隔的httpEvent
     * @param httpEvent
     * @param timeIntervalSecond
     */
    public void addUrlEventDelayed(HttpEvent httpEvent, long timeIntervalSecond) {
        handler.addUrlEventDelayed(httpEvent, timeIntervalSecond);
    }

    /**
     * 添加URL事件
     * @param httpEvent
     */
    public void addUrlEvent(HttpEvent httpEvent) {
        handler.addUrlEvent(httpEvent);
    }

    /**
     * 添加URL事件
     *
     * @param url          请求url
     * @param startTime    请求开始时间
     * @param endTime      请求结束时间
     * @param responseCode 请求返回响应码
     * @param errorMsg     请求错误信息
     */
    @Deprecated
    public void addUrlEvent(String url, long startTime, long endTime, int responseCode, String errorMsg) {
    }

    /**
     * 发送自定义的log
     *
     * @param logType 记录日志类型
     * @param logMsg  日志内容
     */
    public void sendCustomLog(String logType, String logMsg) {
        if (TextUtils.isEmpty(logMsg) || TextUtils.isEmpty(logType)) {
            return;
        }
        try {
            // The text goes out as UTF-8 bytes with duplicate set to false.
            sendCustomLog(logType, Boolean.FALSE, logMsg.getBytes("utf-8"));
            Logger.debug("send", "sendCustomLog,name:%s,content:%s", logType, logMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于发送自定义打印日志
     *
     * @param customLogType
     * @param duplicate
     * @param content
     */
    public void sendCustomLog(String customLogType, boolean duplicate, byte[] content) {
        // Unlike the string form, empty byte content passes; only a null array or an empty type is
        // dropped.
        if (TextUtils.isEmpty(customLogType) || content == null) {
            return;
        }
        CustomLogEvent event = new CustomLogEvent(customLogType, duplicate, content);
        handler.sendCustomLog(event);
    }

    /**
     * 发送错误日志信息
     *
     * @param errMsg
     */
    public void sendErrorLog(String errMsg) {
        handler.sendErrorLog(errMsg);
    }

    /**
     * Compresses data into an in-memory gzip stream. Any exception is swallowed and bytes stays
     * unset, so a null input, for example, returns null. finish writes the gzip trailer before
     * toByteArray, so a returned array holds a complete gzip member.
     */
    public byte[] doGzip(byte[] data) {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gzipOut = null;
        byte[] bytes = null;
        try {
            bos = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(bos);
            gzipOut.write(data);
            gzipOut.flush();
            gzipOut.finish();
            bytes = bos.toByteArray();
        } catch (Exception e) {
        } finally {
            if (gzipOut != null) {
                try {
                    gzipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    /**
     * 根据不同系统类型内存紧张状态，记录内存变化情况
     *
     * @param trendEventType 内存变化类型
     * @param suffix 后缀
     * @param isBackground 是否在后台,是否是onTrimMemory直接紧急发送数据
     */
    public void drawMemoryTrend(int trendEventType, String suffix, boolean isBackground) {
        // The call does nothing while memoryTrendEnabled is false. Otherwise MemoryTrendFactory
        // takes the sample on the calling thread, and only its delivery goes through the handler.
        if (memoryTrendEnabled) {
            MemoryTrendEvent memoryTrendEvent = MemoryTrendFactory.createMemorySample(trendEventType, suffix);
            this.handler.drawMemoryTrend(memoryTrendEvent, isBackground);
        }
    }

    public void drawMemoryTrendSync(int trendEventType, String suffix, boolean isBackground) {
        // Same gate and sampling as drawMemoryTrend, but the sample goes to the handler's
        // synchronous variant.
        if (memoryTrendEnabled) {
            MemoryTrendEvent memoryTrendEvent = MemoryTrendFactory.createMemorySample(trendEventType, suffix);
            this.handler.drawMemoryTrendSync(memoryTrendEvent, isBackground);
        }
    }

    public void endSession(Context context) {
        // endTime is stamped before the save and the event table send are queued. The receiver is
        // unregistered with the stored context used to register it. Any exception there is
        // ignored, and the field is cleared only if unregister returns normally.
        MobileBench.getInstance().flushEvents(context);
        running = Boolean.FALSE;
        endTime = System.currentTimeMillis();
        saveEventsAsync(context);
        sendCdpMessage("com_netease_tech_event");
        if (connectivityReceiver != null) {
            try {
                connectivityReceiver.unregister(this.context);
                connectivityReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    public void enableMemoryTrend(boolean result) {
    }

    public void saveEventsUrgently() {
    }

    /**
     * 设置xData（扩展字段）
     */
    public void setXData(String xData) {
        this.xData = xData;
    }

    /**
     * 初始化
     * @param context
     * @param imei
     * @param user
     * @return
     */
    @Deprecated
    public MobileAnalysis init(Context context, String imei, String user) {
        return init(context, imei, user, null, null);
    }

    public MobileAnalysis init(Context context, String imei, String user, String xData, String inchannel) {
        return init(context,imei,user,xData,inchannel,null,null);
    }

    /**
     * A null context returns at once and leaves all state as it was. Each later call overwrites
     * identity, xData, inchannel and sessionId, and passing null clears them. host is the
     * exception: null or empty keeps the previous host.
     */
    public MobileAnalysis init(Context context, String imei, String user, String xData, String inchannel, String host, String sessionId) {
        if (context == null) {
            return this;
        }
        setHost(host);
        this.context = context.getApplicationContext();
        this.imei = imei;
        this.user = user;
        this.xData = xData;
        this.inchannel = inchannel;
        this.sessionId = sessionId;
        ActivityManager manager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            memoryNormalLimit = manager.getMemoryClass();
            memoryLargeLimit = manager.getLargeMemoryClass();
        }
        // The heap maximum in bytes over 1048576 gives megabytes; 268435456 bytes becomes 256.0.
        memoryRealLimit = Runtime.getRuntime().maxMemory() / 1048576.0F;//1024*1024
        loadAppInfo(context);
        // This must follow loadAppInfo, because it compares the freshly loaded appid.
        clearCacheOnAppIdChange(context);
        MobileBench.getInstance().init(context, imei, xData);

        // Registration happens only on the first init with a non-null context; activity callbacks
        // need the application context to be an Application.
        if (!initialized) {
            this.context.registerComponentCallbacks(new ApplicatonCallbacks());
            if (this.context instanceof Application) {
                ((Application) this.context).registerActivityLifecycleCallbacks(new ActivityCallbacks());
            }
            CrashHandlerInstaller.install();
        }
        initialized = Boolean.TRUE;
        return this;
    }

    /**
     * 判断volley是否开启
     *
     * @return
     */
    public boolean isEnableVolley() {
        return volleyEnabled;
    }

    /**
     * 检测是否运行
     * @return
     */
    public boolean isRunning() {
        return running;
    }

    public boolean monitorDns(String host) {
        return monitorDnsHosts.contains(host);
    }

    public void saveCrashLogAsync(Context context) {
        // The context argument is ignored; the work is handed to the handler.
        handler.saveCrashLog();
    }

    public void saveEventsAsync(Context context) {
        handler.saveEvents();
    }

    /**
     * 外部主动发送crash信息
     * @param context
     * @param errMsg
     */
    public void sendCrashMsg(Context context, String errMsg) {
        handler.sendCrashMsg(errMsg);
    }

    public Context getContext() {
        return context;
    }

    public void setHost(String host) {
        if (host == null || host.length() <= 0) {
            return;
        }
        if(!host.startsWith("http")) {
            host = "http://" + host;
        }
        this.host = host;
    }

    public String getHost() {
        // Falls back to a built-in collector address until a host has been set.
        return host == null ? "http://collector.example/" : host;
    }

    public String getAppid() {
        return appid;
    }

    public String getChannel() {
        return channel;
    }

    public String getVersion() {
        return version;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getResolution() {
        return resolution;
    }

    public String getOperator() {
        return operator;
    }

    public String getNetTypeName() {
        return netTypeName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImei() {
        return imei;
    }

    public String getUser() {
        return user;
    }

    public String getxData() {
        return xData;
    }


    public String getInchannel() {
        return inchannel;
    }

    public float getMemoryNormalLimit() {
        return memoryNormalLimit;
    }

    public float getMemoryLargeLimit() {
        return memoryLargeLimit;
    }

    public float getMemoryRealLimit() {
        return memoryRealLimit;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The caller's set is kept by reference, so later changes to it affect monitorDns; null keeps
     * the current set.
     */
    public void setMonitorDnsHosts(Set<String> monitorDnsHosts) {
        if(monitorDnsHosts != null) {
            this.monitorDnsHosts = monitorDnsHosts;
        }
    }

    public void filterDnsResult(InetAddress address, long ttl) {
        handler.filterDnsResult(address, ttl);
    }

    public void filterDnsResults(InetAddress[] addresses, long ttl) {
        handler.filterDnsResults(addresses, ttl);
    }

    public void enableVolley(boolean enabled) {
        volleyEnabled = enabled;
    }

    /**
     * 获取一些配置信息
     *
     * @return 配置信息列表
     */
    public List<ConfigParams> getConfigParams() {
        return configParams;
    }

    /**
     * 开始session
     *
     * @param context
     *
     */
    public void startSession(Context context) {
        // The steps run in a fixed order. MobileBench sends its bench file, the error count is
        // reset synchronously and startTime is stamped. Then the startup request is attempted and
        // the receiver registered once. The event table send, crash log save and error table send
        // are queued in that order, and running becomes true last.
        MobileBench.getInstance().sendBenchFile(context);
        handler.clearErrorCountSync();
        this.startTime = System.currentTimeMillis();
        sendStartupRequest();
        if (connectivityReceiver == null) {
            connectivityReceiver = new EventBroadcastReceiver();
            connectivityReceiver.register(this.context);
        }
        sendCdpMessage("com_netease_tech_event");
        saveCrashLogAsync(context);
        sendCdpMessage("com_netease_tech_error");
        running = Boolean.TRUE;
    }

    public String getApn() {
        return apn;
    }

    /**
     * Each getter appends a fixed path to getHost with no separator of its own.
     */
    public String getUrlPfm() {
        return getHost() + "pfm";
    }

    public String getUrlStartUp() {
        return getHost() + "cst";
    }

    public String getUrlPathCdp() {
        return getHost() + "cdp";
    }

    public String getUrlHttpsErr() {
        return getHost() + "https_fail";
    }

    public String getUrlCustomLog() {
        return getHost() + "custom_log";
    }

    /**
     * While registered, it retries the startup request on a connectivity change when the handler's
     * startup state is 2 and a mobile or Wi-Fi connection is up.
     */
    private class EventBroadcastReceiver extends BroadcastReceiver {
        public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
                if (handler.getStartup() == 2) {
                    // The check uses the stored application context, not the broadcast's context.
                    if (isNetworkAvailable(MobileAnalysis.this.context)) {
                        sendStartupRequest();
                    }
                }
            }
        }

        /**
         * Both register and unregister do nothing for a null context.
         */
        public void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(EventBroadcastReceiver.CONNECTIVITY_CHANGE_ACTION);
            if(null != context) {
                context.registerReceiver(this, filter);
            }
        }

        public void unregister(Context context) {
            if(null != context)
                context.unregisterReceiver(this);
        }
    }

    /**
     * toString ends with CRLF, and addEvent uses it for debug logging.
     */
    public static class Event {
        public String name;
        public String param;
        public String data;
        public long startTime;
        public long endTime;
        @Override
        public String toString() {
            return "CommonEvent:{"+this.name+" , "+param+" , "+data+" (" +startTime+","+endTime+") }\r\n";
        }
    }
}
