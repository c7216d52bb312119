/*
 * Keeps one VideoReceiver per user id and fans per-user queries and shared settings out to them.
 * Per-user queries look up the receiver under the read lock and return false, null or 0 when the
 * user has none; startRender throws instead. Rotation, mirroring and the EGL shared context are
 * pushed to every existing receiver and also kept in fields holding the latest value. A
 * size-limited cache of EncodedFrame objects is sized from the app's memory class at construction.
 */
package com.netease.nrtc.video;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LongSparseArray;

import com.netease.nrtc.base.cache.SizeLimitedCache;
import com.netease.nrtc.video.config.VideoConfig;
import com.netease.nrtc.video.receiver.VideoReceiver;
import com.netease.nrtc.video.gl.EglBase;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Video Receiver Manager, 视频接收管理类，每个用户维护一个视频接收器，并对该列表进行管理
 */
public final class VideoReceiverManager {

    public Context context;
    /**
     * Keyed by user id; entries may be null, and every loop and lookup here skips them.
     */
    public LongSparseArray<VideoReceiver> receivers = new LongSparseArray<>();
    //视频相关配置
    public VideoConfig config;
    /**
     * Latest rotation pushed to the receivers; stays 0 until setRotation runs.
     */
    public AtomicInteger rotation = new AtomicInteger(0);
    /**
     * Mirroring defaults to on until setMirrored is called.
     */
    public AtomicBoolean mirrored = new AtomicBoolean(true);
    public EglBase.Context sharedContext;
    /**
     * Queries and the rotation and mirror updates take the read lock, while setSharedContext takes
     * the write lock, so the shared context cannot change while any of the others run.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public SizeLimitedCache<EncodedFrame> cache;

    /**
     * 构造函数，创建可缓存的视频帧缓存
     * @param context Application Context
     * @param config  视频配置{@link VideoConfig}
     */
    public VideoReceiverManager(Context context, VideoConfig config) {
        // The cache budget is a quarter of the per-app heap limit, which getMemoryClass reports in
        // megabytes.
        final int allocMemoryInMB = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 4;
        // Converts megabytes to bytes: a memory class of 256 gives 64 MB, or 67,108,864 bytes.
        this.cache = new SizeLimitedCache<>(EncodedFrame.class, allocMemoryInMB * 1048576);
        this.config = config;
        this.context = context;
    }

    public final void setRotation(int rotation) {
        try {
            // Only the read lock is held, so this can run alongside queries; every receiver is
            // updated before the stored field changes.
            lock.readLock().lock();
            for (int i = 0; i < receivers.size(); i++) {
                VideoReceiver receiver = receivers.valueAt(i);
                if (receiver != null) {
                    receiver.setRotation(rotation);
                }
            }
            this.rotation.set(rotation);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void setMirrored(boolean mirrored) {
        try {
            lock.readLock().lock();
            for (int i = 0; i < receivers.size(); i++) {
                VideoReceiver receiver = receivers.valueAt(i);
                if (receiver != null) {
                    receiver.setMirrored(mirrored);
                }
            }
            this.mirrored.set(mirrored);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean isReceiving(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            // A missing receiver reads as not receiving rather than an error; hasVideo, isPaused
            // and isVideoSynced follow the same rule.
            return receiver != null && receiver.isReceiving();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean hasVideo(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            return receiver != null && receiver.hasVideo();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final void releaseAll() {
        try {
            lock.readLock().lock();
            // Releases each receiver but leaves its entry in the map.
            for (int i = 0; i < receivers.size(); i++) {
                VideoReceiver receiver = receivers.valueAt(i);
                if (receiver != null) {
                    receiver.release();
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean isPaused(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            return receiver != null && receiver.isPaused();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean startRender(long uid, IVideoRender render, boolean highQuality, int mode) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            if (receiver == null) {
                // Unlike the other lookups, a missing user is an error here; the unchecked
                // exception reaches the caller after the finally block unlocks.
                throw new RuntimeException("can not find user " + uid + " video receiver");
            }
            return receiver.startRender(render, highQuality, mode);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean isVideoSynced(long uid, long audioUid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            return receiver != null && receiver.isVideoSynced(audioUid);
        } finally {
            lock.readLock().unlock();
        }
    }

    public final int[] getVideoSize(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            // Null signals an unknown user, so callers must check before indexing the array;
            // getFrameSize behaves the same way.
            return receiver == null ? null : receiver.getVideoSize();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final int[] getFrameSize(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            return receiver == null ? null : receiver.getFrameSize();
        } finally {
            lock.readLock().unlock();
        }
    }

    public final boolean setSharedContext(EglBase.Context sharedContext) {
        try {
            // The exclusive lock keeps every query and update from seeing receivers partway
            // through the switch to the new EGL context.
            lock.writeLock().lock();
            for (int i = 0; i < receivers.size(); i++) {
                VideoReceiver receiver = receivers.valueAt(i);
                if (receiver != null) {
                    receiver.setSharedContext(sharedContext);
                }
            }
            this.sharedContext = sharedContext;
        } finally {
            lock.writeLock().unlock();
        }
        return true;
    }

    public final int getFrameRate(long uid) {
        try {
            lock.readLock().lock();
            VideoReceiver receiver = receivers.get(uid);
            // Unknown users report 0 frames per second.
            return receiver == null ? 0 : receiver.getFrameRate();
        } finally {
            lock.readLock().unlock();
        }
    }

}
