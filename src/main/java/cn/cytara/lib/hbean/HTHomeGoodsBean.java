/*
 * Holds a home list response whose data is a list of HTGoodsBean, the same element type
 * HTCateGoodsBean uses for daty.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 主页推荐列表
 */

public class HTHomeGoodsBean implements Serializable {

    private String code;
    private String msg;
    private List<HTGoodsBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HTGoodsBean> getData() {
        return data;
    }
}
