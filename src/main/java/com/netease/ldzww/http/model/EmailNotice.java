/*
 * Holds one notice text string, read and written through a plain getter and setter.
 */
package com.netease.ldzww.http.model;

public class EmailNotice {
    private String emailNotice;

    public String getEmailNotice() {
        return emailNotice;
    }

    public void setEmailNotice(String emailNotice) {
        this.emailNotice = emailNotice;
    }
}
