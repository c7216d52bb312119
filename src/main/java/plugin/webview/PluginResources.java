package plugin.webview;

import com.netease.ldzww.R;

/**
 * Styleables of the app's own views, an alias of the app's generated R.
 */
public final class PluginResources {

    private PluginResources() {
    }

    public static final class Styleable {
        /** Attributes of SquareSettingItem, in index order: title, title colour, title size, icon, icon width, icon height. */
        public static final int[] SquareSetting = R.styleable.SquareSetting;
    }
}
