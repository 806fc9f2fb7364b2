/*
 * Holds a balance-detail reply. Unlike most replies here, the status field is named code, not
 * error.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 余额明细
 */

public class MoneyDetialBean implements Serializable {

    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One balance record with beizhu, jine and ctime; jine is a String, so it is not summed or
     * signed here.
     */
    public static class DataBean implements Serializable {
        private String beizhu;
        private String jine;
        private String ctime;

        public String getBeizhu() {
            return beizhu;
        }

        public String getJine() {
            return jine;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
