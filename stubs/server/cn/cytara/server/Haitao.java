// Stand-in for the app's PHP backend, area "haitao" (海购, the cross-border shop): its home, zones and search, goods
// details and seller card, the 海购 cart, checkout (pending checkout → unpaid order), the order lists (unpaid, paid
// awaiting receipt, received), order details and a 海购 shop page. Paying is billing: no call here pays; a test marks an
// order paid (is_pay "1") or shipped (is_deliv "1", expcom, expnum) on server.store.htOrders itself.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Haitao {

    /** 推荐商品的条数 (详情页, 订单详情) */
    private static final int RECOMMENDED = 6;
    /** 店铺动态 (新品轮播) 的条数 */
    private static final int DYNAMIC = 5;
    /** 发票税率 */
    private static final BigDecimal TAX = new BigDecimal("0.17");

    static void register(StandInServer server) {
        Store db = server.store;

        // homebanners: 海购轮播图
        server.on("taobaner.php", q -> Store.row("msg", "success", "data", db.htBanners));

        // htnews: 新闻公告 (跑马灯), 标题的列表
        server.on("appwenzi.php", q -> Store.row("msg", "success",
                "data", db.htNews.stream().map(n -> n.s("title")).collect(Collectors.toList())));

        // homegoods: 全部海购商品, 分页; 过了最后一页 data null
        server.on("taomainlb.php", q -> Store.row("msg", "success", "data", page(db.htGoods, q)));

        // goodsbycate: 一级分类的子分类 (data) 和商品 (daty, 分页)
        server.on("taofenlei.php", q -> Store.row("msg", "success",
                "data", Store.where(db.htCategories, "pid", q.get("pid")),
                "daty", page(Store.where(db.htGoods, "pid", q.get("pid")), q)));

        // goodsbycate1: 子分类的商品, 分页
        server.on("taofenlei1.php", q -> Store.row("msg", "success",
                "data", page(Store.where(db.htGoods, "typeid", q.get("pid")), q)));

        // htSearch: 名称或品牌含关键字的商品, 分页
        server.on("appsearchtao.php", q -> Store.row("code", "200", "msg", "success",
                "data", page(matching(db.htGoods, q.get("keywords")), q)));

        // goodsdetails: 商品详情
        server.on("taospxqone.php", q -> {
            Row goods = Store.find(db.htGoods, "id", q.get("fid"));
            if (goods == null) {
                return Store.row("code", "201", "msg", "商品不存在");
            }
            Row r = Store.row("code", "200", "msg", "success");
            r.putAll(goods);
            return r;
        });

        // sellerinfo: 商品的商家 (在售海购商品数, 成交的订单商品数, 信用分)
        server.on("appsellerinfo.php", q -> {
            Row goods = Store.find(db.htGoods, "id", q.get("goods_id"));
            Row seller = goods == null ? null : db.user(goods.s("seller"));
            if (seller == null) {
                return Store.row("error", "1", "msg", "商家不存在", "data", null);
            }
            String id = seller.s("uid");
            return Store.row("error", "0", "msg", "success", "data", Store.row("seller_id", id,
                    "seller_name", seller.s("shuyu"), "head_pic", seller.s("userimg"),
                    "goods_count", String.valueOf(Store.where(db.htGoods, "seller", id).size()),
                    "deals_count", String.valueOf(deals(db, id)), "xyf", seller.s("xyfen"), "type", seller.s("type")));
        });

        // recommendgoods: 推荐商品, 热销的在前
        server.on("taospxqtj.php", q -> Store.row("code", "200", "msg", "success", "data", recommended(db)));

        // addShopCar: 加入购物车 (danx 1 按单位, 2 按箱); 同一商品同一方式的加数量, 新的一行是选中的
        server.on("taoaddgwc.php", q -> {
            Row goods = Store.find(db.htGoods, "id", q.get("fid"));
            int nums = count(q.get("nums"));
            String danx = q.get("danx");
            if (db.user(q.get("uid")) == null || goods == null || nums < 1 || !("1".equals(danx) || "2".equals(danx))) {
                return Store.row("error", "1", "msg", "加入失败");
            }
            for (Row line : Store.where(db.htCart, "uid", q.get("uid"))) {
                if (goods.s("id").equals(line.s("goodsid")) && danx.equals(line.s("buyunit"))) {
                    line.put("goodsnum", String.valueOf(count(line.s("goodsnum")) + nums));
                    return Store.ok();
                }
            }
            db.htCart.add(Store.row("id", Store.newId(db.htCart, "id"), "uid", q.get("uid"), "goodsid", goods.s("id"),
                    "goodsnum", String.valueOf(nums), "buyunit", danx, "is_tax", "1"));
            return Store.ok();
        });

        // atOncebuy: 立即购买, 这一件商品成为用户待提交的订单 (替换之前的)
        server.on("applijigou.php", q -> {
            Row goods = Store.find(db.htGoods, "id", q.get("goodid"));
            int nums = count(q.get("nums"));
            String danx = q.get("danx");
            if (db.user(q.get("uid")) == null || goods == null || nums < 1 || !("1".equals(danx) || "2".equals(danx))) {
                return Store.row("error", "1", "msg", "下单失败");
            }
            List<Row> lines = new ArrayList<>();
            lines.add(line(goods, nums, danx, null));
            checkout(db, q.get("uid"), lines);
            return Store.ok();
        });

        // shopcar / shopcar1: 购物车
        server.on("taogwc.php", q -> cart(db, q.get("uid")));
        server.on("taogwc1.php", q -> cart(db, q.get("uid")));

        // handleOrder: 购物车操作, shibie 1 加一, 2 减一 (至少一件), 3 删除, 4 切换选中, 5 全选, 6 全不选
        server.on("taogwccz.php", q -> {
            List<Row> mine = Store.where(db.htCart, "uid", q.get("uid"));
            String shibie = q.get("shibie");
            if ("5".equals(shibie) || "6".equals(shibie)) {
                mine.forEach(l -> l.put("is_tax", "5".equals(shibie) ? "1" : "0"));
                return Store.row("code", "200", "msg", "success");
            }
            Row line = Store.find(mine, "id", q.get("goodid"));
            int n = line == null ? 0 : count(line.s("goodsnum"));
            if (line == null || "2".equals(shibie) && n <= 1) {
                return Store.row("code", "201", "msg", "操作失败");
            } else if ("1".equals(shibie) || "2".equals(shibie)) {
                line.put("goodsnum", String.valueOf("1".equals(shibie) ? n + 1 : n - 1));
            } else if ("3".equals(shibie)) {
                db.htCart.remove(line);
            } else if ("4".equals(shibie)) {
                line.put("is_tax", "1".equals(line.s("is_tax")) ? "0" : "1");
            } else {
                return Store.row("code", "201", "msg", "操作失败");
            }
            return Store.row("code", "200", "msg", "success");
        });

        // submitorder: 购物车里选中的成为待提交的订单 (购物车行在下单后才移除)
        server.on("taoadddan.php", q -> {
            List<Row> lines = new ArrayList<>();
            for (Row c : Store.where(Store.where(db.htCart, "uid", q.get("uid")), "is_tax", "1")) {
                lines.add(line(Store.find(db.htGoods, "id", c.s("goodsid")), count(c.s("goodsnum")), c.s("buyunit"), c.s("id")));
            }
            if (lines.isEmpty()) {
                return Store.row("code", "201", "msg", "没有选中的商品");
            }
            checkout(db, q.get("uid"), lines);
            return Store.row("code", "200", "msg", "success");
        });

        // htcreateorder: 待提交的订单, 自营 (ggunit "0") 与第三方的商品分开, 小计与运费 (海购全场包邮)
        server.on("taoxiadan_new.php", q -> {
            Row pending = Store.find(db.htCheckouts, "uid", q.get("uid"));
            if (pending == null) {
                return Store.row("code", "201", "msg", "没有待提交的订单", "xiaoji", "0", "yunf", "0", "data", null);
            }
            List<Row> self = part(pending, true);
            List<Row> dsf = part(pending, false);
            return Store.row("code", "200", "msg", "success", "orderid", pending.s("orderid"), "xiaoji", pending.s("xiaoji"),
                    "yunf", pending.s("yunf"), "data", Store.row("ziyin_list", self.isEmpty() ? null : self,
                            "dsf_list", dsf.isEmpty() ? null : dsf));
        });

        // selfcoupon: 自营部分可用的优惠券 (平台券 scope "haitao", 满减门槛不超过自营小计)
        server.on("taoyhq1.php", q -> coupons(db, q, true));

        // customcoupon: 第三方部分可用的优惠券 (该商家的店铺券 scope = 商家 uid)
        server.on("taoyhq_new.php", q -> coupons(db, q, false));

        // submitHTorder: 待提交的订单成为待付款订单 (默认地址, 优惠券 used 记下订单号, 发票税 17%), 购物车里的这些行移除
        server.on("taoxiadantj.php", q -> {
            String uid = q.get("uid");
            Row pending = Store.find(db.htCheckouts, "uid", uid);
            Row address = Store.find(Store.where(db.addresses, "uid", uid), "moren", "1");
            Row self = usable(db, q, "yhqid", pending, true);
            Row dsf = usable(db, q, "yhqid_sp", pending, false);
            if (pending == null || address == null || self == null || dsf == null) {
                return Store.row("error", "1", "msg", pending == null ? "没有待提交的订单" : address == null ? "请先设置默认地址" : "优惠券不可用");
            }
            BigDecimal xiaoji = new BigDecimal(pending.s("xiaoji"));
            BigDecimal yunf = new BigDecimal(pending.s("yunf"));
            BigDecimal coupons = money(self).add(money(dsf));
            BigDecimal tax = "1".equals(q.get("is_tax")) ? xiaoji.add(yunf).subtract(coupons).multiply(TAX) : BigDecimal.ZERO;
            Row order = Store.row("orderid", pending.s("orderid"), "uid", uid, "ctime", ctime(db), "addtime", Store.now(),
                    "lines", pending.get("lines"), "is_pay", "0", "is_deliv", "0", "is_recev", "0", "expcom", "", "expnum", "",
                    "is_tax", "1".equals(q.get("is_tax")) ? "1" : "0", "taxman", q.get("taxman"), "taxconfig", q.get("taxconfig"),
                    "yhqid", self.s("id"), "yhqid_sp", dsf.s("id"), "yhqmoney", plain(coupons), "temgtot", plain(xiaoji),
                    "yunfei", plain(yunf), "tax", plain(tax), "acturral_pay", plain(xiaoji.add(yunf).subtract(coupons).add(tax)),
                    "rowadd", Store.row("name", address.s("name"), "telnum", address.s("tell"),
                            "address", address.s("province") + address.s("city") + address.s("diqu") + address.s("dizhi")));
            self.put("used", pending.s("orderid"));
            dsf.put("used", pending.s("orderid"));
            for (Row line : lines(pending)) {
                db.htCart.remove(Store.find(db.htCart, "id", line.s("cartid")));
            }
            db.htCheckouts.remove(pending);
            db.htOrders.add(order);
            return Store.ok();
        });

        // cancleorder: 放弃待提交的订单 (购物车不变)
        server.on("taoxdhui.php", q -> {
            db.htCheckouts.removeAll(Store.where(db.htCheckouts, "uid", q.get("uid")));
            return Store.ok();
        });

        // stayPayList: 待付款订单, 每行一件商品, 最新的在前
        server.on("taodzflb.php", q -> Store.row("code", "200", "msg", "success", "data",
                rows(db, q.get("uid"), o -> "0".equals(o.s("is_pay")))));

        // delectOrder: 删除待付款订单 (按创建时间 ctime), 用掉的优惠券退回
        server.on("taodzfdel.php", q -> {
            Row order = Store.find(db.htOrders, "ctime", q.get("sc"));
            if (order == null || !"0".equals(order.s("is_pay"))) {
                return Store.row("error", "1", "msg", "删除失败");
            }
            for (String key : new String[] {"yhqid", "yhqid_sp"}) {
                Row coupon = Store.find(db.coupons, "id", order.s(key));
                if (coupon != null && order.s("orderid").equals(coupon.s("used"))) {
                    coupon.put("used", "0");
                }
            }
            db.htOrders.remove(order);
            return Store.ok();
        });

        // stayReceiveList: 已付款未收货的订单
        server.on("toreceive.php", q -> Store.row("code", "200", "msg", "success", "data",
                rows(db, q.get("uid"), o -> "1".equals(o.s("is_pay")) && !"1".equals(o.s("is_recev")))));

        // receiveOrder: 确认收货 (已发货的才行)
        server.on("taotodoreceive.php", q -> {
            Row order = Store.find(db.htOrders, "orderid", q.get("orderid"));
            if (order == null || !"1".equals(order.s("is_deliv")) || "1".equals(order.s("is_recev"))) {
                return Store.row("error", "1", "msg", "确认收货失败");
            }
            order.put("is_recev", "1");
            return Store.ok();
        });

        // hasReceiveList: 已收货的订单
        server.on("todeliv.php", q -> Store.row("code", "200", "msg", "success", "data",
                rows(db, q.get("uid"), o -> "1".equals(o.s("is_recev")))));

        // htorderdetails: 订单详情 (地址, 发票, 商品, 金额) 和推荐商品
        server.on("taorderdetails.php", q -> {
            Row order = Store.find(db.htOrders, "orderid", q.get("fid"));
            if (order == null) {
                return Store.row("code", "201", "msg", "订单不存在", "data", null);
            }
            return Store.row("code", "200", "msg", "success", "data", Store.row(
                    "order_data", Store.row("rowadd", order.get("rowadd"),
                            "rowtax", Store.row("taxman", order.s("taxman"), "yhqmoney", order.s("yhqmoney")),
                            "temgtot", order.s("temgtot"), "yunfei", order.s("yunfei"), "acturral_pay", order.s("acturral_pay")),
                    "order_details", lines(order).stream().map(l -> l.pick("img", "chtitle", "origin", "gnum", "unit"))
                            .collect(Collectors.toList()),
                    "recommend_goods", recommended(db)));
        });

        // htshopMian: 海购店铺的头部 (店铺就是商家用户; userid 是聊天用的手机号, username 是 logo)
        server.on("taoshopdetails.php", q -> {
            Row shop = db.user(q.get("shop_id"));
            if (shop == null) {
                return Store.row("code", "201", "msg", "店铺不存在", "data", null);
            }
            String id = shop.s("uid");
            List<Row> goods = Store.where(db.htGoods, "seller", id);
            List<Row> dynamic = new ArrayList<>(goods);
            dynamic.sort(Comparator.comparing((Row g) -> Long.parseLong(g.s("id"))).reversed());
            boolean collected = q.get("uid") != null && Store.where(db.favourites, "uid", q.get("uid")).stream()
                    .anyMatch(f -> id.equals(f.s("shopid")));
            return Store.row("code", "200", "msg", "success", "data", Store.row(
                    "shop_user_info", Store.row("id", id, "userid", shop.s("userphone"), "username", shop.s("userimg"),
                            "shuyu", shop.s("shuyu"), "is_shoucang", collected ? "1" : "0", "viplevel", shop.s("viplevel")),
                    "shop_user_pic_info", shop.s("userimg"),
                    "shop_other_info", Store.row("zaishoumai", String.valueOf(goods.size()),
                            "chengjiaoliang", String.valueOf(deals(db, id)),
                            "shouchang", String.valueOf(Store.where(db.favourites, "shopid", id).size())),
                    "tao_goods_info", dynamic.subList(0, Math.min(DYNAMIC, dynamic.size())).stream()
                            .map(g -> g.pick("id", "img", "chtitle", "zswprice")).collect(Collectors.toList())));
        });

        // htshopMGoods: 店铺的商品 (可按关键字), 分页
        server.on("taoshopgoodslist.php", q -> Store.row("code", "200", "msg", "success",
                "data", page(matching(Store.where(db.htGoods, "seller", q.get("shop_id")), q.get("keyword")), q)));
    }

    /** Page `page` of the goods (page 1: a list, maybe empty; past the end: null). */
    private static List<Row> page(List<Row> goods, Map<String, String> q) {
        return Store.page(goods, StandInServer.page(q), Store.PAGE_SIZE);
    }

    /** Goods whose Chinese title or brand contains the keyword (all for none). */
    private static List<Row> matching(List<Row> goods, String keyword) {
        String k = keyword == null ? "" : keyword.trim();
        return goods.stream().filter(g -> g.s("chtitle").contains(k) || g.s("brand").contains(k)).collect(Collectors.toList());
    }

    private static List<Row> recommended(Store db) {
        List<Row> hot = new ArrayList<>(db.htGoods);
        hot.sort(Comparator.comparing((Row g) -> count(g.s("soldnum"))).reversed());
        return hot.subList(0, Math.min(RECOMMENDED, hot.size())).stream()
                .map(g -> g.pick("id", "img", "chtitle", "zswprice", "outprice", "addviprice")).collect(Collectors.toList());
    }

    /** Received order lines of the seller's goods. */
    private static int deals(Store db, String seller) {
        int n = 0;
        for (Row order : Store.where(db.htOrders, "is_recev", "1")) {
            n += (int) lines(order).stream().filter(l -> seller.equals(l.s("seller"))).count();
        }
        return n;
    }

    /** The cart of `uid` with each line's goods. */
    private static Row cart(Store db, String uid) {
        List<Row> data = new ArrayList<>();
        for (Row c : Store.where(db.htCart, "uid", uid)) {
            Row goods = Store.find(db.htGoods, "id", c.s("goodsid"));
            data.add(Store.row("id", c.s("id"), "img", goods.s("img"), "chtitle", goods.s("chtitle"), "brand", goods.s("brand"),
                    "buyunit", c.s("buyunit"), "goodsnum", c.s("goodsnum"), "goodspri", price(goods, c.s("buyunit")),
                    "is_tax", c.s("is_tax")));
        }
        return Store.row("code", "200", "msg", "success", "data", data);
    }

    /** The price of one unit (danx 1) or one box (danx 2). */
    private static String price(Row goods, String danx) {
        BigDecimal unit = new BigDecimal(goods.s("zswprice"));
        return plain("2".equals(danx) ? unit.multiply(new BigDecimal(goods.s("ggnum"))) : unit);
    }

    /** An order line: the goods' snapshot, gnum bought by unit (bunit 1) or box (bunit 2, bnum units each). */
    private static Row line(Row goods, int nums, String danx, String cartid) {
        return Store.row("goodsid", goods.s("id"), "seller", goods.s("seller"), "chtitle", goods.s("chtitle"),
                "img", goods.s("img").split(",")[0], "origin", goods.s("origin"), "ggid", goods.s("ggid"),
                "entitle", goods.s("entitle"), "hotlevel", goods.s("hotlevel"), "ggunit", goods.s("ggunit"), "unit", goods.s("unit"),
                "bnum", goods.s("ggnum"), "bunit", danx, "gnum", String.valueOf(nums), "gprice", price(goods, danx),
                "addtime", Store.now(), "cartid", cartid);
    }

    /** Makes the user's single pending checkout of these lines. */
    private static void checkout(Store db, String uid, List<Row> lines) {
        db.htCheckouts.removeAll(Store.where(db.htCheckouts, "uid", uid));
        BigDecimal xiaoji = BigDecimal.ZERO;
        for (Row l : lines) {
            xiaoji = xiaoji.add(new BigDecimal(l.s("gprice")).multiply(new BigDecimal(l.s("gnum"))));
        }
        long last = 100000;
        for (List<Row> table : List.of(db.htOrders, db.htCheckouts)) {
            for (Row o : table) {
                last = Math.max(last, Long.parseLong(o.s("orderid").substring(2)));
            }
        }
        String orderid = "HT" + (last + 1);
        lines.forEach(l -> l.put("orderid", orderid));
        db.htCheckouts.add(Store.row("orderid", orderid, "uid", uid, "lines", lines, "xiaoji", plain(xiaoji), "yunf", "0"));
    }

    @SuppressWarnings("unchecked")
    private static List<Row> lines(Row order) {
        return (List<Row>) order.get("lines");
    }

    /** The self-operated (ggunit "0") or third-party lines of a checkout. */
    private static List<Row> part(Row checkout, boolean self) {
        return lines(checkout).stream().filter(l -> self == "0".equals(l.s("ggunit"))).collect(Collectors.toList());
    }

    private static BigDecimal subtotal(List<Row> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Row l : lines) {
            sum = sum.add(new BigDecimal(l.s("gprice")).multiply(new BigDecimal(l.s("gnum"))));
        }
        return sum;
    }

    /** The user's unused coupons for one part of the pending checkout, as CouponBean rows {yhqid, mid, money}. */
    private static Row coupons(Store db, Map<String, String> q, boolean self) {
        Row pending = Store.find(db.htCheckouts, "orderid", q.get("orderid"));
        List<Row> data = new ArrayList<>();
        if (pending != null && pending.s("uid").equals(q.get("uid"))) {
            for (Row c : Store.where(db.coupons, "uid", q.get("uid"))) {
                if (fits(c, pending, self)) {
                    data.add(Store.row("yhqid", c.s("id"), "mid", c.s("id"), "money", c.s("money")));
                }
            }
        }
        return Store.row("error", "0", "msg", "success", "data", data);
    }

    private static boolean fits(Row coupon, Row pending, boolean self) {
        List<Row> lines = part(pending, self);
        boolean scope = self ? "haitao".equals(coupon.s("scope"))
                : lines.stream().anyMatch(l -> l.s("seller").equals(coupon.s("scope")));
        String least = coupon.s("manjian") == null || coupon.s("manjian").isEmpty() ? "0" : coupon.s("manjian");
        boolean unused = coupon.s("used") == null || coupon.s("used").isEmpty() || "0".equals(coupon.s("used"));
        return unused && !lines.isEmpty() && scope && subtotal(lines).compareTo(new BigDecimal(least)) >= 0;
    }

    /** The coupon named by `key` if it may be used (an empty row for none), else null. */
    private static Row usable(Store db, Map<String, String> q, String key, Row pending, boolean self) {
        String id = q.get(key);
        if (id == null || id.isEmpty()) {
            return new Row();
        }
        Row coupon = Store.find(db.coupons, "id", id);
        return coupon != null && pending != null && q.get("uid").equals(coupon.s("uid")) && fits(coupon, pending, self) ? coupon : null;
    }

    private static BigDecimal money(Row coupon) {
        return coupon.s("money") == null ? BigDecimal.ZERO : new BigDecimal(coupon.s("money"));
    }

    /** The orders of `uid` that pass the filter, newest first, one row per line (the lists group them by orderid). */
    private static List<Row> rows(Store db, String uid, Predicate<Row> filter) {
        List<Row> orders = Store.where(db.htOrders, "uid", uid).stream().filter(filter).collect(Collectors.toList());
        orders.sort(Comparator.comparing((Row o) -> Long.parseLong(o.s("ctime"))).reversed());
        List<Row> data = new ArrayList<>();
        for (Row o : orders) {
            for (Row l : lines(o)) {
                Row r = l.pick("img", "chtitle", "origin", "gnum", "ggid", "unit", "bunit", "gprice");
                r.putAll(o.pick("orderid", "addtime", "ctime", "is_pay", "is_deliv", "is_recev", "expcom", "expnum"));
                r.put("expresstri", o.s("yunfei"));
                r.put("totprice", o.s("acturral_pay"));
                data.add(r);
            }
        }
        return data;
    }

    /** A unique creation time (milliseconds), the key taodzfdel deletes by. */
    private static String ctime(Store db) {
        long t = System.currentTimeMillis();
        while (Store.find(db.htOrders, "ctime", String.valueOf(t)) != null) {
            t++;
        }
        return String.valueOf(t);
    }

    private static int count(String n) {
        try {
            return Integer.parseInt(n);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static String plain(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
