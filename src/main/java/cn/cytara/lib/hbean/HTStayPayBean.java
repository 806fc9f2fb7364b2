/*
 * Holds an order-list response whose entries each carry orderid, addtime, ctime, img, chtitle,
 * origin, gnum and ggid as Strings, alongside code and msg.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 待付款订单
 */

public class HTStayPayBean implements Serializable {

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
     * Both time values are Strings, so sorting or comparing them needs parsing first; the entry is
     * Serializable so the whole list can be serialized with the outer bean.
     */
    public static class DataBean implements Serializable {
        private String orderid;
        private String addtime;
        private String ctime;
        private String img;
        private String chtitle;
        private String origin;
        private String gnum;
        private String ggid;

        public String getOrderid() {
            return orderid;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getCtime() {
            return ctime;
        }

        public String getImg() {
            return img;
        }

        public String getChtitle() {
            return chtitle;
        }

        public String getOrigin() {
            return origin;
        }

        public String getGnum() {
            return gnum;
        }

        public String getGgid() {
            return ggid;
        }
    }
}
