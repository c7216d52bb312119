/*
 * Supplies email autocomplete suggestions built from a history list plus a fixed set of domains.
 * The constructor copies the given list into allItems; getFilter lazily creates one EmailFilter,
 * whose performFiltering builds candidates from the typed text and whose publishResults replaces
 * shownItems and notifies the view. getCount, getItem and getView read only shownItems, so the
 * adapter shows nothing until a filter pass has published a list.
 */
package plugin.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

// email autocomplete的Adapter
public class EmailHistoryAdapter extends BaseAdapter implements Filterable {

    /**
     * When set and isNeedPatch accepts a method id, that method returns whatever accessDispatch
     * gives instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    // 默认提供的email域名
    private static final String[] emailDomains = {"163.com", "126.com",
            "qq.com", "gmail.com", "yeah.net", "sina.com", "hotmail.com",
            "vip.163.com", "vip.126.com", "vip.188.com"};
    // 历史记录id列表
    private final ArrayList<String> allItems = new ArrayList<String>();
    private EmailFilter emailFilter = null;
    /**
     * Null until the first published filter pass, and set back to null when a pass finds no
     * candidates.
     */
    private List<String> shownItems = null;
    private Context context = null;

    /**
     * The list is copied, so later changes to the caller's list do not reach the suggestions; the
     * list must be non-null for addAll.
     */
    public EmailHistoryAdapter(Context context, List<String> list) {
        this.context = context;
        allItems.clear();
        allItems.addAll(list);
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        // Zero while no filter result has been published.
        return shownItems != null ? shownItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1949933025, new Object[]{new Integer(position)})) {
            return $ledeIncementalChange.accessDispatch(this, -1949933025, new Integer(position));
        }
        // Returns null when nothing has been published yet.
        if (shownItems == null || position > shownItems.size()) {
            return null;
        }
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431080268, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 431080268, new Integer(position))).longValue();
        }
        if (shownItems == null || position > shownItems.size()) {
            return 0;
        }
        // The id is the position itself, or 0 when no list exists.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 662623122, new Object[]{new Integer(position), convertView, parent})) {
            return (View) $ledeIncementalChange.accessDispatch(this, 662623122, new Integer(position), convertView, parent);
        } else {
            TextView tv = null;
            if (convertView == null) {
                // simple_list_item_1 has a TextView as its root, which is why the cast holds.
                tv = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            } else {
                tv = (TextView) convertView;
            }
            // Colours are set on every bind so recycled views are reset too.
            tv.setBackgroundColor(Color.WHITE);
            tv.setTextColor(Color.BLACK);
            tv.setText(shownItems.get(position));
            return tv;
        }
    }

    @Override
    public Filter getFilter() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 753010723, new Object[0])) {
            return (Filter) $ledeIncementalChange.accessDispatch(this, 753010723);
        } else {
            // One filter instance is created and then reused for every later call.
            if (emailFilter == null) {
                emailFilter = new EmailFilter();
            }
            return emailFilter;
        }
    }

    // 生成真正的AutoComplete候选列表
    private class EmailFilter extends Filter {

        /**
         * Guards only the clearing of results in the no-input branch.
         */
        Object lock;
        static LedeIncementalChange $ledeIncementalChange;

        private EmailFilter() {
            lock = new Object();
        }


        protected FilterResults performFiltering(CharSequence prefix) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1260324360, new Object[]{prefix})) {
                return (FilterResults) $ledeIncementalChange.accessDispatch(this, 1260324360, prefix);
            } else {
                FilterResults results = new FilterResults();
                // Null, empty, or input starting with "@" yields zero results, which leads
                // publishResults to clear the list and invalidate the view.
                if (prefix != null && prefix.length() != 0 && !prefix.toString().startsWith("@")) {
                    ArrayList<String> autocomplete = new ArrayList<String>();
                    String usernameText = prefix.toString();
                    String usernameCurrent = usernameText;
                    if (isNumeric(usernameCurrent)) //如果全为数字,则把输入本身也加入候选
                    {
                        autocomplete.add(prefix.toString());
                    } else
                    {
                        int indexOfEmail;
                        // Otherwise only the part before the first '@' is matched, e.g. "tom@gm"
                        // gives "tom", so every domain suggestion is built from "tom" whatever
                        // domain text was typed.
                        if (usernameText.length() > 0 && (indexOfEmail = usernameText.indexOf('@')) > 0) {
                            usernameCurrent = usernameText.substring(0, indexOfEmail);
                        } else {
                            usernameCurrent = usernameText;
                        }
                    }
                    int count = allItems.size();
                    // History matches are added in history order by plain prefix match, and
                    // duplicates in the history stay duplicated.
                    for (int j = 0; j < count; j++) {
                        String historyEmail = allItems.get(j);
                        if (historyEmail.startsWith(usernameCurrent))
                        {
                            autocomplete.add(historyEmail);
                        }
                    }
                    int count2 = emailDomains.length;
                    // Domain suggestions follow in array order, skipping any already supplied by
                    // history, so a pass yields at most the history size plus ten, plus one for
                    // numeric input.
                    for (int i = 0; i < count2; i++) {
                        String complete = usernameCurrent + "@" + emailDomains[i];
                        if (!autocomplete.contains(complete)) {
                            autocomplete.add(complete);
                        }
                    }
                    results.values = autocomplete;
                    results.count = autocomplete.size();
                } else {
                    synchronized (lock) {
                        results.values = null;
                        results.count = 0;
                    }
                }
                return results;
            }
        }

        private boolean isNumeric(String str) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1801226456, new Object[]{str})) {
                return (Boolean) $ledeIncementalChange.accessDispatch(this, 1801226456, str);
            }
            // Character.isDigit also accepts non-ASCII digits; empty input would return true but
            // never reaches here.
            for (int i = str.length() - 1; i >= 0; i--) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -365152942, new Object[]{constraint, results})) {
                $ledeIncementalChange.accessDispatch(this, -365152942, constraint, results);
            } else {
                // Filter calls this on the UI thread, so swapping shownItems here does not race
                // with getView.
                shownItems = (ArrayList) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
