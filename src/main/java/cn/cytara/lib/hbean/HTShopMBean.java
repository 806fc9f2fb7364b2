/*
 * Holds a response whose data is one DataBean object, not a list, grouping four parts: a
 * ShopUserInfoBean of twenty-seven String fields, a single String shop_user_pic_info, a
 * ShopOtherInfoBean of four String fields, and a list of TaoGoodsInfoBean rows of twenty-five
 * String fields. Reads go top-down: getData, then one of the four getters on DataBean, then a
 * field getter on the nested bean. Any link in that chain stays null until its setter is called,
 * so each step needs a null check. Every accessor touches only its own field, and no call order is
 * required.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * Default serialization follows data into the nested objects and requires every non-transient
 * object field it reaches to be serializable; each nested type here declares Serializable. With no
 * serialVersionUID declared, changing a member of any of these classes changes the derived id, and
 * copies serialized earlier no longer read back.
 */
public class HTShopMBean implements Serializable {
    private String code;
    /**
     * A single DataBean, not a list as in HTSearchGoodsBean or HTShopMGoodsBean. It stays null
     * until setData runs, so getData().getShop_user_info() throws NullPointerException on a bean
     * that was never filled.
     */
    private DataBean data;
    private String msg;

    /**
     * Returns the code text as set; it is not checked against data, so a non-null code can come
     * with a null data.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns the stored DataBean itself, so setters called on the result change this response
     * directly.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns msg unchanged; null when never set.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The four members are independent: setting one leaves the others untouched, and a partly
     * filled DataBean is still a valid instance as far as this class is concerned.
     */
    public static class DataBean implements Serializable {
        /**
         * Nested object reached through getShop_user_info; null until set.
         */
        private ShopUserInfoBean shop_user_info;
        /**
         * A plain String, not a nested bean like its neighbours, so it has no sub-fields and is
         * returned exactly as stored.
         */
        private String shop_user_pic_info;
        /**
         * Nested object reached through getShop_other_info; null until set, with its own four
         * fields filled separately.
         */
        private ShopOtherInfoBean shop_other_info;
        /**
         * List reference kept as given, with no copy on set or get.
         */
        private List<TaoGoodsInfoBean> tao_goods_info;

        /**
         * Returns the String directly; callers wanting structure from it must parse it themselves.
         */
        public String getShop_user_pic_info() {
            return shop_user_pic_info;
        }

        public void setShop_user_pic_info(String shop_user_pic_info) {
            this.shop_user_pic_info = shop_user_pic_info;
        }

        /**
         * Returns the nested bean by reference, so edits through it change this DataBean's user
         * part.
         */
        public ShopUserInfoBean getShop_user_info() {
            return shop_user_info;
        }

        public void setShop_user_info(ShopUserInfoBean shop_user_info) {
            this.shop_user_info = shop_user_info;
        }

        public ShopOtherInfoBean getShop_other_info() {
            return shop_other_info;
        }

        public void setShop_other_info(ShopOtherInfoBean shop_other_info) {
            this.shop_other_info = shop_other_info;
        }

        /**
         * Returns the live list; callers must tell null from empty, and rows added through it
         * become part of this bean.
         */
        public List<TaoGoodsInfoBean> getTao_goods_info() {
            return tao_goods_info;
        }

        public void setTao_goods_info(List<TaoGoodsInfoBean> tao_goods_info) {
            this.tao_goods_info = tao_goods_info;
        }

        /**
         * Twenty-seven String fields, each with a getter and setter whose names keep the field's
         * underscores, such as getQq_id and getChange_pwd_time. Any code that binds accessors by
         * name depends on these exact spellings.
         */
        public static class ShopUserInfoBean implements Serializable {
            /**
             * All fields are Strings, including is_shoucang and change_pwd_time, so a flag test or
             * a time comparison means comparing or parsing text and handling null.
             */
            private String anums;
            private String beizhu1;
            private String beizhu2;
            private String change_pwd_time;
            private String ctime;
            private String id;
            private String is_shoucang;
            private String jifen;
            private String qq;
            private String qq_id;
            private String qq_nickname;
            private String shibie;
            private String shuyu;
            private String typeid;
            private String userid;
            private String username;
            private String vip;
            private String vipexpire;
            private String viplevel;
            private String weibo_id;
            private String weibo_nickname;
            private String wxnickname;
            private String wxopenid;
            private String xyf;
            private String yeezt;
            private String yuee;
            private String yueezfb;

            /**
             * Accessors run in a different order from the field list; each reads or writes only
             * its own field.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getAnums() {
                return anums;
            }

            public void setAnums(String anums) {
                this.anums = anums;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getBeizhu1() {
                return beizhu1;
            }

            public void setBeizhu1(String beizhu1) {
                this.beizhu1 = beizhu1;
            }

            public String getBeizhu2() {
                return beizhu2;
            }

            public void setBeizhu2(String beizhu2) {
                this.beizhu2 = beizhu2;
            }

            public String getShuyu() {
                return shuyu;
            }

            public void setShuyu(String shuyu) {
                this.shuyu = shuyu;
            }

            /**
             * Returns the text as stored; nothing here parses it, so a malformed value surfaces
             * only where a caller converts it.
             */
            public String getYuee() {
                return yuee;
            }

            public void setYuee(String yuee) {
                this.yuee = yuee;
            }

            public String getYeezt() {
                return yeezt;
            }

            public void setYeezt(String yeezt) {
                this.yeezt = yeezt;
            }

            public String getYueezfb() {
                return yueezfb;
            }

            public void setYueezfb(String yueezfb) {
                this.yueezfb = yueezfb;
            }

            public String getVip() {
                return vip;
            }

            public void setVip(String vip) {
                this.vip = vip;
            }

            public String getJifen() {
                return jifen;
            }

            public void setJifen(String jifen) {
                this.jifen = jifen;
            }

            public String getXyf() {
                return xyf;
            }

            public void setXyf(String xyf) {
                this.xyf = xyf;
            }

            public String getShibie() {
                return shibie;
            }

            public void setShibie(String shibie) {
                this.shibie = shibie;
            }

            public String getViplevel() {
                return viplevel;
            }

            public void setViplevel(String viplevel) {
                this.viplevel = viplevel;
            }

            public String getVipexpire() {
                return vipexpire;
            }

            public void setVipexpire(String vipexpire) {
                this.vipexpire = vipexpire;
            }

            public String getQq_id() {
                return qq_id;
            }

            public void setQq_id(String qq_id) {
                this.qq_id = qq_id;
            }

            public String getQq_nickname() {
                return qq_nickname;
            }

            public void setQq_nickname(String qq_nickname) {
                this.qq_nickname = qq_nickname;
            }

            public String getWeibo_id() {
                return weibo_id;
            }

            public void setWeibo_id(String weibo_id) {
                this.weibo_id = weibo_id;
            }

            public String getWeibo_nickname() {
                return weibo_nickname;
            }

            public void setWeibo_nickname(String weibo_nickname) {
                this.weibo_nickname = weibo_nickname;
            }

            public String getWxnickname() {
                return wxnickname;
            }

            public void setWxnickname(String wxnickname) {
                this.wxnickname = wxnickname;
            }

            public String getWxopenid() {
                return wxopenid;
            }

            public void setWxopenid(String wxopenid) {
                this.wxopenid = wxopenid;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            /**
             * Returns the stored text unchanged; no date parsing or validation happens here, so
             * format errors appear only in the code that parses it.
             */
            public String getChange_pwd_time() {
                return change_pwd_time;
            }

            public void setChange_pwd_time(String change_pwd_time) {
                this.change_pwd_time = change_pwd_time;
            }

            /**
             * Returns is_shoucang as text; a caller checking it compares strings and must allow
             * for null.
             */
            public String getIs_shoucang() {
                return is_shoucang;
            }

            public void setIs_shoucang(String is_shoucang) {
                this.is_shoucang = is_shoucang;
            }
        }

        /**
         * Four String fields with plain accessors and no derived values; userallmoney, for
         * example, is returned as stored text, so a caller adding it up must parse it and handle
         * null.
         */
        public static class ShopOtherInfoBean implements Serializable {
            private String chengjiaoliang;
            private String zaishoumai;
            private String shouchang;
            private String userallmoney;

            public String getChengjiaoliang() {
                return chengjiaoliang;
            }

            public void setChengjiaoliang(String chengjiaoliang) {
                this.chengjiaoliang = chengjiaoliang;
            }

            public String getZaishoumai() {
                return zaishoumai;
            }

            public void setZaishoumai(String zaishoumai) {
                this.zaishoumai = zaishoumai;
            }

            public String getShouchang() {
                return shouchang;
            }

            public void setShouchang(String shouchang) {
                this.shouchang = shouchang;
            }

            /**
             * Last accessor pair of this bean; the value is handed back exactly as it was set.
             */
            public String getUserallmoney() {
                return userallmoney;
            }

            public void setUserallmoney(String userallmoney) {
                this.userallmoney = userallmoney;
            }
        }

        /**
         * Same twenty-five field names and String types as HTSearchGoodsBean.DataBean and
         * HTShopMGoodsBean.DataBean, yet an unrelated type. A List of one cannot be passed where a
         * List of another is expected, and converting means copying each field.
         */
        public static class TaoGoodsInfoBean implements Serializable {
            /**
             * Every field is a String; with soldnum values "10" and "9", String ordering puts "10"
             * first, so order by the parsed value instead.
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
             * Accessors are ordered differently from the fields; each reads or writes only its own
             * field.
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

            /**
             * Returns outprice as text; no relation to agentprice or the other price-named fields
             * is enforced here.
             */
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
             * Last pair; linkurl is returned as set, with no check that it parses as a URL.
             */
            public String getLinkurl() {
                return linkurl;
            }

            public void setLinkurl(String linkurl) {
                this.linkurl = linkurl;
            }
        }
    }
}
