/*
 * Runnable that sleeps ten seconds on its thread, then runs Sprite's installation check only if
 * Sprite is not stopped. An interrupt skips the check.
 */
package com.netease.caipiao.dcsdk;

class AppInstallCheckTask implements Runnable {
    final Sprite sprite;

    AppInstallCheckTask(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(10000);
            if(!Sprite.getInstance().isStoped()) {
                sprite.detectAppInstallationSync();
            }
        } catch (InterruptedException e) {

        }
    }
}
