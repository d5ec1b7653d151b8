// Backend stand-in (test scope): the endpoints of plugin_setting.SettingApi and the update check
// of core.view.UpdateDialog (all need a session).
package backend;

import java.util.ArrayList;

final class SettingEndpoints {
    private SettingEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (mobile, identify, trade_password, confirm_trade_password; both MD5 hex) → []; the code of
        // (mobile, 14) is used once.
        b.endpoint("resetPayPassword", (p, files, a) -> {
            String password = p.get("trade_password");
            if (password == null || password.isEmpty()) throw new Refusal("请输入支付密码");
            if (!password.equals(p.get("confirm_trade_password"))) throw new Refusal("两次密码不一致");
            if (!a.mobile.equals(p.get("mobile")) || !store.useCode(a.mobile, "14", p.get("identify"))) {
                throw new Refusal("验证码错误");
            }
            a.pay_password = password.toLowerCase();
            a.is_password = "1";
            a.payFailures = 0;
            Backend.log("pay password set for " + a.mobile);
            return new Reply("支付密码设置成功", new ArrayList<String>());
        });
        // () → []; the account and with it its session are gone.
        b.endpoint("cancellation", (p, files, a) -> {
            store.accounts.remove(a);
            Backend.log("account cancelled: " + a.mobile);
            return new Reply("账号已注销", new ArrayList<String>());
        });
        // (app_version, type=1) → UpdateDialog.UpdateModel of the latest version when it is newer
        // than app_version; otherwise 602.
        b.endpoint("checkVersion", (p, files, a) -> {
            if (compare(store.latest.version, p.get("app_version")) <= 0) throw new Refusal("当前是最新版本");
            return store.latest;
        });
    }

    /** Dotted versions part by part as numbers: "1.10.0" is newer than "1.9.3". */
    private static int compare(String x, String y) {
        String[] a = x.split("\\."), b = String.valueOf(y).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = part(a, i) - part(b, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return Integer.parseInt(parts[i]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
