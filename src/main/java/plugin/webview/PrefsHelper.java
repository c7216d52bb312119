/*
 * Reads and writes boolean flags in the context's default shared preferences; init is called first
 * but does nothing.
 */
package plugin.webview;

import android.content.Context;
import android.preference.PreferenceManager;

public abstract class PrefsHelper
{
  public static boolean getBoolean(Context context, String key, boolean defaultValue)
  {
    init(context);
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
  }

  public static void init(Context context)
  {
  }

  public static void putBoolean(Context context, String key, boolean value)
  {
    init(context);
    // commit writes synchronously, and its success flag is ignored.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
  }
}
