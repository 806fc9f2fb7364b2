/*
 * Holds certification details: error, msg, name, number and zsimg strings. None has a setter, so
 * they are read-only once held.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 认证信息
 */

public class CertificatBean implements Serializable {

    private String error;
    private String msg;
    private String name;
    private String number;
    private String zsimg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getZsimg() {
        return zsimg;
    }
}
