/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the SDK core's view of the options the app gave
 * com.qiyukf.unicorn.api.Unicorn.init (empty ones before that).
 */
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.YSFOptions;

public final class UnicornCore {
    private UnicornCore() {
    }

    public static YSFOptions getOptions() {
        return Unicorn.getConfig();
    }
}
