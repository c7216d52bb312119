/*
 * Holds the per-view record that the view-tracking code keeps in a view tag: positions among
 * siblings, activity and fragment names with aliases, a fragment root name, a map of DataPath
 * lists and a raw set of callback types. Instances come either from the Builder, whose chained
 * setters collect values for build(), or from the no-arg constructor, which yields an all-null
 * record. The setters then let other code merge new values into an existing record in place. Three
 * getters, for index, fragment index and fragment root, turn null into an empty string so callers
 * can compare or test them without null checks.
 */
package com.netease.caipiao.dcsdk.callback.type;

import com.netease.caipiao.dcsdk.customdata.type.DataPath;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewInfo {
    private String fragmentRoot;
    /**
     * The map is kept by reference, exactly as passed to the builder or setter, so later changes
     * the caller makes to it show through this record.
     */
    private Map<String, List<DataPath>> dataPathes;
    private String fragmentAlias;
    private String activityAlias;
    private String activityName;
    private String fragmentIndex;
    private String fragmentName;
    private String index;
    /**
     * Raw Set: the element type is not checked here, so readers must cast whatever was stored.
     */
    private Set callbackTypes;

    /**
     * Copies every builder field, so the Set and Map given to the builder are shared with the new
     * record.
     */
    private ViewInfo(Builder builder) {
        this.index = builder.index;
        this.callbackTypes = builder.callbackTypes;
        this.activityName = builder.activityName;
        this.activityAlias = builder.activityAlias;
        this.fragmentName = builder.fragmentName;
        this.fragmentAlias = builder.fragmentAlias;
        this.fragmentRoot = builder.fragmentRoot;
        this.dataPathes = builder.dataPathes;
        this.fragmentIndex = builder.fragmentIndex;
    }

    /**
     * Builds from a fresh Builder, so every field starts null; ViewInfoUtil creates these blank
     * records before merging values into them.
     */
    public ViewInfo() {
        this(new ViewInfo.Builder());
    }

    public String getActivityAlias() {
        return this.activityAlias;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public Set getCallbackTypes() {
        return this.callbackTypes;
    }

    public Map<String, List<DataPath>> getDataPathes() {
        return this.dataPathes;
    }

    public String getFragmentAlias() {
        return this.fragmentAlias;
    }

    public String getFragmentIndex() {
        return fragmentIndex == null ? "" : fragmentIndex;
    }

    public String getFragmentName() {
        return this.fragmentName;
    }

    /**
     * Returning "" for null lets callers such as ViewInfoUtil.setFragmentIndex2 call equals on the
     * result directly.
     */
    public String getFragmentRoot() {
        return fragmentRoot == null ? "" : fragmentRoot;
    }

    /**
     * ViewPath tests this with TextUtils.isEmpty, so an unset index and an empty one are treated
     * alike.
     */
    public String getIndex() {
        return this.index == null ? "" : index;
    }

    public void setActivityAlias(String s) {
        this.activityAlias = s;
    }

    public void setActivityName(String s) {
        this.activityName = s;
    }

    public void setCallbackTypes(Set set) {
        this.callbackTypes = set;
    }

    public void setDataPathes(Map<String, List<DataPath>> dataPathes) {
        this.dataPathes = dataPathes;
    }

    public void setFragmentAlias(String s) {
        this.fragmentAlias = s;
    }

    public void setFragmentIndex(String s) {
        this.fragmentIndex = s;
    }

    public void setFragmentName(String s) {
        this.fragmentName = s;
    }

    public void setFragmentRoot(String s) {
        this.fragmentRoot = s;
    }

    public void setIndex(String s) {
        this.index = s;
    }

    /**
     * Each setter stores its argument and returns the same builder for chaining; fields never set
     * stay null, and build() hands the builder to the private constructor.
     */
    public static final class Builder {
        private String activityAlias;
        private String activityName;
        private Set callbackTypes;
        private Map<String, List<DataPath>> dataPathes;
        private String fragmentAlias;
        private String fragmentIndex;
        private String fragmentName;
        private String fragmentRoot;
        private String index;

        public ViewInfo.Builder activityAlias(String alias) {
            this.activityAlias = alias;
            return this;
        }

        public ViewInfo.Builder activityName(String name) {
            this.activityName = name;
            return this;
        }

        public ViewInfo build() {
            return new ViewInfo(this);
        }

        public ViewInfo.Builder callbackTypes(Set types) {
            this.callbackTypes = types;
            return this;
        }

        public ViewInfo.Builder dataPathes(Map<String, List<DataPath>> pathes) {
            this.dataPathes = pathes;
            return this;
        }

        public ViewInfo.Builder fragmentAlias(String alias) {
            this.fragmentAlias = alias;
            return this;
        }

        public ViewInfo.Builder fragmentIndex(String index) {
            this.fragmentIndex = index;
            return this;
        }

        public ViewInfo.Builder fragmentName(String name) {
            this.fragmentName = name;
            return this;
        }

        public ViewInfo.Builder fragmentRoot(String root) {
            this.fragmentRoot = root;
            return this;
        }

        public ViewInfo.Builder index(String name) {
            this.index = name;
            return this;
        }
    }
}
