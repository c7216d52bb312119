/*
 * Part of the stand-ins for the log and data-collection plug-ins (outside bundles that can't be had): sends
 * a body by POST, on a thread of its own, to the server stand-in that the system property "ldzww.server"
 * names, as the plug-ins send to their own servers; nothing is sent when the property is unset. A failed
 * send is logged and dropped.
 */
package com.netease.plugin;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PluginUpload {
    private static final String TAG = "PluginUpload";

    private PluginUpload() {
    }

    public static void post(final String path, final String contentType, final byte[] body) {
        final String server = System.getProperty("ldzww.server");
        if (server == null || server.trim().isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server.trim().replaceAll("/+$", "") + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    int status = connection.getResponseCode();
                    connection.disconnect();
                    if (status != HttpURLConnection.HTTP_OK) {
                        Log.w(TAG, path + ": HTTP " + status);
                    }
                } catch (IOException e) {
                    Log.w(TAG, path + " not sent", e);
                }
            }
        }, "plugin-upload").start();
    }
}
