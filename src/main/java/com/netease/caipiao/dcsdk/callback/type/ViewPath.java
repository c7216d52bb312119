/*
 * Describes where a view sits in its window as a list of typed, indexed nodes plus an optional
 * resource entry name, and compares such descriptions. getPath(View) climbs from a view through
 * its parents, deriving each node's index from the parent's kind or from ViewInfo tags, and stores
 * the nodes leaf-first. toString writes them root-first after pathRoot, as in
 * "DecorView/FrameLayout[0]/TextView[1]#title", and getPath(String) parses that form back into the
 * same leaf-first order. match and startWith compare node by node through ViewPathNode.match, and
 * the two pattern methods turn the string form into a wildcard or regular-expression pattern.
 */
package com.netease.caipiao.dcsdk.callback.type;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.netease.caipiao.dcsdk.callback.util.ViewInfoUtil;

import java.util.List;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.regex.Pattern;

public class ViewPath {
    /**
     * Match kinds accepted by toKVCPattern and toRePattern; any other value leaves the string as
     * toString produced it, apart from the bracket escaping in toRePattern.
     */
    public static final int MATCH_ALL = 2;
    public static final int MATCH_SELF = 0;
    public static final int MATCH_SIBLINGS = 1;
    private String resEntryName;
    /**
     * Index 0 is the view itself and the last element is the child of the top view, the reverse of
     * the order toString prints.
     */
    private List<ViewPathNode> path = new LinkedList<>();
    /**
     * Only written as the first segment of toString; match and startWith ignore it, and parsing a
     * string does not set it.
     */
    private String pathRoot = "DecorView";

    public static ViewPath getPath(View view) {
        return getPath(view, null);
    }

    /**
     * A CompoundButton always gets "checked" or "unchecked" as its name, replacing any suggested
     * name, so its two states yield different paths. A null view gives null.
     */
    public static ViewPath getPath(View view, String resEntryNameSuggested) {
        ViewPath viewPath = null;
        if (view != null) {
            if (view instanceof CompoundButton) {
                String resName = "";
                if (((CompoundButton) view).isChecked()) {
                    resName = "checked";
                } else {
                    resName = "unchecked";
                }

                if (!TextUtils.isEmpty(resName)) {
                    resEntryNameSuggested = resName;
                }
            }

            viewPath = new ViewPath();
            View v = view;
            while (v != null) {
                ViewParent parent = v.getParent();
                String viewType = v.getClass().getSimpleName();
                String index = null;
                String fragmentRoot = null;
                String fragmentIndex = null;
                // ViewInfoUtil.getViewInfo gives null when the view has no ViewInfo tag; the three
                // values then stay null.
                ViewInfo viewInfo = ViewInfoUtil.getViewInfo(v);
                if (viewInfo != null) {
                    index = viewInfo.getIndex();
                    fragmentRoot = viewInfo.getFragmentRoot();
                    fragmentIndex = viewInfo.getFragmentIndex();
                }

                // A node is added only for views whose parent is a View, so the top view gets none
                // and appears in the string only as pathRoot.
                if (parent instanceof View) {
                    //get index of ViewPager/ListView/AdapterView
                    if (parent instanceof ViewPager) {
                        // For ViewPager children the index is the pager's current item, e.g. "2"
                        // while the third page shows, whatever the child's own position.
                        fragmentIndex = String.valueOf(((ViewPager) parent).getCurrentItem());
                    } else if (parent instanceof ListView) {
                        // Adapter-backed parents give "-1," plus the item position, e.g. "-1,3"
                        // for the fourth row; this comma form is what the sibling patterns later
                        // replace.
                        fragmentIndex = "-1," + ((ListView) parent).getPositionForView(v);
                    } else if (parent instanceof RecyclerView) {
                        fragmentIndex = "-1," + ((RecyclerView) parent).getChildAdapterPosition(v);
                    } else if (parent instanceof AdapterView) {
                        fragmentIndex = "-1," + ((AdapterView) parent).getPositionForView(v);
                    } else {
                        //get index of Non-adapterView
                        if (TextUtils.isEmpty(fragmentIndex)) {
                            // Order of preference: a fragment index already tagged on the view,
                            // then its tagged index, then a fresh numbering of the parent's
                            // children; "-2" marks a view that still has no index.
                            if (!TextUtils.isEmpty(index)) {
                                fragmentIndex = index;
                            } else {
                                // Numbers each child by its rank among siblings of the same class,
                                // so children TextView, Button, TextView get "0", "0" and "1"; the
                                // view's tag is then read again to pick up the new index.
                                ViewInfoUtil.indexChildViews((View) parent);
                                ViewInfo viewInfo2 = ViewInfoUtil.getViewInfo(v);
                                if (viewInfo2 != null && !TextUtils.isEmpty(viewInfo2.getIndex())) {
                                    fragmentIndex = viewInfo2.getIndex();
                                } else {
                                    // no index could be determined
                                    fragmentIndex = "-2";
                                }
                            }
                        }
                    }

                    ViewPathNode viewPathNode = new ViewPathNode();
                    viewPathNode.setIndex(fragmentIndex);
                    // A tagged fragment root replaces the class name as the node type, so the node
                    // names the fragment rather than its view class.
                    if(!TextUtils.isEmpty(fragmentRoot)){
                        //Fragment PathNode
                        viewPathNode.setViewType(fragmentRoot);
                    }else{
                        //View PathNode
                        viewPathNode.setViewType(viewType);
                    }
                    viewPath.path.add(viewPathNode);

                    v = (View) parent;
                } else {
                    v = null;
                }
            }

            // Without a suggested name the view's id is resolved to its resource entry name;
            // getResourceEntryName throws when the id has none, and the name then stays null.
            if (!TextUtils.isEmpty(resEntryNameSuggested)) {
                viewPath.setResEntryName(resEntryNameSuggested);
            } else {
                try {
                    viewPath.setResEntryName(view.getContext().getResources().getResourceEntryName(view.getId()));
                } catch (Exception e) {
                    // view has no resource entry name
                }
            }
        }
        return viewPath;
    }

    /**
     * Parses the form written by toString; a null or empty string gives null. For
     * "DecorView/FrameLayout[0]/TextView[1]#title" the name becomes "title" and the path
     * [TextView[1], FrameLayout[0]].
     */
    public static ViewPath getPath(String pathString) {
        ViewPath viewPath = null;
        if (!TextUtils.isEmpty(pathString)) {
            viewPath = new ViewPath();

            int index;
            // Only the first "#" splits, so everything after it, including any further "#",
            // becomes the name.
            if ((index = pathString.indexOf("#")) != -1) {
                String resName = pathString.substring(index + 1);
                viewPath.setResEntryName(resName);
                pathString = pathString.substring(0, index);
            }

            String[] sliceStrings = pathString.split(Pattern.quote("/"));
            if (sliceStrings != null && sliceStrings.length > 0) {
                for (String sliceString : sliceStrings) {
                    // Slices with no type[index] part, such as "DecorView", parse to null and are
                    // skipped, so pathRoot keeps its default.
                    ViewPathNode viewPathNode = ViewPathNode.parse(sliceString);
                    if (viewPathNode != null) {
                        // Inserting at the front reverses the root-first text into the leaf-first
                        // order getPath(View) builds.
                        viewPath.getPath().add(0, viewPathNode);
                    }
                }
            }
        }
        return viewPath;
    }

    /**
     * Uses the entry name of the given button id as the path's name, while the nodes come from
     * view itself, so paths built this way differ only by that name.
     */
    public static ViewPath getPathForRadioGroupItem(View view, int radio_btn_id) {
        if (view != null) {
            String resName = view.getContext().getResources().getResourceEntryName(radio_btn_id);
            return getPath(view, resName);
        }

        return null;
    }

    public List<ViewPathNode> getPath() {
        return path;
    }

    public String getPathRoot() {
        return pathRoot;
    }

    public String getResEntryName() {
        return resEntryName;
    }

    /**
     * True only when names are equal (two nulls count as equal), both paths have the same non-zero
     * length and each pair of nodes matches, where "*" on either side matches any index; pathRoot
     * is not compared. An empty path matches nothing except the same instance.
     */
    public boolean match(ViewPath viewPath) {
        if (viewPath == null) {
            return false;
        }

        if (this == viewPath) {
            return true;
        }

        if (this.resEntryName == null ?
                viewPath.getResEntryName() != null
                : !this.resEntryName.equals(viewPath.getResEntryName())) {
            return false;
        }

        if (this.path.size() <= 0 || this.path.size() != viewPath.getPath().size()) {
            return false;
        }

        ListIterator<ViewPathNode> tvpn1;
        ListIterator<ViewPathNode> tvpn2;
        tvpn1 = this.path.listIterator();
        tvpn2 = viewPath.getPath().listIterator();
        ViewPathNode viewPathNode1, viewPathNode2;
        while (tvpn1.hasNext() && tvpn2.hasNext()) {
            viewPathNode1 = tvpn1.next();
            viewPathNode2 = tvpn2.next();

            if (viewPathNode1 == null ?
                    viewPathNode2 != null
                    : !viewPathNode1.match(viewPathNode2)) {
                return false;
            }
        }

        // Sizes were checked equal above, so both iterators are exhausted here once every node has
        // matched.
        if (!tvpn1.hasNext() && !tvpn2.hasNext()) {
            return true;
        }

        return false;
    }

    public void setPath(List<ViewPathNode> path) {
        this.path = path;
    }

    public void setPathRoot(String pathRoot) {
        this.pathRoot = pathRoot;
    }

    public void setResEntryName(String resEntryName) {
        this.resEntryName = resEntryName;
    }

    /**
     * Checks whether the given path equals this path's root-side part, ignoring names. With this
     * path [TextView[1], FrameLayout[0], LinearLayout[0]] and the argument [FrameLayout[0],
     * LinearLayout[0]], the last nodes are compared first, then one step toward the leaf, giving
     * true. A null or empty argument, or one longer than this path, gives false.
     */
    public boolean startWith(ViewPath viewPath) {
        if (this == viewPath) {
            return true;
        }

        if (viewPath == null
                || viewPath.getPath() == null
                || viewPath.getPath().size() <= 0
                || viewPath.getPath().size() > this.path.size()) {
            return false;
        }

        List<ViewPathNode> viewPathNodes = viewPath.getPath();
        int viewPathSize = viewPath.getPath().size();
        int thisPathSize = this.path.size();
        int i;
        ViewPathNode viewPathNode1, viewPathNode2;
        // compare from the root end of both paths
        for (i = 0; i < viewPathNodes.size(); i++) {
            viewPathNode1 = viewPathNodes.get(viewPathSize - 1 - i);
            viewPathNode2 = this.path.get(thisPathSize - 1 - i);

            if (viewPathNode2 == null || !viewPathNode2.match(viewPathNode1)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reversing first lets replaceFirst, which acts on the leftmost match, hit the comma index
     * nearest the leaf. For MATCH_SIBLINGS, "DecorView/ListView[0]/LinearLayout[-1,3]" becomes
     * "DecorView/ListView[0]/LinearLayout[*]", covering every row of that list; a ViewPager index
     * has no comma and is never replaced. An empty path gives "".
     */
    public String toKVCPattern(int matchType) {
        String patternString = toString();
        //路径非空时才处理
        if (!TextUtils.isEmpty(patternString)) {
            StringBuilder viewPathSB = new StringBuilder(patternString);
            patternString = viewPathSB.reverse().toString();

            StringBuilder replacement = new StringBuilder();
            switch (matchType) {
                case ViewPath.MATCH_SELF:
                    break;
                case ViewPath.MATCH_SIBLINGS:
                    patternString = patternString.replaceFirst("[\\d-]+,[\\d-]+", replacement.append("*").reverse().toString());
                    break;
                case ViewPath.MATCH_ALL:
                    patternString = patternString.replaceAll("\\*", replacement.append("*").reverse().toString());
                    break;
            }

            patternString = new StringBuilder(patternString).reverse().toString();

        }

        return patternString;
    }

    /**
     * Produces a regular expression: square brackets are escaped, and MATCH_SIBLINGS turns the
     * comma index nearest the leaf into a class of digits, commas and minus signs, e.g.
     * "LinearLayout[-1,3]" becomes "LinearLayout\[[\d,-]+\]". MATCH_ALL turns each "*" index, as
     * found in a parsed pattern string, into that same class.
     */
    public String toRePattern(int matchType) {
        String patternString = toString();

        //路径非空时才处理
        if (!TextUtils.isEmpty(patternString)) {
            StringBuilder viewPathSB = new StringBuilder(patternString);
            patternString = viewPathSB.reverse().toString();

            // 对方括号转义
            patternString = patternString.replaceAll(Pattern.quote("["), "[\\\\");
            // On the reversed text each bracket gets a backslash after it, which lands in front of
            // it once the text is reversed back; the backslashes are doubled because replaceAll
            // treats a backslash in its replacement as an escape.
            patternString = patternString.replaceAll(Pattern.quote("]"), "]\\\\");

            StringBuilder replacement = new StringBuilder();
            switch (matchType) {
                case ViewPath.MATCH_SELF:
                    break;
                case ViewPath.MATCH_SIBLINGS:
                    // The class is written reversed so that reversing the whole string restores it
                    // as [\d,-]+.
                    patternString = patternString.replaceFirst("[\\d-]+,[\\d-]+", replacement.append("[\\\\d,-]+").reverse().toString());
                    break;
                case ViewPath.MATCH_ALL:
                    patternString = patternString.replaceAll("\\*", replacement.append("[\\\\d,-]+").reverse().toString());
                    break;
            }

            patternString = new StringBuilder(patternString).reverse().toString();
        }

        return patternString;
    }

    @Override
    public String toString() {
        String viewPathString;

        // eg: DecorView/x[4]/y[2]
        if (path.size() > 0) {
            // Nodes are appended from the last element back to index 0, so the text runs from the
            // top down to the view; a name follows "#", and an empty path gives "" even when a
            // name is set.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(pathRoot);
            for (int i = path.size() - 1; i >= 0; i--) {
                stringBuilder.append("/").append(path.get(i));
            }

            if (!TextUtils.isEmpty(resEntryName)) {
                stringBuilder.append("#").append(resEntryName);
            }

            viewPathString = stringBuilder.toString();
        } else {
            viewPathString = "";
        }

        return viewPathString;
    }
}
