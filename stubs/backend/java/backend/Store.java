// Backend stand-in (test scope): the in-memory state, seeded from backend-seed.json. Later
// endpoints add their collections here; every reply is computed from this state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** Gson field names are the seed file's keys. */
    public static class Account {
        public String id, mobile, password, role, type, is_password, name, avatar, ent_id;
        public String pay_password, balance, registration_id;
        /** The enterprises the account belongs to (enterpriseList); ent_id is the one in use. */
        public List<String> ent_ids;
        /** What the account may do (getSystemConfig): 1 granted, 0 not. */
        public int have_cancel_apply_power, have_pay_power, have_pay_info_power, have_invoice_list_power,
                have_submit_invoice_power, have_invoice_qualifications_power;
        /** The one valid token; null when logged out or expired. */
        public transient String token;
        /** Wrong pay passwords in a row (checkPayPassword). */
        public transient int payFailures;
    }

    /** status 0 none, 1 certified, 2 rejected, 3/4 under review; has_protocol "1" once the platform agreement is signed. */
    public static class Enterprise {
        public String id, name;
        public int status;
        public String has_protocol, has_agent_protocol, type, license, license_num, corporation, refuse_reason;
        /** Orders: the least distance (km) between loading and unloading; "1" may offer timely arrival. */
        public String distance_of_send_receive, is_can_open_timely_arrival;
        /** Its special-invoice qualification; null until one is submitted. */
        public TaxInfo tax;
        /** The remark template of its special invoices (InvoiceTemplateConfig without order_list). */
        public Template template;
    }

    /** A special-invoice qualification (TaxInfoModel): status "0" in review, "1" certified, "2" rejected (remark: why). */
    public static class TaxInfo {
        public String tax_id, enterprise_name, tax_num, register_address, register_tel, open_bank, bank_card, status, pic, remark;
    }

    public static class Template {
        public String template_model, template_have_detailed_list;
        public JsonObject template_remark_format;
    }

    /**
     * An order of an account, with what the invoice screens show of it (InvoiceModel.Model,
     * OrderModel.ListBean): status 70 completed (see below); can_invoice "1", or "0" with the reason;
     * carrier_id "" for the account's own drivers, else a member carrier; invoice_id once an
     * invoice holds it. city, county and address hold every stop, loading first.
     * Orders placed from the use-car form (batchOrderAdd) start at status "10" (waiting for a
     * driver), pay_status "0" until paid; they keep the form's fields, route its stops
     * (MainRouteModel's names) and driver_id the chosen driver or carrier (or a mobile).
     */
    public static class Order {
        public String order_code, account_id, carrier_id, status, can_invoice, reason, money, create_time, name, mobile,
                review_status, truck_review_status, plate_num, cargo, car_type, pay_status, driver_name, driver_avatar, invoice_id;
        public List<String> city, county, address;
        public String order_num, send_time, distance, cargo_weight, cargo_weight_type, unit_cargo_weight, cargo_category,
                business_type, settlement_type, unit_money, prepaid_money, cash_on_delivery_money, pay_back_money, remark,
                carriage_type, driver_id;
        public List<Map<String, String>> route;
        /**
         * The order screens (OrderEndpoints): status 10 待接单, 20 待承运人分配, 30 待装货, 40 待卸货,
         * 50 待收货, 60 待评价, 70 已评价, 100 已取消, 110 拒绝, 130 已关闭; order_type 1 指派单, 2 平台匹配;
         * loading (make_*) and unloading (complete_*) as confirmed, the pics OSS URLs; abnormal_status
         * 1 正常, 2 异常 (abnormal_status_reason 1 时间异常, 5 总重不符), 3 申诉中.
         */
        public String order_type, take_time, make_time, complete_time, loading_weight, unloading_weight, finish_loading_pic,
                complete_unloading, abnormal_status, abnormal_status_reason, success_time, close_time;
        /** Per freight part (prepaid, cash_on_delivery, pay_back): *_status "1" paid, *_apply_status "1" applied for, *_apply_user, *_apply_time. */
        public Map<String, String> pay;
        /** The appeal as submitted (submitAppeal's fields); the rating (label, content, assess). */
        public Map<String, String> appeal, assess;

        /** The order list's tab of the status: 1 进行中, 2 已完成, 3 已取消, 4 已关闭. */
        public int tab() {
            int s = Integer.parseInt(status);
            return s >= 60 && s <= 90 ? 2 : s == 100 ? 3 : s == 130 ? 4 : 1;
        }
    }

    /** A common route of an enterprise (OftenRouteLIstModel): its stops in RouteBean's names, distance in km. */
    public static class Route {
        public int rid;
        public String ent_id, route_name, distance;
        public List<Map<String, String>> route;
    }

    /**
     * A QR route of an enterprise: the form of addQrOrderRoute as sent (fields), its stops;
     * status "1" taking orders, "0" switched off; surplus_weight what is left of cargo_weight.
     */
    public static class QrRoute {
        public String id, ent_id, status, surplus_weight;
        public Map<String, String> fields;
        public List<Map<String, String>> route;
    }

    /** A QR project of an enterprise; QR routes name it by project_id. */
    public static class Project {
        public String id, ent_id, name;
    }

    /**
     * A carrier the platform knows (VipCarrierModel.Model without its total; searchCarrier's
     * SearchItemModel): type 3 会员承运人, 5 委托人; status its certification, "0" none, "1" under
     * review, "2" rejected, "3" certified; has_protocol "1" once it signed the platform agreement
     * (carrier_sign_time).
     */
    public static class Carrier {
        public String carrier_id, enterprise_name, type, mobile, pic, status, has_protocol, carrier_sign_time;
    }

    /**
     * A carrier an enterprise added to its list (myCarrierList): loading_by_order_status "1" lets a
     * consignor load by order; ent_has_protocol "1" once the enterprise signed with a member
     * carrier (ent_sign_time).
     */
    public static class MyCarrier {
        public String ent_id, carrier_id, create_time, loading_by_order_status, ent_has_protocol, ent_sign_time;
    }

    /**
     * An invoice of an enterprise (InvoiceRecordModel.Model, EntInvoiceInfoModel): type 1
     * electronic normal, 2 paper special; status 0 pending, 1 issued, 2 failed (ad_remark: why);
     * invoice_num its code, invoice_number its number once issued; postage due unless paid.
     */
    public static class Invoice {
        public String invoice_id, ent_id, invoice_num, invoice_number, create_time, money, status, type, invoice_title, tax_num,
                email, remark, addressee, phone, city_code, province, city, county, address, ad_remark, postage;
        public boolean postage_paid;
    }

    /**
     * The platform's invoice rules: paper invoices under free_money pay postage; one invoice
     * holds at most upper_limit; tax_rate of transport services; the seller (sale_info); the
     * qualification rules (explain, HTML) and confirmation letter.
     */
    public static class InvoiceSettings {
        public int free_money;
        public String upper_limit, postage, tax_rate, explain, confirmation;
        public Map<String, String> sale_info;
    }

    /**
     * A payment batch of the pay tab (insideOrderPay): flowing_id, who paid (deal_name) and when
     * (epoch seconds); per order what it paid: order_code, prepaid_money, cash_on_delivery_money,
     * pay_back_money, service_charge_money.
     */
    public static class Payment {
        public String flowing_id, ent_id, deal_name, create_time;
        public List<Map<String, String>> orders;
    }

    /** The PwdStatus shape: is_lock "0" wrong, "1" locked. */
    public static class PwdStatus {
        public final String is_lock, tips;

        PwdStatus(String is_lock, String tips) {
            this.is_lock = is_lock;
            this.tips = tips;
        }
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

    /**
     * A message to an account (MessageModel.MessageItemModel): kind 1 order messages (type "1",
     * about the order order_code), kind 2 notices (summary in the list, content HTML); is_have_read
     * "0" until read.
     */
    public static class Message {
        public String msgid, account_id, kind, type, title, content, summary, order_code, create_time, is_have_read;
    }

    private static class Seed {
        List<Enterprise> enterprises = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        Version latest;
        List<Question> questions = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Carrier> carriers = new ArrayList<>();
        List<MyCarrier> myCarriers = new ArrayList<>();
        List<Invoice> invoices = new ArrayList<>();
        InvoiceSettings invoiceSettings;
        List<Truck> trucks = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        List<Route> routes = new ArrayList<>();
        List<QrRoute> qrRoutes = new ArrayList<>();
        List<Project> projects = new ArrayList<>();
        List<Payment> payments = new ArrayList<>();
    }

    /** Wrong pay passwords in a row that lock the pay password. */
    public static final int PAY_PASSWORD_TRIES = 5;

    public final List<Account> accounts;
    public final List<Enterprise> enterprises;
    /** What checkVersion offers; a test may change it. */
    public Version latest;
    public final List<Question> questions;
    public final List<Feedback> feedback = new ArrayList<>();
    /** Oldest first. */
    public final List<Message> messages;
    public final List<Order> orders;
    public final List<Carrier> carriers;
    public final List<MyCarrier> myCarriers;
    public final List<Invoice> invoices;
    public InvoiceSettings invoiceSettings;
    public final List<Truck> trucks;
    public final List<Driver> drivers;
    public final List<Route> routes;
    public final List<QrRoute> qrRoutes;
    public final List<Project> projects;
    public final List<Payment> payments;
    /** SMS codes by mobile + "#" + type. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(Reader seed) {
        Seed s = new Gson().fromJson(seed, Seed.class);
        accounts = s.accounts;
        enterprises = s.enterprises;
        latest = s.latest;
        questions = s.questions;
        messages = s.messages;
        orders = s.orders;
        carriers = s.carriers;
        myCarriers = s.myCarriers;
        invoices = s.invoices;
        invoiceSettings = s.invoiceSettings;
        trucks = s.trucks;
        drivers = s.drivers;
        routes = s.routes;
        qrRoutes = s.qrRoutes;
        projects = s.projects;
        payments = s.payments;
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
        messages.clear();
        messages.addAll(fresh.messages);
        orders.clear();
        orders.addAll(fresh.orders);
        carriers.clear();
        carriers.addAll(fresh.carriers);
        myCarriers.clear();
        myCarriers.addAll(fresh.myCarriers);
        invoices.clear();
        invoices.addAll(fresh.invoices);
        invoiceSettings = fresh.invoiceSettings;
        trucks.clear();
        trucks.addAll(fresh.trucks);
        drivers.clear();
        drivers.addAll(fresh.drivers);
        routes.clear();
        routes.addAll(fresh.routes);
        qrRoutes.clear();
        qrRoutes.addAll(fresh.qrRoutes);
        projects.clear();
        projects.addAll(fresh.projects);
        payments.clear();
        payments.addAll(fresh.payments);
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

    /**
     * The pay password rule of every balance payment: md5 (hex, as the app sends it) against the
     * account's. A wrong one counts; after PAY_PASSWORD_TRIES wrong ones in a row the pay
     * password is locked and stays locked (no expiry) until it is reset (resetPayPassword clears
     * the count). A right one while not locked clears the count. Answers null when right.
     */
    public PwdStatus checkPayPassword(Account a, String md5) {
        if (a.payFailures < PAY_PASSWORD_TRIES && md5 != null && md5.equalsIgnoreCase(a.pay_password)) {
            a.payFailures = 0;
            return null;
        }
        a.payFailures = Math.min(a.payFailures + 1, PAY_PASSWORD_TRIES);
        int left = PAY_PASSWORD_TRIES - a.payFailures;
        return left > 0 ? new PwdStatus("0", "支付密码错误，还可输入" + left + "次")
                : new PwdStatus("1", "支付密码错误次数过多已被锁定，请重置支付密码");
    }

    /** Writes an order message (kind 1, unread) to the account: call it when an order of the account changes status. */
    public void orderMessage(Account a, String order_code, String title, String content) {
        Message m = new Message();
        int last = 0;
        for (Message old : messages) last = Math.max(last, Integer.parseInt(old.msgid));
        m.msgid = String.valueOf(last + 1);
        m.account_id = a.id;
        m.kind = "1";
        m.type = "1";
        m.title = title;
        m.content = content;
        m.order_code = order_code;
        m.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        m.is_have_read = "0";
        messages.add(m);
        Backend.log("order message to " + a.mobile + ": " + title);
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
