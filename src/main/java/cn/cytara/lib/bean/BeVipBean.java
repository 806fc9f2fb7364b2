/*
 * Holds the error and msg strings of a points-for-membership exchange reply.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 积分兑换会员
 */

public class BeVipBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
