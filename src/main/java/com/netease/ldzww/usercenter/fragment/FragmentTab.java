/*
 * Pairs a tab's tag with the fragment class it shows, exposed through read-only getters.
 */
package com.netease.ldzww.usercenter.fragment;

public class FragmentTab {
    private String tag;
    private Class fragmentClass;

    public String getTag() {
        return tag;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

}
