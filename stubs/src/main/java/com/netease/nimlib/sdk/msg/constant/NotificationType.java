// Stand-in for the NIM IM/AV-chat SDK: the kind of a group/chat-room notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined, InviteMember, KickMember, LeaveTeam, UpdateTeam, DismissTeam, ChatRoomMemberIn, ChatRoomMemberExit
}
