// Stand-in for the app's PHP backend, area "mine": the My tab and its screens: member summary, wallet and its
// ledgers, withdrawals, points (gifts, VIP), credit score, shipping addresses and feedback, computed from the store.
// Top-ups are billing: only a test's own call (recharge) adds to a balance, never an HTTP path.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class Mine {

    /** 积分兑换会员: plan code 1-8 → {level, points} (BeVipActivity) */
    private static final int[][] VIP_PLANS = {{2, 5888}, {2, 2888}, {2, 1388}, {2, 500},
            {3, 10888}, {3, 5888}, {3, 2888}, {3, 1000}};

    static void register(StandInServer server) {
        Store db = server.store;

        // appHuiyuan: 会员信息 (我的页头部, 成为VIP); coupon = 未用的优惠券张数 (used "0"; a used one holds its order no)
        server.on("apphuiyuan.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null) {
                return fail("用户不存在");
            }
            long coupons = Store.where(db.coupons, "uid", user.s("uid")).stream().filter(c -> "0".equals(c.s("used"))).count();
            Row r = user.pick("userimg", "username", "signature", "viplevel", "jifen", "xyfen", "yuee");
            r.put("coupon", String.valueOf(coupons));
            r.put("msg", "success");
            return r;
        });

        // appYuee (yee=1): 余额, 押金, 保证金, 绑定的支付宝; appMoney (yee=2/3/4): 余额/押金/保证金明细, 最新的在前
        server.on("appyuee.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null) {
                return fail("用户不存在");
            }
            String kind = ledgerKind(q.get("yee"));
            if (kind == null) {
                Row r = user.pick("yuee", "yajin", "bzj", "account");
                r.put("drawman", user.get("drawname"));
                r.put("code", "200");
                return r;
            }
            List<Row> rows = Store.where(Store.where(db.ledger, "uid", user.s("uid")), "kind", kind);
            rows.sort((a, b) -> Long.compare(Long.parseLong(b.s("id")), Long.parseLong(a.s("id"))));
            return Store.row("code", kind, "data", rows.stream().map(l -> Store.row("beizhu", l.get("note"),
                    "jine", l.get("money"), "ctime", l.get("time"))).collect(Collectors.toList()));
        });

        // balanceWithdraw: 余额提现到支付宝
        server.on("appzfbtx.php", q -> withdraw(db, q.get("uid"), q.get("password"), q.get("money"), "yuee", "余额",
                "提现到支付宝 " + q.get("zfb")));

        // cashbackWithdraw: 押金(返现)提现
        server.on("dorefund.php", q -> withdraw(db, q.get("uid"), q.get("password"), q.get("jine"), "yajin", "yajin",
                "押金提现到支付宝 " + q.get("account")));

        // appGetGiftList: 我的积分和可兑换的礼品
        server.on("appjifenlipin.php", q -> {
            Row user = db.user(q.get("uid"));
            return user == null ? fail("用户不存在") : Store.row("jifen", user.s("jifen"), "data", db.gifts);
        });

        // appExchangeGift: 积分兑换礼品: 扣积分、减库存、记一条礼品单 (寄往该用户的地址 address)
        server.on("appjifenhd.php", q -> {
            Row user = db.user(q.get("uid"));
            Row gift = Store.find(db.gifts, "id", q.get("lpid"));
            Row address = Store.find(db.addresses, "id", q.get("address"));
            if (user == null || gift == null || address == null || !user.s("uid").equals(address.s("uid"))) {
                return fail("参数错误");
            }
            int need = Integer.parseInt(gift.s("need"));
            int points = Integer.parseInt(user.s("jifen"));
            int stock = Integer.parseInt(gift.s("storenum"));
            if (points < need || stock < 1) {
                return fail(points < need ? "积分不足" : "库存不足");
            }
            user.put("jifen", String.valueOf(points - need));
            gift.put("storenum", String.valueOf(stock - 1));
            db.giftOrders.add(Store.row("id", Store.newId(db.giftOrders, "id"), "uid", user.s("uid"),
                    "lpid", gift.s("id"), "address", address.s("id")));
            return Store.row("msg", "success");
        });

        // appExchangeVip: 积分兑换会员 (vip = 套餐 1-8)
        server.on("appjifenvip.php", q -> {
            Row user = db.user(q.get("uid"));
            int plan = q.get("vip") == null || !q.get("vip").matches("[1-8]") ? 0 : Integer.parseInt(q.get("vip"));
            if (user == null || plan == 0) {
                return fail("参数错误");
            }
            int points = Integer.parseInt(user.s("jifen"));
            if (points < VIP_PLANS[plan - 1][1]) {
                return fail("积分不足");
            }
            user.put("jifen", String.valueOf(points - VIP_PLANS[plan - 1][1]));
            user.put("viplevel", String.valueOf(VIP_PLANS[plan - 1][0]));
            return Store.row("msg", "success");
        });

        // appXyf: 信用分
        server.on("appxyf.php", q -> {
            Row user = db.user(q.get("uid"));
            return user == null ? fail("用户不存在") : Store.row("data", user.s("xyfen"));
        });

        // MyAddress: 地址列表 (没有地址: data 为 null)
        server.on("appmyaddress.php", q -> {
            List<Row> mine = Store.where(db.addresses, "uid", q.get("uid"));
            return Store.row("data", mine.isEmpty() ? null : mine);
        });

        // addAddress: 新增地址, 第一个地址即默认地址
        server.on("appmyaddress3.php", q -> {
            if (db.user(q.get("uid")) == null) {
                return fail("用户不存在");
            }
            Row address = Store.row("id", Store.newId(db.addresses, "id"), "uid", q.get("uid"));
            fill(address, q);
            address.put("moren", Store.where(db.addresses, "uid", q.get("uid")).isEmpty() ? "1" : "0");
            db.addresses.add(address);
            return Store.row("msg", "success");
        });

        // editAddress: 修改地址
        server.on("appmyaddresswr.php", q -> {
            Row address = Store.find(db.addresses, "id", q.get("id"));
            if (address == null) {
                return fail("地址不存在");
            }
            fill(address, q);
            return Store.row("msg", "success");
        });

        // deleteAddress: 删除地址
        server.on("appmyaddress2.php", q -> db.addresses.remove(Store.find(db.addresses, "id", q.get("id")))
                ? Store.row("msg", "success") : fail("地址不存在"));

        // setAddress: 设为默认地址 (其余的不再默认)
        server.on("appmyaddressmo.php", q -> {
            Row address = Store.find(db.addresses, "id", q.get("id"));
            if (address == null || !address.s("uid").equals(q.get("uid"))) {
                return fail("地址不存在");
            }
            Store.where(db.addresses, "uid", q.get("uid")).forEach(a -> a.put("moren", "0"));
            address.put("moren", "1");
            return Store.row("msg", "success");
        });

        // defaultAddress / getDefaultAddr: 默认地址 (没有: data 为 null)
        server.on("appfuqianaddress.php", q -> {
            Row address = Store.find(Store.where(db.addresses, "uid", q.get("uid")), "moren", "1");
            return Store.row("data", address == null ? null : List.of(address));
        });

        // appyjfk: 意见反馈
        server.on("appyjfk.php", q -> {
            if (db.user(q.get("uid")) == null || q.get("title") == null || q.get("title").isEmpty()) {
                return fail("参数错误");
            }
            db.feedback.add(Store.row("id", Store.newId(db.feedback, "id"), "uid", q.get("uid"),
                    "shibie", q.get("shibie"), "title", q.get("title")));
            return Store.row("msg", "success");
        });
    }

    /** Billing: a top-up paid on the web page (appyueepay.php) adds to the balance; no HTTP path calls this. */
    public static void recharge(StandInServer server, String uid, String money) {
        synchronized (server.store) {
            Row user = server.store.user(uid);
            user.put("yuee", add(user.s("yuee"), new BigDecimal(money)));
            record(server.store, uid, "余额", money, "充值");
        }
    }

    private static Row withdraw(Store db, String uid, String password, String money, String column, String kind, String note) {
        Row user = db.user(uid);
        if (user == null || password == null || !password.equals(user.s("password"))) {
            return fail("登录密码错误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(money);
        } catch (RuntimeException e) {
            return fail("金额错误");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(user.s(column))) > 0) {
            return fail("余额不足");
        }
        user.put(column, add(user.s(column), amount.negate()));
        record(db, uid, kind, amount.negate().toPlainString(), note);
        return Store.row("msg", "success");
    }

    private static void record(Store db, String uid, String kind, String money, String note) {
        db.ledger.add(Store.row("id", Store.newId(db.ledger, "id"), "uid", uid, "kind", kind, "money", money,
                "time", Store.now(), "note", note));
    }

    private static String add(String value, BigDecimal amount) {
        return new BigDecimal(value == null || value.isEmpty() ? "0" : value).add(amount).stripTrailingZeros().toPlainString();
    }

    private static String ledgerKind(String yee) {
        return "2".equals(yee) ? "余额" : "3".equals(yee) ? "yajin" : "4".equals(yee) ? "bzj" : null;
    }

    private static void fill(Row address, Map<String, String> q) {
        for (String key : new String[]{"name", "tell", "province", "city", "diqu", "dizhi"}) {
            address.put(key, q.get(key));
        }
    }

    private static Row fail(String error) {
        return Store.row("msg", "fail", "error", error);
    }
}
