/*
 * Stand-in for the Qiyu customer-service SDK (Unicorn): the SDK's inside view of its configuration, the options the
 * app gave com.qiyukf.unicorn.api.Unicorn.init (empty ones before that).
 */
package com.qiyukf.unicorn;

import com.qiyukf.unicorn.api.YSFOptions;

public final class Unicorn {
    private static final YSFOptions EMPTY = new YSFOptions();

    private Unicorn() {
    }

    public static YSFOptions getConfig() {
        YSFOptions options = com.qiyukf.unicorn.api.Unicorn.getOptions();
        return options != null ? options : EMPTY;
    }
}
