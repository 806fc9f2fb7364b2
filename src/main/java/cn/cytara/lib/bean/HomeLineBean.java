/*
 * Holds a headline reply: error and msg plus exactly three strings, one, two and three, each with
 * its own getter instead of a list.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;

/**
 * 最新头条
 */

public class HomeLineBean implements Serializable {

    private String error;
    private String msg;
    private String one;
    private String two;
    private String three;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }
}
