/*
 * Holds an address reply: error and msg strings plus a list of DataBean entries, one per address.
 * No field has a setter or is set in a constructor, so within this class every value stays null
 * until something outside fills it.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地址列表 / 默认地址
 */

public class AddressBean implements Serializable {

    private String error;
    private String msg;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the held list itself rather than a copy, so changes made through it show up in this
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One address with id, name, tell, province, city, diqu, dizhi and moren, each kept as a raw
     * String.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String tell;
        private String province;
        private String city;
        private String diqu;
        private String dizhi;
        private String moren;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTell() {
            return tell;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDiqu() {
            return diqu;
        }

        public String getDizhi() {
            return dizhi;
        }

        public String getMoren() {
            return moren;
        }
    }
}
