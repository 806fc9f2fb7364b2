/*
 * Holds a shop record and its list of items as a Serializable data object: a top-level int error
 * and String msg sit beside the shop fields, and data carries DataBean entries. Nothing here
 * parses, validates or converts values. Each field is stored and returned as given, and any String
 * or list field is null until its setter runs.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's fields and
 * methods. Adding, removing or retyping a member changes that id, and bytes written before the
 * change no longer read back.
 */
public class ShopMBean implements Serializable {

    /**
     * A primitive int, so it reads 0 until setError is called, unlike the String fields, which
     * start as null.
     */
    private int error;
    private String shopid;
    private String shopimg;
    private String shopname;
    private String shopcj;
    private String shopzaishou;
    private String shopscang;
    private String shopvip;
    private String shopdj;
    private String shopfmian;
    private String shopsc;
    private String msg;
    private String shopguanggao;
    private String shoptell;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShopimg() {
        return shopimg;
    }

    public void setShopimg(String shopimg) {
        this.shopimg = shopimg;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShopcj() {
        return shopcj;
    }

    public void setShopcj(String shopcj) {
        this.shopcj = shopcj;
    }

    public String getShopzaishou() {
        return shopzaishou;
    }

    public void setShopzaishou(String shopzaishou) {
        this.shopzaishou = shopzaishou;
    }

    public String getShopscang() {
        return shopscang;
    }

    public void setShopscang(String shopscang) {
        this.shopscang = shopscang;
    }

    public String getShopvip() {
        return shopvip;
    }

    public void setShopvip(String shopvip) {
        this.shopvip = shopvip;
    }

    public String getShopdj() {
        return shopdj;
    }

    public void setShopdj(String shopdj) {
        this.shopdj = shopdj;
    }

    public String getShopfmian() {
        return shopfmian;
    }

    public void setShopfmian(String shopfmian) {
        this.shopfmian = shopfmian;
    }

    public String getShopsc() {
        return shopsc;
    }

    public void setShopsc(String shopsc) {
        this.shopsc = shopsc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShopguanggao() {
        return shopguanggao;
    }

    public void setShopguanggao(String shopguanggao) {
        this.shopguanggao = shopguanggao;
    }

    public String getShoptell() {
        return shoptell;
    }

    public void setShoptell(String shoptell) {
        this.shoptell = shoptell;
    }

    /**
     * Declared after the accessors but serialized like any other field. setData keeps the caller's
     * list object itself, so later changes to that list show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so it needs no ShopMBean instance and can be built alone. It implements Serializable
     * because serializing the outer object writes each list element too, and a non-serializable
     * element would make that fail.
     */
    public static class DataBean implements Serializable  {

        /**
         * All seven fields are plain Strings with no defaults, so unset ones are null; infoid is a
         * separate field from id and is never derived from it here.
         */
        private String id;
        private String title;
        private String img;
        private String infoid;
        private String zujin;
        private String zumai;
        private String daili;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getInfoid() {
            return infoid;
        }

        public void setInfoid(String infoid) {
            this.infoid = infoid;
        }

        public String getZujin() {
            return zujin;
        }

        public void setZujin(String zujin) {
            this.zujin = zujin;
        }

        public String getZumai() {
            return zumai;
        }

        public void setZumai(String zumai) {
            this.zumai = zumai;
        }

        public String getDaili() {
            return daili;
        }

        public void setDaili(String daili) {
            this.daili = daili;
        }
    }
}
