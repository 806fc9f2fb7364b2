/*
 * Holds a publish-category reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布物品分类
 */

public class ReleaseCategoryBean implements Serializable {

    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category entry holding only catname; it has no id, so entries can be told apart only by
     * name.
     */
    public static class DataBean implements Serializable {
        private String catname;

        public String getCatname() {
            return catname;
        }
    }
}
