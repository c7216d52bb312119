/*
 * When run, posts an immediate session end event "$" backdated by the 30000 ms delay Galaxy2
 * schedules it with, so the end time matches the moment of the stop.
 */
package com.netease.galaxy;

final class SessionEndTask implements Runnable {
    final Galaxy2 galaxy;

    SessionEndTask(Galaxy2 galaxy) {
        this.galaxy = galaxy;
    }

    @Override
    public final void run() {
        GalaxyEvent endEvent = new GalaxyEvent("$", GalaxyUtils.getTimeStamp()
                - 30000L);
        endEvent.setImmediate();
        GalaxyWorker.post(endEvent);
    }
}
