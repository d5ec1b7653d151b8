// Backend stand-in (test scope): getEnterprise, the session enterprise's certification state as
// plugin_invoice.model.EnterpriseModel and plugin_certification's CertificationModel read it.
package backend;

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
            return m;
        });
    }
}
