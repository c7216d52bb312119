/*
 * Holds one process-wide list of AddressInfo entries, read from AppPreferences when the singleton
 * is built and written back after each add, update, default change and removal. Adding, updating
 * on a match, setting the default and removing all set a modified flag that getAddresses clears,
 * so a caller can poll isModified to learn whether the list changed since its last read. The same
 * instance opens the area database once and uses AreaQueries to turn stored province, city and
 * area codes into one joined display name.
 */
package com.netease.ldzww.utils;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.http.model.AddressInfo;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.AppPreferences;
import plugin.webview.TripleHolder;

/**
 * Address edit, delete, default
 */
public class AddressManager {

    /**
     * Set by the mutators and cleared only in getAddresses; setAddresses, save and
     * getDefaultAddress leave it as it is.
     */
    private boolean modified = false;
    /**
     * getAddresses returns this list itself, so changes a caller makes to it show up here and are
     * stored by the next persisting call.
     */
    private List<AddressInfo> addresses;

    private SQLiteDatabase database;
    /**
     * Loaded once in the constructor; cities and areas below are replaced during joinAreaNames and
     * hold only the last lookup.
     */
    private ArrayList<TripleHolder> provinces = new ArrayList<>();
    private ArrayList<TripleHolder> cities = new ArrayList<>();
    private ArrayList<TripleHolder> areas = new ArrayList<>();
    private static volatile AddressManager instance = null;

    /**
     * Runs once, from getInstance. If the database cannot be opened, loadProvinces catches the
     * failure and returns an empty list, so name lookups then yield empty strings.
     */
    private AddressManager() {
        addresses = AppPreferences.getInstance().getAddressList();
        database = AreaQueries.openDatabase(AppConfig.getContext());
        provinces = AreaQueries.loadProvinces(database);
    }

    public static AddressManager getInstance() {
        if (instance == null) {
            synchronized (AddressManager.class) {
                if (instance == null) {
                    instance = new AddressManager();
                }
            }
        }
        return instance;
    }

    public void setAddresses(List<AddressInfo> aList) {
        addresses = aList;
        AppPreferences.getInstance().setAddressList(addresses);
    }

    public boolean isModified() {
        return modified;
    }

    public List<AddressInfo> getAddresses() {
        modified = false;
        return addresses;
    }

    public void save() {
        AppPreferences.getInstance().setAddressList(addresses);
    }

    /**
     * Appends without checking for an existing id and always returns true.
     */
    public boolean addAddress(AddressInfo aInfo) {
        addresses.add(aInfo);
        modified = true;
        AppPreferences.getInstance().setAddressList(addresses);
        return true;
    }

    /**
     * Replaces every entry whose id equals the given one, skipping entries with no id, and stores
     * the list only if something matched. A null id in aInfo matches nothing, so the result is
     * false.
     */
    public boolean updateAddress(AddressInfo aInfo) {
        boolean result = false;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getAddressId() == null) {
                continue;
            }
            if (addresses.get(i).getAddressId().equals(aInfo.getAddressId())) {
                addresses.set(i, aInfo);
                modified = true;
                result = true;
            }
        }
        if (result) {
            AppPreferences.getInstance().setAddressList(addresses);
        }
        return result;
    }

    /**
     * Flags each entry with a matching id 1 and all others 0; when nothing matches, no entry is
     * left as default. Stores the list and sets modified either way.
     */
    public void setDefaultAddress(AddressInfo aInfo) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getAddressId() != null
                    && addresses.get(i).getAddressId().equals(aInfo.getAddressId())) {
                addresses.get(i).setIsDefault(1);
            } else {
                addresses.get(i).setIsDefault(0);
            }
        }
        modified = true;
        AppPreferences.getInstance().setAddressList(addresses);
    }

    /**
     * Removes entries whose id equals the given one, then stores the list and sets modified even
     * when nothing was removed; the result only reports whether anything was.
     */
    public boolean removeAddress(AddressInfo aInfo) {
        boolean deleted = false;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getAddressId() == null) {
                continue;
            }
            if (addresses.get(i).getAddressId().equals(aInfo.getAddressId())) {
                addresses.remove(i);
                deleted = true;
            }
        }
        // The test reads the flag on aInfo, not on the stored entry, so the caller's object must
        // carry the current default flag.
        if (aInfo.getIsDefault() == 1 && addresses.size() > 0) {
            // the first address becomes default when the current default is removed
            addresses.get(0).setIsDefault(1);
        }
        modified = true;
        AppPreferences.getInstance().setAddressList(addresses);
        return deleted;
    }

    /**
     * Returns the last entry flagged 1. With none flagged, the first entry is made default and
     * stored without touching modified; an empty list gives null.
     */
    public AddressInfo getDefaultAddress() {
        boolean hasDefault = false;
        AddressInfo defaultAddress = null;
        for (int i = 0; i < addresses.size(); i++) {
            if (addresses.get(i).getIsDefault() == 1) {
                hasDefault = true;
                defaultAddress = addresses.get(i);
            }
        }
        if (!hasDefault && addresses.size() > 0) {
            addresses.get(0).setIsDefault(1);
            save();    //update addresses
            defaultAddress = addresses.get(0);
        }
        return defaultAddress;
    }

    public String getAreaName(AddressInfo aInfo) {
        return joinAreaNames(aInfo.getProvince(), aInfo.getCity(), aInfo.getArea());
    }

    /**
     * Each level is looked up only after its parent matched, reloading cities and areas from the
     * database; an unresolved level and all below it add empty strings. Example: a known province
     * with an unknown city code returns just the province name.
     */
    public String joinAreaNames(String provinceCode, String cityCode, String areaCode) {
        String province, city, area;
        TripleHolder provinceHolder = null;
        TripleHolder cityHolder = null;
        TripleHolder areaHolder = null;
        if (provinces != null) {
            for (TripleHolder item : provinces) {
                if (item.getFirst().equals(provinceCode)) {
                    provinceHolder = item;
                    Log.e("test", "province = " + provinceHolder);
                    break;
                }
            }
            if (provinceHolder != null) {
                cities = AreaQueries.loadCities(database, provinceHolder.getFirst());
                for (TripleHolder item : cities) {
                    if (item.getFirst().equals(cityCode)) {
                        cityHolder = item;
                        Log.e("test", "city = " + cityHolder);
                        break;
                    }
                }
                if (cityHolder != null) {
                    areas = AreaQueries.loadAreas(database, cityHolder.getFirst());
                    for (TripleHolder item : areas) {
                        if (item.getFirst().equals(areaCode)) {
                            areaHolder = item;
                            Log.e("test", "area = " + areaHolder);
                            break;
                        }
                    }
                }
            }
        }
        province = provinceHolder != null ? provinceHolder.getSecond() : "";
        city = cityHolder != null ? cityHolder.getSecond() : "";
        area = areaHolder != null ? areaHolder.getSecond() : "";
        return province + city + area;
    }

    /**
     * addressId must not be null because equals is called on it; returns the first entry with that
     * id, or null.
     */
    public AddressInfo findAddress(String addressId) {
        for (int i = 0; i < addresses.size(); i++) {
            if (addressId.equals(addresses.get(i).getAddressId())) {
                return addresses.get(i);
            }
        }
        return null;
    }
}
