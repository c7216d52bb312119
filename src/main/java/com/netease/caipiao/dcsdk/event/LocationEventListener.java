/*
 * Receives the result of a location request and completes the LocationEvent it was built with,
 * copying accuracy, altitude, latitude, longitude and provider from LocationData. Once every field
 * is set, it adds the event to EventCache for sending.
 */
package com.netease.caipiao.dcsdk.event;

import com.netease.caipiao.dcsdk.location.LocationHelper;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.type.LocationData;

final class LocationEventListener implements LocationHelper.LocationCallback {

    final LocationEvent locationEvent;

    LocationEventListener(LocationEvent locationEvent) {
        this.locationEvent = locationEvent;
    }

    @Override
    public void onLocation(LocationData data) {
        // A null result drops the event, because it is never added to the cache.
        if (data != null) {
            locationEvent.setAccuracy2(data.getAccuracy());
            locationEvent.setAltitude2(data.getAltitude());
            locationEvent.setLatitude2(data.getLatitude());
            locationEvent.setLongitude2(data.getLongitude());
            locationEvent.setProvider2(data.getProvider());

            Logger.debug("location", "onLocationDataChanged accuracy=%s  altitude=%s  latitude=%s  longitude=%s  provider=%s",
                    data.getAccuracy(), data.getAltitude(), data.getLatitude(), data.getLongitude(), data.getProvider());

            // The event is queued only after all fields are copied, so the cached event is
            // complete.
            EventCache.getInstance().add(this.locationEvent);
        }
    }
}
