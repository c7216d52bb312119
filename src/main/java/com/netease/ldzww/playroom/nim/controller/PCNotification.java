/*
 * Holds a PC notification as a command string and a data string, and maps them to a numeric result
 * code.
 */
package com.netease.ldzww.playroom.nim.controller;

import android.text.TextUtils;

/**
 *
 * 游戏房间PC通知
 */
public class PCNotification {

    private String command;
    private String data;

    /**
     * PC通知结果
     */
    public int getResultCode() {

        // Command "4" with data "true" gives 1 and with "false" gives 2. Any other pair, or a null
        // or empty field, gives 0.
        int result = 0;

        if (!TextUtils.isEmpty(command) && !TextUtils.isEmpty(data)) {
            if (command.equals("4") && data.equals("true")) {
                result = 1;
            } else if (command.equals("4") && data.equals("false")) {
                result = 2;
            }
        }

        return result;
    }


    @Override
    public String toString() {
        return "PCNotification{" +
                "command='" + command + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
