/*
 * Builds the JSON text of a room command sent over a websocket. Session fields, device id, room,
 * game, token and message ids are copied into a WwjMessage. The operation becomes a small JSON
 * body that is AES-encrypted and hex-encoded before the whole message is serialised. All methods
 * are static and keep no state.
 */
package plugin.webview;

import android.support.annotation.NonNull;

import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.http.model.WwjMessage;
import com.netease.ldzww.login.service.UserSession;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.nteszww.publicservice.NPMLogService;

import java.io.UnsupportedEncodingException;

public class WebSocketMsgFactory {
    // 消息体需要AES加密，密钥由AesKeyProvider提供

    /**
     * 构造发送消息
     */
    public static String buildMessage(String roomId, String token, @NonNull PlayRoomConstants.OperationType operation, PlayRoomConstants.Direction direction, String gameId, String msgType, int msgId) {
        WwjMessage wwjMessage = new WwjMessage();
        wwjMessage.setLoginId(UserSession.getInstance().getLoginId());
        wwjMessage.setLogin_token(UserSession.getInstance().getLoginToken());
        wwjMessage.setApiLevel("2");
        wwjMessage.setRoomId(roomId);
        wwjMessage.setMessageId(msgId + "");
        wwjMessage.setToken(token);
        wwjMessage.setGameId(gameId);
        wwjMessage.setDeviceId(AppConfig.getDeviceInfo().getDeviceId());
        wwjMessage.setAccountType(UserSession.getInstance().getAccountType());
        wwjMessage.setMessageType(msgType);
        // The encrypted body is set before logging; any exception while logging is caught, so the
        // message is still returned.
        wwjMessage.setMessageBody(buildMessageBody(operation, direction));
        try {
            // direction may be null for operations other than moving, and it is logged only when
            // present.
            if (direction != null) {
                logInfo("send ws msg, msgId:" + msgId + ", operation:" + operation.getValue() + ", direct:" + direction.getValue()+", msgType:"+msgType);
            } else {
                logInfo("send ws msg, msgId:" + msgId + ", operation:" + operation.getValue()+", msgType:"+msgType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JsonParser.getInstance().toJson(wwjMessage);
    }

    /**
     * 构造messagebody
     */
    private static String buildMessageBody(PlayRoomConstants.OperationType operation, PlayRoomConstants.Direction direction) {
        String body = "";
        // Start, stop and catch share one body carrying operation.getValue(); move adds the
        // direction; any other operation leaves the body empty, and the empty body is still
        // encrypted.
        switch (operation) {
            case OPERATION_START:
            case OPERATION_STOP:
            case OPERATION_CATCH:
                body = "{\"operation\":\"" + operation.getValue() + "\"}";
                break;
            case OPERATION_MOVE:
                body = buildMoveBody(direction);
                break;
        }
        body = encryptBody(body);
        return body;
    }

    /**
     * 加密body
     */
    private static String encryptBody(String body) {
        // The key is read as hex text and decoded to bytes; on any exception the method returns an
        // empty string, which becomes the message body.
        String encryptBody = "";
        String token = AesKeyProvider.getInstance().getKey();
        byte[] temp = null;
        try {
            temp = LDCryptService.AESEncrypt(LDDigestService.base16Decode(token), body.getBytes("utf-8"));
            encryptBody = LDDigestService.base16Encode(temp);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptBody;
    }

    /**
     * 构造移动娃娃机消息体
     */
    private static String buildMoveBody(PlayRoomConstants.Direction direction) {
        // The operation text is fixed here rather than taken from operation.getValue(), and
        // direction must be non-null.
        return "{\"operation\":\"opMove\", \"direction\":\"" + direction.getValue() + "\", \"duration\":\"30000\"}";
    }

    private static void logInfo(String log) {
        NPMLogService logService = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
        if (logService != null) {
            logService.i("WebSocketMsgFactory", log + " (uid:" + UserSession.getInstance().getUserId() + ")");
        }
    }


}
