// Stand-in for the app's PHP backend, area "orders": the buyer's side of the old marketplace orders: usable coupons,
// creating an order, the five lists of BuyOrderListActivity and the details, cancel / confirm receipt, sending goods
// back, renewing and buying out a rental. The order rows and their states are documented at Store.orders. Paying is
// billing: only a test's own call of pay() marks an order paid, never an HTTP path.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class Orders {

    /** 订单详情里推荐的条数 */
    private static final int RECOMMENDED = 4;

    private Orders() {
    }

    /** Billing: the buyer paid order `infoid` (a test's own call; no HTTP path pays). */
    public static void pay(StandInServer server, String infoid) {
        synchronized (server.store) {
            Row order = Store.find(server.store.orders, "infoid", infoid);
            if (order == null || !"unpaid".equals(order.s("state"))) {
                throw new IllegalStateException("no unpaid order " + infoid);
            }
            order.put("state", "paid");
        }
    }

    static void register(StandInServer server) {
        Store db = server.store;

        // appyhq: 用户可用于该物品的优惠券 (该卖家的店铺券, 未用, 满 manjian 可用; goods_num: 出售的数量)
        server.on("appyhq.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("goods_id"));
            if (goods == null) {
                return Store.row("data", null, "msg", "物品不存在");
            }
            double amount = amount(goods, (int) number(q.get("goods_num")));
            List<Row> usable = Store.where(db.coupons, "uid", q.get("uid")).stream()
                    .filter(c -> usable(c, goods, amount))
                    .map(c -> Store.row("yhqid", c.s("id"), "mid", c.s("id"), "money", c.s("money")))
                    .collect(Collectors.toList());
            return Store.row("data", usable, "msg", "success");
        });

        // apptijiao: 提交订单 (待付款), 收货地址 = 默认地址; date 即订单号
        server.on("apptijiao.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("infoid"));
            Row address = Store.where(db.addresses, "uid", q.get("uid")).stream()
                    .filter(a -> "1".equals(a.s("moren"))).findFirst().orElse(null);
            if (db.user(q.get("uid")) == null || goods == null || !"on_sale".equals(goods.s("status"))) {
                return Store.row("error", "1", "msg", "物品不存在");
            } else if (address == null) {
                return Store.row("error", "1", "msg", "请选择收货地址");
            }
            boolean sale = "1".equals(goods.s("zumai"));
            int num = (int) number(q.get("num"));
            int zuqi = (int) number(q.get("zuqi"));
            if (sale ? num < 1 : zuqi < number(goods.s("zuqi_small")) || zuqi > number(goods.s("zuqi_big"))) {
                return Store.row("error", "1", "msg", sale ? "数量不正确" : "租期不正确");
            }
            String yhqid = q.get("yhqid") == null ? "" : q.get("yhqid");
            double rent = sale ? 0 : zuqi * number(goods.s("zujin"));
            Row coupon = Store.find(db.coupons, "id", yhqid);
            if (!yhqid.isEmpty() && (coupon == null || !q.get("uid").equals(coupon.s("uid"))
                    || !usable(coupon, goods, amount(goods, num)))) {
                return Store.row("error", "1", "msg", "优惠券不可用");
            }
            double off = coupon == null ? 0 : number(coupon.s("money"));
            double total = (sale ? num * number(goods.s("daili")) : rent + number(goods.s("yajin"))) - off + number(goods.s("yunfei"));
            String infoid = orderNo(db);
            Row order = Store.row("id", Store.newId(db.orders, "id"), "infoid", infoid, "uid", q.get("uid"),
                    "userid", goods.s("userid"), "goods", goods.s("infoid"));
            for (String key : Arrays.asList("title", "img", "zumai", "fangshi", "zujin", "daili", "shoujia", "yajin", "yunfei")) {
                order.put(key, goods.s(key));
            }
            order.put("content", goods.s("yuanjia"));
            order.putAll(Store.row("num", sale ? String.valueOf(num) : "1", "zuqi", String.valueOf(zuqi), "yhqid", yhqid,
                    "yhqmoney", money(off), "beizhu", q.get("beizhu"), "totalp", money(total), "fenqi", money(rent),
                    "shr_name", address.s("name"), "shr_tel", address.s("tell"),
                    "shr_address", address.s("province") + address.s("city") + address.s("diqu") + address.s("dizhi"),
                    "ctime", Store.now(), "state", "unpaid"));
            db.orders.add(order);
            if (coupon != null) {
                coupon.put("used", infoid);
            }
            return Store.row("error", "0", "msg", "success", "date", infoid);
        });

        // border2pay: 待付款
        server.on("appdzflist.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("unpaid"), o -> {
            Row r = o.pick("infoid", "ctime", "img", "title", "totalp", "daili");
            r.put("zumai", mode(o.s("zumai")));
            return r;
        }));
        // border2receive: 已买到, 待收货 (已付款, 已发货)
        server.on("tobereceive.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("paid", "shipped"),
                o -> row(o, "img")));
        // border2return: 租赁中, 待归还; daili = 卖家 (归还地址)
        server.on("buyerreturn.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("in_rent"),
                o -> row(o, "tupian")));
        // border2back: 收到的买卖, 可退货; daili = 卖家 (退货地址), id = 订单行
        server.on("buyerback.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("received"),
                o -> row(o, "tupian")));
        // borderfinish: 买家已无事可做的订单
        server.on("orderlist.php", q -> list(db, q.get("uid"), StandInServer.page(q),
                Arrays.asList("received", "returned", "return_requested", "bought_out", "finished"), o -> {
                    Row r = row(o, "img");
                    r.put("ctime", o.s("ctime"));
                    return r;
                }));

        // orderDetails: 收货人, 店铺 (username = 店铺头像), 物品, 价钱, 该卖家的其他在售物品
        server.on("orderdetails.php", q -> {
            Row o = Store.find(db.orders, "infoid", q.get("fid"));
            if (o == null) {
                return Store.row("error", "1", "msg", "订单不存在", "data", null);
            }
            Row seller = db.user(o.s("userid"));
            Row order = o.pick("shr_name", "shr_tel", "shr_address", "title", "content", "totalp", "num", "yunfei");
            order.put("username", seller.s("userimg"));
            order.put("shuyu", seller.s("shuyu"));
            order.put("goods_pic", o.s("img").split(",")[0]);
            List<Row> recommend = Store.newest(Store.where(Store.where(db.goods, "userid", o.s("userid")), "status", "on_sale"), "infoid")
                    .stream().filter(g -> !g.s("infoid").equals(o.s("goods"))).limit(RECOMMENDED)
                    .map(g -> g.pick("infoid", "img", "title", "daili", "shoujia")).collect(Collectors.toList());
            return Store.row("error", "0", "msg", "success", "data", Store.row("order_data", order, "recommend_goods", recommend));
        });

        // delOrder (infoid): 取消待付款的订单, 退回优惠券; takeOrder (id): 确认收货, 出租的从今天起租
        server.on("appdzfqx.php", q -> {
            if (q.containsKey("infoid")) {
                Row o = order(db, q.get("infoid"), "unpaid");
                if (o == null) {
                    return fail();
                }
                o.put("state", "cancelled");
                Row coupon = Store.find(db.coupons, "id", o.s("yhqid"));
                if (coupon != null) {
                    coupon.put("used", "0");
                }
                return Store.ok();
            }
            Row o = order(db, q.get("id"), "paid", "shipped");
            if (o == null) {
                return fail();
            }
            if ("1".equals(o.s("zumai"))) {
                o.put("state", "received");
            } else {
                o.put("state", "in_rent");
                o.put("hhjs", until(new Date(), o.s("fangshi"), (int) number(o.s("zuqi"))));
            }
            return Store.ok();
        });

        // buyerdoreturn (无 id): 归还租赁的物品; buyerdoreback (id): 退回买到的物品; 都带物流单号, 公司
        server.on("buyerdoreback.php", q -> {
            boolean back = q.containsKey("id");
            Row o = order(db, q.get("infoid"), back ? "received" : "in_rent");
            if (o == null || back && !o.s("id").equals(q.get("id")) || blank(q.get("wuliu")) || blank(q.get("wuliucom"))) {
                return fail();
            }
            o.put("wuliu", q.get("wuliu"));
            o.put("wuliucom", q.get("wuliucom"));
            o.put("state", back ? "return_requested" : "returned");
            return Store.ok();
        });

        // rentcontinue: 租赁中可续租的
        server.on("rentcontinue.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("in_rent"), o -> {
            Row r = o.pick("infoid", "img", "title", "zujin", "content", "hhjs", "fangshi");
            r.put("addtime", o.s("ctime"));
            r.put("ywyuedu", o.s("zumai"));
            return r;
        }));

        // buyercontinuerent: 续租 zuqi 天/月, 到期时间顺延
        server.on("buyercontinuerent.php", q -> {
            Row o = order(db, q.get("infoid"), "in_rent");
            int more = (int) number(q.get("zuqi"));
            if (o == null || more < 1) {
                return fail();
            }
            o.put("zuqi", String.valueOf((int) number(o.s("zuqi")) + more));
            try {
                o.put("hhjs", until(new SimpleDateFormat("yyyy-MM-dd").parse(o.s("hhjs")), o.s("fangshi"), more));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
            return Store.ok();
        });

        // todobuy: 租赁中可买断的
        server.on("todobuy.php", q -> list(db, q.get("uid"), StandInServer.page(q), Arrays.asList("in_rent"), o -> {
            Row r = o.pick("infoid", "img", "title", "zujin", "shoujia", "hhjs", "fangshi", "totalp", "yajin", "fenqi");
            r.put("addtime", o.s("ctime"));
            r.put("ywyuedu", o.s("zumai"));
            return r;
        }));

        // buyerbuy: 买断租赁中的物品
        server.on("buyerbuy.php", q -> {
            Row o = order(db, q.get("infoid"), "in_rent");
            if (o == null) {
                return fail();
            }
            o.put("state", "bought_out");
            return Store.ok();
        });
    }

    /** A page of the buyer's orders in these states, newest first; past the last page data null. */
    private static Row list(Store db, String uid, int page, List<String> states, Function<Row, Row> shape) {
        List<Row> mine = Store.where(db.orders, "uid", uid).stream().filter(o -> states.contains(o.s("state")))
                .collect(Collectors.toList());
        List<Row> rows = Store.page(Store.newest(mine, "infoid"), page, Store.PAGE_SIZE);
        return Store.row("msg", "success", "data", rows == null ? null : rows.stream().map(shape).collect(Collectors.toList()));
    }

    /** A row of 待收货 / 待归还 / 退货 / 已完成: ywyuedu "0" = 出售, daili = the seller (his address for sending back). */
    private static Row row(Row o, String img) {
        Row r = o.pick("id", "infoid", "title", "zujin", "content");
        r.put(img, o.s("img"));
        r.put("addtime", o.s("ctime"));
        r.put("ywyuedu", "1".equals(o.s("zumai")) ? "0" : "1");
        r.put("daili", o.s("userid"));
        return r;
    }

    private static Row order(Store db, String infoid, String... states) {
        Row o = Store.find(db.orders, "infoid", infoid);
        return o != null && Arrays.asList(states).contains(o.s("state")) ? o : null;
    }

    /** A coupon of the goods' shop, not used, whose threshold the amount reaches. */
    private static boolean usable(Row coupon, Row goods, double amount) {
        return "0".equals(coupon.s("used")) && goods.s("userid").equals(coupon.s("scope"))
                && amount >= number(coupon.s("manjian"));
    }

    /** 满减看的金额: 出售 数量 × 售价, 出租 租金 */
    private static double amount(Row goods, int num) {
        return "1".equals(goods.s("zumai")) ? num * number(goods.s("daili")) : number(goods.s("zujin"));
    }

    /** yyyyMMdd and a 4-digit number of the day. */
    private static String orderNo(Store db) {
        long first = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "0001");
        return String.valueOf(Math.max(first, Long.parseLong(Store.newId(db.orders, "infoid"))));
    }

    private static String until(Date from, String fangshi, int terms) {
        Calendar end = Calendar.getInstance();
        end.setTime(from);
        end.add("1".equals(fangshi) ? Calendar.DAY_OF_MONTH : Calendar.MONTH, terms);
        return new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());
    }

    private static String mode(String zumai) {
        return "1".equals(zumai) ? "出售" : "2".equals(zumai) ? "以租代售" : "3".equals(zumai) ? "租售混搭" : "租赁";
    }

    private static double number(String value) {
        return blank(value) ? 0 : Double.parseDouble(value);
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static Row fail() {
        return Store.row("error", "1", "msg", "操作失败");
    }
}
