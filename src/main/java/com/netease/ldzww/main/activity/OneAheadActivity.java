/*
 * Shows a custom-layout dialog when the activity is created and finishes the activity whenever
 * that dialog is dismissed, so both buttons end it by dismissing the dialog. The positive button
 * only dismisses. The negative button looks up the appointed room from ServerClock. If a room
 * exists, it starts PlayRoomActivity with that room's goods id, goods name and room id. Otherwise,
 * it shows an error toast, then dismisses in either case.
 */
package com.netease.ldzww.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.netease.basiclib.view.CustomAlertDialog;
import com.netease.ldzww.R;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ldzww.playroom.tools.ServerClock;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;

import plugin.webview.PatchInfo;

public class OneAheadActivity extends Activity {
    /**
     * Held in a field so the click listeners, built before the dialog exists as a local, can
     * dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      showWaitingDialog(this);
    }
    private void showWaitingDialog(Activity activity) {
           final View view = View.inflate(activity,R.layout.layout_waiting_dailog,null);
           dialog = new CustomAlertDialog.CustomAlertDialogBuilder(activity).setView(view).create();
        dialog.setContentView(view);

        Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
        Button negativeButton = (Button)view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // When Monitor.onViewClick returns true, the click ends early and the dialog stays
                // open.
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                Monitor.dismissDialog(dialog);
                Monitor.onViewClickEnd(null);
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if(Monitor.onViewClick(v)){
                    Monitor.onViewClickEnd(null);
                    return;
                }
                PatchInfo preLoadRoomInfo =
                        ServerClock.getInstance().getAppointedRoom();
                // PatchInfo texts map as follows: second text to goodsId, third text to goodsName,
                // first text to specifiedRoomId.
                if (preLoadRoomInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("goodsId",
                            preLoadRoomInfo.getSecondText());
                    intent.putExtra("goodsName",
                            preLoadRoomInfo.getThirdText());
                    intent.putExtra("specifiedRoomId",
                            preLoadRoomInfo.getFirstText());
                    intent.setClass(OneAheadActivity.this,
                            PlayRoomActivity.class);
                    startActivity(intent);
                } else {
                    Monitor.showToast(Toast.makeText(OneAheadActivity.this, "房间不存在，出现错误",
                            Toast.LENGTH_SHORT));
                }
                // Dismissal happens on both outcomes. It fires the dismiss listener, so this
                // activity finishes after the room activity has been started.
                Monitor.dismissDialog(dialog);
                Monitor.onViewClickEnd(null);
            }
        });
        // Registered before showing, so that any dismissal, from either button or otherwise,
        // closes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OneAheadActivity.this.finish();
            }
        });
        Monitor.showDialog(dialog);
     }

}
