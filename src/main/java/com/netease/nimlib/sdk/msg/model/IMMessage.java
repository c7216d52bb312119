package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {

    /**
     * 获取消息附件的运行状态
     *
     * @return
     */
    AttachStatusEnum getAttachStatus();

    /**
     * 获取消息附件
     *
     * @return
     */
    MsgAttachment getAttachment();

    /**
     * 获取消息配置
     *
     * @return
     */
    CustomMessageConfig getConfig();

    /**
     * 获取消息的文本内容
     *
     * @return
     */
    String getContent();

    /**
     * 获取消息的发送/接收状态
     *
     * @return
     */
    MsgDirectionEnum getDirect();

    /**
     * 获取消息的发送者帐号
     *
     * @return
     */
    String getFromAccount();

    /**
     * 获取消息发送者的客户端类型
     *
     * @return
     */
    int getFromClientType();

    /**
     * 获取消息发送自定义昵称
     *
     * @return
     */
    String getFromNick();

    /**
     * 获取本地扩展字段(注意：该设置仅在本机上，不会发送给对方)
     *
     * @return
     */
    Map<String, Object> getLocalExtension();

    /**
     * 获取消息推送选项
     *
     * @return
     */
    MemberPushOption getMemberPushOption();

    /**
     * 获取消息类型
     *
     * @return
     */
    MsgTypeEnum getMsgType();

    /**
     * 获取	易盾反垃圾功能的扩展字段
     *
     * @return
     */
    NIMAntiSpamOption getNIMAntiSpamOption();

    /**
     * 获取推送消息内容
     *
     * @return
     */
    String getPushContent();

    /**
     * 获取推送附加信息，该字段为空时，无附加信息
     *
     * @return
     */
    Map<String, Object> getPushPayload();

    /**
     * 获取远端扩展字段(注意：会发送给对方)
     *
     * @return
     */
    Map<String, Object> getRemoteExtension();

    /**
     * 获取会话ID
     *
     * @return
     */
    String getSessionId();

    /**
     * 获取会话类型
     *
     * @return
     */
    SessionTypeEnum getSessionType();

    /**
     * 获取消息的运行状态
     *
     * @return
     */
    MsgStatusEnum getStatus();

    /**
     * 获取消息时间戳
     *
     * @return
     */
    long getTime();

    /**
     * 获取消息在本地的唯一id
     *
     * @return
     */
    String getUuid();

    /**
     * 检查消息是否已读
     *
     * @return
     */
    boolean isRemoteRead();

    /**
     * 判断当前消息与参数中的消息是否相同
     *
     * @return
     */
    boolean isTheSame(IMMessage imMessage);

    /**
     * 设置消息附件的运行状态
     *
     * @param attachStatusEnum
     */
    void setAttachStatus(AttachStatusEnum attachStatusEnum);

    /**
     * 设置消息附件
     *
     * @param attachment
     */
    void setAttachment(MsgAttachment attachment);

    /**
     * 设置消息配置
     *
     * @param customMessageConfig
     */
    void setConfig(CustomMessageConfig customMessageConfig);

    /**
     * 设置消息的文本内容
     *
     * @param string
     */
    void setContent(String string);

    /**
     * 设置消息的发送/接收状态
     *
     * @param msgDirectionEnum
     */
    void setDirect(MsgDirectionEnum msgDirectionEnum);

    /**
     * 设置消息的发送者帐号
     *
     * @param fromAccount
     */
    void setFromAccount(String fromAccount);

    /**
     * 设置本地扩展字段(注意：该设置仅在本机上，不会发送给对方)
     *
     * @param map
     */
    void setLocalExtension(Map<String, Object> map);

    /**
     * 设置消息推送选项
     *
     * @param memberPushOption
     */
    void setMemberPushOption(MemberPushOption memberPushOption);

    /**
     * 设置易盾反垃圾功能的扩展字段
     *
     * @param nIMAntiSpamOption
     */
    void setNIMAntiSpamOption(NIMAntiSpamOption nIMAntiSpamOption);

    /**
     * 设置推送消息内容
     *
     * @param string
     */
    void setPushContent(String string);

    /**
     * 设置推送附加信息，该字段为空时，无附加信息
     *
     * @param map
     */
    void setPushPayload(Map<String, Object> map);

    /**
     * 设置远端扩展字段(注意：会发送给对方)
     *
     * @param map
     */
    void setRemoteExtension(Map<String, Object> map);

    /**
     * 设置消息的运行状态
     *
     * @param msgStatusEnum
     */
    void setStatus(MsgStatusEnum msgStatusEnum);
}
