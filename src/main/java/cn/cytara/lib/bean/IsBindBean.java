/*
 * Holds a third-party binding reply: error, msg, isbang, and the user fields uid, username,
 * userphone and userimg. Unlike AppLoginBean, none of these has a setter, so every value is
 * read-only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 第三方账号是否绑定
 */

public class IsBindBean implements Serializable {

    private String error;
    private String msg;
    private String isbang;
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

    public String getIsbang() {
        return isbang;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUserimg() {
        return userimg;
    }
}
