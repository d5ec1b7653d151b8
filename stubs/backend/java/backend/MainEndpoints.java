// Backend stand-in (test scope): the main screen's endpoints (session needed): the messages of
// plugin_message.MessageApi and the enterprise switch of the Me tab (MainApi).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainEndpoints {
    private MainEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (kind: 1 order messages, 2 notices; page, page_size) → MessageModel: the account's
        // messages of that kind, newest first.
        b.endpoint("message/list", (p, files, a) -> {
            List<Store.Message> all = new ArrayList<>();
            for (int i = store.messages.size() - 1; i >= 0; i--) {
                Store.Message m = store.messages.get(i);
                if (m.account_id.equals(a.id) && m.kind.equals(p.get("kind"))) all.add(m);
            }
            int size = Integer.parseInt(p.get("page_size"));
            int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, all.size());
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", all.subList(from, Math.min(from + size, all.size())));
            return page;
        });
        // (kind, msgid) → marks it read; kind 1 answers MessageModel with the message, others [].
        b.endpoint("message/read", (p, files, a) -> {
            Store.Message m = message(store, a, p.get("msgid"));
            m.is_have_read = "1";
            if (!"1".equals(p.get("kind"))) return new ArrayList<String>();
            Map<String, Object> read = new LinkedHashMap<>();
            read.put("list", Collections.singletonList(m));
            return read;
        });
        // (kind) → []: every message of that kind read.
        b.endpoint("message/readAll", (p, files, a) -> {
            for (Store.Message m : store.messages) {
                if (m.account_id.equals(a.id) && m.kind.equals(p.get("kind"))) m.is_have_read = "1";
            }
            return new Reply("已全部标记为已读", new ArrayList<String>());
        });
        // (msgid) → [].
        b.endpoint("message/delete", (p, files, a) -> {
            store.messages.remove(message(store, a, p.get("msgid")));
            return new Reply("删除成功", new ArrayList<String>());
        });
        // () → OutChangeAccountModel: the account's enterprises, is_select "1" the one in use.
        b.endpoint("enterpriseList", (p, files, a) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String id : a.ent_ids) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("enterprise_name", store.enterprise(id).name);
                m.put("ent_id", id);
                m.put("is_select", id.equals(a.ent_id) ? "1" : "0");
                list.add(m);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("list", list);
            return out;
        });
        // (change_ent_id, registration_id) → LoginResponseModel: the account now works for that
        // enterprise, with a new token.
        b.endpoint("changeAccount", (p, files, a) -> {
            if (!a.ent_ids.contains(p.get("change_ent_id"))) throw new Refusal("无权切换到该企业");
            a.ent_id = p.get("change_ent_id");
            Backend.log("account " + a.mobile + " switched to enterprise " + a.ent_id);
            return new Reply("切换成功", LoginEndpoints.session(store, a, p).data);
        });
    }

    private static Store.Message message(Store store, Store.Account a, String msgid) {
        for (Store.Message m : store.messages) if (m.account_id.equals(a.id) && m.msgid.equals(msgid)) return m;
        throw new Refusal("消息不存在");
    }
}
