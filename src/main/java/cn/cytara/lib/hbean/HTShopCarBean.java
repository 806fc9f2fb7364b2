/*
 * Holds a response of a code string, a message string and a list of DataBean rows, each with eight
 * String fields behind plain getters and setters; nothing is derived or checked.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived id changes whenever members change, and copies
 * serialized earlier stop reading back.
 */
public class HTShopCarBean implements Serializable {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the live list, not a copy, and null until setData runs.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String brand;
        private String buyunit;
        private String chtitle;
        private String goodsnum;
        private String goodspri;
        private String id;
        /**
         * Held as a String rather than a boolean, so any test on it compares text and must handle
         * null.
         */
        private String is_tax;
        private String img;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getChtitle() {
            return chtitle;
        }

        public void setChtitle(String chtitle) {
            this.chtitle = chtitle;
        }

        /**
         * Returns the text as stored; goodspri and goodsnum must be parsed before they can be
         * multiplied or summed, and either may be null.
         */
        public String getGoodspri() {
            return goodspri;
        }

        public void setGoodspri(String goodspri) {
            this.goodspri = goodspri;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsnum() {
            return goodsnum;
        }

        public void setGoodsnum(String goodsnum) {
            this.goodsnum = goodsnum;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getBuyunit() {
            return buyunit;
        }

        public void setBuyunit(String buyunit) {
            this.buyunit = buyunit;
        }

        public String getIs_tax() {
            return is_tax;
        }

        public void setIs_tax(String is_tax) {
            this.is_tax = is_tax;
        }
    }
}
