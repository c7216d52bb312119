/*
 * Turns fragment lifecycle callbacks, for both support-library and framework fragments, into page
 * events and view tagging. Resume, pause, hidden-state and user-visible-hint changes all funnel
 * into reportFragmentShown or reportFragmentHidden. These add resumed or paused events to
 * EventCache for fragments whose simple class name is among Sprite's fragment pages, and on hide
 * may upload an image of the fragment's view. onCreateView and onStarted mark a fragment's root
 * view and walk it with page names. processedHashCodes lets onStarted skip fragments that
 * onCreateView already handled, and onDestroyed clears the entry.
 */
package com.netease.caipiao.dcsdk;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.caipiao.dcsdk.callback.type.ViewInfo;
import com.netease.caipiao.dcsdk.callback.util.ViewInfoUtil;
import com.netease.caipiao.dcsdk.circle.request.ImageUploader;
import com.netease.caipiao.dcsdk.event.Event;
import com.netease.caipiao.dcsdk.event.EventCache;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.log.Logger;
import com.netease.lede.bytecode.monitor.FragmentLifecycleCallbacks;

import java.util.HashSet;

public class FragmentLifecycleReporter implements FragmentLifecycleCallbacks {

    /**
     * Hash codes of fragments that onCreateView has already tagged; onStarted skips these and
     * onDestroyed removes them, so onStarted only walks fragments that onCreateView passed over.
     */
    private HashSet<Integer> processedHashCodes = new HashSet<Integer>();

    /**
     * Adds a fragment-resumed event only when the fragment's simple class name is among Sprite's
     * fragment pages and a name can be derived for it. A null argument, or an object that is
     * neither kind of fragment, only gets logged.
     */
    private void reportFragmentShown(Object fragment) {
        Logger.debug("fragmentlifecycle", "fragmentShow:%s", fragment);
        if (fragment != null && Sprite.getInstance().getFragmentPages().contains(fragment.getClass().getSimpleName())) {
            String fragmentName = null;
            if (fragment instanceof Fragment) {
                fragmentName = ViewKeys.getPageName3((Fragment) fragment);
            } else if (fragment instanceof android.app.Fragment) {
                fragmentName = ViewKeys.getFragmentName2((android.app.Fragment) fragment);
            }
            if (fragmentName != null) {
                EventCache.getInstance().add(Event.fromFragmentResumed(fragmentName));
            }
        }
    }

    /**
     * Mirror of reportFragmentShown that adds a paused event. Then, for pages that
     * Sprite.configPageOrNot accepts, it may upload an image of the fragment's view, labelled with
     * its own alias and its parent's alias.
     */
    private void reportFragmentHidden(Object fragment) {
        Logger.debug("fragmentlifecycle", "fragmentHide:%s", fragment);
        if (fragment != null && Sprite.getInstance().getFragmentPages().contains(fragment.getClass().getSimpleName())) {
            String fragmentName = null;
            if (fragment instanceof Fragment) {
                fragmentName = ViewKeys.getPageName3((Fragment) fragment);
            } else if (fragment instanceof android.app.Fragment) {
                fragmentName = ViewKeys.getFragmentName2((android.app.Fragment) fragment);
            }
            if (fragmentName != null) {
                EventCache.getInstance().add(Event.fromFragmentPaused(fragmentName));
            }
            // The upload step depends only on configPageOrNot, so it can run even when no paused
            // event was added above.
            if (Sprite.getInstance().configPageOrNot(fragment)) {
                String fragmentAlias = ViewKeys.getFragmentName2(fragment);
                // The parent alias is the parent fragment's name when there is one, otherwise the
                // hosting activity's simple class name; a top-level fragment in an activity class
                // MainActivity gets "MainActivity".
                String parentFragmentAlias = "";
                if (fragment instanceof Fragment) {
                    if (((Fragment) fragment).getParentFragment() != null) {
                        parentFragmentAlias = ViewKeys.getFragmentName2((Object) ((Fragment) fragment).getParentFragment());
                    }
                } else if (fragment instanceof android.app.Fragment) {
                    // Framework Fragment.getParentFragment exists only from API 17, so older
                    // devices skip the upload entirely.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        return;
                    }
                    if (((android.app.Fragment) fragment).getParentFragment() != null) {
                        parentFragmentAlias = ViewKeys.getFragmentName2((Object) ((android.app.Fragment) fragment).getParentFragment());
                    }
                }
                if (TextUtils.isEmpty(parentFragmentAlias)) {
                    if (fragment instanceof Fragment && ((Fragment) fragment).getActivity() != null) {
                        parentFragmentAlias = ((Fragment) fragment).getActivity().getClass().getSimpleName();
                    } else if (fragment instanceof android.app.Fragment && ((android.app.Fragment) fragment).getActivity() != null) {
                        parentFragmentAlias = ((android.app.Fragment) fragment).getActivity().getClass().getSimpleName();
                    }
                }
                // Both aliases must be non-empty, otherwise nothing is uploaded.
                if (!TextUtils.isEmpty(fragmentAlias) && !TextUtils.isEmpty(parentFragmentAlias)) {
                    // the fragment may come from either the support library or the framework
                    View fragmentView = fragment instanceof Fragment
                            ? ((Fragment) fragment).getView()
                            : ((android.app.Fragment) fragment).getView();
                    // Uploads under the fragment alias if Sprite does not yet know that page name,
                    // otherwise under ViewKeys.getPageAliasName. If both names are already known,
                    // no upload happens.
                    if (!Sprite.getInstance().getPageNames().contains(fragmentAlias)) {
                        ImageUploader.uploadView(fragmentAlias,
                                parentFragmentAlias, fragmentView);
                    } else if (!Sprite.getInstance().getPageNames().contains(ViewKeys.getPageAliasName(fragment))) {
                        ImageUploader.uploadView(ViewKeys.getPageAliasName(fragment),
                                parentFragmentAlias, fragmentView);
                    }
                }
            }
        }
    }

    /**
     * Acts only when view, fragment and tag are non-null and the tag ends with the fragment's
     * simple class name; other fragment kinds return early. It marks the view as this fragment's
     * root, records its index, and then traverses the view with names chosen by the first matching
     * case below.
     */
    @Override
    public void onCreateView(View view, Object fragment, String tag, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Logger.debug("fragmentlifecycle", "onCreateView: %s !", fragment);
        String fragmentName;
        String activityName;
        String activityAlias;
        String fragmentAlias;

        if (view != null && fragment != null && tag != null && tag.endsWith(fragment.getClass().getSimpleName()) ) {
            if (fragment instanceof Fragment) {
                activityName = ViewKeys.getActivityClassName(((Fragment) fragment).getActivity());
                activityAlias = ViewKeys.getPageAlias3(((Fragment) fragment).getActivity());
                fragmentName = ViewKeys.getFragmentClassName((Fragment) fragment);
                fragmentAlias = ViewKeys.getPageAlias2((Fragment) fragment);
            } else if (fragment instanceof android.app.Fragment) {
                activityName = ViewKeys.getActivityClassName(((android.app.Fragment) fragment).getActivity());
                activityAlias = ViewKeys.getPageAlias3(((android.app.Fragment) fragment).getActivity());
                fragmentName = ViewKeys.getFragmentClassName((android.app.Fragment) fragment);
                fragmentAlias = ViewKeys.getFragmentAlias((android.app.Fragment) fragment);
            } else {
                return;
            }
            // Read before this view is marked as a fragment root; it feeds the nested case below.
            String parentFragmentName = ViewInfoUtil.getParentFragmentName(view);

            ViewInfoUtil.applyViewInfo(view, new ViewInfo.Builder()
                    .fragmentRoot(fragmentName).build());

            ViewInfoUtil.setFragmentIndex2(view, fragmentName);

            // There are three cases. If the fragment is itself a configured page, it uses its own
            // name and alias. If it sits under a parent fragment, it uses the parent's name with
            // its own alias. Otherwise it is attributed to the activity alone, with null fragment
            // fields. If the activity name is empty too, no traversal runs.
            if (Sprite.getInstance().getFragmentPages().contains(fragmentName)) {

                Logger.debug("fragmentlifecycle", "onCreateView self :%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                        , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                ViewInfoUtil.traversePage(view, activityName, activityAlias, fragmentName, fragmentAlias);
            } else if (!TextUtils.isEmpty(parentFragmentName)) {

                Logger.debug("fragmentlifecycle", "onCreateView nest:%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                        , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                ViewInfoUtil.traversePage(view, activityName, activityAlias, parentFragmentName, fragmentAlias);
            } else if (!TextUtils.isEmpty(activityName)) {

                Logger.debug("fragmentlifecycle", "onCreateView not include:%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                        , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                ViewInfoUtil.traversePage(view, activityName, activityAlias, null, null);
            }

            // The fragment is recorded even when no traversal ran, so onStarted will not retry it.
            processedHashCodes.add(fragment.hashCode());
        }
    }

    @Override
    public void onCreated(Object fragment) {

    }

    /**
     * Clears Sprite's clicking view and this fragment's page alias, and drops its hash code from
     * processedHashCodes.
     */
    @Override
    public void onDestroyed(Object fragment) {
        if(fragment != null) {
            Sprite.getInstance().setClickingView(null);
            Sprite.getInstance().removePageAlias(fragment);
            processedHashCodes.remove(fragment.hashCode());
        }
    }

    /**
     * true reports a hide and false a show; unlike onResumed, the user-visible hint is not checked
     * here.
     */
    @Override
    public void onHiddenChanged(Object fragment, boolean hidden) {
        Logger.debug("fragmentlifecycle", "onHiddenChanged: %s ,hidden=%s", fragment, hidden);
        if (hidden) {
            reportFragmentHidden(fragment);

        } else {
            reportFragmentShown(fragment);
        }
    }

    /**
     * A pause counts as hiding only for a fragment that would have counted as shown: not hidden
     * and, where the call exists, with a true user-visible hint.
     */
    @Override
    public void onPaused(Object fragment) {
        if (fragment instanceof Fragment) {
            Logger.debug("fragmentlifecycle", "onPaused: %s ;isHidden=%s;isVisible=%s", fragment, ((Fragment) fragment).isHidden(), ((Fragment) fragment).isVisible());
            if (!((Fragment) fragment).isHidden() && ((Fragment) fragment).getUserVisibleHint()) {
                reportFragmentHidden(fragment);
            }
        } else if (fragment instanceof android.app.Fragment) {
            Logger.debug("fragmentlifecycle", "onPaused: %s ;isHidden=%s;isVisible=%s", fragment, ((android.app.Fragment) fragment).isHidden(), ((android.app.Fragment) fragment).isVisible());
            // Framework Fragment.getUserVisibleHint exists from API 15; below that, only the
            // hidden flag decides.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (!((android.app.Fragment) fragment).isHidden() && ((android.app.Fragment) fragment).getUserVisibleHint()) {
                    reportFragmentHidden(fragment);
                }
            } else {
                if (!((android.app.Fragment) fragment).isHidden()) {
                    reportFragmentHidden(fragment);
                }
            }
        }
    }

    /**
     * Mirror of onPaused. A fragment that is resumed but hidden, or whose user-visible hint is
     * false, is not reported as shown.
     */
    @Override
    public void onResumed(Object fragment) {
        Logger.debug("fragmentlifecycle", "onResumed: %s", fragment);
        if (fragment instanceof Fragment) {
            if (!((Fragment) fragment).isHidden() && ((Fragment) fragment).getUserVisibleHint()) {
                reportFragmentShown(fragment);
            }
        } else if (fragment instanceof android.app.Fragment) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (!((android.app.Fragment) fragment).isHidden() && ((android.app.Fragment) fragment).getUserVisibleHint()) {
                    reportFragmentShown(fragment);
                }
            } else {
                if (!((android.app.Fragment) fragment).isHidden()) {
                    reportFragmentShown(fragment);
                }
            }
        }
    }

    /**
     * Fallback tagging pass for fragments that onCreateView did not process, for example when the
     * tag did not match. It uses getView and does nothing when the view is null. It repeats
     * onCreateView's three-case traversal but adds nothing to processedHashCodes, so it runs again
     * on every start.
     */
    @Override
    public void onStarted(Object fragment) {
        if (fragment != null && !processedHashCodes.contains(fragment.hashCode())) {
            View view;
            String fragmentName;
            String activityName;
            String activityAlias;
            String fragmentAlias;
            if (fragment instanceof Fragment) {
                activityName = ViewKeys.getActivityClassName(((Fragment) fragment).getActivity());
                activityAlias = ViewKeys.getPageAlias3(((Fragment) fragment).getActivity());
                fragmentName = ViewKeys.getFragmentClassName((Fragment) fragment);
                fragmentAlias = ViewKeys.getPageAlias2((Fragment) fragment);
                view = ((Fragment) fragment).getView();
            } else if (fragment instanceof android.app.Fragment) {
                activityName = ViewKeys.getActivityClassName(((android.app.Fragment) fragment).getActivity());
                activityAlias = ViewKeys.getPageAlias3(((android.app.Fragment) fragment).getActivity());
                fragmentName = ViewKeys.getFragmentClassName((android.app.Fragment) fragment);
                fragmentAlias = ViewKeys.getFragmentAlias((android.app.Fragment) fragment);
                view = ((android.app.Fragment) fragment).getView();
            } else {
                return;
            }
            if (view != null) {
                String parentFragmentName = ViewInfoUtil.getParentFragmentName(view);

                ViewInfoUtil.applyViewInfo(view, new ViewInfo.Builder()
                        .fragmentRoot(fragmentName).build());

                ViewInfoUtil.setFragmentIndex2(view, fragmentName);

                if (Sprite.getInstance().getFragmentPages().contains(fragmentName)) {

                    Logger.debug("fragmentlifecycle", "onStarted self :%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                            , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                    ViewInfoUtil.traversePage(view, activityName, activityAlias, fragmentName, fragmentAlias);
                } else if (!TextUtils.isEmpty(parentFragmentName)) {

                    Logger.debug("fragmentlifecycle", "onStarted nest:%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                            , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                    ViewInfoUtil.traversePage(view, activityName, activityAlias, parentFragmentName, fragmentAlias);
                } else if (!TextUtils.isEmpty(activityName)) {

                    Logger.debug("fragmentlifecycle", "onStarted not include:%s;activityName=%s;activityAlias=%s;fragmentName=%s;fragmentAlias=%s;view=%s"
                            , fragment, activityName, activityAlias, fragmentName, fragmentAlias, view);

                    ViewInfoUtil.traversePage(view, activityName, activityAlias, null, null);
                }

            }
        }
    }

    @Override
    public void onStoped(Object fragment) {
        Logger.debug("fragmentlifecycle", "onStoped: %s", fragment);
    }

    /**
     * Acts only on resumed fragments. A hint change on a fragment that is not resumed is picked up
     * later through the hint check in onResumed or onPaused.
     */
    @Override
    public void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        Logger.debug("fragmentlifecycle", "setFragmentUserVisibleHint: %s,isVisibleToUser=%s", fragment, isVisibleToUser);

        if ((fragment instanceof Fragment && ((Fragment) fragment).isResumed())
                || (fragment instanceof android.app.Fragment && ((android.app.Fragment) fragment).isResumed())) {
            if (isVisibleToUser) {
                reportFragmentShown(fragment);
            } else {
                reportFragmentHidden(fragment);
            }
        }
    }
}
