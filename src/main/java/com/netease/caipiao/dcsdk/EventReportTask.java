/*
 * Runnable that, when run, asks the Sprite's eventReporter to report events.
 */
package com.netease.caipiao.dcsdk;

class EventReportTask implements Runnable {

    final Sprite sprite;

    EventReportTask(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        sprite.eventReporter.reportEvents();
    }
}
