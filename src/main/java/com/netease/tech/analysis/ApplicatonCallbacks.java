/*
 * Turns system memory pressure callbacks into background memory trend samples, and asks
 * MobileAnalysis to save events urgently when memory is low or critical.
 */
package com.netease.tech.analysis;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

class ApplicatonCallbacks implements ComponentCallbacks2 {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        // Low memory carries no trim level, so it is recorded under code 201.
        MobileAnalysis.getInstance().drawMemoryTrend(201, null, true);
        MobileAnalysis.getInstance().saveEventsUrgently();
    }

    @Override
    public void onTrimMemory(int level) {
        MobileAnalysis.getInstance().drawMemoryTrend(level, null, true);
        switch (level) {
            case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
            case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                MobileAnalysis.getInstance().saveEventsUrgently();
                break;
        }
    }
}
