/*
 * Collects timestamped text lines for one game in memory and, when the game stops, hands them off
 * to a background chain. That chain writes them to a per-game text file under the app's files
 * directory, asks the server for an upload token, uploads the file with it, reports the resulting
 * URL, and deletes the local file once the report succeeds. Calls are expected in the order start,
 * any number of log calls, then stop. The single shared instance holds one buffer and one gameId,
 * so a new start discards the previous game's lines. Each method first consults the static
 * $ledeIncementalChange; when it is set and isNeedPatch agrees, the call goes to accessDispatch
 * and the body below is skipped.
 */
package com.netease.ldzww.playroom.tools;

import android.content.Context;
import android.text.TextUtils;

import com.netease.basiclib.http.response.ZwwBasicResponse;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.request.NosTokenRequest;
import com.netease.ldzww.http.request.ReportGameRecordRequest;
import com.netease.ldzww.http.response.NosTokenResponse;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import plugin.webview.ApiClient;
import plugin.webview.ResponseCallback;
import plugin.webview.UploadTask;
import plugin.webview.UploadListener;
import plugin.webview.NosUploader;
import plugin.webview.NosUploadRequest;
import plugin.webview.NosUploadException;

public class GameLogRecorder {
    /**
     * When non-null and isNeedPatch returns true for a method's numeric key, that method returns
     * whatever accessDispatch returns instead of running its own code; the same pattern is
     * repeated in every method and anonymous class below.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * One formatter shared by all timestamps, giving a bracketed date and time down to
     * milliseconds; the locale is fixed so the output does not follow the device's locale.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss.SSS]", Locale.CHINA);
    private static GameLogRecorder instance = null;
    /**
     * Gates log: set by start and cleared by stop, so lines logged outside a start/stop pair are
     * dropped.
     */
    private boolean isRecording;
    /**
     * Holds the header line written by start followed by one line per accepted log call; only
     * start clears it, so stop leaves its contents in place.
     */
    private StringBuilder msgBuffer = new StringBuilder();
    /**
     * Used for the header, the file name and the server report; the asynchronous upload callbacks
     * read this field when they run, not when stop was called.
     */
    private String gameId;

    private GameLogRecorder() {}

    /**
     * Creates the instance lazily under a lock on the class; every call takes that lock before
     * returning the shared instance.
     */
    public static GameLogRecorder getInstance() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1931644357, new Object[0])) {
            return (GameLogRecorder) $ledeIncementalChange.accessDispatch(null, 1931644357);
        } else {
            synchronized (GameLogRecorder.class) {
                if (instance == null) {
                    instance = new GameLogRecorder();
                }
            }
            return instance;
        }
    }

    /**
     * Begins a new session: records the id, turns recording on and replaces the buffer with a
     * header such as "GameId:abc, startTime:[...]" followed by a newline.
     */
    public void start(String gameId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116471552, new Object[]{gameId})) {
            $ledeIncementalChange.accessDispatch(this, -2116471552, gameId);
        } else {
            this.gameId = gameId;
            this.isRecording = true;

            // Empties whatever a previous session left, so the file for this game holds only this
            // game's lines.
            msgBuffer.delete(0, msgBuffer.length());
            msgBuffer.append("GameId:").append(gameId).append(", startTime:").append(currentTimestamp()).append("\n");
        }
    }

    /**
     * Appends "[timestamp] message" plus a newline while recording; before start or after stop the
     * message is silently ignored.
     */
    public void log(String message) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1453740566, new Object[]{message})) {
            $ledeIncementalChange.accessDispatch(this, 1453740566, message);
        } else if (this.isRecording) {
            msgBuffer.append(currentTimestamp()).append(" ").append(message).append("\n");
        }
    }

    private String currentTimestamp() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1966615446, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1966615446);
        } else {
            Date date = Calendar.getInstance().getTime();
            return timeFormat.format(date);
        }
    }

    /**
     * Clears the flag before flushing so any log call arriving afterwards cannot add lines to the
     * buffer.
     */
    public void stop() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 812281163, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 812281163);
        } else {
            this.isRecording = false;
            flushToFile();
        }
    }

    /**
     * Takes a snapshot of the buffer as a String and computes the file path on the calling thread,
     * then does all file work on a new thread so the caller is not blocked by disk I/O.
     */
    private void flushToFile() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1309717283, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1309717283);
        } else {
            final String logContent = msgBuffer.toString();
            final String logFilePath = getLogFilePath();
            new Thread(new Runnable() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void run() {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                        $ledeIncementalChange.accessDispatch(this, 1548812690);
                    } else {
                        FileWriter fileWriter = null;
                        BufferedWriter bufferedWriter = null;
                        try {
                            File file = new File(logFilePath);
                            // Creates the noslog directory on first use; getParentFile is non-null
                            // here because the path always contains a directory part.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            // Writing and the whole upload chain happen only when createNewFile
                            // actually creates the file; if a file for this gameId already exists,
                            // nothing is written and no upload starts.
                            if (!file.exists() && file.createNewFile()) { //文件不存在，则新建文件
                                fileWriter = new FileWriter(file);
                                bufferedWriter = new BufferedWriter(fileWriter);
                                bufferedWriter.write(logContent);
                                // Closing the BufferedWriter first flushes its buffered text into
                                // the FileWriter, so the file is complete before the token request
                                // below.
                                bufferedWriter.close();
                                fileWriter.close();
                                // Requested only after both writers are closed, so the upload
                                // later reads the full contents.
                                requestNosToken();
                            }
                        } catch (Exception e) {
                            // Any I/O failure is only printed; there is no retry, and a file
                            // created before the failure stays on disk.
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Builds <filesDir>/noslog/<gameId>.txt, e.g. gameId "abc" gives ".../files/noslog/abc.txt";
     * it is recomputed on every call, so it follows the current gameId.
     */
    private String getLogFilePath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 466319906, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 466319906);
        } else {
            return AppServices.getInstance().getContext().getFilesDir() + "/noslog/" + gameId + ".txt";
        }
    }

    /**
     * Sends the log file path in a token request and returns at once; the enqueued callback
     * continues the chain with the upload when the response arrives.
     */
    private void requestNosToken() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -120545037, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -120545037);
        } else {
            final NosTokenRequest request = new NosTokenRequest(getLogFilePath());
            ApiClient.getInstance().newCall(request).enqueue(new ResponseCallback(NosTokenResponse.class) {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                public void onSuccess(Object data, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 82381030, data, response, call);
                    } else {
                        handleNosTokenResponse((NosTokenResponse) data, response, call);
                    }
                }

                // A failed token request ends the chain without any action, leaving the written
                // file in place.
                @Override
                public void onFailure(Exception e, Call call) {

                }

                // Proceeds to the upload only for a non-null response whose isSuccess is true;
                // otherwise the chain stops here.
                public void handleNosTokenResponse(NosTokenResponse data, Response response, Call call) {
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1107175051, new Object[]{data, response, call})) {
                        $ledeIncementalChange.accessDispatch(this, 1107175051, data, response, call);
                    } else {
                        if (data != null && data.isSuccess()) {
                            Context context = AppServices.getInstance().getContext();
                            uploadLogFile(context, data);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fills an upload request with the bucket, object name and token from the token response, then
     * uploads the local log file; only the success callback does anything further.
     */
    private void uploadLogFile(Context context, final NosTokenResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -225059057, new Object[]{context, response})) {
            $ledeIncementalChange.accessDispatch(this, -225059057, context, response);
        } else {
            NosUploadRequest uploadRequest = new NosUploadRequest();
            uploadRequest.setBucketName(response.getBucketName());
            uploadRequest.setObjectName(response.getObjectName());
            // The content type is derived from the server-chosen object name, not from the local
            // file path.
            applyMimeType(uploadRequest, response.getObjectName());
            uploadRequest.setUploadToken(response.getToken());
            try {
                // The local file path is passed both as the File to read and as a String; the null
                // argument is passed through unchanged.
                NosUploader.uploadFile(context,
                        new File(getLogFilePath()),
                        getLogFilePath(),
                        null,
                        uploadRequest,
                        new UploadListener() {
                            static LedeIncementalChange $ledeIncementalChange;

                            @Override
                            public void onContextCreated(Object taskId, String result, String callBack) {

                            }

                            @Override
                            public void onProgress(Object taskId, long transferred, long total) {

                            }

                            // After a successful upload, reports the game id, the fixed label
                            // "gameInfo" and the URL taken from the token response; the upload
                            // task itself is not consulted.
                            @Override
                            public void onSuccess(UploadTask task) {
                                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 159542750, new Object[]{task})) {
                                    $ledeIncementalChange.accessDispatch(this, 159542750, task);
                                } else {
                                    //  上报服务端
                                    ApiClient.getInstance().newCall(new ReportGameRecordRequest(gameId, "gameInfo", response.getUrl())).enqueue(new ResponseCallback(ZwwBasicResponse.class) {
                                        static LedeIncementalChange $ledeIncementalChange;

                                        @Override
                                        public void onSuccess(Object data, Response response, Call call) {
                                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{data, response, call})) {
                                                $ledeIncementalChange.accessDispatch(this, 82381030, data, response, call);
                                            } else {
                                                handleReportResult((ZwwBasicResponse) data, response, call);
                                            }
                                        }

                                        // A failed report does nothing, so the file remains in
                                        // noslog.
                                        @Override
                                        public void onFailure(Exception e, Call call) {
                                        }

                                        // Deletes the local file only when the report response is
                                        // non-null and successful; any other outcome keeps it.
                                        public void handleReportResult(ZwwBasicResponse data, Response response, Call call) {
                                            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 920678963, new Object[]{data, response, call})) {
                                                $ledeIncementalChange.accessDispatch(this, 920678963, data, response, call);
                                            } else {
                                                if (data != null && data.isSuccess()) {
                                                    File file = new File(getLogFilePath());
                                                    if (file.exists()) {
                                                        file.delete();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(UploadTask task) {

                            }

                            @Override
                            public void onCanceled(UploadTask task) {

                            }
                        }
                );
            } catch (NosUploadException e) {
                // An exception thrown while starting the upload is only printed, and the file
                // stays on disk.
                e.printStackTrace();
            }
        }
    }


    /**
     * Maps a name's extension to a content type by suffix match, e.g. "x.txt" gives text/plain and
     * "x.html" gives text/html; an empty name or an unlisted extension leaves the request's
     * content type unset.
     */
    private void applyMimeType(NosUploadRequest request, String filePath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1156603892, new Object[]{request, filePath})) {
            $ledeIncementalChange.accessDispatch(this, -1156603892, request, filePath);
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                String mimeType = null;
                if (filePath.endsWith(".txt")) {
                    mimeType = "text/plain";
                } else if (filePath.endsWith(".jpg")) {
                    mimeType = "image/jpeg";
                } else if (filePath.endsWith(".mp4")) {
                    mimeType = "application/octet-stream";
                } else if (filePath.endsWith(".amr")) {
                    mimeType = "audio/amr";
                } else if (filePath.endsWith(".pdf")) {
                    mimeType = "application/pdf";
                } else if (filePath.endsWith(".ppt")) {
                    mimeType = "application/vnd.ms-powerpoint";
                } else if (filePath.endsWith(".doc")) {
                    mimeType = "application/msword";
                } else if (filePath.endsWith(".htm") || filePath.endsWith(".html") || filePath.endsWith(".hts")) {
                    mimeType = "text/html";
                }

                if (mimeType != null) {
                    request.setContentType(mimeType);
                }
            }
        }
    }
}
