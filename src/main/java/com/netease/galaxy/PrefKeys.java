/*
 * Builds SharedPreferences key names by appending an index to a fixed prefix, e.g. index 2 gives
 * "galaxy_pref_key_2" for LAST_SEND_TIME.
 */
package com.netease.galaxy;

final class PrefKeys {
    /**
     * SharedPreferences key.
     */

    final static String SESSION_ID = PrefKeys.buildPrefKey(0);
    final static String SESSION_TIMESTAMP = PrefKeys.buildPrefKey(1);
    final static String LAST_SEND_TIME = PrefKeys.buildPrefKey(2);
    final static String keyThree = PrefKeys.buildPrefKey(3);
    final static String keyFour = PrefKeys.buildPrefKey(4);

    /**
     * Plain concatenation, so each index from 0 to 4 maps to a distinct key.
     */
    private static String buildPrefKey(final int v) {
        StringBuilder sb = new StringBuilder();
        sb.append("galaxy_pref_key_").append(v);
        return sb.toString();
    }

}
