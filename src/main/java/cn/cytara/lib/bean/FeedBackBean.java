/*
 * Holds the error and msg strings of a feedback submission reply, exposed through getters.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 投诉意见反馈
 */

public class FeedBackBean implements Serializable {

    private String error;
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
