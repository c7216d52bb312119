/*
 * Runs network quality probes through a native library, using one process-wide instance built
 * lazily with double-checked locking. initialize passes the app key, token and a protocol flag to
 * the native side at most once. startDetect first fetches probe addresses over HTTP on a new
 * thread, while detectAll and detectType go straight to addTasks. addTasks asks the native layer
 * to start each probe and records every accepted one in tasks under a counter-based id. The native
 * layer reports back through onDetectResult, which looks up the id, posts the result to the
 * callback on the main thread and drops the entry.
 */
package com.netease.nrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.netease.nrtc.base.NativeLibrary;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.http.HttpClient;
import com.netease.nrtc.engine.rawapi.IRtcNetDetectHandler;
import com.netease.nrtc.engine.rawapi.RtcNetDetectResult;
import com.netease.nrtc.monitor.Logger2;
import com.netease.nrtc.utility.ContextUtils;
import com.netease.nrtc.utility.network.NetworkUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络质量探测
 */
@com.netease.nrtc.base.annotation.Keep
public class NetDetector {

    /**
     * Bound to the main looper, so postResult delivers every callback on the main thread.
     */
    private final Handler mainHandler;

    /**
     * Static, so ids stay unique across calls; incrementAndGet makes the first id 1.
     */
    private static final AtomicInteger taskIds = new AtomicInteger(0); //任务id生成器,原子自增

    /**
     * Native detector from create(); when it is 0, initialize skips init and finalize skips
     * dispose.
     */
    private long nativeHandle;

    /**
     * Pending probes keyed by task id; an entry lives from an accepted detect call until
     * onDetectResult removes it.
     */
    private final SparseArray<Task> tasks;

    /**
     * Set by the first initialize; later calls return early even with a different key or context.
     */
    private boolean initialized;

    /**
     * Null until initialize runs; addTasks reads network type and MCC/MNC from it.
     */
    private Context context;

    /**
     * volatile so the unlocked read in getInstance sees a fully constructed instance.
     */
    private static volatile NetDetector instance;

    /**
     * Loads nrtc_network before calling create() so the native method can be bound.
     */
    private NetDetector() {
        mainHandler = new Handler(Looper.getMainLooper());
        NativeLibrary.load("nrtc_network");
        nativeHandle = create();
        tasks = new SparseArray<>();
        initialized = false;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner one stops two racing
     * threads from each building an instance.
     */
    public static NetDetector getInstance() {
        if (instance == null) {
            synchronized (NetDetector.class) {
                if (instance == null) {
                    instance = new NetDetector();
                }
            }
        }
        return instance;
    }

    public final synchronized void initialize(Context context, final String appKey, final String token) {
        if (initialized) {
            return;
        }
        if (nativeHandle != 0) {
            // Protocol is 7 when ContextUtils reports the context both permitted and supported,
            // otherwise 6; the value goes to init unchanged.
            long protocol = ContextUtils.isPermitted(context) && ContextUtils.isSupported(context) ? 7L : 6L;
            init(nativeHandle, appKey, token, protocol);
        }
        this.context = context;
        initialized = true;
    }

    private native long create(); //本地方法层

    /**
     * Returns 0 when the native layer accepts the probe; addTasks keeps the task only in that
     * case.
     */
    private native int detect(long handle, long id, int type, int protocol, String turn, String proxy, int bypass);

    private native void dispose(long handle);

    private native void init(long handle, String token, String cname, long protocol);

    /**
     * 开始一次网络探测
     *
     * @param token     应用AppKey
     * @param type      服务类型
     * @param callback  探测结果回调
     * @return 探测uuid
     */
    public final synchronized String startDetect(String token, int type, final IRtcNetDetectHandler callback/*接口回调函数*/) {
        Logger2.mark(Logger2.NET_DETECT);
        final String uuid = UUID.randomUUID().toString();//唯一ID： 探测任务的标识id，由sdk生成
        // The HTTP fetch runs on its own thread so the caller gets the uuid at once; each error
        // path reaches the callback through postResult with an empty result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient.HttpResponse response = HttpClient.post("https://detect.example/nrtc/detect.action?appkey=" + token, null, null, 3000);
                // Code -1: no response at all.
                if (response == null) {
                    postResult(callback, uuid, -1, null);
                    return;
                }
                // Any HTTP status other than 200 is passed on as the code.
                if (response.code != 200) {
                    postResult(callback, uuid, response.code, null);
                    return;
                }

                String detectAddresses = response.body;
                // Code -2: the response body is empty.
                if (StringUtils.isEmpty((CharSequence) detectAddresses)) {
                    postResult(callback, uuid, -2, null);
                    return;
                }

                int code = 0;
                try {
                    JSONObject object = new JSONObject(detectAddresses);
                    code = object.optInt("code");
                    // Only a JSON code of 200 leads to probing; any other value, including 0 when
                    // the field is absent (optInt's default), is sent to the callback as is.
                    if (code == 200) {
                        JSONArray turnAddrArray = object.optJSONArray("turnaddrs");
                        Set<String> turnAddrs = new HashSet<>();
                        if (turnAddrArray != null && turnAddrArray.length() > 0) {
                            // 只取第一个探测地址
                            turnAddrs.add(turnAddrArray.getString(0));
                        }

                        JSONArray proxyAddrArray = object.optJSONArray("proxyaddrs");
                        Set<String> proxyAddrs = new HashSet<>();
                        if (proxyAddrArray != null && proxyAddrArray.length() > 0) {
                            // 只取第一个探测地址
                            proxyAddrs.add(proxyAddrArray.getString(0));
                        }

                        // Single-element set, so addTasks probes only the requested type.
                        Set<Integer> types = new HashSet<>();
                        types.add(type);

                        // Code -4: the body held no turn address.
                        if (turnAddrs.isEmpty()) {
                            code = -4;
                        } else {
                            // One repeat with bypass 0, tagged with the uuid so cancelTask can
                            // find it; at most one turn and one proxy address are passed.
                            addTasks(turnAddrs, proxyAddrs, types, 1, callback, uuid, 0);
                        }
                    }
                } catch (JSONException e) {
                    // Code -3: the body could not be parsed as JSON.
                    code = -3;
                }

                // On the 200 path nothing is posted here; results come later through
                // onDetectResult.
                if (code != 200) {
                    postResult(callback, uuid, code, null);
                }
            }
        }).start();
        return uuid;
    }

    /**
     * 开始网络探测
     *
     * @param turnAddrs 探测地址
     * @param proxyAddrs 转发地址
     * @param types       服务类型列表
     * @param count       探测次数
     * @param callback    探测结果回调
     */
    public final synchronized void detectAll(Set<String> turnAddrs, Set<String> proxyAddrs, Set<Integer> types,
                                             int count, final IRtcNetDetectHandler callback) {

        // No uuid is attached, so cancelTask cannot match these probes; bypass is 0.
        addTasks(turnAddrs, proxyAddrs, types, count, callback, null, 0);
    }

    //添加网络探测任务
    /**
     * @param turnAddrs   探测地址
     * @param type        服务类型
     * @param bypass      传给底层探测的bypass参数
     * @param callback    探测结果回调
     */
    public final synchronized void detectType(Set<String> turnAddrs, int type, int bypass,
                                              final IRtcNetDetectHandler callback) {
        // One probe per turn address with no proxy and no uuid; the double-brace HashSet is an
        // anonymous subclass that adds type in its initializer.
        addTasks(turnAddrs, new HashSet<String>(), new HashSet<Integer>() {{ add(type); }}, 1, callback, null, bypass);
    }

    /**
     * Starts count probes for each turn address and type; when proxies are given, each repeat fans
     * out to one probe per proxy. Example: 1 turn, 2 types, count 3 and 2 proxies give 1 × 2 × 3 ×
     * 2 = 12 detect calls, and an empty proxy set gives 6.
     */
    private void addTasks(Set<String> turnAddrs, Set<String> proxyAddrs, Set<Integer> types, int count,
                          IRtcNetDetectHandler callback, String uuid, int bypass) {
        Logger2.mark(Logger2.NET_DETECT);
        for (String turn : turnAddrs) {
            for (int type : types) {
                int num = count;
                // num-- > 0 runs the body exactly count times; a count of 0 or less starts
                // nothing.
                while (num-- > 0) {
                    // No proxies: one direct probe whose proxy string is empty.
                    if (proxyAddrs.isEmpty()) {
                        Task task = new Task();
                        task.ip = turn;
                        task.proxyIp = "";
                        task.taskType = type;
                        task.id = taskIds.incrementAndGet();
                        // Network type and MCC/MNC are sampled when the task is created, not when
                        // its result arrives.
                        task.netType = NetworkUtils.getTypeName(NetworkUtils.getNetworkType(context));
                        task.mccmnc = NetworkUtils.getMccMnc(context);
                        task.callback = callback;
                        task.uuid = uuid;

                        // Service type 0 is sent as 0 and any other as 5, and the protocol
                        // argument is taskType - 1; a probe that detect rejects is never stored,
                        // so no callback comes for it.
                        if (detect(nativeHandle, task.id, type == 0 ? 0 : 5, task.taskType - 1, task.ip, task.proxyIp, bypass) == 0) {
                            // startDetect's worker thread calls addTasks without the instance
                            // lock, so the map is guarded by its own monitor.
                            synchronized (tasks) {
                                tasks.put(task.id, task);
                            }
                            Trace.debug("NetDetector", "add detect task:" + task.toString());
                        }
                    } else {
                        for (String proxy : proxyAddrs) {
                            Task task = new Task();
                            task.ip = turn;
                            task.proxyIp = proxy;
                            task.taskType = type;
                            task.id = taskIds.incrementAndGet();
                            task.netType = NetworkUtils.getTypeName(NetworkUtils.getNetworkType(context));
                            task.mccmnc = NetworkUtils.getMccMnc(context);
                            task.callback = callback;
                            task.uuid = uuid;

                            if (detect(nativeHandle, task.id, type == 0 ? 0 : 5, task.taskType - 1, task.ip, task.proxyIp, bypass) == 0) {
                                synchronized (tasks) {
                                    tasks.put(task.id, task);
                                }
                                Trace.debug("NetDetector", "add detect task:" + task.toString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 取消探测任务
     *
     * @param uuid 探测uuid
     */
    public final synchronized void cancelTask(String uuid) {
        if (StringUtils.isEmpty((CharSequence) uuid)) {
            return;
        }

        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.valueAt(i);
                // startDetect registers at most one task per uuid (first turn address, at most one
                // proxy, one type, one repeat), so stopping at the first match covers it.
                if (uuid.equals(task.uuid)) {
                    task.callback = null;//清除回调,结果不再通知
                    break;
                }
            }
        }
    }

    /**
     * Releases the native detector when this object is collected; zeroing the handle prevents a
     * second dispose.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (nativeHandle != 0) {
            dispose(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * A null handler drops the result. When no result is given, as on startDetect's error paths,
     * an empty RtcNetDetectResult carrying only the uuid is sent so the caller can match it to its
     * request.
     */
    private void postResult(final IRtcNetDetectHandler handler, final String uuid, final int code, final RtcNetDetectResult result) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RtcNetDetectResult r = result;
                if (r == null) {
                    r = new RtcNetDetectResult();
                    r.uuid = uuid;
                }
                handler.onDetectResult(code, r);
            }
        });
    }

    /**
     * jni interface
     */
    @com.netease.nrtc.base.annotation.Keep
    synchronized void onDetectResult(long id, int code, int lossRate, int rttMax, int rttMin, int rttAvg, int rttMdev, String detailInfo) {
        Task taskInfo;
        synchronized (tasks) {
            // Ids are ints widened to long for detect, so the cast back loses nothing.
            taskInfo = tasks.get((int) id);
        }

        // Unknown id, or a task cancelled through cancelTask: the result is only logged.
        if (taskInfo == null || taskInfo.callback == null) {
            Trace.info("NetDetector", "not find task " + id + " info or task callback is null!");
        } else {
            RtcNetDetectResult task = new RtcNetDetectResult();
            task.ip = taskInfo.ip;
            task.proxyIp = taskInfo.proxyIp;
            task.taskType = taskInfo.taskType;
            task.netType = taskInfo.netType;
            task.mccmnc = taskInfo.mccmnc;
            task.timestamp = System.currentTimeMillis();
            task.osType = "AOS";
            task.loss = lossRate;
            task.rttMax = rttMax;
            task.rttMin = rttMin;
            task.rttAvg = rttAvg;
            task.rttMdev = rttMdev;
            task.detailInfo = detailInfo;
            task.uuid = taskInfo.uuid;
            postResult(taskInfo.callback, task.uuid, code, task);
            Trace.info("NetDetector", "net detect task:" + id + " , code:" + code);
        }

        synchronized (tasks) {
            tasks.remove((int) id);
        }
    }

    /**
     * 单个探测任务信息
     */
    private final class Task {
        public int id;
        public String ip;
        public String proxyIp;
        public int taskType;
        public String netType;
        public String mccmnc;//运营商信息
        public IRtcNetDetectHandler callback;
        public String uuid;

        /**
         * Used for debug logging; callback and uuid are left out.
         */
        @Override
        public final String toString() {
            return "Task{" +
                    "id=" + id +
                    ", turn='" + ip + '\'' +
                    ", proxy='" + proxyIp + '\'' +
                    ", type=" + taskType +
                    ", netType='" + netType + '\'' +
                    ", mccmnc='" + mccmnc + '\'' +
                    '}';
        }
    }
}
