/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (methods under the obfuscated names this app calls): a
 * view that draws each added item as plain text scrolling from right to left over DURATION ms, one lane
 * per line of text, along a play clock that starts, pauses and resumes.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import plugin.webview.DanmakuClock;
import plugin.webview.DanmakuCollection;
import plugin.webview.DanmakuConfig;
import plugin.webview.DanmakuHandler;
import plugin.webview.DanmakuItem;
import plugin.webview.DanmakuParser;

/**
 * Draws each frame in onDraw on the UI thread and reschedules itself while playing, unlike
 * DanmakuFlameMaster, whose view drives drawing from its own handler thread.
 */
public class DanmakuView extends View {
	public static final long DURATION = 3800;

	private final List<Shown> items = new ArrayList<Shown>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final DanmakuClock clock = new DanmakuClock();
	private DanmakuHandler.Callback callback;
	private boolean prepared;
	private boolean playing;
	private long startedAt;
	private long pausedAt;
	private int nextLane;

	private static final class Shown {
		final DanmakuItem item;
		final int lane;
		boolean announced;

		Shown(DanmakuItem item, int lane) {
			this.item = item;
			this.lane = lane;
		}
	}

	public DanmakuView(Context context) {
		super(context);
	}

	public DanmakuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** enableDanmakuDrawingCache */
	public void a(boolean enable) {
		// Toggles the Android view drawing cache, unlike DanmakuFlameMaster, where this switches
		// the library's own danmaku cache.
		setDrawingCacheEnabled(enable);
	}

	public void setCallback(DanmakuHandler.Callback callback) {
		this.callback = callback;
	}

	/** prepare: takes the parser's items and reports ready. */
	public void a(DanmakuParser parser, DanmakuConfig config) {
		DanmakuCollection initial = parser == null ? null : parser.getDanmakus();
		if (initial != null) {
			for (DanmakuItem item : initial) {
				a(item);
			}
		}
		prepared = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (prepared && callback != null) {
					callback.onReady();
				}
			}
		});
	}

	/** start */
	public void l() {
		startedAt = SystemClock.uptimeMillis();
		pausedAt = 0;
		playing = true;
		invalidate();
	}

	/** isPrepared */
	public boolean g() {
		return prepared;
	}

	/** resume */
	public void j() {
		if (!playing && pausedAt > 0) {
			startedAt += SystemClock.uptimeMillis() - pausedAt;
			pausedAt = 0;
			playing = true;
			invalidate();
		}
	}

	/** pause */
	public void i() {
		if (playing) {
			pausedAt = SystemClock.uptimeMillis();
			playing = false;
		}
	}

	/** release */
	public void e() {
		prepared = false;
		playing = false;
		synchronized (items) {
			items.clear();
		}
		invalidate();
	}

	/** show */
	public void m() {
		// Only makes the view visible; DanmakuFlameMaster's show also resumes drawing the
		// danmakus.
		setVisibility(VISIBLE);
	}

	/** addDanmaku */
	public void a(DanmakuItem item) {
		synchronized (items) {
			// Lanes follow the order items are added in, wrapped by the lane count in onDraw, with
			// none of the overlap checks that DanmakuFlameMaster's layout makes.
			items.add(new Shown(item, nextLane++));
		}
		postInvalidate();
	}

	public long getCurrentTime() {
		if (startedAt == 0) {
			return 0;
		}
		return (playing ? SystemClock.uptimeMillis() : pausedAt) - startedAt;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!prepared || startedAt == 0) {
			return;
		}
		long now = getCurrentTime();
		clock.currMillisecond = now;
		if (callback != null) {
			callback.onTimerUpdate(clock);
		}
		boolean finished = false;
		synchronized (items) {
			Iterator<Shown> iterator = items.iterator();
			while (iterator.hasNext()) {
				Shown shown = iterator.next();
				DanmakuItem item = shown.item;
				long age = now - item.getTime();
				if (age < 0) {
					continue;
				}
				String text = item.text == null ? "" : item.text.toString();
				paint.setTextSize(item.textSize > 0 ? item.textSize : 30);
				float textWidth = paint.measureText(text) + 2 * item.padding;
				if (age > DURATION) {
					iterator.remove();
					finished = items.isEmpty();
					continue;
				}
				float lineHeight = paint.getTextSize() + 2 * item.padding;
				int lanes = Math.max(1, (int) (getHeight() / lineHeight));
				float x = getWidth() - (getWidth() + textWidth) * age / DURATION + item.padding;
				float y = (shown.lane % lanes) * lineHeight + item.padding - paint.ascent();
				paint.setColor(item.textShadowColor);
				canvas.drawText(text, x + 1, y + 1, paint);
				paint.setColor(item.textColor);
				canvas.drawText(text, x, y, paint);
				if (!shown.announced) {
					shown.announced = true;
					if (callback != null) {
						callback.onDanmakuShown(item);
					}
				}
			}
			if (playing && !items.isEmpty()) {
				postInvalidateOnAnimation();
			}
		}
		if (finished && callback != null) {
			callback.onDrawingFinished();
		}
	}
}
