/*
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser (renamed DanmakuParser in this tree): gives the
 * danmaku items that a DanmakuView starts with.
 */
package plugin.webview;

public abstract class DanmakuParser {
	protected abstract DanmakuCollection parse();

	public DanmakuCollection getDanmakus() {
		return parse();
	}
}
