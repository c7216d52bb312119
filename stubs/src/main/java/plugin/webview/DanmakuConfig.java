/*
 * Stand-in for DanmakuFlameMaster's DanmakuContext (renamed DanmakuConfig in this tree): the settings
 * of a DanmakuView and the factory of its items.
 */
package plugin.webview;

public class DanmakuConfig {
	/** Item type of a line that scrolls from right to left, the only type drawn here. */
	public static final int TYPE_SCROLL_RL = 1;

	public final Factory factory = new Factory();

	public static DanmakuConfig create() {
		return new DanmakuConfig();
	}

	public static class Factory {
		/** A new item of the type, or null for a type that is not drawn. */
		public DanmakuItem createDanmaku(int type) {
			return type == TYPE_SCROLL_RL ? new DanmakuItem() : null;
		}
	}
}
