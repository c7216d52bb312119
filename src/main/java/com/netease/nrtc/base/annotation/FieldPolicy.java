package com.netease.nrtc.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 成员限制策略。针对域成员字段的访问规则。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldPolicy {
    /**
     * 成员命名。
     * @return 需要区分访问限制的类成员字段名
     */
    String[] names() default {};

    /**
     * 指定成员对应的id。
     * @return 用于区分同一类型的Id集合
     */
    int[] ids() default {};

    /**
     * 成员对应的java类引用对象。
     * @return 显示该成员字段存在可用策略的所属类型
     */
    Class<?> targetClass();

    /**
     * 成员对应的读写状态
     * @return 访问成员的读写状态
     */
    AccessPolicy accessPolicy();

    /**
     * 成员对应的访问权限
     * @return 此成员对应的访问权限
     */
    Privilege privilege();

    /**
     * 该项策略是否为必须项
     * @return 项策略非空与必须标识
     */
    boolean required();
}
