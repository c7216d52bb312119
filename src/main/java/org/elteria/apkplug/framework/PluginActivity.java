package org.elteria.apkplug.framework;

import android.app.Activity;

/**
 * Host activity declared in the manifest in place of a plug-in's activity; the framework's
 * instrumentation creates the plug-in's class under this name.
 */
public class PluginActivity extends Activity {
}
