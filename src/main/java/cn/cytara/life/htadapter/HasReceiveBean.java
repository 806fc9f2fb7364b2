/*
 * Groups a flat list of received goods, in which each item carries its own order id and time, into
 * one HasReceiveBean per order id. Orders come out in the order in which their first item appears,
 * and each order's goods keep their input order. An order's time is taken from the first item seen
 * for that id.
 */
package cn.cytara.life.htadapter;

import cn.cytara.lib.hbean.HTHasReceiveBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已收货实体类
 */

public class HasReceiveBean implements Serializable {

    private String orderid;
    private String addtime;
    private List<HTHasReceiveBean.DataBean> goodsList;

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

    public List<HTHasReceiveBean.DataBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HTHasReceiveBean.DataBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * A HashMap finds the order already built for an id, and a separate list keeps first-seen
     * order. For example, items with ids A, B, A give two orders: A with two goods, then B with
     * one. A null or empty input gives an empty list.
     */
    public static List<HasReceiveBean> getOrderList(List<HTHasReceiveBean.DataBean> goods) {
        List<HasReceiveBean> orders = new ArrayList<>();
        if (goods != null) {
            HashMap<String, HasReceiveBean> maps = new HashMap<>();
            for (HTHasReceiveBean.DataBean g : goods) {
                String id = g.getOrderid();
                String time = g.getAddtime();
                HasReceiveBean order = maps.get(id);
                if (order == null) {
                    order = new HasReceiveBean();
                    order.setOrderid(id);
                    order.setAddtime(time);
                    List<HTHasReceiveBean.DataBean> datalist = new ArrayList<>();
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
