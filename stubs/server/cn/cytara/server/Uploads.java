// Stand-in for the app's PHP backend, area "uploads": the Qiniu picture upload (its token, and the form upload
// itself, which the app sends here when `cytara.server` is set) and the calls of the screens that take pictures:
// avatar, real-name certification, account upgrade, shop theme, and the categories of releasing goods.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Uploads {

    static void register(StandInServer server) {
        Store db = server.store;
        List<Row> uploads = db.table("uploads");                     // id, time: one row per picture received

        // qiniuToken: 上传凭证 "AK:签名:base64(上传策略)"; the SDK reads only the policy's scope and deadline
        server.on("qiniu/test.php", q -> {
            String policy = "{\"scope\":\"cytara\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // Qiniu signs the policy with HMAC-SHA1 under a secret key; here the signature is the
            // fixed text "sign".
            return Store.row("token", "standin:sign:"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
        });

        // 七牛表单上传: POST / (multipart token, key, file); the SDK takes any JSON object with 200 as done
        server.on("", q -> {
            // Qiniu refuses an invalid token; this stub never reads it nor keeps the file.
            String id = Store.newId(uploads, "id");
            uploads.add(Store.row("id", id, "time", Store.now()));
            return Store.row("hash", "upload-" + id);
        });

        // apptouxiangxg: 修改头像
        server.on("apptouxiangxg.php", q -> update(db, q, "userimg", q.get("userimg")));

        // appshiming: 实名认证 (read back by ifshiming gr, appyrzshiming name/number/zsimg)
        server.on("appshiming.php", q -> update(db, q, "name", q.get("name"), "number", q.get("number"),
                "zsimg", q.get("zsimg"), "gr", "1"));

        // appUserUpdate: 帐号升级, shibie 1 商户 (geti) / 2 公司 (qye), yyzz 营业执照, faren 法人身份证
        server.on("appshengjlx.php", q -> "2".equals(q.get("shibie"))
                ? update(db, q, "yyzz", q.get("yyzz"), "faren", q.get("faren"), "qye", "1", "type", "2")
                : update(db, q, "yyzz", q.get("yyzz"), "geti", "1", "type", "1"));

        // changeTheme: 店铺背景 (read back as shopfmian)
        server.on("appshopphotoxg.php", q -> update(db, q, "shopfmian", q.get("shopfmian")));

        // appFenlei: 发布物品分类; lid "" = 一级分类, otherwise the sub-categories of the category named lid
        server.on("appfenlei.php", q -> {
            List<Row> data = new ArrayList<>();
            String lid = q.get("lid") == null ? "" : q.get("lid");
            for (Row category : db.categories) {
                if (lid.isEmpty()) {
                    data.add(Store.row("catname", category.s("name")));
                } else if (lid.equals(category.s("name"))) {
                    for (Object sub : (List<?>) category.get("subcategories")) {
                        data.add(Store.row("catname", ((Map<?, ?>) sub).get("name")));
                    }
                }
            }
            return Store.row("data", data);
        });
    }

    /** Sets these fields on the user `uid`. */
    private static Row update(Store db, Map<String, String> q, String... keysAndValues) {
        Row user = db.user(q.get("uid"));
        if (user == null) {
            return Store.row("error", "1", "msg", "用户不存在");
        }
        for (int i = 0; i < keysAndValues.length; i += 2) {
            user.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return Store.ok();
    }
}
