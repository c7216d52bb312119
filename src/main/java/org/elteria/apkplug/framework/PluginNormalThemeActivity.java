package org.elteria.apkplug.framework;

/** Stand-in host activity for plug-in activities whose theme is neither translucent nor floating. */
public class PluginNormalThemeActivity extends PluginActivity {
}
