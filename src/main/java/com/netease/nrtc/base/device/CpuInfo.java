/*
 * Collects CPU facts once and caches them in static fields: the core count, the highest per-core
 * maximum frequency, family and feature bits from DeviceUtils, and the implementer and part codes
 * parsed from /proc/cpuinfo. Every public getter first calls ensureInitialized. The first getter
 * call on any thread does all the file reads, and later calls only return the cached values. The
 * gathered values are logged once through Trace.
 */
package com.netease.nrtc.base.device;

import com.netease.nrtc.base.IOUtils;
import com.netease.nrtc.base.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class CpuInfo {
    /**
     * Written last in ensureInitialized, after every other field. A thread that sees it true
     * through this volatile read therefore also sees the filled fields without taking the lock.
     */
    private static volatile boolean initialized = false;
    private static int cpuCount = 0;
    private static long maxCpuFreq = 0;
    private static int cpuFamily;
    private static long cpuFeatures;
    private static int cpuPart = 0;
    private static int cpuImplementer = 0;

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Double-checked initialization. The unlocked check skips the lock on the common path, and the
     * check inside the lock stops two racing first callers from reading the files twice.
     */
    private static void ensureInitialized() {
        if (initialized) {
            return;
        }
        synchronized (CpuInfo.class) {
            if (initialized) {
                return;
            }
            cpuCount = DeviceUtils.getCpuCount();
            // take the highest max frequency over all cores
            long maxFreq = 0;
            for (int i = 0; i < DeviceUtils.getCpuCount(); i++) {
                String path = "/sys/devices/system/cpu/" + "cpu" + i + "/cpufreq/cpuinfo_max_freq";
                long freq = DeviceUtils.readLongFromFile(path);
                // Only a value above the running maximum replaces it, so the result is the largest
                // across cores, or 0 if none is larger.
                if (freq > maxFreq) {
                    maxFreq = freq;
                }
            }
            maxCpuFreq = maxFreq;
            cpuFamily = DeviceUtils.getCpuFamily();
            cpuFeatures = DeviceUtils.getCpuFeatures();
            readCpuInfo();
            initialized = true;
            Trace.log("CPUInfo_J", "cores:" + cpuCount + ", max freq:" + maxCpuFreq  + ", arch:" + cpuFamily
                    + ", features:" + cpuFeatures + ", part:" + cpuPart + ", implementer:" + cpuImplementer);
        }
    }

    private static void readCpuInfo() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                // Integer.decode accepts hex with a 0x prefix, so 0xd03 becomes 3331. Each later
                // matching line overwrites the earlier value, and a failed parse keeps the
                // previous value.
                if (line.contains("CPU implementer\t:")) {
                    try {
                        String str = DeviceUtils.parseLineValue(line);
                        cpuImplementer = Integer.decode(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (line.contains("CPU part\t:")) {
                    try {
                        String str = DeviceUtils.parseLineValue(line);
                        cpuPart = Integer.decode(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(reader);
        }
    }


    public static int getCpuCount() {
        ensureInitialized();
        return cpuCount;
    }

    public static long getMaxCpuFreq() {
        ensureInitialized();
        return maxCpuFreq;
    }

    public static int getCpuPart() {
        ensureInitialized();
        return cpuPart;
    }

    public static int getCpuImplementer() {
        ensureInitialized();
        return cpuImplementer;
    }

    public static int getCpuFamily() {
        ensureInitialized();
        return cpuFamily;
    }

    public static long getCpuFeatures() {
        ensureInitialized();
        return cpuFeatures;
    }
}
