/*
 * The app's download and picture folders, created on demand. Each path ends with a separator so a
 * file name can be appended; null when no storage folder can be made.
 */
package plugin.webview;

import android.content.Context;
import android.os.Environment;

import com.netease.basiclib.app.AppConfig;

import java.io.File;

public class FileDirs {

    public static String getDownloadDir() {
        return dir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getPicDir() {
        return dir(Environment.DIRECTORY_PICTURES);
    }

    private static String dir(String type) {
        Context context = AppConfig.getContext();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
