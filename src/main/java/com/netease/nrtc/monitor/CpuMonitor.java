/*
 * Samples CPU frequency and CPU usage on the shared HandlerManager thread. Each startMonitor call
 * reads the current frequency of one randomly chosen core. Below API 26 it also takes two readings
 * of this process's CPU time and of the /proc/stat counters 15 ms apart and turns their deltas
 * into app and total usage percentages. Results sit in fields returned by the synchronized
 * getters, and a sample outside 0..99 is dropped so the previous values remain. When
 * MonitorCounter.ticks is a multiple of 30, a summary is logged.
 */
package com.netease.nrtc.monitor;

import android.os.Handler;

import com.netease.nrtc.base.IOUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.base.device.DeviceUtils;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.utility.HandlerManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public final class CpuMonitor {

    /**
     * Percentages in 0..99 from the last accepted sample; 0 until one is accepted.
     */
    int totalCpuUsage;
    int appCpuUsage;
    /**
     * Last positive scaling_cur_freq reading; the log divides it by 1E6 and labels the result GHz.
     */
    long cpuFreq;
    private StringBuilder builder;
    private String statPath; // "/proc/" + pid + "/stat"
    Random random;

    // handler shared with HandlerManager, monitor tasks run on its thread
    private final Handler handler;

    long lastProcessTime;
    long processCpuTime;
    /**
     * List indices follow the order of the cpu lines in /proc/stat, so index 0 holds the aggregate
     * cpu line, the only one used in the calculation.
     */
    ArrayList<Long> lastIdleTimes;
    ArrayList<Long> lastTotalTimes;
    ArrayList<Long> idleTimes;
    ArrayList<Long> totalTimes;
    /**
     * Raw results of the latest pair of readings, kept even when the range check rejects them.
     */
    int totalCpuDelta, appCpuDelta;

    CpuMonitor() {
        totalCpuUsage = 0;
        appCpuUsage = 0;
        cpuFreq = 0L;
        random = new Random();
        handler = HandlerManager.getInstance().handler;

        idleTimes = new ArrayList();
        totalTimes = new ArrayList();
        lastIdleTimes = new ArrayList();
        lastTotalTimes = new ArrayList();

        builder = new StringBuilder();
        statPath = "/proc/" + android.os.Process.myPid() + "/stat";
    }

    /**
     * 开始获取CPU信息:
     * 1. 当前cpu时钟频率
     * 2. app cpu 使用率和总cpu使用率
     */
    public synchronized void startMonitor() {
        ThreadUtils.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                // A random core in [0, cpu count) is read each time, so cpuFreq reflects one core,
                // not an average; a reading of 0 or less keeps the old value.
                long curFreq = DeviceUtils.readLongFromFile("/sys/devices/system/cpu/cpu"  + random.nextInt(DeviceUtils.getCpuCount())  + "/cpufreq/scaling_cur_freq");
                if (curFreq > 0L)
                    cpuFreq = curFreq;
                // From API 26 on, usage is not computed and the usage fields keep their last
                // values (0 if never set).
                if (!VersionUtils.isAtLeast(26)) {
                    // Cleared before the first reading so that index 0 comes from this read and
                    // not from an earlier sample.
                    idleTimes.clear();
                    totalTimes.clear();
                    readProcessStat(); //app cpu 信息
                    // Second reading 15 ms later: the first reading is copied into the last*
                    // fields, the lists are cleared, and readProcessStat refills them.
                    ThreadUtils.runOnHandlerDelayed(handler, new Runnable() {
                        public void run() {
                            try {
                                if (totalTimes != null && totalTimes.size() > 0) {
                                    lastTotalTimes = (ArrayList) totalTimes.clone();
                                    lastProcessTime = processCpuTime;
                                    lastIdleTimes = (ArrayList) idleTimes.clone();
                                    totalTimes.clear();
                                    idleTimes.clear();
                                    readProcessStat();
                                    // App share is the process CPU time delta over the aggregate
                                    // CPU time delta. Example: process delta 3, total delta 120
                                    // gives (int)(100 × 3 / 120) = 2.
                                    appCpuDelta = (int) (100.0F * ((float) (processCpuTime - lastProcessTime)) / ((float) totalTimes.get(0).longValue() - lastTotalTimes.get(0).longValue()));
                                    // Total share is the non-idle delta over the total delta.
                                    // Example: total delta 120, idle delta 90 gives (int)(100 × 30
                                    // / 120) = 25.
                                    totalCpuDelta = (int) (100.0F * ((float) (totalTimes.get(0) - lastTotalTimes.get(0) - (idleTimes.get(0) - lastIdleTimes.get(0)))) / ((float) totalTimes.get(0).longValue() - lastTotalTimes.get(0).longValue()));
                                } else {
                                    appCpuDelta = 0;
                                    totalCpuDelta = 0;
                                }

                                // Keeps only 0..99, so 100 is rejected as well. A zero total delta
                                // makes the float division NaN (cast to 0) or infinite (cast to
                                // Integer.MAX_VALUE, which is rejected).
                                if (appCpuDelta >= 0 && appCpuDelta < 100 && totalCpuDelta >= 0 && totalCpuDelta < 100) {
                                    totalCpuUsage = totalCpuDelta;
                                    appCpuUsage = appCpuDelta;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 15L);
                }
                // Also true when ticks is 0.
                if (MonitorCounter.ticks % 30L == 0L)
                    Trace.info("CPUMonitor", String.format(Locale.US, "cpu monitor stats [total cpu usage: %s,  app cpu usage: %s,  cpu freq: %s GHz]",
                            totalCpuUsage, appCpuUsage, String.format(Locale.US, "%.2f", cpuFreq / 1E6)));
            }
        });
    }

    public synchronized int getTotalCpuUsage() {
        return totalCpuUsage;
    }

    public synchronized int getAppCpuUsage() {
        return appCpuUsage;
    }

    public synchronized long getCpuFreq() {
        return cpuFreq;
    }

    /**
     * Sums utime, stime, cutime and cstime (split indices 13 to 16) into processCpuTime and then
     * calls readCpuStat to append fresh rows. If the stat file cannot be opened or read,
     * processCpuTime keeps its previous value.
     */
    final void readProcessStat() {
        BufferedReader reader = null;
        try {
            //获取app cpu 信息: processCpuTime
            try {
                reader = new BufferedReader(new FileReader(statPath));
                String line; //行内容
                // The builder is reused across calls, so it is reset before each read.
                builder.setLength(0); //重设为空字符串
                while ((line = reader.readLine()) != null) {
                    builder.append(line); //将数据添加到字符串构造器
                    builder.append("\n");
                }
                //拆分字段值
                String[] arr = builder.toString().split(" ");
                processCpuTime = Long.parseLong(arr[13]) + Long.parseLong(arr[14]) + Long.parseLong(arr[15])
                        + Long.parseLong(arr[16]);
                // process utime + stime + cutime + cstime
            } catch (FileNotFoundException e) {
                Trace.warn("CPUMonitor", "FileNotFoundException: " + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            IOUtils.closeQuietly(reader);
        }
        //获取cpu 信息: totalTimes and idleTimes
        readCpuStat();
    }

    /**
     * Appends one idle and one total value for each leading line that starts with cpu and stops at
     * the first other line. Total is user + nice + system + idle + iowait + irq + softirq (columns
     * 1 to 7), and idle is column 4 alone.
     */
    private void readCpuStat() {
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(new FileReader("/proc/stat"));
                while (true) {
                    String line = reader.readLine();
                    if (line == null || !line.startsWith("cpu")) {
                        break;
                    }
                    //String.split("\\s+") 以一个或多个空格分隔情况
                    String[] timeArr = line.split("\\s+");
                    idleTimes.add(Long.parseLong(timeArr[4]));
                    totalTimes.add(Long.parseLong(timeArr[1]) + Long.parseLong(timeArr[2]) + Long.parseLong(timeArr[3])
                            + Long.parseLong(timeArr[4]) + Long.parseLong(timeArr[6]) + Long.parseLong(timeArr[5])
                            + Long.parseLong(timeArr[7]));
                    // system: user, nice, system, idle, iowait, irq, softirq
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            IOUtils.closeQuietly(reader);
        }
    }
}
