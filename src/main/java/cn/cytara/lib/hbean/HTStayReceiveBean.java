/*
 * Holds a response of a code string, a message string and a list of DataBean rows, each with
 * seventeen String fields behind plain getters and setters. Nothing is computed or checked, and
 * the accessors can be called in any order.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the derived id changes whenever members change, and copies
 * serialized earlier stop reading back.
 */
public class HTStayReceiveBean implements Serializable {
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

    /**
     * Static nested, so rows are created without an outer instance; each accessor touches only its
     * own field.
     */
    public static class DataBean {
        /**
         * Every field is a String, including is_pay, is_deliv, is_recev, gprice, gnum and
         * totprice. Nothing here ties totprice to gprice and gnum: gprice "2.5" and gnum "4" do
         * not force totprice to "10", so a caller needing consistency must check it.
         */
        private String bunit;
        private String chtitle;
        private String expcom;
        private String expnum;
        private String expresstri;
        private String gnum;
        private String gprice;
        private String id;
        private String img;
        private String is_deliv;
        private String is_pay;
        private String is_recev;
        private String origin;
        private String addtime;
        private String orderid;
        private String totprice;
        private String unit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getBunit() {
            return bunit;
        }

        public void setBunit(String bunit) {
            this.bunit = bunit;
        }

        public String getGnum() {
            return gnum;
        }

        public void setGnum(String gnum) {
            this.gnum = gnum;
        }

        public String getGprice() {
            return gprice;
        }

        public void setGprice(String gprice) {
            this.gprice = gprice;
        }

        /**
         * Returns is_pay as text rather than a boolean, so a check compares strings and must
         * handle null.
         */
        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getTotprice() {
            return totprice;
        }

        public void setTotprice(String totprice) {
            this.totprice = totprice;
        }

        public String getExpresstri() {
            return expresstri;
        }

        public void setExpresstri(String expresstri) {
            this.expresstri = expresstri;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getIs_deliv() {
            return is_deliv;
        }

        public void setIs_deliv(String is_deliv) {
            this.is_deliv = is_deliv;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getExpcom() {
            return expcom;
        }

        public void setExpcom(String expcom) {
            this.expcom = expcom;
        }

        public String getExpnum() {
            return expnum;
        }

        public void setExpnum(String expnum) {
            this.expnum = expnum;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        /**
         * Returns addtime as stored text; no date parsing happens here, so format problems show up
         * only where a caller converts it.
         */
        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        /**
         * Last pair; like the other is_ fields, is_recev is text, so tests on it compare strings
         * and must allow for null.
         */
        public String getIs_recev() {
            return is_recev;
        }

        public void setIs_recev(String is_recev) {
            this.is_recev = is_recev;
        }
    }
}
