/*
 * A confirmation dialog that takes its icon, title, message, custom view, list and up to three
 * buttons through setters, and turns them into views only in onCreate. There the inflated layout's
 * title, content, button and custom panels are filled in and made visible for whatever was set.
 * CustomAlertDialogBuilder gathers the same settings in AlertParams, and create() builds a dialog
 * and copies them across through apply, which also prepares a ListView and an ItemListAdapter when
 * items are present. A button click goes through onClick, which calls the matching listener and
 * then dismisses unless a keep flag says otherwise, while a list row calls the item listener and
 * dismisses 300 ms later.
 */
package com.netease.basiclib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import plugin.webview.BasicResIds;

/** 确认对话框 */
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Taken from getWindow() in the constructor; show, onCreate and every bind method use it, so
     * it must be set before any of them run.
     */
    private Window window = null;
    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;

    /**
     * A value of -1 means no background override; bindViews applies it only when it is zero or
     * more.
     */
    private int backgroundRes = -1;
    /**
     * The button fields are set only in bindButtonPanel and only for buttons that have text, so
     * before the first show, or for a button that was never given text, they stay null; this is
     * why the text and enabled methods check them.
     */
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;
    /**
     * Set by AlertParams.createListView; bindContentPanel attaches it only when no message is set.
     */
    private ListView listView;
    private BaseAdapter adapter;
    /**
     * keepOnNegative keeps the dialog open after the negative button only, while
     * keepShowingOnClick does so for both the positive and the negative button; the neutral button
     * ignores both flags.
     */
    private boolean keepOnNegative;
    private boolean keepShowingOnClick;
    private boolean centerMessage;

    /**
     * Applied to the window on every show call.
     */
    private int gravity = Gravity.CENTER;

    public CustomAlertDialog(Context context) {
        super(context, BasicResIds.style.basicres_CustomDialog);
        // The window is taken here so that show and onCreate can use it without any further setup.
        initWindow();
    }

    public void initWindow() {
        window = this.getWindow();
    }

    public void show() {
        try {
            // Gravity is set before super.show so that it applies to this display; any exception
            // thrown while showing is swallowed, so a failed show returns silently.
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
            // failures while showing are ignored
        }
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from dismissing are swallowed, so a dismiss that cannot complete returns
            // silently.
            super.dismiss();
        } catch (Exception e) {
            // failures while dismissing are ignored
        }
    }

    /**
     * Like the other content setters, this only stores the value. The value is read once, when
     * onCreate binds the views on the first show, so calling it afterwards does not change a
     * dialog that already exists.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * Overrides Dialog.setTitle without calling it, so the text goes only to this layout's title
     * view and not to the window title.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setBackgroundRes(int resId) {
        this.backgroundRes = resId;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    /**
     * The string is resolved at call time and then handed to the CharSequence overload.
     */
    public void setTitle(int stringId) {
        String text = getContext().getString(stringId);
        this.setTitle(text);
    }

    /**
     * 设置取消按钮
     *
     * @param text     按钮标题
     * @param listener 回调监听
     */
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // A null text is ignored and leaves any earlier text and listener in place. A non-null
        // text with a null listener still shows the button; its click then only follows the
        // dismiss rules in onClick.
        if (text != null) {
            negativeText = text;
            negativeListener = listener;
        }
    }

    /**
     * 设置中间按钮
     *
     * @param text     按钮标题
     * @param listener 回调监听
     */
    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The same null rule applies as for the negative button.
        if (text != null) {
            neutralText = text;
            neutralListener = listener;
        }
    }

    /**
     * 设置确认按钮
     *
     * @param text     按钮标题
     * @param listener 回调监听
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The same null rule applies; the listener receives BUTTON_POSITIVE when the button is
        // clicked.
        if (text != null) {
            positiveText = text;
            positiveListener = listener;
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setKeepOnNegative(boolean keepOnNegative) {
        this.keepOnNegative = keepOnNegative;
    }

    public void setCenterMessage(boolean centerMessage) {
        this.centerMessage = centerMessage;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, on the first show, so bindViews sees every setting made
        // before that point.
        window.setContentView(BasicResIds.layout.basicres_alert_dialog);
        bindViews();
    }

    private void bindContentPanel(LinearLayout cp) {
        // A message takes precedence: when both a message and a list are set, only the message is
        // shown and the list is never attached.
        if (null != message) {
            TextView messageTV = (TextView) cp.findViewById(BasicResIds.id.basicres_message);
            messageTV.setText(message);
            if (centerMessage) {
                messageTV.setGravity(Gravity.CENTER);
            }
            cp.setVisibility(View.VISIBLE);
        } else if (null != listView) {
            cp.setVisibility(View.VISIBLE);
            // The list takes the place of the scroll view that holds the message: that view is
            // hidden and removed from the panel, and the list is added in its place, filling the
            // panel.
            View scrollView = window.findViewById(BasicResIds.id.basicres_scrollView);
            scrollView.setVisibility(View.GONE);

            // The decor view gets 50 dp of horizontal padding on each side, which narrows the list
            // dialog; at density 2.0 that is 100 px per side.
            View view = window.getDecorView();
            int padding = dpToPx(getContext(), 50);
            view.setPadding(padding, 0, padding, 0);

            cp.removeView(scrollView);
            cp.addView(listView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A height of 0 with a weight of 1 lets the panel take the space left over, which a
            // LinearLayout parent shares out by weight.
            cp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            if (null != adapter) {
                listView.setAdapter(adapter);
            }
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5.
        return (int) (dp * metrics.density + 0.5f);
    }

    private void bindCustomPanel(FrameLayout customPanel) {
        // Without a custom view, the custom panel keeps the visibility the layout gives it.
        if (customView == null) {
            return;
        }
        FrameLayout customPanelLayout = (FrameLayout) customPanel.findViewById(BasicResIds.id.basicres_custom);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // addView throws if customView already has a parent, so a view can be hosted by only one
        // dialog at a time.
        customPanelLayout.addView(customView, lp);
        customPanel.setVisibility(View.VISIBLE);
    }

    private void bindButtonPanel(LinearLayout parent) {
        // Each button that has text is shown and also makes the whole button panel visible. This
        // dialog is the click listener for all of them, and onClick tells them apart by view id.
        if (positiveText != null) {
            positiveButton = (Button) parent.findViewById(BasicResIds.id.basicres_positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }
        if (negativeText != null) {
            negativeButton = (Button) parent.findViewById(BasicResIds.id.basicres_negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }
        if (neutralText != null) {
            neutralButton = (Button) parent.findViewById(BasicResIds.id.basicres_neutralButton);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(this);
            neutralButton.setVisibility(View.VISIBLE);
            parent.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitlePanel(LinearLayout parent) {
        // Either an icon or a title on its own is enough to make the title panel visible.
        if (icon != null) {
            ImageView titleImage = (ImageView) parent.findViewById(BasicResIds.id.basicres_icon);
            titleImage.setImageDrawable(icon);
            parent.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            TextView titleText = (TextView) parent.findViewById(BasicResIds.id.basicres_title);
            titleText.setText(title);
            parent.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews() {
        // Panels are bound in the order title, content, button, custom. Each binder only ever
        // turns visibility on, so a panel with no content keeps whatever visibility the layout
        // gives it.
        if (backgroundRes >= 0) {
            window.findViewById(BasicResIds.id.basicres_parentPanel).setBackgroundResource(backgroundRes);
        }
        LinearLayout titlePanel = (LinearLayout) window.findViewById(BasicResIds.id.basicres_title_panel);
        bindTitlePanel(titlePanel);
        LinearLayout contentPanel = (LinearLayout) window.findViewById(BasicResIds.id.basicres_contentPanel);
        bindContentPanel(contentPanel);
        LinearLayout buttonPanel = (LinearLayout) window.findViewById(BasicResIds.id.basicres_buttonPanel);
        bindButtonPanel(buttonPanel);
        FrameLayout customPanel = (FrameLayout) window.findViewById(BasicResIds.id.basicres_customPanel);
        bindCustomPanel(customPanel);
    }

    public void setPositiveButtonText(String text) {
        // This only affects a button already bound in onCreate. Before that, or for null or empty
        // text, nothing changes, and the stored positiveText used for binding is never updated.
        if (this.positiveButton != null && !TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
    }

    /**
     * Before the first show there is no button yet, so the call is dropped.
     */
    public void setPositiveButtonEnabled(boolean enabled) {
        if (this.positiveButton != null) {
            positiveButton.setEnabled(enabled);
        }
    }

    public void setNegativeButtonText(String text) {
        // The same rules apply as for setPositiveButtonText.
        if (this.negativeButton != null && !TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
    }

    public void setNegativeButtonEnabled(boolean enabled) {
        // This is dropped before the first show, in the same way as for the positive button.
        if (this.negativeButton != null) {
            negativeButton.setEnabled(enabled);
        }
    }

    @Override
    @TransformedDCSDK
    /** 监听对话框里面的button点击事件 */
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click stops here after onViewClickEnd and no
        // listener runs; the normal path also ends with onViewClickEnd, so both ways out make the
        // same closing call.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        if (v.getId() == BasicResIds.id.basicres_positiveButton) {
            if (positiveListener != null) {
                // The listener runs before dismiss, so it can still use the dialog, and it
                // receives BUTTON_POSITIVE as its which argument.
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
            if (!keepShowingOnClick) {
                dismiss();
            }
        } else if (v.getId() == BasicResIds.id.basicres_negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
            // The dialog stays open if either keep flag is set. For example, with keepOnNegative
            // true and keepShowingOnClick false, the negative button leaves it open while the
            // positive button still dismisses it.
            if (!keepOnNegative && !keepShowingOnClick) {
                dismiss();
            }
        } else if (v.getId() == BasicResIds.id.basicres_neutralButton) {
            if (neutralListener != null) {
                neutralListener.onClick(this, BUTTON_NEUTRAL);
            }
            // The neutral button always dismisses the dialog; neither keep flag applies to it.
            dismiss();
        }
        Monitor.onViewClickEnd(null);
    }

    /**
     * Turns an array of item texts into rows inflated from itemLayout. Each row's TextView calls
     * the item listener with a position and then dismisses the dialog 300 ms later.
     */
    private static class ItemListAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;
        private final CharSequence[] items;
        private final DialogInterface dialog;
        private final int itemLayout;
        private DialogInterface.OnClickListener itemClickListener = null;

        ItemListAdapter(Context context, final CharSequence[] items, final DialogInterface dialog, final int itemLayout) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context).cloneInContext(context);
            this.dialog = dialog;
            this.itemLayout = itemLayout;
        }

        ItemListAdapter(Context context, final CharSequence[] items, final DialogInterface dialog) {
            this(context, items, dialog, BasicResIds.layout.basicres_alert_dialog_list_item);
        }

        public void setItemClickListener(DialogInterface.OnClickListener l) {
            this.itemClickListener = l;
        }

        public int getCount() {
            // A null array gives an empty list, and getView returns null for any position outside
            // the array.
            return (items == null) ? 0 : items.length;
        }

        public Object getItem(int position) {
            return (items == null) ? null : items[position];
        }

        public long getItemId(int position) {
            // The position is also used as the id, so ids follow positions, not items.
            return position;
        }

        /**
         * Stored as the row view's tag; the click handler reads the position back from it.
         */
        private static class ItemViewHolder {
            CharSequence text;
            int position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (null != items && position >= 0 && position < items.length) {
                final ItemViewHolder holder;
                // A recycled row is reused only if its tag is an ItemViewHolder; anything else is
                // inflated again.
                if (convertView == null || !(convertView.getTag() instanceof ItemViewHolder)) {
                    // Inflating with a null root means the item layout's own root layout
                    // parameters are not applied.
                    convertView = inflater.inflate(itemLayout, null);
                    holder = new ItemViewHolder();
                    holder.text = items[position];
                    convertView.setTag(holder);
                    holder.position = position;
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                    // a recycled row must show the item at its new position
                    holder.text = items[position];
                    holder.position = position;
                }
                TextView tv = (TextView) convertView.findViewById(BasicResIds.id.basicres_text);
                tv.setText(holder.text);
                // Only the first and last rows get special backgrounds. A one-item list gets only
                // the top background, because position 0 is checked first.
                if (position == 0) {
                    tv.setBackgroundResource(BasicResIds.drawable.basicres_alert_dialog_list_item_top_bg);
                } else if (position == items.length - 1) {
                    tv.setBackgroundResource(BasicResIds.drawable.basicres_alert_dialog_list_item_bottom_bg);
                }
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(View v) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        // The position comes from the clicked view's tag, which holds the
                        // ItemViewHolder only when the TextView is the row's root view; with no
                        // tag it falls back to 0.
                        int position = 0;
                        if (null != v.getTag()) {
                            ItemViewHolder holder = (ItemViewHolder) v.getTag();
                            position = holder.position;
                        }
                        if (null != itemClickListener) {
                            itemClickListener.onClick(dialog, position);
                        }
                        // new Handler() uses the looper of the current thread, here the thread
                        // that delivered the click, and dismiss runs 300 ms after the listener
                        // returns.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 300);
                        Monitor.onViewClickEnd(null);
                    }
                });
                return convertView;
            }
            return null;
        }
    }

    /**
     * Collects settings in AlertParams; each call to create() builds a new dialog from the params
     * as they stand at that moment.
     */
    public static class CustomAlertDialogBuilder {
        protected AlertParams params;
        private final Context context;

        public CustomAlertDialogBuilder(Context context) {
            this.context = context;
            params = new AlertParams(context);
        }

        public CustomAlertDialogBuilder setIcon(Drawable icon) {
            params.icon = icon;
            return this;
        }

        public CustomAlertDialogBuilder setIcon(int iconId) {
            // The drawable is resolved at call time through the builder's context.
            Drawable icon = context.getResources().getDrawable(iconId);
            return setIcon(icon);
        }

        public CustomAlertDialogBuilder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public CustomAlertDialogBuilder setTitle(int titleId) {
            String title = context.getString(titleId);
            return setTitle(title);
        }

        public CustomAlertDialogBuilder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public CustomAlertDialogBuilder setNegativeButton(CharSequence text,
                                                          DialogInterface.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            String text = context.getString(textId);
            return setNegativeButton(text, listener);
        }

        /**
         * Cancelable starts as true, set in the AlertParams constructor.
         */
        public CustomAlertDialogBuilder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public CustomAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            params.cancelListener = cancelListener;
            return this;
        }

        public CustomAlertDialogBuilder setPositiveButton(CharSequence text,
                                                          DialogInterface.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public CustomAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            String text = context.getString(textId);
            return setPositiveButton(text, listener);
        }

        public CustomAlertDialogBuilder setView(View view) {
            params.customView = view;
            return this;
        }

        /**
         * apply only stores values on the dialog; its views are bound when it is first shown.
         */
        public CustomAlertDialog create() {
            CustomAlertDialog dialog = new CustomAlertDialog(context);
            params.apply(dialog);
            return dialog;
        }

        public CustomAlertDialogBuilder setKeepOnNegative(boolean keepOnNegative) {
            params.keepOnNegative = keepOnNegative;
            return this;
        }

        public CustomAlertDialogBuilder setKeepShowingOnClick(boolean keepShowingOnClick) {
            params.keepShowingOnClick = keepShowingOnClick;
            return this;
        }

        public CustomAlertDialogBuilder setCenterMessage(boolean centerMessage) {
            params.centerMessage = centerMessage;
            return this;
        }

        /**
         * Plain holder for the builder's settings. items, the neutral button, the item and key
         * listeners and backgroundRes have no setter in this builder, so they keep their defaults
         * unless the fields are assigned directly.
         */
        protected static class AlertParams {
            public final Context context;
            public final LayoutInflater inflater;
            public Drawable icon;
            public CharSequence title;
            public CharSequence message;
            public CharSequence[] items;
            public CharSequence positiveText;
            public DialogInterface.OnClickListener positiveListener;
            public CharSequence negativeText;
            public DialogInterface.OnClickListener negativeListener;
            public CharSequence neutralText;
            public DialogInterface.OnClickListener neutralListener;
            public DialogInterface.OnClickListener itemClickListener;
            public boolean cancelable;
            public DialogInterface.OnCancelListener cancelListener;
            public DialogInterface.OnKeyListener keyListener;
            public int backgroundRes = -1;
            public View customView;
            public boolean keepOnNegative;
            public boolean keepShowingOnClick;
            public boolean centerMessage;

            public AlertParams(Context context) {
                this.context = context;
                cancelable = true;
                // Used only to inflate the list view in createListView.
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            public void apply(CustomAlertDialog dialog) {
                if (keyListener != null) {
                    dialog.setOnKeyListener(keyListener);
                }
                // The -1 default skips this call and leaves the dialog's own -1 in place.
                if (backgroundRes >= 0) {
                    dialog.setBackgroundRes(backgroundRes);
                }
                // These are copied even when null; the dialog then treats null as nothing to show.
                dialog.setIcon(icon);
                dialog.setTitle(title);
                dialog.setMessage(message);
                dialog.setCustomView(customView);
                // setCancelable and setOnCancelListener are Dialog's own methods and take effect
                // at once, unlike the stored content fields.
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);
                dialog.setCenterMessage(centerMessage);
                dialog.setKeepOnNegative(keepOnNegative);
                // Assigned directly, since the dialog has no setter for this flag.
                dialog.keepShowingOnClick = keepShowingOnClick;
                // Buttons are copied only when they have text, which matches the null check in the
                // dialog's own setters.
                if (positiveText != null) {
                    dialog.setPositiveButton(positiveText, positiveListener);
                }
                if (negativeText != null) {
                    dialog.setNegativeButton(negativeText, negativeListener);
                }
                if (neutralText != null) {
                    dialog.setNeutralButton(neutralText, neutralListener);
                }
                // The list is built whenever items is non-null, so an empty array still gets a
                // list with no rows.
                if (items != null) {
                    createListView(dialog);
                }
            }

            private void createListView(final CustomAlertDialog dialog) {
                final ListView listView
                        = (ListView) inflater.inflate(BasicResIds.layout.basicres_alert_dialog_listview, null);

                final ItemListAdapter adapter
                        = new ItemListAdapter(context, items, dialog);
                // Assigning the dialog's private fields works because AlertParams is nested in the
                // same top-level class.
                dialog.adapter = adapter;
                adapter.setItemClickListener(itemClickListener);

                dialog.listView = listView;
            }
        }
    }
}
