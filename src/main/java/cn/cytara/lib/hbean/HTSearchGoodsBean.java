/*
 * Holds a search response made of a code string, a message string and a list of goods rows. Each
 * row is a DataBean with twenty-five String fields, each with one getter and one setter. Nothing
 * is computed or validated: every accessor reads or writes one field, so the class is a plain
 * mutable container. It is created through its implicit no-argument constructor, filled through
 * the setters and read back through the getters. No method depends on another, so calls may come
 * in any order.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable is declared without a serialVersionUID, so the serialization runtime derives one
 * from the class shape. Adding, removing or retyping a member changes that id, and any copy
 * serialized before the change will no longer read back.
 */
public class HTSearchGoodsBean implements Serializable {
    /**
     * Kept as text rather than a number or enum, so any success check compares strings and must
     * allow for null when the field was never set.
     */
    private String code;
    private String msg;
    /**
     * Null until setData is called; an empty list and a null list are different states, and
     * readers must handle both.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing rows through the result
     * changes this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up here; passing null clears the rows.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. Its twenty-five fields match,
     * name for name, those of HTShopMBean.DataBean.TaoGoodsInfoBean and HTShopMGoodsBean.DataBean.
     * The three types share no supertype, so moving a row between them means copying each field.
     */
    public static class DataBean implements Serializable {
        /**
         * Every field is a String, including outprice, stocknum and soldnum, so arithmetic or
         * sorting needs parsing first: compared as text, "10" sorts before "9" because '1' comes
         * before '9'.
         */
        private String addviprice;
        private String agentprice;
        private String brand;
        private String chtitle;
        private String enbrand;
        private String encode;
        private String entitle;
        private String ggid;
        private String ggnum;
        private String ggunit;
        private String goodyear;
        private String hotlevel;
        private String id;
        private String img;
        private String life;
        private String linkurl;
        private String origin;
        private String outprice;
        private String soldnum;
        private String state;
        private String stocknum;
        private String tax;
        private String typeid;
        private String unit;
        private String zswprice;

        /**
         * Accessors are listed in a different order from the field declarations; each reads or
         * writes only its own same-named field and has no effect on the others.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getChtitle() {
            return chtitle;
        }

        public void setChtitle(String chtitle) {
            this.chtitle = chtitle;
        }

        public String getEntitle() {
            return entitle;
        }

        public void setEntitle(String entitle) {
            this.entitle = entitle;
        }

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getEnbrand() {
            return enbrand;
        }

        public void setEnbrand(String enbrand) {
            this.enbrand = enbrand;
        }

        public String getGgid() {
            return ggid;
        }

        public void setGgid(String ggid) {
            this.ggid = ggid;
        }

        public String getGgunit() {
            return ggunit;
        }

        public void setGgunit(String ggunit) {
            this.ggunit = ggunit;
        }

        public String getGgnum() {
            return ggnum;
        }

        public void setGgnum(String ggnum) {
            this.ggnum = ggnum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getLife() {
            return life;
        }

        public void setLife(String life) {
            this.life = life;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getGoodyear() {
            return goodyear;
        }

        public void setGoodyear(String goodyear) {
            this.goodyear = goodyear;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getAddviprice() {
            return addviprice;
        }

        public void setAddviprice(String addviprice) {
            this.addviprice = addviprice;
        }

        public String getAgentprice() {
            return agentprice;
        }

        public void setAgentprice(String agentprice) {
            this.agentprice = agentprice;
        }

        public String getOutprice() {
            return outprice;
        }

        public void setOutprice(String outprice) {
            this.outprice = outprice;
        }

        public String getZswprice() {
            return zswprice;
        }

        public void setZswprice(String zswprice) {
            this.zswprice = zswprice;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStocknum() {
            return stocknum;
        }

        public void setStocknum(String stocknum) {
            this.stocknum = stocknum;
        }

        public String getSoldnum() {
            return soldnum;
        }

        public void setSoldnum(String soldnum) {
            this.soldnum = soldnum;
        }

        public String getHotlevel() {
            return hotlevel;
        }

        public void setHotlevel(String hotlevel) {
            this.hotlevel = hotlevel;
        }

        /**
         * Returns linkurl exactly as it was set, with no check that it forms a valid URL.
         */
        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }
    }
}
