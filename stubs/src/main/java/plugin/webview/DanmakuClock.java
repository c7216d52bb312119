/*
 * Stand-in for DanmakuFlameMaster's DanmakuTimer (renamed DanmakuClock in this tree): the play clock of
 * a DanmakuView in milliseconds.
 */
package plugin.webview;

public class DanmakuClock {
	public long currMillisecond;
}
