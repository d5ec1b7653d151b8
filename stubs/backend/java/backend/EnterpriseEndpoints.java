// Backend stand-in (test scope): getEnterprise, the session enterprise's certification state as
// plugin_invoice.model.EnterpriseModel and plugin_certification's CertificationModel read it;
// enterpriseAtte certifies it; getEqbUrl hands out the stand-in's own e-sign page, whose button
// records the signature and sends the browser to sign.SignActivity's end address.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class EnterpriseEndpoints {
    private EnterpriseEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        b.endpoint("getEnterprise", (p, files, session) -> {
            Store.Enterprise e = store.enterprise(session.ent_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enterprise_name", e.name);
            m.put("status", e.status);
            m.put("has_protocol", e.has_protocol);
            m.put("has_agent_protocol", e.has_agent_protocol);
            m.put("type", e.type);
            m.put("license", e.license);
            m.put("license_num", e.license_num);
            m.put("corporation", e.corporation);
            m.put("refuse_reason", e.refuse_reason);
            m.put("distance_of_send_receive", e.distance_of_send_receive);
            m.put("is_can_open_timely_arrival", e.is_can_open_timely_arrival);
            return m;
        });
        // (enterprise_name, license_num, corporation, license) → []: a unified social credit code
        // (18 characters) is certified at once, another number waits for a reviewer (status 3). A
        // new certification needs the platform agreement signed anew.
        b.endpoint("enterpriseAtte", (p, files, session) -> {
            for (String k : new String[]{"enterprise_name", "license_num", "corporation", "license"}) {
                if (p.get(k) == null || p.get(k).trim().isEmpty()) throw new Refusal("请完善企业认证信息");
            }
            Store.Enterprise e = store.enterprise(session.ent_id);
            e.name = p.get("enterprise_name");
            e.license_num = p.get("license_num");
            e.corporation = p.get("corporation");
            e.license = p.get("license");
            e.refuse_reason = "";
            e.status = e.license_num.matches("[0-9A-HJ-NPQRTUWXY]{18}") ? 1 : 3;
            e.has_protocol = "0";
            Backend.log("enterprise " + e.id + " certification: status " + e.status);
            return new Reply("提交成功", new ArrayList<String>());
        });
        // (type: 1 the enterprise's platform agreement, others for later parties, e.g. 10 a carrier
        // with carrier_id) → {url}: the signing page of the stand-in.
        b.endpoint("getEqbUrl", (p, files, session) -> {
            String type = p.get("type");
            if (type == null || type.isEmpty()) throw new Refusal("请选择签约类型");
            if ("1".equals(type) && store.enterprise(session.ent_id).status != 1) throw new Refusal("请先完成企业认证");
            String url = b.baseUrl() + "esign?type=" + type + "&ent_id=" + session.ent_id;
            if (p.get("carrier_id") != null) url += "&carrier_id=" + URLEncoder.encode(p.get("carrier_id"), "UTF-8");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("url", url);
            return m;
        });
        // The signing page: the agreement and a button that submits the same fields to esign/done.
        b.page("esign", ex -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>"
                    + "<h3>电子签约</h3><p>本人已阅读并同意签署平台服务协议。</p><form action=\"/esign/done\">");
            for (Map.Entry<String, String> f : query(ex).entrySet()) {
                html.append("<input type=\"hidden\" name=\"").append(f.getKey()).append("\" value=\"").append(f.getValue()).append("\">");
            }
            html.append("<button type=\"submit\">确认签署</button></form></body></html>");
            Backend.send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        });
        // Records the signature (type 1: the enterprise's has_protocol; type 10: its agreement with
        // the member carrier carrier_id), then redirects to the app.
        b.page("esign/done", ex -> {
            Map<String, String> q = query(ex);
            synchronized (store) {
                Store.Enterprise e = store.enterprise(q.get("ent_id"));
                if ("1".equals(q.get("type")) && e != null) e.has_protocol = "1";
                if ("10".equals(q.get("type"))) CarrierEndpoints.signed(store, q.get("ent_id"), q.get("carrier_id"));
            }
            Backend.log("e-sign: signed " + q);
            ex.getResponseHeaders().set("Location", "hybsign://done");
            Backend.send(ex, 302, "text/plain", new byte[0]);
        });
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        Backend.parseQuery(ex.getRequestURI().getRawQuery(), q);
        return q;
    }
}
