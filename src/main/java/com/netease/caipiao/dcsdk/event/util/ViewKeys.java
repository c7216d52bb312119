/*
 * Helpers that build page names for views, activities and fragments, plus device readings
 * (battery, network operator, memory) used by the event classes. A page name is the Activity name
 * with an optional "#alias", followed for fragments by "_Fragment" and an optional "#alias";
 * aliases come from the Sprite singleton. Context-based lookups unwrap ContextWrapper layers to
 * reach the hosting Activity and fall back to Sprite's current activity. The view-based variants
 * first read a ViewInfo stored in the view tag under Constants.TAG_ID_VIEWINFO; failing that, they
 * compute the name from the context and store a new ViewInfo for the view.
 */
package com.netease.caipiao.dcsdk.event.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.callback.type.ViewInfo;
import com.netease.caipiao.dcsdk.callback.util.ViewInfoUtil;
import com.netease.caipiao.dcsdk.constants.Constants;
import com.netease.caipiao.dcsdk.log.Logger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewKeys {

    /**
     * Holds memory sizes in bytes as filled by getMemoryInfo; the fields stay 0 when the
     * /proc/meminfo fallback cannot read them.
     */
    public static class MemoryInfo {
        private long total;
        private long available;

        public long getTotal() {
            return total;
        }

        public void setTotal(long memtotal) {
            this.total = memtotal;
        }

        public long getAvailable() {
            return available;
        }

        public void setAvailable(long memAviliable) {
            this.available = memAviliable;
        }
    }

    /**
     * Starts at the wrapper's base context, not the wrapper itself, and peels nested
     * ContextWrappers until it reaches an Activity; any other Context type ends the walk with
     * null, as does a null wrapper.
     */
    private static Activity findActivity(ContextWrapper wrapper) {
        Activity activity = null;
        if (wrapper != null) {
            Context context = wrapper.getBaseContext();
            while (true) {
                //核心是这个循环，进行转型判断
                if ((context instanceof Activity)) {
                    //如果是 activity 类型就转型，然后退出循环
                    activity = (Activity) context;
                    break;
                } else if ((context instanceof ContextWrapper)) {
                    //如果是 contextwrapper 类型就一层层的进行剥离，直到找到activity或剥离掉为止
                    context = ((ContextWrapper) context).getBaseContext();
                } else {
                    //两个条件都不满足，退出循环
                    break;
                }
            }
        }
        return activity;
    }

    /**
     * Returns the simple class name of the Activity behind the context, else that of Sprite's
     * current activity, else "". For example, a ContextThemeWrapper around MainActivity gives
     * "MainActivity"; a Context that is not a ContextWrapper goes straight to the fallback.
     */
    public static String getActivityName2(Context context) {
        if (context == null) {
            return "";
        }
        ContextWrapper contextWrapper;
        Activity activity = null;
        if (context instanceof ContextWrapper) {
            contextWrapper = (ContextWrapper) context;
            if (contextWrapper instanceof Activity) {
                activity = (Activity) contextWrapper;
            } else {
                activity = findActivity(contextWrapper);
            }
        }

        if (activity != null) {
            return activity.getClass().getSimpleName();
        } else if (Sprite.getInstance().getCurrentActivity() != null) {
            return Sprite.getInstance().getCurrentActivity().getClass().getSimpleName();
        } else {
            return "";
        }
    }

    /**
     * These return simple class names and tolerate null by returning ""; they supply the parts of
     * composed page names.
     */
    public static String getActivityClassName(Activity activity) {
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    public static String getFragmentClassName(Fragment fragment) {
        return fragment != null ? fragment.getClass().getSimpleName() : "";
    }

    public static String getSupportFragmentClassName(android.support.v4.app.Fragment fragment) {
        return fragment != null ? fragment.getClass().getSimpleName() : "";
    }

    /**
     * Resolves the Activity exactly as getActivityName2 does but returns Sprite's page alias for
     * it; the result is "" only when neither a found Activity nor a current activity exists.
     */
    public static String getPageAlias4(Context context) {
        if (context == null) {
            return "";
        }
        ContextWrapper contextWrapper;
        Activity activity = null;
        if (context instanceof ContextWrapper) {
            contextWrapper = (ContextWrapper) context;
            if (contextWrapper instanceof Activity) {
                activity = (Activity) contextWrapper;
            } else {
                activity = findActivity(contextWrapper);
            }
        }
        if (activity != null) {
            return Sprite.getInstance().getPageAlias(activity);
        } else {
            if (Sprite.getInstance().getCurrentActivity() != null) {
                Activity currenAc = Sprite.getInstance().getCurrentActivity();
                return Sprite.getInstance().getPageAlias(currenAc);
            } else {
                return "";
            }
        }
    }

    /**
     * Returns "" unless Sprite has a non-empty alias for the object and the object is a platform
     * or support Fragment; otherwise builds e.g. "MainActivity_HomeFragment#home". The fragment
     * must be attached, since getActivity() is dereferenced.
     */
    public static String getPageAliasName(Object object) {
        if (TextUtils.isEmpty(Sprite.getInstance().getPageAlias(object))) {
            return "";
        }
        if (object instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
            return fragment.getActivity().getClass().getSimpleName() + "_" + object.getClass().getSimpleName() + "#" + Sprite.getInstance().getPageAlias(object);

        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            return fragment.getActivity().getClass().getSimpleName() + "_" + object.getClass().getSimpleName() + "#" + Sprite.getInstance().getPageAlias(object);
        } else {
            return "";
        }
    }

    public static String getPageAlias2(Fragment fragment) {
        return Sprite.getInstance().getPageAlias(fragment);
    }

    public static String getSupportPageAlias(android.support.v4.app.Fragment fragment) {
        return Sprite.getInstance().getPageAlias(fragment);
    }

    /**
     * Gives "MainActivity" when there is no alias and "MainActivity#home" when the alias is
     * "home".
     */
    public static String getPageName4(Activity activity) {
        String activityName = getActivityClassName(activity);
        String activityAlias = getPageAlias3(activity);
        if (TextUtils.isEmpty(activityAlias)) {
            return activityName;
        } else {
            return activityName + "#" + activityAlias;
        }
    }

    public static String getPageName2(View view) {
        if (view == null) {
            return "";
        }

        //先从tag拿，
        Object tag = view.getTag(Constants.TAG_ID_VIEWINFO);
        // The tag is used only when its activity name is non-empty. It yields e.g.
        // "MainActivity#home_ListFragment#list", dropping each alias when it is empty and the
        // whole fragment part when the fragment name is empty.
        if (tag instanceof ViewInfo) {
            String sessionActivityName = ((ViewInfo) tag).getActivityName();
            String sessionActivityAlias = ((ViewInfo) tag).getActivityAlias();
            if (!TextUtils.isEmpty(sessionActivityName)) {
                if (!TextUtils.isEmpty(sessionActivityAlias)) {
                    sessionActivityName += "#" + sessionActivityAlias;
                }
                String fragmentName = ((ViewInfo) tag).getFragmentName();
                String fragmentAlias = ((ViewInfo) tag).getFragmentAlias();
                if (!TextUtils.isEmpty(fragmentName)) {
                    sessionActivityName += "_" + fragmentName;
                    if (!TextUtils.isEmpty(fragmentAlias)) {
                        sessionActivityName += "#" + fragmentAlias;
                    }
                }
                Logger.debug("pagename", "getPageName(View view): from viewinfo, %s", sessionActivityName);
                return sessionActivityName;
            }
        }

        //tag不行，从context拿
        String res = "";
        Context context = view.getContext();
        String activityname = getActivityName2(context);
        String activityAlias = getPageAlias4(context);
        if (TextUtils.isEmpty(activityAlias)) {
            res += activityname;
        } else {
            res += activityname + "#" + activityAlias;
        }
        ViewInfoUtil.applyViewInfo(view, new ViewInfo.Builder().activityName(activityname).activityAlias(activityAlias).build());
        Logger.debug("pagename", "getPageName(View view): from context, %s", res);
        return res;
    }

    /**
     * Returns "" for a null or detached fragment; otherwise gives getPageName4 of the host
     * activity, then "_" and the fragment part, e.g. "MainActivity#home_ListFragment#list".
     * getSupportPageName does the same for support-library fragments.
     */
    public static String getPageName3(Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return "";
        }
        String activityClassName = getPageName4(fragment.getActivity());
        String res = activityClassName;

        String fragmentClassName = getFragmentClassName(fragment);
        String fragmentAlias = getPageAlias2(fragment);
        if (TextUtils.isEmpty(fragmentAlias)) {
            res = res + "_" + fragmentClassName;
        } else {
            res = res + "_" + fragmentClassName + "#" + fragmentAlias;
        }
        return res;
    }

    public static String getSupportPageName(android.support.v4.app.Fragment fragment) {
        if (fragment == null || fragment.getActivity() == null) {
            return "";
        }
        String activityClassName = getPageName4(fragment.getActivity());
        String res = activityClassName;

        String fragmentClassName = getSupportFragmentClassName(fragment);
        String fragmentAlias = getSupportPageAlias(fragment);
        if (TextUtils.isEmpty(fragmentAlias)) {
            res = res + "_" + fragmentClassName;
        } else {
            res = res + "_" + fragmentClassName + "#" + fragmentAlias;
        }
        return res;
    }

    /**
     * Works like getPageName2 but drops every alias: the tag path gives e.g.
     * "MainActivity_ListFragment", and the context path gives only the activity name.
     */
    public static String getPageNameWithoutAlias2(View view) {
        if (view == null) {
            return "";
        }

        //先从tag拿
        Object tag = view.getTag(Constants.TAG_ID_VIEWINFO);
        if (tag instanceof ViewInfo) {
            String sessionActivityName = ((ViewInfo) tag).getActivityName();
            if (!TextUtils.isEmpty(sessionActivityName)) {
                String fragmentName = ((ViewInfo) tag).getFragmentName();
                if (!TextUtils.isEmpty(fragmentName)) {
                    sessionActivityName += "_" + fragmentName;
                }
                Logger.debug("pagename", "getPageNameWithoutAlias(View view): from viewinfo, %s", sessionActivityName);
                return sessionActivityName;
            }
        }

        //tag不行，从context拿
        String res = "";
        String activityname = "";
        Context context = view.getContext();
        activityname = getActivityName2(context);
        res += activityname;
        // The alias is looked up only so the stored ViewInfo carries it; it never enters the
        // returned name.
        String activityAlias = getPageAlias4(context);
        ViewInfoUtil.applyViewInfo(view, new ViewInfo.Builder().activityName(activityname).activityAlias(activityAlias).build());
        Logger.debug("pagename", "getPageNameWithoutAlias(View view): from context, %s", res);
        return res;
    }

    /**
     * Builds "Activity_Fragment" without aliases for either fragment type and returns "" for
     * anything else; the fragment must be attached because getActivity() is dereferenced.
     */
    public static String getFragmentName2(Object object) {
        if (object instanceof android.support.v4.app.Fragment) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) object;
            return fragment.getActivity().getClass().getSimpleName() + "_" + object.getClass().getSimpleName();

        } else if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            return fragment.getActivity().getClass().getSimpleName() + "_" + object.getClass().getSimpleName();
        } else {
            return "";
        }
    }

    /**
     * Alias lookup is handed to Sprite; getPageAlias2 and getSupportPageAlias do the same for
     * fragments.
     */
    public static String getPageAlias3(Activity activity) {
        return Sprite.getInstance().getPageAlias(activity);
    }

    /**
     * registerReceiver with a null receiver returns the current sticky battery broadcast without
     * registering anything. The level is scaled to a percentage, e.g. level 45 of scale 100 gives
     * 45.0; a missing extra returns 50.0.
     */
    public static float getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return 50.0f;
        }
        return ((float) level / scale) * 100.0f;
    }

    /**
     * A null operator name is returned as "".
     */
    public static String getNetworkOperatorName2(Context context) {
        String type = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        type = telephonyManager.getNetworkOperatorName();
        if (type == null) {
            return "";
        }
        return type;
    }


    /*
     * 获取设备的总内存和可用内存
     */
    public static ViewKeys.MemoryInfo getMemoryInfo(Context context) {
        // On API 16 and above both values come from ActivityManager.MemoryInfo (totalMem and
        // availMem), already in bytes; totalMem exists only from that API level.
        MemoryInfo memoryInfo = new MemoryInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(outInfo);
            memoryInfo.setTotal(outInfo.totalMem);
            memoryInfo.setAvailable(outInfo.availMem);
        } else {
            //系统内存信息文件，数值单位为kB
            String path = "/proc/meminfo";
            // The fallback takes the first number on the first line of /proc/meminfo as the total.
            // It sums the first numbers on the next three lines as available memory and converts
            // kB to bytes, so 1000000 kB becomes 1024000000.
            try {
                RandomAccessFile file = new RandomAccessFile(path, "r");
                //正则表达式 ，匹配一个或多个数字的组合
                Pattern p = Pattern.compile("[0-9]+");
                Matcher m = p.matcher(file.readLine());
                if (m.find()) {
                    memoryInfo.setTotal(Long.parseLong(m.group()) * 1024L);
                }
                Matcher m1 = p.matcher(file.readLine());

                Matcher m2 = p.matcher(file.readLine());

                Matcher m3 = p.matcher(file.readLine());

                if (m1.find() && m2.find() && m3.find()) {

                    long size = Long.parseLong(m1.group()) + Long.parseLong(m2.group()) + Long.parseLong(m3.group());

                    memoryInfo.setAvailable(size * 1024L);

                }
                file.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        return memoryInfo;
    }
}
