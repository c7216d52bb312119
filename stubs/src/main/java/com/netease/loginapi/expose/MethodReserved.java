/*
 * Stand-in for the URS login SDK (NetEase sign-in service): marks classes whose methods the SDK exposes.
 */
package com.netease.loginapi.expose;

public interface MethodReserved {
}
