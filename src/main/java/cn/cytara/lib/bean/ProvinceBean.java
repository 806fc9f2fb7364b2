/*
 * Holds a region list reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区
 */

public class ProvinceBean implements Serializable {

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
     * One region entry holding only proname; nothing links entries to each other in this class.
     */
    public static class DataBean implements Serializable {
        private String proname;

        public String getProname() {
            return proname;
        }
    }
}
