/*
 * Reads and writes whole text files in the app's private files directory through a stored Context.
 * A single lazily created instance holds that context, and setContext must be called before
 * writeFile or readFile. isContextNull lets callers check whether that has happened. A write
 * replaces the file's content, and a read returns the full content or an empty string when the
 * file is missing or unreadable, so an empty file and a missing one look the same. clearSplashAd
 * uses writeFile to empty one fixed file.
 */
package plugin.webview;

import android.content.Context;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStorage {
    // Hot-patch hook; when a patch is loaded, calls are dispatched to it instead.
    static LedeIncementalChange $ledeIncementalChange;
    private static FileStorage instance;
    protected Context context = null;

    public static FileStorage getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 635738108, new Object[0])) {
            return (FileStorage) $ledeIncementalChange.accessDispatch(null, 635738108);
        }
        // The instance is created on the first call, and later calls return the same object.
        if (instance == null) {
            instance = new FileStorage();
        }
        return instance;
    }

    public void setContext(Context context2) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 437666132, new Object[]{context2})) {
            $ledeIncementalChange.accessDispatch(this, 437666132, context2);
            return;
        }
        // This writes to the shared instance rather than to this, so the context lands on the
        // singleton whichever object it is called on.
        instance.context = context2;
    }

    public boolean isContextNull() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1536280653, new Object[0])) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1536280653)).booleanValue();
        } else if (context == null) {
            return true;
        } else {
            return false;
        }
    }

    public void writeFile(String fileName, String content) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -993698673, new Object[]{fileName, content})) {
            $ledeIncementalChange.accessDispatch(this, -993698673, fileName, content);
            return;
        }
        try {
            // Mode 0 is Context.MODE_PRIVATE, which creates the file if absent and replaces any
            // old content; a null context throws NullPointerException here, and that exception is
            // not caught.
            FileOutputStream outputStream = context.openFileOutput(fileName, 0);
            try {
                // getBytes uses the platform default charset, matching the decoding done in
                // readFile.
                outputStream.write(content.getBytes());
                outputStream.flush();
            } finally {
                // Closing in finally releases the stream even when write or flush throws; that
                // IOException then reaches the catch below and is only logged.
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    public String readFile(String fileName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1439231555, new Object[]{fileName})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1439231555, fileName);
        }
        try {
            FileInputStream in = context.openFileInput(fileName);
            // The file is read in 1024-byte chunks until read returns -1; for example, a 2500-byte
            // file is read as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            int length;
            try {
                while ((length = in.read(buffer)) != -1) {
                    arrayOutputStream.write(buffer, 0, length);
                }
            } finally {
                in.close();
            }
            // Closing a ByteArrayOutputStream has no effect, and the collected bytes remain
            // available to toByteArray.
            arrayOutputStream.close();
            return new String(arrayOutputStream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file yields "" rather than null, so callers never receive null from this
            // method.
            return "";
        } catch (IOException e2) {
            e2.printStackTrace();
            return "";
        }
    }

    public void clearSplashAd() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 504365422, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 504365422);
        } else {
            // The file is emptied rather than deleted, so a later readFile returns "" without
            // going through FileNotFoundException.
            writeFile("splashAdvertisement.json", "");
        }
    }
}
