/*
 * Holds an order-detail response as a tree of nested Serializable types: DataBean splits into
 * order_data, a list of order_details and a list of recommend_goods, and Order_dataBean further
 * nests RowaddBean and RowtaxBean next to its own String values. Every leaf is a String reached
 * only through getters, so a caller walks a chain such as
 * getData().getOrder_data().getRowadd().getName(), and any link that was never filled is null.
 */
package cn.cytara.lib.hbean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */

public class HTOrderDetailsBean implements Serializable {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Groups the three parts of the detail; any of them can be null when not filled, so each
     * getter result is checked before use.
     */
    public static class DataBean implements Serializable {
        private Order_dataBean order_data;
        private List<OrderDetailsBean> order_details;
        private List<RecommendGoodsBean> recommend_goods;

        public Order_dataBean getOrder_data() {
            return order_data;
        }

        public List<OrderDetailsBean> getOrder_details() {
            return order_details;
        }

        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        /**
         * Holds the single-valued order data: two nested objects plus temgtot, yunfei and
         * acturral_pay as Strings, which callers parse before any arithmetic.
         */
        public static class Order_dataBean implements Serializable {
            private RowaddBean rowadd;
            private RowtaxBean rowtax;
            private String temgtot;
            private String yunfei;
            private String acturral_pay;

            public RowaddBean getRowadd() {
                return rowadd;
            }

            public RowtaxBean getRowtax() {
                return rowtax;
            }

            public String getTemgtot() {
                return temgtot;
            }

            public String getYunfei() {
                return yunfei;
            }

            public String getActurral_pay() {
                return acturral_pay;
            }

            /**
             * Name, telnum and address are kept as received; nothing here checks their format.
             */
            public static class RowaddBean implements Serializable {
                private String name;
                private String telnum;
                private String address;

                public String getName() {
                    return name;
                }

                public String getTelnum() {
                    return telnum;
                }

                public String getAddress() {
                    return address;
                }
            }

            /**
             * Holds taxman and yhqmoney, both Strings read through getters.
             */
            public static class RowtaxBean implements Serializable {
                private String taxman;
                private String yhqmoney;

                public String getTaxman() {
                    return taxman;
                }

                public String getYhqmoney() {
                    return yhqmoney;
                }
            }
        }

        /**
         * One entry of order_details, with img, chtitle, origin, gnum and unit strings.
         */
        public static class OrderDetailsBean implements Serializable {
            private String img;
            private String chtitle;
            private String origin;
            private String gnum;
            private String unit;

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

            public String getUnit() {
                return unit;
            }
        }

        /**
         * One entry of recommend_goods; it shares img and chtitle with OrderDetailsBean but
         * carries zswprice and outprice instead, and the two types are not interchangeable.
         */
        public static class RecommendGoodsBean implements Serializable {
            private String img;
            private String chtitle;
            private String zswprice;
            private String outprice;

            public String getImg() {
                return img;
            }

            public String getChtitle() {
                return chtitle;
            }

            public String getZswprice() {
                return zswprice;
            }

            public String getOutprice() {
                return outprice;
            }
        }
    }
}
