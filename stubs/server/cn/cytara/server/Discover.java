// Stand-in for the app's PHP backend, area "discover": the home feed of a city, the rent / sale zones, keyword,
// category and nickname searches, computed from the store.
// Goods lists show on-sale goods, newest first, in pages of Store.PAGE_SIZE like the home feed; "全国" or "" is all cities.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Discover {

    /** appzuqu price buckets "1".."5" (popup_price_range: 100元以下 ... 5000元以上); "6" = 全部价格 */
    private static final double[] PRICE_FROM = {0, 100, 500, 1000, 5000};
    private static final double[] PRICE_TO = {100, 500, 1000, 5000, Double.MAX_VALUE};

    static void register(StandInServer server) {
        Store db = server.store;

        // appMainnearby: 该城市在售物品, 分页
        server.on("appmainnearby.php", q -> goods(db, q, inCity(q.get("cityarea")), false));

        // specialgoods: 租区 (fangshi 1: 可租 zumai 0,2,3) / 售区 (fangshi 2: 可买 zumai 1,3), 城市 pid, 价格区间 price,
        // 排序 paixu (1 最新, 2 价格从低到高, 3 价格从高到低), 分类 fenlei; 翻过最后一页是空列表
        server.on("appzuqu.php", q -> {
            String zumai = "1".equals(q.get("fangshi")) ? "0,2,3" : "1,3";
            Predicate<Row> match = inCity(q.get("pid")).and(inCategory(q.get("fenlei")))
                    .and(g -> zumai.contains(String.valueOf(g.s("zumai")))).and(inPrice(q.get("price")));
            List<Row> rows = onSale(db, match);
            Comparator<Row> byPrice = Comparator.comparingDouble(Discover::price);
            if ("2".equals(q.get("paixu"))) {
                rows.sort(byPrice);
            } else if ("3".equals(q.get("paixu"))) {
                rows.sort(byPrice.reversed());
            }
            List<Row> page = Store.page(rows, StandInServer.page(q), Store.PAGE_SIZE);
            return Store.row("data", page == null ? new ArrayList<>() : seller(db, page));
        });

        // appSearch: 标题含关键字 sear 的在售物品 (空关键字: 没有)
        server.on("appsearch.php", q -> goods(db, q, g -> contains(g.s("title"), q.get("sear")), false));

        // catesearch: 分类名 fenlei (任一级) 的在售物品, shoparea = 物品所在城市
        server.on("appmainfenlei.php", q -> goods(db, q, inCategory(q.get("fenlei")), true));

        // searchNike: 昵称 (shuyu) 含关键字的用户/店铺, id = uid
        server.on("appsearchnickname.php", q -> {
            List<Row> users = Store.newest(db.users.stream().filter(u -> contains(u.s("shuyu"), q.get("keywords")))
                    .collect(Collectors.toList()), "uid");
            List<Row> page = Store.page(users, StandInServer.page(q), Store.PAGE_SIZE);
            return Store.row("data", page == null ? null
                    : page.stream().map(u -> Store.row("id", u.s("uid"), "shuyu", u.s("shuyu"), "userimg", u.s("userimg")))
                    .collect(Collectors.toList()));
        });
    }

    /** One page of the on-sale goods that match, with their sellers; past the last page data null. */
    private static Row goods(Store db, Map<String, String> q, Predicate<Row> match, boolean shoparea) {
        List<Row> page = Store.page(onSale(db, match), StandInServer.page(q), Store.PAGE_SIZE);
        if (page == null) {
            return Store.row("data", null);
        }
        List<Row> rows = seller(db, page);
        if (shoparea) {
            rows.forEach(g -> g.put("shoparea", g.get("city")));
        }
        return Store.row("data", rows);
    }

    private static List<Row> onSale(Store db, Predicate<Row> match) {
        return Store.newest(db.goods.stream().filter(g -> "on_sale".equals(g.s("status")) && match.test(g))
                .collect(Collectors.toList()), "infoid");
    }

    private static List<Row> seller(Store db, List<Row> page) {
        return page.stream().map(db::withSeller).collect(Collectors.toList());
    }

    private static Predicate<Row> inCity(String city) {
        return g -> city == null || city.isEmpty() || "全国".equals(city) || city.equals(g.s("city"));
    }

    private static Predicate<Row> inCategory(String name) {
        return g -> name == null || name.isEmpty()
                || name.equals(g.s("fenlei")) || name.equals(g.s("fenlei1")) || name.equals(g.s("fenlei2"));
    }

    private static Predicate<Row> inPrice(String bucket) {
        int i = bucket == null || bucket.isEmpty() ? 6 : Integer.parseInt(bucket);
        return g -> i < 1 || i > 5 || (price(g) >= PRICE_FROM[i - 1] && price(g) < PRICE_TO[i - 1]);
    }

    private static double price(Row goods) {
        String daili = goods.s("daili");
        return daili == null || daili.isEmpty() ? 0 : Double.parseDouble(daili);
    }

    private static boolean contains(String text, String keyword) {
        return keyword != null && !keyword.isEmpty() && text != null && text.contains(keyword);
    }
}
