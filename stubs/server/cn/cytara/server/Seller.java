// Stand-in for the app's PHP backend, area "seller": what a seller does with the goods and the shop: releasing
// goods (they wait for the platform's audit), the lists of my released / delisted / audited goods and their
// refresh, delist and re-shelf, the shop's member levels and its coupons (ordinary and scan-to-claim), and the
// seller's side of the orders.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Seller {

    /** 卖家订单里的交易方式 (zumai 0-3) */
    private static final String[] MODES = {"租赁", "出售", "以租代售", "租售混搭"};
    private static final List<String> PAID = List.of("paid");
    private static final List<String> SOLD = List.of("paid", "shipped", "received", "in_rent", "returned", "return_requested",
            "bought_out", "finished");

    private static final String[] COUPON = {"name", "time1", "time2", "money", "faxing", "huiyuan1", "huiyuan2", "huiyuan3"};

    static void register(StandInServer server) {
        Store db = server.store;

        // appUpload: 发布物品, 等待平台审核. 价格存在读者读的字段: 出售 daili 售价, yuanjia / shoujia 原价 (界面发 shoujia / daili);
        // 出租 zujin 租金, daili / yuanjia / shoujia 估值. 租售混合只发一个租期 maiduan: 按天, 可租 1 到 maiduan
        server.on("appupload.php", q -> {
            if (db.user(q.get("uid")) == null || blank(q.get("title")) || blank(q.get("photo"))) {
                return done(false);
            }
            boolean sale = "1".equals(q.get("zumai"));
            boolean single = q.get("fangshi") == null;
            boolean months = "2".equals(q.get("fangshi"));
            Row goods = Store.row("infoid", Store.newId(db.goods, "infoid"), "userid", q.get("uid"),
                    "title", q.get("title"), "img", q.get("photo"), "content", q.get("xiangqing"), "zumai", q.get("zumai"),
                    "neww", q.get("neww"), "fenlei", q.get("fenlei"), "fenlei1", q.get("fenlei1"), "fenlei2", q.get("fenlei2"),
                    "city", q.get("city"), "daili", sale ? q.get("shoujia") : q.get("daili"), "yuanjia", q.get("daili"),
                    "shoujia", q.get("daili"), "zujin", q.get("zujin"),
                    "yajin", q.get("yajin"), "baozj", q.get("baozj"), "yunfei", q.get("yf"), "snum", q.getOrDefault("num", "1"),
                    "fangshi", q.getOrDefault("fangshi", "1"), "zuqi_small", single ? "1" : q.get(months ? "zuqi_small2" : "zuqi_small1"),
                    "zuqi_big", single ? q.get("maiduan") : q.get(months ? "zuqi_big2" : "zuqi_big1"),
                    "dianji", "0", "ctime", Store.now(), "status", "audit");
            db.goods.add(goods);
            return done(true);
        });

        // releasedgoodslist / selledgoodslist / auditgoodslist: 我的在售 / 已下架 / 待审核物品, 最新的在前, 分页
        server.on("fabulist.php", q -> mine(db, q, "on_sale"));
        server.on("appfabumailb.php", q -> mine(db, q, "delisted"));
        server.on("appfabumailbds.php", q -> mine(db, q, "audit"));

        // handleGoods: 在售物品 刷新置顶 (sx) 或 下架 (xiajia)
        server.on("appfabulbmenu.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("infoid"));
            if (goods == null || !"on_sale".equals(goods.s("status"))) {
                return done(false);
            }
            if ("sx".equals(q.get("shibie"))) {
                goods.put("ctime", Store.now());
            } else if ("xiajia".equals(q.get("shibie"))) {
                goods.put("status", "delisted");
            } else {
                return done(false);
            }
            return done(true);
        });

        // reshelf: 已下架物品重新上架 (id = 已下架列表的 id)
        server.on("appcxsj.php", q -> {
            Row goods = Store.find(db.goods, "infoid", q.get("id"));
            if (goods == null || !"delisted".equals(goods.s("status"))) {
                return done(false);
            }
            goods.put("status", "on_sale");
            goods.put("ctime", Store.now());
            return done(true);
        });

        // Members: 店铺的会员等级, 按级别
        server.on("appfafanghylb.php", q -> {
            List<Row> levels = Store.where(db.members, "shopid", q.get("uid"));
            levels.sort((a, b) -> a.s("grade").compareTo(b.s("grade")));
            return Store.row("error", "0", "msg", "success", "data", levels);
        });

        // setMember: 设置会员等级; 一级必填, erjipb / sanjipb = 开启二级 / 三级
        server.on("appfafanghuiyuan.php", q -> {
            if (db.user(q.get("uid")) == null || blank(q.get("huiyuan1"))) {
                return done(false);
            }
            for (int grade = 1; grade <= 3; grade++) {
                if (grade == 1 || "1".equals(q.get(grade == 2 ? "erjipb" : "sanjipb"))) {
                    db.members.add(Store.row("id", Store.newId(db.members, "id"), "shopid", q.get("uid"), "grade", "" + grade,
                            "name", q.get("huiyuan" + grade), "low", q.get("low" + grade), "high", q.get("high" + grade),
                            "sale", q.get("sale" + grade)));
                }
            }
            return done(true);
        });

        // modifyMember: 修改一个会员等级
        server.on("appfafanghuiyuanwr.php", q -> {
            Row level = Store.find(db.members, "id", q.get("id"));
            if (level == null || blank(q.get("name"))) {
                return done(false);
            }
            for (String key : new String[]{"name", "low", "high", "sale"}) {
                level.put(key, q.get(key));
            }
            return done(true);
        });

        // DelMember / DelAllMember: 删除一个 / 店铺全部会员等级
        server.on("appfafanghydel.php", q -> done(db.members.removeIf(r -> r.s("id").equals(q.get("id")))));
        server.on("apphuiyuancz.php", q -> {
            db.members.removeIf(r -> r.s("shopid").equals(q.get("uid")));
            return done(true);
        });

        // 店铺优惠券 (kind normal) 与扫码优惠券 (kind qr): 列表, 添加, 修改; 删除两种都用 appfafangyhqdel
        coupons(server, "normal", "appfafangyhqlb.php", "appfafangyhq.php", "appfafangyhqwr.php");
        coupons(server, "qr", "appfafangsaomayhqlb.php", "appfafangsaomayhq.php", "appfafangsaomayhqwr.php");
        server.on("appfafangyhqdel.php", q -> done(db.couponTemplates.removeIf(r -> r.s("id").equals(q.get("id")))));

        // 卖家的订单 (Store.orders, 状态见其注释): sorder2deliver 待发货, 发货的 userid = 买家
        server.on("appmaifahuolb.php", q -> sold(db, q, PAID, o -> {
            Row r = o.pick("infoid", "ctime", "img", "title", "zujin", "daili", "zuqi");
            r.put("zumai", MODES[Integer.parseInt(o.s("zumai"))]);
            r.put("fangshi", o.get("fangshi") == null ? "" : o.s("fangshi"));
            r.put("userid", o.s("uid"));
            return r;
        }));

        // sellrelease: 卖家发货, 填物流单号与物流公司
        server.on("appmaifahuowr.php", q -> {
            Row o = Store.find(db.orders, "infoid", q.get("infoid"));
            if (o == null || !PAID.contains(o.s("state")) || !o.s("userid").equals(q.get("uid"))
                    || !o.s("uid").equals(q.get("zuid")) || blank(q.get("danhao")) || blank(q.get("wlgs"))) {
                return done(false);
            }
            o.putAll(Store.row("danhao", q.get("danhao"), "wlgs", q.get("wlgs"), "state", "shipped"));
            return done(true);
        });

        // sorder2back: 买家申请退货的; sorder2return: 买家已归还的租赁物品
        server.on("appmaituihuolb.php", q -> sold(db, q, List.of("return_requested"), o -> o.pick("infoid", "ctime", "img", "title", "zumai", "zujin")));
        server.on("appmaihuanhuolb.php", q -> sold(db, q, List.of("returned"),
                o -> o.pick("infoid", "ctime", "img", "title", "zumai", "zujin", "daili")));

        // sellback: 拒绝归还 (退货申请), 订单结束
        server.on("appmaituihuolbw.php", q -> {
            Row o = Store.find(db.orders, "infoid", q.get("infoid"));
            if (o == null || !"return_requested".equals(o.s("state")) || !o.s("userid").equals(q.get("uid"))) {
                return done(false);
            }
            o.put("state", "finished");
            return done(true);
        });

        // sorderpayed: 已付款的订单 (付款之后的各状态) 与其总数、总金额; screensorder: 某一天 (riqi yyyy-M-d) 下的, 不分页
        server.on("appyizhifudd.php", q -> payed(sales(db, q.get("uid"), SOLD), StandInServer.page(q)));
        server.on("appyzfddsx.php", q -> {
            String day;
            try {
                day = new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("yyyy-M-d").parse(q.get("riqi")));
            } catch (ParseException | NullPointerException e) {
                return done(false);
            }
            return payed(sales(db, q.get("uid"), SOLD).stream().filter(o -> o.s("ctime").startsWith(day))
                    .collect(Collectors.toList()), 0);
        });
    }

    /** The seller's orders in these states, newest first. */
    private static List<Row> sales(Store db, String uid, List<String> states) {
        return Store.newest(Store.where(db.orders, "userid", uid).stream().filter(o -> states.contains(o.s("state")))
                .collect(Collectors.toList()), "id");
    }

    /** A page of the seller's orders in these states, each shaped for its list; past the last page data null. */
    private static Row sold(Store db, Map<String, String> q, List<String> states, Function<Row, Row> shape) {
        List<Row> page = Store.page(sales(db, q.get("uid"), states), StandInServer.page(q), Store.PAGE_SIZE);
        return Store.row("error", "0", "msg", "success",
                "data", page == null ? null : page.stream().map(shape).collect(Collectors.toList()));
    }

    /** Paid orders: the count and sum of all, and page `page` of them (0: all); ywyuedu 0 出租 / 1 出售. */
    private static Row payed(List<Row> orders, int page) {
        BigDecimal total = BigDecimal.ZERO;
        for (Row o : orders) {
            total = total.add(new BigDecimal(o.s("totalp")));
        }
        List<Row> rows = page == 0 ? orders : Store.page(orders, page, Store.PAGE_SIZE);
        return Store.row("error", "0", "msg", "success", "count", String.valueOf(orders.size()), "totalp", total.toPlainString(),
                "data", rows == null ? null : rows.stream().map(o -> {
                    Row r = o.pick("infoid", "img", "title", "zujin");
                    r.put("ywyuedu", "1".equals(o.s("zumai")) ? "1" : "0");
                    r.put("content", o.get("content") == null ? o.s("daili") : o.s("content"));
                    return r;
                }).collect(Collectors.toList()));
    }

    private static void coupons(StandInServer server, String kind, String list, String add, String modify) {
        Store db = server.store;
        server.on(list, q -> {
            List<Row> mine = Store.where(Store.where(db.couponTemplates, "shopid", q.get("uid")), "kind", kind);
            mine.sort((a, b) -> Long.compare(Long.parseLong(b.s("id")), Long.parseLong(a.s("id"))));
            return Store.row("error", "0", "msg", "success", "data", Store.page(mine, StandInServer.page(q), Store.PAGE_SIZE));
        });
        server.on(add, q -> {
            if (db.user(q.get("uid")) == null || blank(q.get("name"))) {
                return done(false);
            }
            Row coupon = Store.row("id", Store.newId(db.couponTemplates, "id"), "shopid", q.get("uid"), "kind", kind);
            db.couponTemplates.add(fill(coupon, q));
            return done(true);
        });
        server.on(modify, q -> {
            Row coupon = Store.find(db.couponTemplates, "id", q.get("id"));
            if (coupon == null || !kind.equals(coupon.s("kind")) || blank(q.get("name"))) {
                return done(false);
            }
            fill(coupon, q);
            return done(true);
        });
    }

    /** The coupon's fields from the set screen (its threshold `man` is kept as manjian). */
    private static Row fill(Row coupon, Map<String, String> q) {
        for (String key : COUPON) {
            coupon.put(key, q.get(key));
        }
        coupon.put("manjian", q.get("man"));
        return coupon;
    }

    /** The seller's goods in this state, newest first, a page; none at all: data null (the tab says so). */
    private static Row mine(Store db, Map<String, String> q, String status) {
        List<Row> rows = Store.newest(Store.where(Store.where(db.goods, "userid", q.get("uid")), "status", status), "infoid");
        List<Row> page = rows.isEmpty() ? null : Store.page(rows, StandInServer.page(q), Store.PAGE_SIZE);
        return Store.row("error", "0", "msg", "success", "data", page == null ? null
                : page.stream().map(Seller::listed).collect(Collectors.toList()));
    }

    /** 我的发布的一行: 出售的读 zujin 售价, daili 原价 */
    private static Row listed(Row goods) {
        Row r = goods.pick("infoid", "img", "title", "zumai", "zujin", "daili", "ctime");
        r.put("id", goods.s("infoid"));
        if ("1".equals(goods.s("zumai"))) {
            r.put("zujin", goods.s("daili"));
            r.put("daili", goods.s("yuanjia"));
        }
        return r;
    }

    private static Row done(boolean ok) {
        return ok ? Store.ok() : Store.row("error", "1", "msg", "fail");
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }

    private Seller() {
    }
}
