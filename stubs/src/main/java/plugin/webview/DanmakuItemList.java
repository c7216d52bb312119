/*
 * Stand-in for DanmakuFlameMaster's Danmakus (renamed DanmakuItemList in this tree): a list of danmaku
 * items.
 */
package plugin.webview;

import java.util.ArrayList;

public class DanmakuItemList extends ArrayList<DanmakuItem> implements DanmakuCollection {
}
