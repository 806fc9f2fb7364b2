/*
 * Holds a shop member-level reply: error, msg and a list of DataBean entries.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商铺会员列表
 */

public class MemberBean implements Serializable {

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
     * One level with id, grade, name, low, high and sale. low and high are strings, so any range
     * check needs parsing first, and this class does not enforce low ≤ high.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String grade;
        private String name;
        private String low;
        private String high;
        private String sale;

        public String getId() {
            return id;
        }

        public String getGrade() {
            return grade;
        }

        public String getName() {
            return name;
        }

        public String getLow() {
            return low;
        }

        public String getHigh() {
            return high;
        }

        public String getSale() {
            return sale;
        }
    }
}
