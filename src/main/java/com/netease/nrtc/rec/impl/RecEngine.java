/*
 * Manages local recording around a native recorder handle. init creates the handle from a file
 * path and starts a once-per-second free-storage poll. The start and stop calls attach or detach
 * that handle through the supplied controller, per user for audio-video and once for audio, and
 * each stop flushes that recording's native output. One lock guards all state, and destroy stops
 * every active recording, cancels the poll and frees the handle, after which init can run again.
 */
package com.netease.nrtc.rec.impl;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VersionUtils;
import com.netease.nrtc.base.annotation.Keep;
import com.netease.nrtc.rec.LocalRecorder;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 负责本地录制相关的任务
 */
@Keep
public class RecEngine implements LocalRecorder {

    private static final String TAG = "RecordEngine";
    // 存储空间检查间隔(毫秒)
    private static final long SDCARD_CHECK_PERIOD = 1000L;
    // 可用存储空间下限: 20MB
    private static final long LOWER_STORAGE_LIMIT = 20971520L;
    // flush 的录制类型
    private static final int RECORD_TYPE_AV = 1;
    private static final int RECORD_TYPE_AUDIO = 2;

    /**
     * Uids whose AV recorder the controller accepted; a uid is added only on success and removed
     * on stop.
     */
    private Set<Long> recordingUids;
    private LocalRecorder.Controller recordController;
    private LocalRecorder.Callback completionListener;
    private boolean audioRecording;
    /**
     * Native recorder from create; 0 means creation failed, and it reaches native calls only while
     * initialized is true.
     */
    private long handle;
    private boolean initialized = false;
    private final Object lock = new Object();
    /**
     * Bound to the looper of the constructing thread, so the storage poll runs there.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public RecEngine() {
        Trace.debug(TAG, "ctor");
        recordingUids = new HashSet<>();
        audioRecording = false;
    }

    @Override
    public final boolean init(LocalRecorder.Controller controller, LocalRecorder.Callback listener,
                                String path) {
        // A second init while initialized returns true and ignores the new controller, listener
        // and path.
        synchronized (lock) {
            if (initialized) {
                Trace.warn(TAG, "local record is already initialized");
                return true;
            }

            Trace.info(TAG, "init local recorder, file path:" + path);
            Preconditions.checkArgument(controller != null);
            Preconditions.checkArgument(StringUtils.isNotEmpty(path));
            recordController = controller;
            completionListener = listener;
            handle = create(path);
            // On failure the controller and listener stay assigned, but initialized remains false,
            // so no other call uses them and no poll starts.
            initialized = handle != 0;
            if (initialized) {
                Trace.retain();
                handler.postDelayed(storageChecker, SDCARD_CHECK_PERIOD);
            }
            return initialized;
        }
    }

    @Override
    public final void destroy() {
        Trace.info(TAG, "dispose local recorder");
        synchronized (lock) {
            if (!initialized) {
                Trace.warn(TAG, "local record is not initialized");
                return;
            }
            // Cancel the poll first so it cannot report low storage during teardown.
            handler.removeCallbacks(storageChecker);

            // 释放前停止所有正在进行的录制
            if (this.recordingUids != null && this.recordingUids.size() > 0) {
                // Iterates a copy because stopAVRecording removes each uid from the set; Java
                // monitors are reentrant, so calling it while holding lock does not block.
                Long[] uids = new Long[this.recordingUids.size()];
                this.recordingUids.toArray(uids);
                for (long uid : uids) {
                    stopAVRecording(uid);
                }
                this.recordingUids.clear();
            }
            // Audio is stopped before dispose so its flush still receives a handle that has not
            // been disposed.
            stopAudioRecording();
            dispose(handle);
            recordController = null;
            completionListener = null;
            initialized = false;
            Trace.release();
        }
    }

    @Override
    public final boolean startAVRecording(long uid) {
        Trace.info(TAG, "request for starting av local recording, uid:" + uid);
        synchronized (lock) {
            if (!initialized) {
                Trace.warn(TAG, "local record is not initialized");
                return false;
            }
            boolean result = false;
            // A uid already recording counts as success without attaching again; if the controller
            // refuses a new uid, false is returned and the set is unchanged.
            if (recordingUids.contains(uid)) {
                Trace.warn(TAG, " user " + uid + " is already start av recoding!");
                result = true;
            } else {
                if (recordController.setAVRecorder(uid, handle)) {
                    recordingUids.add(uid);
                    result = true;
                }
            }
            return result;
        }
    }

    @Override
    public final boolean stopAVRecording(long uid) {
        Trace.info(TAG, "stop av local recording, uid:" + uid);
        synchronized (lock) {
            if (!initialized) {
                Trace.warn(TAG, "local record is not initialized");
                return false;
            }
            if (recordingUids.contains(uid)) {
                // Handle 0 detaches this uid's recorder before its output is flushed; a uid not
                // recording is only logged and still reports true.
                recordController.setAVRecorder(uid, 0);
                recordingUids.remove(uid);
                flush(handle, uid, RECORD_TYPE_AV);
            } else {
                Trace.warn(TAG, "user " + uid + " is not start av recording!");
            }
            return true;
        }
    }


    @Override
    public final boolean startAudioRecording() {
        Trace.info(TAG, "request for starting audio local recording");
        synchronized (lock) {
            if (!initialized) {
                Trace.warn(TAG, "local record is not initialized");
                return false;
            }

            if (!audioRecording) {
                // The flag takes the controller's result, so a refused attach leaves audio off and
                // returns false; a repeat call while recording returns true.
                audioRecording = recordController.setAudioRecorder(handle);
            } else {
                Trace.warn(TAG, "local audio recording is already start!");
            }

            return audioRecording;
        }
    }

    @Override
    public final boolean stopAudioRecording() {
        Trace.info(TAG, "stop audio local recording");
        synchronized (lock) {
            if (!initialized) {
                Trace.warn(TAG, "local record is not initialized");
                return false;
            }

            if (audioRecording){
                // Detach with handle 0, then flush; uid 0 is passed because audio recording is not
                // per user.
                recordController.setAudioRecorder(0);
                flush(handle, 0, RECORD_TYPE_AUDIO);
                audioRecording = false;
                return true;

            }
            else {
                Trace.warn(TAG, "local audio recording is already stop!");
                return true;
            }
        }
    }

    private Runnable storageChecker = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public final  void run() {
            long availableSize = 0;
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = null;
            try {
                // If StatFs rejects the path, the check is rescheduled and stat stays null, so the
                // size check is skipped this round.
                stat = new StatFs(path.getPath());
            } catch (IllegalArgumentException e) {
                Trace.debug(TAG, "StatFs exception, " + e.getMessage());
                handler.postDelayed(storageChecker, SDCARD_CHECK_PERIOD);
            }

            if (stat != null) {
                long blockSize = VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) ? stat.getBlockSizeLong() : stat.getBlockSize();
                long availableBlocks = VersionUtils.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) ? stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
                // Example: 5000 free blocks of 4096 bytes give 20,480,000 bytes, not above the
                // 20,971,520 limit, so the listener is told.
                availableSize = availableBlocks * blockSize;
                if (availableSize <= LOWER_STORAGE_LIMIT) {
                    synchronized (lock) {
                        // The poll can fire after destroy has run; checking initialized under the
                        // lock keeps a destroyed engine from calling the listener.
                        if (!initialized) {
                            return;
                        }
                        if (completionListener != null) {
                            completionListener.onStorageLow(availableSize);
                        }
                    }
                    // No repost after low storage, so the warning fires once and polling stops
                    // until the next successful init.
                    return;
                }
                handler.postDelayed(storageChecker, SDCARD_CHECK_PERIOD);
            }
        }
    };

    @Keep
    private void onAVRecordingCompletion(long uid, String filePath) {
        // Reads the listener without taking lock; once destroy has cleared it, the event is
        // dropped.
        if (completionListener != null) {
            completionListener.onAVRecordingCompletion(uid, filePath);
        }
    }

    @Keep
    private void onAudioRecordingCompletion(String filePath) {
        if (completionListener != null) {
            completionListener.onAudioRecordingCompletion(filePath);
        }
    }

    /**
     * Returns the native recorder handle for mixPath; init treats 0 as failure.
     */
    native long create(final String mixPath);

    native void dispose(long handle);

    /**
     * type is RECORD_TYPE_AV with the user's uid, or RECORD_TYPE_AUDIO with uid 0.
     */
    native void flush(long handle, long uid, int type);
}
