/*
 * Serves four pager tabs, each backed by a CatchGoodsListFragment that is created reflectively
 * from its tab entry's class and tagged with one order type: all, undealt, mailed or exchanged.
 * getItem creates a position's fragment on the first request, caches it in a field and returns
 * that same instance afterwards. The page count and titles come from the tab list, while getItem
 * handles only positions 0 to 3 and returns null for any other position or when creation fails.
 * getItem, getCount and getPageTitle each check the static $ledeIncementalChange field first and
 * defer to it when it claims the call.
 */
package com.netease.ldzww.usercenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.netease.ldzww.usercenter.fragment.CatchGoodsListFragment;
import com.netease.ldzww.usercenter.fragment.FragmentTab;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

import plugin.webview.GoodsOrderContract;

public class GoodsListPagerAdapter extends FragmentStatePagerAdapter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Held by reference; its size is the page count, so a list longer than four gives pages whose
     * getItem result is null.
     */
    private List<FragmentTab> tabs;

    /**
     * Each cache field starts null and is filled only by a successful creation in getItem.
     */
    private CatchGoodsListFragment allFragment;

    private CatchGoodsListFragment undealtFragment;

    private CatchGoodsListFragment mailedFragment;

    private CatchGoodsListFragment exchangedFragment;


    @Override
    public Fragment getItem(int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 1011115733, new Object[] { new Integer(position) }))) {
            return (Fragment) localIncrementalChange.accessDispatch(this, 1011115733, new Object[] { new Integer(position) });
        }
        switch (position) {
            case 0:{
                try {
                    if (allFragment == null) {
                        // newInstance needs an accessible no-argument constructor; the cast throws
                        // an uncaught ClassCastException if the tab's class is not
                        // CatchGoodsListFragment or a subclass of it.
                        allFragment = (CatchGoodsListFragment) tabs.get(position).getFragmentClass().newInstance();
                        allFragment.setType(GoodsOrderContract.OrderType.TYPE_ALL);
                    }
                    return allFragment;
                } catch (java.lang.InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case 1:{
                try {
                    if (undealtFragment == null) {
                        undealtFragment = (CatchGoodsListFragment) tabs.get(position).getFragmentClass().newInstance();
                        undealtFragment.setType(GoodsOrderContract.OrderType.TYPE_UNDEALT);
                    }
                    return undealtFragment;
                } catch (java.lang.InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case 2:{
                try {
                    if (mailedFragment == null) {
                        mailedFragment = (CatchGoodsListFragment) tabs.get(position).getFragmentClass().newInstance();
                        mailedFragment.setType(GoodsOrderContract.OrderType.TYPE_MAILED);
                    }
                    return mailedFragment;
                } catch (java.lang.InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
            break;
            case 3:{
                try {
                    if (exchangedFragment == null) {
                        exchangedFragment = (CatchGoodsListFragment) tabs.get(position).getFragmentClass().newInstance();
                        exchangedFragment.setType(GoodsOrderContract.OrderType.TYPE_EXCHANGED);
                    }
                    return exchangedFragment;
                } catch (java.lang.InstantiationException ex) {
                    ex.printStackTrace();
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached for positions outside 0 to 3 and after a caught creation failure.
        return null;
    }

    @Override
    public int getCount() {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 1340942163, new Object[0]))) {
            return ((Number) localIncrementalChange.accessDispatch(this, 1340942163, new Object[0])).intValue();
        }
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        LedeIncementalChange localIncrementalChange = $ledeIncementalChange;
        if ((localIncrementalChange != null) && (localIncrementalChange.isNeedPatch(this, 446347441, new Object[] { new Integer(position) }))) {
            return (CharSequence) localIncrementalChange.accessDispatch(this, 446347441, new Object[] { new Integer(position) });
        }
        // Each title is the tab entry's getTag value.
        return tabs.get(position).getTag();
    }

    /**
     * Returns the base class getPageTitle for the position in os[0] when the key matches the one
     * getPageTitle checks; any other key yields null.
     */
    public Object _access$super(Object o, int i, Object[] os) {
        return i == 446347441 ? (CharSequence) super.getPageTitle(((Number) os[0]).intValue()) : null;
    }

    /**
     * Protected, so only subclasses and this package can build it; the tab list is kept, not
     * copied.
     */
    protected GoodsListPagerAdapter(FragmentManager fm, List<FragmentTab> tabs) {
        super(fm);
        this.tabs = tabs;
    }
}
