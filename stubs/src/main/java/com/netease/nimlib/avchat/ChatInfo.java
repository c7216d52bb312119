// Stand-in for the NIM IM/AV-chat SDK: one AV call with its channel, peers and their RTC uids.
package com.netease.nimlib.avchat;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatInfo implements AVChatData {
    private final long chatId;
    private String account;
    private AVChatType chatType;
    private String roomName;
    private boolean multiMode;
    private boolean incoming;
    private long uid;
    private String extra;
    private String serverInfo;
    private String channelConfig;
    private final List<String> pushTargets = new ArrayList<>();
    private final Map<String, Long> accountUidMap = new ConcurrentHashMap<>();

    public ChatInfo(long chatId, String account, AVChatType chatType) {
        this.chatId = chatId;
        this.account = account;
        this.chatType = chatType;
    }

    @Override
    public long getChatId() {
        return chatId;
    }

    @Override
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public AVChatType getChatType() {
        return chatType;
    }

    public void setChatType(AVChatType chatType) {
        this.chatType = chatType;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    /** RTC uid of this client in the call. */
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getServerInfo() {
        return serverInfo;
    }

    public String getChannelConfig() {
        return channelConfig;
    }

    public List<String> getPushTargets() {
        return pushTargets;
    }

    public Map<String, Long> getAccountUidMap() {
        return accountUidMap;
    }

    @Override
    public String toString() {
        return "ChatInfo{chatId=" + chatId + ", account=" + account + ", type=" + chatType + ", room=" + roomName
                + ", uid=" + uid + ", peers=" + accountUidMap + "}";
    }
}
