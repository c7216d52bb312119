package org.elteria.apkplug.frameworkImpl;

/** The theme an activity declares in its package's manifest. */
final class ThemeInfo {
	final int themeResId;

	ThemeInfo(int themeResId) {
		this.themeResId = themeResId;
	}
}
