/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (renamed DanmakuItem in this tree): one line of text that
 * scrolls across a DanmakuView from the given play time on.
 */
package plugin.webview;

public class DanmakuItem {
	public CharSequence text;
	public int textColor;
	public int textShadowColor;
	public float textSize;
	public int padding;
	private long time;

	public void setTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}
}
