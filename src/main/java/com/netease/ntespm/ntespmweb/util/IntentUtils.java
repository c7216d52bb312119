/*
 * Holds only shared constants: broadcast action names, notification ids, a custom URI scheme and
 * the route names that URI handling compares against; there is no logic here.
 */
package com.netease.ntespm.ntespmweb.util;

public class IntentUtils {
    /**
     * Full action strings, so a sender and a receiver must use these exact values to match.
     */
    public static final String ACTION_HHT_SIGN_SUCCESS = "com.netease.ntespm.action.hht_sign_success";
    public static final String ACTION_PMEC_SIGN_SUCCESS = "com.netease.ntespm.action.pmec_sign_success";

    /**
     * The ids 1, 4, 5 and 10 are all distinct, so notifications posted under different ids stay
     * separate instead of replacing one another.
     */
    public static final int NOTIFICATION_ID_SYSTEM_NOTICE = 1;

    public static final int NOTIFICATION_ID_PUSH_MESSAGE = 4;

    public static final int NOTIFICATION_ID_AWAKE_NOTICE = 5;

    public static final int NOTIFICATION_ID_UPDATE = 10;

    /**
     * Scheme name written without the colon or slashes.
     */
    public static final String CUSTOM_SCHEME = "ntesfa";
    /**
     * Route names, each value distinct; the HOME part of some constant names is not in their
     * values, e.g. START_BY_URI_HOME_TRADE is just trade.
     */
    public static final String START_BY_URI_LOGIN = "login";
    public static final String START_BY_URI_HOME = "home";
    public static final String START_BY_URI_HOME_TRADE = "trade";
    public static final String START_BY_URI_HOME_WATCHLIST = "watchlist";
    public static final String START_BY_URI_HOME_DISCOVER = "discover";
    public static final String START_BY_URI_HOME_USER = "user";
    public static final String START_BY_URI_SHOW_WEB_PIC = "showWebPics";
    public static final String START_BY_URI_NEWS = "news";
    public static final String START_BY_URI_ASSESSMENT_SUCCESS = "assessment_success";
    public static final String START_BY_URI_ASSESSMENT_FAILURE = "assessment_failure";
    public static final String START_BY_URI_SIGN_SUCCESS = "sign_success";
    public static final String START_BY_URI_SIGN_WARNING_SUCCESS = "sign_warning_success";
    public static final String START_BY_URI_INNER_OPEN_WEBVIEW = "open";
    public static final String START_BY_URI_MINE_SETTING = "mineSetting";
    public static final String START_BY_URI_PARTNERSIGN = "partnersign";
    public static final String START_BY_URI_BANKSIGN = "banksign";
    public static final String START_BY_URI_IMAGE_SHOW = "imageShow";
    public static final String START_BY_URI_HELP_CENTER = "helpCenter";
    public static final String START_BY_URI_SHARE = "share";
}
