/*
 * Collects app log files from external storage and uploads them to a cloud backend as "Log"
 * objects, or asks a plugin log service to upload its own logs. A filtered upload reads one named
 * log under nim/log and copies it into a temp file, either whole or from the first matching line
 * on. It then reads that copy into memory and saves it. A module upload gathers the module's .log
 * files under log into a fresh folder, zips them, saves the zip, and then deletes the zip and the
 * folder. Both kinds of upload run on a new thread per request, and the singleton shares only the
 * application context. Each method other than the constructor first offers the call to the patch
 * hook, which can take it over instead of the body.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.service.UserSession;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.NPMLogService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.webview.StringUtils;

/**
 * Only getInstance can create the one shared object, because the constructor is private.
 */
public class LogUploader {
    // Set by the hot-patch framework; patched methods are dispatched through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * volatile, so a thread that sees a non-null value in the unlocked check of getInstance also
     * sees a fully built object.
     */
    private static volatile LogUploader instance = null;

    /**
     * The application context is stored rather than a caller's context, so the long-lived
     * singleton holds nothing tied to a screen. It supplies the package name for storage paths and
     * the version string for uploads.
     */
    private final Context appContext ;
    private LogUploader() {
        appContext = AppServices.getInstance().getContext().getApplicationContext();
    }
    public static LogUploader getInstance() {
        // When the hook claims this call id, its result is returned and the normal body is
        // skipped. Every guard in this file works the same way, each keyed by its own id.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1005535971, new Object[0])) {
            return ((LogUploader) $ledeIncementalChange.accessDispatch(null, 1005535971, new Object[0]));
        }
        // Double-checked locking. The second null test inside the lock stops two threads that both
        // passed the first test from each creating an object.
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null)
                    instance = new LogUploader();
            }
        }
        return instance;
    }

    public void uploadLogs()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1376197331, new Object [] {}))
            $ledeIncementalChange.accessDispatch(this, 1376197331, new Object [] {});
        else {
            // The service is found by class name through the plugin registry. If nothing is
            // registered, the method does nothing.
            NPMLogService ims = (NPMLogService)PluginUtils.getService(NPMLogService.class.getName());
            if (ims != null) {
                // Flush is called before uploadFile so that buffered entries can reach the file
                // that gets uploaded.
                ims.appenderFlush(true);
                ims.uploadFile();
            }
        }
    }

    /**
     * Returns at once and runs uploadFilteredLog on a new thread, so the caller gets no result or
     * error back.
     */
    public void uploadFilteredLogInBackground(final String filter, final String filename)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 352328057, new Object [] { filter, filename }))
            $ledeIncementalChange.accessDispatch(this, 352328057, new Object [] { filter, filename });
        else new Thread(new Runnable()
            {
                // The anonymous class has its own patch hook, separate from the outer class's.
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void run() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object [] {})) {
                        $ledeIncementalChange.accessDispatch(this, 1548812690, new Object [] {});
                        // Returning here keeps the normal upload from also running when a patch
                        // has handled run.
                        return;
                    }
                    LogUploader.this.uploadFilteredLog(filter, filename);
                }
            }).start();
    }

    /**
     * Starts one background upload for each of the four command flags that is true, all sharing
     * the same filter.
     */
    public void uploadLogsForCommands(JSONObject commandJson, String filter)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -922464638, new Object [] { commandJson, filter }))
            $ledeIncementalChange.accessDispatch(this, -922464638, new Object [] { commandJson, filter });
        else
            try {
                // getBoolean throws if a key is missing or not a boolean. The flags after it then
                // go unchecked, while uploads already started keep running.
                if (commandJson.getBoolean("_UploadNimSdkCommand_")) {
                    uploadFilteredLogInBackground(filter, "nim_sdk.log");
                }
                if (commandJson.getBoolean("_UploadNrtcDetectCommand_")) {
                    uploadFilteredLogInBackground(filter, "nrtc_detect.log");
                }
                if (commandJson.getBoolean("_UploadNrtcEngineCommand_")) {
                    uploadFilteredLogInBackground(filter, "nrtc_engine.log");
                }
                if (commandJson.getBoolean("_UploadNrtcNetCommand_"))
                    uploadFilteredLogInBackground(filter, "nrtc_net.log");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Runs on a worker thread. It makes a filtered copy of nim/log/<filename>, reads the copy into
     * memory, and saves it as a "Log" object. It does nothing when the source file is absent.
     */
    private void uploadFilteredLog(String filter, String filename)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1625487438, new Object [] { filter, filename }))
            $ledeIncementalChange.accessDispatch(this, 1625487438, new Object [] { filter, filename });
        else {
            byte[] bt = null;
            // Both paths end in the package's own folder on external storage. tempPath is a
            // subfolder of logPath.
            String logPath = Environment.getExternalStorageDirectory() + "/" + this.appContext.getPackageName() + "/nim/log/";
            String tempPath = Environment.getExternalStorageDirectory() + "/" + this.appContext.getPackageName() + "/nim/log/temp";
            try
            {
                File file = new File(logPath, filename);
                if (file.exists())
                {
                    File tempDir = new File(tempPath);
                    // mkdir creates only the last path level. The parent nim/log already exists,
                    // because the exists check above passed.
                    tempDir.mkdir();
                    if (!tempDir.exists())
                        tempDir.mkdir();
                    boolean filtered = false;
                    File tempFile = new File(tempPath, filename);
                    // Any copy left from an earlier run is removed so the temp file starts empty.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    tempFile.createNewFile();

                    FileReader fr = new FileReader(file);

                    BufferedReader bufr = new BufferedReader(fr);
                    FileWriter fwriter = new FileWriter(tempFile);
                    BufferedWriter bufferedWriter = new BufferedWriter(fwriter);

                    // Without a filter copy everything; otherwise copy from the first line whose first token contains it.
                    String line = null;
                    // Example with filter "abc": the lines "x1 a", "xabc b" and "y c" give "xabc
                    // b" and "y c". The first token of "x1 a" is "x1", which does not contain
                    // "abc". Each line is rewritten with a CRLF ending.
                    while ((line = bufr.readLine()) != null) {
                        if (TextUtils.isEmpty(filter))
                            bufferedWriter.write(line + "\r\n");
                        else if (filtered)
                            bufferedWriter.write(line + "\r\n");
                        else if ((line != null) && (line.split(" ").length > 0) && (line.split(" ")[0].contains(filter)))
                        {
                            bufferedWriter.write(line + "\r\n");
                            // From here on, every remaining line is copied without testing its
                            // first token.
                            filtered = true;
                        }
                    }

                    // Flushing before the copy is read back ensures the buffered tail is in the
                    // file that readStream sees.
                    bufferedWriter.flush();
                    FileInputStream tempIn = new FileInputStream(tempFile);
                    try {
                        // The whole filtered copy is held in memory as the upload payload.
                        bt = readStream(tempIn);
                    } finally {
                        tempIn.close();
                    }

                    bufferedWriter.close();
                    fwriter.close();
                    bufr.close();
                    fr.close();
                }
            }
            catch (Exception e)
            {
                // An error before readStream returns leaves bt null, so nothing is uploaded. A
                // missing source file has the same result without any error.
                e.printStackTrace();
            }

            if (bt != null) {
                // Current time, formatted in the default locale's date-time style.
                String date = SimpleDateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()));

                final AVObject avo = new AVObject("Log");
                // The name joins "zww-", the user id and the date, for example "zww-42-" followed
                // by the formatted time for user 42.
                avo.put("name", "zww-" + UserSession.getInstance().getUserId() + "-" + date);
                avo.put("systemInfo", StringUtils.getSystemInfo());
                avo.put("version", StringUtils.getVersion(this.appContext));
                if (TextUtils.isEmpty(filter)) {
                    avo.put("logFile", new AVFile(filename, bt));
                } else {
                    // With filter "abc", the stored file for nim_sdk.log is named
                    // "nim_sdk.log-abc".
                    avo.put("logFile", new AVFile(filename + "-" + filter, bt));
                }
                // The save runs in the background. Unless patched, the callback does nothing, and
                // the temp copy stays on disk.
                avo.saveInBackground(new SaveCallback()
                {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void done(AVException e) {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1641004473, new Object [] { e }))
                            $ledeIncementalChange.accessDispatch(this, 1641004473, new Object [] { e });
                    }
                });
            }
        }
    }

    /**
     * Returns at once and runs uploadModuleLog on a new thread. The run method checks the same
     * patch id as the filtered upload's runnable.
     */
    public void uploadModuleLogInBackground(final String moduleName)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -828252440, new Object [] { moduleName }))
            $ledeIncementalChange.accessDispatch(this, -828252440, new Object [] { moduleName });
        else new Thread(new Runnable()
            {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void run() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object [] {})) {
                        $ledeIncementalChange.accessDispatch(this, 1548812690, new Object [] {});
                        return;
                    }
                    LogUploader.this.uploadModuleLog(moduleName);
                }
            }).start();
    }

    /**
     * Compares the name without its extension. For example, "chat_1.log" has the base "chat_1",
     * which starts with "chat", so this returns true. An empty name or an empty base returns
     * false.
     */
    private boolean fileNameStartsWith(String name, File file)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 262561060, new Object [] { name, file })) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 262561060, new Object [] { name, file })).booleanValue();
        }
        String fileName = getFileBaseName(file);
        if ((TextUtils.isEmpty(fileName)) || (TextUtils.isEmpty(name)) || (!fileName.startsWith(name))) {
            return false;
        }
        return true;
    }

    private String getFileBaseName(File file)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -494763547, new Object [] { file })) {
            return ((String)$ledeIncementalChange.accessDispatch(this, -494763547, new Object [] { file }));
        }
        String name = file.getName();
        // Only the last dot is cut: "a.b.log" gives "a.b", ".log" gives "", and "readme" is
        // returned unchanged.
        int dot = name.lastIndexOf(".");
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Copies src byte for byte to dest, replacing any existing dest. I/O errors are printed and
     * not passed to the caller.
     */
    private void copyFile(String src, String dest)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 42136492, new Object [] { src, dest }))
            $ledeIncementalChange.accessDispatch(this, 42136492, new Object [] { src, dest });
        else {
            File f1 = new File(src);
            File f2 = new File(dest);
            try {
                FileInputStream fis = new FileInputStream(f1);
                BufferedInputStream bufis = new BufferedInputStream(fis);
                FileOutputStream fos = new FileOutputStream(f2);
                BufferedOutputStream bufos = new BufferedOutputStream(fos);
                byte[] buf = new byte[1024];
                int length = -1;
                // Only the bytes actually read are written, so a short final chunk is not padded
                // to 1024.
                while ((length = bufis.read(buf)) != -1)
                {
                    bufos.write(buf, 0, length);
                }

                bufis.close();
                bufos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing path is neither a file nor a directory and is left alone.
     */
    private void deleteRecursively(File file)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2139393083, new Object [] { file }))
            $ledeIncementalChange.accessDispatch(this, -2139393083, new Object [] { file });
        else if (file.isFile()) {
            file.delete();
        }
        else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, so the code just tries to
            // delete it.
            if ((files == null) || (files.length == 0))
            {
                file.delete();
                return;
            }

            // Children go first because File.delete fails on a directory that is not empty.
            for (File f : files) {
                deleteRecursively(f);
            }
            file.delete();
        }
    }

    /**
     * Stages the module's logs in log/<module>, zips them to log/<module>.zip, and saves the zip
     * as a "Log" object. It also clears other subfolders and zips from log. Nothing happens if the
     * log folder does not exist.
     */
    private void uploadModuleLog(String moduleName)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1939222349, new Object [] { moduleName }))
            $ledeIncementalChange.accessDispatch(this, -1939222349, new Object [] { moduleName });
        else {
            String logPath = Environment.getExternalStorageDirectory() + "/" + this.appContext.getPackageName() + "/log";
            File logDir = new File(logPath);
            File moduleDir = new File(logPath + "/" + moduleName);
            List<String> deleteList = new ArrayList<>();
            if (logDir.exists()) {
                if (moduleDir.exists()) {
                    // The staging folder is rebuilt empty, so copies from an earlier run are not
                    // zipped again.
                    deleteRecursively(moduleDir);
                    moduleDir.mkdirs();
                }
                else {
                    moduleDir.mkdirs();
                }

                File[] files = logDir.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Example for module "chat" with chat.log, chat_1.log, net.log, old/ and
                    // chat.zip: the two chat logs are copied, old/ and chat.zip are marked for
                    // deletion, and net.log is kept.
                    if ((files[i].isFile()) && (fileNameStartsWith(moduleName, files[i])) && (files[i].getPath().endsWith(".log")))
                    {
                        copyFile(files[i].getPath(), moduleDir.getPath() + "/" + getFileBaseName(files[i]) + ".log");
                    }
                    else if ((files[i].isDirectory()) && (!files[i].getName().equals(moduleName))) {
                        deleteList.add(files[i].getPath());
                    }
                    else if (files[i].getPath().endsWith(".zip")) {
                        deleteList.add(files[i].getPath());
                    }
                }

                // Deleting after the scan keeps the files array the loop walks consistent with the
                // disk.
                for (String deletePath : deleteList) {
                    deleteRecursively(new File(deletePath));
                }

                // With no matching logs, the empty staging folder is removed and no upload
                // happens.
                if ((moduleDir.exists()) && (moduleDir.list().length > 0))
                {
                    File targetFile = new File(logPath + "/" + moduleName + ".zip");
                    try
                    {
                        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(targetFile)));

                        File[] moduleFiles = moduleDir.listFiles();

                        for (int i = 0; i < moduleFiles.length; i++) {
                            // Entries are flat, each named only by the copied file's name.
                            ZipEntry zipEntry = new ZipEntry(moduleFiles[i].getName());
                            zos.putNextEntry(zipEntry);

                            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(moduleFiles[i]));
                            try {
                                byte[] buf = new byte[1024];
                                int len = -1;
                                while ((len = bis.read(buf)) != -1)
                                {
                                    zos.write(buf, 0, len);
                                }
                            } finally {
                                bis.close();
                            }
                        }
                        zos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    byte[] bt = null;
                    try {
                        if (targetFile.exists()) {
                            FileInputStream zipIn = new FileInputStream(targetFile);
                            try {
                                // The whole zip is read into memory to build the AVFile.
                                bt = readStream(zipIn);
                            } finally {
                                zipIn.close();
                            }
                        }
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (bt != null) {
                        String date = SimpleDateFormat.getDateTimeInstance().format(Long.valueOf(System.currentTimeMillis()));

                        final AVObject avo = new AVObject("Log");
                        avo.put("name", "zww-" + UserSession.getInstance().getUserId() + "-" + date);
                        avo.put("systemInfo", StringUtils.getSystemInfo());
                        avo.put("version", StringUtils.getVersion(this.appContext));
                        // The uploaded file is named "<module>.zip".
                        avo.put("logFile", new AVFile(targetFile.getName(), bt));
                        avo.saveInBackground(new SaveCallback()
                        {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            public void done(AVException e) {
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1641004473, new Object [] { e }))
                                    $ledeIncementalChange.accessDispatch(this, 1641004473, new Object [] { e });
                                else {
                                    // e is not checked, so the zip and the staging folder are
                                    // removed after a failed save as well as a successful one.
                                    deleteRecursively(targetFile);
                                    deleteRecursively(moduleDir);
                                }
                            }
                        });
                    }
                }
                else
                {
                    deleteRecursively(moduleDir);
                }
            }
        }
    }

    /**
     * Reads to end of stream in 1024-byte chunks and returns every byte in order. It does not
     * close the stream, so callers close it in a finally block.
     */
    private byte[] readStream(InputStream inStream) throws IOException
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 732863590, new Object [] { inStream }))
            return ((byte[])$ledeIncementalChange.accessDispatch(this, 732863590, new Object [] { inStream }));
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        return outSteam.toByteArray();
    }
}
