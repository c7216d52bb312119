// Stand-in for the base library of the Qiyu customer-service SDK: a byte count as B, KB, MB or GB for display.
package com.qiyukf.basesdk.utils.file;

import java.util.Locale;

public final class FileSizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private FileSizeUtils() {
    }

    public static String formatFileSize(long bytes) {
        double size = Math.max(bytes, 0L);
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + UNITS[0] : String.format(Locale.US, "%.2f%s", size, UNITS[unit]);
    }
}
