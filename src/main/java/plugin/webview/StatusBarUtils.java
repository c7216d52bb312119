/*
 * Status and navigation bar helpers: lays the content under a transparent status bar, tints the
 * bar with a colour (darkened by alpha 0..1, or given as 0..255), switches it to dark icons, and
 * reads the system's status and navigation bar heights.
 */
package plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    public static void setTranslucentStatus(Activity activity, boolean on) {
        if (on) {
            setTranslucentStatus(activity.getWindow(), 0.0F);
        }
    }

    public static void setTranslucentStatus(Window window, float alpha) {
        // The layout-fullscreen and stable flags are ORed into the current flags, so other
        // visibility flags are kept. Content then draws under the status bar, which is made
        // transparent next.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Color.TRANSPARENT has alpha 0, so darken returns black with the given opacity. For
        // example, alpha 0.5 gives argb(128, 0, 0, 0).
        setStatusBarColor(window, Color.TRANSPARENT, alpha);
    }

    public static void setStatusBarAlpha(Window window, float alpha) {
        setTranslucentStatus(window, alpha);
    }

    public static void setStatusBarAlpha(Activity activity, int alpha) {
        // This maps 0..255 onto 0..1; for example, 51 becomes 0.2.
        setTranslucentStatus(activity.getWindow(), alpha / 255.0F);
    }

    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        setStatusBarColor(activity.getWindow(), color, alpha);
    }

    public static void setStatusBarColor(Window window, int color) {
        setStatusBarColor(window, color, 0.0F);
    }

    /** alpha darkens the colour: 0 keeps it, 1 makes it black. */
    public static void setStatusBarColor(Window window, int color, float alpha) {
        // Window.setStatusBarColor exists only from Lollipop, so older systems return without
        // changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The platform paints the status bar colour only when the window draws system bar
        // backgrounds and is not translucent. Both flags must be set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from M; on older systems the icons are left
        // as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light-bar bit is cleared; the other visibility flags are kept.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static int getStatusBarHeight(Context context) {
        return getDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimension(context, "navigation_bar_height");
    }

    private static int getDimension(Context context, String name) {
        // getIdentifier returns 0 when the platform has no dimen of that name, so the height is
        // reported as 0.
        int resId = context.getResources().getIdentifier(name, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private static int darken(int color, float alpha) {
        // An alpha of 0 or less returns the colour unchanged. An alpha above 1 scales the RGB
        // channels as if it were 1.
        if (alpha <= 0) {
            return color;
        }
        float keep = 1 - Math.min(alpha, 1);
        int a = Color.alpha(color);
        // A fully transparent colour has no RGB to darken, so it becomes black with alpha as its
        // opacity.
        if (a == 0) {
            return Color.argb((int) (alpha * 255 + 0.5f), 0, 0, 0);
        }
        // The original alpha is kept and each channel is scaled by keep, then rounded. For
        // example, red 200 with alpha 0.25 gives keep 0.75 and 200 × 0.75 + 0.5 = 150.5, which
        // becomes 150.
        return Color.argb(a, (int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
