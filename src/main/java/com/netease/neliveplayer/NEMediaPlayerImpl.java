/*
 * Wraps a native playback engine as a player: callers set a surface and a source, call
 * prepareAsync, then drive start, pause, seek and release, while native events reach
 * postEventFromNative and are handled on EventHandler's looper. Before preparing, an rtmp or http
 * source can be sent to a scheduling service whose reply supplies up to two pull URLs and buffer
 * rules, which are range-checked before reaching the engine. Sources ending in .idx are downloaded
 * and parsed into a definition list, so playback can switch between those URLs by hand or after
 * long buffering. Periodic tasks on worker and statistics handlers sample engine counters into
 * windows of 60 one-second slots and post them, and connection-status reports go out on first
 * render or early failure. Buffering timeouts, decode errors and preparation failures lead to a
 * second URL, a replay or the error listener.
 */
package com.netease.neliveplayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.netease.neliveplayer.misc.PlayInfo;
import com.netease.neliveplayer.proxy.gslb.GslbManager;
import com.netease.neliveplayer.proxy.gslb.GslbManager$1;
import com.netease.neliveplayer.proxy.gslb.GslbRequest;
import com.netease.neliveplayer.proxy.gslb.GslbRequest$1;
import com.netease.neliveplayer.proxy.gslb.GslbRules;
import com.netease.neliveplayer.proxy.gslb.NEGslbOutParam;
import com.netease.neliveplayer.proxy.gslb.SdkParam;
import com.netease.neliveplayer.proxy.log.NELogUtils;
import com.netease.neliveplayer.proxy.log.db.LogDatabase;
import com.netease.neliveplayer.proxy.log.db.UploadLogRecord;
import com.netease.neliveplayer.proxy.manager.ProxyManager;
import com.netease.neliveplayer.proxy.network.NetworkUtils;
import com.netease.neliveplayer.proxy.statistics.StatisticsReporter;
import com.netease.neliveplayer.sdk.NECallback;
import com.netease.neliveplayer.sdk.NEDefinitionData;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.NEMediaInfo;
import com.netease.neliveplayer.util.CallbackUtils;
import com.netease.neliveplayer.util.LibraryLoader;
import com.netease.neliveplayer.util.crash.CrashHandler;
import com.netease.neliveplayer.util.crash.CrashHandler$1;
import com.netease.neliveplayer.util.hash.HashUtils;
import com.netease.neliveplayer.util.log.LogUtil;
import com.netease.neliveplayer.util.storage.StorageManager;
import com.netease.neliveplayer.util.storage.StorageType;
import com.netease.neliveplayer.util.storage.StorageUtils;
import com.netease.neliveplayer.util.thread.HandlerManager;
import com.netease.neliveplayer.util.thread.WorkerThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NEMediaPlayerImpl extends NEAbstractMediaPlayer implements NEMediaPlayerEngine.RawDataCallback {
    /**
     * Values of msg.what posted by the engine through postEventFromNative; EventHandler matches
     * them in its outer switch.
     */
    private static final int EMPTY_INFO = 0;
    private static final int MEDIA_NOP = 0;
    private static final int MEDIA_PREPARED = 1;
    private static final int MEDIA_PLAYBACK_COMPLETE = 2;
    private static final int MEDIA_BUFFERING_UPDATE = 3;
    private static final int MEDIA_SEEK_COMPLETE = 4;
    private static final int MEDIA_SET_VIDEO_SIZE = 5;
    private static final int MEDIA_BLOCK_TIME = 6;
    private static final int MEDIA_ERROR = 100;
    private static final int MEDIA_INFO = 200;
    /**
     * Sub-codes carried in msg.arg1 of a MEDIA_INFO message and matched in a nested switch, so
     * they can share values with outer codes without clashing; START_PLAY_RENDERED and
     * MEDIA_BUFFERING_UPDATE are both 3.
     */
    private static final int BUFFERING_START = 701;
    private static final int BUFFERING_END = 702;
    /**
     * Only sent outward through notifyInfo when automatic definition lowering fires; it shares 801
     * with MEDIA_VIDEO_DECODE_ERROR, which is matched as msg.what, so the two are never compared
     * with each other.
     */
    private static final int AUTO_SWITCH_DEFINITION = 801;
    private static final int START_PLAY_RENDERED = 3;
    private static final int START_PLAY_AUDIO_RENDERED = 10002;
    /**
     * Used only as the longest time parseIndexFile blocks its caller while the index download runs
     * on the worker thread.
     */
    private static final int PREPARE_TIMEOUT_MS = 3000;
    /**
     * Outer msg.what codes whose arg1 (and for FIRST_BLACK_RENDER_DURATION also arg2) hold a value
     * the handler stores or logs; the durations feed the connection-status report.
     */
    private static final int HARDWARE_DECODER_ON = 1001;
    private static final int VIDEO_SAR_NUM = 10001;
    private static final int CONNECT_DURATION = 405;
    private static final int PARSE_FIRST_SPS_PPS_DURATION = 406;
    private static final int RECEIVE_FIRST_PKT_DURATION = 407;
    private static final int FIRST_BLACK_RENDER_DURATION = 408;
    private static final int FIRST_VIDEO_RENDER_DURATION = 11001;
    private static final int FIRST_AUDIO_RENDER_DURATION = 11002;
    /**
     * A decode error makes EventHandler reset and re-prepare the same URL; a parse error stops
     * statistics and calls the parse-error listener.
     */
    private static final int MEDIA_VIDEO_DECODE_ERROR = 801;
    private static final int MEDIA_VIDEO_PARSE_ERROR = 800;

    static {
        // Resolves the scheduling host once per class load on its own thread; prepareAsync only
        // builds an address-based request URL when this has finished with a non-null address,
        // otherwise GslbManager.pullUrl keeps whatever value it already holds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                gslbHost = resolveHostAddress(GslbManager.gslbHost);
            }
        }).start();
    }

    /**
     * Cleared to null by release; the constructor also publishes it through AppContextHolder,
     * which the other methods read instead.
     */
    private Context appContext;

    /**
     * Created once in the constructor and kept across reset and re-prepare; its native handle
     * being 0 is what EventHandler and BufferTimeoutRunnable use to drop late events.
     */
    NEMediaPlayerEngine mediaEngine;

    private String dataSource;

    /**
     * Set only by the MEDIA_PREPARED handler and cleared by release and resetPlaybackState; until
     * it is true the position and duration getters return -1 and the error paths treat a failure
     * as a startup failure.
     */
    boolean prepared = false;

    /**
     * Null only when neither the constructing thread nor the main thread has a looper;
     * prepareAsync and the BUFFERING_START path post to it without a check.
     */
    private EventHandler eventHandler;

    /**
     * Keep-screen-on is applied only while both flags are true and a SurfaceHolder is set; see
     * updateScreenOn.
     */
    private boolean screenOnWhilePlaying;
    private boolean wakeLockHeld;
    private PowerManager.WakeLock wakeLock = null;
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    int videoWidth;
    int videoHeight;

    /**
     * True only after a BUFFERING_START callback was actually delivered to listeners;
     * switchContentUrl reads it to emit the matching BUFFERING_END before tearing down.
     */
    private boolean buffering;
    /**
     * Monitor for the handshake between parseIndexFile's caller and its worker task.
     */
    private final Object waitLock = new Object();
    /**
     * Filled from scheduling rules for live sources; passed to the engine only when it lies in
     * [1000, 20000) and exceeds launchDelay.
     */
    private int bufferTime;

    private int videoSarNum;
    private int videoSarDen;

    /**
     * Status copied into the connection report: 1 is sent on first render, 2 on an error or
     * timeout before preparation.
     */
    private int connStatusCode = 0;
    private Location lastLocation;

    /**
     * Wall time spent inside prepareAsync before the engine's own prepare; added to the
     * first-screen time reported by the engine.
     */
    private long prepareDuration;
    private int netConnectDuration;
    private int parseStreamDuration;
    private int receiveFirstPktDuration;
    private int firstPicRenderDuration;
    private int firstScreenDuration;

    /**
     * With statsWindowSec 1 and statsWindowTotal 60 each window has 60/1 = 60 slots, sampled once
     * per second; a 2-second window length would give 30 slots sampled every 2 seconds.
     */
    int statsWindowSec = 1; //窗口长度s
    private final int statsWindowTotal = 60;

    /**
     * Gates window sampling, partial flushes and cancellation; set in prepareAsync only under the
     * global statistics config, cleared by resetPlaybackState.
     */
    boolean statisticsRunning = false; //全局变量启动或关闭发送日志

    private boolean hardwareDecoderEnabled = false;

    /**
     * True only after applyDownTactics copied rules for a live source; the fields below are then
     * validated as a group in prepareAsync and passed to the engine only if every range and
     * ordering check holds.
     */
    private boolean downTacticsEnabled = false;
    private int launchDelay;
    private int bufferParam0;
    private int bufferParam1;
    private int bufferParam2;
    private int bufferParam3;
    private int bufferParam4;
    private int bufferParam5;
    private int bufferParam6;
    private int bufferParam7;
    private int bufferParam8;
    private int bufferParam9;
    private int bufferParam10;
    private int bufferParam11;
    private int bufferParam12;
    private int bufferParam13;
    private int bufferParam14;
    private int bufferParam15;
    private int bufferParam16;
    private int bufferParam17;
    private int bufferParam18;
    private int bufferParam19;
    private int bufferParam20;
    private int bufferParam21;
    private int bufferParam22;
    private int bufferParam23;
    private int bufferParam24;

    /**
     * Volatile because the periodic runnables read it on worker and statistics threads to decide
     * whether to reschedule themselves; prepareAsync clears it and release sets it.
     */
    private volatile boolean released = false;
    /**
     * Set by BUFFERING_END and cleared by BUFFERING_START; the 5-second auto-switch task and the
     * timeout task act only while it is still false.
     */
    private boolean bufferingEnded = false;
    /**
     * Lets only one error or buffer timeout be handled per attempt; later ones are logged and
     * dropped until switchUrl, release or resetPlaybackState clears it.
     */
    private boolean handlingError = false;
    /**
     * Delay before a buffering stall is treated as an error; 15000 ms by default, and
     * setPlaybackTimeout(sec) makes it sec*1000 + 5000, so 3 seconds gives 8000 ms.
     */
    private long bufferTimeoutMs = 15000;
    private boolean autoSwitchDefinition = false;

    /**
     * Set by setDataSource when the source matches the service's domains; enables connection
     * reports and block-time collection, while statisticsFromServer comes from the scheduling
     * rules.
     */
    private boolean statisticsEnabled = false;
    private boolean statisticsFromServer;
    /**
     * Set for live-domain sources and also by MEDIA_PREPARED when the duration is zero or
     * negative; it enables the backup-URL fallback and the jitter and buffer-size tasks.
     */
    boolean liveSource = false;
    private boolean rtmpSource;
    private boolean httpSource;

    private final int bufferDepth = 2;

    /**
     * Number of URLs in the scheduling reply, which can exceed the two kept in gslbUrls; a value
     * above 1 allows one switch to gslbUrls[1].
     */
    int gslbUrlCount = 1;
    /**
     * Ensures the backup URL is tried at most once per prepare; cleared by release and
     * resetPlaybackState.
     */
    boolean switchedUrl = false;

    /**
     * Toggled by onReleaseSuccess so that only every other release callback sends the broadcast;
     * prepareAsync clears it.
     */
    private boolean releaseNotified = false;

    /**
     * Timeout task for the current stall; BUFFERING_END removes it from eventHandler so it cannot
     * fire after the stall ends.
     */
    private BufferTimeoutRunnable bufferTimeoutTask;
    private final byte[] bufferLock = new byte[0];
    /**
     * Decides whether the 1-second delayed BUFFERING_START notification or the BUFFERING_END
     * handler wins; whichever calls getAndSet(true) first sees false.
     */
    private AtomicBoolean bufferTimeoutHandled = new AtomicBoolean(false);

    /**
     * Passed to every engine prepareAsync call, including the backup-URL and decode-error replays,
     * until replaced by setDecryptionKey.
     */
    byte[] decryptionKey = null;
    private int decryptionKeyLen;

    /**
     * Exists only when the global statistics config was on at construction; every use is reached
     * through statisticsRunning, which prepareAsync sets under the same config flag.
     */
    private Handler statisticsHandler; //发送日志线程
    /**
     * Position saved before a definition switch; getCurrentPosition returns it until the switch
     * finishes and the engine is told to start there.
     */
    private long seekPosition;
    private boolean switchingDefinition;
    private boolean switchingContent;

    /**
     * Latest engine counters, filled each second by statusRunnable; allocated with 8 entries when
     * MEDIA_PREPARED arrives.
     */
    int[] statsValues;
    long[] statsTimes;
    int[] statsFps;
    int[] statsVideoKbps;
    int[] statsAudioKbps;
    int[] statsBlockNum;
    int[] statsFlushNum;
    int[] statsFlushBufNum;
    String[] statsResolutions;
    ArrayList<String> statsBlockTimes;
    /**
     * Next free slot in the window arrays; statisticsRunnable advances it and flushStatistics or a
     * full window returns it to 0.
     */
    int statsIndex;

    private String sessionId;
    private StatisticsReporter statisticsReporter; //上报日志数据对象
    private NEGslbOutParam gslbOutParam;
    String pullUrl;
    /**
     * Hold the first two URLs of the scheduling reply with their CDN labels at matching indexes;
     * allocated only when a reply object exists.
     */
    private String[] gslbUrls;
    private String cdnType = "unknown";
    private String[] cdnTypes;
    private boolean[] resolvedFlags;
    private String requestId;

    private final int codeB = 1;
    private final int codeC = 2;
    private final int codeD = 3;
    private final int codeE = 4;
    private final int codeF = 842094169;
    private final int codeG = 909203026;
    private final int codeH = 842225234;
    private final int codeI = 10001;
    private final int codeJ = 10002;
    private final int codeK = 10003;
    private final int codeL = 20001;
    private final int codeM = 20002;
    private final int codeN = 20003;
    private final int codeO = 20004;
    private final int codeP = 0;
    private final int codeQ = 1;
    private final int codeR = 2;
    private final int codeS = 3;
    private final int codeT = 20005;
    private final int codeU = 20006;
    private final int codeV = 20007;
    private final int codeW = 20008;
    private final int codeX = 20009;
    private final int codeY = 20010;

    ProxyManager proxyManager;
    /**
     * Filled by parseIndexFile from the downloaded index; its first entry becomes the initial
     * source, and the auto-switch and switchDefinitionInternal search it by definition type.
     */
    private List<PlayInfo> playInfoList = new ArrayList<>();

    private NELogUtils logger;
    private int blockTime;

    /**
     * Set by the frame-filter registration methods and cleared by resetListeners; the raw-data
     * callbacks deliver nothing while they are null.
     */
    private NELivePlayer.OnVideoFrameFilterListener videoFrameFilter;
    private NELivePlayer.NEVideoRawData videoRawData;
    private NELivePlayer.OnAudioFrameFilterListener audioFrameFilter;
    private NELivePlayer.NEAudioRawData audioRawData;
    /**
     * Consulted by onNativeInvoke when the engine asks for the next segment URL.
     */
    private UrlProvider urlProvider;
    private NativeInvokeInterceptor nativeInvokeInterceptor;
    private CodecSelector codecSelector;
    private NECallback<Void> definitionCallback;

    /**
     * Builds one JSON connection report from the stored startup durations, device and network
     * fields held statically in StatisticsReporter and a location, then POSTs it; sendConnStatus
     * sets connStatusCode just before posting this to the worker.
     */
    Runnable connStatusRunnable = new Runnable() {
        @Override
        public void run() {
            int conn_status = connStatusCode;
            double lat = 0;
            double lng = 0;
            if (statisticsReporter == null)
                statisticsReporter = new StatisticsReporter();
            // The location is fetched at most once per player and location updates are stopped
            // right after, so later reports reuse the same fix.
            if (lastLocation == null) {
                lastLocation = NetworkUtils.Holder.INSTANCE.getLocation();
                NetworkUtils.Holder.INSTANCE.stopLocationUpdates();
            }
            // Without a location the report carries latitude and longitude 0.
            if (lastLocation != null) {
                lat = lastLocation.getLatitude();
                lng = lastLocation.getLongitude();
            }

            // Durations are copied into the reporter as strings because the JSON fields below are
            // read from it.
            StatisticsReporter reporter = statisticsReporter;
            int initDuration = firstScreenDuration;
            int gdnDuration = gslbDuration;
            int connDuration = netConnectDuration;
            int parseDuration = parseStreamDuration;
            int firstPktDuration = receiveFirstPktDuration;
            int firstFrameDuration = firstPicRenderDuration;
            reporter.firstScreenTime = Integer.toString(initDuration);
            reporter.gslbDuration = Integer.toString(gdnDuration);
            reporter.netConnectDuration = Integer.toString(connDuration);
            reporter.parseStreamDuration = Integer.toString(parseDuration);
            reporter.receiveFirstPktDuration = Integer.toString(firstPktDuration);
            reporter.firstPicRenderDuration = Integer.toString(firstFrameDuration);

            // 发送json数据格式
            long statsTime = System.currentTimeMillis();
            String timeStr = Long.toString(System.currentTimeMillis());
            HttpURLConnection httpConn = null;
            try {
                URL url = new URL("http://statistic.stream.example/sdkstats/report/type=4" + "?version=1");
                // Status 2 means the stream failed before showing a picture, so the first-screen
                // time is reported as -1 instead of a partial value.
                if ((conn_status == 2)) reporter.firstScreenTime = Integer.toString(-1);
                JSONObject obj = new JSONObject();
                obj.put("device_id", StatisticsReporter.deviceId);
                obj.put("session_id", StatisticsReporter.sessionId);
                obj.put("platform", "Android-" + Build.VERSION.RELEASE);
                obj.put("manufacturer", Build.MODEL);
                obj.put("network", StatisticsReporter.networkType);
                obj.put("isp", StatisticsReporter.isp);
                obj.put("sdk_version", StatisticsReporter.sdkVersion);
                obj.put("pull_url", StatisticsReporter.pullUrl);
                obj.put("cdn_type", StatisticsReporter.cdnType);
                obj.put("request_id", StatisticsReporter.requestId);
                obj.put("create_time", StatisticsReporter.createTime);

                // Resolution and all real-time counters are fixed at zero because this report
                // covers only connection setup; the periodic window reports carry the real values.
                String widthHeight = "0" + "x" + "0";
                obj.put("real_v_res", widthHeight);
                if (StatisticsReporter.hardwareDecoder) {
                    obj.put("hardware", "true");
                } else {
                    obj.put("hardware", "false");
                }

                obj.put("first_screen_time", reporter.firstScreenTime);
                obj.put("gslb_duration", reporter.gslbDuration);
                obj.put("net_connect_duration", reporter.netConnectDuration);

                obj.put("parse_stream_duration", reporter.parseStreamDuration);
                obj.put("receive_fiirst_pkt_duration", reporter.receiveFirstPktDuration);
                obj.put("first_pic_render_duration", reporter.firstPicRenderDuration);
                obj.put("connectStats", Integer.toString(conn_status));
                obj.put("print_time", Long.toString(statsTime));
                obj.put("userLatitude", lat);
                obj.put("userLongitude", lng);
                obj.put("wifi_info", StatisticsReporter.getWifiInfo());
                obj.put("real_v_fps", Long.toString(0));
                obj.put("real_p_v_fps", Integer.toString(0));
                obj.put("real_v_kbps", Integer.toString(0));
                obj.put("real_a_kbps", Integer.toString(0));
                obj.put("real_block_num", Integer.toString(0));
                obj.put("real_flush_buf_num", Integer.toString(0));

                obj.put("block_times", "");

                String jsonData = obj.toString();
                // Android's JSONObject escapes "/" as "\/" in toString, so the escapes are undone
                // to send URLs in the body as written.
                jsonData = jsonData.replace("\\/", "/");
                byte[] data = jsonData.getBytes(); //数据的二进制流
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setDoOutput(true);                  // 支持输出
                httpConn.setDoInput(true);                   // 支持输入
                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream os = httpConn.getOutputStream();
                os.write(data);       // 输出请求数据
                os.close();
                // The response code is only logged; a failed report is not retried.
                final int HTTP_OK = 200;
                int response = httpConn.getResponseCode();
                if (response == HTTP_OK) {
                    LogUtil.info("NEStatisticsLog", "test: in sendConnstatus finished");
                } else {
                    LogUtil.info("NEStatisticsLog", "test: in sendConnstatus, response: " + response);
                }
            } catch (IOException e) {
                LogUtil.error("NEStatisticsLog", "test: in sendConnstatus, recv code is error: " + e.getMessage());
            } catch (Exception e) {
                LogUtil.error("NEStatisticsLog", "test: in sendConnstatus, recv code is error2: " + e.getMessage());
            } finally {
                // Disconnect runs in finally so the connection is dropped on success, HTTP failure
                // and exceptions alike.
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            }
        }
    };

    /************************子线程处理jitter***************************/
    private Runnable jitterAdjustRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself every 1000 ms on the worker handler until released; started by
            // MEDIA_PREPARED for live sources and removed by cancelStatistics or by release
            // clearing the worker queue.
            if (!released) {
                mediaEngine.adjustJitterBuffer();
                WorkerThread.getInstance().handler.postDelayed(jitterAdjustRunnable, 1000);
            }
        }
    };

    /************************子线程处理缓冲区大小***************************/
    private Runnable bufferSizeAdjustRunnable = new Runnable() {
        @Override
        public void run() {
            // Same self-rescheduling pattern as the jitter task, for the engine's buffer-size
            // adjustment.
            if (!released) {
                mediaEngine.adjustBufferSize();
                WorkerThread.getInstance().handler.postDelayed(bufferSizeAdjustRunnable, 1000);
            }
        }
    };

    /***********************子线程发送日志************************/
    Runnable statisticsRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs every statsWindowSec seconds; when statisticsRunning is false it skips sampling
            // but keeps rescheduling, so sampling resumes if the flag is set again.
            if (!released) {
                if (statisticsRunning) {
                    // 统计数据
                    statsTimes[statsIndex] = System.currentTimeMillis();
                    // Slot mapping of statsValues as filled by the engine: 0 video kbps, 1 fps, 2
                    // block count, 3 audio kbps, 4 flush count, 5 flush-buffer count.
                    statsVideoKbps[statsIndex] = statsValues[0];
                    statsFps[statsIndex] = statsValues[1];
                    statsBlockNum[statsIndex] = statsValues[2];
                    statsAudioKbps[statsIndex] = statsValues[3];
                    statsFlushNum[statsIndex] = statsValues[4];
                    statsFlushBufNum[statsIndex] = statsValues[5];
                    statsResolutions[statsIndex] = videoWidth + "x" + videoHeight;
                    statsIndex++;

                    // A full window (60 slots at one per second) is sent with append set to true,
                    // then the index and block-time list are cleared for the next window.
                    if (statsIndex == statsWindowTotal / statsWindowSec) {
                        StatisticsReporter.sendStatistics(statsTimes, videoWidth + "x" + videoHeight, statsFps, statsBlockNum, statsVideoKbps, statsAudioKbps, statsFlushNum, statsFlushBufNum, statsBlockTimes, statsResolutions, statsIndex, true);
                        statsIndex = 0;
                        statsBlockTimes.clear();
                    }
                }
                // Rescheduling happens outside the statisticsRunning check, so only released or
                // cancelStatistics ends the loop.
                statisticsHandler.postDelayed(statisticsRunnable, statsWindowSec * 1000);
            }
        }
    };

    /**
     * Pulls the engine's counters into statsValues every second; MEDIA_PREPARED posts it right
     * away and the window sampler one second later, so the first sample reads fresh values.
     */
    Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            if (!released) {
                mediaEngine.getStatisticsData(statsValues);
                statisticsHandler.postDelayed(statusRunnable, 1000);
            }
        }
    };

    /**
     * Time spent in the scheduling step of prepareAsync, including its wait of up to 3000 ms;
     * reported in the connection status.
     */
    private int gslbDuration;

    /**
     * Address resolved by the static initializer; null until that thread finishes or if resolution
     * failed.
     */
    private static String gslbHost;

    /**
     * Returns the first resolved address as text, or null when the name cannot be resolved.
     */
    private static String resolveHostAddress(String host) {
        String address = null;
        try {
            address = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Sets up process-wide helpers (context holder, storage, crash handler), loads the native
     * libraries, then builds the engine and log level; the libraries have to be loaded before
     * NEMediaPlayerEngine is created because the engine is native-backed.
     */
    public NEMediaPlayerImpl(Context ctx) {
        appContext = ctx.getApplicationContext();

        LogUtil.info("NEMediaPlayer", "initPlayer ");
        sessionId = Long.toString(System.currentTimeMillis());

        // Each new player replaces the shared holder, so the most recently constructed player's
        // application context is the one other classes see.
        AppContextHolder.instance = new AppContextHolder();
        AppContextHolder.instance.context = appContext.getApplicationContext();
        final Context context = AppContextHolder.instance.context;

        // 初始化存储目录，未指定根目录时使用外部存储下的包名目录
        StorageManager storageManager = StorageManager.getInstance();
        // Storage state and directories are prepared before anything writes logs or index files.
        storageManager.context = context;
        storageManager.storageState = StorageManager.getStorageState(context);
        String rootPath = null;
        if (!TextUtils.isEmpty(rootPath)) {
            File file = new File(rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists() && !file.isFile()) {
                storageManager.rootPath = rootPath;
                if (!rootPath.endsWith("/")) {
                    storageManager.rootPath = rootPath + "/";
                }
            }
        }
        // Without a configured root, files go to "<external storage>/<package name>/".
        if (TextUtils.isEmpty(storageManager.rootPath)) {
            storageManager.rootPath = Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/";
        }
        storageManager.initDirectories();

        // 处理未捕获异常的处理类
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installs a crash handler built from the existing singleton; release restores
        // crashHandler.defaultHandler and drops the singleton.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler$1(crashHandler, appContext));

        //helper方式加载
        LibraryLoader.load("nelpengine");
        // All three libraries are loaded on every construction, before the engine object below.
        LibraryLoader.load("nelprender");
        LibraryLoader.load("neliveplayer");

        // Events are delivered on the constructing thread's looper, falling back to the main
        // looper, so listener callbacks run there.
        Looper looper;
        if ((looper = Looper.myLooper()) != null)
            eventHandler = new EventHandler(this, looper);
        else if ((looper = Looper.getMainLooper()) != null)
            eventHandler = new EventHandler(this, looper);
        else
            eventHandler = null;

        // Statistics handler is fetched only under the global config flag; see the field comment
        // for why the rest of the class can rely on it.
        if (AppContextHolder.getConfig().statisticsEnabled)
            statisticsHandler = HandlerManager.getInstance().getHandler("StatisticsHandler");

        mediaEngine = new NEMediaPlayerEngine(this);
        // Log level 2 in debuggable builds and 4 otherwise; the same level goes to both the Java
        // logger and the engine.
        int logLevel = 2;
        boolean debuggable = (0 != (AppContextHolder.getContext().getApplicationInfo().flags &
                ApplicationInfo.FLAG_DEBUGGABLE));
        if (!debuggable) {
            logLevel = 4;
        }

        logger = new NELogUtils(logLevel);
        // 设置mpengine的log等级
        mediaEngine.setLogLevel(logLevel);

        // 获取NetworkUtils类的lastlocation值
        Handler handler;
        // Prefetches the last known location off the calling thread so connStatusRunnable can
        // often skip its own lookup.
        if (AppContextHolder.getConfig().statisticsEnabled) {
            handler = HandlerManager.getInstance().getHandler("Default");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lastLocation = NetworkUtils.Holder.INSTANCE.getLastLocation();
                }
            });
        }
    }

    /**
     * Passes the holder's surface, or null, to the engine and re-evaluates keep-screen-on, which
     * needs the holder.
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        LogUtil.info("NEMediaPlayer", "setDisplay: " + (sh == null ? "null" : Integer.toHexString(sh.hashCode())));
        surfaceHolder = sh;
        surface = (sh != null) ? sh.getSurface() : null;
        if (mediaEngine != null) {
            mediaEngine.setSurface(surface);
        }
        LogUtil.info("NEMediaPlayer", "mSurface: " + (surface == null ? "null" : Integer.toHexString(surface.hashCode())) + " mMPEngine:" + (mediaEngine == null ? "null" : Integer.toHexString(mediaEngine.hashCode())));
        updateScreenOn();
    }

    /**
     * A bare Surface has no holder to keep the screen on, so setScreenOnWhilePlaying has no effect
     * in this mode; any earlier holder is left in place.
     */
    @Override
    public void setSurface(Surface surface) {
        LogUtil.info("NEMediaPlayer", "setSurface: " + (surface == null ? "null" : Integer.toHexString(surface.hashCode())));
        if (screenOnWhilePlaying && surface != null) {
            LogUtil.warn("NEMediaPlayer", "setScreenOnWhilePlaying(true) is ineffective for Surface");
        }
        this.surface = surface;
        mediaEngine.setSurface(surface);
        updateScreenOn();
    }

    /**
     * Returns false only for a null path or a push address; otherwise records the source,
     * classifies it by scheme and domain for later use by prepareAsync, and stores it in the log
     * info.
     */
    @Override
    public boolean setDataSource(String path) {
        boolean ret = true;
        LogUtil.info("NEMediaPlayer", "setDataSource path: " + path);
        if (path == null) {
            LogUtil.error("NEMediaPlayer", "path is null");
            ret = false;
            return ret;
        }

        // 直播 rtmp 地址若为推流地址则拒绝
        if (path.contains(".stream.example")) {
            if (path.startsWith("rtmp")) {
                String str = path.substring(7, 8);
                if (str != null && str.equals("p")) {
                    LogUtil.error("NEMediaPlayer", "path is push url,please use pull url");
                    ret = false;
                    return ret;
                }
            }
        }

        // Both fields are set first so they hold the .idx path itself if the index turns out
        // empty.
        dataSource = path;
        pullUrl = path;

        // Blocks for up to PREPARE_TIMEOUT_MS while the index downloads, and on success replaces
        // dataSource and pullUrl with the first definition's URL before the scheme checks below.
        if (path.endsWith(".idx")) {
            parseIndexFile(path);
        } else {
            dataSource = path;
            pullUrl = path;
        }

        // Only these schemes enable the scheduling request and the protocol-specific timeout in
        // setPlaybackTimeout.
        if (dataSource.startsWith("rtmp")) {
            rtmpSource = true;
            httpSource = false;
        } else if (dataSource.startsWith("http") || dataSource.startsWith("https")) {
            rtmpSource = false;
            httpSource = true;
        }

        // Domain matches decide whether this source is reported and whether it counts as live.
        if (dataSource.contains(".stream.example") || dataSource.contains(".media.example")) {
            statisticsEnabled = true;
        }

        if (dataSource.contains(".stream.example")) {
            liveSource = true;
        }

        // release uploads the log only when this "url" entry is non-empty.
        if (logger != null) {
            NELogUtils logUtils = logger;
            String url = dataSource;
            try {
                logUtils.sdkInfo.put("url", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 下载并解析 .idx 清晰度索引文件
     *
     * @param path
     */
    private void parseIndexFile(final String path) {
        // The download runs on the worker thread while the calling thread waits on waitLock for at
        // most PREPARE_TIMEOUT_MS; the worker notifies in finally, so a failed download ends the
        // wait early instead of after the full 3000 ms.
        try {
            WorkerThread.getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    String strUrl = null;
                    HttpURLConnection conn = null;
                    try {
                        strUrl = path;
                        URL url = new URL(strUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("Charset", "UTF-8");
                        conn.setRequestMethod("GET");
                        conn.setConnectTimeout(5 * 1000);
                        int code = conn.getResponseCode();
                        if (code == 200) {
                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null) {
                                StorageManager.getInstance().checkStorage();
                                // The file name is a hash of the URL, so fetching the same index
                                // again overwrites the same cached file.
                                File file = new File(StorageUtils.getDirectoryPath(StorageType.TYPE_FILE) + HashUtils.hash(strUrl) + ".idx");
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    int len = -1;
                                    byte[] buf = new byte[1024];
                                    while ((len = inputStream.read(buf)) != -1) {
                                        out.write(buf, 0, len);
                                    }
                                    out.flush();
                                } finally {
                                    // Both streams are closed even if a read or write throws.
                                    out.close();
                                    inputStream.close();
                                }
                                conn.disconnect();
                                // 清空列表
                                ArrayList<PlayInfo> playInfos = mediaEngine.parsePlayInfoList(file.getAbsolutePath());
                                // The list is replaced under its own monitor so the caller's read
                                // below never sees a half-filled list.
                                synchronized (playInfoList) {
                                    playInfoList.clear();
                                    playInfoList.addAll(playInfos);
                                }
                            }
                        } else {
                            LogUtil.error("NEMediaPlayer", "HttpURLConnection responseCode->" + code);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                        // Runs on success, HTTP error and IOException alike.
                        synchronized (waitLock) {
                            waitLock.notify();
                        }
                    }
                }
            });
            // A wait that times out is not an error; the code continues with whatever the list
            // holds at that moment.
            synchronized (waitLock) {
                waitLock.wait(PREPARE_TIMEOUT_MS);
            }

            synchronized (playInfoList) {
            // Each parsed entry becomes one NEDefinitionData in the same order; the first is
            // marked in use and its URL becomes the source.
            if (playInfoList != null && playInfoList.size() > 0) {
                List<NEDefinitionData> definitionList = new ArrayList<>();
                for (PlayInfo playInfo : playInfoList) {
                    NEDefinitionData data = new NEDefinitionData();
                    data.definitionType = NEDefinitionData.DefinitionType.typeOfValue(playInfo.getDefinitionType());
                    definitionList.add(data);
                    LogUtil.info("NEMediaPlayer", "PlayInfo-> " + playInfo);
                }
                definitionList.get(0).isUse = true;
                LogUtil.info("NEMediaPlayer", "NEPlayInfo->  definitionType=" + definitionList.get(0).definitionType + " isUse=" + definitionList.get(0).isUse);

                // From here on prepareAsync and the statistics use the definition URL rather than
                // the .idx path.
                dataSource = playInfoList.get(0).getUrl();
                pullUrl = dataSource;
                if (definitionListener != null) {
                    definitionListener.onParseDefinition(definitionList);
                }
            } else {
                LogUtil.error("NEMediaPlayer", "error,the path list in document is empty. ");
            }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDataSource() {
        LogUtil.info("NEMediaPlayer", "getDataSource ");
        return dataSource;
    }

    /**
     * Runs the whole startup pipeline on the calling thread: optional scheduling request (blocking
     * up to 3 s), engine options, rule validation, statistics setup, data source, a 3-second
     * backup-URL timer, and finally the engine's own asynchronous prepare.
     */
    @Override
    public void prepareAsync() {
        LogUtil.info("NEMediaPlayer", "prepareAsync");
        final long startTime = System.currentTimeMillis();

        // Clearing released lets the periodic runnables run again after a previous release or
        // content switch.
        released = false;
        releaseNotified = false;

        // down tactics
        if (dataSource != null && (rtmpSource || httpSource) && AppContextHolder.getConfig().gslbEnabled) {
            // The request body carries the original source URL, the SDK version and parameters
            // built from that URL.
            String inputParam = dataSource;
            gslbOutParam = new NEGslbOutParam();

            GslbManager nePlayerGslbManager = new GslbManager();

            NEGslbOutParam outParam = gslbOutParam;
            String host = gslbHost;
            nePlayerGslbManager.outParam = outParam;

            JSONObject jsonObj = new JSONObject();
            JSONObject jsonParam = SdkParam.buildParams(inputParam);
            try {
                jsonObj.put("pullUrl", inputParam);
                jsonObj.put("version", "v1.4.0" + "-android");
                jsonObj.put("sdkParas", jsonParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (host != null) {
                // Uses the pre-resolved address when available so the request does not depend on a
                // DNS lookup now.
                GslbManager.pullUrl = String.format(Locale.US, "http://%s/getpullurl", host);
            }

            GslbRequest gslbRequest = new GslbRequest(
                    "POST",
                    GslbManager.pullUrl,
                    jsonObj.toString(),
                    new GslbManager$1(nePlayerGslbManager));
            // The request runs on its own thread; the wait below ends when GslbManager notifies
            // its lock or after 3000 ms.
            Thread gslbThread = new Thread(new GslbRequest$1(gslbRequest));
            gslbThread.start();
            try {
                synchronized (nePlayerGslbManager.lock) {
                    LogUtil.verbose("NEGslbManager", "gslb request wait");
                    nePlayerGslbManager.lock.wait(3000);
                    // finished is set whether the wait ended by notification or by timeout.
                    nePlayerGslbManager.finished = true;
                    LogUtil.verbose("NEGslbManager", "gslb request wait timeout: 3000");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The request id is reported as "unknown" later when no reply set it.
            if (gslbOutParam != null) {
                requestId = gslbOutParam.requestId;
            }

            // set play url
            NEGslbOutParam retParam = gslbOutParam;
            if (retParam != null) {
                // At most two URLs are kept even though gslbUrlCount records the reply's full
                // count; a reply with 3 URLs gives gslbUrlCount 3 with only indexes 0 and 1
                // filled.
                gslbUrls = new String[2];
                cdnTypes = new String[2];
                resolvedFlags = new boolean[2];
                NEGslbOutParam.CND_TYPE cndType0 = NEGslbOutParam.CND_TYPE.NULL;
                JSONArray pullUrls = retParam.pullUrls;
                if (pullUrls != null) {
                    gslbUrlCount = pullUrls.length();
                    JSONObject playObj = null;
                    for (int i = 0; i < gslbUrlCount && i < gslbUrls.length; i++) {
                        try {
                            playObj = pullUrls.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (playObj != null) {
                            String tmpUrl = playObj.optString("url");
                            String tmpCndType = playObj.optString("cdnType");
                            playObj.optBoolean("resolved");
                            // CDN label mapping: "CNC" becomes WANGSU and is reported as "ws",
                            // "dnion" becomes DILIAN as "dnlive", and "Unknown" with a URL becomes
                            // SERVER_AUTO, reported as "unknown" like any other value.
                            if (TextUtils.isEmpty(tmpUrl)) {
                                if ("CNC".equals(tmpCndType)) {
                                    cndType0 = NEGslbOutParam.CND_TYPE.WANGSU;
                                } else if ("dnion".equals(tmpCndType)) {
                                    cndType0 = NEGslbOutParam.CND_TYPE.DILIAN;
                                }
                            } else {
                                if ("CNC".equals(tmpCndType)) {
                                    cndType0 = NEGslbOutParam.CND_TYPE.WANGSU;
                                } else if ("dnion".equals(tmpCndType)) {
                                    cndType0 = NEGslbOutParam.CND_TYPE.DILIAN;
                                } else if ("Unknown".equals(tmpCndType)) {
                                    cndType0 = NEGslbOutParam.CND_TYPE.SERVER_AUTO;
                                }
                            }
                            if (tmpUrl != null) {
                                gslbUrls[i] = tmpUrl;
                            }

                            if (NEGslbOutParam.CND_TYPE.WANGSU.equals(cndType0)) {
                                cdnTypes[i] = "ws";
                            } else if (NEGslbOutParam.CND_TYPE.DILIAN.equals(cndType0)) {
                                cdnTypes[i] = "dnlive";
                            } else
                                cdnTypes[i] = "unknown";
                            // The reply's overall CDN type ends up as that of the last entry
                            // processed; the live-source switch below depends on it being
                            // non-NULL.
                            gslbOutParam.cndType = cndType0;
                        }
                    }
                }
                // The first scheduled URL replaces the caller's URL as the one the engine will
                // open.
                if (gslbUrls[0] != null) {
                    pullUrl = gslbUrls[0];
                }
                if (cdnTypes[0] != null) {
                    cdnType = cdnTypes[0];
                }
            }
        }

        // Measured after the scheduling step and before options, so it covers only scheduling and
        // its wait.
        gslbDuration = (int) (System.currentTimeMillis() - startTime);

        // Options applied on every prepare, before the engine receives its data source.
        setOption(1, "reconnect", 1);
        setOption(4, "framedrop", 0);
        setOption(2, "skip_loop_filter", 0);
        setOption(4, "mediacodec-handle-resolution-change", 1);
        setOption(4, "enable-accurate-seek", 1);

        if ((dataSource != null) && ((rtmpSource || httpSource))) {
            // 这里去解析gslb返回结果
            boolean ifScheduleDown = AppContextHolder.getConfig().gslbEnabled;
            // A missing reply or missing rules disables the down tactics; for live sources a NULL
            // CDN type does the same, while other sources apply the rules as given.
            if (ifScheduleDown) {
                NEGslbOutParam outParam = gslbOutParam;
                if (outParam == null) {
                    LogUtil.info("NEMediaPlayer", "dealGslbResponse  outParam == null");
                    onGslbFailed();
                } else {
                    GslbRules retParam = outParam.rules;
                    if (retParam == null) {
                        LogUtil.info("NEMediaPlayer", "dealGslbResponse  retParam == null");
                        onGslbFailed();
                    } else {
                        if (liveSource) {
                            switch (outParam.cndType) {
                                case NULL:
                                    onGslbFailed();
                                    break;
                                case SERVER_AUTO:
                                case WANGSU:
                                case DILIAN:
                                    applyDownTactics(retParam);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            applyDownTactics(retParam);
                        }
                    }
                }
            }
        }

        //set statistics info
        if (AppContextHolder.getConfig().statisticsEnabled) {
            // Equivalent to statisticsEnabled || statisticsFromServer: the domain match or the
            // server rules can each turn reporting on.
            if ((statisticsEnabled) || (!statisticsEnabled && statisticsFromServer)) {
                LogUtil.verbose("NEMediaPlayer", "set statistics log,isSendStatisticsLog->true");
                statisticsRunning = true;

                if (statisticsRunning) {
                    if (statisticsReporter == null) {
                        statisticsReporter = new StatisticsReporter();
                    }
                    if (statisticsReporter != null) {
                        // Window arrays are reallocated on each prepare with 60/1 = 60 slots,
                        // discarding data from an earlier attempt.
                        statsTimes = new long[statsWindowTotal / statsWindowSec];
                        statsFps = new int[statsWindowTotal / statsWindowSec];
                        statsVideoKbps = new int[statsWindowTotal / statsWindowSec];
                        statsBlockNum = new int[statsWindowTotal / statsWindowSec];
                        statsAudioKbps = new int[statsWindowTotal / statsWindowSec];
                        statsFlushNum = new int[statsWindowTotal / statsWindowSec];
                        statsFlushBufNum = new int[statsWindowTotal / statsWindowSec];
                        statsBlockTimes = new ArrayList<>();
                        statsResolutions = new String[statsWindowTotal / statsWindowSec];
                        statsIndex = 0;

                        // 设置lnp的sdk版本
                        if (statisticsReporter != null) {
                            // Identity fields are stored statically on StatisticsReporter and read
                            // back by connStatusRunnable and the window reports.
                            String sessionIdStr = sessionId;
                            String pullUrlStr = pullUrl;
                            String cdnTypeStr = cdnType;
                            String requestIdStr = requestId;
                            String ispStr = NetworkUtils.Holder.INSTANCE.getIsp();
                            String deviceIdStr = NetworkUtils.Holder.INSTANCE.getDeviceId();
                            String networkTypeStr = NetworkUtils.Holder.INSTANCE.getNetworkType();
                            // The reported session id is eight NetworkUtils.random(9999) results
                            // joined as decimal text, while the constructor's timestamp is
                            // reported as create_time.
                            int c0 = NetworkUtils.random(9999);
                            int c1 = NetworkUtils.random(9999);
                            int c2 = NetworkUtils.random(9999);
                            int c3 = NetworkUtils.random(9999);
                            int c4 = NetworkUtils.random(9999);
                            int c5 = NetworkUtils.random(9999);
                            int c6 = NetworkUtils.random(9999);
                            int c7 = NetworkUtils.random(9999);
                            String sessionIdStr0 = Integer.toString(c0) + Integer.toString(c1) + Integer.toString(c2) + Integer.toString(c3) + Integer.toString(c4) + Integer.toString(c5) + Integer.toString(c6) + Integer.toString(c7);
                            boolean mediaCodecOn = hardwareDecoderEnabled;
                            StatisticsReporter.createTime = sessionIdStr;
                            StatisticsReporter.sdkVersion = "v1.4.0" + "-and";
                            StatisticsReporter.pullUrl = pullUrlStr;
                            StatisticsReporter.cdnType = cdnTypeStr;
                            // A missing request id is reported as "unknown".
                            if (requestIdStr == null) {
                                StatisticsReporter.requestId = "unknown";
                            } else {
                                StatisticsReporter.requestId = requestIdStr;
                            }

                            StatisticsReporter.isp = ispStr;
                            StatisticsReporter.deviceId = deviceIdStr;
                            StatisticsReporter.sessionId = sessionIdStr0;
                            StatisticsReporter.networkType = networkTypeStr;

                            StatisticsReporter.hardwareDecoder = mediaCodecOn;
                        }
                    }
                }
            }
        }

        LogUtil.info("NEMediaPlayer", "mUseDownTactics = " + downTacticsEnabled);
        if (downTacticsEnabled) {
            // launchDelay and bufferTime are applied only when launchDelay is smaller, and then
            // each only within its own range; 500 and 3000 are both applied, while 3000 and 2000
            // apply neither.
            if ((launchDelay < bufferTime)) {
                if (launchDelay >= 100 && launchDelay <= 10000) {
                    mediaEngine.setLaunchDelay(launchDelay);
                }
                if (bufferTime >= 1000 && bufferTime < 20000) {
                    mediaEngine.setBufferTime(bufferTime);
                }

            }
            // All range checks on parameters 0 to 11 plus the ordering bufferParam1 < bufferParam2
            // and bufferParam1 <= bufferParam0 <= bufferParam2 must pass, else none of the 25
            // values reach the engine; 0=3000, 1=2000, 2=5000 meets the ordering, while 0=6000
            // with 2=5000 does not.
            if (bufferParam0 >= 1000 && bufferParam0 <= 10000 && bufferParam1 >= 1000 && bufferParam1 <= 4000 && bufferParam2 >= 4000 && bufferParam2 <= 10000 && bufferParam3 >= 3000 && bufferParam3 <= 10000 && bufferParam4 >= 5000 && bufferParam4 <= 15000 &&
                    (bufferParam5 >= 5 && bufferParam5 <= 50) && (bufferParam6 >= 5 && bufferParam6 <= 30) && (bufferParam7 >= 5 && bufferParam7 <= 30) && (bufferParam8 == 0 || (bufferParam8 >= 1000 && bufferParam8 <= 10000)) && (bufferParam9 >= 10000 && bufferParam9 <= 60000) &&
                    (bufferParam10 >= 8000 && bufferParam10 <= 30000) && (bufferParam11 >= 5000 && bufferParam11 <= 20000) && (bufferParam1 < bufferParam2) && (bufferParam0 >= bufferParam1) && (bufferParam0 <= bufferParam2)
                    ) {
                // Parameters 12 to 24 are passed unchecked whenever the checked ones pass.
                mediaEngine.setBufferParam(bufferParam0, bufferParam1, bufferParam2, bufferParam3, bufferParam4, bufferParam5, bufferParam6, bufferParam7, bufferParam8, bufferParam9, bufferParam10, bufferParam11, bufferParam12, bufferParam13, bufferParam14, bufferParam15, bufferParam16, bufferParam17, bufferParam18, bufferParam19, bufferParam20, bufferParam21, bufferParam22, bufferParam23, bufferParam24);

            }
        }

        // No header is sent; the engine opens pullUrl, which is the scheduled first URL if one was
        // returned.
        try {
            final String headerKey = null;
            final String headerValue = null;
            // An IOException here is only printed; prepareAsync still continues to the engine's
            // prepare.
            mediaEngine.setDataSource(pullUrl, headerKey, headerValue);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Excludes the engine's own preparation, which the engine reports separately and
        // FIRST_BLACK_RENDER_DURATION adds to this value.
        prepareDuration = System.currentTimeMillis() - startTime;
        LogUtil.verbose("NEMediaPlayer", "prepareDuration: " + prepareDuration);

        // 3 秒内未准备好且存在备用地址时切换到第二个拉流地址
        if (!prepared && !switchedUrl && liveSource) {
            // For live sources with a backup URL, if the engine has not reported MEDIA_PREPARED
            // within 3000 ms, switchUrl is tried once.
            if (gslbUrlCount > 1)
                eventHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!prepared && !switchedUrl) {
                            switchUrl();
                        }

                    }
                }, 3000);
        }
        // The engine prepare comes last so that all options, rules and the data source above are
        // already in place.
        mediaEngine.prepareAsync(decryptionKey);
    }

    /**
     * Restarts the engine on gslbUrls[1] with the same surface and key; callers reach it only when
     * gslbUrlCount > 1, which is set only where the URL arrays are allocated.
     */
    void switchUrl() {
        reset();

        LogUtil.info("NEMediaPlayer", "switchUrl");

        // Statistics fields are pointed at the backup URL so later reports describe what actually
        // plays.
        StatisticsReporter.cdnType = cdnTypes[1];
        StatisticsReporter.pullUrl = gslbUrls[1];
        final String headerKey = null;
        final String headerValue = null;
        try {
            mediaEngine.setDataSource(gslbUrls[1], headerKey, headerValue);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The surface is handed over again after reset so video keeps its target.
        mediaEngine.setSurface(surface);

        mediaEngine.prepareAsync(decryptionKey);
        // switchedUrl blocks further switches, and clearing handlingError lets an error on the new
        // URL go through the normal error path.
        switchedUrl = true;
        handlingError = false;
    }


    @Override
    public void start() {
        LogUtil.info("NEMediaPlayer", "start ");
        // The wake-lock flag is set before the engine starts so keep-screen-on takes effect with
        // playback; pause, stop, completion and errors clear it.
        setWakeLockHeld(true);
        mediaEngine.start();
    }

    @Override
    public void stop() {
        LogUtil.info("NEMediaPlayer", "stop ");
        setWakeLockHeld(false);
        mediaEngine.stop();
    }

    @Override
    public void pause() {
        LogUtil.info("NEMediaPlayer", "pause ");
        setWakeLockHeld(false);
        mediaEngine.pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        LogUtil.info("NEMediaPlayer", "setScreenOnWhilePlaying, screenOn: " + screenOn);
        if (screenOnWhilePlaying != screenOn) {
            if (screenOn && surfaceHolder == null) {
                LogUtil.warn("NEMediaPlayer", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            screenOnWhilePlaying = screenOn;
            updateScreenOn();
        }
    }

    /**
     * Acquires or releases the lock only when its state would change, then records the flag even
     * without a lock, since keep-screen-on depends on the flag alone.
     */
    @SuppressLint("Wakelock")
    private void setWakeLockHeld(boolean isHeld) {
        if (wakeLock != null) {
            if (isHeld) {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
        wakeLockHeld = isHeld;
        updateScreenOn();
    }

    /**
     * The screen stays on only while a holder exists, on-while-playing was requested and the
     * player is in its started state.
     */
    private void updateScreenOn() {
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(screenOnWhilePlaying && wakeLockHeld);
        }
    }

    /**
     * Returns 0 until MEDIA_SET_VIDEO_SIZE has been handled; the not-prepared case is only logged.
     */
    @Override
    public int getVideoWidth() {
        LogUtil.info("NEMediaPlayer", "getVideoWidth");
        if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
        }
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        LogUtil.info("NEMediaPlayer", "getVideoHeight");
        if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
        }
        return videoHeight;
    }


    /**
     * The seek is forwarded even before preparation; the check only logs.
     */
    @Override
    public void seekTo(final long msec) {
        LogUtil.info("NEMediaPlayer", "seek to : " + msec);
        if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
        }

        mediaEngine.seekTo(msec);
    }

    /**
     * Returns the saved seekPosition during a definition switch, -1 before preparation, and the
     * engine's position otherwise.
     */
    @Override
    public long getCurrentPosition() {
        LogUtil.info("NEMediaPlayer", "getCurrentPosition");

        long currentPosition = 0;
        if (switchingDefinition) {
            currentPosition = seekPosition;
        } else if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
            currentPosition = -1;
        } else {
            long seekPos = 0;
            if (prepared) {
                seekPos = mediaEngine.getCurrentPosition();
            }
            currentPosition = seekPos;
        }

        return currentPosition;
    }

    /**
     * Returns -1 before preparation; MEDIA_PREPARED treats a result of 0 or less as a live stream.
     */
    @Override
    public long getDuration() {
        LogUtil.verbose("NEMediaPlayer", "getDuration");

        long mediaDuration = 0;
        if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
            mediaDuration = -1;
        } else {
            long mediaDur = 0;
            if (prepared) {
                mediaDur = mediaEngine.getDuration();
                mediaDuration = mediaDur;
                LogUtil.info("NEMediaPlayer", "media duration : " + mediaDuration);
            }
        }

        return mediaDuration;
    }

    /**
     * Returns -1 before preparation, otherwise the engine's playable duration.
     */
    @Override
    public long getPlayableDuration() {
        LogUtil.info("NEMediaPlayer", "getPlayableDuration");
        long mediaBufferingProgress = 0;
        if (!prepared) {
            LogUtil.info("NEMediaPlayer", "the player not prepared, please wait!");
            mediaBufferingProgress = -1;
        } else {
            long mediaBuffingProgress = 0;
            if (prepared) {
                mediaBuffingProgress = mediaEngine.getPlayableDuration();
            }
            mediaBufferingProgress = mediaBuffingProgress;
        }

        return mediaBufferingProgress;
    }

    /**
     * Marks the player released, stops screen and location work, flushes statistics, clears queued
     * tasks, then releases the engine and logger 10 ms later on the Default handler and restores
     * the previous crash handler before resetting fields.
     */
    @Override
    public void release() {
        LogUtil.info("NEMediaPlayer", "release player!");
        // Set first so every self-rescheduling runnable stops on its next run.
        released = true;
        switchingContent = false;
        setWakeLockHeld(false);
        updateScreenOn();
        NetworkUtils.Holder.INSTANCE.stopLocationUpdates();
        resetListeners();

        // Flushing has to happen while statisticsRunning is still true; the flush task is posted
        // to the Default handler, which is not cleared below.
        if (statisticsRunning) {
            flushStatistics();
        }
        // Removes every pending task and message on these two handlers, including the buffering
        // and backup-URL timers.
        WorkerThread.getInstance().handler.removeCallbacksAndMessages(null);
        eventHandler.removeCallbacksAndMessages(null);
        // Posted after the flush task with the same 10 ms delay on the handler named Default, so
        // the last statistics go out before the engine and logger are torn down.
        HandlerManager.getInstance().getHandler("Default").postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mediaEngine != null) {
                    mediaEngine.release();
                    LogUtil.info("NEMediaPlayer", "release player,mMPEngine release!");
                }

                if (logger != null) {
                    NELogUtils logUtils = logger;
                    LogUtil.info("NELogUtils", " uninit: mCurrentLogFileName " + logUtils.currentLogFileName + "#" + logUtils.uploadEnabled);
                    // The log is uploaded only when the rules enabled it and a source URL was
                    // recorded.
                    if (logUtils.uploadEnabled && !"".equals(logUtils.sdkInfo.optString("url"))) {
                        logUtils.upload(logUtils.sdkInfo, logUtils.currentLogFileName, logUtils.uploadRecord);
                    }
                    // The database is closed and both references dropped so a later player opens a
                    // new one.
                    if (logUtils.logDatabase != null) {
                        LogDatabase logDatabase = logUtils.logDatabase;
                        if (logDatabase.database != null) {
                            logDatabase.database.close();
                            logDatabase.database = null;
                        }
                        logUtils.logDatabase = null;
                    }
                    logger = null;
                }
            }
        }, 10);


        // 恢复UncaughtExceptionHandler
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Restores the handler saved when this player's crash handler was installed and drops the
        // singleton so the next player installs a fresh one.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler.defaultHandler);
        crashHandler.defaultHandler = null;
        CrashHandler.instance = null;

        // The same per-attempt flags that resetPlaybackState clears, so a released player starts
        // from a known state if prepared again.
        wakeLock = null;
        surfaceHolder = null;
        gslbOutParam = null;
        appContext = null;
        prepared = false;
        handlingError = false;
        connStatusCode = 0;
        statisticsEnabled = false;
        liveSource = false;
        switchedUrl = false;
        gslbUrlCount = 1;
    }

    /**
     * Resets only the engine, wake lock and video size; flags such as prepared and switchedUrl are
     * left to the callers, which clear them when needed.
     */
    @Override
    public void reset() {
        LogUtil.info("NEMediaPlayer", "reset");
        setWakeLockHeld(false);
        if (mediaEngine != null) {
            mediaEngine.reset();
        }
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void setVolume(float leftVolume) {
        LogUtil.info("NEMediaPlayer", "set volume : " + leftVolume);
        mediaEngine.setVolume(leftVolume);
    }

    /**
     * Each codec string is split on commas: "x,y" gives decoder mode "x" and stream type "y", a
     * single token "x" gives mode "x" with an empty type, and an empty string leaves both fields
     * unset.
     */
    @Override
    public NEMediaInfo getMediaInfo() {
        LogUtil.info("NEMediaPlayer", "getMediaInfo");
        NEMediaInfo mediaInfo = new NEMediaInfo();
        mediaInfo.mMediaPlayerName = "NELivePlayer";

        String version = mediaEngine.getVideoCodecInfo();//get video decoder type:h264 encoder type： hw soft
        if (!TextUtils.isEmpty(version)) {
            String[] info = version.split(",");
            if (info.length >= 2) {
                mediaInfo.mVideoDecoderMode = info[0];
                mediaInfo.mVideoStreamType = info[1];
            } else if (info.length > 0) {
                mediaInfo.mVideoDecoderMode = info[0];
                mediaInfo.mVideoStreamType = "";
            }
        }

        version = mediaEngine.getAudioCodecInfo();//get audio decoder type:aac/mp3 encoder type： hw soft
        if (!TextUtils.isEmpty(version)) {
            String[] info = version.split(",");
            if (info.length >= 2) {
                mediaInfo.mAudioDecoderMode = info[0];
                mediaInfo.mAudioStreamType = info[1];
            } else if (info.length > 0) {
                mediaInfo.mAudioDecoderMode = info[0];
                mediaInfo.mAudioStreamType = "";
            }
        }

        return mediaInfo;
    }

    /**
     * Options are ignored when there is no engine.
     */
    public void setOption(final int category, final String name, final long value) {
        if (mediaEngine != null) {
            mediaEngine.setOption(category, name, value);
        }
    }

    @Override
    protected void finalize() {
    }

    /**
     * Records the status for connStatusRunnable and posts it to the worker, so the HTTP report
     * never runs on the caller's thread.
     */
    private void sendConnStatus(int status) {

        LogUtil.info("NEMediaPlayer", "start send connection status thread");
        connStatusCode = status;

        WorkerThread.getInstance().handler.post(connStatusRunnable);
    }

    /**
     * Called by the engine with a weak reference so pending native callbacks do not keep the
     * player alive; events for a collected player are dropped.
     */
    protected static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2, Object obj) {
        if (weakThiz != null) {
            NEMediaPlayerImpl player = (NEMediaPlayerImpl) ((WeakReference) weakThiz).get();
            if (player != null) {
                // A MEDIA_INFO with arg1 2 starts playback directly in this callback, before the
                // message is queued to the looper.
                if (what == MEDIA_INFO && arg1 == 2) {
                    player.start();
                }
                // Every other event is handled later on the looper chosen in the constructor.
                if (player.eventHandler != null) {
                    Message message = player.eventHandler.obtainMessage(what, arg1, arg2, obj);
                    player.eventHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Lets the engine ask Java for decisions; returns whether the request was handled, and throws
     * when the weak reference is missing or the requested URL cannot be supplied.
     */
    protected static boolean onNativeInvoke(Object weakThiz, int what, Bundle args) {
        LogUtil.info("NEMediaPlayer", String.format(Locale.US, "onNativeInvoke, what -> %d", what));
        if (weakThiz == null || !(weakThiz instanceof WeakReference)) {
            throw new IllegalStateException("<null weakThiz>.onNativeInvoke()");
        }
        NEMediaPlayerImpl player = (NEMediaPlayerImpl) ((WeakReference) weakThiz).get();
        if (player == null) {
            throw new IllegalStateException("<null weakPlayer>.onNativeInvoke()");
        }
        // An interceptor that returns true marks every request handled without running the switch.
        NativeInvokeInterceptor interceptor = player.nativeInvokeInterceptor;
        boolean handled;
        if (interceptor != null && interceptor.shouldIntercept()) {
            handled = true;
        } else {
            switch (what) {
                // Code 65536 asks for the next segment URL, which is written back into args under
                // "url"; without a UrlProvider the request is reported unhandled.
                case 65536: {
                    UrlProvider provider = player.urlProvider;
                    if (provider == null) {
                        handled = false;
                        break;
                    }
                    // A missing or negative "segment_index" is rejected before the provider is
                    // asked.
                    if (args.getInt("segment_index", -1) < 0) {
                        throw new InvalidParameterException("onNativeInvoke(invalid segment index)");
                    }
                    String newUrl = provider.getNextUrl();
                    if (newUrl == null) {
                        throw new RuntimeException(new IOException("onNativeInvoke() = <NULL newUrl>"));
                    }
                    args.putString("url", newUrl);
                    handled = true;
                    break;
                }
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    /**
     * Returns the codec name chosen by the caller's selector, or by DefaultCodecSelector when none
     * is set, and null when the player is gone.
     */
    protected static String onSelectCodec(Object weakThiz, String mimeType, int profile, int level) {
        String codecName;
        if (weakThiz != null && weakThiz instanceof WeakReference) {
            NEMediaPlayerImpl player = (NEMediaPlayerImpl) ((WeakReference) weakThiz).get();
            if (player == null) {
                codecName = null;
            } else {
                CodecSelector selector = player.codecSelector;
                codecName = (selector == null ? DefaultCodecSelector.INSTANCE : selector).selectCodec(mimeType, profile, level);
            }
        } else {
            codecName = null;
        }
        return codecName;
    }

    /**
     * Dispatches engine events on the player's looper; holds the player weakly so queued messages
     * do not keep it alive.
     */
    private static final class EventHandler extends Handler {

        private final WeakReference<NEMediaPlayerImpl> playerRef;

        public EventHandler(NEMediaPlayerImpl player, Looper looper) {
            super(looper);
            playerRef = new WeakReference<NEMediaPlayerImpl>(player);
        }

        @Override
        public void handleMessage(final Message msg) {

            final NEMediaPlayerImpl player = playerRef.get();
            // Messages arriving after the player is collected or its native handle is 0 are logged
            // and dropped.
            if (player == null || player.mediaEngine == null || player.mediaEngine.getNativeMediaPlayer() == 0) {
                LogUtil.verbose("NEMediaPlayer", "NEMediaPlayer went away with unhandled events in handleMessage");
                return;
            }

            switch (msg.what) {
                // No-op, buffering-percent and code 99 messages are accepted and ignored.
                case MEDIA_NOP:
                case MEDIA_BUFFERING_UPDATE:
                case 99:
                    break;

                // Marks the player prepared, calls the listener, then starts the statistics loops
                // and, for live streams, the jitter and buffer-size loops.
                case MEDIA_PREPARED: {
                    LogUtil.info("NEMediaPlayer", "MEDIA_PREPARED");
                    player.prepared = true;
                    // A duration of 0 or less marks the stream live, which enables the live-only
                    // loops below even for sources not matched by domain.
                    long dur = player.getDuration();
                    if (dur <= 0) {
                        player.liveSource = true;
                    }
                    if (player.preparedListener != null) {
                        player.preparedListener.onPrepared(player);
                    }
                    LogUtil.verbose("NEMediaPlayer", "start statistics thread");
                    // Allocated before statusRunnable is posted, because both runnables index into
                    // it.
                    player.statsValues = new int[8];
                    if (player.statisticsRunning) {
                        player.statisticsHandler.post(player.statusRunnable);
                        // Sampling starts one second after the counter poll so the first window
                        // slot reads values already fetched.
                        player.statisticsHandler.postDelayed(player.statisticsRunnable, 1000);
                    }
                    if (player.liveSource) {
                        WorkerThread.getInstance().handler.post(player.jitterAdjustRunnable);
                        WorkerThread.getInstance().handler.post(player.bufferSizeAdjustRunnable);
                    }
                    return;
                }

                // Releases the wake lock and stops the periodic loops before notifying completion.
                case MEDIA_PLAYBACK_COMPLETE: {
                    LogUtil.info("NEMediaPlayer", "MEDIA_PLAYBACK_COMPLETE");
                    player.setWakeLockHeld(false);
                    if (player.statisticsRunning) {
                        player.cancelStatistics();
                    }
                    player.notifyCompletion();
                    return;
                }

                case MEDIA_SEEK_COMPLETE: {
                    if (player.seekCompleteListener != null) {
                        player.seekCompleteListener.onSeekComplete(player);
                    }
                    return;
                }

                // The new size is reported together with the last known sample aspect ratio.
                case MEDIA_SET_VIDEO_SIZE: {
                    LogUtil.info("NEMediaPlayer", "MEDIA_SET_VIDEO_SIZE: w = " + msg.arg1 + " h = " + msg.arg2);
                    int width = msg.arg1;
                    int height = msg.arg2;
                    player.videoWidth = width;
                    player.videoHeight = height;
                    player.notifyVideoSizeChanged(player.videoWidth, player.videoHeight, player.videoSarNum, player.videoSarDen);
                    return;
                }
                // Block times are collected only for sources that matched the statistics domains;
                // the list is created here if prepareAsync did not set up the window arrays, and
                // it is sent and cleared with each window.
                case MEDIA_BLOCK_TIME: {
                    if ((player.statisticsEnabled)) {
                        player.blockTime = msg.arg1;
                        if (player.statsBlockTimes == null)
                            player.statsBlockTimes = new ArrayList<>();
                        player.statsBlockTimes.add(Integer.toString(player.blockTime));
                    }
                    return;
                }

                // Handles at most one error per attempt: tries the backup URL first, then reports
                // connection failure, stops statistics, and finally fails a pending definition
                // switch or asks the error listener.
                case MEDIA_ERROR: {
                    LogUtil.info("NEMediaPlayer", "Error (" + msg.arg1 + "," + msg.arg2 + ")");

                    boolean error_was_handled = false;
                    LogUtil.error("NEMediaPlayer", "handleError code " + msg.arg1 + "ext" + msg.arg2);

                    // A second error in the same attempt is dropped; handlingError stays set until
                    // switchUrl, release or resetPlaybackState.
                    if (player.handlingError) {

                        break;
                    }
                    player.handlingError = true;

                    // 未准备好时优先切换到备用拉流地址
                    if (!player.prepared && !player.switchedUrl && player.liveSource) {
                        // A live stream that failed before preparation moves to the backup URL
                        // once, and the error listener is not called.
                        if (player.gslbUrlCount > 1) {
                            player.switchUrl();
                            break;
                        }
                    }

                    // Only failures before preparation produce a connection report, with status 2.
                    if (!player.prepared && player.statisticsEnabled) {
                        if (AppContextHolder.getConfig().statisticsEnabled) {
                            player.sendConnStatus(2);
                        }
                    }

                    // The loops are started only on MEDIA_PREPARED, so they are cancelled only
                    // when preparation had happened.
                    if (player.statisticsRunning) {
                        if (player.prepared) {
                            player.cancelStatistics();
                        }
                    }
                    // During a definition switch the failure goes to the switch callback alone and
                    // the error listener is skipped.
                    if (player.switchingDefinition) {
                        CallbackUtils.notifyFailure(player.definitionCallback);
                        player.switchingDefinition = false;
                    } else {
                        if (player.errorListener != null) {
                            error_was_handled = player.errorListener.onError(player, msg.arg1, msg.arg2);
                        }

                        // When no listener handles the error, listeners get a completion instead,
                        // so the caller sees playback end.
                        if (!error_was_handled) {
                            player.notifyCompletion();
                        }

                        player.setWakeLockHeld(false);
                    }

                    return;

                }
                case MEDIA_INFO: {

                    switch (msg.arg1) {

                        // The first rendered video frame ends a pending definition switch
                        // successfully and then is passed on to info listeners.
                        case START_PLAY_RENDERED: {
                            LogUtil.info("NEMediaPlayer", "NELP_FIRST_VIDEO_RENDERED");
                            if (player.switchingDefinition) {
                                NECallback<Void> callback = player.definitionCallback;
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                                player.switchingDefinition = false;
                            }
                            player.notifyInfo(msg.arg1, msg.arg2);
                            break;
                        }
                        case START_PLAY_AUDIO_RENDERED:
                            LogUtil.info("NEMediaPlayer", "NELP_FIRST_AUDIO_RENDERED");
                            player.notifyInfo(msg.arg1, msg.arg2);
                            break;

                        // Starts three timers for a stall: the timeout task after bufferTimeoutMs,
                        // a 5-second definition-lowering check when definitions exist, and a
                        // 1-second delayed BUFFERING_START notification.
                        case BUFFERING_START: {
                            LogUtil.info("NEMediaPlayer", "MEDIA_INFO_BUFFERING_START");

                            // Reset so the delayed notifier and BUFFERING_END can race again for
                            // this stall.
                            player.bufferTimeoutHandled.set(false);
                            player.bufferingEnded = false;
                            player.bufferTimeoutTask = new BufferTimeoutRunnable(player, msg);
                            // The task keeps a copy of this message, so a timeout reaches onError
                            // with arg1 BUFFERING_START (701) and this message's arg2.
                            player.eventHandler.postDelayed(player.bufferTimeoutTask, player.bufferTimeoutMs);
                            // Definition lowering is considered only when an index file supplied
                            // definitions.
                            if (player.playInfoList != null && player.playInfoList.size() > 0) {
                                // 缓冲 5 秒仍未结束时切换到最低清晰度
                                player.eventHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The info code AUTO_SWITCH_DEFINITION is sent whenever
                                        // the stall lasts 5 seconds, even if automatic switching
                                        // is disabled.
                                        if (!player.bufferingEnded) {
                                            if (player.playInfoList != null && player.playInfoList.size() > 0) {

                                                player.notifyInfo(AUTO_SWITCH_DEFINITION, EMPTY_INFO);
                                                // Picks the entry with the smallest definition type
                                                // value, the first one on ties; types [3, 1, 2] give
                                                // index 1.
                                                int index = 0;
                                                for (int i = 1; i < player.playInfoList.size(); i++) {
                                                    if (player.playInfoList.get(i).getDefinitionType() < player.playInfoList.get(index).getDefinitionType()) {
                                                        index = i;
                                                    }
                                                }

                                                NEDefinitionData.DefinitionType type = NEDefinitionData.DefinitionType.typeOfValue(player.playInfoList.get(index).getDefinitionType());

                                                // No switch when already on that URL, when another
                                                // switch is running, or when automatic switching is
                                                // off.
                                                if (player.dataSource != null && player.dataSource.equals(player.playInfoList.get(index).getUrl())) {
                                                    LogUtil.info("NEMediaPlayer", "AutoSwitchDefinition:mDataSource equals sd url,not switch");
                                                } else if (player.switchingDefinition) {
                                                    LogUtil.info("NEMediaPlayer", "AutoSwitchDefinition:in switch definition,not switch");
                                                } else if (player.autoSwitchDefinition) {
                                                    player.switchDefinitionInternal(type, false);
                                                    if (player.definitionListener != null) {
                                                        player.definitionListener.onAutoSwitchDefinition(type);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, 5000);
                            }

                            // 缓冲超过 1 秒才通知上层开始缓冲
                            final int bufferingExtra = msg.arg2;
                            // A short-lived thread waits up to one second; if BUFFERING_END came
                            // first it has already set the flag and the thread sends nothing, so
                            // stalls under a second produce no buffering callbacks at all.
                            new Thread() {
                                @Override
                                public void run() {
                                    try {

                                        // If BUFFERING_END notifies before this thread starts
                                        // waiting, the thread simply waits out the second and then
                                        // finds the flag already set.
                                        synchronized (player.bufferLock) {
                                            player.bufferLock.wait(1000);
                                            // Winning the flag marks buffering as reported, and
                                            // the notification is posted back to the looper so
                                            // listeners run on the usual thread.
                                            if (!player.bufferTimeoutHandled.getAndSet(true)) {
                                                player.buffering = true;
                                                player.eventHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        player.notifyInfo(BUFFERING_START, bufferingExtra);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();
                            break;
                        }
                        // Ends the stall: stops the timeout task, and forwards BUFFERING_END only
                        // if the START notification already won the flag, keeping START and END
                        // paired.
                        case BUFFERING_END:
                            LogUtil.info("NEMediaPlayer", "MEDIA_INFO_BUFFERING_END");
                            player.bufferingEnded = true;
                            if (player.bufferTimeoutTask != null) {
                                player.eventHandler.removeCallbacks(player.bufferTimeoutTask);
                                player.bufferTimeoutTask = null;
                            }

                            synchronized (player.bufferLock) {
                                // getAndSet returns true only when the delayed notifier already
                                // reported the start; otherwise this call claims the flag so the
                                // notifier stays silent.
                                if (player.bufferTimeoutHandled.getAndSet(true)) {
                                    player.notifyInfo(msg.arg1, msg.arg2);
                                }
                                // Wakes the notifier thread early when it is still waiting.
                                player.bufferLock.notify();
                            }
                            break;

                        default:
                            break;
                    }
                    break;
                }

                // Rebuilds playback on the same URL after a video decode error, resuming at the
                // current position for on-demand streams and at 0 for live ones.
                case MEDIA_VIDEO_DECODE_ERROR:
                    LogUtil.error("NEMediaPlayer", "MEDIA_VIDEO_DECODE_ERROR,reset and replay");
                    long seekPos = 0;
                    if (!player.liveSource) {
                        seekPos = player.getCurrentPosition();
                    }
                    player.reset();
                    // The start position and hardware-decoding option are set after reset and
                    // before the data source, matching the order prepareAsync uses.
                    player.setOption(4, "seek-at-start", seekPos);
                    if (player.hardwareDecoderEnabled) {
                        player.setOption(4, "mediacodec", 1);
                    }
                    try {
                        player.mediaEngine.setDataSource(player.pullUrl, null, null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.mediaEngine.setSurface(player.surface);
                    player.mediaEngine.prepareAsync(player.decryptionKey);
                    break;
                // Stops the statistics loops if they were running and lets the parse-error
                // listener decide what to do.
                case MEDIA_VIDEO_PARSE_ERROR:
                    LogUtil.error("NEMediaPlayer", "MEDIA_VIDEO_PARSE_ERROR");
                    if (player.statisticsRunning) {
                        if (player.prepared) {
                            player.cancelStatistics();
                        }
                    }
                    if (player.videoParseErrorListener != null) {
                        player.videoParseErrorListener.onVideoParseError(player);
                    }
                    break;
                // arg1 1 means hardware decoding is active; the result is stored for later
                // re-prepares and written into the static statistics field.
                case HARDWARE_DECODER_ON:
                    boolean decoderModeOn = msg.arg1 == 1;
                    player.hardwareDecoderEnabled = decoderModeOn;
                    LogUtil.info("NEMediaPlayer", "mMediaCodecOn = " + player.hardwareDecoderEnabled);

                    if (player.statisticsReporter == null) {
                        player.statisticsReporter = new StatisticsReporter();
                    }
                    if (player.statisticsReporter != null) {
                        StatisticsReporter.hardwareDecoder = player.hardwareDecoderEnabled;
                    }
                    break;
                // Sample aspect ratio numerator and denominator arrive in arg1 and arg2 and are
                // reported with the current size.
                case VIDEO_SAR_NUM:
                    player.videoSarNum = msg.arg1;
                    player.videoSarDen = msg.arg2;
                    player.notifyVideoSizeChanged(player.videoWidth, player.videoHeight, player.videoSarNum, player.videoSarDen);
                    break;
                // Startup durations from the engine are stored for the connection report sent on
                // first render.
                case CONNECT_DURATION:
                    LogUtil.info("NEMediaPlayer", "media net connect duration = " + msg.arg1);
                    player.netConnectDuration = msg.arg1;
                    break;
                case PARSE_FIRST_SPS_PPS_DURATION:
                    LogUtil.info("NEMediaPlayer", "media parse stream duration = " + msg.arg1);
                    player.parseStreamDuration = msg.arg1;
                    break;
                case FIRST_VIDEO_RENDER_DURATION:
                    LogUtil.info("NEMediaPlayer", "first render duration = " + msg.arg1);
                    break;
                case FIRST_AUDIO_RENDER_DURATION:
                    player.notifyInfo(msg.arg1, msg.arg2);
                    break;
                case RECEIVE_FIRST_PKT_DURATION:
                    LogUtil.info("NEMediaPlayer", "media receive first pkt duration = " + msg.arg1);
                    player.receiveFirstPktDuration = msg.arg1;
                    break;

                // arg1 is the first-frame render duration and arg2 the engine's first-screen time;
                // prepareDuration is added, so arg2 800 with prepareDuration 350 gives 1150.
                case FIRST_BLACK_RENDER_DURATION:
                    LogUtil.info("NEMediaPlayer", "media render first frame duration = " + msg.arg1 + " first screen duration = " + msg.arg2);
                    player.firstPicRenderDuration = msg.arg1;
                    player.firstScreenDuration = msg.arg2 + (int) player.prepareDuration;
                    LogUtil.info("NEMediaPlayer", "mFirstRenderDuration = " + player.firstScreenDuration);

                    // This is the success point for the connection report, sent with status 1.
                    if (player.statisticsEnabled) {
                        if (AppContextHolder.getConfig().statisticsEnabled) {
                            // 发送初始化参数
                            player.sendConnStatus(1);
                        }
                    }

                    break;
                default:
                    LogUtil.error("NEMediaPlayer", "Unknown message type " + msg.what);
            }
        }
    }

    /**
     * Stops the statistics loops and, for live streams, the jitter and buffer-size loops; the
     * window data stays in place for flushStatistics.
     */
    private void cancelStatistics() {
        LogUtil.info("NEMediaPlayer", "cancel statistics");

        if (statisticsRunning) {
            // Clears every task on the statistics handler, which covers both statusRunnable and
            // statisticsRunnable.
            statisticsHandler.removeCallbacksAndMessages(null);
        }
        if (liveSource) {
            WorkerThread.getInstance().handler.removeCallbacks(jitterAdjustRunnable);
            WorkerThread.getInstance().handler.removeCallbacks(bufferSizeAdjustRunnable);
        }
    }

    /**
     * Fires when a stall outlasts bufferTimeoutMs and, if buffering still has not ended, runs the
     * same fallback steps as MEDIA_ERROR.
     */
    private static final class BufferTimeoutRunnable implements Runnable {

        private final WeakReference<NEMediaPlayerImpl> playerRef;
        private final WeakReference<Message> messageRef;
        /**
         * A private copy is needed because the looper recycles the original message once
         * handleMessage returns; the weak reference to the copy is what run reads.
         */
        private final Message messageCopy;

        public BufferTimeoutRunnable(NEMediaPlayerImpl player, Message message) {
            playerRef = new WeakReference<NEMediaPlayerImpl>(player);
            messageCopy = Message.obtain(message);
            messageRef = new WeakReference<Message>(messageCopy);
        }

        @Override
        public void run() {
            final NEMediaPlayerImpl player = playerRef.get();
            final Message msg = messageRef.get();
            // Dropped when the player, engine or message copy is gone or the native handle is 0.
            if (player == null || player.mediaEngine == null || msg == null || player.mediaEngine.getNativeMediaPlayer() == 0) {
                LogUtil.verbose("NEMediaPlayer", "TimeOutRunnable NEMediaPlayer went away with unhandled events in handleMessage");
                return;
            }

            // BUFFERING_END normally removes this task, and the flag check also covers a late run
            // after buffering ended.
            if (!player.bufferingEnded) {
                LogUtil.error("NEMediaPlayer", "buffer time out");
                boolean error_was_handled = false;
                LogUtil.error("NEMediaPlayer", "handleError code " + msg.arg1 + "ext" + msg.arg2);
                // Shares the once-per-attempt guard with MEDIA_ERROR, so a timeout and an engine
                // error never both run the fallback.
                if (player.handlingError) {
                    return;
                }
                player.handlingError = true;

                if (!player.prepared && !player.switchedUrl && player.liveSource) {
                    if (player.gslbUrlCount > 1) {
                        player.switchUrl();
                        return;
                    }
                }

                if (!player.prepared && player.statisticsEnabled) {
                    if (AppContextHolder.getConfig().statisticsEnabled) {
                        player.sendConnStatus(2);
                    }
                }

                if (player.statisticsRunning) {
                    if (player.prepared) {
                        player.cancelStatistics();
                    }
                }
                if (player.switchingDefinition) {
                    CallbackUtils.notifyFailure(player.definitionCallback);
                    player.switchingDefinition = false;
                } else {
                    if (player.errorListener != null) {
                        error_was_handled = player.errorListener.onError(player, msg.arg1, msg.arg2);
                    }

                    if (!error_was_handled) {
                        player.notifyCompletion();
                    }

                    player.setWakeLockHeld(false);
                }
            }
        }
    }

    /**
     * Leaves the buffer parameters as they were; with the flag false prepareAsync skips passing
     * them to the engine.
     */
    private void onGslbFailed() {
        downTacticsEnabled = false;

        LogUtil.info("NEMediaPlayer", "gslb DownTactics error!");
    }

    /**
     * Copies the buffer rules for live sources, records log-upload settings, trims and extends the
     * upload record table, then applies the server's statistics flag and analyze duration.
     */
    private void applyDownTactics(GslbRules retParam) {
        if (retParam != null) {
            // Rules for buffering take effect only on live sources; other sources keep the engine
            // defaults.
            if (liveSource) {
                launchDelay = retParam.launchDelay;
                bufferTime = retParam.bufferTime;
                bufferParam0 = retParam.bufferParam0;
                bufferParam1 = retParam.bufferParam1;
                bufferParam2 = retParam.bufferParam2;
                bufferParam3 = retParam.bufferParam3;
                bufferParam4 = retParam.bufferParam4;
                bufferParam5 = retParam.bufferParam5;
                bufferParam6 = retParam.bufferParam6;
                bufferParam7 = retParam.bufferParam7;
                bufferParam8 = retParam.bufferParam8;
                bufferParam9 = retParam.bufferParam9;
                bufferParam10 = retParam.bufferParam10;
                bufferParam11 = retParam.bufferParam11;
                bufferParam12 = retParam.bufferParam12;
                bufferParam13 = retParam.bufferParam13;
                bufferParam14 = retParam.bufferParam14;
                bufferParam15 = retParam.bufferParam15;
                bufferParam16 = retParam.bufferParam16;
                bufferParam17 = retParam.bufferParam17;
                bufferParam18 = retParam.bufferParam18;
                bufferParam19 = retParam.bufferParam19;
                bufferParam20 = retParam.bufferParam20;
                bufferParam21 = retParam.bufferParam21;
                bufferParam22 = retParam.bufferParam22;
                bufferParam23 = retParam.bufferParam23;
                bufferParam24 = retParam.bufferParam24;

                downTacticsEnabled = true;
            } else {
                downTacticsEnabled = false;
            }

            // Log upload is configured for every source type, using the logger created in the
            // constructor.
            NELogUtils logUtils = logger;
            logUtils.uploadEnabled = retParam.uploadLog;
            if (logUtils.uploadEnabled) {
                JSONObject sdkInfo = logUtils.sdkInfo;
                String logFileName = logUtils.currentLogFileName;
                // One upload record per prepare captures the current SDK info and log file name
                // with status 0.
                UploadLogRecord record = new UploadLogRecord();
                record.sdkInfo = sdkInfo.toString();
                record.sdkLog = logFileName;
                record.status = 0;
                record.createTime = sdkInfo.optString("create_time");
                LogDatabase logDatabase = logUtils.getLogDatabase();
                if (logDatabase.database != null) {
                    Cursor cursor = null;
                    try {
                        // 只保留最新的几条上传记录
                        cursor = logDatabase.database.rawQuery("SELECT id FROM upload_log ORDER BY id DESC", null);
                        // Keeps the table short: with more than 4 rows, every id below the fourth
                        // newest is deleted; ids 10 down to 1 keep 7 to 10, and the insert below
                        // makes 5 rows.
                        if (cursor.getCount() > 4) {
                            cursor.moveToPosition(3);
                            int id = cursor.getInt(0);
                            logDatabase.database.delete("upload_log", "id < ?", new String[]{String.valueOf(id)});
                        }
                        logDatabase.database.execSQL("INSERT INTO upload_log(sdkInfo,sdkLog,status,createTime) VALUES(?,?,?,?)",
                                new Object[]{record.sdkInfo, record.sdkLog, Integer.valueOf(record.status), record.createTime});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // The pending records are reloaded into the logger so release can upload them.
                logUtils.uploadRecord = logUtils.getLogDatabase().queryUploadLogs();
            }
            // Lets the server turn statistics on even when the source domain did not.
            statisticsFromServer = retParam.sendStatistics;
            mediaEngine.setAnalyzeDuration(retParam.analyzeDuration);
            LogUtil.info("NEMediaPlayer", "DownTactics finished!");
        }
    }

    /**
     * Besides the base listeners, clears the codec selector, frame filters and definition
     * callback; the raw-data callbacks check the filters, so frame delivery stops too.
     */
    @Override
    public void resetListeners() {
        super.resetListeners();
        codecSelector = null;
        videoFrameFilter = null;
        audioFrameFilter = null;
        definitionCallback = null;

    }

    /**
     * Chooses a decoder by name for a MIME type, profile and level; returning null leaves the
     * choice to the engine.
     */
    public static interface CodecSelector {
        public String selectCodec(String mimeType, int profile, int level);
    }

    /**
     * Picks the highest-ranked decoder that supports the MIME type, accepting it only at rank 600
     * or more.
     */
    public static final class DefaultCodecSelector implements CodecSelector {
        public static final DefaultCodecSelector INSTANCE = new DefaultCodecSelector();

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public String selectCodec(String mimeType, int profile, int level) {
            // Returns null below API 16 or for an empty MIME type.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                return null;

            if (TextUtils.isEmpty(mimeType))
                return null;

            LogUtil.info("NEMediaPlayer", String.format(Locale.US, "onSelectCodec: mime=%s, profile=%d, level=%d",
                    mimeType, profile, level));

            // Every non-encoder whose supported types match the MIME type case-insensitively
            // becomes a candidate, unless MediaCodecCandidate.create rejects it.
            ArrayList<MediaCodecCandidate> candidateCodecList = new ArrayList<MediaCodecCandidate>();
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

                LogUtil.verbose("NEMediaPlayer", String.format(Locale.US, "  found codec: %s", codecInfo.getName()));
                if (codecInfo.isEncoder())
                    continue;

                String[] types = codecInfo.getSupportedTypes();
                if (types == null)
                    continue;

                for (String type : types) {
                    if (TextUtils.isEmpty(type))
                        continue;

                    LogUtil.verbose("NEMediaPlayer", String.format(Locale.US, "    mime: %s", type));

                    if (type.equalsIgnoreCase(mimeType)) {
                        MediaCodecCandidate candidate = MediaCodecCandidate.create(codecInfo, mimeType);
                        if (candidate != null) {
                            candidateCodecList.add(candidate);
                            LogUtil.info("NEMediaPlayer", String.format(Locale.US, "candidate codec: %s rank=%d", codecInfo.getName(), candidate.rank));

                            candidate.dumpProfileLevels(mimeType);
                        }
                    }
                }
            }

            if (candidateCodecList.isEmpty()) {
                // No candidate codecs
                return null;
            } else {
                // Strictly greater ranks replace the current best, so the earliest of equally
                // ranked codecs wins.
                MediaCodecCandidate bestCodec = candidateCodecList.get(0);

                for (MediaCodecCandidate candidate : candidateCodecList) {
                    if (candidate.rank > bestCodec.rank) {
                        bestCodec = candidate;
                    }
                }

                // A best rank below 600 yields null rather than a weak codec.
                if (bestCodec.rank >= 600) {
                    // Acceptable
                    LogUtil.info("NEMediaPlayer", String.format(Locale.US, "selected codec: %s rank=%d",
                            bestCodec.codecInfo.getName(), bestCodec.rank));
                    return bestCodec.codecInfo.getName();
                } else {
                    // No acceptable codecs
                    LogUtil.warn("NEMediaPlayer", String.format(Locale.US, "unaccetable codec: %s", bestCodec.codecInfo.getName()));
                    return null;
                }
            }
        }
    }

    /**
     * Returning true makes onNativeInvoke report every request as handled without acting on it.
     */
    public static interface NativeInvokeInterceptor {
        public boolean shouldIntercept();
    }

    /**
     * Supplies the next URL when the engine asks for one; returning null makes onNativeInvoke
     * throw.
     */
    public static interface UrlProvider {
        public String getNextUrl();
    }

    @Override
    public void setBufferStrategy(int type) {
        LogUtil.info("NEMediaPlayer", "setBufferStrategy: " + type);
        mediaEngine.setBufferStrategy(type);
    }

    /**
     * The flag is kept so re-prepares after a decode error or a switch set the mediacodec option
     * again.
     */
    @Override
    public void setHardwareDecoder(boolean on) {
        LogUtil.info("NEMediaPlayer", "setHardwareDecoder: " + on);

        if (on) {
            setOption(4, "mediacodec", 1);
            hardwareDecoderEnabled = true;
        } else {
            setOption(4, "mediacodec", 0);
            hardwareDecoderEnabled = false;
        }

    }

    /**
     * Controls whether the engine starts on its own when preparation finishes.
     */
    @Override
    public void setShouldAutoplay(boolean autoplay) {
        LogUtil.info("NEMediaPlayer", "setShouldAutoplay: " + autoplay);
        setOption(4, "start-on-prepared", autoplay ? 1 : 0);
    }

    @Override
    public void setAutoSwitchDefinition(boolean barl) {
        LogUtil.info("NEMediaPlayer", "setAutoSwitchDefinition: " + barl);
        autoSwitchDefinition = barl;
    }

    @Override
    public void setMute(boolean mute) {
        LogUtil.info("NEMediaPlayer", "setMute: " + mute);
        mediaEngine.setMute(mute);
    }

    @Override
    public boolean getSnapshot(Bitmap bitmap) {
        LogUtil.info("NEMediaPlayer", "getSnapshot: " + (bitmap == null ? "null" : Integer.toHexString(bitmap.hashCode())));
        return mediaEngine.getSnapshot(bitmap);
    }

    @Override
    public String getVersion() {
        LogUtil.info("NEMediaPlayer", "getVersion,VERSION: " + "v1.4.0");
        return "v1.4.0";
    }

    /**
     * Speeds outside [0.5, 2] are replaced by 1, so 3.0 plays at normal speed rather than being
     * clamped to 2.
     */
    @Override
    public void setPlaybackSpeed(float speed) {
        LogUtil.info("NEMediaPlayer", "setPlaybackSpeed: " + speed);

        if (speed < 0.5 || speed > 2) {
            speed = 1;
        }
        mediaEngine.setPlaybackSpeed(speed);
    }

    @Override
    public void setPlaybackTimeout(long sec) {
        LogUtil.info("NEMediaPlayer", "setPlaybackTimeout: " + sec);
        // Accepts 1 to 10 seconds and ignores anything else; it must follow setDataSource, which
        // sets the scheme flags, and precede prepareAsync for the option to reach the engine's
        // open.
        if (sec <= 0 || sec > 10) {
            LogUtil.info("NEMediaPlayer", "return setPlaybackTimeout: " + sec);
            return;
        }
        // The stall timeout is the network timeout plus 5 s: 4 seconds gives 9000 ms.
        bufferTimeoutMs = sec * 1000 + 5000;

        // RTMP sources use a read/write timeout and HTTP sources a connection timeout, both in
        // milliseconds; other schemes get only the stall timeout.
        if (rtmpSource) {
            setOption(1, "rw_timeout", sec * 1000);
        } else if (httpSource) {
            setOption(1, "timeout", sec * 1000);
        }
    }

    @Override
    public boolean isPlaying() {
        LogUtil.info("NEMediaPlayer", "isPlaying");
        return mediaEngine == null ? false : mediaEngine.isPlay();
    }

    /**
     * Runs the decryption setup asynchronously and reports through the listener.
     */
    @Override
    public void initDecryption(String url, String key, String iv, String tag, NELivePlayer.OnDecryptionListener listener) {
        LogUtil.info("NEMediaPlayer", "initDecryption: " + url);
        new DecryptionInitTask(this, url, key, iv, tag, listener).execute(url);
    }

    /**
     * The key is kept for every later prepare, its length is given to the engine now, and the
     * listener is told the outcome by the async task.
     */
    @Override
    public void setDecryptionKey(byte[] key, int len, NELivePlayer.OnDecryptionListener listener) {
        LogUtil.info("NEMediaPlayer", "setDecryptionKey: " + key + " , " + len);
        decryptionKey = key;
        decryptionKeyLen = len;
        mediaEngine.setFlvKeyLen(len);
        new DecryptionKeyTask(this, key, listener).execute();
    }

    @Override
    public int switchContentUrl(String contentUrl) {
        LogUtil.info("NEMediaPlayer", "switchContentUrl,url:" + contentUrl);
        // Closes a delivered buffering notification so listeners do not stay in a buffering state
        // across the switch.
        if (buffering) {
            LogUtil.info("NEMediaPlayer", "switchContentUrl:send buffering end msg");
            notifyInfo(BUFFERING_END, EMPTY_INFO);
            buffering = false;
        }

        // Suppresses the release broadcast in onReleaseSuccess; only release clears this flag
        // again.
        switchingContent = true;
        reset();
        // Flushes statistics and clears per-attempt flags so the new URL goes through scheduling
        // and fallback as a fresh source.
        resetPlaybackState();

        LogUtil.info("NEMediaPlayer", "switchUrl");
        Surface surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
        mediaEngine.setSurface(surface);

        if (hardwareDecoderEnabled) {
            setOption(4, "mediacodec", 1);
        }
        // The new URL runs through the full setDataSource and prepareAsync path, including
        // scheduling.
        setDataSource(contentUrl);
        prepareAsync();
        // Returns 0 regardless of whether setDataSource accepted the URL.
        return 0;
    }

    /**
     * The callback succeeds on the first rendered video frame of the new definition and fails on
     * an error or timeout during the switch.
     */
    @Override
    public void switchDefinition(NEDefinitionData.DefinitionType type, NECallback<Void> callback) {
        LogUtil.info("NEMediaPlayer", "switchDefinition, definition:" + type);
        definitionCallback = callback;
        switchDefinitionInternal(type, true);
    }

    /**
     * Re-prepares the player on the URL listed for the requested definition, starting at the
     * current position.
     */
    private void switchDefinitionInternal(NEDefinitionData.DefinitionType type, boolean isNeedCallback) {
        LogUtil.info("NEMediaPlayer", "switchDefinition, definition:" + type + " isNeedCallback:" + isNeedCallback);

        String playUrl = null;
        // The first entry whose type value matches is used.
        for (PlayInfo playInfo : playInfoList) {
            if (playInfo.getDefinitionType() == type.getValue()) {
                playUrl = playInfo.getUrl();
                break;
            }
        }
        // With a callback, a missing definition fails immediately before anything is reset.
        if (playUrl == null && isNeedCallback) {
            CallbackUtils.notifyFailure(definitionCallback);
            return;
        }
        // Saved before reset so the position survives; while switchingDefinition is set
        // getCurrentPosition returns this value.
        seekPosition = getCurrentPosition();

        switchingDefinition = true;
        reset();

        resetPlaybackState();

        LogUtil.verbose("NEMediaPlayer", "switchDefinition switchUrl");
        Surface surface = surfaceHolder != null ? surfaceHolder.getSurface() : null;
        mediaEngine.setSurface(surface);

        // The engine starts the new stream at the saved position.
        setOption(4, "seek-at-start", seekPosition);
        if (hardwareDecoderEnabled) {
            setOption(4, "mediacodec", 1);
        }
        setDataSource(playUrl);
        prepareAsync();
    }

    /**
     * Clears per-attempt state between sources; flushing comes first because it is gated by
     * statisticsRunning, which is cleared below.
     */
    private void resetPlaybackState() {
        LogUtil.info("NEMediaPlayer", "resetPlayer");
        if (statisticsRunning) {
            flushStatistics();
        }

        videoWidth = 0;
        videoHeight = 0;
        prepared = false;
        handlingError = false;
        connStatusCode = 0;
        statisticsEnabled = false;
        statisticsRunning = false;
        liveSource = false;
        switchedUrl = false;
        gslbUrlCount = 1;
    }

    /**
     * Only YUV420 registers a native callback; any other format returns -1, yet the listener and
     * buffer object are still stored.
     */
    @Override
    public int setOnVideoFrameFilterListener(NELivePlayer.NEVideoFormat mode, NELivePlayer.OnVideoFrameFilterListener listener) {
        LogUtil.info("NEMediaPlayer", "setOnVideoFrameFilterListener:" + mode + "#" + listener);
        videoFrameFilter = listener;
        videoRawData = new NELivePlayer.NEVideoRawData();

        return mode == NELivePlayer.NEVideoFormat.NELP_YUV420 ? mediaEngine.registerGetVideoRawDataCB(0) : -1;
    }

    /**
     * The same NEVideoRawData object is reused for every frame, so a listener that keeps data past
     * the call needs its own copy.
     */
    @Override
    public void onVideoRawData(byte[] data, int width, int height) {
        if (videoRawData != null) {
            if (videoFrameFilter != null) {
                videoRawData.usrData = data;
                videoRawData.width = width;
                videoRawData.height = height;
                videoFrameFilter.onVideoFrameFilter(videoRawData);
            }
        }
    }

    @Override
    public int setOnAudioFrameFilterListener(NELivePlayer.OnAudioFrameFilterListener listener) {
        LogUtil.info("NEMediaPlayer", "setOnAudioFrameFilterListener:" + listener);
        audioFrameFilter = listener;
        audioRawData = new NELivePlayer.NEAudioRawData();

        return mediaEngine.registerGetAudioRawDataCB();
    }

    /**
     * As with video, one NEAudioRawData object is refilled on each callback.
     */
    @Override
    public void onAudioRawData(byte[] data, int sample_rate, int channels, int data_size) {
        if (audioRawData != null) {
            if (audioFrameFilter != null) {
                audioRawData.usrData = data;
                audioRawData.sample_rate = sample_rate;
                audioRawData.channels = channels;
                audioRawData.data_size = data_size;
                audioFrameFilter.onAudioFrameFilter(audioRawData);
            }
        }
    }

    /**
     * Stops sampling, then 10 ms later on the Default handler sends the partial window with append
     * false and statsIndex - 1 entries: 25 filled slots send 24, and an index of 1 or less sends
     * nothing.
     */
    private void flushStatistics() {
        statisticsHandler.removeCallbacksAndMessages(null);

        HandlerManager.getInstance().getHandler("Default").postDelayed(new Runnable() {
            @Override
            public void run() {
                if (statsIndex > 1) {
                    boolean isAppend = false;
                    StatisticsReporter.sendStatistics(statsTimes, videoWidth + "x" + videoHeight, statsFps, statsBlockNum, statsVideoKbps, statsAudioKbps, statsFlushNum, statsFlushBufNum, statsBlockTimes, statsResolutions, statsIndex - 1, isAppend);
                    statsIndex = 0;
                    statsBlockTimes.clear();
                }
            }
        }, 10);
    }

    /**
     * Broadcasts "<package>.ACTION.RECEIVE_NELP_RELEASE_SUCCESS_NOTIFICATION" on alternate release
     * callbacks and never during a content switch.
     */
    @Override
    public void onReleaseSuccess() {
        LogUtil.info("NEMediaPlayer", "release source success!!!");

        if (!switchingContent) {
            // The first callback after prepareAsync broadcasts and sets the flag; the next only
            // clears it, so paired callbacks produce one broadcast.
            if (!releaseNotified) {
                if (AppContextHolder.getContext() == null) {
                    LogUtil.error("NEMediaPlayer", "context is null!");
                } else {
                    try {
                        AppContextHolder.getContext().sendBroadcast(new Intent(AppContextHolder.getContext().getPackageName() + ".ACTION.RECEIVE_NELP_RELEASE_SUCCESS_NOTIFICATION"));
                    } catch (Exception e) {
                        LogUtil.error("NEMediaPlayer", "send release source success notification failed: " + e.getMessage());
                    }
                }
                releaseNotified = true;
            } else {
                releaseNotified = false;
            }
        }
    }
}
