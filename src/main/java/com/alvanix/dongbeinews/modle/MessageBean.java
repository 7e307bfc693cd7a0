package com.alvanix.dongbeinews.modle;

/**
 * 通用返回bean（非列表接口）：登录、注册、验证码、收藏/点赞状态、图片上传等。
 * The error text comes under two keys, errorMsg and error_message; callers read one or the other.
 */
public class MessageBean {

    private boolean success;
    private String errorMsg;
    private String error_message;
    /**
     * Collected / liked now (after a toggle).
     */
    private boolean nowType;
    /**
     * Phone number already registered.
     */
    private boolean exist;
    /**
     * Verification code; "" when none was issued. Callers call isEmpty() on it, so it is never null.
     */
    private String yzm = "";
    /**
     * Uploaded picture path(s), comma separated.
     */
    private String picture;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public boolean isNowType() {
        return nowType;
    }

    public void setNowType(boolean nowType) {
        this.nowType = nowType;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
