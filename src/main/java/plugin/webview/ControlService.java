/*
 * Declares the contract for a play-room control channel: a caller registers a ResultCallback,
 * connects to a room with a token, sends operations, then disconnects, while getState reports
 * progress as a PlayState.
 */
package plugin.webview;

public interface ControlService {
    public static interface ResultCallback {
        /**
         * @param code :1:连接成功2:开始游戏
         */
        void onResult(int code, String msg);
    }

    //状态：初始化，连接中，已连接，连接出错，开始游戏，开始游戏失败，结束
    public enum PlayState {
        /**
         * Each constant carries a lower-case label matching its own name.
         */
        INIT("init"), CONNECTING("connecting"), CONNECTED("connected")
        , CONNECT_ERROR("connect_error"), START_PLAY_SUCCESS("start_play_success"), START_PLAY_FAIL("start_play_fail")
        , END("end");
        private String label;

        private PlayState(String label) {
            this.label = label;
        }
    }

    public void setCallback(ResultCallback resultCallback);

    public void connect(String roomId, String token);

    public void sendOperation(PlayRoomConstants.OperationType operationType,
                              PlayRoomConstants.Direction direction, String gameCode, boolean reverse);

    public void disconnect();

    public PlayState getState();
}
