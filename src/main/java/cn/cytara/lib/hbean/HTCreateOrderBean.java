/*
 * Holds the response to creating an order: a status code and msg, the orderid, the xiaoji and yunf
 * values, and a data object with two item lists, dsf_list and ziyin_list. DataBean groups the
 * lists, and DsfListBean and ZiyinListBean describe the items with the same fifteen String fields.
 * Every value, numeric ones included, is kept as a String and is never validated or converted
 * here, so callers parse numbers themselves. All fields start as null until the setters fill them.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单实体
 */

public class HTCreateOrderBean implements Serializable {

    /**
     * code : 200
     * data : {"dsf_list":[{"origin":"1","hotlevel":"1","chtitle":"测试商品","img":"1","ggid":"1","entitle":"test goods","id":"3","addtime":"1497410802","gnum":"1","orderid":"59389799b0758","unit":"单位2","gprice":"2","bnum":"1","bunit":"备注2","ggunit":"测试商品规格"}],"ziyin_list":[]}
     * xiaoji : 14
     * yunf : 0
     * orderid : 59389799b0758
     * msg :
     */

    private String code;
    /**
     * Null until setData is called; check getData for null before reaching the lists.
     */
    private DataBean data;
    /**
     * The sample value 14 is stored as text; convert it before any arithmetic, because nothing
     * here checks that it is numeric.
     */
    private String xiaoji;
    /**
     * Kept in the same String form as xiaoji; the sample value is 0.
     */
    private String yunf;
    /**
     * The sample shows the same value here and in the orderid of each list item; this class does
     * not check that they match.
     */
    private String orderid;
    /**
     * Empty in the sample; like code, it is stored without being interpreted.
     */
    private String msg;

    public String getCode() {
        return code;
    }

    /**
     * Stores the status as text, 200 in the sample; compare it as a string, not as a number.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getXiaoji() {
        return xiaoji;
    }

    public void setXiaoji(String xiaoji) {
        this.xiaoji = xiaoji;
    }

    public String getYunf() {
        return yunf;
    }

    public void setYunf(String yunf) {
        this.yunf = yunf;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Implements Serializable like its outer class. Java serialization of an HTCreateOrderBean
     * also writes this object and every list element, and it throws NotSerializableException on
     * any element that is not serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * Both lists stay null until their setters run. The sample shows ziyin_list as an empty
         * array, so callers should expect an empty list as well as null.
         */
        private List<DsfListBean> dsf_list;
        private List<ZiyinListBean> ziyin_list;

        /**
         * The getters and setters pass the list reference itself, so changes a caller makes to a
         * returned list show up in this object.
         */
        public List<ZiyinListBean> getZiyin_list() {
            return ziyin_list;
        }

        public void setZiyin_list(List<ZiyinListBean> ziyin_list) {
            this.ziyin_list = ziyin_list;
        }

        public List<DsfListBean> getDsf_list() {
            return dsf_list;
        }

        public void setDsf_list(List<DsfListBean> dsf_list) {
            this.dsf_list = dsf_list;
        }

        /**
         * Describes one item of dsf_list. Every field is a String kept as given; for instance,
         * gprice 2 and bnum 1 in the sample are text, not numbers.
         */
        public static class DsfListBean implements Serializable {
            /**
             * origin : 1
             * hotlevel : 1
             * chtitle : 测试商品
             * img : 1
             * ggid : 1
             * entitle : test goods
             * id : 3
             * addtime : 1497410802
             * gnum : 1
             * orderid : 59389799b0758
             * unit : 单位2
             * gprice : 2
             * bnum : 1
             * bunit : 备注2
             * ggunit : 测试商品规格
             */

            private String origin;
            private String hotlevel;
            private String chtitle;
            private String img;
            private String ggid;
            private String entitle;
            private String id;
            /**
             * Held as a run of digits in text form; this class never parses it.
             */
            private String addtime;
            private String gnum;
            private String orderid;
            private String unit;
            /**
             * Text such as 2 in the sample; parse it before doing any price arithmetic.
             */
            private String gprice;
            private String bnum;
            private String bunit;
            /**
             * Free text in the sample, unlike the numeric-looking fields above.
             */
            private String ggunit;

            /**
             * The accessors are ordered differently from the fields but map one to one; each
             * returns or replaces the single field of the same name.
             */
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

            public String getGgid() {
                return ggid;
            }

            public void setGgid(String ggid) {
                this.ggid = ggid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getGprice() {
                return gprice;
            }

            public void setGprice(String gprice) {
                this.gprice = gprice;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getGnum() {
                return gnum;
            }

            public void setGnum(String gnum) {
                this.gnum = gnum;
            }

            /**
             * The item-level orderid, separate from the top-level HTCreateOrderBean.orderid field.
             */
            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getEntitle() {
                return entitle;
            }

            public void setEntitle(String entitle) {
                this.entitle = entitle;
            }

            public String getBnum() {
                return bnum;
            }

            public void setBnum(String bnum) {
                this.bnum = bnum;
            }

            public String getBunit() {
                return bunit;
            }

            public void setBunit(String bunit) {
                this.bunit = bunit;
            }

            public String getGgunit() {
                return ggunit;
            }

            public void setGgunit(String ggunit) {
                this.ggunit = ggunit;
            }

            public String getHotlevel() {
                return hotlevel;
            }

            public void setHotlevel(String hotlevel) {
                this.hotlevel = hotlevel;
            }
        }

        /**
         * Describes one item of ziyin_list with exactly the same fifteen fields as DsfListBean.
         * The two classes share no supertype, so code that handles items from both lists needs
         * separate paths or a conversion.
         */
        public static class ZiyinListBean implements Serializable {
            /**
             * origin : 1
             * hotlevel : 1
             * chtitle : 测试商品
             * img : 1
             * ggid : 1
             * entitle : test goods
             * id : 3
             * addtime : 1497410802
             * gnum : 1
             * orderid : 59389799b0758
             * unit : 单位2
             * gprice : 2
             * bnum : 1
             * bunit : 备注2
             * ggunit : 测试商品规格
             */

            private String origin;
            private String hotlevel;
            private String chtitle;
            private String img;
            private String ggid;
            private String entitle;
            private String id;
            private String addtime;
            /**
             * gnum and bnum are counts stored as strings, like every count here; the sample gives
             * 1 for each.
             */
            private String gnum;
            private String orderid;
            private String unit;
            private String gprice;
            private String bnum;
            private String bunit;
            private String ggunit;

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

            public String getGgid() {
                return ggid;
            }

            public void setGgid(String ggid) {
                this.ggid = ggid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrigin() {
                return origin;
            }

            public void setOrigin(String origin) {
                this.origin = origin;
            }

            public String getGprice() {
                return gprice;
            }

            public void setGprice(String gprice) {
                this.gprice = gprice;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getGnum() {
                return gnum;
            }

            public void setGnum(String gnum) {
                this.gnum = gnum;
            }

            /**
             * Matches the field of the same name in DsfListBean and is just as unchecked against
             * the top-level orderid.
             */
            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getEntitle() {
                return entitle;
            }

            public void setEntitle(String entitle) {
                this.entitle = entitle;
            }

            public String getBnum() {
                return bnum;
            }

            public void setBnum(String bnum) {
                this.bnum = bnum;
            }

            public String getBunit() {
                return bunit;
            }

            public void setBunit(String bunit) {
                this.bunit = bunit;
            }

            public String getGgunit() {
                return ggunit;
            }

            public void setGgunit(String ggunit) {
                this.ggunit = ggunit;
            }

            /**
             * This is the last accessor pair; as elsewhere, the setter stores the value as given,
             * null included.
             */
            public String getHotlevel() {
                return hotlevel;
            }

            public void setHotlevel(String hotlevel) {
                this.hotlevel = hotlevel;
            }
        }
    }
}
