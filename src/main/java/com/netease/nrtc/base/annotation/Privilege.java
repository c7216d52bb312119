/*
 * Three access levels, public, protected and private, used as FieldPolicy values.
 */
package com.netease.nrtc.base.annotation;

/**
 * 访问权限：公有、保护、私有
 */
@Keep
public enum Privilege {
    PUBLIC,
    PROTECTED,
    PRIVATE
}
