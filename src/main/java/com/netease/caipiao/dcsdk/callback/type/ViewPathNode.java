/*
 * Models one step of a view path, a type name and an index string, parsed from text such as
 * "TextView[-1,3]" and compared with "*" as a wildcard index.
 */
package com.netease.caipiao.dcsdk.callback.type;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewPathNode {
    private static Pattern compiledPattern = null;
    private static String pattern;

    static {
        pattern = "([A-Za-z_0-9]+)\\[([0-9,*-]+)\\]";
    }

    private String index;
    private String viewType;

    /**
     * Uses find, so the first type[index] substring anywhere in the slice is taken;
     * "TextView[-1,3]" gives type "TextView" and index "-1,3", while "DecorView" or "TextView[]"
     * give null. The pattern is compiled on first use.
     */
    public static ViewPathNode parse(String sliceString) {
        ViewPathNode viewPathNode = null;

        if (compiledPattern == null) {
            compiledPattern = Pattern.compile(pattern);
        }

        Matcher matcher = compiledPattern.matcher(sliceString);

        if (matcher.find()) {
            viewPathNode = new ViewPathNode();
            viewPathNode.setViewType(matcher.group(1));
            viewPathNode.setIndex(matcher.group(2));
        }
        return viewPathNode;
    }

    public String getIndex() {
        return index;
    }

    public String getViewType() {
        return viewType;
    }

    public boolean match(ViewPathNode viewPathNode2) {
        if (viewPathNode2 == null) {
            return false;
        }

        if (this == viewPathNode2) {
            return true;
        }

        // Types must be equal first; after that a "*" index on either side matches, otherwise the
        // index strings must be equal, with two nulls counting as equal.
        if (viewType == null ?
                viewPathNode2.viewType != null
                : !viewType.equals(viewPathNode2.getViewType())) {
            return false;
        }

        // "*" matches any index
        if ("*".equals(index)
                || "*".equals(viewPathNode2.getIndex())) {
            return true;
        }
        return index == null ? viewPathNode2.getIndex() == null : index.equals(viewPathNode2.getIndex());
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        return viewType + "[" + index + "]";
    }
}
