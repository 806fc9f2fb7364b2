/*
 * Holds a recommendation response: code, msg and a data list of DataBean items, each with an id,
 * an img path, chtitle and three price values. Every value is a String, and the list stays null
 * until setData runs. Both this class and DataBean implement Serializable, because Java
 * serialization of the response writes every list element too.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐实体
 */

public class HTRecommendBean implements Serializable {

    /**
     * code : 0
     * msg : 成功
     * data : [{"id":"98","img":"/Public/goodsimg/20181203/5c04ef0771fa2i.jpg","chtitle":"衬衫双层烧花洋装中长款蕾丝T恤薄纱遮肚腰纯色亚麻衬衫连衣裙女","zswprice":0,"outprice":"458","addviprice":"0"},{"id":"99","img":"/Public/goodsimg/20181203/5c04f0649b568i.jpg","chtitle":"牛仔外套女宽松2018春夏新款酸甜风衬衫领学生个性百搭港味小清新夹克衫","zswprice":0,"outprice":"268","addviprice":"0"},{"id":"100","img":"/Public/goodsimg/20181203/5c04f0d805f1fi.jpg","chtitle":"胖mm千鸟格子针织毛衣女加厚气质大码七分袖双面羊毛跨栏中长款外套","zswprice":0,"outprice":"388","addviprice":"0"},{"id":"101","img":"/Public/goodsimg/20181203/5c04f24541c03i.jpg","chtitle":"酒店前台工作服女时尚气质空姐制服美容院工作服会所工装空姐制服女","zswprice":0,"outprice":"338","addviprice":"0"}]
     */

    private String code;
    private String msg;
    /**
     * Null until setData is called. The getter hands back the list itself rather than a copy, so a
     * caller's edits change this object.
     */
    private List<DataBean> data;

    /**
     * The sample here gives code 0, while the order samples give 200; this class stores either
     * value as text without interpreting it.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * id : 98
         * img : /Public/goodsimg/20181203/5c04ef0771fa2i.jpg
         * chtitle : 衬衫双层烧花洋装中长款蕾丝T恤薄纱遮肚腰纯色亚麻衬衫连衣裙女
         * zswprice : 0
         * outprice : 458
         * addviprice : 0
         */

        private String id;
        /**
         * The sample holds a path that begins with a slash rather than a full URL; this class does
         * not resolve it.
         */
        private String img;
        private String chtitle;
        /**
         * The sample gives zswprice as a bare 0 while the other prices are quoted text, yet this
         * field is a String like the rest.
         */
        private String zswprice;
        private String outprice;
        private String addviprice;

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

        public String getZswprice() {
            return zswprice;
        }

        public void setZswprice(String zswprice) {
            this.zswprice = zswprice;
        }

        public String getOutprice() {
            return outprice;
        }

        public void setOutprice(String outprice) {
            this.outprice = outprice;
        }

        public String getAddviprice() {
            return addviprice;
        }

        public void setAddviprice(String addviprice) {
            this.addviprice = addviprice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
