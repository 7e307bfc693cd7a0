/*
 * A holder of six strings that are filled through setters and turned into JSON for the web pages.
 * It contains no logic.
 */
package com.alvanix.dongbeinews.modle;

/**
 * 传给网页的用户信息 (ClientUser.getUserData). Serialized with Gson, so the field names are the
 * JSON keys the pages read: from, userId, userName, userNC, version, result.
 */
public class JavaToJs {

    /**
     * Any field left unset stays null. Gson leaves out null fields by default, so the page sees
     * that key missing rather than an empty string.
     */
    private String from;
    private String userId;
    private String userName;
    private String userNC;
    private String version;
    private String result;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNC() {
        return userNC;
    }

    public void setUserNC(String userNC) {
        this.userNC = userNC;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
