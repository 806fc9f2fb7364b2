/*
 * Serializable holder for three String fields, error, yzm and msg, with plain getters and setters;
 * unlike the other beans it carries error instead of code.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

public class SMSBean implements Serializable{
    private String error;
    private String yzm;
    private String msg;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
