/*
 * Makes a SurfaceView whose size follows the video and display sizes and aspect ratio, and hands
 * its drawing surface to NELivePlayer listeners. Setters store values in MeasureHelper and request
 * a layout, and onMeasure then takes the size MeasureHelper computes. SurfaceCallback tracks the
 * holder's lifecycle and the last format and size. It wraps the holder in a DisplayTarget for each
 * event, through which a listener attaches a player to the surface.
 */
package com.netease.ldzww.playroom.nim.videoplayer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.sdk.NELivePlayer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SurfaceView的集成控件，提供宽度高度比设置，可根据宽度和高度比自己主动调整宽高。
 */
public class AspectSurfaceView extends SurfaceView implements VideoPlayerView {

  /**
   * Created in init and registered on the holder; it keeps the surface state and the listener set
   * that addListener and removeListener act on.
   */
  private AspectSurfaceView.SurfaceCallback callback;
  private MeasureHelper measureHelper;

	/**
	 * Called from the constructor, so the callback is on the holder before the first
	 * surfaceCreated can occur.
	 */
	private void init(Context context) {
		measureHelper = new MeasureHelper(this);
		callback = new SurfaceCallback(this);
		getHolder().addCallback(AspectSurfaceView.this.callback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	}


	public AspectSurfaceView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public View getView() {
		return this;
	}

  @Override
  public boolean isPlaying() {
    return true;
  }

  @Override
  public void setVideoSize(int width, int height) {
    // Non-positive sizes are ignored, so a 0x0 report never shrinks the buffer; setFixedSize sizes
    // the surface buffer to the video resolution, and requestLayout leads to onMeasure recomputing
    // the view size.
    if (width > 0 && height > 0) {
      measureHelper.setVideoSize(width, height);
      getHolder().setFixedSize(width, height);
      requestLayout();
    }
	}

  @Override
  public void setDisplaySize(int width, int height) {
    if (width > 0 && height > 0) {
      measureHelper.setDisplaySize(width, height);
      requestLayout();
    }
  }

	@Override
	public void setAspectRatio(int aspectRatio) {
    measureHelper.setAspectRatio(aspectRatio);
    requestLayout();
  }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // MeasureHelper combines the parent specs with the stored video size, display size and aspect
    // ratio; setMeasuredDimension must be called here or the View measure pass throws.
    measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
  }

	@Override
	public void addListener(VideoPlayerListener l) {
		callback.addListener(l);
	}

	@Override
	public void removeListener(VideoPlayerListener l) {
		callback.removeListener(l);
	}

	/**
	 * Snapshot of one holder given to listeners; setPlayer binds a player to that holder and skips
	 * a null player, and the holder itself is null when built after surfaceDestroyed.
	 */
	private final static class DisplayTarget implements PlayerHost {
		private AspectSurfaceView owner;
		private SurfaceHolder surfaceHolder;

		public DisplayTarget(@NonNull AspectSurfaceView owner, @Nullable SurfaceHolder surfaceHolder) {
			this.owner = owner;
			this.surfaceHolder = surfaceHolder;
		}

		@Override
		public void setPlayer(NELivePlayer player) {
			if (player != null) {
				player.setDisplay(surfaceHolder);
			}
		}

		@NonNull
		@Override
		public VideoPlayerView getPlayerView() {
			return owner;
		}
	}

	private final static class SurfaceCallback implements SurfaceHolder.Callback {

		private SurfaceHolder holder;
		private boolean hasSurface;
		private int format, width, height;
		/**
		 * Held weakly so the callback, which the holder keeps, does not keep the view alive; once
		 * the view is collected get() returns null and DisplayTarget carries a null owner.
		 */
		private WeakReference<AspectSurfaceView> owner;
		/**
		 * Each listener is its own key and value, so adding one twice keeps one entry; the
		 * concurrent map tolerates adds and removes while a callback loop iterates, and rejects
		 * null keys.
		 */
		private Map<VideoPlayerListener,Object> listeners = new ConcurrentHashMap<VideoPlayerListener, Object>();

		public SurfaceCallback(@NonNull AspectSurfaceView owner) {
			this.owner = new WeakReference<AspectSurfaceView>(owner);
		}

		/**
		 * Replays current state to a late listener: once a holder exists it gets
		 * onVideoSizeChanged with the stored size, and after surfaceChanged also onInfo, e.g.
		 * after surfaceChanged(h, f, 1280, 720) it receives onVideoSizeChanged(host, 1280, 720)
		 * then onInfo(host, f, 1280, 720).
		 */
		public void addListener(@NonNull VideoPlayerListener l) {
			listeners.put(l, l);
			DisplayTarget host = null;
			if (holder != null) {
				if (host == null) {
					host = new DisplayTarget(owner.get(), holder);
				}
				l.onVideoSizeChanged(host, width, height);

			}
			if (hasSurface) {
				if (host == null) {
					host = new DisplayTarget(owner.get(), holder);
				}
				l.onInfo(host, format, width, height);
			}
		}

		public void removeListener(@NonNull VideoPlayerListener l) {
			listeners.remove(l);
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			this.holder = holder;
			// Format and size stay zero and hasSurface false until surfaceChanged reports real
			// values.
			this.hasSurface = false;
			this.format = 0;
			this.width = 0;
			this.height = 0;
			DisplayTarget host = new DisplayTarget(owner.get(), this.holder);
			for (VideoPlayerListener l : listeners.keySet()) {
				l.onVideoSizeChanged(host, 0, 0);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			this.holder = null;
			this.hasSurface = false;
			this.format = 0;
			this.width = 0;
			this.height = 0;
			DisplayTarget host = new DisplayTarget(owner.get(), this.holder);
			for (VideoPlayerListener l : listeners.keySet()) {
				l.onPrepared(host);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			// Kept so addListener can replay these values to listeners registered afterwards.
			this.holder = holder;
			this.hasSurface = true;
			this.format = format;
			this.width = width;
			this.height = height;
			DisplayTarget host = new DisplayTarget(owner.get(), this.holder);
			for (VideoPlayerListener l : listeners.keySet()) {
				l.onInfo(host, format, width, height);
			}
		}
	}
}
