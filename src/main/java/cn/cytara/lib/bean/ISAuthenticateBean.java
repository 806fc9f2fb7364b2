/*
 * Holds an authentication-status reply: error and msg plus three status strings, gr, geti and qye,
 * each returned unchanged by its getter.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 身份认证状态
 */

public class ISAuthenticateBean implements Serializable {

    private String error;
    private String msg;
    private String gr;
    private String geti;
    private String qye;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getGr() {
        return gr;
    }

    public String getGeti() {
        return geti;
    }

    public String getQye() {
        return qye;
    }
}
