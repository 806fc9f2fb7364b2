/*
 * Groups a flat list of unpaid goods into one PayOrderBean per order id. The order id, add time
 * and ctime of each order are copied from the first item seen with that id. Results keep
 * first-seen order, and later items with the same id only add to that order's goods list.
 */
package cn.cytara.life.htadapter;

import cn.cytara.lib.hbean.HTStayPayBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待付款实体类
 */

public class PayOrderBean implements Serializable {

    private String orderid;
    private String addtime;
    private String ctime;
    private List<HTStayPayBean.DataBean> goodsList;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public List<HTStayPayBean.DataBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HTStayPayBean.DataBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * A HashMap finds existing orders by id, and a list keeps first-seen order. For example, ids
     * 7, 7, 9 with ctime values c1, c2, c3 give order 7 with two goods and ctime c1, then order 9
     * with ctime c3. A null or empty input gives an empty list.
     */
    public static List<PayOrderBean> getOrderList(List<HTStayPayBean.DataBean> goods) {
        List<PayOrderBean> orders = new ArrayList<>();
        if (goods != null) {
            HashMap<String, PayOrderBean> maps = new HashMap<>();
            for (HTStayPayBean.DataBean g : goods) {
                String id = g.getOrderid();
                String time = g.getAddtime();
                String ctime = g.getCtime();
                PayOrderBean order = maps.get(id);
                if (order == null) {
                    order = new PayOrderBean();
                    order.setOrderid(id);
                    order.setAddtime(time);
                    order.setCtime(ctime);
                    List<HTStayPayBean.DataBean> datalist = new ArrayList<>();
                    datalist.add(g);
                    order.setGoodsList(datalist);
                    maps.put(id, order);
                    orders.add(order);
                } else if (id.equals(order.getOrderid())) {
                    order.getGoodsList().add(g);
                }
            }
        }
        return orders;
    }
}
