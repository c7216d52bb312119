/*
 * Notification target for the UI calls that Monitor makes itself. These cover dialogs, toasts,
 * popup windows, popup menus, and dialog fragments from both the platform and the support library,
 * plus web view clients. Monitor calls the show methods after the platform call and the hide and
 * dismiss methods before it, so a dismiss method still sees the UI on screen.
 */
package com.netease.lede.bytecode.monitor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

public interface WrapMethodCallbacks {
    void showToast(Toast toast);

    void showDialog(Dialog dialog);

    void hidDialog(Dialog dialog);

    void dismissDialog(Dialog dialog);

    void showAsDropDown(PopupWindow popupWindow, View anchor);

    void showAsDropDown(PopupWindow popupWindow, View anchor,
                        int xoff, int yoff);

    void showAsDropDown(PopupWindow popupWindow, View anchor,
                        int xoff, int yoff, int gravity);

    void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y);

    void dismissPopupWindow(PopupWindow popupWindow);

    /**
     * For the transaction overloads Monitor returns the show result itself, so nothing is expected
     * back from these methods.
     */
    void showDialogFragment(DialogFragment dialogFragment, FragmentManager fragmentManager, String tag);

    void showDialogFragment(DialogFragment dialogFragment, FragmentTransaction fragmentTransaction, String tag);

    void dismissDialogFragment(DialogFragment dialogFragment);

    void dismissAllowingStateLossDialogFragment(DialogFragment dialogFragment);

    void showDialogFragment(android.support.v4.app.DialogFragment dialogFragment, android.support.v4.app.FragmentManager fragmentManager, String tag);

    void showDialogFragment(android.support.v4.app.DialogFragment dialogFragment, android.support.v4.app.FragmentTransaction fragmentTransaction, String tag);

    void dismissDialogFragment(android.support.v4.app.DialogFragment dialogFragment);

    void dismissAllowingStateLossDialogFragment(android.support.v4.app.DialogFragment dialogFragment);

    /**
     * Called for an AlertDialog that Monitor only returns; nothing is shown by that relay.
     */
    void showAlertDialogBuilder(AlertDialog alertDialog);

    void showPopupMenu(PopupMenu popupMenu);

    void dismissPopupMenu(PopupMenu popupMenu);

    /**
     * The returned client replaces the one passed in, and null keeps the original;
     * setWebChromeClient follows the same rule.
     */
    WebViewClient setWebViewClient(WebView webView, WebViewClient clinet);

    WebChromeClient setWebChromeClient(WebView webView, WebChromeClient client);

    /**
     * Monitor drops anything this throws.
     */
    void breakFromClick();
}
