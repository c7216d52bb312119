/*
 * Captures bitmaps of an activity's visible windows, or of a single view, and writes them out as
 * PNG files. snapshotActivity reads each window root through reflection and shifts all bounds so
 * the smallest top and left become zero. It reorders the windows so that base windows are drawn
 * beneath their activity's windows, then sizes one bitmap to cover them all and draws them in list
 * order on the UI thread. The singleton also owns a background HandlerThread that postTask feeds.
 */
package com.netease.caipiao.dcsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.netease.caipiao.dcsdk.snapshot.SnapshotStore;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.utils.FieldUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class ScreenshotManager {

    /**
     * Created at class load, so the first use of this class starts the snapshot thread.
     */
    private static ScreenshotManager instance = new ScreenshotManager();

    SnapshotStore snapshotStore;
    /**
     * Bound to snapshotThread's looper; tasks given to postTask run there one at a time, off the
     * UI thread.
     */
    Handler snapshotHandler;
    HandlerThread snapshotThread;

    private ScreenshotManager() {
        snapshotThread = new HandlerThread("SnapshotManager");
        snapshotThread.start();
        snapshotHandler = new Handler(snapshotThread.getLooper());
        snapshotStore = new SnapshotStore(null);
    }

    /**
     * Walks a ContextWrapper chain through getBaseContext until it finds an Activity. It returns
     * null on reaching an Application, a context that is not a wrapper, or a null base.
     */
    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper && !(context instanceof Application)) {
                ContextWrapper contextWrapper = (ContextWrapper) context;
                // unwrap the context
                context = contextWrapper.getBaseContext();
            } else {
                break;
            }
        }
        return null;
    }

    public static ScreenshotManager getInstance() {
        return instance;
    }

    /**
     * Reads each root's hidden mView, mAttachInfo and mWinFrame fields. params[i] is paired with
     * roots[i], so both arrays must be in the same order. Views that are not shown, and views
     * whose simple class name is FloatingFrame, are left out. Any reflection failure ends the
     * loop, and the windows gathered so far are returned.
     */
    private static List<WindowSnapshotInfo> collectWindowInfos(Object[] roots, WindowManager.LayoutParams[] params) {
        List<WindowSnapshotInfo> windowInfos = new ArrayList<WindowSnapshotInfo>();
        try {
            for (int i = 0; i < roots.length; ++i) {
                Object root = roots[i];
                View view = (View) FieldUtils.readField(root, "mView");
                if (view != null) {
                    boolean snapshotEnable = true;
                    String className = view.getClass().getSimpleName();
                    if ("FloatingFrame".equals(className)) {
                        snapshotEnable = false;
                    }
                    if (snapshotEnable && view.isShown()) {
                        Object mAttachInfo = FieldUtils.readField(root, "mAttachInfo");
                        int windowTop = (Integer) FieldUtils.readField(mAttachInfo, "mWindowTop");
                        int windowLeft = (Integer) FieldUtils.readField(mAttachInfo, "mWindowLeft");
                        Rect frame = (Rect) FieldUtils.readField(root, "mWinFrame");
                        // Bounds are the window's screen offset plus its frame size; an offset of
                        // (0, 75) with a 1080x1845 frame gives (0, 75, 1080, 1920).
                        Rect bounds = new Rect(windowLeft, windowTop, windowLeft + frame.width(), windowTop + frame.height());
                        WindowSnapshotInfo windowInfo = new WindowSnapshotInfo(view, bounds,
                                params[i]);
                        windowInfos.add(windowInfo);
                    }
                }
            }
        } catch (Exception e) {

        }
        return windowInfos;
    }

    /**
     * A window with FLAG_DIM_BEHIND first darkens everything drawn so far; a dimAmount of 0.6
     * gives alpha (int)(255*0.6) = 153 of black over the whole bitmap.
     */
    private static void drawWindow(WindowSnapshotInfo windowInfo, Bitmap bitmap) {
        if ((windowInfo.params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
            Canvas mask = new Canvas(bitmap);
            int alpha = (int) (255 * windowInfo.params.dimAmount);
            mask.drawARGB(alpha, 0, 0, 0);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(windowInfo.bounds.left, windowInfo.bounds.top);
        windowInfo.view.draw(canvas);
    }

    /**
     * Shifts all bounds by the smallest top and left so the capture starts at (0, 0). For example,
     * bounds (0, 50, 1080, 1920) and (100, 300, 980, 900) become (0, 0, 1080, 1870) and (100, 250,
     * 980, 850).
     */
    private static void offsetToOrigin(List<WindowSnapshotInfo> windowInfos) {
        int top = Integer.MAX_VALUE;
        int left = Integer.MAX_VALUE;
        for (WindowSnapshotInfo windowInfo: windowInfos){
            if (windowInfo.bounds.top < top) {
                top = windowInfo.bounds.top;
            }
            if (windowInfo.bounds.left < left) {
                left = windowInfo.bounds.left;
            }
        }
        for (WindowSnapshotInfo windowInfo: windowInfos){
            windowInfo.bounds.offset(-left, -top);
        }
    }

    /**
     * Returns the netease_dc_snapshot folder on external storage, creating it if missing. When
     * storage is not mounted, it logs an error and returns an empty string.
     */
    private String getSnapshotDirectory() {
        String dirPath = "";
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            dirPath = Environment.getExternalStorageDirectory() + File.separator + "netease_dc_snapshot" + File.separator;
        }
        if(TextUtils.isEmpty(dirPath)) {
            Log.e("sdkdev", "未找到sd卡");
        } else {
            File dir = new File(dirPath);
            if(!dir.exists()) {
                dir.mkdirs() ;
            }
        }
        return dirPath;
    }

    /**
     * The global window manager is read from mWindowManager up to API 16 and from mGlobal after
     * that. From API 19 its roots and params are Lists, not arrays. Returns null on any exception,
     * an empty list when no window qualifies, and otherwise normalised, reordered infos.
     */
    private static List<WindowSnapshotInfo> getWindowInfos(Activity activity) {
        try {
            Object mRoots;
            Object mParams;
            Object windowManager;
            Object windowManagerGlobal;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                windowManager = activity.getWindowManager();
                windowManagerGlobal = FieldUtils.readField(windowManager, "mWindowManager");
            } else {
                windowManager = activity.getWindowManager();
                windowManagerGlobal = FieldUtils.readField(windowManager, "mGlobal");
            }
            mRoots = FieldUtils.readField(windowManagerGlobal, "mRoots");
            mParams = FieldUtils.readField(windowManagerGlobal, "mParams");
            Object[] roots;
            WindowManager.LayoutParams[] params;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                roots = ((List) mRoots).toArray();
                params = (WindowManager.LayoutParams[]) ((List) mParams).toArray(new WindowManager.LayoutParams[((List) mParams).size()]);
            } else {
                roots = (Object[]) mRoots;
                params = (WindowManager.LayoutParams[]) mParams;
            }
            List<WindowSnapshotInfo> windowInfos = collectWindowInfos(roots, params);
            if (windowInfos.isEmpty()) {
                windowInfos = Collections.emptyList();
            } else {
                offsetToOrigin(windowInfos);
                reorderWindows(windowInfos);
            }
            return windowInfos;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For each TYPE_APPLICATION window, moves the first later TYPE_BASE_APPLICATION window of the
     * same Activity to just before it, so drawWindows paints the base window underneath. An
     * application window whose context yields no Activity stops the whole pass.
     */
    private static void reorderWindows(List<WindowSnapshotInfo> windows) {
        if (windows.size() > 1) {
            for (int i = 0; i < windows.size() - 1; i++) {
                WindowSnapshotInfo windowInfo = windows.get(i);
                if (windowInfo.isApplicationWindow()) {
                    Activity wrapper = findActivity(windowInfo.getContext());
                    if (wrapper != null) {
                        for (int j = i + 1; j < windows.size(); j++) {
                            WindowSnapshotInfo subWindowInfo = windows.get(j);
                            if (subWindowInfo.isBaseApplicationWindow() && findActivity(subWindowInfo.getContext()) == wrapper) {
                                windows.remove(subWindowInfo);
                                windows.add(i, subWindowInfo);
                                break;
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws in list order, so later windows cover earlier ones; snapshotActivity makes sure this
     * runs on the UI thread.
     */
    static void drawWindows(List<WindowSnapshotInfo> windows, Bitmap bitmap) {
        for (WindowSnapshotInfo window : windows) {
            drawWindow(window, bitmap);
        }
    }

    /**
     * Returns null for a null activity, when no window could be read, or when the wait for drawing
     * is interrupted. Otherwise the bitmap is as wide as the largest right edge and as tall as the
     * largest bottom edge of the normalised bounds.
     */
    public Bitmap snapshotActivity(Activity activity) {

        if (activity == null) {
            return null;
        }

        List<WindowSnapshotInfo> windows = getWindowInfos(activity);
        // no readable visible window gives no bitmap size
        if (windows == null || windows.isEmpty()) {
            return null;
        }
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        for (WindowSnapshotInfo windowInfo : windows) {
            if (windowInfo.bounds.right > width) {
                width = windowInfo.bounds.right;
            }
            if (windowInfo.bounds.bottom > height) {
                height = windowInfo.bounds.bottom;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Off the main thread, the drawing is posted to the UI thread and this thread blocks until
        // SnapshotDrawTask counts the latch down. An interrupt ends the wait early; the interrupt
        // flag is kept and no bitmap is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            drawWindows(windows, bitmap);
        } else {
            CountDownLatch latch = new CountDownLatch(1);
            activity.runOnUiThread(new SnapshotDrawTask(this, windows, bitmap, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                // some one interrupted us ?
                Thread.currentThread().interrupt();
                return null;
            }
        }

        return bitmap;
    }

    /**
     * Copies the view's drawing cache into a new bitmap; returns null for a null view or when the
     * copy throws.
     */
    public Bitmap snapshotView(View view) {
        Bitmap snapshot = null;
        if (view != null) {
            try {
                view.setDrawingCacheEnabled(true);
                snapshot = Bitmap.createBitmap(view.getDrawingCache());
            } catch (Exception e) {
                Logger.debug("exception", "takeSnapAndReport Exception ! ", e, new Object[0]);
            }
        }
        return snapshot;
    }

    /**
     * Writes the bitmap as name.png in the snapshot directory, creating the file if needed.
     * Returns null when the bitmap or name is missing, storage is unavailable, or writing fails.
     */
    public File saveSnapshot(String name, Bitmap snapshot) {
        File file = null;
        if(snapshot != null && !TextUtils.isEmpty(name)) {
            String snapshotDirectory = getSnapshotDirectory();
            if (!TextUtils.isEmpty(snapshotDirectory)) {
                file = new File(snapshotDirectory + "/" + name + ".png");
                try {
                    if(!file.exists()) {
                        file.createNewFile();
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    if (fos != null) {
                        try {
                            snapshot.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        return file;
    }

    public void postTask(Runnable task) {
        snapshotHandler.post(task);
    }

    /**
     * Pairs a window's root view with its layout params and its bounds; offsetToOrigin changes the
     * bounds in place.
     */
    private static class WindowSnapshotInfo {
        private final View view;
        private final Rect bounds;
        private final WindowManager.LayoutParams params;

        WindowSnapshotInfo(View view, Rect bounds, WindowManager.LayoutParams params) {
            this.view = view;
            this.bounds = bounds;
            this.params = params;
        }

        boolean isApplicationWindow() {
            return params.type == WindowManager.LayoutParams.TYPE_APPLICATION;
        }

        boolean isBaseApplicationWindow() {
            return params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        }

        Context getContext() {
            return view.getContext();
        }
    }
}
