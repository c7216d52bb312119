/*
 * Deferred retry step that calls retry only if the player is neither released nor stopped,
 * auto-retry is on and retryCount is above 1.
 */
package com.netease.neliveplayer;

final class NEMediaPlayer$8 implements Runnable {
    final NEMediaPlayer outer;

    NEMediaPlayer$8(NEMediaPlayer player) {
        outer = player;
    }

    @Override
    public final void run() {
        if (!outer.released && !outer.stopped && outer.autoRetry && outer.retryCount > 1) {
            outer.retry();
        }
    }
}
