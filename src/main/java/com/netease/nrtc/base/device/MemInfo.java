/*
 * Reads total RAM from /proc/meminfo and returns it in bytes, logging it in megabytes.
 * getTotalMemory opens the file and hands the stream to parseField. parseField scans one read of
 * up to 1024 bytes for a line starting with the field name and takes the first run of digits on
 * that line.
 */
package com.netease.nrtc.base.device;

import com.netease.nrtc.base.IOUtils;
import com.netease.nrtc.base.Trace;

import java.io.FileInputStream;
import java.io.IOException;

public final class MemInfo {

    /**
     * Returns 0 when the field is not in the first read, when no digit comes before the line end,
     * or when reading or parsing fails.
     */
    private static int parseField(String field, FileInputStream stream) {
        byte[] buffer = new byte[1024];
        try {
            int readSize = stream.read(buffer);
            for (int i = 0; i < readSize; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < readSize; j++) {
                        int count = j - i;
                        if (buffer[j] != field.charAt(count)) {
                            break;
                        }
                        if (count == field.length() - 1) {
                            // Find number and leave when it ends
                            for (int k = j; k < 1024 && buffer[k] != '\n'; k++) {
                                if (Character.isDigit(buffer[k])) {
                                    int start = k;
                                    for (k++; k < 1024; k++) {
                                        if (!Character.isDigit(buffer[k])) {
                                            break;
                                        }
                                    }
                                    // This hibyte constructor builds each char from a zero high
                                    // byte and the raw byte, so ASCII digits come through
                                    // unchanged.
                                    return Integer.parseInt(new String(buffer, 0, start, k - start));
                                }
                            }
                            return 0;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
        return 0;
    }

    public static long getTotalMemory() {
        long memTotalBytes = 0L;
        try {
            FileInputStream stream = new FileInputStream("/proc/meminfo");
            try {
                // memory is in kB
                memTotalBytes = (long) parseField("MemTotal", stream) * (long) 1024;
            } finally {
                IOUtils.close(stream);
            }
        } catch (IOException e) {
        }
        Trace.log("MemInfo_J", "ram:" + (memTotalBytes / (1024 * 1024)) + " MB");
        return memTotalBytes;
    }
}
