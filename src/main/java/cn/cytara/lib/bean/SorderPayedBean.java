/*
 * Holds a paid-orders response: besides error and msg it carries count and totalp at the top level
 * and a list of DataBean entries, all values Strings with getters only.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已支付订单
 */

public class SorderPayedBean implements Serializable {

    private String error;
    private String msg;
    /**
     * Read as sent next to the list; nothing in this bean derives count or totalp from data, and
     * both must be parsed before arithmetic.
     */
    private String count;
    private String totalp;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getCount() {
        return count;
    }

    public String getTotalp() {
        return totalp;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String infoid;
        private String img;
        private String title;
        private String ywyuedu;
        private String zujin;
        private String content;

        public String getInfoid() {
            return infoid;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getYwyuedu() {
            return ywyuedu;
        }

        public String getZujin() {
            return zujin;
        }

        public String getContent() {
            return content;
        }
    }
}
