/*
 * A draggable floating control panel, added to a window manager, from which the user picks a
 * collection mode and then acts within it. The static mode field holds the state. onMenuItemClick
 * and onClick change it and then call setMode, which redraws icons, shows that mode's buttons,
 * opens or collapses the menus, and switches Sprite, Logger, FloatingTextWindow and
 * CircleController on or off. While both menus are closed the frame takes every touch: drags move
 * the window, and a tap within the touch slop runs the sub menu button's click listener.
 */
package com.netease.caipiao.dcsdk.circle.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.caipiao.dcsdk.R;
import com.netease.caipiao.dcsdk.ScreenshotManager;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.callback.ViewListenerField;
import com.netease.caipiao.dcsdk.circle.CircleController;
import com.netease.caipiao.dcsdk.circle.FloatingTextWindow;
import com.netease.caipiao.dcsdk.circle.request.ImageUploader;
import com.netease.caipiao.dcsdk.circle.widget.FloatingActionButton;
import com.netease.caipiao.dcsdk.circle.widget.FloatingActionMenu;
import com.netease.caipiao.dcsdk.constants.Constants;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.caipiao.dcsdk.utils.FieldUtils;

public class FloatingFrame extends FrameLayout implements View.OnClickListener, FloatingActionMenu.OnMenuItemClickListener {

    /**
     * Being static, the mode outlives any single frame instance.
     */
    public static int mode = 0; // 0 关闭 1 log 4 自动截屏 5-7 KVC 8-10 手动截屏 11-13 view采集 14 通知
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * mainMenu holds the per-mode action buttons that hideMainMenuItems hides; subMenu holds the
     * mode items and the toggle button whose image setMode changes.
     */
    private FloatingActionMenu mainMenu;
    private FloatingActionMenu subMenu;
    /**
     * The six sub-menu items, each of which picks an entry mode in onMenuItemClick.
     */
    private FloatingActionButton notificationButton;
    private FloatingActionButton logButton;
    private FloatingActionButton autoButton;
    private FloatingActionButton kvcButton;
    private FloatingActionButton manualButton;
    private FloatingActionButton viewButton;
    /**
     * Action buttons inside mainMenu; setMode makes visible only those its mode uses.
     */
    private FloatingActionButton kvcSelectButton;
    private FloatingActionButton switchButton;
    private FloatingActionButton screenshotButton;
    private FloatingActionButton copyButton;
    /**
     * The top of the visible display frame, read on the first touch and cached; it is subtracted
     * from raw Y so the window's y matches the finger below the status bar.
     */
    private float statusBarOffset;
    /**
     * The latest raw pointer position, with Y already shifted by statusBarOffset;
     * updateWindowPosition subtracts the grab point from it.
     */
    private float rawX;
    private float offsetY;
    /**
     * Raw positions at ACTION_DOWN, used to measure tap distance. The view-local downX and downY
     * keep the grab point under the finger while dragging.
     */
    private float downRawX;
    private float downRawY;
    private float downX;
    private float downY;
    private float upRawX;
    private float upRawY;
    /**
     * The system touch slop, cached on the first touch; a gesture shorter than this on both axes
     * counts as a tap.
     */
    private float touchSlop;

    /**
     * Sets the four action items to GONE so each entry mode starts from a clean main menu and
     * shows only what it needs.
     */
    private void hideMainMenuItems() {
        if (mainMenu != null) {
            mainMenu.findViewById(R.id.select).setVisibility(View.GONE);
            mainMenu.findViewById(R.id.customname).setVisibility(View.GONE);
            mainMenu.findViewById(R.id.screenshot).setVisibility(View.GONE);
            mainMenu.findViewById(R.id.copylog).setVisibility(View.GONE);
        }
    }

    /**
     * GONE after a pick, so the mode items take no space while a mode is active.
     */
    private void hideSubMenuItems() {
        if (subMenu != null) {
            subMenu.findViewById(R.id.item_notification).setVisibility(View.GONE);
            subMenu.findViewById(R.id.item_log).setVisibility(View.GONE);
            subMenu.findViewById(R.id.item_auto).setVisibility(View.GONE);
            subMenu.findViewById(R.id.item_kvc).setVisibility(View.GONE);
            subMenu.findViewById(R.id.item_manual).setVisibility(View.GONE);
            subMenu.findViewById(R.id.item_view).setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE, unlike hideSubMenuItems, keeps the items' space in the layout; it is used just
     * before the sub menu is opened from mode 0.
     */
    private void makeSubMenuItemsInvisible() {
        if (subMenu != null) {
            subMenu.findViewById(R.id.item_notification).setVisibility(View.INVISIBLE);
            subMenu.findViewById(R.id.item_log).setVisibility(View.INVISIBLE);
            subMenu.findViewById(R.id.item_auto).setVisibility(View.INVISIBLE);
            subMenu.findViewById(R.id.item_kvc).setVisibility(View.INVISIBLE);
            subMenu.findViewById(R.id.item_manual).setVisibility(View.INVISIBLE);
            subMenu.findViewById(R.id.item_view).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Puts the window's top-left corner at the finger position minus the grab point. For example,
     * a finger at raw (300, 500) with statusBarOffset 50 and grab point (20, 30) gives x 280 and y
     * 420. windowManager and layoutParams must be set before the first drag.
     */
    private void updateWindowPosition() {
        layoutParams.x = (int) (rawX - downX);
        layoutParams.y = (int) (offsetY - downY);
        windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Entry modes 0, 1, 4, 5, 8, 11 and 14 call hideMainMenuItems first. The follow-up states 6-7,
     * 9-10 and 12-13 only change images and keep the visibility already set. A code with no case,
     * such as 2 or 3, is stored but changes nothing visible. Icon updates are skipped when the sub
     * menu or the resource context is missing.
     */
    public void setMode(int newMode) {
        mode = newMode;
        final ImageView imageView = (subMenu == null) ? null : subMenu.getImageToggle();
        Context context = Sprite.getInstance().getResContext().get();
        switch (mode) {
            // Mode 0 switches everything off: it hides the text window, cancels the notifications
            // and receiver, and turns off debug logging, snapshots, page config and circle. It
            // then collapses both menus.
            case 0: {
                hideMainMenuItems();
                FloatingTextWindow.hide();
                CircleController.cancelNotifications();
                Logger.setDebugSwitchOn(false);
                Sprite.getInstance().setSnapshotMode(Constants.SNAPSHOT_MODE_DISABLE);
                Sprite.getInstance().setEnablePageConfig(false);
                Sprite.getInstance().setEnableCircle(false);
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.all_off));
                }
                mainMenu.collapse(true);
                subMenu.collapse(true);
            }
            break;
            case 1: {
                hideMainMenuItems();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.log));
                }
                // setMode does not enable debug logging; onClick does that when logButton is
                // tapped. This case only shows the copy button and the floating text window.
                copyButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
                FloatingTextWindow.show();
            }
            break;
            // Mode 4 only changes the icon. Auto mode's effects, clearing page names and enabling
            // page config, happen in onClick on autoButton.
            case 4: {
                hideMainMenuItems();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.auto));
                }
            }
            break;
            // Mode 5 enters KVC with selection on and enables circle. Modes 6 and 7 are the on and
            // off states reached by tapping kvcSelectButton, whose onClick branch has already set
            // Sprite's circle flag.
            case 5: {
                hideMainMenuItems();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kvc));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_on));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);

                mainMenu.open(true);
                Sprite.getInstance().setEnableCircle(true);
            }
            break;
            case 6: {
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kvc));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_on));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            case 7: {
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.kvc));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_off));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            // Mode 8 enters manual screenshot with the switch drawn off. 9 is switch on, where a
            // screenshot opens the preview popup, and 10 is switch off, where a screenshot uploads
            // at once; see the screenshotButton branch in onClick.
            case 8: {
                hideMainMenuItems();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.manual));
                }
                if (context != null) {
                    switchButton.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_off));
                }
                switchButton.setVisibility(View.VISIBLE);
                screenshotButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            case 9: {
                if (context != null) {
                    switchButton.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_on));
                }
                switchButton.setVisibility(View.VISIBLE);
                screenshotButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            case 10: {
                if (context != null) {
                    switchButton.setImageDrawable(context.getResources().getDrawable(R.drawable.switch_off));
                }
                switchButton.setVisibility(View.VISIBLE);
                screenshotButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            // Modes 11 to 13 mirror 5 to 7 with the view icon, sharing the same select button and
            // circle flag.
            case 11: {
                hideMainMenuItems();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_on));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);

                mainMenu.open(true);
                Sprite.getInstance().setEnableCircle(true);
            }
            break;
            case 12: {
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_on));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            case 13: {
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.view));
                }
                if (context != null) {
                    kvcSelectButton.setImageDrawable(context.getResources().getDrawable(R.drawable.select_off));
                }
                kvcSelectButton.setVisibility(View.VISIBLE);
                mainMenu.open(true);
            }
            break;
            // Mode 14 keeps the notifications that onMenuItemClick has just posted and collapses
            // both menus, so the toggles are then reached through those notifications.
            case 14: {
                hideMainMenuItems();
                FloatingTextWindow.hide();
                if (imageView != null && context != null) {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.notification));
                }
                mainMenu.collapse(true);
                subMenu.collapse(true);
            }
            break;
        }
    }

    /**
     * Maps the tapped sub-menu item to its entry mode, hides all sub-menu items and applies the
     * mode. Only the notification item has an extra effect here, posting both toggle
     * notifications. Any other view keeps the current mode, but items are still hidden and the
     * mode re-applied.
     */
    @Override
    public void onMenuItemClick(View view) {
        if (view == notificationButton) {
            mode = 14;
            CircleController.showNotifications();
        } else if (view == logButton) {
            mode = 1;
        } else if (view == autoButton) {
            mode = 4;
        } else if (view == kvcButton) {
            mode = 5;
        } else if (view == manualButton) {
            mode = 8;
        } else if (view == viewButton) {
            mode = 11;
        }
        hideSubMenuItems();
        setMode(mode);
    }

    @Override
    public void onClick(View view) {
        // The sub menu button acts as a master switch: in mode 0 it opens or closes the sub menu,
        // and in any other mode it returns to 0.
        if (view == subMenu.getMenuButton()) {
            if (mode == 0) {
                if (subMenu.isOpened()) {
                    subMenu.close(true, subMenu.getMenuButton());
                } else {
                    // The items are made INVISIBLE before opening because onMenuItemClick left
                    // them GONE.
                    makeSubMenuItemsInvisible();
                    subMenu.open(true);
                }
            } else {
                mode = 0;
                setMode(mode);
            }
        } else if (view == notificationButton || view == logButton || view == autoButton || view == kvcButton ||
                view == manualButton || view == viewButton) {
            // Only per-mode side effects run here; the mode code itself is assigned in
            // onMenuItemClick.
            if (view == logButton) {
                Logger.setDebugSwitchOn(true);
            } else if (view == autoButton) {
                // Clearing the page names makes auto mode start from an empty set; ImageUploader
                // adds each page again after a successful upload.
                Sprite.getInstance().getPageNames().clear();
                Sprite.getInstance().setEnablePageConfig(true);
            } else if (view == manualButton) {
                Sprite.getInstance().setSnapshotMode(Constants.SNAPSHOT_MODE_MANUAL);
            }
            subMenu.close(true, view);
        } else if (view == kvcSelectButton) {
            // Flips between paired on and off states: 5 or 6 goes to 7 with circle disabled, and 7
            // goes to 6 with circle enabled; 11 to 13 work the same way. In any other mode the
            // code is unchanged and setMode only redraws.
            switch (mode) {
                case 5:
                case 6: {
                    mode = 7;
                    Sprite.getInstance().setEnableCircle(false);
                }
                break;
                case 7: {
                    mode = 6;
                    Sprite.getInstance().setEnableCircle(true);
                }
                break;
                case 11:
                case 12: {
                    mode = 13;
                    Sprite.getInstance().setEnableCircle(false);
                }
                break;
                case 13: {
                    mode = 12;
                    Sprite.getInstance().setEnableCircle(true);
                }
                break;
            }
            setMode(mode);
        } else if (view == switchButton) {
            int lastMode = mode;
            // Toggles 8 or 10 to 9, and 9 to 10; in other modes only the redraw happens.
            switch (mode) {
                case 8:
                case 10: {
                    mode = 9;
                }
                break;
                case 9: {
                    mode = 10;
                }
                break;
            }
            setMode(mode);
        } else if (view == screenshotButton) {
            // With the switch on (9), the preview popup opens. With it off (8 or 10), the current
            // activity is captured and uploaded at once, with no parent page.
            switch (mode) {
                case 9: {
                    CircleController.showScreenshotPopup();
                }
                break;
                case 8:
                case 10: {
                    Activity activity = Sprite.getInstance().getCurrentActivity();
                    if (activity != null) {
                        Bitmap bitmap = ScreenshotManager.getInstance().captureActivity(activity);
                        // The page name is the activity's simple class name; MainActivity, for
                        // example, uploads as "MainActivity" and the toast shows MainActivity.png.
                        String currentPageName = activity.getClass().getSimpleName();
                        ImageUploader.uploadBitmap(currentPageName, null, bitmap);
                        Toast.makeText(Sprite.getInstance().getApplicationContext(), "手动截屏成功\n" + currentPageName + ".png", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }
        } else if (view == copyButton) {
            FloatingTextWindow.copyText();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both menus closed, the frame claims every touch from its children so it can be
        // dragged. With either menu open, children receive touches unless FrameLayout itself
        // intercepts.
        return (mainMenu != null && !mainMenu.isOpened() && subMenu != null && !subMenu.isOpened())
                || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same condition as interception: while a menu is open, FrameLayout handles the touch.
        if (mainMenu == null || mainMenu.isOpened() || subMenu == null || subMenu.isOpened()) {
            return super.onTouchEvent(event);
        }
        // Both values are measured on the first touch, once the window and context exist. Zero or
        // less means not yet measured, so a frame top of 0 is measured again on every touch.
        if (statusBarOffset <= 0) {
            Rect rect = new Rect();
            getWindowVisibleDisplayFrame(rect);
            statusBarOffset = rect.top;
        }
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        rawX = event.getRawX();
        offsetY = event.getRawY() - statusBarOffset;
        // Every action refreshes rawX and offsetY. DOWN records the start, MOVE follows the
        // finger, and UP or CANCEL makes a final move and then checks for a tap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upRawX = event.getRawX();
                upRawY = event.getRawY();
                updateWindowPosition();
                // For example, with a touch slop of 24, DOWN at (100, 200) and UP at (110, 215) is
                // a tap, while UP at (130, 200) is a drag.
                if (Math.abs(upRawX - downRawX) < touchSlop && Math.abs(upRawY - downRawY) < touchSlop) {
                    // a short tap counts as a click: invoke the menu button's listener read via reflection
                    FloatingActionButton button = subMenu.getMenuButton();
                    if (button != null) {
                        Object object = null;
                        try {
                            // The listener comes from View's mListenerInfo field and the click
                            // field named by ViewListenerField.ON_CLICK. If either read fails or
                            // yields null, the tap does nothing.
                            object = FieldUtils.readField(button, "mListenerInfo");
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        if (object != null) {
                            View.OnClickListener listener = null;
                            try {
                                listener = (View.OnClickListener) FieldUtils.readField(object, ViewListenerField.ON_CLICK.getFieldName());
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            if (listener != null) {
                                listener.onClick(button);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                updateWindowPosition();
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    protected FloatingFrame() {
        super(null);
    }
}
