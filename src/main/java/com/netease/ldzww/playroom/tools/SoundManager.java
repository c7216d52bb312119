/*
 * Preloads a fixed list of raw audio resources into one SoundPool and plays, pauses or stops them
 * by resource id. Loading is asynchronous. The constructor queues every load, and the load
 * listener moves each sample into the ready map once it loads. Until then, play does nothing for
 * that resource. Three maps link resource ids, sample ids and stream ids, and release clears all
 * of them along with the pool.
 */
package com.netease.ldzww.playroom.tools;

import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;

import com.netease.basiclib.app.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundManager {

    private List<Integer> resIds = new ArrayList<>();
    private SoundPool soundPool;
    // sample id returned by load() -> raw resource id, until loading completes
    private Map<Integer, Integer> pendingResIds = new HashMap<>();
    // raw resource id -> loaded sample id
    private Map<Integer, Integer> soundIds = new HashMap<>();
    // raw resource id -> stream id of the last play() call
    private Map<Integer, Integer> playingStreamIds = new HashMap<>();

    public SoundManager(List<Integer> resIds) {
        loadSounds(resIds);
    }

    private void loadSounds(List<Integer> resIds) {
        this.resIds.clear();
        this.resIds.addAll(resIds);
        // The maximum number of simultaneous streams equals the resource count; for example, two
        // ids allow two overlapping streams.
        this.soundPool = new SoundPool(this.resIds.size(), AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(loadListener);
        for (int id : resIds) {
            int soundId = this.soundPool.load(AppConfig.getContext(), id, 1);
            // Keyed by sample id because the completion callback reports only that id; for
            // example, if load returns 3 for resource R, this stores 3 -> R.
            pendingResIds.put(soundId, id);
        }
    }

    public void play(@RawRes int id, boolean loop) {
        if (soundIds.get(id) != null) {
            // A loop count of -1 repeats until paused or stopped, and 0 plays once. Each play
            // overwrites the stored stream id, so pause and release reach only the newest stream
            // of a resource.
            int playingId = soundPool.play(soundIds.get(id), 1, 1, 1, loop ? -1 : 0, 1);
            playingStreamIds.put(id, playingId);
        }
    }

    public void pause(@RawRes int id) {
        if (playingStreamIds.get(id) != null) {
            soundPool.pause(playingStreamIds.get(id));
        }
    }

    public void autoPause() {
        soundPool.autoPause();
    }

    public void autoResume() {
        soundPool.autoResume();
    }

    public void release() {
        if (this.soundPool != null) {
            for (int id : resIds) {
                // Each stream is stopped before its sample is unloaded. Zero ids are skipped
                // because SoundPool uses 0 for a failed play.
                if (playingStreamIds.containsKey(id)){
                    int streamId = playingStreamIds.get(id);
                    if (streamId != 0) {
                        soundPool.stop(streamId);
                    }
                }
                if (soundIds.containsKey(id)) {
                    int soundId = soundIds.get(id);
                    if (soundId != 0) {
                        soundPool.unload(soundId);
                    }
                }
            }
            pendingResIds.clear();
            soundIds.clear();
            playingStreamIds.clear();
            resIds.clear();
            // The field is not reset after the pool is released, so this instance cannot play
            // again.
            this.soundPool.release();
        }
    }

    private SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            if (pendingResIds.get(sampleId) != null){
                // status 0 means the sample loaded successfully
                if (status == 0) {
                    int id = pendingResIds.get(sampleId);
                    soundIds.put(id, sampleId);
                }
            }
        }
    };
}
