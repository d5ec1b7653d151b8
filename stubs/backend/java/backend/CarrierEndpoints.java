// Backend stand-in (test scope): the session enterprise's carriers (plugin_driver "我的承运人"):
// its list by type (5 委托人, 3 会员承运人), the consignor's load-by-order switch, removal, the
// search among the carriers the platform knows, and adding one. A member carrier is signed with
// through getEqbUrl type 10 and the e-sign page (EnterpriseEndpoints), which calls signed().
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CarrierEndpoints {
    private CarrierEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (search, page, carrier_type, page_size) → PushDriverModelWrap: newest first.
        b.endpoint("myCarrierList", (p, files, session) -> {
            List<Object> rows = new ArrayList<>();
            for (int i = store.myCarriers.size() - 1; i >= 0; i--) {
                Store.MyCarrier m = store.myCarriers.get(i);
                Store.Carrier c = carrier(store, m.carrier_id);
                if (m.ent_id.equals(session.ent_id) && c.type.equals(p.get("carrier_type")) && matches(c, p.get("search"))) rows.add(row(c, m));
            }
            return page(p, rows);
        });
        b.endpoint("updateLoadingByOrderStatus", (p, files, session) -> {
            Store.MyCarrier m = mine(store, session, p.get("carrier_id"));
            m.loading_by_order_status = "1".equals(m.loading_by_order_status) ? "0" : "1";
            return row(carrier(store, m.carrier_id), m);
        });
        b.endpoint("deleteMyCarrier", (p, files, session) -> {
            store.myCarriers.remove(mine(store, session, p.get("carrier_id")));
            return new ArrayList<String>();
        });
        // (search: part of the name or the mobile, page, type: "" every type, page_size) → SearchItemModelWrap.
        b.endpoint("searchCarrier", (p, files, session) -> {
            List<Object> rows = new ArrayList<>();
            String type = p.getOrDefault("type", "");
            for (Store.Carrier c : store.carriers) {
                if ((type.isEmpty() || c.type.equals(type)) && matches(c, p.get("search"))) rows.add(c);
            }
            return page(p, rows);
        });
        // (carrier_id) → MyDriverModel: redirect_to_eqb "1" for a member carrier, which is signed with next.
        b.endpoint("addMyCarrier", (p, files, session) -> {
            Store.Carrier c = carrier(store, p.get("carrier_id"));
            if (c == null) throw new Refusal("承运人不存在");
            if (!"3".equals(c.status)) throw new Refusal("该承运人还未通过认证");
            for (Store.MyCarrier m : store.myCarriers) {
                if (m.ent_id.equals(session.ent_id) && m.carrier_id.equals(c.carrier_id)) throw new Refusal("该承运人已添加");
            }
            Store.MyCarrier m = new Store.MyCarrier();
            m.ent_id = session.ent_id;
            m.carrier_id = c.carrier_id;
            m.create_time = now();
            m.loading_by_order_status = "0";
            m.ent_has_protocol = "0";
            m.ent_sign_time = "";
            store.myCarriers.add(m);
            Map<String, String> reply = new LinkedHashMap<>();
            reply.put("redirect_to_eqb", "3".equals(c.type) ? "1" : "0");
            return reply;
        });
    }

    /** The e-sign page's type 10: the enterprise signed with a member carrier of its list. */
    static void signed(Store store, String entId, String carrierId) {
        for (Store.MyCarrier m : store.myCarriers) {
            if (m.ent_id.equals(entId) && m.carrier_id.equals(carrierId)) {
                m.ent_has_protocol = "1";
                m.ent_sign_time = now();
            }
        }
    }

    /** A row of myCarrierList (plugin_driver.model.PushDriverModel). */
    private static Map<String, String> row(Store.Carrier c, Store.MyCarrier m) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("carrier_id", c.carrier_id);
        r.put("create_time", m.create_time);
        r.put("pic", c.pic);
        r.put("mobile", c.mobile);
        r.put("enterprise_name", c.enterprise_name);
        r.put("type", c.type);
        r.put("loading_by_order_status", m.loading_by_order_status);
        r.put("has_protocol", c.has_protocol);
        r.put("carrier_sign_time", c.carrier_sign_time);
        r.put("ent_has_protocol", m.ent_has_protocol);
        r.put("ent_sign_time", m.ent_sign_time);
        return r;
    }

    private static Store.Carrier carrier(Store store, String id) {
        for (Store.Carrier c : store.carriers) if (c.carrier_id.equals(id)) return c;
        return null;
    }

    private static Store.MyCarrier mine(Store store, Store.Account session, String id) {
        for (Store.MyCarrier m : store.myCarriers) if (m.ent_id.equals(session.ent_id) && m.carrier_id.equals(id)) return m;
        throw new Refusal("承运人不存在");
    }

    private static boolean matches(Store.Carrier c, String search) {
        return search == null || c.enterprise_name.contains(search) || c.mobile.contains(search);
    }

    private static Map<String, Object> page(Map<String, String> p, List<Object> all) {
        int size = Integer.parseInt(p.get("page_size"));
        int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return page;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
