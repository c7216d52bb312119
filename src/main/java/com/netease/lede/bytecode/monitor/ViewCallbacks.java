/*
 * Listener for user interaction with views, lists, seek bars, checkable widgets, menus and
 * dialogs, reached through Monitor's static relays. For most boolean methods Monitor hands the
 * result back to its caller. Clicks come as a pair: a start method, then an End method whose
 * errors Monitor drops.
 */
package com.netease.lede.bytecode.monitor;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

public interface ViewCallbacks {
    /**
     * Whatever this returns is the value Monitor.onViewClick gives its caller; onViewClickEnd is
     * the matching call for the end of the same click.
     */
    boolean onViewClick(View v);

    void onViewClickEnd(View v);

    void onViewLongClick(View v);

    boolean onItemClick(AdapterView<?> adapterView, View view, int position, long l);

    void onItemClickEnd(AdapterView<?> adapterView, View view, int position, long l);

    void onItemLongClick(AdapterView<?> adapterView, View view, int position, long l);

    boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l);

    void onChildClickEnd(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l);

    boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l);

    void onGroupClickEnd(ExpandableListView expandableListView, View view, int groupPosition, long l);

    /**
     * Monitor.onDialogClick calls this but does not pass the result on.
     */
    boolean onDialogClick(DialogInterface dialog, int which);

    void onDialogClickEnd(DialogInterface dialog, int which);

    /**
     * Monitor treats a throw from here the same as a false answer.
     */
    boolean onTouchEvent(View view, MotionEvent event);

    void onItemSelected(AdapterView<?> adapterView, View view, int position, long id);

    void onNothingSelected(AdapterView<?> adapterView);

    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    void onStartTrackingTouch(SeekBar seekBar);

    boolean onStopTrackingTouch(SeekBar seekBar);

    boolean onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);

    boolean onCheckedChanged(RadioGroup radioGroup, int checkedId);

    boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked);

    boolean onMenuItemClick(MenuItem item);

    boolean onOptionsItemSelected(Activity activity, MenuItem item);

    //给ReactNative用来判断JS有没有处理touch事件
    boolean rnJsRespond(View view, int tag, int index, boolean b);
}
