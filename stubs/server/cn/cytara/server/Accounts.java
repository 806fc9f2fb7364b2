// Stand-in for the app's PHP backend, area "accounts": SMS codes, register, log in (phone + password, SMS code,
// QQ / WeChat), password and phone changes, profile, Alipay binding and the stored real-name data.
// The SMS code is made and kept here (the text message itself; tests read it from the store) and never answered;
// the calls that use it check it here.
package cn.cytara.server;

import cn.cytara.server.Store.Row;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Accounts {

    static void register(StandInServer server) {
        Store db = server.store;
        Random random = new Random();
        Set<String> phoneChecked = new HashSet<>();               // uids whose current phone passed changephone

        // smsSend / appsmsSend: 新验证码 (最后一次的有效)
        server.on("appsms_send.php", q -> {
            String mobile = q.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return Store.row("error", "1", "msg", "请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            db.smsCodes.put(mobile, code);
            return Store.row("error", "0", "msg", "success");
        });

        // appLogin: 手机号 + 密码
        server.on("applogin.php", q -> {
            Row user = Store.find(db.users, "userphone", q.get("mobile"));
            if (user == null || !user.s("password").equals(q.get("password"))) {
                return Store.row("error", "1", "msg", "手机号或密码错误");
            }
            return login(user);
        });

        // appcodeLogin: 手机号 + 验证码
        server.on("applogin2.php", q -> {
            Row user = Store.find(db.users, "userphone", q.get("mobile"));
            if (!codeOk(db, q.get("mobile"), q.get("code"))) {
                return Store.row("error", "1", "msg", "验证码不正确");
            }
            if (user == null) {
                return Store.row("error", "1", "msg", "该手机号未注册");
            }
            db.smsCodes.remove(q.get("mobile"));
            return login(user);
        });

        // register: 注册 (带 qqopenid / wxopenid 时绑定该帐号; 已注册的手机号只做绑定)
        server.on("appregister_new.php", q -> {
            String mobile = q.get("mobile");
            if (!codeOk(db, mobile, q.get("yzm"))) {
                return Store.row("error", "1", "msg", "验证码不正确");
            }
            Row user = Store.find(db.users, "userphone", mobile);
            if (user != null && q.get("qqopenid") == null && q.get("wxopenid") == null) {
                return Store.row("error", "1", "msg", "该手机号已注册");
            }
            db.smsCodes.remove(mobile);
            if (user != null) {
                bind(user, q);
                return Store.row("error", "0", "msg", "绑定成功");
            }
            bind(newUser(db, mobile, q.get("password"), mobile, "0", q.get("thumb")), q);
            return Store.row("error", "0", "msg", "注册成功");
        });

        // appRegister: 个人注册 (yzm = 用户填的验证码)
        server.on("appregister.php", q -> {
            String refused = refuseRegister(db, q);
            if (refused != null) {
                return Store.row("error", "1", "msg", refused);
            }
            newUser(db, q.get("mobile"), q.get("password"), q.get("username"), "0", q.get("thumb"));
            return Store.row("error", "0", "msg", "注册成功");
        });

        // appRegisterQY: 个体户 (shibie 1) / 公司 (shibie 2) 注册, yyzz 营业执照, faren 法人身份证
        server.on("appresiterqy.php", q -> {
            String refused = refuseRegister(db, q);
            if (refused != null) {
                return Store.row("error", "1", "msg", refused);
            }
            boolean company = "2".equals(q.get("shibie"));
            Row user = newUser(db, q.get("mobile"), q.get("password"), q.get("nickname"), company ? "2" : "1", q.get("thumb"));
            user.put("yyzz", q.get("yyzz"));
            user.put(company ? "qye" : "geti", "1");
            if (company) {
                user.put("faren", q.get("faren"));
            }
            return Store.row("error", "0", "msg", "注册成功");
        });

        // appIsBind: error "qq" (shibie 2) / "wx" (shibie 1); isbang "1" = 未绑定, 否则是绑定的用户
        server.on("appdsfauth.php", q -> {
            boolean qq = "2".equals(q.get("shibie"));
            Row user = Store.find(db.users, qq ? "qqopenid" : "wxopenid", q.get("openid"));
            if (user == null) {
                return Store.row("error", qq ? "qq" : "wx", "isbang", "1");
            }
            return Store.row("error", qq ? "qq" : "wx", "isbang", "0", "uid", user.s("uid"),
                    "username", user.s("username"), "userphone", user.s("userphone"), "userimg", user.s("userimg"));
        });

        // bandpwd: 用验证码设新密码
        server.on("bandpwd.php", q -> {
            Row user = Store.find(db.users, "userphone", q.get("phone"));
            if (user == null) {
                return Store.row("error", "该手机号未注册", "msg", "fail");
            }
            if (!codeOk(db, q.get("phone"), q.get("phonecode"))) {
                return Store.row("error", "验证码不正确", "msg", "fail");
            }
            db.smsCodes.remove(q.get("phone"));
            user.put("password", q.get("pwd"));
            return Store.ok();
        });

        // changephone: 验证当前手机号
        server.on("changephone.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null || !user.s("userphone").equals(q.get("mobile"))) {
                return Store.row("error", "不是当前绑定的手机号", "msg", "fail");
            }
            if (!codeOk(db, q.get("mobile"), q.get("code"))) {
                return Store.row("error", "验证码不正确", "msg", "fail");
            }
            db.smsCodes.remove(q.get("mobile"));
            phoneChecked.add(user.s("uid"));
            return Store.ok();
        });

        // changephoneconfirm: 换成新手机号 (先过 changephone)
        server.on("changephoneconfirm.php", q -> {
            Row user = db.user(q.get("uid"));
            String mobile = q.get("mobile");
            if (user == null || !phoneChecked.contains(user.s("uid"))) {
                return Store.row("error", "请先验证当前手机号", "msg", "fail");
            }
            if (Store.find(db.users, "userphone", mobile) != null) {
                return Store.row("error", "该手机号已注册", "msg", "fail");
            }
            if (!codeOk(db, mobile, q.get("code"))) {
                return Store.row("error", "验证码不正确", "msg", "fail");
            }
            db.smsCodes.remove(mobile);
            phoneChecked.remove(user.s("uid"));
            user.put("userphone", mobile);
            return Store.ok();
        });

        // singleinfo: 个人信息 (bandsingleinfo 写入的值)
        server.on("singleinfo.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null) {
                return Store.row("error", "1", "msg", "用户不存在", "data", null);
            }
            Row info = Store.row("content", user.s("signature"), "xbie", user.s("xbie"), "birthday", user.s("birthday"),
                    "ifweizhi", user.s("ifweizhi"), "telnum", user.s("userphone"), "title", user.s("shuyu"));
            return Store.row("error", "0", "msg", "success", "data", List.of(info));
        });

        // bandsingleinfo: 保存个人信息; 空的项不改
        server.on("bandsingleinfo.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null) {
                return Store.row("error", "1", "msg", "用户不存在");
            }
            String[][] fields = {{"gexin", "signature"}, {"xbie", "xbie"}, {"birthday", "birthday"},
                    {"shuyu", "shuyu"}, {"ifweizhi", "ifweizhi"}};
            for (String[] field : fields) {
                String value = q.get(field[0]);
                if (value != null && !value.isEmpty()) {
                    user.put(field[1], value);
                }
            }
            return Store.ok();
        });

        // bindalipay: 提现的支付宝帐号 (appyuee 读回 account / drawman)
        server.on("bandalipay.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null) {
                return Store.row("error", "1", "msg", "用户不存在");
            }
            user.put("account", q.get("account"));
            user.put("drawname", q.get("drawname"));
            return Store.ok();
        });

        // takeCertificat: appshiming 存下的实名信息
        server.on("appyrzshiming.php", q -> {
            Row user = db.user(q.get("uid"));
            if (user == null || !"1".equals(user.s("gr"))) {
                return Store.row("error", "1", "msg", "未实名认证");
            }
            return Store.row("error", "0", "msg", "success", "name", user.s("name"), "number", user.s("number"),
                    "zsimg", user.s("zsimg"));
        });
    }

    private static Row login(Row user) {
        return Store.row("error", "0", "msg", "success", "uid", user.s("uid"), "username", user.s("username"),
                "userphone", user.s("userphone"), "userimg", user.s("userimg"));
    }

    /** The code is the last one sent to this phone. */
    private static boolean codeOk(Store db, String mobile, String code) {
        return code != null && mobile != null && code.equals(db.smsCodes.get(mobile));
    }

    /** Why appregister / appresiterqy refuse (typed code, phone taken), or null. */
    private static String refuseRegister(Store db, Map<String, String> q) {
        if (!codeOk(db, q.get("mobile"), q.get("yzm"))) {
            return "验证码不正确";
        }
        if (Store.find(db.users, "userphone", q.get("mobile")) != null) {
            return "该手机号已注册";
        }
        db.smsCodes.remove(q.get("mobile"));
        return null;
    }

    private static Row newUser(Store db, String mobile, String password, String name, String type, String referrer) {
        Row user = Store.row("uid", Store.newId(db.users, "uid"), "userphone", mobile, "password", password,
                "username", name, "userimg", "", "type", type, "shuyu", name, "signature", "",
                "gr", "0", "geti", "0", "qye", "0", "jifen", "0", "xyfen", "100", "yuee", "0", "yajin", "0",
                "bzj", "0", "viplevel", "0", "ctime", Store.now(), "thumb", referrer == null ? "" : referrer);
        db.users.add(user);
        return user;
    }

    private static void bind(Row user, Map<String, String> q) {
        for (String key : new String[]{"qqopenid", "wxopenid"}) {
            if (q.get(key) != null && !q.get(key).isEmpty()) {
                user.put(key, q.get(key));
            }
        }
    }
}
