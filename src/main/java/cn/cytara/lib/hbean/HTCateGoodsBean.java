/*
 * Holds a category response with code and msg strings and two independent lists: data of
 * HTCateBean entries and daty of HTGoodsBean entries, each read through its own getter.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类的租赁物
 */

public class HTCateGoodsBean implements Serializable {

    private String code;
    private String msg;
    private List<HTCateBean> data;
    private List<HTGoodsBean> daty;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<HTCateBean> getData() {
        return data;
    }

    public List<HTGoodsBean> getDaty() {
        return daty;
    }
}
