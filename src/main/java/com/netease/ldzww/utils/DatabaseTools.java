/*
 * Copies the bundled SQLite files from the assets "db" folder into the app's private "databases"
 * directory, then opens them. For each ".db" asset, copyAssetDatabases skips an exact name match.
 * Otherwise it deletes every stored file whose name starts with the asset's base name and streams
 * the asset in. openDatabase re-runs that copy on each call before opening a file. The static
 * copying flag and errorMessage are shared between the two, and getErrorMessage reports the last
 * failure text.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.netease.ldzww.context.AppServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseTools {

    /**
     * True while a copy runs; openDatabase then returns null and sets a retry message instead of
     * copying again.
     */
    private static boolean copying = false;
    private static String errorMessage;

    public static void copyAssetDatabases() {
        copying = true;
        Context context = AppServices.getInstance().getContext();
        File databaseFile = null;
        try {
            File targetDir = context.getApplicationContext().getDir("databases", Context.MODE_PRIVATE);
            String[] files = context.getAssets().list("db");
            // 判断数据库是否存在
            String[] fileList = targetDir.list();
            String fileDbName;
            for (int index = 0; index < files.length; index++) {
                String file = files[index];
                if (!TextUtils.isEmpty(file)) {
                    if (file.trim().endsWith(".db")) {
                        // An exact name match means this asset file is already in place, so it is
                        // not copied again.
                        if (containsName(fileList, file)) {
                            continue;
                        } else {
                            // For example, "city_3.db" gives base "city", so stored "city_2.db"
                            // and "city_2.db-journal" are deleted before the new file is written.
                            fileDbName = baseName(file);
                            int length = fileList.length;
                            for (int i = 0; i < length; i++) {
                                if (fileList[i].startsWith(fileDbName)) {
                                    deleteDatabaseFile(targetDir.getPath(), fileList[i]);
                                }
                            }
                            databaseFile = new File(targetDir, file);
                            databaseFile.createNewFile();
                            InputStream inputStream = context.getAssets().open("db" + File.separator + file);
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(databaseFile);
                                try {
                                    byte[] buffer = new byte[1024];
                                    int count = 0;
                                    // Copies in 1 KB chunks until read reports end of stream.
                                    while ((count = inputStream.read(buffer)) > 0) {
                                        fileOutputStream.write(buffer, 0, count);
                                    }
                                    fileOutputStream.flush();
                                } finally {
                                    fileOutputStream.close();
                                }
                            } finally {
                                inputStream.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The partial file is deleted because an exact name match would otherwise make later
            // calls skip it and keep a truncated database.
            errorMessage = "SD卡故障，请清理内存后重试";
            if(databaseFile!=null&&databaseFile.exists()){
                databaseFile.delete();
            }
            e.printStackTrace();
            Log.e("DatabaseTools", "Exception, e = " + e.getMessage());
            Log.e("DatabaseTools", "DatabaseTools:" + 63 + ":" + e.getClass().getSimpleName());
        }catch (Error e) {
            errorMessage = "SD卡故障，请清理内存后重试";
            if(databaseFile!=null&&databaseFile.exists()){
                databaseFile.delete();
            }
            e.printStackTrace();
            Log.e("DatabaseTools", "Error, e = " + e.getMessage());
            Log.e("DatabaseTools", "DatabaseTools:" + 63 + ":" + e.getClass().getSimpleName());
        }
        // Runs after success and after either caught failure, so openDatabase is not blocked
        // afterwards.
        copying = false;
    }

    private static boolean containsName(String[] filesName, String name) {
        for (int index = 0; index < filesName.length; index++) {
            String fileName = filesName[index];
            if (fileName.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static SQLiteDatabase openDatabase(String dbName) {
        if (copying) {
            errorMessage = "请稍后重试";
            return null;
        }
        copyAssetDatabases();
        File dbDir = AppServices.getInstance().getContext().getApplicationContext().getDir("databases", Context.MODE_PRIVATE);
        if (dbDir != null) {
            String[] dbFiles = dbDir.list();
            // The first listed file that matches is opened.
            for (String file : dbFiles) {
                if (file.startsWith(dbName)) {
                    // The "db" suffix check passes only the database files themselves, not side
                    // files such as "-journal".
                    if (file.endsWith("db")) {
                        return SQLiteDatabase.openDatabase(dbDir.getPath() + File.separator + file, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                    }
                }
            }
        }
        return null;
    }

    private static String baseName(String fileName) {
        // Only the text before the first dot is kept, then cut at its last underscore: "a_b_2.db"
        // gives "a_b".
        String[] splits = fileName.split("\\.");
        String baseName = splits[0];
        if (baseName.contains("_")) {
            baseName = baseName.substring(0, baseName.lastIndexOf("_"));
        }
        return baseName;
    }

    private static void deleteDatabaseFile(String databaseDir, String databaseFileName) {
        String fileName = databaseDir + File.separator + databaseFileName;
        File dbFile = new File(fileName);
        dbFile.delete();
    }

    public static String getErrorMessage(){
        return errorMessage;
    }
}
