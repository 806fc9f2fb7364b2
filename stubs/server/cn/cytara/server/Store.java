// Stand-in for the app's PHP backend: its data, in memory. One list of rows per entity; a row is a LinkedHashMap
// keyed by the JSON names the app's beans read, so answers are the rows themselves or projections of them. Ids and
// values are strings. Platform-side rows come from seed.json; the rest is made by the app's calls. Tests reach it
// as `server.store` and may read and change it (payment is billing: an order or top-up becomes paid only by a
// test's own call, never over HTTP).
package cn.cytara.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Store {

    /** 列表的页长 (首页 appmain 等) */
    public static final int PAGE_SIZE = 10;

    /** A row: JSON name → value. */
    public static class Row extends LinkedHashMap<String, Object> {
        public String s(String key) {
            Object value = get(key);
            return value == null ? null : String.valueOf(value);
        }

        /** A copy with only these keys. */
        public Row pick(String... keys) {
            Row r = new Row();
            for (String key : keys) {
                r.put(key, get(key));
            }
            return r;
        }
    }

    /** Every table by name (the names are seed.json's keys). */
    public final Map<String, List<Row>> tables = new LinkedHashMap<>();

    // platform side (seed.json)
    public final List<Row> categories = table("categories");     // name, subcategories[{name}] (= the app's category.json)
    public final List<Row> banners = table("banners");           // id, city, imgurl, type (1 goods,2 HT goods,3 shop,4 HT), togo
    public final List<Row> headlines = table("headlines");       // id, title, ctime
    public final List<Row> provinces = table("provinces");       // id, proname, cities[]
    public final List<Row> htCategories = table("htCategories"); // id, pid ("0" = top: 1,2,3,4,22,23), spe_val
    public final List<Row> htGoods = table("htGoods");           // id, seller, pid, typeid, chtitle, entitle (int), img, zswprice, outprice, onemoney, ggunit, ggnum (int), ...
    public final List<Row> htBanners = table("htBanners");       // id, imgurl
    public final List<Row> htNews = table("htNews");             // id, title
    public final List<Row> gifts = table("gifts");               // id, name, img, need, storenum, aspri

    // made by the app (the tests' users and goods come from their own data file, as if the app had made them)
    public final List<Row> users = table("users");               // uid, userphone, password, username, userimg, type (0 person,1 shop,2 company),
                                                                 // shuyu, signature, gr/geti/qye (verified "1"), jifen, xyfen, yuee, yajin, bzj, viplevel, account/drawname (bound Alipay); a shop is a user (shop id = uid)
                                                                 // accounts: qqopenid, wxopenid, thumb (referrer), xbie, birthday, ifweizhi, name/number/zsimg (real name), yyzz, faren
    public final List<Row> goods = table("goods");               // infoid, userid (owner), title, img (a,b), content, zumai (0 rent,1 sale,2,3), neww ("0" new),
                                                                 // fenlei, fenlei1, fenlei2, city, daili (price shown), shoujia/yuanjia (original), zujin, yajin,
                                                                 // yunfei, snum, fangshi, zuqi_small, zuqi_big, dianji, ctime, status (audit | on_sale | delisted | sold)
    public final List<Row> comments = table("comments");         // id, infoid, uid, article, time
    public final List<Row> carts = table("carts");               // id, uid, infoid
    public final List<Row> favourites = table("favourites");     // uid, shopid
    public final List<Row> addresses = table("addresses");       // id, uid, name, tell, province, city, diqu, dizhi, moren ("1" default)
    public final List<Row> orders = table("orders");             // (Orders.java) id (row id, the refund-return `id`), infoid (order no yyyyMMddNNNN), uid (buyer), userid (seller),
                                                                 // goods (goods infoid), snapshot of the goods: title, img, zumai (0 rent,1 sale,2,3), fangshi, zujin, daili, shoujia,
                                                                 // yajin, yunfei, content (original price); num, zuqi, yhqid, yhqmoney, beizhu, totalp (to pay), fenqi (rent part),
                                                                 // shr_name, shr_tel, shr_address (buyer's default address), ctime, hhjs (rent ends), danhao/wlgs (seller ships),
                                                                 // wuliu/wuliucom (buyer sends back), state: unpaid (apptijiao) → cancelled (appdzfqx infoid) | paid (a test's
                                                                 // Orders.pay only) → shipped (seller) → received (sale) | in_rent (rent) (appdzfqx id); in_rent → returned
                                                                 // (buyerdoreback) | bought_out (buyerbuy), renewed in place (buyercontinuerent); received → return_requested
                                                                 // (buyerdoreback + id); → finished (seller side)
    public final List<Row> members = table("members");           // id, shopid, grade, name, low, high, sale
    public final List<Row> couponTemplates = table("couponTemplates"); // id, shopid, kind (normal | qr), name, time1, time2, money, manjian, faxing, huiyuan1..3
    public final List<Row> coupons = table("coupons");           // id, uid, template, money, manjian, scope, used
    public final List<Row> giftOrders = table("giftOrders");     // id, uid, lpid, address
    public final List<Row> ledger = table("ledger");             // id, uid, kind (余额 | yajin | bzj), money, time, note
    public final List<Row> feedback = table("feedback");         // id, uid, shibie, title
    public final List<Row> htCart = table("htCart");             // id, uid, goodsid, goodsnum, buyunit (1 unit, 2 box), is_tax ("1" selected)
    public final List<Row> htCheckouts = table("htCheckouts");   // orderid, uid, lines (goods snapshot, gnum, bunit, gprice, cartid), xiaoji, yunf (at most one per user)
    public final List<Row> htOrders = table("htOrders");         // (Haitao.java) orderid, uid, ctime (ms, unique: the delete key), addtime, lines, is_pay (a test pays), is_deliv, expcom,
                                                                 // expnum (a test ships), is_recev, taxman, taxconfig, yhqid, yhqid_sp, yhqmoney, temgtot, yunfei, tax, acturral_pay, rowadd
    public final Map<String, String> smsCodes = new HashMap<>(); // mobile → last code sent

    public List<Row> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Adds the seed's rows to the tables of the same names. */
    public void load(Path seed) {
        try (Reader in = Files.newBufferedReader(seed)) {
            Map<String, List<Row>> rows = new Gson().fromJson(in, new TypeToken<Map<String, List<Row>>>() {}.getType());
            rows.forEach((name, list) -> table(name).addAll(list));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + seed.toAbsolutePath(), e);
        }
    }

    // helpers

    /** row("data", list, "msg", "success") */
    public static Row row(Object... keysAndValues) {
        Row r = new Row();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            r.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return r;
    }

    /** The answer of a call that did what it was asked. */
    public static Row ok() {
        return row("error", "0", "msg", "success");
    }

    public static Row find(List<Row> rows, String key, String value) {
        for (Row r : rows) {
            if (value != null && value.equals(r.s(key))) {
                return r;
            }
        }
        return null;
    }

    public static List<Row> where(List<Row> rows, String key, String value) {
        return rows.stream().filter(r -> value != null && value.equals(r.s(key))).collect(Collectors.toList());
    }

    /** Newest first: by ctime, then by the numeric id. */
    public static List<Row> newest(List<Row> rows, String idKey) {
        List<Row> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((Row r) -> String.valueOf(r.s("ctime")))
                .thenComparing(r -> Long.parseLong(r.s(idKey))).reversed());
        return sorted;
    }

    /** Page `page` (1-based) of `size` rows; past the end null (page 1: an empty list). */
    public static List<Row> page(List<Row> rows, int page, int size) {
        int from = (page - 1) * size;
        if (from >= rows.size()) {
            return page == 1 ? new ArrayList<>() : null;
        }
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /** A new id for a table: one more than the highest numeric one. */
    public static String newId(List<Row> rows, String idKey) {
        long max = 0;
        for (Row r : rows) {
            max = Math.max(max, Long.parseLong(r.s(idKey)));
        }
        return String.valueOf(max + 1);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public Row user(String uid) {
        return find(users, "uid", uid);
    }

    /** A goods row with its seller's snapshot fields, as the goods lists show them. */
    public Row withSeller(Row goods) {
        Row r = new Row();
        r.putAll(goods);
        Row seller = user(goods.s("userid"));
        if (seller != null) {
            r.put("userimg", seller.get("userimg"));
            r.put("usernickname", seller.get("username"));
            r.put("username", seller.get("username"));
            r.put("type", seller.get("type"));
        }
        return r;
    }
}
