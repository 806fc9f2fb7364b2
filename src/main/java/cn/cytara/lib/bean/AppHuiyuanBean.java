/*
 * Serializable holder for ten String fields, a code and msg pair alongside user-related values,
 * each exposed through a plain getter and setter with no validation or conversion.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

public class AppHuiyuanBean implements Serializable {
    /**
     * code and msg are held as text, so any comparison against a number needs a conversion first;
     * an unset field reads as null.
     */
    private String code;
    private String coupon;
    /**
     * jifen, xyfen, yuee and viplevel are Strings too, so a value such as "12.50" has to be parsed
     * before arithmetic, and an unset field reads as null rather than 0.
     */
    private String jifen;
    private String msg;
    private String signature;
    private String userimg;
    private String username;
    private String viplevel;
    private String xyfen;
    private String yuee;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getJifen() {
        return jifen;
    }

    public void setJifen(String jifen) {
        this.jifen = jifen;
    }

    public String getXyfen() {
        return xyfen;
    }

    public void setXyfen(String xyfen) {
        this.xyfen = xyfen;
    }

    public String getYuee() {
        return yuee;
    }

    public void setYuee(String yuee) {
        this.yuee = yuee;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getUserimg() {
        return userimg;
    }

    public void setUserimg(String userimg) {
        this.userimg = userimg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }
}
