// Backend stand-in (test scope): the personal info endpoints of me.MeApi (session needed).
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class MeEndpoints {
    private MeEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // () → me.model.MeModel of the session's account and its enterprise.
        b.endpoint("user/info", (p, files, a) -> {
            Store.Enterprise e = store.enterprise(a.ent_id);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("name", a.name);
            m.put("mobile", a.mobile);
            m.put("role", a.role);
            m.put("enterprise_name", e == null ? "" : e.name);
            m.put("head_img", a.avatar);
            return m;
        });
        // (name) → []; the account's name.
        b.endpoint("user/name/edit", (p, files, a) -> {
            String name = p.get("name");
            if (name == null || name.isEmpty()) throw new Refusal("请输入姓名");
            a.name = name;
            return new Reply("修改成功", new ArrayList<String>());
        });
        // (avatar = URL of the uploaded picture) → []; user/info answers it as head_img.
        b.endpoint("user/avatar/edit", (p, files, a) -> {
            String avatar = p.get("avatar");
            if (avatar == null || avatar.isEmpty()) throw new Refusal("请上传头像");
            a.avatar = avatar;
            return new Reply("修改成功", new ArrayList<String>());
        });
    }
}
