/*
 * Declares an empty final class with no members.
 */
package com.netease.nrtc.base;

public final class LooperUtils {
}
