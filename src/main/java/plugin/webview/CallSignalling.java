/*
 * Signalling with the machine's camera PC during a video call, over NIM custom notifications sent
 * to the PC's account: a command goes out as {"command":n,"data":value}; each notification from
 * that account is read back into a PCNotification (command, plus its data object as a map).
 */
package plugin.webview;

import android.text.TextUtils;

import com.netease.ldzww.http.model.PCNotification;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each instance holds one PC account and at most one listener. setAccount must be called before
 * sendCommand or before any notification is delivered, because both read the same account field.
 */
public class CallSignalling {

    /** A command for the camera PC. */
    public static class Command {
        /**
         * The command code sent under "command" in the JSON.
         */
        final int command;
        /**
         * Sent under "data" as a JSON string, not as an object.
         */
        final String data;

        Command(int command, String data) {
            this.command = command;
            this.data = data;
        }

        /**
         * Both camera commands use the same command code and differ only in their data value.
         */
        public static Command switchToCamera1() {
            return new Command(PCNotification.COMMAND_SWITCH_CAMERA, PCNotification.DATA_SWITCH_CAMERA1);
        }

        public static Command switchToCamera2() {
            return new Command(PCNotification.COMMAND_SWITCH_CAMERA, PCNotification.DATA_SWITCH_CAMERA2);
        }
    }

    /**
     * Used both as the P2P recipient of sent commands and as the only sender whose notifications
     * are passed on.
     */
    private String account;
    /**
     * Null while no listener is registered, which makes incoming notifications get dropped.
     */
    private Observer<PCNotification> observer;

    /**
     * The same instance is given to NIM on register and on unregister, so observeNotification(…,
     * false) removes exactly the observer it added.
     */
    private final Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            // account.equals(...) also covers a null sender, which never matches.
            if (observer == null || account == null || !account.equals(notification.getFromAccount())) {
                return;
            }
            // Content that fails to parse gives null and is dropped, so the listener only ever
            // sees PCNotifications that parsed.
            PCNotification pcNotification = parse(notification.getContent());
            if (pcNotification != null) {
                observer.onEvent(pcNotification);
            }
        }
    };

    public void setAccount(String account) {
        this.account = account;
    }

    public void observeNotification(Observer<PCNotification> observer, boolean register) {
        // The listener is cleared before NIM unregisters, so an event that arrives late finds a
        // null observer and returns at the check above.
        this.observer = register ? observer : null;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    public void sendCommand(Command command, RequestCallback<Void> callback) {
        // With no account the command is dropped, and the callback is never invoked.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // If building or sending fails, the stack trace is printed and the callback is not called.
        try {
            JSONObject content = new JSONObject();
            content.put("command", command.command);
            content.put("data", command.data);
            CustomNotification notification = new CustomNotification();
            notification.setSessionId(account);
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setContent(content.toString());
            notification.setTime(System.currentTimeMillis());
            // A null callback sends without waiting for a result.
            if (callback != null) {
                NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(callback);
            } else {
                NIMClient.getService(MsgService.class).sendCustomNotification(notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing or non-integer "command" becomes COMMAND_UNKNOWN. If "data" is missing or is not a
     * JSON object, the map is empty: for {"command":1,"data":"x"}, the shape sendCommand itself
     * produces, data is {}. Invalid JSON returns null.
     */
    static PCNotification parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            PCNotification notification = new PCNotification();
            notification.setCommand(json.optInt("command", PCNotification.COMMAND_UNKNOWN));
            Map<String, Object> data = new HashMap<>();
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                Iterator<String> keys = dataJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values keep their org.json types, such as Integer, String, JSONObject or
                    // JSONArray; nested objects are not turned into maps.
                    data.put(key, dataJson.get(key));
                }
            }
            notification.setData(data);
            return notification;
        } catch (Exception e) {
            return null;
        }
    }
}
