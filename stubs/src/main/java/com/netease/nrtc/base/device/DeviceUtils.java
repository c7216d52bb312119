// Stand-in for the NRTC real-time AV engine: reads CPU facts from /proc and /sys as the engine's device helper does.
package com.netease.nrtc.base.device;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public final class DeviceUtils {
    private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

    private DeviceUtils() {
    }

    /** The number of cpuN folders under /sys/devices/system/cpu, or the runtime's count when it cannot be read. */
    public static int getCpuCount() {
        File[] cpus = new File("/sys/devices/system/cpu").listFiles();
        int count = 0;
        if (cpus != null) {
            for (File cpu : cpus) {
                if (CPU_DIR.matcher(cpu.getName()).matches()) {
                    count++;
                }
            }
        }
        return count > 0 ? count : Runtime.getRuntime().availableProcessors();
    }

    /** The number on the first line of the file, or -1 when it is missing or not a number. */
    public static long readLongFromFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? -1L : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return -1L;
        }
    }

    /** The CPU family as the NDK's cpu-features numbers it: 1 ARM, 2 x86, 4 ARM64, 5 x86_64, 0 unknown. */
    public static int getCpuFamily() {
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        if (abi.startsWith("arm64")) {
            return 4;
        } else if (abi.startsWith("arm")) {
            return 1;
        } else if (abi.startsWith("x86_64")) {
            return 5;
        } else if (abi.startsWith("x86")) {
            return 2;
        }
        return 0;
    }

    /**
     * The ARM features of /proc/cpuinfo as the NDK's cpu-features bits: 1 ARMv7, 2 VFPv3, 4 NEON; 0 when none is
     * listed or the file cannot be read.
     */
    public static long getCpuFeatures() {
        long features = 0L;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("CPU architecture") && parseLineValue(line).startsWith("7")) {
                    features |= 1L;
                } else if (line.startsWith("Features")) {
                    String value = " " + parseLineValue(line) + " ";
                    if (value.contains(" vfpv3 ")) {
                        features |= 2L;
                    }
                    if (value.contains(" neon ") || value.contains(" asimd ")) {
                        features |= 4L;
                    }
                }
            }
        } catch (IOException e) {
            return 0L;
        }
        return features;
    }

    /** The trimmed text after the first ':' of a "key : value" line. */
    public static String parseLineValue(String line) {
        int index = line.indexOf(':');
        return index < 0 ? "" : line.substring(index + 1).trim();
    }
}
