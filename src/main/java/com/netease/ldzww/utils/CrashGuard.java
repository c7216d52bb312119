/*
 * Detects a crash loop at startup and can wipe the app's private data. startCounting records a
 * start time, opens the "crash_counter" preferences and schedules checkTask for 5 seconds later.
 * Each checkCrashLoop call inside that window cancels the task and increments a persisted counter;
 * on the third such call it opens CrashActivity and ends the process. If the window passes,
 * checkTask resets the counter to -1. startCounting must run first: until it does, prefs is null
 * and checkCrashLoop does nothing.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Process;

import com.netease.ldzww.main.activity.CrashActivity;

import java.io.File;

public class CrashGuard {
    private static CrashGuard instance = new CrashGuard();
    private long startTime = 0L;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so checkTask
     * runs on that thread.
     */
    private static Handler handler = new Handler();
    private SharedPreferences prefs;

    private static Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                CrashGuard.getInstance().resetCount();
            } catch (Exception e) {
            }
        }
    };

    public static CrashGuard getInstance() {
        return instance;
    }

    public void startCounting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (context == null) {
                return;
            }
            try {
                startTime = System.currentTimeMillis();
                prefs = context.getSharedPreferences("crash_counter", Context.MODE_PRIVATE);
                // Removing first keeps at most one pending reset when startCounting is called more
                // than once.
                handler.removeCallbacks(checkTask);
                handler.postDelayed(checkTask, 5000);
            } catch (Exception e) {
            }
        }
    }

    public void checkCrashLoop(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                long time = System.currentTimeMillis();
                // With startTime still 0, the difference is far above 5000, so nothing is counted.
                if (time - startTime <= 5000) {
                    handler.removeCallbacks(checkTask);

                    // -1 is the reset marker and counts as 0, so three windowed calls give 1, 2, 3
                    // and the third one triggers.
                    int count = prefs.getInt("count", -1);
                    if (count == -1) {
                        count = 0;
                    }
                    count++;
                    prefs.edit().putInt("count", count).apply();

                    if (count >= 3) {
                        Intent intent = new Intent(context, CrashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                        // The process is killed after startActivity so the crash screen starts in
                        // a new task.
                        Process.killProcess(Process.myPid());
                        System.exit(1);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void resetCount() {
        try {
            prefs.edit().putInt("count", -1).apply();
        } catch (Exception e) {
        }
    }

    public void clearAppData(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // The files directory's parent is the app data directory; a null listing from
                // listFiles throws and is only printed.
                final String packageName = context.getFilesDir().getParentFile().getPath();
                File file = new File(packageName);
                if (file.exists()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        if (!"lib".equals(f.getName())) {
                            deleteRecursive(f);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteRecursive(final File f) {
        try {
            // Files and empty directories are deleted directly; other directories have their
            // children deleted first, because a directory must be empty to delete.
            if (f.isFile() || (f.isDirectory() && (f.listFiles() == null || f.listFiles().length == 0))) {
                f.delete();
            } else {
                for (File child : f.listFiles()) {
                    deleteRecursive(child);
                }
                f.delete();
            }
        } catch (Exception e) {
        }
    }


}
