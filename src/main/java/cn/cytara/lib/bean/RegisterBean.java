/*
 * Holds the error and msg strings of a registration reply, exposed through getters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 注册
 */

public class RegisterBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
