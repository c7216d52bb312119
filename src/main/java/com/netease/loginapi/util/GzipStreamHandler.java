/*
 * Gzip-compresses one stream into another, or decompresses one, by copying through a 1 KB buffer.
 * As a StreamProcessor, process always compresses and logs failures instead of throwing them.
 */
package com.netease.loginapi.util;

import android.os.Build;

import com.netease.urs.android.http.StreamProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipStreamHandler implements  StreamProcessor {
    private static final int BUFFER_SIZE = 1024;
    
    public static void compress(InputStream is,OutputStream os) throws IOException{
            GZIPOutputStream gos = new GZIPOutputStream(os);
            int count;
            byte data[] = new byte[BUFFER_SIZE];
            while ((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
                gos.write(data, 0, count);
            }
        // On API level 19 only close() runs, and GZIPOutputStream.close still writes the gzip
        // trailer because it finishes the stream first.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            gos.finish();
            gos.flush();
        }
            // Closing the gzip stream also closes os, while is stays open for the caller.
            gos.close();
    }
    
    public static void decompress(InputStream is,OutputStream os ) throws IOException{
            GZIPInputStream gis = new GZIPInputStream(is);
            int count;
            byte data[] = new byte[BUFFER_SIZE];
            while ((count = gis.read(data, 0, BUFFER_SIZE)) != -1) {
                os.write(data, 0, count);
            }
            // Closes the wrapped input stream but leaves os open.
            gis.close();
    }

    @Override
    public void process(InputStream in, OutputStream out) {
        try
        {
            compress(in,out);
        } catch (Exception e)
        {
            Trace.p(getClass(), "GZip failed.. %s", Trace.strackTrace(e));
        }
    }
}
