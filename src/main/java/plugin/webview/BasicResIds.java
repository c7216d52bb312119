/*
 * Constant int ids, plus one int array, grouped by resource kind into nested classes that mirror
 * R's own layout (id, drawable, layout, style, styleable). Each value is copied from the R field
 * of the same name when its nested class is first loaded. Code that uses these constants therefore
 * gets exactly the ids the app was built with. Views and dialogs can then look up the basicres_
 * resources by the base library's names.
 */
package plugin.webview;

import com.netease.ldzww.R;

/**
 * The base library's resource ids (basicres_*), an alias of the app's generated R: the base library
 * shares the app's resources, so each field points at the R field of the same name.
 */
public final class BasicResIds {

    /**
     * The private constructor means the class is never instantiated; it only groups the nested
     * constant classes.
     */
    private BasicResIds() {
    }

    /** Ids of the shared toolbar (layout basicres_toolbar's views). */
    public static final class Id {
        /**
         * Id and id are separate classes that differ only in case: Id holds the toolbar's views
         * and id holds the alert dialog's views.
         */
        public static final int basicres_iv_back = R.id.basicres_iv_back;
        public static final int basicres_iv_right_operation = R.id.basicres_iv_right_operation;
        public static final int basicres_toolbar = R.id.basicres_toolbar;
        public static final int basicres_tv_right_operation = R.id.basicres_tv_right_operation;
        public static final int basicres_tv_toolbar_title = R.id.basicres_tv_toolbar_title;
    }

    /** Ids of the alert dialog layouts. */
    public static final class id {
        /**
         * These ids must match the ids used in the basicres_alert_dialog layouts, because they are
         * copied straight from R.
         */
        public static final int basicres_buttonPanel = R.id.basicres_buttonPanel;
        public static final int basicres_contentPanel = R.id.basicres_contentPanel;
        public static final int basicres_custom = R.id.basicres_custom;
        public static final int basicres_customPanel = R.id.basicres_customPanel;
        public static final int basicres_icon = R.id.basicres_icon;
        public static final int basicres_message = R.id.basicres_message;
        public static final int basicres_negativeButton = R.id.basicres_negativeButton;
        public static final int basicres_neutralButton = R.id.basicres_neutralButton;
        public static final int basicres_parentPanel = R.id.basicres_parentPanel;
        public static final int basicres_positiveButton = R.id.basicres_positiveButton;
        public static final int basicres_scrollView = R.id.basicres_scrollView;
        public static final int basicres_text = R.id.basicres_text;
        public static final int basicres_title = R.id.basicres_title;
        public static final int basicres_title_panel = R.id.basicres_title_panel;
    }

    /**
     * Backgrounds for the first and last rows of the dialog's list layout.
     */
    public static final class drawable {
        public static final int basicres_alert_dialog_list_item_bottom_bg = R.drawable.basicres_alert_dialog_list_item_bottom_bg;
        public static final int basicres_alert_dialog_list_item_top_bg = R.drawable.basicres_alert_dialog_list_item_top_bg;
    }

    /**
     * Layouts for the alert dialog, its list rows and its list view.
     */
    public static final class layout {
        public static final int basicres_alert_dialog = R.layout.basicres_alert_dialog;
        public static final int basicres_alert_dialog_list_item = R.layout.basicres_alert_dialog_list_item;
        public static final int basicres_alert_dialog_listview = R.layout.basicres_alert_dialog_listview;
    }

    /**
     * Theme for the base library's dialogs.
     */
    public static final class style {
        public static final int basicres_CustomDialog = R.style.basicres_CustomDialog;
    }

    public static final class styleable {
        /**
         * The attribute id array that is passed to obtainStyledAttributes when a CircleImageView
         * reads its XML attributes.
         */
        public static final int[] basicres_CircleImageView = R.styleable.basicres_CircleImageView;
        /**
         * These are indexes into the TypedArray returned for basicres_CircleImageView, not
         * resource ids, so they are only valid with that array.
         */
        public static final int basicres_CircleImageView_basicres_border_color = R.styleable.basicres_CircleImageView_basicres_border_color;
        public static final int basicres_CircleImageView_basicres_border_width = R.styleable.basicres_CircleImageView_basicres_border_width;
    }
}
