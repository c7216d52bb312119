/*
 * Shared constants for the data-collection SDK: action names, separators used to build view
 * identifiers, view paths and page names, user-facing labels for the element-picking UI, view tag
 * ids, mode values and keys for notification data. DataDescription reads TAG_ID_VIEWINFO as the
 * view tag key under which a ViewInfo is stored.
 */
package com.netease.caipiao.dcsdk.constants;

public class Constants {

    public final static String ACTION_CIRCLE = "datacollection_circle";
    public final static String ACTION_NOTIFICATION = "datacollection_notification";

    public final static String FROM = "from";
    public final static String CHECKED = "checked";
    public final static String UNCHECKED = "unchecked";
    /**
     * Separator characters used when joining parts of view ids, view paths, page names and page
     * aliases. PAGE_ALIAS_DIVIDER and VIEW_ENTRY_NAME_DIVIDER are the same character.
     */
    public final static String VIEW_ID_DIVIDER = "&";
    /**
     * Name of the first segment of a view path.
     */
    public final static String VIEW_PATH_ROOT = "DecorView";
    public final static String VIEW_PATH_DIVIDER = "/";
    /**
     * Stands for any node at one level of a view path.
     */
    public final static String VIEW_NODE_WILDCARD = "*";
    public final static String PAGENAME_DIVIDER = "_";
    public final static String PAGE_ALIAS_DIVIDER = "#";
    public final static String SEMICOLON = ";";
    public final static String COMPONENT_DIVIDER = "-";
    public final static String VIEW_ENTRY_NAME_DIVIDER = "#";

    /**
     * User-facing labels for the element-picking UI.
     */
    public final static String TEXT_PAGE_NAME="页面名称";

    public final static String TEXT_IMAGE = "图片";
    public final static String TEXT_TEXT = "文本";
    public final static String TEXT_SWITCH = "开关";
    public final static String TEXT_BUTTON = "按钮";
    public final static String TEXT_OTHERS = "其他元素";
    public final static String TEXT_CARE_TEXT = "仅限当前文字";
    public final static String TEXT_CARE_POSITION = "仅限当前位置";
    public final static String TEXT_NAME = "名称";

    /**
     * Format string: its %d is filled with the item's position in a list.
     */
    public final static String TEXT_LIST_POSITION="列表第%d位";
    public final static String TEXT_VIEW_PATH = "xpath";
    public final static String TEXT_CIRCLE = "圈选";
    public final static String TEXT_EXPAND = "展开";
    public final static String TEXT_KVC_SWITCH = "KVC展开";
    public final static String TEXT_INFO_SWITCH = "信息展开";

    /**
     * Marks where a value came from: 1 for a view, 2 for KVC.
     */
    public final static int FROM_VIEW = 1;
    public final static int FROM_KVC = 2;

    /*
    view tag ids
     */
    public static int TAG_ID_VIEWINFO = 0xff000001;
    /**
     * Set from TAG_ID_VIEWINFO when the class loads: 0xff000001 + 1 gives 0xff000002, and the next
     * id gives 0xff000003. A later change to TAG_ID_VIEWINFO does not move them.
     */
    public static int TAG_ID_CURRENT_COMPONENT =TAG_ID_VIEWINFO+1;
    public static int TAG_ID_CURRENT_ACTIVITY = TAG_ID_VIEWINFO+2;


    /*
          snapshot mode
         */
    public static int SNAPSHOT_MODE_DISABLE = 0;
    public static int SNAPSHOT_MODE_AUTO = 1;
    public static int SNAPSHOT_MODE_MANUAL = 2;

    /*
     data collection mode
    */
    public static int COLLECT_MODE_STATIC = 0;
    public static int COLLECT_MODE_DYNAMIC = 1;

    /**
     * Keys for the content, pending intent, job id and uri carried with a notification.
     */
    public final static String KEY_NOTIFICATION_CONTENT="notification_content";
    public final static String KEY_PENDING_INTENT="pending_intent";
    public final static String KEY_NOTIFICATION_JOBID="jobId";
    public final static String KEY_NOTIFICATION_URI="uri";
}
