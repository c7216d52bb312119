/*
 * Stand-in for the URS login SDK (NetEase sign-in service): marks types the SDK exposes to the app.
 */
package com.netease.loginapi.expose;

public interface Reserved {
}
