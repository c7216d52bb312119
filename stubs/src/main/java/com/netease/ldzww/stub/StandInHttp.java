/*
 * Shared by the stand-ins that send to the server stand-in in place of their own servers (URS sign-in, NOS
 * upload, LeanCloud, the log and data-collection plug-ins): one POST to a path on the server that the system
 * property "ldzww.server" names, read at each send.
 */
package com.netease.ldzww.stub;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;

public final class StandInHttp {

    private StandInHttp() {
    }

    /** What the server answered: the HTTP status and the body (the error body for 400 and above). */
    public static final class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Posts the body with the headers (name, value, ...); throws when the setting is unset or the server can't be reached. */
    public static Answer post(String path, byte[] body, String... headers) throws IOException {
        String server = System.getProperty("ldzww.server");
        if (server == null || server.trim().isEmpty()) {
            throw new IOException("ldzww.server is not set");
        }
        HttpURLConnection connection;
        try {
            URI base = URI.create(server.trim());
            connection = (HttpURLConnection) new URI(base.getScheme(), base.getRawAuthority(), path, null, null)
                    .toURL().openConnection();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        for (int i = 0; i + 1 < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        int status = connection.getResponseCode();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                answer.write(buf, 0, n);
            }
            in.close();
        }
        connection.disconnect();
        return new Answer(status, answer.toString("UTF-8"));
    }

    /** Posts on a thread of its own, as the plug-ins send; a failed send is logged and dropped. */
    public static void postInBackground(final String path, final String contentType, final byte[] body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int status = post(path, body, "Content-Type", contentType).status;
                    if (status != HttpURLConnection.HTTP_OK) {
                        Log.w("StandInHttp", path + ": HTTP " + status);
                    }
                } catch (IOException e) {
                    Log.w("StandInHttp", path + " not sent", e);
                }
            }
        }, "stand-in-post").start();
    }
}
