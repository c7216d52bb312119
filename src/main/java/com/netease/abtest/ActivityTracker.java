/*
 * Counts started activities to notice when the app has none in the foreground. When the last one
 * stops and no fetched list has been accepted, it repeats the fetch with the last requested case
 * name. This retries failed fetches and fetches whose replies were dropped.
 */
package com.netease.abtest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.abtest.util.AbTestLog;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    final CaseManager manager;
    int activeCount;

    ActivityTracker(CaseManager caseManager) {
        this.manager = caseManager;
        activeCount = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++activeCount;
        AbTestLog.log("onActivityStarted:" + activeCount);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activeCount;
        AbTestLog.log("onActivityStopped:" + activeCount);
        if (activeCount == 0 && manager.caseList == null) {
            // currentCaseName is null if fetchCaseList was never called; the request is still made
            // once init has registered the application.
            manager.fetchCaseList(manager.currentCaseName);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
