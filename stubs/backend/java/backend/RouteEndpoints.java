// Backend stand-in (test scope): the session enterprise's common routes (routeList...), QR routes
// (qrOrderRoute...) and QR projects (project...). A QR code holds the stand-in's address of the
// route or project; lists are newest first, searched by a part of the name, paged by page /
// page_size.
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RouteEndpoints {
    private RouteEndpoints() {
    }

    /** The QR route fields addQrOrderRoute / editQrOrderRoute store as sent (QrRouteDetailModel's names). */
    private static final String[] QR_FIELDS = {"route_num", "route_name", "project_id", "distance", "cargo", "cargo_category",
            "business_type", "cargo_weight", "cargo_weight_type", "unit_cargo_weight", "carriage_type", "jurisdiction",
            "clientele_take_type", "is_exclusive", "driver_ids", "is_timely_arrival", "settlement_type", "amount", "unit_money",
            "prepaid_money", "cash_on_delivery_money", "pay_back_money", "cargo_damage_status", "cargo_damage_unit_price",
            "cargo_damage_allow_weight", "is_batch"};

    static void register(Backend b) {
        Store store = b.store();
        b.endpoint("routeList", (p, files, a) -> {
            List<Object> rows = new ArrayList<>();
            for (int i = store.routes.size() - 1; i >= 0; i--) {
                Store.Route r = store.routes.get(i);
                if (r.ent_id.equals(a.ent_id) && r.route_name.contains(p.getOrDefault("search_route_name", ""))) rows.add(r);
            }
            return list(p, rows, null);
        });
        // (route_name 1–20 characters, route, distance [, route_id]) → [].
        b.endpoint("routeAdd", (p, files, a) -> {
            Store.Route r = new Store.Route();
            r.ent_id = a.ent_id;
            for (Store.Route o : store.routes) r.rid = Math.max(r.rid, o.rid);
            r.rid++;
            route(store, a, r, p);
            store.routes.add(r);
            return new Reply("添加成功", new ArrayList<String>());
        });
        b.endpoint("routeEdit", (p, files, a) -> {
            route(store, a, commonRoute(store, a, p.get("route_id")), p);
            return new Reply("修改成功", new ArrayList<String>());
        });
        b.endpoint("routeDel", (p, files, a) -> {
            store.routes.remove(commonRoute(store, a, p.get("route_id")));
            return new ArrayList<String>();
        });
        // → QrRouteWrapModel: QRrouteModel rows, the stops as parallel lists.
        b.endpoint("qrOrderRouteList", (p, files, a) -> {
            List<Object> rows = new ArrayList<>();
            for (int i = store.qrRoutes.size() - 1; i >= 0; i--) {
                Store.QrRoute r = store.qrRoutes.get(i);
                if (r.ent_id.equals(a.ent_id) && r.fields.get("route_name").contains(p.getOrDefault("route_name", ""))) {
                    rows.add(row(b, store, r));
                }
            }
            return list(p, rows, store.enterprise(a.ent_id).name);
        });
        b.endpoint("addQrOrderRoute", (p, files, a) -> {
            Store.QrRoute r = new Store.QrRoute();
            r.ent_id = a.ent_id;
            r.status = "1";
            r.fields = new LinkedHashMap<>();
            int id = 0;
            for (Store.QrRoute o : store.qrRoutes) id = Math.max(id, Integer.parseInt(o.id));
            r.id = String.valueOf(id + 1);
            qrRoute(store, a, r, p);
            r.surplus_weight = r.fields.get("cargo_weight");
            store.qrRoutes.add(r);
            return new Reply("添加成功", new ArrayList<String>());
        });
        // What is left grows or shrinks with the total.
        b.endpoint("editQrOrderRoute", (p, files, a) -> {
            Store.QrRoute r = qr(store, a, p.get("route_id"));
            BigDecimal used = UseCarEndpoints.money(r.fields.get("cargo_weight")).subtract(UseCarEndpoints.money(r.surplus_weight));
            qrRoute(store, a, r, p);
            r.surplus_weight = UseCarEndpoints.money(r.fields.get("cargo_weight")).subtract(used).toPlainString();
            return new Reply("修改成功", new ArrayList<String>());
        });
        b.endpoint("editQrOrderRouteStatus", (p, files, a) -> {
            Store.QrRoute r = qr(store, a, p.get("route_id"));
            r.status = "1".equals(r.status) ? "0" : "1";
            return row(b, store, r);
        });
        b.endpoint("delQrOrderRoute", (p, files, a) -> {
            store.qrRoutes.remove(qr(store, a, p.get("route_id")));
            return new Reply("删除成功", new ArrayList<String>());
        });
        // → QrRouteDetailModel; select_type the kind of its drivers / carriers (4 drivers, 5
        // consignors, 3 member carriers).
        b.endpoint("qrOrderRouteInfo", (p, files, a) -> {
            Store.QrRoute r = qr(store, a, p.get("route_id"));
            Map<String, Object> m = new LinkedHashMap<>(r.fields);
            m.put("clientele_take_type", Integer.parseInt(r.fields.getOrDefault("clientele_take_type", "0")));
            m.put("is_batch", Integer.parseInt(r.fields.getOrDefault("is_batch", "0")));
            m.put("surplus_weight", r.surplus_weight);
            m.put("route", r.route);
            m.put("project_name", projectName(store, r));
            String type = r.fields.get("carriage_type");
            m.put("select_type", "1".equals(type) ? "4" : "2".equals(type) ? ("0".equals(r.fields.get("clientele_take_type")) ? "3" : "5") : "");
            return m;
        });
        // (route_id, cargo_weight: what is left to ship, as the weight dialog edits it) → []: the
        // total becomes what orders already took plus that.
        b.endpoint("updateQrOrderRouteCargoWeight", (p, files, a) -> {
            Store.QrRoute r = qr(store, a, p.get("route_id"));
            BigDecimal left = UseCarEndpoints.money(p.get("cargo_weight"));
            if (left.signum() <= 0) throw new Refusal("请输入剩余货物总量");
            BigDecimal used = UseCarEndpoints.money(r.fields.get("cargo_weight")).subtract(UseCarEndpoints.money(r.surplus_weight));
            r.surplus_weight = left.toPlainString();
            r.fields.put("cargo_weight", used.add(left).toPlainString());
            return new Reply("修改成功", new ArrayList<String>());
        });
        // → QrProjectModelWrap: route_list the names of the project's QR routes.
        b.endpoint("projectList", (p, files, a) -> {
            List<Object> rows = new ArrayList<>();
            for (int i = store.projects.size() - 1; i >= 0; i--) {
                Store.Project pr = store.projects.get(i);
                if (!pr.ent_id.equals(a.ent_id) || !pr.name.contains(p.getOrDefault("name", ""))) continue;
                List<String> names = new ArrayList<>();
                for (Store.QrRoute r : store.qrRoutes) if (pr.id.equals(r.fields.get("project_id"))) names.add(r.fields.get("route_name"));
                Map<String, String> m = UseCarEndpoints.one("id", pr.id);
                m.put("name", pr.name);
                m.put("qrcode", b.baseUrl() + "qr?project_id=" + pr.id);
                m.put("route_list", names.isEmpty() ? "暂无路线" : String.join("、", names));
                rows.add(m);
            }
            return list(p, rows, store.enterprise(a.ent_id).name);
        });
        b.endpoint("addProject", (p, files, a) -> {
            Store.Project pr = new Store.Project();
            pr.ent_id = a.ent_id;
            int id = 0;
            for (Store.Project o : store.projects) id = Math.max(id, Integer.parseInt(o.id));
            pr.id = String.valueOf(id + 1);
            pr.name = projectName(store, a, p.get("name"), pr.id);
            store.projects.add(pr);
            return new Reply("添加成功", new ArrayList<String>());
        });
        b.endpoint("editProject", (p, files, a) -> {
            Store.Project pr = project(store, a, p.get("project_id"));
            pr.name = projectName(store, a, p.get("name"), pr.id);
            return new Reply("修改成功", new ArrayList<String>());
        });
        // Its routes stay, without a project.
        b.endpoint("delProject", (p, files, a) -> {
            Store.Project pr = project(store, a, p.get("project_id"));
            store.projects.remove(pr);
            for (Store.QrRoute r : store.qrRoutes) if (pr.id.equals(r.fields.get("project_id"))) r.fields.put("project_id", "");
            return new Reply("删除成功", new ArrayList<String>());
        });
    }

    /** {list: the page's rows[, enterprise_name]}. */
    private static Map<String, Object> list(Map<String, String> p, List<Object> rows, String enterpriseName) {
        int page = Integer.parseInt(p.getOrDefault("page", "1")), size = Integer.parseInt(p.getOrDefault("page_size", "20"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (enterpriseName != null) m.put("enterprise_name", enterpriseName);
        m.put("list", new ArrayList<>(rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size()))));
        return m;
    }

    private static void route(Store store, Store.Account a, Store.Route r, Map<String, String> p) {
        String name = p.getOrDefault("route_name", "").trim();
        if (name.isEmpty() || name.length() > 20) throw new Refusal("请输入1-20个字的路线名称");
        for (Store.Route o : store.routes) {
            if (o != r && o.ent_id.equals(a.ent_id) && o.route_name.equals(name)) throw new Refusal("路线名称已存在");
        }
        r.route_name = name;
        r.route = UseCarEndpoints.stops(p.get("route"));
        r.distance = p.get("distance");
    }

    private static void qrRoute(Store store, Store.Account a, Store.QrRoute r, Map<String, String> p) {
        if (p.getOrDefault("route_name", "").trim().isEmpty()) throw new Refusal("请输入路线名称");
        if (UseCarEndpoints.money(p.get("cargo_weight")).signum() <= 0) throw new Refusal("请输入货物总量");
        if (!p.getOrDefault("project_id", "").isEmpty()) project(store, a, p.get("project_id"));
        r.route = UseCarEndpoints.stops(p.get("route"));
        for (String k : QR_FIELDS) r.fields.put(k, p.getOrDefault(k, ""));
    }

    /** QRrouteModel: the stops as parallel lists; have_order "1" once an order came from it. */
    private static Map<String, Object> row(Backend b, Store store, Store.QrRoute r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("route_name", r.fields.get("route_name"));
        m.put("name", projectName(store, r));
        m.put("cargo", r.fields.get("cargo"));
        m.put("cargo_weight", r.fields.get("cargo_weight"));
        m.put("surplus_weight", r.surplus_weight);
        m.put("cargo_weight_type", r.fields.get("cargo_weight_type"));
        m.put("status", r.status);
        m.put("have_order", r.surplus_weight.equals(r.fields.get("cargo_weight")) ? "0" : "1");
        m.put("qrcode", b.baseUrl() + "qr?route_id=" + r.id);
        for (String[] k : new String[][]{{"city", "city"}, {"county", "county"}, {"address", "order_address"}, {"people", "name"}, {"mobile", "mobile"}}) {
            List<String> values = new ArrayList<>();
            for (Map<String, String> s : r.route) values.add(s.getOrDefault(k[1], ""));
            m.put(k[0], values);
        }
        return m;
    }

    private static String projectName(Store store, Store.QrRoute r) {
        for (Store.Project pr : store.projects) if (pr.id.equals(r.fields.get("project_id"))) return pr.name;
        return "";
    }

    /** A new or changed project name: not empty, not another project's. */
    private static String projectName(Store store, Store.Account a, String name, String id) {
        name = name == null ? "" : name.trim();
        if (name.isEmpty()) throw new Refusal("请输入项目名称");
        for (Store.Project o : store.projects) {
            if (o.ent_id.equals(a.ent_id) && !o.id.equals(id) && o.name.equals(name)) throw new Refusal("项目名称已存在");
        }
        return name;
    }

    private static Store.Route commonRoute(Store store, Store.Account a, String id) {
        for (Store.Route r : store.routes) if (r.ent_id.equals(a.ent_id) && String.valueOf(r.rid).equals(id)) return r;
        throw new Refusal("路线不存在");
    }

    private static Store.QrRoute qr(Store store, Store.Account a, String id) {
        for (Store.QrRoute r : store.qrRoutes) if (r.ent_id.equals(a.ent_id) && r.id.equals(id)) return r;
        throw new Refusal("路线不存在");
    }

    private static Store.Project project(Store store, Store.Account a, String id) {
        for (Store.Project pr : store.projects) if (pr.ent_id.equals(a.ent_id) && pr.id.equals(id)) return pr;
        throw new Refusal("项目不存在");
    }
}
