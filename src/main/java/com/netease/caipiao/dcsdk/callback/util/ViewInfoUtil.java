/*
 * Keeps ViewInfo records on views as the tag under Constants.TAG_ID_VIEWINFO and reads them back.
 * In this file every write goes through applyViewInfo, which creates a blank record when needed
 * and copies over only the fields the given record sets. The other methods, which number children,
 * record fragment positions or stamp page names across a tree, can therefore each add their part
 * without erasing the rest. getViewInfo and getParentFragmentName read back the tags that ViewPath
 * relies on.
 */
package com.netease.caipiao.dcsdk.callback.util;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.netease.caipiao.dcsdk.callback.type.ViewInfo;
import com.netease.caipiao.dcsdk.constants.Constants;
import com.netease.caipiao.dcsdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ViewInfoUtil {
    /**
     * ViewPath takes the index of an AdapterView's children from the adapter position instead.
     * Counting is per fully qualified class name, so children TextView, Button, TextView get
     * indexes "0", "0" and "1"; only the index in each child's record is overwritten.
     */
    public static void indexChildViews(View parentView) {
        //should NOT process children of AdapterView
        if (parentView instanceof AdapterView) {
            return;
        }

        // counts children per class name; each child gets its position among siblings of the same class
        Map<String, Integer> viewTypes = new HashMap<>();
        if (parentView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parentView).getChildCount(); i++) {
                View view = ((ViewGroup) parentView).getChildAt(i);
                if (view != null) {
                    String viewType = view.getClass().getName();
                    Integer index = viewTypes.get(viewType);
                    if (index == null || index < 0) {
                        index = 0;
                    } else {
                        index++;
                    }
                    viewTypes.put(viewType, index);
                    ViewInfo viewInfo = new ViewInfo.Builder().index(String.valueOf(index)).build();
                    applyViewInfo(view, viewInfo);
                }
            }
        }
    }

    /**
     * 设置view的ViewInfo
     * 如果view的tag中已经存在ViewInfo,则用新ViewInfo里面对应的属性覆盖已存在的ViewInfo
     *
     * @param view      被设置ViewInfo的view
     * @param viewInfo2 待设置的viewInfo
     */
    public static void applyViewInfo(View view, ViewInfo viewInfo2) {
        // Merge rule: strings are copied only when non-empty and the set and map only when
        // non-null, so this method can set fields but never clear them. A null record or view does
        // nothing beyond logging.
        if (viewInfo2 == null) {
            Logger.debug("viewinfo", "setViewInfo viewinfo is null");
            return;
        }
        Logger.debug("viewinfo", "setViewInfo,view=%s,index=%s,activity=%s,activityAlias=%s,fragment=%s,fragmentAlias=%s,fragmentRoot=%s  fragmentIndex=%s", view, viewInfo2.getIndex(), viewInfo2.getActivityName(), viewInfo2.getActivityAlias(), viewInfo2.getFragmentName(), viewInfo2.getFragmentAlias(), viewInfo2.getFragmentRoot(), viewInfo2.getFragmentIndex());
        if (view == null) {
            return;
        }
        Object obj = view.getTag(Constants.TAG_ID_VIEWINFO);
        if (obj == null) {
            Logger.debug("viewinfo", "view info=null");
            obj = new ViewInfo();
            view.setTag(Constants.TAG_ID_VIEWINFO, obj);
        } else {
            // A tag whose class has ViewInfo's name but is not an instance of this ViewInfo comes
            // from another class loader and is replaced with a fresh record. A tag of any other
            // class is left alone, and the merge below is then skipped.
            if (!(obj instanceof ViewInfo) &&
                    obj.getClass().getName().equals(ViewInfo.class.getName())) {
                Logger.debug("viewinfo", "view info different classloader!");
                obj = new ViewInfo();
                view.setTag(Constants.TAG_ID_VIEWINFO, obj);
            }
        }
        if (obj instanceof ViewInfo) {
            ViewInfo viewInfo = (ViewInfo) obj;
            if (!TextUtils.isEmpty(viewInfo2.getIndex())) {
                viewInfo.setIndex(viewInfo2.getIndex());
            }

            if (viewInfo2.getCallbackTypes() != null) {
                viewInfo.setCallbackTypes(viewInfo2.getCallbackTypes());
            }

            if (!TextUtils.isEmpty(viewInfo2.getActivityName())) {
                viewInfo.setActivityName(viewInfo2.getActivityName());
            }

            if (!TextUtils.isEmpty(viewInfo2.getActivityAlias())) {
                viewInfo.setActivityAlias(viewInfo2.getActivityAlias());
            }

            if (!TextUtils.isEmpty(viewInfo2.getFragmentName())) {
                viewInfo.setFragmentName(viewInfo2.getFragmentName());
            }

            if (!TextUtils.isEmpty(viewInfo2.getFragmentAlias())) {
                viewInfo.setFragmentAlias(viewInfo2.getFragmentAlias());
            }

            if (!TextUtils.isEmpty(viewInfo2.getFragmentRoot())) {
                viewInfo.setFragmentRoot(viewInfo2.getFragmentRoot());
            }

            if (!TextUtils.isEmpty(viewInfo2.getFragmentIndex())) {
                viewInfo.setFragmentIndex(viewInfo2.getFragmentIndex());
            }

            if (viewInfo2.getDataPathes() != null) {
                viewInfo.setDataPathes(viewInfo2.getDataPathes());
            }
        }
    }

    /**
     * 设置view的ViewInfo里面的fragmentIndex属性
     */
    public static void setFragmentIndex2(View view, String fragmentRoot) {
        // Only a ViewGroup with a non-empty root name whose parent is a ViewGroup but not a
        // ViewPager is handled; ViewPath takes ViewPager positions from the current item.
        if (TextUtils.isEmpty(fragmentRoot) || view == null || !(view instanceof ViewGroup)) {
            return;
        }

        ViewParent parent = view.getParent();
        if ((parent instanceof ViewPager) || !(parent instanceof ViewGroup)) {
            return;
        }

        int count = ((ViewGroup) parent).getChildCount();
        // Starting at -1 makes the result the number of siblings tagged with this root minus one:
        // with three such siblings, counting the view itself if already tagged, it gets "2". With
        // no match nothing is applied.
        int index = -1;
        for (int i = 0; i < count; i++) {
            View child = ((ViewGroup) parent).getChildAt(i);
            ViewInfo viewInfo = getViewInfo(child);
            // getFragmentRoot never returns null, so equals is called on it directly.
            if ((viewInfo != null) && viewInfo.getFragmentRoot().equals(fragmentRoot)) {
                index++;
            }
        }

        if (index >= 0) {
            applyViewInfo(view, new ViewInfo.Builder().fragmentIndex(String.valueOf(index)).build());
        }
    }

    /**
     * 遍历view tree，设置ViewInfo中页面名相关属性
     *
     * @param view         view tree的顶级view
     * @param activityName activity名称，根据全限定名获得
     * @param fragmentName fragment名称，根据全限定名获得
     */
    public static void traversePage(View view, String activityName, String activityAlias, String fragmentName, String fragmentAlias) {
        Logger.debug("fragment", "traversalPageName,view=%s,activityName=%s;fragmentName=%s", view, activityName, fragmentName);
        // Applies the names to this view and then recursively to every descendant, depth first;
        // empty names leave existing values in place under the merge rule.
        ViewInfo viewInfo = new ViewInfo.Builder().activityName(activityName).activityAlias(activityAlias).fragmentName(fragmentName).fragmentAlias(fragmentAlias).build();
        applyViewInfo(view, viewInfo);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                traversePage(child, activityName, activityAlias, fragmentName, fragmentAlias);
            }
        }
    }

    /**
     * Returns null when the tag is missing or holds an object that is not a ViewInfo of this class
     * loader.
     */
    public static ViewInfo getViewInfo(View view) {
        if (view != null) {
            Object obj = view.getTag(Constants.TAG_ID_VIEWINFO);
            if (obj instanceof ViewInfo) {
                return (ViewInfo) obj;
            }
        }
        return null;
    }

    /**
     * 获取该view的parent view的fragmentName
     *
     * @param view 给定view
     * @return view的parent view的fragmentName字符串
     */
    public static String getParentFragmentName(View view) {
        View parent;
        if (view != null
                && view.getParent() instanceof View) {
            parent = (View) view.getParent();
        } else {
            return null;
        }

        // Only the direct parent's tag is read; ancestors further up are not searched, and a
        // missing tag or a non-View parent gives null.
        Object obj = parent.getTag(Constants.TAG_ID_VIEWINFO);
        if (obj instanceof ViewInfo) {
            String fragmentName = ((ViewInfo) obj).getFragmentName();
            Logger.debug("fragment", "getParentFragmentName=%s;view=%s", fragmentName, view);
            return fragmentName;
        }
        return null;
    }
}
