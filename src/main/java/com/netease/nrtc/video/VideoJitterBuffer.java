/*
 * Holds up to 45 encoded frames of one stream in an array kept sorted by frame number. offer fills
 * it, and pollFrame or pollResponseFrame empty it, all under one reentrant lock. offer drops late
 * frames, evicts the oldest frame when full and ends buffering once two frames are queued. The
 * poll methods wait for a key frame and then return frames in strict number order. On a gap they
 * jump to the next queued key frame; pollFrame can also fall back on group and layer rules, and
 * either method may ask the listener for a key frame. Skipped frames collect in a list that
 * drainDropped hands back, and a change in the frames' flags resets all state.
 */
package com.netease.nrtc.video;

import android.os.SystemClock;

import com.netease.nrtc.base.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>This class is thread safe.</p>
 * <p>
 * Orders received frames by frame number and hands them out for decoding,
 * asking the listener for a key frame when the stream cannot be continued.
 */
public final class VideoJitterBuffer {

    // 视频缓冲发生变化的时候，请求关键帧
    public interface KeyFrameListener {
        /**
         * Called while the buffer lock is held, from offer and the poll methods, with this
         * buffer's bufferId.
         */
        void requestKeyFrame(long userId);
    }

    public KeyFrameListener mListener;
    private int mCapacity;
    /**
     * Live frames occupy indices mHead (inclusive) to mTail (exclusive); the array is not
     * circular, and slots outside that range may still hold old references until reset clears
     * them.
     */
    private EncodedFrame[] mFrames;
    // fifo pointer
    private volatile int mHead;
    private volatile int mTail;
    /**
     * Frames skipped on either side; they stay here until drainDropped copies and clears the list.
     */
    private List<EncodedFrame> mDroppedFrames = new ArrayList<>();
    /**
     * True until two frames are queued, and while true both poll methods return null; pollFrame
     * sets it again when it finds the queue empty.
     */
    public volatile boolean mIsBuffering = true;
    /**
     * Whether a key frame has been returned since the last reset; until then only key frames are
     * handed out.
     */
    private volatile boolean mHasKeyPop = false;
    /**
     * Frame number the next in-order pop expects; offer rejects anything below it, and the -1 set
     * by reset lets every frame in.
     */
    private volatile long mNextFrame = -1;
    /**
     * Timestamp of the last frame pollFrame returned, used to measure how long the queue has
     * stalled.
     */
    private volatile long mLastFrame = -1;
    /**
     * Number of queued key frames: incremented when one is offered, decremented when one is
     * popped or evicted.
     */
    private volatile int mHasKeyFrame = 0;
    /**
     * Group id of the last key frame pollFrame returned; compared with the newest frame's group to
     * choose between popping across a gap and asking for a key frame.
     */
    private volatile int mKeyGrop = -1;
    /**
     * Flags of the current stream; an offered frame with different flags triggers reset, and the
     * -1 set by reset makes the next offer differ unless its flags are -1.
     */
    private volatile int mFlag = -1;
    // stat
    private volatile int mInDropCount = 0;
    private volatile int mOutDropCount = 0;
    private volatile int mKeyPopCount = 0;
    private volatile int mNextFrameCount = 0;
    private volatile int mNextKeyFrameCount = 0;
    private volatile int mGrop0Count = 0;
    private volatile int mGrop1Count = 0;
    private volatile int mGrop2Count = 0;
    private volatile int mOutFail = 0;
    private volatile int mPopCount = 0;
    private volatile int mPushCount = 0;
    private volatile long mStartTs = 0;
    /**
     * When true, pollResponseFrame requests a key frame on every call that is not buffering.
     */
    public volatile boolean mReponseJBkeyFrame = false;
    public long mBaseTs;
    public long bufferId;
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Queued frames needed before buffering ends.
     */
    private static final int MIN_FRAMES_COUNT_BEGIN = 2;
    /**
     * Frames queued in the same group before pollFrame pops the head across a gap.
     */
    private static final int MIN_FRAMES_COUNT_GROP_LOSS_I = 5;
    /**
     * Frames queued in the same group before pollFrame skips ahead to a layer-0 frame.
     */
    private static final int MIN_FRAMES_COUNT_GROP_LOSS_T0 = 3;

    public VideoJitterBuffer(long bufferId, KeyFrameListener listener) {
        mListener = listener;
        this.bufferId = bufferId;
        mCapacity = 45;
        mFrames = new EncodedFrame[mCapacity];
        mHead = 0;
        mTail = 0;
        mBaseTs = 0;
    }

    /**
     * Orders frames by ascending frameNumber; equal numbers compare as 0, and because Arrays.sort
     * on objects is stable, duplicates keep their arrival order.
     */
    private final Comparator<EncodedFrame> sComparator = new Comparator<EncodedFrame>() {
        @Override
        public final int compare(EncodedFrame f1, EncodedFrame f2) {
            if (f1 == f2) {
                return 0;
            } else if (f1.frameNumber < f2.frameNumber) {
                return -1;
            } else if (f1.frameNumber != f2.frameNumber) {
                return 1;
            }
            return 0;
        }
    };

    public final int size() {
        try {
            mLock.lock();
            return mTail - mHead;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns the next frame to decode, or null, and every null counts as a failed output. Before
     * any key frame has gone out it returns the first queued key frame. Afterwards it returns the
     * head if that frame carries mNextFrame; otherwise it returns the first queued key frame, and
     * failing that it applies the group rules below.
     */
    public final EncodedFrame pollFrame() {
        mLock.lock();
        try {
            if (mIsBuffering) {
                Trace.c("VideoBuffer", bufferId, "poll2#is buffering -> null");
                mOutFail++;
                return null;
            }
            int count = mTail - mHead;
            if (count <= 0) {
                mIsBuffering = true;
                Trace.c("VideoBuffer", bufferId, "poll2#buffer size is 0, buffering -> null");
                mOutFail++;
                return null;
            }

            EncodedFrame frame;
            if (!mHasKeyPop) {
                if (mHasKeyFrame != 0) {
                    // Frames ahead of the found key frame are recorded as dropped, and mHead then
                    // jumps past them and the key frame.
                    for (int i = mHead; i < mTail; i++) {
                        frame = mFrames[i];
                        if (frame != null && frame.frameType == 1) {
                            mHasKeyPop = true;
                            mNextFrame = frame.frameNumber + 1;
                            mLastFrame = frame.timestamp;
                            mHasKeyFrame--;
                            mKeyGrop = frame.groupId;
                            mHead = i + 1;
                            Trace.c("VideoBuffer", bufferId, "poll2#key not pop, has key pop. next -> " + mNextFrame);
                            mPopCount++;
                            mKeyPopCount++;
                            return frame;
                        }
                        mOutDropCount++;
                        mDroppedFrames.add(frame);
                    }
                }
            } else {
                // In-order case: with mNextFrame 10 and head frame 10, the head is returned and 11
                // becomes the expected number.
                frame = mFrames[mHead];
                if (frame != null && frame.frameNumber == mNextFrame) {
                    mNextFrame = frame.frameNumber + 1;
                    mLastFrame = frame.timestamp;
                    if (frame.frameType == 1) {
                        mHasKeyFrame--;
                        mKeyGrop = frame.groupId;
                        mKeyPopCount++;
                    }

                    mHead++;
                    Trace.c("VideoBuffer", bufferId, "poll2#hit frame " + frame.frameNumber + ", next -> " + mNextFrame);
                    mNextFrameCount++;
                    mPopCount++;
                    return frame;
                }

                boolean findFrame = false;
                int keyPos = -1;
                // Gap with a key frame queued: every frame before the first key frame is skipped,
                // and the sequence restarts from that key frame.
                if (mHasKeyFrame > 0) {
                    for (int i = mHead; i < mTail; i++) {
                        frame = mFrames[i];
                        if (frame.frameType == 1) {
                            findFrame = true;
                            keyPos = i;
                            break;
                        }
                    }

                    if (findFrame) {
                        mNextFrame = frame.frameNumber + 1;
                        mLastFrame = frame.timestamp;
                        mHasKeyFrame--;
                        int droppedCount = keyPos - mHead;
                        mOutDropCount += droppedCount;
                        for (int i = mHead; i < keyPos; i++) {
                            mDroppedFrames.add(mFrames[i]);
                        }
                        mNextKeyFrameCount++;
                        mKeyPopCount++;
                        mPopCount++;
                        mKeyGrop = frame.groupId;
                        mHead = keyPos + 1;
                        Trace.c("VideoBuffer", bufferId, "poll2#miss next frame, but has key frame pop. next -> " + mNextFrame);
                        return frame;
                    }
                } else {
                    frame = mFrames[mHead];
                    // How far the newest queued frame is ahead of the last returned one, in the
                    // frames' timestamp units.
                    long expiredTime = mFrames[mTail - 1].timestamp - mLastFrame;
                    // With a different group nothing is popped; a key frame is requested when, for
                    // example, 4 frames wait or the newest frame is 300 timestamp units past the
                    // last pop.
                    if (mFrames[mTail - 1].groupId != mKeyGrop) {//latest frame not in the same group
                        if ((count > 3 || expiredTime >= 300)) {// too many frames waiting or waited too long: request key frame
                            if (mListener != null) {
                                mListener.requestKeyFrame(bufferId);
                            }
                        }
                    } else {// latest frame in the same group
                        // With 5 or more frames of the key frame's group waiting, the head is
                        // returned despite the gap and the sequence continues from its number.
                        if (count >= MIN_FRAMES_COUNT_GROP_LOSS_I) {//as I is lost
                            mNextFrame = frame.frameNumber + 1;
                            mLastFrame = frame.timestamp;
                            mHead++;
                            mPopCount++;
                            Trace.c("VideoBuffer", bufferId, "poll2#miss next frame, but hit group（size >= 5). next -> " + mNextFrame);
                            mGrop2Count++;
                            return frame;
                        } else if (count >= MIN_FRAMES_COUNT_GROP_LOSS_T0) {// look for the next layer 0 frame
                            // With 3 or 4 frames waiting, frames up to the first layer-0 frame are
                            // skipped and counted as dropped; with fewer than 3 frames nothing is
                            // returned.
                            for (int i = mHead; i < mTail; i++) {
                                frame = mFrames[i];
                                if (frame.layer == 0) {
                                    findFrame = true;
                                    keyPos = i;
                                    break;
                                }
                            }

                            if (findFrame) {
                                mOutDropCount += keyPos - mHead;
                                for (int i = mHead; i < keyPos; i++) {
                                    mDroppedFrames.add(mFrames[i]);
                                }
                                mPopCount++;
                                mGrop0Count += 1;
                                mHead = keyPos + 1;
                                mNextFrame = frame.frameNumber + 1;
                                mLastFrame = frame.timestamp;
                                Trace.c("VideoBuffer", bufferId, "poll2#miss next frame, but hit group（hit t0). next -> " + mNextFrame);
                                return frame;
                            }
                        }
                    }
                }
            }
            // Reached when no rule produced a frame, including the case where no key frame is
            // queued before the first key pop.
            mOutFail++;
            return null;

        } finally {
            mLock.unlock();
        }
    }

    /**
     * Variant of pollFrame without the group and layer fallbacks, and without tracking mLastFrame
     * or mKeyGrop. After a gap it only jumps to a queued key frame and otherwise asks the listener
     * for one. An empty queue returns null without going back to buffering.
     */
    public final EncodedFrame pollResponseFrame() {
        mLock.lock();
        try {
            if (mIsBuffering) {
                Trace.c("VideoBuffer", bufferId, "poll# #reponse is buffering -> null");
                mOutFail++;
                return null;
            }

            // This request is made before the queue is examined, so it fires even on calls that
            // return a frame.
            if (mListener != null && mReponseJBkeyFrame) {
                mListener.requestKeyFrame(bufferId);
                Trace.c("VideoBuffer", bufferId, "#R #reponse request key frame");
            }
            int count = mTail - mHead;
            if (count <= 0) {
                mOutFail++;
                return null;
            }

            EncodedFrame frame;
            if (!mHasKeyPop) {
                if (mHasKeyFrame != 0) {
                    for (int i = mHead; i < mTail; i++) {
                        frame = mFrames[i];
                        if (frame != null && frame.frameType == 1) {
                            mHasKeyPop = true;
                            mNextFrame = frame.frameNumber + 1;
                            mHasKeyFrame--;
                            mHead = i + 1;
                            Trace.c("VideoBuffer", bufferId, "poll# #reponse key not pop, has key pop. next -> " + mNextFrame);
                            mPopCount++;
                            mKeyPopCount++;
                            return frame;
                        }
                        mOutDropCount++;
                        mDroppedFrames.add(frame);
                        Trace.c("VideoBuffer", bufferId, "poll# #reponse is not have fist I frame mHasKeyPop is " + mHasKeyPop);
                    }
                } else if (mListener != null) {
                    mListener.requestKeyFrame(bufferId);
                    Trace.c("VideoBuffer", bufferId, "poll# #reponse (JB) request key frame. next-> " + mNextFrame);
                }

            } else {
                frame = mFrames[mHead];
                if (frame != null && frame.frameNumber == mNextFrame) {
                    mNextFrame = frame.frameNumber + 1;
                    if (frame.frameType == 1) {
                        mHasKeyFrame--;
                        mKeyPopCount++;
                        Trace.c("VideoBuffer", bufferId, "poll# #reponse hit Keyframe " + frame.frameNumber + ", next  -> " + mNextFrame);
                    }

                    mHead++;
                    count = mTail - mHead;
                    // Only logs a backlog of more than 4 frames; it does not change behaviour.
                    if (count > 4) {
                        Trace.c("VideoBuffer", bufferId, "poll# #reponse JB buffer num is " + count);
                    }
                    mNextFrameCount++;
                    mPopCount++;
                    return frame;
                }

                boolean findFrame = false;
                int keyPos = -1;
                if (mHasKeyFrame > 0) {
                    for (int i = mHead; i < mTail; i++) {
                        frame = mFrames[i];
                        if (frame.frameType == 1) {
                            Trace.c("VideoBuffer", bufferId, "poll# #reponse hit Keyframe ");
                            findFrame = true;
                            keyPos = i;
                            break;
                        }
                    }

                    if (findFrame) {
                        mNextFrame = frame.frameNumber + 1;
                        mHasKeyFrame--;
                        int droppedCount = keyPos - mHead;
                        mOutDropCount += droppedCount;
                        for (int i = mHead; i < keyPos; i++) {
                            mDroppedFrames.add(mFrames[i]);
                        }

                        mNextKeyFrameCount++;
                        mKeyPopCount++;
                        mPopCount++;
                        mHead = keyPos + 1;
                        return frame;
                    }
                } else if (mListener != null && !mReponseJBkeyFrame) {
                    mListener.requestKeyFrame(bufferId);
                }
            }
            mOutFail++;
            return null;

        } finally {
            mLock.unlock();
        }
    }

    /**
     * Logs the counters of the finished stream when mFlag is non-negative, then empties the array
     * and restores the fields to their initial state; mStartTs restarts the duration reported by
     * the next log.
     */
    public final void reset() {
        mLock.lock();
        try {
            if (mFlag >= 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("Statistic {");
                sb.append(" OutNull:").append(mOutFail);
                sb.append(" OutKey:").append(mKeyPopCount);
                sb.append(" OutDrop:").append(mOutDropCount);
                sb.append(" InDrop:").append(mInDropCount);
                sb.append(" HitNext:").append(mNextFrameCount);
                sb.append(" HitNextKey:").append(mNextKeyFrameCount);
                sb.append(" HitGroup:").append(mGrop2Count);
                sb.append(" HitGroupL0:").append(mGrop0Count);
                sb.append(" HitGroupL1:").append(mGrop1Count);
                sb.append(" Out:").append(mPopCount);
                sb.append(" In:").append(mPushCount);
                sb.append(" Flag:").append(mFlag);
                sb.append(" Duration:").append(SystemClock.elapsedRealtime() - mStartTs);
                sb.append(" }");
                Trace.a("VideoBuffer", sb.toString());
            }

            // Clearing the slots drops references to old frames, while frames in mDroppedFrames
            // are kept for drainDropped.
            Arrays.fill(mFrames, null);
            mHead = 0;
            mTail = 0;
            mHasKeyPop = false;
            mKeyGrop = -1;
            mNextFrame = -1;
            mHasKeyFrame = 0;
            mIsBuffering = true;
            mFlag = -1;
            keyFlag = 0;
            mPushCount = 0;
            mInDropCount = 0;
            mOutDropCount = 0;
            mKeyPopCount = 0;
            mNextFrameCount = 0;
            mNextKeyFrameCount = 0;
            mGrop1Count = 0;
            mGrop0Count = 0;
            mGrop2Count = 0;
            mOutFail = 0;
            mPopCount = 0;
            mStartTs = SystemClock.elapsedRealtime();
        } finally {
            mLock.unlock();
        }
    }

    /**
     * True while dropped frames wait to be collected through drainDropped.
     */
    public final boolean hasPending() {
        try {
            mLock.lock();
            return mDroppedFrames.size() > 0;
        } finally {
            mLock.unlock();
        }
    }

    public final List<EncodedFrame> drainDropped() {
        try {
            mLock.lock();
            // Returns a new list so the caller can use it outside the lock while the internal list
            // is emptied.
            List<EncodedFrame> frames = new ArrayList<>(mDroppedFrames);
            mDroppedFrames.clear();
            return frames;
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Bit 0 of the current stream flags, set on each flag change in offer: flags 0x3 give 1, flags
     * 0x2 give 0.
     */
    public volatile int keyFlag = 0;

    /**
     * Queues a frame and returns 0, or returns -1 when the frame is null, older than the expected
     * number, or lost to a full buffer. The lock is taken before the flag check, and reset takes
     * the same reentrant lock again.
     */
    public final int offer(EncodedFrame frame) {
        if (frame == null) {
            return -1;
        }
        mLock.lock();
        if (frame.flags != mFlag) {
            reset();
            mFlag = frame.flags;
            if ((mFlag & 0x00000001) != 0) {
                keyFlag = 1;
            } else {
                keyFlag = 0;
            }
        }
        mPushCount++;

        try {
            if (mPushCount == 1) {
                if (frame.frameType != 1 && mListener != null) {
                    mListener.requestKeyFrame(bufferId);
                }
            }

            // Late frame: with mNextFrame 20, frame 18 is dropped because the output has already
            // moved past it.
            if (frame.frameNumber < mNextFrame) {
                Trace.c("VideoBuffer", bufferId, "offer# current < next  " + frame.frameNumber + ". next->" + mNextFrame);
                mInDropCount++;
                mDroppedFrames.add(frame);
                return -1;
            }

            // An empty queue restarts at index 0, so the array needs no compacting.
            if (mTail == mHead) {
                mTail = 0;
                mHead = 0;
            }

            int count = mTail - mHead;
            // Full: the oldest frame is evicted, except that a key frame at the head survives and
            // a non-key incoming frame is dropped instead.
            if (count >= mCapacity) {
                mInDropCount++;
                EncodedFrame drop = mFrames[mHead];
                if (drop.isKeyFrame) {
                    if (!frame.isKeyFrame) {
                        mDroppedFrames.add(frame);
                        Trace.c("VideoBuffer", bufferId, "offer# full drop  " + frame.frameNumber + ". next->" + mNextFrame);
                        return -1;
                    }
                }
                if (drop.frameType == 1) {
                    mHasKeyFrame--;
                }
                mDroppedFrames.add(drop);
                mHead++;
                Trace.c("VideoBuffer", bufferId, "offer# full drop  " + drop.frameNumber + ". next->" + mNextFrame);
            }

            // Tail at the end of the array: the live range shifts to the front, so head 40 and
            // tail 45 move 5 frames to indices 0 to 4 and tail becomes 5.
            if (mTail >= mCapacity) {
                count = mTail - mHead;
                System.arraycopy(mFrames, mHead, mFrames, 0, count);
                mHead = 0;
                mTail = count;
            }
            mFrames[mTail++] = frame;
            // Sorting after each insert keeps the queue ordered by frame number even when frames
            // arrive out of order.
            Arrays.sort(mFrames, mHead, mTail, sComparator);

            count = mTail - mHead;
            if (count >= MIN_FRAMES_COUNT_BEGIN) {
                mIsBuffering = false;
            }

            if (frame.frameType == 1) {
                mHasKeyFrame++;
            }
        } finally {
            mLock.unlock();
        }

        return 0;
    }


}
