/*
 * Lifecycle hooks for support-library fragments that report memory-trend events to the
 * MobileAnalysis singleton, tagged with the fragment's simple class name. The codes are 1 on
 * create, 2 on resume, 3 on pause and 4 on destroy. Each report is made only when isFragment is
 * false, and onStart and onStop record nothing.
 */
package com.netease.tech.analysis.instrument;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.tech.analysis.MobileAnalysis;

public class FragmentInstrumentation {
    public static void onCreate(Object receiver, boolean isFragment, Fragment f,
                                Bundle savedInstanceState) {
        // f is dereferenced here, so it must be non-null whenever isFragment is false.
        if (!isFragment)
            MobileAnalysis.getInstance().drawMemoryTrend(1, f.getClass().getSimpleName(), false);
    }

    public static void onStart(Object receiver, boolean isFragment, Fragment f) {
    }

    public static void onStop(Object receiver, boolean isFragment, Fragment f) {
    }

    public static void onResume(Object receiver, boolean isFragment, Fragment f) {
        if (!isFragment)
            MobileAnalysis.getInstance().drawMemoryTrend(2, f.getClass().getSimpleName(), false);
    }

    public static void onPause(Object receiver, boolean isFragment, Fragment f) {
        if (!isFragment)
            MobileAnalysis.getInstance().drawMemoryTrend(3, f.getClass().getSimpleName(), false);
    }

    public static void onDestroy(Object receiver, boolean isFragment, Fragment f) {
        if (!isFragment)
            MobileAnalysis.getInstance().drawMemoryTrend(4, f.getClass().getSimpleName(), false);
    }
}
