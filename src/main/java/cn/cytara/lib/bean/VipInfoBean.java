/*
 * Carries only the error and msg strings of a response, with no data payload.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 会员信息
 */

public class VipInfoBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
