/*
 * Builds app foreground and background lifecycle events that carry a memory and disk snapshot, and
 * turns them into the AppEnterForeBackgroundMsg protobuf. Each factory stamps the time and event
 * name, then fills three preformatted megabyte strings. These are the heap this process has
 * reserved (Runtime.totalMemory), the device's free memory (ViewKeys.getMemoryInfo) and free
 * external storage (StatFs). toMessage copies those strings along with the app key, device id,
 * session id and channel, which it reads from the Sprite singleton when it serializes, not when
 * the event is created.
 */
package com.netease.caipiao.dcsdk.event;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.google.protobuf.MessageLite;
import com.netease.caipiao.dcsdk.Sprite;
import com.netease.caipiao.dcsdk.event.util.ViewKeys;
import com.netease.caipiao.dcsdk.utils.TimeUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AppStateEvent extends  Event{
    /**
     * All three size fields hold strings such as "128.00M" set by the factories; they start as
     * empty strings so a skipped measurement is sent as "" instead of null.
     */
    private String appMemory="";//M Byte
    private String availableMemory="";//M Byte
    private String availableDisk="";//M Byte

    public static Event createForeground(Context context){
        AppStateEvent appStateEvent=new AppStateEvent();
        appStateEvent.setTime(TimeUtils.currentTimeMillis());
        appStateEvent.setEventName(EventType.APP_FORGROUND.getEventName());
        // The pattern "#.00" with HALF_UP always gives two decimals but no forced leading zero:
        // 134217728 bytes / 1048576 = 128.0 gives "128.00", while 0.5 MB gives ".50".
        DecimalFormat format=new DecimalFormat("#.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        appStateEvent.appMemory=format.format(Runtime.getRuntime().totalMemory()/ (1024*1024*1.0))+"M";
        // The available value from getMemoryInfo is in bytes, so it goes through the same
        // bytes-to-MB division and formatting.
        appStateEvent.availableMemory=format.format(ViewKeys.getMemoryInfo(context).getAvailable() /(1024*1024*1.0))+"M";

        // StatFs.getAvailableBytes needs API 18, so on older devices availableDisk stays empty; it
        // also stays empty when external storage is not mounted or the query throws.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());

                    appStateEvent.availableDisk = format.format(fs.getAvailableBytes() / (1024 * 1024 * 1.0)) + "M";
                }
            } catch (Exception e) {
                //ignore
            }
        }

        return appStateEvent;

    }

    /**
     * Takes the same measurements as createForeground and differs only in using the APP_BACKGROUND
     * event name.
     */
    public static Event createBackground(Context context){
        AppStateEvent appStateEvent=new AppStateEvent();
        appStateEvent.setTime(TimeUtils.currentTimeMillis());
        appStateEvent.setEventName(EventType.APP_BACKGROUND.getEventName());
        DecimalFormat format=new DecimalFormat("#.00");
        format.setRoundingMode(RoundingMode.HALF_UP);
        appStateEvent.appMemory=format.format(Runtime.getRuntime().totalMemory() / (1024*1024*1.0))+"M";
        appStateEvent.availableMemory=format.format(ViewKeys.getMemoryInfo(context).getAvailable() /(1024*1024*1.0))+"M";

        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());

                    appStateEvent.availableDisk = format.format(fs.getAvailableBytes() / (1024 * 1024 * 1.0)) + "M";
                }
            } catch (Exception e) {
                //ignore
            }
        }

        return appStateEvent;
    }

    public String getAppMemory() {
        return appMemory;
    }

    public String getAvailableDisk() {
        return availableDisk;
    }

    public String getAvailableMemory() {
        return availableMemory;
    }

    @Override
    public  short getType() {
        return 2;
    }

    /**
     * The event time goes out as the decimal string of the millisecond timestamp, and the session
     * fields come from Sprite at the time of this call.
     */
    @Override
    public MessageLite toMessage() {
        return ProtoEvent.AppEnterForeBackgroundMsg.newBuilder()
                .setEventName(getEventName())
                .setEventTime(getTime()+"")
                .setAppKey(Sprite.getInstance().getAppKey())
                .setDeviceId(Sprite.getInstance().getDeviceId())
                .setSessionId(Sprite.getInstance().getSessionId())
                .setChannel(Sprite.getInstance().getChannel())
                .setAppMemory(getAppMemory())
                .setAvalibleMemory(getAvailableMemory())
                .setAvalibleDisk(getAvailableDisk())
                .build();
    }
}
