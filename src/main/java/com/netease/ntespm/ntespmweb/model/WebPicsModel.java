package com.netease.ntespm.ntespmweb.model;

/**
 * The pictures a page asks to show full screen ("showWebPics" options): their URLs and the one
 * shown first. Read from JSON {"pictures": [...], "index": n}.
 */
public class WebPicsModel {
    private String[] pictures;
    private int index;

    public String[] getPictures() {
        return pictures;
    }

    public void setPictures(String[] pictures) {
        this.pictures = pictures;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
