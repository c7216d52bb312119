/*
 * Sends tagged log messages to android.util.Log, filtered by the numeric log_level, and can also
 * append the message text to a daily file on external storage. A call passes only when log_level
 * is at least that call's level constant. At LEVEL_INFO (2), for example, error, warn and info
 * print while debug and verbose do not. File writes are posted to one HandlerThread created in the
 * static block, so callers never wait on disk I/O and appends run one at a time in posting order.
 */
package com.common.push.Log;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AppLog {
	
	public static final int LEVEL_ERROR = 0;
	public static final int LEVEL_WARN = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_VERBOSE = 4;
	
	/**
	 * At -4, every check (log_level >= 0 or higher) fails, so nothing is logged until this value
	 * is raised.
	 */
	public static int log_level = -4;
	
	
	private static String FILENAME = Environment.getExternalStorageDirectory() + File.separator + "ntespush_log_" ; 
	
	/**
	 * When true, each message that passes the level check is also written to file. Only the
	 * message goes to the file, not the tag or the throwable.
	 */
	private static boolean fileLog = false;//是否启用文件记录
	
	private static Handler asyncHandler = null;
	
    static
    {
    	HandlerThread t = new HandlerThread("push_log");
        t.start();  
        asyncHandler = new Handler(t.getLooper());
    }

	public static void error(String tag, String msg) {
		if (log_level >= LEVEL_ERROR){
			Log.e(tag, msg);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (log_level >= LEVEL_ERROR){
			Log.e(tag, msg, tr);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}
	
	public static void verbose(String tag, String msg) {
		if (log_level >= LEVEL_VERBOSE){
			Log.v(tag, msg);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void verbose(String tag, String msg, Throwable tr) {
		if (log_level >= LEVEL_VERBOSE){
			Log.v(tag, msg, tr);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void warn(String tag, String msg) {
		if (log_level >= LEVEL_WARN){
			Log.w(tag, msg);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void warn(String tag, String msg, Throwable tr) {
		if (log_level >= LEVEL_WARN){
			Log.w(tag, msg, tr);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}
	
	public static void info(String tag, String msg) {
		if (log_level >= LEVEL_INFO){
			Log.i(tag, msg);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void info(String tag, String msg, Throwable tr) {
		if (log_level >= LEVEL_INFO){
			Log.i(tag, msg, tr);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	/**
	 * The tag becomes the canonical class name of the given object, so tag must not be null.
	 */
	public static void debug(Object tag, String msg) {
		debug(tag.getClass().getCanonicalName(), msg);
	}
	
	public static void debug(String tag, String msg) {
		if (log_level >= LEVEL_DEBUG){
			Log.d(tag, msg);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (log_level >= LEVEL_DEBUG){
			Log.d(tag, msg, tr);
			if (fileLog){
				writeToFile(msg);
			}
		}
	}
	
    private static void writeToFile(final String message) {
    	
    	asyncHandler.post(new Runnable() {
			
			@Override
			public void run() {
				try {

					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					
		            long current = System.currentTimeMillis();
		            Calendar cal = Calendar.getInstance();
		            cal.setTimeInMillis(current);
					
		            String str = f.format(cal.getTime());
		            
					// The first ten characters of the "yyyy-MM-dd HH:mm:ss" timestamp are the date
					// part. All messages from one calendar day therefore share the file
					// ntespush_log_yyyy-MM-dd.txt, and each line starts with the full timestamp.
					File file = new File(FILENAME + str.substring(0,10) + ".txt");
					if (!file.exists()) {
						file.createNewFile();
					}

					FileWriter writer = new FileWriter(file,true);
					writer.append(str + " | " + message + "\n");
					writer.flush();
					writer.close();
					
				}catch(IOException e) {
					// I/O failures only print a stack trace, and the message is lost.
					e.printStackTrace();
				}
			}
		});
    }

}
