/*
 * Static relay between UI code and up to three listeners: fragment lifecycle, view interaction and
 * wrapped UI calls. Each kind goes to the implementation last set through its setter, and nothing
 * is forwarded while that listener is null. The boolean relays hand the listener's answer back to
 * the caller, and give false when no listener is set. The wrap methods make the platform call
 * themselves (show, dismiss, set client) and notify around it, so they can stand in for the direct
 * call. No setup order is required: before any setter runs, only the platform calls happen.
 */
package com.netease.lede.bytecode.monitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Toast;

public class Monitor {
    /**
     * Only static members are used; the private constructor keeps instances from being made.
     */
    private Monitor() {
    }

    /**
     * Each field holds at most one listener. A setter overwrites the previous one, and null
     * switches that kind off. volatile makes a listener set on one thread visible to the threads
     * that read it here.
     */
    private volatile static FragmentLifecycleCallbacks fragmentLifecycleCallbacks;
    private volatile static ViewCallbacks viewCallbacks;
    private volatile static WrapMethodCallbacks wrapMethodCallbacks;

    /**
     * Unlike onFragmentViewCreated and setFragmentUserVisibleHint, this and the other plain
     * lifecycle relays do not catch, so an exception from the listener reaches the fragment's own
     * lifecycle code.
     */
    public static void onFragmentCreated(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onCreated(fragment);
        }
    }

    /**
     * Hands back the very view it receives, so the call can stand where the created view is
     * returned. The listener only observes the view, the fragment, its name and the inflation
     * arguments.
     */
    public static View onFragmentViewCreated(View onFragmentViewCreatedResult, Object fragment, String fragmentName, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 不改变视图,直接原样输出
        if (fragmentLifecycleCallbacks != null) {
            try {
                fragmentLifecycleCallbacks.onCreateView(onFragmentViewCreatedResult, fragment, fragmentName, inflater, container, savedInstanceState);
            } catch (Throwable e) {//防止hook自身的错误影响正常逻辑
            }
        }
        return onFragmentViewCreatedResult;
    }

    public static void onFragmentStarted(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onStarted(fragment);
        }
    }

    public static void onFragmentResumed(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onResumed(fragment);
        }
    }

    public static void onFragmentPaused(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onPaused(fragment);
        }
    }

    public static void onFragmentStoped(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onStoped(fragment);
        }
    }

    public static void onFragmentDestoryed(Object fragment) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onDestroyed(fragment);
        }
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean isHiden) {
        if (fragmentLifecycleCallbacks != null) {
            fragmentLifecycleCallbacks.onHiddenChanged(fragment, isHiden);
        }
    }

    /**
     * The null check sits inside the try here, so any Throwable from the listener is dropped and
     * the caller carries on.
     */
    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        try {
            if (fragmentLifecycleCallbacks != null) {
                fragmentLifecycleCallbacks.setFragmentUserVisibleHint(fragment, isVisibleToUser);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Short-circuits: with no listener this returns false without calling anything, otherwise the
     * listener's answer goes straight back to the caller. The other boolean relays, such as
     * onItemClick, onChildClick and onMenuItemClick, follow the same pattern.
     */
    public static boolean onViewClick(View view) {
        return viewCallbacks != null && viewCallbacks.onViewClick(view);
    }

    /**
     * The end-of-click relays swallow listener errors, while the matching start relay onViewClick
     * lets them propagate.
     */
    public static void onViewClickEnd(View view) {
        if (viewCallbacks != null) {
            try {
                viewCallbacks.onViewClickEnd(view);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Long-click relays only report and do not catch.
     */
    public static void onViewLongClick(View view) {
        if (viewCallbacks != null) {
            viewCallbacks.onViewLongClick(view);
        }
    }

    public static boolean onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        return viewCallbacks != null && viewCallbacks.onItemClick(adapterView, view, position, l);
    }

    public static void onItemClickEnd(AdapterView<?> adapterView, View view, int position, long l) {
        if (viewCallbacks != null) {
            try {
                viewCallbacks.onItemClickEnd(adapterView, view, position, l);
            } catch (Throwable e) {
            }
        }
    }

    public static void onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (viewCallbacks != null) {
            viewCallbacks.onItemLongClick(adapterView, view, position, l);
        }
    }

    public static boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        return viewCallbacks != null && viewCallbacks.onChildClick(expandableListView, view, groupPosition, childPosition, l);
    }

    public static void onChildClickEnd(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
        if (viewCallbacks != null) {
            try {
                viewCallbacks.onChildClickEnd(expandableListView, view, groupPosition, childPosition, l);
            } catch (Throwable e) {
            }
        }
    }

    public static boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        return viewCallbacks != null && viewCallbacks.onGroupClick(expandableListView, view, groupPosition, l);
    }

    public static void onGroupClickEnd(ExpandableListView expandableListView, View view, int groupPosition, long l) {
        if (viewCallbacks != null) {
            try {
                viewCallbacks.onGroupClickEnd(expandableListView, view, groupPosition, l);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Has no return value; the boolean the listener gives back is not passed on.
     */
    public static void onDialogClick(DialogInterface dialog, int which) {
        if (viewCallbacks != null) {
            viewCallbacks.onDialogClick(dialog, which);
        }
    }

    public static void onDialogClickEnd(DialogInterface dialog, int which) {
        if (viewCallbacks != null) {
            try {
                viewCallbacks.onDialogClickEnd(dialog, which);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns the listener's answer, or false both when no listener is set and when the listener
     * throws.
     */
    public static boolean onTouchEvent(View view, MotionEvent event) {
        if (viewCallbacks != null) {
            try {
                return viewCallbacks.onTouchEvent(view, event);
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * Passes the view, tag, index and flag through untouched; false when no listener is set.
     */
    public static boolean rnJsRespond(View view, int tag, int index, boolean b) {
        return viewCallbacks != null && viewCallbacks.rnJsRespond(view, tag, index, b);
    }

    public static void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (viewCallbacks != null) {
            viewCallbacks.onItemSelected(adapterView, view, position, id);
        }
    }

    public static void onNothingSelected(AdapterView<?> adapterView) {
        if (viewCallbacks != null) {
            viewCallbacks.onNothingSelected(adapterView);
        }
    }

    public static void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (viewCallbacks != null) {
            viewCallbacks.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    public static void onStartTrackingTouch(SeekBar seekBar) {
        if (viewCallbacks != null) {
            viewCallbacks.onStartTrackingTouch(seekBar);
        }
    }

    /**
     * Of the seek bar relays only this one reports a result back, and it is false without a
     * listener.
     */
    public static boolean onStopTrackingTouch(SeekBar seekBar) {
        return viewCallbacks != null && viewCallbacks.onStopTrackingTouch(seekBar);
    }

    public static boolean onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        return viewCallbacks != null && viewCallbacks.onRatingChanged(ratingBar, rating, fromUser);
    }

    public static boolean onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        return viewCallbacks != null && viewCallbacks.onCheckedChanged(radioGroup, checkedId);
    }

    public static boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        return viewCallbacks != null && viewCallbacks.onCheckedChanged(buttonView, isChecked);
    }

    public static boolean onMenuItemClick(MenuItem item) {
        return viewCallbacks != null && viewCallbacks.onMenuItemClick(item);
    }

    public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
        return viewCallbacks != null && viewCallbacks.onOptionsItemSelected(activity, item);
    }

    /**
     * Show relays make the platform call first and notify afterwards, so the listener sees a
     * dialog that is already shown. A null dialog throws from show() before the listener is
     * reached.
     */
    public static void showDialog(Dialog dialog) {
        dialog.show();
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showDialog(dialog);
        }
    }

    /**
     * Hide and dismiss relays use the opposite order: the listener runs first, while the dialog is
     * still on screen, and then the platform call follows. If the listener throws, the dialog is
     * not hidden.
     */
    public static void hidDialog(Dialog dialog) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.hidDialog(dialog);
        }
        dialog.hide();
    }

    public static void dismissDialog(Dialog dialog) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissDialog(dialog);
        }
        dialog.dismiss();
    }

    public static void showToast(Toast toast) {
        toast.show();
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showToast(toast);
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor) {
        popupWindow.showAsDropDown(anchor);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showAsDropDown(popupWindow, anchor);
        }
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor,
                                      int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showAsDropDown(popupWindow, anchor, xoff, yoff);
        }
    }

    /**
     * The gravity overload of PopupWindow.showAsDropDown exists from API 19 on. The annotation
     * only quiets the lint check, so callers must run on API 19 or higher.
     */
    @TargetApi(19)
    public static void showAsDropDown(PopupWindow popupWindow, View anchor,
                                      int xoff, int yoff, int gravity) {
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
        }
    }

    public static void showAtLocation(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showAtLocation(popupWindow, parent, gravity, x, y);
        }
    }

    public static void dismissPopupWindow(PopupWindow popupWindow) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissPopupWindow(popupWindow);
        }
        popupWindow.dismiss();
    }

    public static void showDialogFragment(DialogFragment dialogFragment, FragmentManager fragmentManager, String tag) {
        dialogFragment.show(fragmentManager, tag);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showDialogFragment(dialogFragment, fragmentManager, tag);
        }
    }

    /**
     * Keeps the int that DialogFragment.show returns for a transaction and returns it after
     * notifying, so replacing the direct call does not lose that result.
     */
    public static int showDialogFragment(DialogFragment dialogFragment, FragmentTransaction fragmentTransaction, String tag) {
        int showDialogFragment = dialogFragment.show(fragmentTransaction, tag);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showDialogFragment(dialogFragment, fragmentTransaction, tag);
        }
        return showDialogFragment;
    }

    /**
     * The listener runs before dismiss, while the fragment is still showing.
     */
    public static void dismissDialogFragment(DialogFragment dialogFragment) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissDialogFragment(dialogFragment);
        }
        dialogFragment.dismiss();
    }

    public static void dismissAllowingStateLossDialogFragment(DialogFragment dialogFragment) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissAllowingStateLossDialogFragment(dialogFragment);
        }
        dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Same order as the platform overloads above, for the support library DialogFragment and its
     * manager and transaction types.
     */
    public static void showDialogFragment(android.support.v4.app.DialogFragment dialogFragment, android.support.v4.app.FragmentManager fragmentManager, String tag) {
        dialogFragment.show(fragmentManager, tag);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showDialogFragment(dialogFragment, fragmentManager, tag);
        }
    }

    public static int showDialogFragment(android.support.v4.app.DialogFragment dialogFragment, android.support.v4.app.FragmentTransaction fragmentTransaction, String tag) {
        int showDialogFragment = dialogFragment.show(fragmentTransaction, tag);
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showDialogFragment(dialogFragment, fragmentTransaction, tag);
        }
        return showDialogFragment;
    }

    public static void dismissDialogFragment(android.support.v4.app.DialogFragment dialogFragment) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissDialogFragment(dialogFragment);
        }
        dialogFragment.dismiss();
    }

    public static void dismissAllowingStateLossDialogFragment(android.support.v4.app.DialogFragment dialogFragment) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissAllowingStateLossDialogFragment(dialogFragment);
        }
        dialogFragment.dismissAllowingStateLoss();
    }

    /**
     * Shows nothing: it only notifies and returns the same dialog, so it can sit inside a chain of
     * calls where the built dialog flows on.
     */
    public static AlertDialog showAlertDialogBuilder(AlertDialog alertDialog) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showAlertDialogBuilder(alertDialog);
        }
        return alertDialog;
    }

    public static void showPopupMenu(PopupMenu popupMenu) {
        popupMenu.show();
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.showPopupMenu(popupMenu);
        }
    }

    public static void dismissPopupMenu(PopupMenu popupMenu) {
        if (wrapMethodCallbacks != null) {
            wrapMethodCallbacks.dismissPopupMenu(popupMenu);
        }
        popupMenu.dismiss();
    }

    /**
     * The listener may return a replacement client, for example a wrapper around client, and that
     * one is installed. If it returns null, or no listener is set, the original client is
     * installed unchanged.
     */
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        if (wrapMethodCallbacks != null) {
            WebViewClient clientTemp = wrapMethodCallbacks.setWebViewClient(webView, client);
            if (clientTemp != null) {
                client = clientTemp;
            }
        }
        webView.setWebViewClient(client);
    }

    /**
     * Same replacement rule as setWebViewClient, applied to the chrome client.
     */
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        if (wrapMethodCallbacks != null) {
            WebChromeClient clientTemp = wrapMethodCallbacks.setWebChromeClient(webView, client);
            if (clientTemp != null) {
                client = clientTemp;
            }
        }
        webView.setWebChromeClient(client);
    }

    /**
     * Only notifies; listener errors are dropped so the calling click code keeps running.
     */
    public static void breakFromClick() {
        if (wrapMethodCallbacks != null) {
            try {
                wrapMethodCallbacks.breakFromClick();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all fragment forwarding.
     */
    public static void setFragmentLifecycleCallbacks(FragmentLifecycleCallbacks fragmentLifecycleCallbacks) {
        Monitor.fragmentLifecycleCallbacks = fragmentLifecycleCallbacks;
    }


    /**
     * Passing null makes every boolean view relay return false.
     */
    public static void setViewCallbacks(ViewCallbacks viewCallbacks) {
        Monitor.viewCallbacks = viewCallbacks;
    }

    /**
     * With null, the wrap methods still make their platform calls but notify nobody, and web views
     * get the client passed in.
     */
    public static void setWrapMethodCallbacks(WrapMethodCallbacks wrapMethodCallbacks) {
        Monitor.wrapMethodCallbacks = wrapMethodCallbacks;
    }
}
