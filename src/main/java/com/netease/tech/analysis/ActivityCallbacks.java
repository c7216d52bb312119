/*
 * Feeds activity lifecycle changes into the memory trend recorder of the shared MobileAnalysis
 * instance, tagging each sample with the activity's simple class name.
 */
package com.netease.tech.analysis;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The event codes used here are 1 for created, 2 resumed, 3 paused and 4 destroyed; each
        // is recorded as a foreground sample, so the last argument is false.
        MobileAnalysis.getInstance().drawMemoryTrend(1, activity.getClass().getSimpleName(), false);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        MobileAnalysis.getInstance().drawMemoryTrend(2, activity.getClass().getSimpleName(), false);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobileAnalysis.getInstance().drawMemoryTrend(3, activity.getClass().getSimpleName(), false);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MobileAnalysis.getInstance().drawMemoryTrend(4, activity.getClass().getSimpleName(), false);
    }
}
