/*
 * Constants of the play room: the claw's directions and operations with the values the control
 * websocket sends, the player's state in the room's game flow, and the "ready / go" cue events.
 */
package plugin.webview;

public class PlayRoomConstants {

    public enum Direction {
        DIRECT_LEFT("left"),
        DIRECT_RIGHT("right"),
        DIRECT_FORWARD("forward"),
        DIRECT_BACK("back");

        private final String value;

        Direction(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum OperationType {
        OPERATION_START("opStart"),
        OPERATION_MOVE("opMove"),
        OPERATION_STOP("opStop"),
        OPERATION_CATCH("opCatch");

        private final String value;

        OperationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RoomStatus {
        UNKNOWN,
        AUDIENCE,
        APPOINTING,
        CANCEL_APPOINTING,
        APPOINTED,
        READY,
        START_IMMEDIATELY,
        PLAYING,
        WAITING_RESULT,
        HANDLING_RESULT,
        PLAY_AGAIN_WAITING_READY
    }

    public enum RoomReadyGoEvent {
        EVENT_SHOW_READY,
        EVENT_SHOW_GO,
        EVENT_HIDE_READY_GO
    }
}
