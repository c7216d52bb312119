/*
 * Holds one home-page broadcast text string, read and written through a plain getter and setter.
 */
package com.netease.ldzww.http.model;

public class HomePageNotice {
    private String homeBroadcast;

    public String getHomeBroadcast() {
        return homeBroadcast;
    }

    public void setHomeBroadcast(String homeBroadcast) {
        this.homeBroadcast = homeBroadcast;
    }
}
