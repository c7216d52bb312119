/*
 * Checks a remote service for patches and downloads them for the plugins known to PatchManager.
 * loadPatchFromNetwork starts one background thread that fetches the JSON patch list and reports
 * plugins with no matching remote entry. That thread then queues one download task for each patch
 * whose MD5 differs from the one recorded in shared preferences. Each download writes the zip
 * under patchDir/applicationId and checks its MD5; on success it records the MD5 hash code and the
 * version. Worker threads never call the listener directly: they post numbered messages to
 * PatchHandler, which calls the listener on the handler's looper thread.
 */
package com.sydator.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sydator.common.PatchManager;
import com.sydator.common.listener.DefaultPatchLoaderListener;
import com.sydator.common.log.PatchLog;
import com.sydator.common.model.RemotePatchInfo;
import com.sydator.common.model.State;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import plugin.webview.ApiClient;

public class PatchDownLoader {

    private static final String TAG = "PatchDownLoader";

    private Context mContext;

    private DefaultPatchLoaderListener listener;

    /**
     * Passed through ApiClient.rewriteUrl before both the connectivity probe and the info request,
     * so both use the same host.
     */
    private static String GETPATCHINFO_URL = "https://patchinfo.example/getPatchInfo4An";

    /**
     * Each message code maps to exactly one listener callback in PatchHandler; the values only
     * need to be distinct.
     */
    private static final int MESSAGE_LOADER_PATCHINFO_SUCCESS = 700;

    private static final int MESSAGE_LOADER_NONEW_PATCH = 701;

    private static final int MESSAGE_LOADER_NOTFOUND_PATCH = 702;

    private static final int MESSAGE_LOADER_PATCHINFO_FAILED = 703;

    private static final int MESSAGE_LOADER_PATCHFILE_SUCCESS = 704;

    private static final int MESSAGE_LOADER_PATCHFILE_FAILED = 705;

    private static final int MESSAGE_LOADER_PATCHFILE_START = 706;

    private static final int MESSAGE_LOADER_PATCHINFO_START = 707;

    private static final String NO_PATCH = "NOPATCH";

    /**
     * Volatile because the loader thread writes it while callers on other threads read it; while
     * true, loadPatchFromNetwork ignores further calls.
     */
    private volatile boolean isLoadingPatchInfo = false;

    private Handler handler;

    /**
     * Root download directory; each plugin's zip goes into a subdirectory named by its
     * applicationId.
     */
    private File mPatchDir;

    /**
     * Each patch-file download runs as its own pooled task, so several plugins can download at the
     * same time.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public PatchDownLoader(Context context, DefaultPatchLoaderListener listener, File patchDir) {

        this.mContext = context;
        this.listener = listener;
        this.mPatchDir = patchDir;
        if (!mPatchDir.exists()) {
            mPatchDir.mkdirs();
        }
        // The no-argument Handler constructor binds to the current thread's Looper, so the
        // constructor must run on a thread that has one (such as the main thread), and every
        // listener callback then arrives on that thread.
        handler = new PatchHandler();
    }

    public void loadPatchFromNetwork(String appVersion, String appCode) {
        if (!isLoadingPatchInfo) {
            isLoadingPatchInfo = true;
            // The flag is set before the thread starts and cleared in the runnable's finally
            // block, so every exit path, including early returns, allows a later call.
            new Thread(new LoaderPatchInfoRunnable(appVersion, appCode), "patchLoaderThread").start();
        }
    }

    /**
     * 从网络中去请求patch
     */
    private void updatePatchFromNetwork(String appVersion, String appCode) {

        // Network I/O is not allowed on Android's main thread, so a call from there does nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }

        // A DNS lookup of the patch-info host is used as the connectivity check; if it fails, no
        // start message is sent.
        if (!isInternetAvailable()) {
            return;
        }

        handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_START).sendToTarget();

        ArrayList<RemotePatchInfo> remoteInfo = requestPatchInfo(appVersion, appCode);//patch的最新信息
        // Null means the request or parsing failed; a FAILED message has already been posted, so
        // there is nothing more to report.
        if (remoteInfo == null) {
            return;
        }

        Set<String> set = PatchManager.getInstance().getPluginState().keySet();
        String patchId;
        for (String key : set) {
            RemotePatchInfo info = getTargetPuginInfo(remoteInfo, key);
            patchId = PatchManager.getInstance().getPluginState().get(key).getPatchId();
            // For each locally known plugin, onNoPatchFound is reported when the remote list has
            // no entry for it, or when the remote version is non-null and differs from the stored
            // patch id.
            if (info == null || (info.getVersion() != null && !info.getVersion().equals(patchId))) {
                LoadFileResult result = new LoadFileResult(key, null, patchId, null);
                handler.obtainMessage(MESSAGE_LOADER_NOTFOUND_PATCH, result).sendToTarget();
            }
        }

        // Cleared here, before the downloads are queued, so a new info request can start while
        // files are still downloading.
        isLoadingPatchInfo = false;
        if (remoteInfo != null && remoteInfo.size() > 0) {
            for (RemotePatchInfo patchInfo : remoteInfo) {

                // Only patches whose MD5 hash code differs from the stored one are downloaded; the
                // rest get onNoNewPatch with their applicationId.
                if (checkIsPatchNeedUpdate(patchInfo.getApplicationId(), patchInfo.getPatchMD5())) {
                    cachedThreadPool.execute(new LoaderPatchFileRunnable(patchInfo.getApplicationId(),
                            patchInfo.getPatchMD5(), patchInfo.getPatchURL(), patchInfo.getVersion()));
                } else {
                    handler.obtainMessage(MESSAGE_LOADER_NONEW_PATCH, patchInfo.getApplicationId()).sendToTarget();
                }
            }
        }
    }

    /**
     * Linear search that returns the first entry whose applicationId equals pluginId, or null if
     * there is none.
     */
    private RemotePatchInfo getTargetPuginInfo(ArrayList<RemotePatchInfo> artemmisInfos, String pluginId) {

        RemotePatchInfo targetInfo = null;
        Iterator<RemotePatchInfo> iterator = artemmisInfos.iterator();
        while (iterator.hasNext()) {
            RemotePatchInfo atr = iterator.next();
            if (atr.getApplicationId() != null && atr.getApplicationId().equals(pluginId)) {
                targetInfo = atr;
                return targetInfo;
            }
        }
        return targetInfo;
    }

    /**
     * 检测网络是否可用
     *
     * @return true表示网络可用
     */
    public boolean isInternetAvailable() {
        boolean isAvailable = false;
        try {
            // Any failure (malformed URL, unknown host) is caught and leaves the result false.
            InetAddress ip = InetAddress.getByName(new URL(ApiClient.rewriteUrl(GETPATCHINFO_URL)).getHost());
            if (!ip.toString().equals("")) {
                isAvailable = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * 联网获取最新的patch信息
     */
    private ArrayList<RemotePatchInfo> requestPatchInfo(String appVersion, String appCode) {
        HttpURLConnection connection = null;
        InputStream is;
        ArrayList<RemotePatchInfo> appInfolist = new ArrayList<>();
        // A GET request carrying appCode and curAppVersion as query parameters, e.g.
        // "...?appCode=A&curAppVersion=1.2".
        String url = ApiClient.rewriteUrl(GETPATCHINFO_URL) + "?appCode="
                + appCode + "&"
                + "curAppVersion="
                + appVersion;
        PatchLog.i("url  is : " + url);
        try {
            URL postUrl = new URL(url);
            //打开连接
            connection = (HttpURLConnection) postUrl.openConnection();
            //请求方式
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.connect();
            // Only HTTP 200 is accepted; any other code posts PATCHINFO_FAILED with an IOException
            // and returns null.
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                String response = Utils.getStringFromStream(is);
                if (connection != null) {
                    connection.disconnect();
                }

                PatchLog.i("appbi response is : " + response);
                JSONObject jsonObj = new JSONObject(response);
                JSONArray jsonArray = null;
                if (jsonObj != null) {
                    // getJSONArray throws if "items" is missing, and obj.get throws if a key is
                    // missing. The catch below turns both into PATCHINFO_FAILED and returns null.
                    jsonArray = jsonObj.getJSONArray("items");
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        RemotePatchInfo info = new RemotePatchInfo();
                        info.setApplicationId((String) obj.get("applicationId"));
                        info.setPatchMD5((String) obj.get("patchZipMD5"));
                        info.setPatchURL((String) obj.get("patchZipUrl"));
                        info.setVersion((String) obj.get("version"));
                        appInfolist.add(info);
                    }
                }
                // Posted even when "items" is empty, in which case an empty list is returned.
                handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_SUCCESS).sendToTarget();
            } else {
                handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_FAILED, new IOException("patch info response code: " + connection.getResponseCode())).sendToTarget();
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            handler.obtainMessage(MESSAGE_LOADER_PATCHINFO_FAILED, e).sendToTarget();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return appInfolist;
    }

    /**
     * 检查是否需要更新
     */
    private boolean checkIsPatchNeedUpdate(String applicationId, String patchMD5) {

        // Same preferences file and key prefix that LoaderPatchFileRunnable writes after a
        // successful download.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("ledefix", Context.MODE_PRIVATE);
        int d = sharedPreferences.getInt("plugin_patch_md5" + applicationId, 0);   // 默认值是0
        // hashCode一样,就代表内容可能一样
        if (d == 0 || d != patchMD5.hashCode()) {
            return true;
        }
        return false;
    }

    /**
     * 下载新的patch压缩包
     */
    private boolean requestPatchZip(String applicationId, String patchURL, String patchId) {
        return requestPatchZip(applicationId, patchURL, patchId, null);
    }

    private static String md5Hex(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        // The file is read in 8192-byte chunks, so large zips are never loaded into memory whole.
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                digest.update(buf, 0, n);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // b & 0xff turns a signed byte into the range 0–255, e.g. -1 becomes 255 and formats
            // as "ff". A 16-byte digest gives 32 lowercase hex characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private boolean requestPatchZip(String applicationId, String patchURL, String patchId, String patchMD5) {
        // START is posted before any validation, so a URL parse failure returns false right after
        // it without a FAILED message.
        handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_START, new LoadFileResult(applicationId, null, patchId, null)).sendToTarget();
        File pluginDir = new File(mPatchDir + "/" + applicationId);
        if (!pluginDir.exists()) {
            pluginDir.mkdirs();
        }
        String fileName;
        long currentTime = System.currentTimeMillis();
        try {
            URL url1 = new URL(patchURL);
            // The file name is the last segment of the URL path, e.g. ".../p/patch.zip" gives
            // "patch.zip".
            String name = url1.getFile();
            fileName = name.substring(name.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // A millisecond timestamp makes each download URL unique, so no cached copy of an older
        // zip is served.
        String url = patchURL + "?v=" + currentTime;
        boolean result = false;
        HttpURLConnection connection = null;
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            File temp = new File(pluginDir, fileName);
            // Any earlier file with the same name is removed first, so a new download never
            // appends to old content.
            if (temp.exists()) {
                temp.delete();
            }
            try {
                temp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }

            outputStream = new FileOutputStream(temp);
            URL postUrl = new URL(url);
            //打开连接
            connection = (HttpURLConnection) postUrl.openConnection();
            //请求方式
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.connect();
            int len;
            int responseCode = connection.getResponseCode();
            byte[] buff = new byte[1024];
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                if (inputStream != null) {
                    // The body is copied 1024 bytes at a time straight into the file.
                    while ((len = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, len);
                    }
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
                // The expected MD5 is trimmed and compared case-insensitively with the file's hex
                // digest. A null expected value also counts as a mismatch; the file is deleted and
                // the IOException is caught below as PATCHFILE_FAILED.
                if (patchMD5 == null || !patchMD5.trim().equalsIgnoreCase(md5Hex(temp))) {
                    temp.delete();
                    throw new IOException("patch md5 mismatch: " + applicationId);
                }
                result = true;
                handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_SUCCESS, new LoadFileResult(applicationId, temp.getAbsolutePath(), patchId, null)).sendToTarget();
                return result;
            } else {
                // On a non-200 response, the partially created file is closed and deleted before
                // the failure is reported.
                outputStream.close();
                temp.delete();
                throw new IOException("patch response code: " + responseCode);
            }

        } catch (IOException e) {
            e.printStackTrace();
            handler.obtainMessage(MESSAGE_LOADER_PATCHFILE_FAILED, new LoadFileResult(applicationId, null, patchId, e)).sendToTarget();
        } finally {
            // These closes run again after the success path already closed the streams; closing an
            // already-closed stream here is harmless.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 启动线程去请求网络的patch
     */
    private class LoaderPatchInfoRunnable implements Runnable {

        private String appVersion;

        private String appCode;

        public LoaderPatchInfoRunnable(String appVersion, String appCode) {
            this.appVersion = appVersion;
            this.appCode = appCode;
        }

        @Override
        public void run() {
            try {
                updatePatchFromNetwork(appVersion, appCode);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // Runs on success, on early return and on any Throwable, so the flag cannot stay
                // stuck at true.
                isLoadingPatchInfo = false;
            }
        }
    }

    /**
     * 启动子线程去下载网络上的patch
     */
    private class LoaderPatchFileRunnable implements Runnable {

        private String applicationId;

        private String patchMD5;

        private String patchURL;

        private String patchId;


        public LoaderPatchFileRunnable(String applicationId, String patchMD5, String patchURL, String patchId) {
            this.applicationId = applicationId;
            this.patchMD5 = patchMD5;
            this.patchURL = patchURL;
            this.patchId = patchId;
        }

        @Override
        public void run() {
            try {
                boolean result = requestPatchZip(applicationId, patchURL, patchId, patchMD5);
                // Only a download with a verified MD5 returns true, so the stored values always
                // describe a file that passed the check.
                if (result) {
                    // 下载新的patch成功，保存md5，表示下载过了
                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("ledefix", Context.MODE_PRIVATE);
                    // Storing the MD5's hash code lets checkIsPatchNeedUpdate skip this patch next
                    // time. commit() writes synchronously on this worker thread.
                    sharedPreferences.edit().putInt("plugin_patch_md5" + applicationId, patchMD5.hashCode()).commit();
                    sharedPreferences.edit().putString("app_version_new" + applicationId, patchId).commit();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // 下载新的patch失败
            }
        }
    }

    private class PatchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Unknown codes are ignored. Each case casts msg.obj to the type its sender posted:
            // LoadFileResult, Throwable, String or nothing.
            switch (msg.what) {
                case MESSAGE_LOADER_PATCHFILE_START:
                    if (listener != null) {
                        LoadFileResult result = (LoadFileResult) msg.obj;
                        listener.onLoadPatchFileStart(result.application, result.patchId);
                    }
                    break;
                case MESSAGE_LOADER_PATCHFILE_FAILED:
                    if (listener != null) {
                        LoadFileResult result = (LoadFileResult) msg.obj;
                        listener.onLoaderPatchFailed(result.application, result.e);
                    }
                    break;
                case MESSAGE_LOADER_PATCHFILE_SUCCESS:
                    if (listener != null) {
                        LoadFileResult result = (LoadFileResult) msg.obj;
                        listener.onLoaderPatchSuccess(result.application, result.patchFile, result.patchId);
                    }
                    break;
                case MESSAGE_LOADER_PATCHINFO_FAILED:
                    Throwable e = (Throwable) msg.obj;
                    if (listener != null) {
                        listener.onLoaderPatchInfoFailed(e);
                    }
                    break;
                case MESSAGE_LOADER_PATCHINFO_SUCCESS:
                    if (listener != null) {
                        listener.onLoaderPatchInfoSuccess();
                    }
                    break;
                case MESSAGE_LOADER_NOTFOUND_PATCH:
                    if (listener != null) {
                        LoadFileResult result = (LoadFileResult) msg.obj;
                        listener.onNoPatchFound(result.application, result.patchId);
                    }
                    break;
                case MESSAGE_LOADER_NONEW_PATCH:
                    if (listener != null) {
                        listener.onNoNewPatch((String) msg.obj);
                    }
                    break;
                case MESSAGE_LOADER_PATCHINFO_START:
                    if (listener != null) {
                        listener.onLoadPatchInfoStart();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Carries a plugin's id, downloaded file path, patch id and error from worker threads to
     * PatchHandler; the fields a message type does not use are null.
     */
    private class LoadFileResult {
        String application;
        String patchFile;
        String patchId;
        Throwable e;

        public LoadFileResult(String application, String patchFile, String patchId, Throwable e) {
            this.application = application;
            this.patchId = patchId;
            this.patchFile = patchFile;
            this.e = e;
        }
    }

}
