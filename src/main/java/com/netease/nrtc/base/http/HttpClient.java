/*
 * Sends a POST over HttpURLConnection and returns the status, the body text and Last-Modified as
 * an HttpResponse. openConnection sets up the connection and writes the body, gzip-compressing it
 * when the headers ask for that. post then reads the status and the matching stream through
 * readStream, and disconnects in every case. Any failure is printed and becomes a null result
 * instead of a thrown exception.
 */
package com.netease.nrtc.base.http;

import com.netease.nrtc.base.ByteArrays;
import com.netease.nrtc.base.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP client，对 {@link java.net.HttpURLConnection} 和 {@link java.net.URL} 的封装。
 */
public final class HttpClient {

    private static HttpURLConnection openConnection(URL url, String method,
                                                    Map<String, String> headers, byte[] body, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Copies the process-wide redirect default onto this one connection.
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        conn.setRequestMethod(method);
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }

        // A body that ByteArrays.isEmpty reports as empty is not written, and output is never
        // enabled for it.
        if (!ByteArrays.isEmpty(body)) {
            conn.setDoOutput(true);
            OutputStream so = null;
            try {
                so = conn.getOutputStream();
                // The match is exact on both the header name and the value "gzip". GZIP data is
                // complete only once the stream is finished or closed, and flush alone does not do
                // that, so the close in finally matters.
                if (headers != null && "gzip".equals(headers.get("Content-Encoding"))) {
                    so = new GZIPOutputStream(new BufferedOutputStream(so));
                }
                so.write(body);
                so.flush();
            } catch (IOException e) {
                // Disconnects before rethrowing, so post only ever gets back a connection whose
                // body was fully written.
                conn.disconnect();
                throw e;
            } finally {
                if (so != null) {
                    IOUtils.closeQuietly(so);
                }
            }
        }
        return conn;
    }

    /**
     * 必须在非 UI 线程调用
     */
    public static HttpResponse post(String url, Map<String, String> headers, byte[] body, int timeout) {
        HttpURLConnection conn = null;
        HttpResponse result = null;
        try {
            conn = openConnection(new URL(url), "POST", headers, body, timeout);
            int code = conn.getResponseCode();
            long lastModified = conn.getLastModified();

            // Statuses 400 and above are read from the error stream, because getInputStream throws
            // for them.
            InputStream si = code >= HttpURLConnection.HTTP_BAD_REQUEST
                    ? conn.getErrorStream() : conn.getInputStream();
            String res = readStream(si);
            result = new HttpResponse();
            result.code = code;
            result.body = res;
            result.lastModified = lastModified;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String readStream(InputStream si) throws IOException {
        if (si == null) {
            // getErrorStream may return null when the server sent no error body, and that case
            // yields an empty string.
            return "";
        }
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(si);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = bis.read(buffer)) >= 0) {
                bo.write(buffer, 0, len);
            }

            // Decodes the bytes with the platform default charset.
            return bo.toString();
        } finally {
            IOUtils.closeQuietly(bis);
        }

    }

    /**
     * lastModified is 0 when the response carries no Last-Modified header.
     */
    public static final class HttpResponse {
        public int code;
        public String body;
        public long lastModified;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("code:").append(code).append(", ")
                    .append("res:").append(body);
            return sb.toString();
        }
    }
}
