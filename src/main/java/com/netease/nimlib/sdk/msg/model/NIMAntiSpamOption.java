/*
 * A serializable holder of three public, mutable anti-spam settings: enable starts false and both
 * strings start null until callers assign them.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {

    /**
     * 是否启用第三方的易盾反垃圾
     */
    public boolean enable;

    /**
     * 如果第三方的易盾反垃圾开启，类型为自定义消息时，指定自定义静态安全的内容
     */
    public String content;

    /**
     * 如果第三方的易盾反垃圾开启，如果想对该消息指定静态反垃圾的另一个配置，则需设置该选项(如果未设置则使用默认的配置)
     */
    public String antiSpamConfigId;
}
