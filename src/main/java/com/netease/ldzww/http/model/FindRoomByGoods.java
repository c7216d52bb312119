/*
 * Holds the result of a room lookup for a goods id: the room and chat room ids, the audience,
 * appointment and queue counts, the player's name and picture, a status and a user status, two
 * live stream pull addresses with their accids, and a list of rooms. Every accessor first checks
 * the static $ledeIncementalChange hook. When the hook is set and its isNeedPatch answers true for
 * this instance and the method's constant, the call goes to accessDispatch and the field is
 * neither read nor written. Otherwise each accessor plainly reads or assigns its own field. No
 * accessor calls another, so they may be called in any order, and fields keep Java defaults (null,
 * 0) until set.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

/**
 * 根据商品ID获取房间号
 */
public class FindRoomByGoods {
    // 热修复补丁入口，非空时方法调用转交补丁处理
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Stays null until setRoomId runs; nothing in this class checks its format or emptiness.
     */
    private String roomId;
    private int audienceNum; // 观看人数
    private int appointNum; // 视频比赛是已经预约人数
    private int aheadNum; // 视频比赛排在前面人数
    private String goodsId;
    /**
     * Stored and returned as a raw int; this class gives no meaning to its values and checks no
     * range.
     */
    private int status;
    private String player;
    private String playerPic;
    private int userStatus;// 预约
    private String chatRoomId;// 聊天室id

    public String getRoomId() {
        // Both conditions must hold before dispatch. A null hook short-circuits the && so
        // isNeedPatch is never called, and isNeedPatch gets this instance, the constant and an
        // empty argument array so it can decide per object and per method.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -483396563, new Object[0])) {
            // The dispatched value is cast to String, so the hook must return a String or null;
            // any other type throws ClassCastException here.
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -483396563, new Object[0]);
        }
        return roomId;
    }

    public void setRoomId(String roomId) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{roomId})) {
            // The argument travels in a one-element array, and the early return means roomId keeps
            // its old value unless the hook itself changes it.
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 578322153, new Object[]{roomId});
            return;
        }
        this.roomId = roomId;
    }

    public int getAudienceNum() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1910960166, new Object[0])) {
            // The result is cast to Number and unboxed with intValue, so a hook may return any
            // Number (a Long of 7 gives 7), but a null result throws NullPointerException.
            return ((Number) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1910960166, new Object[0])).intValue();
        }
        return audienceNum;
    }

    public void setAudienceNum(int audienceNum) {
        // The int parameter is autoboxed to Integer in the argument array, and the same array is
        // built twice, once for the check and once for the dispatch.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1861492284, new Object[]{audienceNum})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1861492284, new Object[]{audienceNum});
            return;
        }
        this.audienceNum = audienceNum;
    }

    public int getAppointNum() {
        // Unboxed the same way as the audience count: a Number of 3 from the hook returns 3, and
        // appointNum is not read at all.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1354242059, new Object[0])) {
            return ((Number) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1354242059, new Object[0])).intValue();
        }
        return appointNum;
    }

    public void setAppointNum(int appointNum) {
        // When the hook takes over, appointNum is not assigned by this method.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1888232629, new Object[]{appointNum})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1888232629, new Object[]{appointNum});
            return;
        }
        this.appointNum = appointNum;
    }

    public int getAheadNum() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -689265035, new Object[0])) {
            return ((Number) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -689265035, new Object[0])).intValue();
        }
        return aheadNum;
    }

    public void setAheadNum(int aheadNum) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1723792587, new Object[]{aheadNum})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1723792587, new Object[]{aheadNum});
            return;
        }
        this.aheadNum = aheadNum;
    }

    public String getGoodsId() {
        // Like every getter here, the field is only read when the hook is null or declines the
        // call.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 445921022, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 445921022, new Object[0]);
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{goodsId})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1056321952, new Object[]{goodsId});
            return;
        }
        this.goodsId = goodsId;
    }

    public int getStatus() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
            return ((Number) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -50936990, new Object[0])).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        // A dispatched call leaves status unchanged, so a later getStatus returns the old value
        // unless the hook handled both calls.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{status})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 944214248, new Object[]{status});
            return;
        }
        this.status = status;
    }

    public String getPlayer() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 2033012098, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 2033012098, new Object[0]);
        }
        return player;
    }

    public void setPlayer(String player) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1277579316, new Object[]{player})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1277579316, new Object[]{player});
            return;
        }
        this.player = player;
    }

    public String getPlayerPic() {
        // Returns the stored string as is, which may be null if no picture was set.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1419134118, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1419134118, new Object[0]);
        }
        return playerPic;
    }

    public void setPlayerPic(String playerPic) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1066398728, new Object[]{playerPic})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1066398728, new Object[]{playerPic});
            return;
        }
        this.playerPic = playerPic;
    }

    public int getUserStatus() {
        // The raw int is returned with no interpretation; callers must map the code themselves.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 709271181, new Object[0])) {
            return ((Number) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 709271181, new Object[0])).intValue();
        }
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1432633629, new Object[]{userStatus})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1432633629, new Object[]{userStatus});
            return;
        }
        this.userStatus = userStatus;
    }

    public String getChatRoomId() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1421116235, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1421116235, new Object[0]);
        }
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 890085729, new Object[]{chatRoomId})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 890085729, new Object[]{chatRoomId});
            return;
        }
        this.chatRoomId = chatRoomId;
    }

    /**
     * These stream fields are declared after the first group of accessors but follow the same
     * pattern, and each stays null until its setter runs.
     */
    private String channel1RtmpPullUrl;//直播流A拉流地址
    private String channel2RtmpPullUrl;//直播流B拉流地址
    private String channel1Accid;//直播流A播放者，对应云信im accid
    private String channel2Accid;//直播流B播放者，对应云信im accid

    /**
     * setAllRooms stores the given list reference and getAllRooms returns that same reference, so
     * a change made through either one is seen through the other.
     */
    private List<String> allRooms; // 用户所有状态room列表

    public String getChannel1RtmpPullUrl() {
        // The stream address is returned exactly as stored, with no check that it is a valid
        // address.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1308578952, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1308578952, new Object[0]);
        }
        return channel1RtmpPullUrl;
    }

    public void setChannel1RtmpPullUrl(String channel1RtmpPullUrl) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1441414758, new Object[]{channel1RtmpPullUrl})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1441414758, new Object[]{channel1RtmpPullUrl});
            return;
        }
        this.channel1RtmpPullUrl = channel1RtmpPullUrl;
    }

    public String getChannel2RtmpPullUrl() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 802711417, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 802711417, new Object[0]);
        }
        return channel2RtmpPullUrl;
    }

    public void setChannel2RtmpPullUrl(String channel2RtmpPullUrl) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -1828060539, new Object[]{channel2RtmpPullUrl})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -1828060539, new Object[]{channel2RtmpPullUrl});
            return;
        }
        this.channel2RtmpPullUrl = channel2RtmpPullUrl;
    }

    public String getChannel1Accid() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, -105810111, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, -105810111, new Object[0]);
        }
        return channel1Accid;
    }

    public void setChannel1Accid(String channel1Accid) {
        // The accid is assigned as given, including null or an empty string.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1897747133, new Object[]{channel1Accid})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1897747133, new Object[]{channel1Accid});
            return;
        }
        this.channel1Accid = channel1Accid;
    }

    public String getChannel2Accid() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 855803906, new Object[0])) {
            return (String) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 855803906, new Object[0]);
        }
        return channel2Accid;
    }

    public void setChannel2Accid(String channel2Accid) {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 1643010588, new Object[]{channel2Accid})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 1643010588, new Object[]{channel2Accid});
            return;
        }
        this.channel2Accid = channel2Accid;
    }

    public List<String> getAllRooms() {
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 189734515, new Object[0])) {
            // The hook's result goes through an unchecked cast to List<String>; a list holding
            // other element types fails only later, when an element is read as a String.
            return (List<String>) FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 189734515, new Object[0]);
        }
        return allRooms;
    }

    public void setAllRooms(List<String> allRooms) {
        // A null list is stored without complaint, so readers of getAllRooms must handle null as
        // well as an empty list.
        if (FindRoomByGoods.$ledeIncementalChange != null && FindRoomByGoods.$ledeIncementalChange.isNeedPatch(this, 876095825, new Object[]{allRooms})) {
            FindRoomByGoods.$ledeIncementalChange.accessDispatch(this, 876095825, new Object[]{allRooms});
            return;
        }
        this.allRooms = allRooms;
    }
}
