/*
 * Loads a local config file into the inherited map and prefers a serialized cache kept in the same
 * directory. The cache is named by a digest of the path and holds the file's last-modified time
 * followed by the parsed map. It is used only while that time still matches the file. Otherwise,
 * or when the cache can't be read, the Converter parses the file and the result is merged and
 * written back as a new cache. All of this runs in the constructor, and failures are logged rather
 * than thrown.
 */
package com.netease.nrtc.utility.compat;

import com.netease.nrtc.base.IOUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.digest.StringDigest;
import com.netease.nrtc.utility.config.parser.Converter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public final class LocalCompat extends BaseCompat {

    private final String filePath;
    private final Converter loader;

    LocalCompat(String path, CompatInfo info) {
        super(info);
        this.filePath = path;
        this.loader = info.loader;

        // With no usable path the object keeps an empty map.
        if (this.filePath == null || this.filePath.length() <= 0) {
            Trace.error("FileCompat", "local config file path error");
            return;
        }

        long begTime = System.currentTimeMillis();
        File configFile = new File(this.filePath);
        if (!configFile.exists()
            || !configFile.isFile()
            || !configFile.canRead()
            ) {
            Trace.error("FileCompat", "Could not parse local config file: " + this.filePath);
            return;
        }
        // cache file holds the config file's last-modified time followed by the parsed map
        File parentFile = configFile.getParentFile();
        String cacheFileName = StringDigest.digest(this.filePath);
        File cacheFile = new File(parentFile, cacheFileName);
        // The do-while runs once, and break jumps to the parse step below.
        do {
            if (cacheFile.exists()
                && cacheFile.isFile()
                && cacheFile.canRead()) {
                ObjectInputStream ois = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(cacheFile);
                    ois = new ObjectInputStream(fis);
                    long lastModified = ois.readLong();
                    // A changed timestamp means the file was edited after it was cached, so the
                    // cache is ignored and the file is parsed again.
                    if (configFile.lastModified() != lastModified) {
                        break;
                    }
                    Object o = ois.readObject();
                    //noinspection unchecked
                    putValues((Map<String, Object>) o);
                    return;
                } catch (IOException | ClassNotFoundException ignored) {
                    ignored.printStackTrace();
                    Trace.error("FileCompat", "Could not parse local config file: " + this.filePath);
                } finally {
                    IOUtils.closeQuietly(ois);
                    IOUtils.closeQuietly(fis);
                }
            }
        } while (false);
        do {
            // Without a Converter nothing is parsed, and the map stays empty.
            if (loader == null) {
                break;
            }
            ObjectOutputStream os = null;
            try {
                Map<String, Object> vs = loader.<Map<String, Object>>parseFile(this.filePath);
                putValues(vs);
                if (cacheFile.exists()) {
                    // If the stale cache can't be deleted, no new one is written, but the parsed
                    // values are already kept.
                    if (!cacheFile.delete()) {
                        break;
                    }
                }
                os = new ObjectOutputStream(new FileOutputStream(cacheFile));
                os.writeLong(configFile.lastModified());
                // A map that can't be serialized raises NotSerializableException, which is an
                // IOException, so the cache write is dropped and logged.
                os.writeObject(vs);
                os.flush();
            } catch (IOException ignored) {
                ignored.printStackTrace();
                Trace.error("FileCompat", "parse local config file error: " + ignored.getMessage());
            } finally {
                IOUtils.closeQuietly(os);
            }
        } while (false);
        long endTime = System.currentTimeMillis();
        Trace.info("FileCompat", "local config file loaded: " + (endTime - begTime) + "ms");
    }
}
