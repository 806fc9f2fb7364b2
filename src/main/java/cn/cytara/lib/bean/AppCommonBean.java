/*
 * Holds the error and msg strings of a verification-code reply, exposed through getters only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 验证码获取(修改密码、更换手机)
 */

public class AppCommonBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
