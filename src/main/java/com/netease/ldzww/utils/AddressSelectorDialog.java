/*
 * Lets the user pick a province, city and area in three linked SelectorViews inside a
 * BottomDialog, fed from the area database through AreaQueries. A province change reloads the
 * cities and a city change reloads the areas, either through onSelectionChanged or by direct calls
 * down the refresh chain. show stores pending codes that refreshProvinces, refreshCities and
 * refreshAreas each consume to preselect their level. Save hands the selected TripleHolders to the
 * OnSelectDoneListener, and any handled click dismisses the dialog.
 */
package com.netease.ldzww.utils;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.netease.ldzww.R;
import com.netease.ldzww.view.SelectorView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.TripleHolder;

/**
 * Address selector
 */
public class AddressSelectorDialog implements View.OnClickListener, SelectorView.SelectionListener {

    /**
     * Each list has the same order as the labels in its view, so a view's selection index is an
     * index into its list.
     */
    private ArrayList<TripleHolder> provinces = new ArrayList<>();
    private ArrayList<TripleHolder> cities = new ArrayList<>();
    private ArrayList<TripleHolder> areas = new ArrayList<>();
    private SelectorView provinceView;
    private SelectorView cityView;
    private SelectorView areaView;
    private Button cancelButton;
    private Button saveButton;
    private BottomDialog dialog;

    private OnSelectDoneListener listener;
    /**
     * Codes to preselect; each is cleared once found in its list so later user choices are not
     * pulled back, while a code that is never found stays set.
     */
    private String pendingProvince;
    private String pendingCity;
    private String pendingArea;

    private SQLiteDatabase database;

    public AddressSelectorDialog(Activity activity, OnSelectDoneListener listener) {
        this.listener = listener;

        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_address_selector, null);

        cancelButton = (Button) popupView.findViewById(R.id.bt_cancel);
        saveButton = (Button) popupView.findViewById(R.id.bt_save);
        provinceView = (SelectorView) popupView.findViewById(R.id.selector_province);
        cityView = (SelectorView) popupView.findViewById(R.id.selector_city);
        areaView = (SelectorView) popupView.findViewById(R.id.selector_area);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        provinceView.setLoop(false);
        cityView.setLoop(false);
        areaView.setLoop(false);

        provinceView.setColors(0x50ffffff, 0x50ffffff);
        cityView.setColors(0x50ffffff, 0x50ffffff);
        areaView.setColors(0x50ffffff, 0x50ffffff);

        provinceView.setSelectionListener(this);
        cityView.setSelectionListener(this);
        areaView.setSelectionListener(this);

        dialog = new BottomDialog(activity);
        dialog.setContentView(popupView);
        // The dialog is shown here before the province list has been loaded into its view.
        Monitor.showDialog(dialog);

        database = AreaQueries.openDatabase(activity);
        provinces = AreaQueries.loadProvinces(database);
        provinceView.setItems(toLabels(provinces));
    }

    /**
     * User select
     */
    private void setPendingSelection(String provinceCode, String cityCode, String areaCode) {
        // The codes must be stored before refreshProvinces runs, because each refresh level reads
        // its pending code right after reloading its list.
        pendingProvince = provinceCode;
        pendingCity = cityCode;
        pendingArea = areaCode;
        refreshProvinces();
    }

    public void show(View anchorView, String provinceCode, String cityCode, String areaCode) {
        // Re-enabled because a Save click disables all three views.
        provinceView.setEnabled(true);
        cityView.setEnabled(true);
        areaView.setEnabled(true);
        setPendingSelection(provinceCode, cityCode, areaCode);
        try {
            Monitor.showDialog(dialog);
        } catch (Exception e) {
        }
    }

    /**
     * Area changes need no work, as no level depends on them.
     */
    @Override
    public void onSelectionChanged(SelectorView view, int selection) {
        if (view == provinceView) {
            refreshCities();
        } else if (view == cityView) {
            refreshAreas();
        }
    }

    @TransformedDCSDK
    @Override
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click ends here, without saving or dismissing.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.bt_save:
                provinceView.setEnabled(false);
                cityView.setEnabled(false);
                areaView.setEnabled(false);
                TripleHolder provinceHolder = null;
                TripleHolder cityHolder = null;
                TripleHolder areaHolder = null;
                // Lookups stop at the first failure, leaving that holder and the ones after it
                // null; for example an empty city list sets provinceHolder but leaves cityHolder
                // and areaHolder null, and the listener is still called with them.
                try {
                    provinceHolder = provinces.get(provinceView.getSelection());
                    cityHolder = cities.get(cityView.getSelection());
                    areaHolder = areas.get(areaView.getSelection());
                } catch (Exception e) {
                }
                listener.onSelectDone(provinceHolder, cityHolder, areaHolder);
                break;
        }
        // Reached for Save and Cancel alike, and for any other view routed here.
        Monitor.dismissDialog(dialog);
        Monitor.onViewClickEnd(null);
    }

    private List<CharSequence> toLabels(ArrayList<TripleHolder> aList) {
        List<CharSequence> result = new ArrayList<>();
        for (TripleHolder item : aList) {
            result.add(item.getSecond());
        }
        return result;
    }

    /**
     * Example: when pendingProvince matches the third entry the loop stops at 2; with no pending
     * code the first province, 0, is selected.
     */
    private void refreshProvinces() {
        int currentSelection = 0;

        //The current selection is the user's selection
        if (!TextUtils.isEmpty(pendingProvince)) {
            for (TripleHolder item : provinces) {
                if (item.getFirst().equals(pendingProvince)) {
                    pendingProvince = null;
                    break;
                }
                ++currentSelection;
            }
        }

        //Refresh directly when the selection was unset or did not change
        int oldSelection = provinceView.getSelection();
        provinceView.setSelection(currentSelection);
        // In the other case city reloading is left to onSelectionChanged for provinceView.
        if (oldSelection == -1 || oldSelection == currentSelection) {
            refreshCities();
        }
    }

    /**
     * Does nothing when no provinces were loaded, leaving the city and area views as they were. A
     * province selection of -1 falls back to the first province.
     */
    private void refreshCities() {
        int currentSelection = 0;
        String currentProvinceCode;

        if (provinces.size() > 0) {
            //The current selection is the user's selection
            currentProvinceCode = provinces.get(provinceView.getSelection() >= 0 ? provinceView.getSelection() : 0).getFirst();
            cities = AreaQueries.loadCities(database, currentProvinceCode);
            cityView.setItems(toLabels(cities));

            if (!TextUtils.isEmpty(pendingCity)) {
                for (TripleHolder item : cities) {
                    if (item.getFirst().equals(pendingCity)) {
                        pendingCity = null;
                        break;
                    }
                    ++currentSelection;
                }
            }

            //Refresh directly when the selection was unset or did not change
            int oldSelection = cityView.getSelection();
            cityView.setSelection(currentSelection);
            if (oldSelection == -1 || oldSelection == currentSelection) {
                refreshAreas();
            }
        }
    }

    /**
     * Last level of the chain: with no cities the area view is emptied; otherwise the areas of the
     * selected city, or of the first city when none is selected, are loaded and the pending area
     * is preselected.
     */
    private void refreshAreas() {
        int currentSelection = 0;
        TripleHolder currentCityHolder;

        //The current selection is the user's selection
        if (cities.isEmpty()) {
            areas = new ArrayList<>();
            areaView.setItems(toLabels(areas));
            return;
        }
        currentCityHolder = cities.get(cityView.getSelection() >= 0 ? cityView.getSelection() : 0);
        areas = AreaQueries.loadAreas(database, currentCityHolder.getFirst());
        areaView.setItems(toLabels(areas));

        if (!TextUtils.isEmpty(pendingArea)) {
            for (TripleHolder item : areas) {
                if (item.getFirst().equals(pendingArea)) {
                    pendingArea = null;
                    break;
                }
                ++currentSelection;
            }
        }
        areaView.setSelection(currentSelection);
    }

    /**
     * Any of the three holders may be null when its selection could not be read.
     */
    public interface OnSelectDoneListener {
        void onSelectDone(TripleHolder province, TripleHolder city, TripleHolder area);
    }
}
