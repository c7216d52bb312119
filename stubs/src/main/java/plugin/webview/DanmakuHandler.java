/*
 * Stand-in for DanmakuFlameMaster's DrawHandler (renamed DanmakuHandler in this tree): holds the callback
 * type through which a DanmakuView reports its drawing.
 */
package plugin.webview;

public final class DanmakuHandler {
	private DanmakuHandler() {
	}

	public interface Callback {
		void onReady();

		void onTimerUpdate(DanmakuClock timer);

		void onDanmakuShown(DanmakuItem danmaku);

		void onDrawingFinished();
	}
}
