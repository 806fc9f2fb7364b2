// Stand-in for the app's PHP backend, area "home": the calls of the start screen (HomeActivity, HomeFragment)
// and of ChooseUpdateActivity, computed from the store.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.util.List;
import java.util.stream.Collectors;

final class Home {

    static void register(StandInServer server) {
        Store db = server.store;

        // appBanner: 该城市的轮播图 ("全国": 所有城市的)
        server.on("appbaner.php", q -> Store.row("data", "全国".equals(q.get("city")) ? db.banners
                : Store.where(db.banners, "city", q.get("city"))));

        // apptoutiao: 最新三条头条
        server.on("apptoutiao.php", q -> {
            List<Row> latest = Store.newest(db.headlines, "id");
            return Store.row("one", title(latest, 0), "two", title(latest, 1), "three", title(latest, 2));
        });

        // appmain: 在售物品, 最新的在前, 分页
        server.on("appmain.php", q -> {
            List<Row> onSale = Store.newest(Store.where(db.goods, "status", "on_sale"), "infoid");
            List<Row> page = Store.page(onSale, StandInServer.page(q), Store.PAGE_SIZE);
            return Store.row("data", page == null ? null : page.stream().map(db::withSeller).collect(Collectors.toList()));
        });

        // appIsAuthenticate: error "0" = 已实名认证 (gr), gr/geti/qye = 个人/个体/企业认证
        server.on("ifshiming.php", q -> {
            Row user = db.user(q.get("uid"));
            String gr = flag(user, "gr");
            return Store.row("error", gr.equals("1") ? "0" : "1", "gr", gr, "geti", flag(user, "geti"), "qye", flag(user, "qye"));
        });
    }

    private static String title(List<Row> headlines, int i) {
        return i < headlines.size() ? headlines.get(i).s("title") : "";
    }

    private static String flag(Row user, String key) {
        return user != null && "1".equals(user.s(key)) ? "1" : "0";
    }
}
