/*
 * Holds an order-detail reply in three levels: error and msg at the top, one DataBean, and inside
 * it an Order_dataBean plus a list of RecommendGoodsBean items. Reading a recipient field means
 * calling getData, then getOrder_data, then the getter; each level can be null if never filled.
 */
package cn.cytara.lib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class OrderDetailsBean implements Serializable {

    private String error;
    private String msg;
    /**
     * data is a single object, not a list as in most replies here.
     */
    private DataBean data;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the one order record with the list of recommended goods that comes with it.
     */
    public static class DataBean implements Serializable {
        private Order_dataBean order_data;
        private List<RecommendGoodsBean> recommend_goods;

        public Order_dataBean getOrder_data() {
            return order_data;
        }

        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        /**
         * One order with recipient shr_name, shr_tel and shr_address, buyer username, shuyu,
         * goods_pic, title, content, totalp, num and yunfei. num, totalp and yunfei are strings,
         * so any total is left to callers.
         */
        public static class Order_dataBean implements Serializable {
            private String shr_name;
            private String shr_tel;
            private String shr_address;
            private String username;
            private String shuyu;
            private String goods_pic;
            private String title;
            private String content;
            private String totalp;
            private String num;
            private String yunfei;

            public String getShr_name() {
                return shr_name;
            }

            public String getShr_tel() {
                return shr_tel;
            }

            public String getShr_address() {
                return shr_address;
            }

            public String getUsername() {
                return username;
            }

            public String getShuyu() {
                return shuyu;
            }

            public String getGoods_pic() {
                return goods_pic;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTotalp() {
                return totalp;
            }

            public String getNum() {
                return num;
            }

            public String getYunfei() {
                return yunfei;
            }
        }

        /**
         * One recommended item with img, title, daili and shoujia, the same price pair the goods
         * list entries carry.
         */
        public static class RecommendGoodsBean implements Serializable {
            private String img;
            private String title;
            private String daili;
            private String shoujia;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getDaili() {
                return daili;
            }

            public String getShoujia() {
                return shoujia;
            }
        }
    }
}
