/*
 * Drives an NEVideoView for a live stream and relays its player events to a PlayerCallback. The
 * constructor configures the view and hooks the player listeners. start starts playback, and stop
 * cancels any pending restart and releases the player on a background thread. An error or a
 * completion arms a main-thread timer, whose runnable calls start unless the callback still
 * reports itself active.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

public class VideoPlayer {
	private final String tag = "NEVideoPlayer";
	private boolean autoStart = true;
	private boolean hardwareDecoder = false;
	private boolean mute = false;

	private NEVideoView videoView;
	private String videoPath;

	public interface PlayerCallback {

		void onPrepared();

		void onCompleted();

		void onError();

		void onInfo(NELivePlayer mp, int what, int extra);

		boolean isActive();
	}

	private PlayerCallback listener;

	public VideoPlayer(Context context, NEVideoView videoView, String videoPath,
	                          int videoQuality, PlayerCallback lis, int indexv, boolean mute) {

		// Timer runnables are posted to the main looper, so a timed start runs on the UI thread.
		handler = new Handler(context.getMainLooper());

		this.videoView = videoView;
		this.videoPath = videoPath;
		this.listener = lis;
		this.mute = mute;

		// Playback is configured here but only begins with start; videoQuality is passed on as
		// the buffer strategy.
		videoView.setVideoPath(this.videoPath);
		videoView.setBufferStrategy(videoQuality);
		videoView.setMediaType("livestream");
		videoView.setHardwareDecoder(hardwareDecoder);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnPreparedListener(preparedListener);
	    videoView.setOnCompletionListener(completionListener);
		videoView.setOnInfoListener(infoListener);
	    videoView.setVisibility(View.VISIBLE);
		videoView.setMute(this.mute);
	  }

	  public void stop() {
		  cancelTimeout();
		  releaseAsync();
	  }

	  /**
	   * Each call releases on a new thread, so stop returns without waiting; the try only covers
	   * creating and starting that thread, not releasePlayback itself.
	   */
	  public void releaseAsync() {
		  if (videoView == null)
			  return;

		  try {
			  Runnable runnable = new Runnable() {
				  @Override
				  public void run() {
					  videoView.releasePlayback();
				  }
			  };
			  Thread release = new Thread(runnable);
			  release.start();
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
	  }

	/**
	 * Pending restarts are cancelled first, so a manual start is not followed by a timed one.
	 */
	public void start() {
		cancelTimeout();
		videoView.requestFocus();
		videoView.startPlayback();
	}

	private NELivePlayer.OnPreparedListener preparedListener = new NELivePlayer.OnPreparedListener() {
	    @Override
	    public void onPrepared(NELivePlayer mp) {
	      if (listener != null) {
		        listener.onPrepared();
	      }
	    }
	  };

	  private NELivePlayer.OnErrorListener errorListener = new NELivePlayer.OnErrorListener() {
	    @Override
	    public boolean onError(NELivePlayer mp, int what, int extra) {
	      if (listener != null) {
		        listener.onError();
	      }
		  // After an error a restart is tried in 10 s, after a completion in 30 s.
		  scheduleTimeout(10000l);
	      return true;
	    }
	  };

	  private NELivePlayer.OnCompletionListener completionListener = new NELivePlayer.OnCompletionListener() {

	    @Override
	    public void onCompletion(NELivePlayer mp) {
	      if (listener != null) {
		        listener.onCompleted();
	      }
		  scheduleTimeout(30000l);
	    }
	  };

	private NELivePlayer.OnInfoListener infoListener = new NELivePlayer.OnInfoListener() {
		@Override
		public boolean onInfo(NELivePlayer nelivePlayer, int i, int i1) {
			if (listener != null) {
				listener.onInfo(nelivePlayer, i, i1);
			}
			return false;
		}
	};

	private Handler handler;
	/**
	 * Each call posts another copy of the same runnable, so repeated errors queue several
	 * restarts; cancelTimeout removes all of them at once.
	 */
	public void scheduleTimeout(long delay) {
		handler.postDelayed(timeoutRunnable, delay);
	}
	private void cancelTimeout() {
		handler.removeCallbacks(timeoutRunnable);
	}

	// Restarts playback unless the callback reports it is still active
	private Runnable timeoutRunnable = new Runnable() {
		@Override
		public void run()
		{
			// With no callback the player always restarts; an active callback suppresses the
			// restart and nothing reschedules it until the next error or completion.
			if (listener == null || !listener.isActive()) {
				start();
			}

		}
	};

}
