/*
 * Keeps string key/value pairs in memory, backed by a properties file on the device. The
 * constructor loads the file once. After that, reads and setProperty only touch the in-memory map,
 * and nothing reaches disk until commit rewrites the whole file. Both loading and storing find the
 * file through getLocalFile, which uses external storage when it is mounted and otherwise the
 * app's files directory, creating the subfolder and an empty file if needed. I/O failures are
 * printed and otherwise ignored, so callers get no signal that a load or commit failed.
 */
package com.common.push.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class FileProperties {

    /**
     * In-memory copy that every getter and setter works on; it is written to disk only by commit.
     */
    Properties properties = new Properties();
    Context context = null;
    String fileName = null;

    public FileProperties(Context context, String fileName) {
        super();
        this.context = context;
        this.fileName = fileName;
        this.properties.clear();
        loadProperties();
    }

    public boolean containsKey(String key) {
        return this.properties.containsKey(key);
    }

    public String getProperty(String key) {
        return this.properties.getProperty(key);
    }

    /**
     * Returns the previous value for the key, or null if there was none; the change is lost unless
     * commit is called afterwards.
     */
    public Object setProperty(String key, String value) {
        return this.properties.setProperty(key, value);
    }

    /**
     * Overwrites the file with every entry currently in the map, not only the changed ones.
     */
    public void commit() {
        storeProperties();
    }

    /**
     * 获取properties文件所在的路径
     */
    private File getLocalFile() {
        File file = null;
        String newFile = "";
        // External storage is chosen only when its state is exactly mounted; any other state, such
        // as read-only, falls back to the app directory.
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (exist) {
            //有sd卡的目录
            newFile = Environment.getExternalStorageDirectory() + File.separator
                    + "ntespush" + File.separator;
        }else if(context != null) {
            //无sd卡的目录
            newFile = context.getFilesDir().getPath() + File.separator
                    + "ntespush" + File.separator;
        }

        // If storage is not mounted and context is null, newFile stays empty and the path is just
        // fileName.
        File folder = new File(newFile + fileName);

        if (!folder.exists()) {
            //如果文件不存在，则先创建文件夹
            File dir = new File(newFile);
            // mkdir creates only the last folder level, so a missing parent makes it fail and the
            // method return null.
            if (!dir.exists())
                if (!dir.mkdir()) {
                    // A null result makes both loadProperties and storeProperties skip their work
                    // silently.
                    return null;
                }

            try {
                //在文件夹内创建properties文件
                folder.createNewFile();
                file = folder;
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            }
        } else {
            file = folder;
        }

        return file;
    }

    /**
     * 读取文件内容
     */
    private void loadProperties() {

        FileInputStream inStream = null;


        File file = getLocalFile();

        if (file != null) {
            try {
                inStream = new FileInputStream(file);
                // Entries read here are added to the map; a malformed file may leave it partly
                // filled before the exception is printed.
                properties.load(inStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (InvalidPropertiesFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 写文件到properties文件
     */
    private void storeProperties() {

        FileOutputStream outStream = null;

        File file = getLocalFile();

        if (file != null) {
            try {
                outStream = new FileOutputStream(file);
                // FileOutputStream truncates the file first; with a null comment, store writes
                // only its date comment line before the entries.
                properties.store(outStream, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
