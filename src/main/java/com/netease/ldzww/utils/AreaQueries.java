/*
 * Reads provinces, the cities of a province and the areas of a city from the area database, each
 * row as a TripleHolder with the code first and the name second; cities and areas also keep their
 * parent code third. Rows come sorted by order_value ascending. Every load swallows exceptions and
 * returns whatever it had gathered, so a null database or a missing table yields an empty list.
 */
package com.netease.ldzww.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import plugin.webview.TripleHolder;
import plugin.webview.StringUtils;

public class AreaQueries {

    public static ArrayList<TripleHolder> loadProvinces(SQLiteDatabase database) {
        ArrayList<TripleHolder> result = new ArrayList<>();
        try {
            Cursor cr = database.query("TB_DUOBAO_PROVINCE",
                new String[]{"province_code", "province_name"}, null, null, null, null, "order_value asc");
            int codeIndex = cr.getColumnIndexOrThrow("province_code");
            int nameIndex = cr.getColumnIndexOrThrow("province_name");
            while (cr.moveToNext()) {
                String code = cr.getString(codeIndex);
                // Two province codes are left out of the list.
                if (!"810000".equals(code) && !"910000".equals(code)) {
                TripleHolder place = new TripleHolder();
                place.setFirst(code);
                place.setSecond(cr.getString(nameIndex));
                result.add(place);
            }
            }
            cr.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static ArrayList<TripleHolder> loadCities(SQLiteDatabase database, String provinceCode) {
        ArrayList<TripleHolder> result = new ArrayList<>();
        try {
            Cursor cr = database.query("TB_DUOBAO_CITY",
                new String[]{"city_code", "city_name"}, "parent_code like ?", new String[]{provinceCode}, null, null, "order_value asc");
            int codeIndex = cr.getColumnIndexOrThrow("city_code");
            int nameIndex = cr.getColumnIndexOrThrow("city_name");
            while (cr.moveToNext()) {
                TripleHolder place = new TripleHolder();
                place.setFirst(cr.getString(codeIndex));
                place.setSecond(cr.getString(nameIndex));
                place.setThird(provinceCode);
                result.add(place);
            }
            cr.close();
        } catch (Exception e) {
        }
        return result;
    }

    public static ArrayList<TripleHolder> loadAreas(SQLiteDatabase database, String cityCode) {
        ArrayList<TripleHolder> result = new ArrayList<>();
        try {
            Cursor cr = database.query("TB_DUOBAO_AREA",
                new String[]{"area_code", "area_name"}, "parent_code like ?", new String[]{cityCode}, null, null, "order_value asc");
            int codeIndex = cr.getColumnIndexOrThrow("area_code");
            int nameIndex = cr.getColumnIndexOrThrow("area_name");
            while (cr.moveToNext()) {
                TripleHolder place = new TripleHolder();
                place.setFirst(cr.getString(codeIndex));
                place.setSecond(cr.getString(nameIndex));
                place.setThird(cityCode);
                result.add(place);
            }
            cr.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when DatabaseTools cannot open the named database, first showing its error
     * message through ToastHelper if there is one; the load methods turn that null into empty
     * lists.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase database = DatabaseTools.openDatabase("hyg_areas");
        if (database == null && !StringUtils.isEmpty((CharSequence) DatabaseTools.getErrorMessage())) {
            ToastHelper.showToast(context, DatabaseTools.getErrorMessage());
        }
        return database;
    }

}
