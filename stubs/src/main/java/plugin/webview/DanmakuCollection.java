/*
 * Stand-in for DanmakuFlameMaster's IDanmakus (renamed DanmakuCollection in this tree): a set of danmaku
 * items.
 */
package plugin.webview;

public interface DanmakuCollection extends Iterable<DanmakuItem> {
}
