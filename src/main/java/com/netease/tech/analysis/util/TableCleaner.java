/*
 * File helpers: delete an app-private file by name when a context is given, and read a stream
 * fully into a byte array.
 */
package com.netease.tech.analysis.util;

import android.content.Context;

import com.netease.tech.analysis.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TableCleaner {
	public static void deleteFileQuietly(final Context context,
			final String filename) {
		if (context != null) {
			Logger.silent("utils", "deleteFile:%s", filename);
			context.deleteFile(filename);
		}
	}

	/**
	 * Reads 512-byte chunks until read returns 0 or -1; 1300 bytes arrive as 512, 512 and 276.
	 * Returns null for null input or on IOException, an empty array for an empty stream, and never
	 * closes input.
	 */
	public static byte[] readAll(InputStream input) {
		byte[] result = null;
		if (input != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte[] buf = new byte[512];
			int len = 0;
			try {
				while ((len = input.read(buf, 0, 512)) > 0) {
					out.write(buf, 0, len);
				}
			} catch (IOException e) {
				return result;
			}

			result = out.toByteArray();
		}
		return result;
	}
}
