// Stand-in for the app's PHP backend, area "shops": goods details and their comments, a seller's shop page
// (header, goods, coupons), claiming shop coupons, collecting shops, and the rental cart.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class Shops {

    /** 购物车推荐的条数 */
    private static final int RECOMMENDED = 6;
    /** 店铺动态 (新品轮播) 的条数 */
    private static final int DYNAMIC = 5;

    static void register(StandInServer server) {
        Store db = server.store;

        // appShopDetails: 物品详情 (宝贝详情, 下单页), 浏览数加一
        server.on("appshopdetails.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("infoid"));
            if (goods == null) {
                return Store.row("msg", "物品不存在");
            }
            goods.put("dianji", String.valueOf(count(goods.s("dianji")) + 1));
            return details(db, goods);
        });

        // appShopDetails1: 自己发布的物品详情 (审核中, 已下架, 已售出的也有), 不计浏览
        server.on("appshopdetails1.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("infoid"));
            return goods == null ? Store.row("msg", "物品不存在") : details(db, goods);
        });

        // appliuyan: 物品的留言, 最新的在前; 没有留言时 data null
        server.on("appliuyan.php", q -> {
            List<Row> data = new ArrayList<>();
            for (Row c : Store.newest(Store.where(db.comments, "infoid", q.get("infoid")), "id")) {
                Row user = db.user(c.s("uid"));
                data.add(Store.row("username", user == null ? "" : user.s("username"), "article", c.s("article"),
                        "time", c.s("time")));
            }
            return Store.row("data", data.isEmpty() ? null : data);
        });

        // appliuyanwr: 留言
        server.on("appliuyanwr.php", q -> {
            String article = q.get("article");
            if (db.user(q.get("uid")) == null || Store.find(db.goods, "infoid", q.get("infoid")) == null
                    || article == null || article.trim().isEmpty()) {
                return Store.row("error", "1", "msg", "留言失败");
            }
            String time = Store.now();
            db.comments.add(Store.row("id", Store.newId(db.comments, "id"), "infoid", q.get("infoid"),
                    "uid", q.get("uid"), "article", article, "time", time, "ctime", time));
            return Store.ok();
        });

        // overBind: error 0 = 已实名认证 (gr), 1 = 未认证 (联系卖家, 下单 先去认证)
        server.on("appiferwan.php", q -> {
            Row user = db.user(q.get("uid"));
            return Store.row("error", user != null && "1".equals(user.s("gr")) ? 0 : 1, "msg", "success");
        });

        // shopMian: 店铺首页 (商家 = 用户, 店铺 id = uid); shopsc "1" = uid 已收藏
        server.on("appshangjiashop.php", q -> {
            Row shop = db.user(q.get("maijiaid"));
            if (shop == null) {
                return Store.row("error", 1, "msg", "店铺不存在");
            }
            String shopid = shop.s("uid");
            List<Row> dynamic = new ArrayList<>();
            for (Row g : onSale(db, shopid)) {
                if (dynamic.size() < DYNAMIC) {
                    dynamic.add(Store.row("id", g.s("infoid"), "title", g.s("title"), "img", g.s("img").split(",")[0],
                            "infoid", g.s("infoid"), "zujin", g.s("zujin"), "zumai", g.s("zumai"), "daili", g.s("daili")));
                }
            }
            return Store.row("error", 0, "msg", "success", "shopid", shopid, "shopimg", shop.s("userimg"),
                    "shopname", shop.s("username"), "shopfmian", shop.s("shopfmian"), "shopvip", shop.s("viplevel"),
                    "shopsc", collected(db, q.get("uid"), shopid) ? "1" : "0",
                    "shopzaishou", String.valueOf(onSale(db, shopid).size()),
                    "shopcj", String.valueOf(deals(db, shopid)),
                    "shopscang", String.valueOf(Store.where(db.favourites, "shopid", shopid).size()),
                    "shoptell", shop.s("userphone"), "data", dynamic);
        });

        // shopMGoods: 店铺的在售物品, 最新的在前; keyword 时只要标题含它的; 分页 (page, 缺省 1)
        server.on("appshopalls.php", q -> {
            String keyword = q.get("keyword");
            List<Row> found = onSale(db, q.get("maijiaid")).stream()
                    .filter(g -> keyword == null || g.s("title").contains(keyword)).collect(Collectors.toList());
            List<Row> page = Store.page(found, StandInServer.page(q), Store.PAGE_SIZE);
            return Store.row("data", page == null ? null : page.stream().map(g -> g.pick("infoid", "img", "title",
                    "daili", "zumai", "neww")).collect(Collectors.toList()));
        });

        // shopMCoupon: 店铺的普通优惠券 (扫码券不在此列); state "0" 可领, "1" uid 已领, "2" 已领完
        server.on("shopcoupons.php", q -> {
            List<Row> data = new ArrayList<>();
            for (Row t : Store.where(db.couponTemplates, "shopid", q.get("sid"))) {
                if (!"qr".equals(t.s("kind"))) {
                    data.add(Store.row("id", t.s("id"), "money", t.s("money"), "manjian", t.s("manjian"),
                            "state", claimed(db, q.get("uid"), t) ? "1" : exhausted(db, t) ? "2" : "0"));
                }
            }
            return Store.row("data", data);
        });

        // takeMCoupon: 领取优惠券, 每人一张, 发行数量 faxing 为上限
        server.on("checkshopyhq.php", q -> {
            Row t = Store.find(db.couponTemplates, "id", q.get("qid"));
            if (db.user(q.get("uid")) == null) {
                return Store.row("error", "1", "msg", "请先登录");
            } else if (t == null) {
                return Store.row("error", "1", "msg", "优惠券不存在");
            } else if (claimed(db, q.get("uid"), t)) {
                return Store.row("error", "1", "msg", "已领取");
            } else if (exhausted(db, t)) {
                return Store.row("error", "1", "msg", "优惠券已领完");
            }
            db.coupons.add(Store.row("id", Store.newId(db.coupons, "id"), "uid", q.get("uid"), "template", t.s("id"),
                    "money", t.s("money"), "manjian", t.s("manjian"), "scope", t.s("shopid"), "used", "0"));
            return Store.ok();
        });

        // collectShop: 收藏店铺 (maijiaa; 海购店铺 shop_id), 已收藏的不重复
        server.on("appscang.php", q -> {
            String shopid = q.containsKey("maijiaa") ? q.get("maijiaa") : q.get("shop_id");
            if (db.user(q.get("uid")) == null || db.user(shopid) == null) {
                return Store.row("error", "1", "msg", "收藏失败");
            }
            if (!collected(db, q.get("uid"), shopid)) {
                db.favourites.add(Store.row("uid", q.get("uid"), "shopid", shopid));
            }
            return Store.ok();
        });

        // getCollects: 收藏的店铺, 分页; 过了最后一页 data null
        server.on("appguanzhushop.php", q -> {
            List<Row> shops = new ArrayList<>();
            for (Row f : Store.where(db.favourites, "uid", q.get("uid"))) {
                Row shop = db.user(f.s("shopid"));
                shops.add(Store.row("id", shop.s("uid"), "shopname", shop.s("username")));
            }
            List<Row> page = Store.page(shops, StandInServer.page(q), Store.PAGE_SIZE);
            return Store.row("data", page == null || page.isEmpty() ? null : page);
        });

        // appaddgwc: 加入购物车 (在售物品, 同一物品只加一次)
        server.on("appaddgwc.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("infoid"));
            if (db.user(q.get("uid")) == null || goods == null || !"on_sale".equals(goods.s("status"))) {
                return Store.row("error", "1", "msg", "物品不存在");
            }
            for (Row c : Store.where(db.carts, "uid", q.get("uid"))) {
                if (c.s("infoid").equals(q.get("infoid"))) {
                    return Store.row("error", "1", "msg", "已在购物车");
                }
            }
            db.carts.add(Store.row("id", Store.newId(db.carts, "id"), "uid", q.get("uid"), "infoid", q.get("infoid")));
            return Store.ok();
        });

        // appTrolley: 购物车, 最后加入的在前, 每行带物品和卖家
        server.on("apptrolley.php", q -> {
            List<Row> data = new ArrayList<>();
            List<Row> lines = Store.where(db.carts, "uid", q.get("uid"));
            lines.sort(Comparator.comparing((Row c) -> Long.parseLong(c.s("id"))).reversed());
            for (Row c : lines) {
                Row found = Store.find(db.goods, "infoid", c.s("infoid"));
                if (found == null) {
                    continue;  // 物品已删除
                }
                Row goods = db.withSeller(found);
                data.add(Store.row("id", c.s("id"), "infoid", goods.s("infoid"), "userimg", goods.s("userimg"),
                        "usernickname", goods.s("usernickname"), "title", goods.s("title"), "zumai", goods.s("zumai"),
                        "daili", goods.s("daili"), "neww", goods.s("neww"), "img", goods.s("img")));
            }
            return Store.row("data", data);
        });

        // appTj: 购物车推荐: 浏览最多的在售物品
        server.on("apptrolleytj.php", q -> {
            List<Row> onSale = Store.newest(Store.where(db.goods, "status", "on_sale"), "infoid");
            onSale.sort(Comparator.comparing((Row g) -> count(g.s("dianji"))).reversed());
            return Store.row("data", onSale.stream().limit(RECOMMENDED).map(g -> Store.row("infoid", g.s("infoid"),
                    "img", g.s("img"), "title", g.s("title"), "daili", g.s("daili"), "shoujia", g.s("shoujia"),
                    "neww", g.s("neww"), "cityarea", g.s("city"), "zumai", g.s("zumai"))).collect(Collectors.toList()));
        });

        // appdelgwc: 删除购物车的一行 (只删自己的)
        server.on("apptrolleydel.php", q -> {
            Row line = Store.find(db.carts, "id", q.get("id"));
            if (line == null || !line.s("uid").equals(q.get("uid"))) {
                return Store.row("error", "1", "msg", "删除失败");
            }
            db.carts.remove(line);
            return Store.ok();
        });
    }

    /** AppShopDetailsBean: 物品, 加上卖家的名片 */
    private static Row details(Store db, Row goods) {
        Row seller = db.user(goods.s("userid"));
        Row r = goods.pick("infoid", "title", "neww", "zumai", "zujin", "daili", "yuanjia", "yunfei", "snum",
                "content", "img", "userid", "yajin", "zuqi_big", "zuqi_small");
        r.put("dianji", String.valueOf(count(goods.s("dianji"))));
        r.put("shoparea", goods.s("city"));
        r.put("fangshi", goods.s("fangshi") == null ? "1" : goods.s("fangshi"));
        r.put("tel", seller.s("userphone"));
        r.put("userimg", seller.s("userimg"));
        r.put("username", seller.s("username"));
        r.put("usersign", seller.s("signature"));
        r.put("type", seller.s("type"));
        r.put("userxyz", seller.s("xyfen"));
        r.put("userzsbb", String.valueOf(onSale(db, seller.s("uid")).size()));
        r.put("userljjy", String.valueOf(deals(db, seller.s("uid"))));
        r.put("msg", "success");
        return r;
    }

    /** 卖家的在售物品, 最新的在前 */
    private static List<Row> onSale(Store db, String uid) {
        return Store.newest(Store.where(Store.where(db.goods, "userid", uid), "status", "on_sale"), "infoid");
    }

    /** 卖家的成交数: 付过款的订单 (不算待付款, 已取消) */
    private static long deals(Store db, String uid) {
        return Store.where(db.orders, "userid", uid).stream()
                .filter(o -> !"unpaid".equals(o.s("state")) && !"cancelled".equals(o.s("state"))).count();
    }

    private static boolean collected(Store db, String uid, String shopid) {
        return Store.where(db.favourites, "uid", uid).stream().anyMatch(f -> f.s("shopid").equals(shopid));
    }

    private static boolean claimed(Store db, String uid, Row template) {
        return Store.where(db.coupons, "uid", uid).stream().anyMatch(c -> template.s("id").equals(c.s("template")));
    }

    /** 发行数量 faxing 已全部领完 (空 = 不限) */
    private static boolean exhausted(Store db, Row template) {
        String faxing = template.s("faxing");
        return faxing != null && !faxing.isEmpty()
                && Store.where(db.coupons, "template", template.s("id")).size() >= Integer.parseInt(faxing);
    }

    private static int count(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
