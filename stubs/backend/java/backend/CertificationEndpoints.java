// Backend stand-in (test scope): the session enterprise's drivers and their certification (ID card,
// driving licence, qualification certificate). checkDriver / checkQuCer judge what was entered:
// all present and well-formed is status "1", else "2" with the reason; driverAuth and
// qualificationCertificateAuth judge it again and store it, approved (3) when it passes, else for
// manual review (1). OCR can't be rebuilt here: ocrIdentify and ocrLicense recognise nothing and
// answer every field empty, so the user fills the form in.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.AuthoResponseInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CertificationEndpoints {
    private CertificationEndpoints() {
    }

    /** The document fields that checkDriver echoes and driverAuth stores (Store.Driver's names). */
    private static final String[] DOCUMENT = {"name", "identity", "personal_front", "personal_back", "address", "issue",
            "id_card_valid_from", "id_card_valid_to", "id_card_valid_is_long", "driver_front", "driver_back", "vehicle_class",
            "driver_license_issuing_organizations", "driver_license_valid_from", "driver_license_valid_to", "valid_is_long"};

    static void register(Backend b) {
        Store store = b.store();
        b.endpoint("myDriverList", (p, files, session) -> {
            int page = Integer.parseInt(p.get("page")), size = Integer.parseInt(p.get("page_size"));
            String search = p.getOrDefault("search", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            // Newest first; search matches a part of the name or the mobile.
            for (int i = store.drivers.size() - 1; i >= 0; i--) {
                Store.Driver d = store.drivers.get(i);
                if (d.ent_id.equals(session.ent_id) && (d.mobile.contains(search) || d.name != null && d.name.contains(search))) {
                    rows.add(item(d));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", new ArrayList<>(rows.subList(Math.min((page - 1) * size, rows.size()), Math.min(page * size, rows.size()))));
            return m;
        });
        b.endpoint("changeEditOrderPower", (p, files, session) -> {
            Store.Driver d = mine(store, session, p.get("driver_id"));
            d.edit_order_power = "1".equals(d.edit_order_power) ? "0" : "1";
            return item(d);
        });
        b.endpoint("delDriver", (p, files, session) -> {
            store.drivers.remove(mine(store, session, p.get("driver_id")));
            return new ArrayList<String>();
        });
        // By driver_id (a driver of the list) or by mobile (is_have "1" when the enterprise has that driver).
        b.endpoint("myDriverInfo", (p, files, session) -> {
            Store.Driver d = p.containsKey("driver_id") ? mine(store, session, p.get("driver_id")) : byMobile(store, session, p.get("mobile"));
            JsonObject o = d == null ? new JsonObject() : new Gson().toJsonTree(d).getAsJsonObject();
            o.addProperty("is_have", d == null ? "2" : "1");
            if (d == null) o.addProperty("mobile", p.get("mobile"));
            else o.addProperty("driver_id", d.id);
            return o;
        });
        b.endpoint("checkDriver", (p, files, session) -> {
            String personal = personalProblem(p), licence = licenceProblem(p);
            Map<String, Object> checked = new LinkedHashMap<>();
            for (String k : DOCUMENT) checked.put(k, p.get(k));
            checked.put("personal_check_status", personal == null ? 1 : 2);
            checked.put("driver_check_status", licence == null ? 1 : 2);
            Map<String, Object> m = new LinkedHashMap<>();
            Store.Driver other = null;
            for (Store.Driver d : store.drivers) {
                if (d.ent_id.equals(session.ent_id) && d.identity != null && d.identity.equalsIgnoreCase(p.get("identity")) && !d.mobile.equals(p.get("mobile"))) other = d;
            }
            if (other != null) {
                m.put("status", "3");
                m.put("msg", "该身份证号已登记在司机" + other.mobile + "名下，请联系客服");
            } else {
                m.put("status", personal == null && licence == null ? "1" : "2");
                m.put("msg", personal != null ? personal : licence != null ? licence : "校验通过");
            }
            m.put("other_data", checked);
            return m;
        });
        // kind 1 adds the driver of this mobile (or overwrites the enterprise's one), kind 2 edits it.
        b.endpoint("driverAuth", (p, files, session) -> {
            Store.Driver d = byMobile(store, session, p.get("mobile"));
            if ("2".equals(p.get("kind")) && d == null) throw new Refusal("司机不存在");
            for (String k : new String[]{"mobile", "name", "identity", "personal_front", "personal_back", "driver_front", "driver_back"}) {
                if (p.getOrDefault(k, "").isEmpty()) throw new Refusal("请完善司机证件信息");
            }
            if (d == null) d = newDriver(store, session, p.get("mobile"));
            for (String k : DOCUMENT) Store.Driver.class.getField(k).set(d, p.get(k));
            d.personal_status = personalProblem(p) == null ? 3 : 1;
            d.driver_license_status = licenceProblem(p) == null ? 3 : 1;
            d.status = d.personal_status == 3 && d.driver_license_status == 3 ? 3 : 1;
            d.personal_auth_remark = null;
            d.driver_license_auth_remark = null;
            return new ArrayList<String>();
        });
        b.endpoint("qualificationCertificateInfo", (p, files, session) -> {
            Store.Driver d = mine(store, session, p.get("driver_id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("qualification_certificate_status", d.qualification_certificate_status);
            m.put("qualification_certificate", d.qualification_certificate);
            m.put("qualification_certificate_pic", d.qualification_certificate_pic);
            m.put("qualification_certificate_auth_remark", d.qualification_certificate_auth_remark);
            m.put("is_me_upload", d.is_me_upload);
            return m;
        });
        b.endpoint("checkQuCer", (p, files, session) -> {
            String problem = certificateProblem(mine(store, session, p.get("driver_id")), p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("check_status", problem == null ? "1" : "2");
            m.put("check_remark", problem);
            return m;
        });
        b.endpoint("qualificationCertificateAuth", (p, files, session) -> {
            Store.Driver d = mine(store, session, p.get("driver_id"));
            if (p.getOrDefault("qualification_certificate", "").isEmpty()) throw new Refusal("请填写从业资格证号");
            d.qualification_certificate_status = certificateProblem(d, p) == null ? 3 : 1;
            d.qualification_certificate = p.get("qualification_certificate");
            d.qualification_certificate_pic = p.get("qualification_certificate_pic");
            d.is_me_upload = p.get("is_me_upload");
            d.qualification_certificate_auth_remark = null;
            return new ArrayList<String>();
        });
        // plugin_driver.AddDriverActivity: each number checked as it is entered, then all added at once.
        b.endpoint("batchCheckDriver", (p, files, session) -> {
            checkNew(store, session, p.get("mobile"));
            return new ArrayList<String>();
        });
        b.endpoint("addDriver", (p, files, session) -> {
            String[] mobiles = p.getOrDefault("mobile", "").split(",");
            for (String mobile : mobiles) checkNew(store, session, mobile);
            for (String mobile : mobiles) {
                newDriver(store, session, mobile);
                Backend.log("SMS to " + mobile + ": " + store.enterprise(session.ent_id).name + "已将您添加为司机，请登录司机端完善证件信息");
            }
            return new ArrayList<String>();
        });
        // type 1/2 ID card front/back, 3/4 driving licence main/secondary page, 5-7 vehicle papers.
        b.endpoint("ocrIdentify", (p, files, session) -> {
            Backend.log("OCR type " + p.get("type") + " of " + image(p) + ": nothing recognised");
            Map<String, String> fields = new LinkedHashMap<>();
            for (Field f : AuthoResponseInfo.class.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) fields.put(f.getName(), "");
            }
            return fields;
        });
        // The business licence: CertificationModel's recognisable fields.
        b.endpoint("ocrLicense", (p, files, session) -> {
            Backend.log("OCR licence of " + image(p) + ": nothing recognised");
            Map<String, String> fields = new LinkedHashMap<>();
            fields.put("enterprise_name", "");
            fields.put("license_num", "");
            fields.put("corporation", "");
            return fields;
        });
    }

    /** A row of myDriverList (infoentry.model.DriverListItemModel). */
    private static Map<String, Object> item(Store.Driver d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("driver_id", d.id);
        m.put("name", d.name);
        m.put("identity", d.identity);
        m.put("mobile", d.mobile);
        m.put("avatar", d.avatar);
        m.put("status", d.status);
        m.put("personal_status", String.valueOf(d.personal_status));
        m.put("driver_license_status", String.valueOf(d.driver_license_status));
        m.put("qualification_certificate_status", String.valueOf(d.qualification_certificate_status));
        m.put("has_protocol", d.has_protocol);
        m.put("level_star", d.level_star);
        m.put("truck_num", String.valueOf(d.truck_ids.size()));
        m.put("edit_order_power", d.edit_order_power);
        return m;
    }

    private static Store.Driver mine(Store store, Store.Account session, String id) {
        Store.Driver d = id == null ? null : store.driverById(id);
        if (d == null || !d.ent_id.equals(session.ent_id)) throw new Refusal("司机不存在");
        return d;
    }

    private static Store.Driver byMobile(Store store, Store.Account session, String mobile) {
        for (Store.Driver d : store.drivers) if (d.ent_id.equals(session.ent_id) && d.mobile.equals(mobile)) return d;
        return null;
    }

    private static void checkNew(Store store, Store.Account session, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Refusal("请填写正确的手机号");
        if (byMobile(store, session, mobile) != null) throw new Refusal("司机" + mobile + "已添加");
    }

    /** A driver known by mobile only: every status 待完善, no document valid for good yet. */
    private static Store.Driver newDriver(Store store, Store.Account session, String mobile) {
        int max = 3000;
        for (Store.Driver d : store.drivers) max = Math.max(max, Integer.parseInt(d.id));
        Store.Driver d = new Store.Driver();
        d.id = String.valueOf(max + 1);
        d.ent_id = session.ent_id;
        d.mobile = mobile;
        d.level_star = "0";
        d.edit_order_power = "0";
        d.has_protocol = "0";
        d.id_card_valid_is_long = "2";
        d.valid_is_long = "2";
        store.drivers.add(d);
        return d;
    }

    /** What is wrong with the ID card part, or null. */
    private static String personalProblem(Map<String, String> p) {
        if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) return "手机号格式不正确";
        if (p.getOrDefault("name", "").isEmpty()) return "请填写司机姓名";
        if (!p.getOrDefault("identity", "").matches("\\d{17}[\\dXx]")) return "身份证号码格式不正确";
        if (p.getOrDefault("personal_front", "").isEmpty() || p.getOrDefault("personal_back", "").isEmpty()) return "请上传身份证照片";
        if (p.getOrDefault("address", "").isEmpty() || p.getOrDefault("issue", "").isEmpty()) return "请填写身份证住址和签发机关";
        return validity(p.get("id_card_valid_from"), p.get("id_card_valid_to"), p.get("id_card_valid_is_long"), "身份证");
    }

    /** What is wrong with the driving licence part, or null. */
    private static String licenceProblem(Map<String, String> p) {
        if (p.getOrDefault("driver_front", "").isEmpty() || p.getOrDefault("driver_back", "").isEmpty()) return "请上传驾驶证照片";
        // Classes as on the licence, one or more: A1 A2 A3 B1 B2 C1 C2 C3 C4 D E F M N P.
        if (!p.getOrDefault("vehicle_class", "").matches("([ABC][1-4]|[DEFMNP])+")) return "准驾车型格式不正确";
        if (p.getOrDefault("driver_license_issuing_organizations", "").isEmpty()) return "请填写驾驶证发证机关";
        return validity(p.get("driver_license_valid_from"), p.get("driver_license_valid_to"), p.get("valid_is_long"), "驾驶证");
    }

    /** From before to (epoch seconds) and not over, unless valid for good ("1"). */
    private static String validity(String from, String to, String isLong, String what) {
        if (from == null || !from.matches("\\d+")) return "请选择" + what + "有效期";
        if ("1".equals(isLong)) return null;
        if (to == null || !to.matches("\\d+") || Long.parseLong(to) <= Long.parseLong(from)) return what + "有效期不正确";
        if (Long.parseLong(to) < System.currentTimeMillis() / 1000) return what + "已过期";
        return null;
    }

    /** Since 2016 the qualification certificate number is the holder's ID number. */
    private static String certificateProblem(Store.Driver d, Map<String, String> p) {
        if (p.getOrDefault("qualification_certificate_pic", "").isEmpty()) return "请上传从业资格证照片";
        if (!p.getOrDefault("qualification_certificate", "").equalsIgnoreCase(d.identity)) return "从业资格证号与司机身份证号不一致";
        return null;
    }

    private static String image(Map<String, String> p) {
        String image = p.get("image");
        if (image == null || image.isEmpty()) throw new Refusal("请上传图片");
        return image;
    }
}
