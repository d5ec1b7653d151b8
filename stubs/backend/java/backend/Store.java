// Backend stand-in (test scope): the in-memory state, seeded from backend-seed.json. Later
// endpoints add their collections here; every reply is computed from this state.
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Gson field names are the seed file's keys. */
    public static class Account {
        public String id, mobile, password, role, type, is_password, name, avatar, ent_id;
        public String pay_password, balance, registration_id;
        /** The one valid token; null when logged out or expired. */
        public transient String token;
    }

    /** status 0 none, 1 certified, 2 rejected, 3/4 under review; has_protocol "1" once the platform agreement is signed. */
    public static class Enterprise {
        public String id, name;
        public int status;
        public String has_protocol, has_agent_protocol, type, license, license_num, corporation, refuse_reason;
    }

    /** The newest app version on offer (fields of core.view.UpdateDialog.UpdateModel). */
    public static class Version {
        public String version, is_force, notice, apk_url;
    }

    /** A customer-service FAQ entry; type 1 基础, 2 订单, 3 支付. */
    public static class Question {
        public String type, title, content;
    }

    /** A feedback of feedbackQuestion/submit; created and handled in epoch seconds (0: not handled). */
    public static class Feedback {
        public String id, type, mobile, content, create_time, is_handle, handle_time, reply;
        public transient String account_id;
        public transient long created, handled;
    }

    /**
     * A vehicle of an enterprise (fields of Vehicle_info and CarListItemModel): status 0 to complete,
     * 1 under review, 2 rejected (truck_auth_remark), 3 approved; the photos are OSS URLs.
     */
    public static class Truck {
        public String truck_id, ent_id, plate_num, color, category, owner, gross_mass, approved_load;
        public String road_transport_num, road_operating_permit_num, car_license_front, car_license_back, road_transport_pic;
        public String use_character, vin, issuing_authority, register_date, issue_date, vehicle_energy_type;
        public String check_status, truck_auth_remark;
        public int status;
    }

    /**
     * A driver of an enterprise (myDriverList, myDriverInfo, driverAuth...). status, personal_status,
     * driver_license_status, qualification_certificate_status: 0 待完善, 1 审核中, 2 审核拒绝, 3 审核通过, 4 待激活.
     * Dates in epoch seconds; *is_long "1" valid for good. truck_ids: the vehicles assigned to the driver.
     */
    public static class Driver {
        public String id, ent_id, mobile, name, identity, avatar, level_star, edit_order_power, has_protocol;
        public int status, personal_status, driver_license_status, qualification_certificate_status;
        public String personal_front, personal_back, address, issue, id_card_valid_from, id_card_valid_to, id_card_valid_is_long;
        public String driver_front, driver_back, vehicle_class, driver_license_issuing_organizations;
        public String driver_license_valid_from, driver_license_valid_to, valid_is_long;
        public String personal_auth_remark, driver_license_auth_remark;
        public String qualification_certificate, qualification_certificate_pic, qualification_certificate_auth_remark, is_me_upload;
        public List<String> truck_ids = new ArrayList<>();
    }

    private static class Seed {
        List<Enterprise> enterprises = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        Version latest;
        List<Question> questions = new ArrayList<>();
        List<Truck> trucks = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
    }

    public final List<Account> accounts;
    public final List<Enterprise> enterprises;
    /** What checkVersion offers; a test may change it. */
    public Version latest;
    public final List<Question> questions;
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Truck> trucks;
    public final List<Driver> drivers;
    /** SMS codes by mobile + "#" + type. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(Reader seed) {
        Seed s = new Gson().fromJson(seed, Seed.class);
        accounts = s.accounts;
        enterprises = s.enterprises;
        latest = s.latest;
        questions = s.questions;
        trucks = s.trucks;
        drivers = s.drivers;
    }

    /** Back to the seed: what earlier requests added or changed, codes and tokens are gone. */
    void reseed() throws Exception {
        Store fresh = load();
        accounts.clear();
        accounts.addAll(fresh.accounts);
        enterprises.clear();
        enterprises.addAll(fresh.enterprises);
        latest = fresh.latest;
        questions.clear();
        questions.addAll(fresh.questions);
        feedback.clear();
        trucks.clear();
        trucks.addAll(fresh.trucks);
        drivers.clear();
        drivers.addAll(fresh.drivers);
        codes.clear();
    }

    /** The seed from the classpath (test resources), else from the repo's file. */
    static Store load() throws Exception {
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/backend/resources/backend-seed.json"));
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(r);
        }
    }

    public Account accountByMobile(String mobile) {
        for (Account a : accounts) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    public Account accountById(String id) {
        for (Account a : accounts) if (a.id.equals(id)) return a;
        return null;
    }

    public Enterprise enterprise(String id) {
        for (Enterprise e : enterprises) if (e.id.equals(id)) return e;
        return null;
    }

    public Driver driverById(String id) {
        for (Driver d : drivers) if (d.id.equals(id)) return d;
        return null;
    }

    /** The account whose current token this is, or null. */
    public Account session(String id, String token) {
        Account a = id == null ? null : accountById(id);
        return a != null && a.token != null && a.token.equals(token) ? a : null;
    }

    /** A new login replaces the account's token, so the older one answers 604. */
    public String newToken(Account a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(String.format("%02x", random.nextInt(256)));
        a.token = sb.toString();
        return a.token;
    }

    public void expireTokens() {
        for (Account a : accounts) a.token = null;
    }

    public String newCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "#" + type, code);
        return code;
    }

    /** True when the code matches; a matching code is used up. */
    public boolean useCode(String mobile, String type, String code) {
        String key = mobile + "#" + type;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) return false;
        codes.remove(key);
        return true;
    }
}
