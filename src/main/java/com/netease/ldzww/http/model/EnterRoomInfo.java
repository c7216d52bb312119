/*
 * Groups counters, string identifiers, two per-channel stream pull URLs with matching channel ids,
 * a room list and an audience list. Each of its seventeen fields has one getter and one setter.
 * Every accessor first offers the call to the static $ledeIncementalChange hook, passing this
 * instance, a per-method integer constant and the arguments. Only when the hook is null or
 * declines does the method read or write its own field. No method checks or converts a value, so
 * what a setter receives is what the matching getter later returns.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

public class EnterRoomInfo {
    /**
     * The four user states run from 0 to 3. An int field starts at 0, so a fresh instance reports
     * USER_STATUS_AUDIENCE from getUserStatus until a setter stores another value.
     */
    public static final int USER_STATUS_AUDIENCE = 0;
    public static final int USER_STATUS_APPOINTED = 1;
    public static final int USER_STATUS_READY = 2;
    public static final int USER_STATUS_PLAYING = 3;
    /**
     * No bound is enforced on the three counters, so a negative count passed to a setter is stored
     * unchanged.
     */
    private int audienceNum;
    private int appointNum;
    private int aheadNum;
    private String goodsId;
    /**
     * status is kept apart from userStatus and has no named constants in this class; the two are
     * read and written through separate accessor pairs.
     */
    private int status;
    private String player;
    private String playerPic;
    private String playerName;
    private int userStatus;
    private String chatRoomId;
    /**
     * The two channel URL fields and the two channel id fields are independent, so setting channel
     * 1 leaves channel 2 untouched, and any of the four may be null.
     */
    private String channel1RtmpPullUrl;
    private String channel2RtmpPullUrl;
    private String channel1Accid;
    private String channel2Accid;
    private String roomId;
    /**
     * Both lists are held by reference: the setters store the list they are given and the getters
     * hand back that same object, so a change made through either reference shows in the other.
     */
    private List<String> allRooms;
    private List<Audience> audienceList;

    // Hotfix hook; when set, patched methods are dispatched through it
    static LedeIncementalChange $ledeIncementalChange;


    /**
     * The hook check comes before the field read, and the && short-circuits, so when the hook is
     * null isNeedPatch is never called and no argument array is built. The same constant is passed
     * to both isNeedPatch and accessDispatch in this method.
     */
    public int getAudienceNum() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1910960166, new Object[]{})) {
            // The dispatched result is cast to Number and unboxed, so the patch may return any
            // Number subtype, and a Long is narrowed: 4294967297L yields 1. A null result throws
            // NullPointerException, and a non-Number throws ClassCastException.
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1910960166)).intValue();
        }
        return audienceNum;
    }

    /**
     * The int argument is boxed twice with new Integer, once into the array for isNeedPatch and
     * once for accessDispatch, giving two distinct Integer objects that hold the same value.
     */
    public void setAudienceNum(int audienceNum) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1861492284, new Object[]{
                        new Integer(audienceNum)
                })) {
            $ledeIncementalChange.accessDispatch(this, 1861492284, new Integer(audienceNum));
            // Returning here skips the assignment, so on the patched path audienceNum keeps its
            // old value, and a later unpatched getter still sees it unless the patch writes the
            // field itself.
            return;
        }
        this.audienceNum = audienceNum;
    }

    public int getAppointNum() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1354242059, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1354242059)).intValue();
        }
        return appointNum;
    }

    public void setAppointNum(int appointNum) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1888232629, new Object[]{
                        new Integer(appointNum)
                })) {
            $ledeIncementalChange.accessDispatch(this, 1888232629, new Integer(appointNum));
            return;
        }
        this.appointNum = appointNum;
    }

    public int getAheadNum() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -689265035, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -689265035)).intValue();
        }
        return aheadNum;
    }

    public void setAheadNum(int aheadNum) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1723792587, new Object[]{
                        new Integer(aheadNum)
                })) {
            $ledeIncementalChange.accessDispatch(this, -1723792587, new Integer(aheadNum));
            return;
        }
        this.aheadNum = aheadNum;
    }

    /**
     * Returns null if no goods id was ever set; unlike two getters in ExpressInfo, nothing here
     * substitutes an empty string.
     */
    public String getGoodsId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 445921022, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 445921022);
        }
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1056321952, new Object[]{
                        goodsId
                })) {
            $ledeIncementalChange.accessDispatch(this, 1056321952, goodsId);
            return;
        }
        this.goodsId = goodsId;
    }

    public int getStatus() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{
                        new Integer(status)
                })) {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Integer(status));
            return;
        }
        this.status = status;
    }

    public String getPlayer() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 2033012098, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2033012098);
        }
        return player;
    }

    public void setPlayer(String player) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1277579316, new Object[]{
                        player
                })) {
            $ledeIncementalChange.accessDispatch(this, 1277579316, player);
            return;
        }
        this.player = player;
    }

    public String getPlayerPic() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1419134118, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1419134118);
        }
        return playerPic;
    }

    public void setPlayerPic(String playerPic) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1066398728, new Object[]{
                        playerPic
                })) {
            $ledeIncementalChange.accessDispatch(this, -1066398728, playerPic);
            return;
        }
        this.playerPic = playerPic;
    }

    /**
     * Returns the raw stored int, so a value outside 0..3 that was set earlier can match none of
     * the four USER_STATUS constants.
     */
    public int getUserStatus() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 709271181, new Object[]{})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 709271181)).intValue();
        }
        return userStatus;
    }

    /**
     * Accepts any int without checking it against the USER_STATUS constants; for example,
     * setUserStatus(7) followed by getUserStatus() yields 7 on the unpatched path.
     */
    public void setUserStatus(int userStatus) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1432633629, new Object[]{
                        new Integer(userStatus)
                })) {
            $ledeIncementalChange.accessDispatch(this, 1432633629, new Integer(userStatus));
            return;
        }
        this.userStatus = userStatus;
    }

    public String getChatRoomId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1421116235, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1421116235);
        }
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 890085729, new Object[]{
                        chatRoomId
                })) {
            $ledeIncementalChange.accessDispatch(this, 890085729, chatRoomId);
            return;
        }
        this.chatRoomId = chatRoomId;
    }

    public String getChannel1RtmpPullUrl() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1308578952, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1308578952);
        }
        return channel1RtmpPullUrl;
    }

    public void setChannel1RtmpPullUrl(String channel1RtmpPullUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1441414758, new Object[]{
                        channel1RtmpPullUrl
                })) {
            $ledeIncementalChange.accessDispatch(this, 1441414758, channel1RtmpPullUrl);
            return;
        }
        this.channel1RtmpPullUrl = channel1RtmpPullUrl;
    }

    public String getChannel2RtmpPullUrl() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 802711417, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 802711417);
        }
        return channel2RtmpPullUrl;
    }

    public void setChannel2RtmpPullUrl(String channel2RtmpPullUrl) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1828060539, new Object[]{
                        channel2RtmpPullUrl
                })) {
            $ledeIncementalChange.accessDispatch(this, -1828060539, channel2RtmpPullUrl);
            return;
        }
        this.channel2RtmpPullUrl = channel2RtmpPullUrl;
    }

    public String getChannel1Accid() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -105810111, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -105810111);
        }
        return channel1Accid;
    }

    public void setChannel1Accid(String channel1Accid) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1897747133, new Object[]{
                        channel1Accid
                })) {
            $ledeIncementalChange.accessDispatch(this, 1897747133, channel1Accid);
            return;
        }
        this.channel1Accid = channel1Accid;
    }

    public String getChannel2Accid() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 855803906, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 855803906);
        }
        return channel2Accid;
    }

    public void setChannel2Accid(String channel2Accid) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1643010588, new Object[]{
                        channel2Accid
                })) {
            $ledeIncementalChange.accessDispatch(this, 1643010588, channel2Accid);
            return;
        }
        this.channel2Accid = channel2Accid;
    }

    /**
     * roomId is a single String held apart from allRooms, and nothing in this class requires it to
     * appear in that list.
     */
    public String getRoomId() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -483396563, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -483396563);
        }
        return roomId;
    }

    public void setRoomId(String roomId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 578322153, new Object[]{
                        roomId
                })) {
            $ledeIncementalChange.accessDispatch(this, 578322153, roomId);
            return;
        }
        this.roomId = roomId;
    }

    public List<String> getAllRooms() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 189734515, new Object[]{})) {
            // The dispatched value is cast to the raw List type, so its element type is not
            // checked here; a list of non-String items fails only when a caller reads an element
            // as a String.
            return (List) $ledeIncementalChange.accessDispatch(this, 189734515);
        }
        return allRooms;
    }

    public void setAllRooms(List<String> allRooms) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 876095825, new Object[]{
                        allRooms
                })) {
            $ledeIncementalChange.accessDispatch(this, 876095825, allRooms);
            return;
        }
        // Stores the caller's list itself, null included, so a later change to that list by the
        // caller is visible through getAllRooms.
        this.allRooms = allRooms;
    }

    public List<Audience> getAudienceList() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -568109912, new Object[]{})) {
            // As in getAllRooms, the raw List cast leaves element types unchecked, so a
            // non-Audience item surfaces only when it is read as an Audience.
            return (List) $ledeIncementalChange.accessDispatch(this, -568109912);
        }
        return audienceList;
    }

    public void setAudienceList(List<Audience> audienceList) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1825942596, new Object[]{
                        audienceList
                })) {
            $ledeIncementalChange.accessDispatch(this, -1825942596, audienceList);
            return;
        }
        // null is stored as given, so getAudienceList can return null.
        this.audienceList = audienceList;
    }

    /**
     * playerName is set independently of player and playerPic; no accessor keeps the three in
     * step.
     */
    public String getPlayerName() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -743941321, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -743941321);
        }
        return playerName;
    }

    public void setPlayerName(String playerName) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 407671583, new Object[]{
                        playerName
                })) {
            $ledeIncementalChange.accessDispatch(this, 407671583, playerName);
            return;
        }
        this.playerName = playerName;
    }
}
