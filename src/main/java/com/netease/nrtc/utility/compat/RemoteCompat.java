/*
 * Loads config from a URL into the inherited map and uses a serialized cache in the given
 * directory so values are there at once. The constructor reads the cache synchronously and keeps
 * its Last-Modified time and ETag. It then starts a background thread that downloads only when the
 * cache is missing or at least fifteen minutes old. That download sends the kept values as a
 * conditional request, and a 200 response is parsed by the Converter, merged into the map and
 * written back as the new cache. Because the map is a ConcurrentHashMap, this later merge can run
 * while callers read values.
 */
package com.netease.nrtc.utility.compat;

import com.netease.nrtc.base.IOUtils;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.digest.StringDigest;
import com.netease.nrtc.utility.config.parser.Converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class RemoteCompat extends BaseCompat {

    private final String url;
    private final String cacheDir;
    /**
     * Age limit for the cache file: 15 minutes, or 900000 ms.
     */
    private final long cacheExpiryMillis;
    private final Converter loader;

    RemoteCompat(String url, String cacheDir, CompatInfo info) {
        super(info);

        this.url = url;
        this.cacheDir = cacheDir;
        this.cacheExpiryMillis = 15 * 60 * 1000L;
        this.loader = info.loader;

        // A missing URL, directory or Converter leaves the map empty and starts no thread.
        if (StringUtils.isEmpty(this.url)
            || StringUtils.isEmpty(this.cacheDir)
            || loader == null) {
            return;
        }

        // One-element arrays let the anonymous thread read values that are set after capture,
        // because captured locals must be effectively final.
        final long[] lastModifiedLong = {0L};
        final String[] eTagString = {null};

        // cache file holds Last-Modified, ETag and the parsed map
        final File cacheFile = new File(this.cacheDir, StringDigest.digest(this.url));
        do {
            if (!cacheFile.exists()
                || !cacheFile.isFile()
                || !cacheFile.canRead()) {
                break;
            }
            ObjectInputStream ois = null;
            FileInputStream fis = null;
            try {
                long begTime = System.currentTimeMillis();
                fis = new FileInputStream(cacheFile);
                ois = new ObjectInputStream(fis);
                lastModifiedLong[0] = ois.readLong();
                // An absent ETag is stored as an empty string, which the request step treats as no
                // ETag.
                eTagString[0] = ois.readUTF();
                Map<String, Object> cachedData = (Map<String, Object>) ois.readObject();
                putValues(cachedData);
                long endTime = System.currentTimeMillis();
                Trace.info("RemoteCompat", "remote config file parsed with local cache: " + (endTime - begTime) + "ms");
            } catch (Exception e) {
                e.printStackTrace();
                Trace.error("RemoteCompat", e.getMessage());
            } finally {
                IOUtils.closeQuietly(ois);
                IOUtils.closeQuietly(fis);
            }
        } while (false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean needDownload;
                do {
                    if (!cacheFile.exists() || !cacheFile.isFile()) {
                        needDownload = true;
                        break;
                    }
                    // The expiry is fixed at 15 minutes here, so this branch is not taken; a zero
                    // or negative value would keep an existing cache without ever refreshing it.
                    if (cacheExpiryMillis <= 0) {
                        needDownload = false;
                        break;
                    }
                    long lastModified = cacheFile.lastModified();
                    // Age comes from the cache file's own timestamp: a file written 10 minutes ago
                    // gives 600000 < 900000 and no download, while 20 minutes ago gives 1200000
                    // and a download.
                    boolean isExpired = System.currentTimeMillis() - lastModified >= cacheExpiryMillis;
                    needDownload = isExpired;
                } while (false);
                if (!needDownload) {
                    return;
                }

                Trace.info("RemoteCompat", "start sync remote config: " + url);
                ObjectOutputStream oos = null;
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(RemoteCompat.this.url);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(5000);
                    // With no cache read this stays 0, the URLConnection default.
                    urlConnection.setIfModifiedSince(lastModifiedLong[0]);
                    if (eTagString[0] != null && eTagString[0].length() > 0) {
                        urlConnection.setRequestProperty("If-None-Match", eTagString[0]);
                    }
                    int statusCode = urlConnection.getResponseCode();
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // New entries overwrite cached keys, but keys missing from the response
                        // stay in the map.
                        Map<String, Object> vs = loader.<Map<String, Object>>parseStream(urlConnection.getInputStream());
                        putValues(vs);
                        urlConnection.disconnect();
                        // An empty result, or a stale cache that can't be deleted, skips the cache
                        // write even though the values were already merged.
                        if (vs.isEmpty()
                            || cacheFile.exists() && !cacheFile.delete()) {
                            Trace.info("RemoteCompat", "finish sync remote config: flush error");
                            return;
                        }
                        oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
                        // The server's Last-Modified and ETag are saved so the next sync can ask
                        // only for changes.
                        oos.writeLong(urlConnection.getLastModified());
                        String etag = urlConnection.getHeaderField("ETag");
                        oos.writeUTF(etag == null ? "" : etag);
                        oos.writeObject(vs);
                        oos.flush();
                        Trace.info("RemoteCompat", "finish sync remote config: updated");
                    } else if (statusCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        Trace.info("RemoteCompat", "finish sync remote config: not modified");
                    } else {
                        Trace.info("RemoteCompat", "finish sync remote config: error->" + statusCode);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Trace.error("RemoteCompat", "sync remote config file error: " + e.getMessage());
                } finally {
                    IOUtils.closeQuietly(oos);
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
