/*
 * Keeps one shared background-music player built on Android's MediaPlayer. play always stops and
 * releases the current player before creating a new one, so at most one track is held at a time.
 * pause and resume act only when the player exists and is in the matching playing state, so
 * repeated calls do nothing extra. After stop the field is null, and pause and resume do nothing
 * until play is called again.
 */
package com.netease.ldzww.playroom.tools;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.netease.lede.patchbase.LedeIncementalChange;

public class BgMusicPlayTool{
    // Hot-patch hook for incremental updates
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Null before the first play, after stop, and when MediaPlayer.create fails.
     */
    private MediaPlayer mediaPlayer;

    private static BgMusicPlayTool instance;

    public void play(Context context, int musicId, boolean looping){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -941406370, new Object[]{context, new Integer(musicId), new Boolean(looping)})) {
            $ledeIncementalChange.accessDispatch(this, -941406370, context, new Integer(musicId), new Boolean(looping));
            return;
        }

        // Releases the previous player first; without this the old track would keep sounding and
        // its player would never be released.
        stop();
        mediaPlayer = MediaPlayer.create(context, musicId);
        // MediaPlayer.create returns null when the resource cannot be prepared; nothing plays then
        // and the field stays null.
        if(mediaPlayer!=null) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(looping);
            mediaPlayer.start();
        }
    }

    public void stop(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1713617801, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1713617801);
            return;
        }

        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void pause(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 828227453, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 828227453);
            return;
        }

        // The isPlaying check means pausing a player that is not playing does nothing.
        if(mediaPlayer!=null&& mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    public void resume(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -558272972, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -558272972);
            return;
        }

        // Starts only a player that is not playing; for a finished non-looping track this starts
        // it again from the beginning.
        if(mediaPlayer!=null&&!mediaPlayer.isPlaying()){
            mediaPlayer.start();
        }
    }

    /**
     * Created lazily on the first call; synchronized so that two threads calling it at the same
     * time still get one instance. The instance methods are not synchronized.
     */
    public static synchronized BgMusicPlayTool getInstance(){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1393762664, new Object[0]))
            return (BgMusicPlayTool) $ledeIncementalChange.accessDispatch(null, -1393762664);

        if (instance == null) {
            instance = new BgMusicPlayTool();
        }
        return instance;
    }
}
