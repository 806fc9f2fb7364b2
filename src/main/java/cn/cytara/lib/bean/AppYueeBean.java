/*
 * Serializable holder for seven String fields, a code and msg plus yuee, yajin, bzj, account and
 * drawman, each with a plain getter and setter.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

public class AppYueeBean implements Serializable {
    private String code;
    /**
     * Amounts such as yuee and yajin are text, and an unset one reads as null, so parse with a
     * null check before doing arithmetic.
     */
    private String yuee;
    private String yajin;
    private String bzj;
    private String account;
    private String msg;

    private String drawman;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getYuee() {
        return yuee;
    }

    public void setYuee(String yuee) {
        this.yuee = yuee;
    }

    public String getYajin() {
        return yajin;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    public String getBzj() {
        return bzj;
    }

    public void setBzj(String bzj) {
        this.bzj = bzj;
    }

    public String getDrawman() {
        return drawman;
    }

    public void setDrawman(String drawman) {
        this.drawman = drawman;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
