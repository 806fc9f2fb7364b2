/*
 * Holds a login reply: error and msg plus uid, username, userphone and userimg. Only the four user
 * fields have setters, so callers can overwrite them afterwards while error and msg stay
 * read-only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 登录
 */

public class AppLoginBean implements Serializable {

    private String error;
    private String msg;
    private String uid;
    private String username;
    private String userphone;
    private String userimg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Replaces the stored uid without any check; null is accepted.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }
}
