/*
 * Groups a flat list of goods waiting to be received into one ReceiveOrderBean per order id.
 * Besides id and time, each order copies is_deliv, expcom, expnum and is_recev from the first item
 * seen with that id. These values on later items with the same id are not read into the order.
 * HTStayReceiveAdapter reads is_deliv and is_recev from these beans to choose its button texts.
 */
package cn.cytara.life.htadapter;

import cn.cytara.lib.hbean.HTStayReceiveBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待收货实体类
 */

public class ReceiveOrderBean implements Serializable {

    private String orderid;
    private String addtime;
    /**
     * HTStayReceiveAdapter treats "1" as delivered and shows the second button. Any other value
     * gives the not-shipped state.
     */
    private String is_deliv;
    private String expcom;
    private String expnum;
    /**
     * Read only when is_deliv is "1". There, "1" shows the received text and any other value shows
     * the confirm-receipt text.
     */
    private String is_recev;
    private List<HTStayReceiveBean.DataBean> goodsList;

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

    public String getIs_deliv() {
        return is_deliv;
    }

    public void setIs_deliv(String is_deliv) {
        this.is_deliv = is_deliv;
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

    public String getIs_recev() {
        return is_recev;
    }

    public void setIs_recev(String is_recev) {
        this.is_recev = is_recev;
    }

    public List<HTStayReceiveBean.DataBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<HTStayReceiveBean.DataBean> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * Uses the same grouping as the other order beans: a HashMap finds orders by id and a list
     * keeps first-seen order. For example, items (A, is_deliv "1"), (B, is_deliv "0"), (A,
     * is_deliv "0") give order A with two goods and is_deliv "1", then order B with is_deliv "0".
     * A null or empty input gives an empty list.
     */
    public static List<ReceiveOrderBean> getOrderList(List<HTStayReceiveBean.DataBean> goods) {
        List<ReceiveOrderBean> orders = new ArrayList<>();
        if (goods != null) {
            HashMap<String, ReceiveOrderBean> maps = new HashMap<>();
            for (HTStayReceiveBean.DataBean g : goods) {
                String id = g.getOrderid();
                String time = g.getAddtime();
                String deliv = g.getIs_deliv();
                String expcom = g.getExpcom();
                String expnum = g.getExpnum();
                String recev = g.getIs_recev();
                ReceiveOrderBean order = maps.get(id);
                if (order == null) {
                    order = new ReceiveOrderBean();
                    order.setOrderid(id);
                    order.setAddtime(time);
                    order.setIs_deliv(deliv);
                    order.setExpcom(expcom);
                    order.setExpnum(expnum);
                    order.setIs_recev(recev);
                    List<HTStayReceiveBean.DataBean> datalist = new ArrayList<>();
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
