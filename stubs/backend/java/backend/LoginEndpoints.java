// Backend stand-in (test scope): the log-in endpoints of plugin_login.LoginApi (all public).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (mobile, type) → a fresh six-digit code, "sent" to the log. Type 8 log-in, 9 reset password, 14 pay password.
        b.publicEndpoint("getIdentify", (p, files, session) -> {
            String mobile = mobile(p);
            String type = p.containsKey("type") ? p.get("type") : "";
            if (("8".equals(type) || "9".equals(type) || "14".equals(type)) && store.accountByMobile(mobile) == null) {
                throw new Refusal("该手机号未注册");
            }
            Backend.log("SMS code for " + mobile + " (type " + type + "): " + store.newCode(mobile, type));
            return new Reply("验证码已发送", new ArrayList<String>());
        });
        // (mobile, password = MD5 hex, registration_id) → LoginResponseModel.
        b.publicEndpoint("login", (p, files, session) -> {
            Store.Account a = registered(store, p);
            String password = p.get("password");
            if (password == null || !password.equalsIgnoreCase(a.password)) throw new Refusal("账号或密码错误");
            return session(store, a, p);
        });
        // (mobile, identify, registration_id) → LoginResponseModel; the code of (mobile, 8) is used once.
        b.publicEndpoint("loginCode", (p, files, session) -> {
            Store.Account a = registered(store, p);
            if (!store.useCode(a.mobile, "8", p.get("identify"))) throw new Refusal("验证码错误");
            return session(store, a, p);
        });
        // (mobile, identify, password, confirmPwd; both MD5 hex) → [] ; the code of (mobile, 9) is used once.
        b.publicEndpoint("forgetPassword", (p, files, session) -> {
            Store.Account a = registered(store, p);
            String password = p.get("password");
            if (password == null || password.isEmpty()) throw new Refusal("请输入新密码");
            if (!password.equals(p.get("confirmPwd"))) throw new Refusal("两次密码不一致");
            if (!store.useCode(a.mobile, "9", p.get("identify"))) throw new Refusal("验证码错误");
            a.password = password.toLowerCase();
            Backend.log("password reset for " + a.mobile);
            return new Reply("密码重置成功", new ArrayList<String>());
        });
        // A carrier's one-tap token can't be checked here.
        b.publicEndpoint("quicklyLogin", (p, files, session) -> {
            throw new Refusal("一键登录不可用");
        });
    }

    private static String mobile(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || mobile.isEmpty()) throw new Refusal("请输入手机号");
        return mobile;
    }

    private static Store.Account registered(Store store, Map<String, String> p) {
        Store.Account a = store.accountByMobile(mobile(p));
        if (a == null) throw new Refusal("该手机号未注册");
        return a;
    }

    /** A new token (the older one goes stale) and the fields of LoginResponseModel. */
    static Reply session(Store store, Store.Account a, Map<String, String> p) {
        if (p.containsKey("registration_id")) a.registration_id = p.get("registration_id");
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("token", store.newToken(a));
        m.put("mobile", a.mobile);
        m.put("role", a.role);
        m.put("ent_id", a.ent_id);
        m.put("type", a.type);
        m.put("is_password", a.is_password);
        m.put("name", a.name);
        m.put("avatar", a.avatar);
        Backend.log("login " + a.mobile + " (id " + a.id + ")");
        return new Reply("登录成功", m);
    }
}
