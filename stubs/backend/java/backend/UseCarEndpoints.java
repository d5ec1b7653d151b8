// Backend stand-in (test scope): use a car. Distances, the freight rule, orders placed from the
// form (batchOrderAdd, editOrder) and paid from the balance (orderPay), the drivers and carriers
// an order can go to, common routes, QR routes and QR projects of the session's enterprise.
//
// The stand-in's own freight rule (the platform's is not known):
// - distance: the sum of the straight-line legs between the stops, in km;
// - tons: cargo_weight in 吨 (cargo_weight_type 1), else cargo_weight × unit_cargo_weight;
// - reference freight: 0.6 yuan per ton-km, at least 100 yuan; getPriceRange allows half of it up
//   to twice it (without tax);
// - service fee on top of the freight: 6.5% when drivers carry it (carriage_type 0, 1, 4), 3% for
//   carriers (2, 3, 5), who invoice their part themselves; getOrderPrice is freight + fee, the
//   amount an order costs.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UseCarEndpoints {
    private UseCarEndpoints() {
    }

    private static final Gson GSON = new Gson();
    static void register(Backend b) {
        Store store = b.store();
        b.endpoint("getOrderDistance", (p, files, a) -> one("distance", km(p.get("lng_lat")).toPlainString()));
        b.endpoint("getPriceRange", (p, files, a) -> {
            BigDecimal ref = reference(p);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("without_tax_min_price", ref.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP).doubleValue());
            m.put("without_tax_max_price", ref.multiply(new BigDecimal(2)).doubleValue());
            return m;
        });
        b.endpoint("getOrderPrice", (p, files, a) -> one("money", total(p.get("money"), p.get("carriage_type")).toPlainString()));
        // (carriage_type, the three parts) → TaxItemDetailModel: the amount, its lines, the fee.
        b.endpoint("moneyDetail", (p, files, a) -> {
            BigDecimal freight = money(p.get("prepaid_money")).add(money(p.get("cash_on_delivery_money"))).add(money(p.get("pay_back_money")));
            BigDecimal rate = rate(p.get("carriage_type"));
            BigDecimal total = total(freight.toPlainString(), p.get("carriage_type"));
            List<Map<String, String>> list = new ArrayList<>();
            list.add(line("预付运费", money(p.get("prepaid_money")).toPlainString()));
            list.add(line("到付运费", money(p.get("cash_on_delivery_money")).toPlainString()));
            list.add(line("回单付运费", money(p.get("pay_back_money")).toPlainString()));
            list.add(line("服务费率", rate.movePointRight(2).stripTrailingZeros().toPlainString() + "%"));
            list.add(line("服务费", total.subtract(freight).toPlainString()));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", total.toPlainString());
            m.put("list", list);
            m.put("service_str", "（运费的" + rate.movePointRight(2).stripTrailingZeros().toPlainString() + "%）");
            return m;
        });
        b.page("protocolAll", ex -> Backend.send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                + "<h3>货物托运服务协议</h3><p>托运人通过平台发布货源并委托承运人运输，应如实填写货物信息并按约定支付运费；"
                + "承运人应按时、安全地将货物运至收货地。运费由平台按约定代收代付。</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        // → OrderAddModel: one order (status 10, unpaid) per driver / carrier and per count of a
        // batch entry, or one order without a carrier; order_code the codes joined by ",", money
        // the balance that pays them, is_password whether a pay password is set.
        b.endpoint("batchOrderAdd", (p, files, a) -> {
            List<Map<String, String>> route = stops(p.get("route"));
            BigDecimal freight = money(p.get("prepaid_money")).add(money(p.get("cash_on_delivery_money"))).add(money(p.get("pay_back_money")));
            if (freight.signum() <= 0) throw new Refusal("请输入运费");
            if (money(p.get("money")).compareTo(total(freight.toPlainString(), p.get("carriage_type"))) != 0) {
                throw new Refusal("运费金额有误，请重新核对");
            }
            List<Map<String, String>> carriers = new ArrayList<>();
            if ("1".equals(p.get("order_type"))) {
                carriers = GSON.fromJson(p.get("driver_ids"), new TypeToken<List<Map<String, String>>>() {
                }.getType());
                if (carriers == null || carriers.isEmpty()) throw new Refusal("请选择承运方");
            } else {
                carriers.add(new LinkedHashMap<>());
            }
            List<String> codes = new ArrayList<>();
            for (Map<String, String> c : carriers) {
                int n = c.get("num") == null || c.get("num").isEmpty() ? 1 : Integer.parseInt(c.get("num"));
                for (int i = 0; i < n; i++) {
                    Store.Order o = new Store.Order();
                    fill(o, p, route);
                    o.order_code = "HY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", store.orders.size() + 1);
                    o.account_id = a.id;
                    o.status = "10";
                    o.pay_status = "0";
                    o.can_invoice = "0";
                    o.reason = "订单未完成";
                    o.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    o.name = a.name;
                    o.mobile = a.mobile;
                    o.carrier_id = c.containsKey("driver_id") && !"4".equals(p.get("carriage_type")) ? c.get("driver_id") : "";
                    o.driver_id = c.get("driver_id") != null ? c.get("driver_id") : c.get("driver_mobile");
                    store.orders.add(o);
                    codes.add(o.order_code);
                }
            }
            Backend.log("orders " + codes + " placed by " + a.mobile + ", " + p.get("money") + " each");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("order_code", String.join(",", codes));
            m.put("money", a.balance);
            m.put("is_password", a.is_password);
            return m;
        });
        // Orders waiting for a driver or under way (10, 20, 30, 40, 120) can be edited.
        b.endpoint("editOrder", (p, files, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            if (!Arrays.asList("10", "20", "30", "40", "120").contains(o.status)) throw new Refusal("当前订单状态不可修改");
            fill(o, p, stops(p.get("route")));
            if (p.get("money") != null) o.money = p.get("money");
            return new Reply("修改成功", new ArrayList<String>());
        });
        b.endpoint("getPasswordStatus", (p, files, a) -> a.payFailures >= Store.PAY_PASSWORD_TRIES
                ? new Store.PwdStatus("1", "支付密码错误次数过多已被锁定，请重置支付密码") : new Store.PwdStatus("0", ""));
        // (order_code: codes joined by ",", password: MD5) → []: pays the unpaid orders from the
        // balance; a wrong or locked pay password answers 701 with PwdStatus.
        b.endpoint("orderPay", (p, files, a) -> {
            List<Store.Order> orders = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (String code : p.get("order_code").split(",")) {
                Store.Order o = order(store, a, code);
                if ("1".equals(o.pay_status)) throw new Refusal("订单已支付");
                orders.add(o);
                sum = sum.add(new BigDecimal(o.money));
            }
            Store.PwdStatus status = store.checkPayPassword(a, p.get("password"));
            if (status != null) return new Reply(701, status.tips, status);
            BigDecimal balance = new BigDecimal(a.balance).subtract(sum);
            if (balance.signum() < 0) throw new Refusal("余额不足");
            a.balance = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
            for (Store.Order o : orders) o.pay_status = "1";
            Backend.log("orders " + p.get("order_code") + " paid " + sum + ", balance " + a.balance);
            return new Reply("支付成功", new ArrayList<String>());
        });
        // → IndexData: the account's order counts (completed, cancelled, else under way: Store.Order.tab),
        // has_unread "1" while one of its messages is unread.
        b.endpoint("appIndex", (p, files, a) -> {
            int all = 0, done = 0, cancelled = 0;
            for (Store.Order o : store.orders) {
                if (!o.account_id.equals(a.id)) continue;
                all++;
                if (o.tab() == 2) done++;
                if (o.tab() == 3) cancelled++;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("all_num", all);
            m.put("success_num", done);
            m.put("cancel_num", cancelled);
            m.put("in_progress_num", all - done - cancelled);
            m.put("has_unread", store.messages.stream().anyMatch(x -> x.account_id.equals(a.id) && "0".equals(x.is_have_read)) ? "1" : "0");
            m.put("banner_list", new ArrayList<>());
            return m;
        });
        // → DriverByMobileModel: is_reg "1" when the mobile is a driver of the enterprise.
        b.endpoint("getDriverInfoByMobile", (p, files, a) -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("is_reg", "0");
            m.put("mobile", p.get("mobile"));
            for (Store.Driver d : store.drivers) {
                if (d.ent_id.equals(a.ent_id) && d.mobile.equals(p.get("mobile"))) {
                    m.put("is_reg", "1");
                    m.put("name", d.name);
                    m.put("clientele_driver_id", d.id);
                }
            }
            return m;
        });
        // (carrier_id: a consignor, empty: the enterprise itself; keywords) → its drivers whose
        // name or mobile holds the keywords.
        b.endpoint("getDriverListByCarrierId", (p, files, a) -> {
            String owner = p.get("carrier_id") == null || p.get("carrier_id").isEmpty() ? a.ent_id : p.get("carrier_id");
            String k = p.getOrDefault("keywords", "");
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Driver d : store.drivers) {
                if (d.ent_id.equals(owner) && (d.mobile.contains(k) || d.name != null && d.name.contains(k))) {
                    Map<String, String> m = driver(d);
                    m.put("clientele_driver_id", d.id);
                    m.put("status", String.valueOf(d.status));
                    m.put("status_str", "0");
                    list.add(m);
                }
            }
            return list;
        });
        // (carriage_type 4: the enterprise's certified drivers, 5 / 3: its consignors / member
        // carriers (myCarriers); keywords) → SelectDriverListModel rows.
        b.endpoint("orderSelectShipment", (p, files, a) -> {
            String k = p.getOrDefault("keywords", "");
            List<Map<String, String>> list = new ArrayList<>();
            if ("4".equals(p.get("carriage_type"))) {
                for (Store.Driver d : store.drivers) {
                    if (d.ent_id.equals(a.ent_id) && d.status == 3 && (d.mobile.contains(k) || d.name != null && d.name.contains(k))) {
                        Map<String, String> m = driver(d);
                        m.put("driver_id", d.id);
                        list.add(m);
                    }
                }
            }
            for (Store.MyCarrier my : store.myCarriers) {
                for (Store.Carrier c : store.carriers) {
                    if (my.ent_id.equals(a.ent_id) && c.carrier_id.equals(my.carrier_id) && c.type.equals(p.get("carriage_type"))
                            && (c.enterprise_name.contains(k) || c.mobile.contains(k))) {
                        Map<String, String> m = one("driver_id", c.carrier_id);
                        m.put("enterprise_name", c.enterprise_name);
                        m.put("name", c.enterprise_name);
                        m.put("mobile", c.mobile);
                        m.put("avatar", c.pic);
                        m.put("ent_type", c.type);
                        m.put("has_protocol", c.has_protocol);
                        m.put("carrier_sign_time", c.carrier_sign_time);
                        m.put("ent_has_protocol", my.ent_has_protocol);
                        m.put("ent_sign_time", my.ent_sign_time);
                        m.put("loading_by_order_status", my.loading_by_order_status);
                        list.add(m);
                    }
                }
            }
            return list;
        });
        RouteEndpoints.register(b);
    }

    /** Fills an order from the form of batchOrderAdd / editOrder; route its stops. */
    private static void fill(Store.Order o, Map<String, String> p, List<Map<String, String>> route) {
        o.money = p.get("money");
        o.cargo = p.get("cargo");
        o.cargo_weight = p.get("cargo_weight");
        o.cargo_weight_type = p.get("cargo_weight_type");
        o.unit_cargo_weight = p.get("unit_cargo_weight");
        o.cargo_category = p.get("cargo_category");
        o.business_type = p.get("business_type");
        o.distance = p.get("distance");
        o.settlement_type = p.get("settlement_type");
        o.unit_money = p.get("unit_money");
        o.prepaid_money = p.get("prepaid_money");
        o.cash_on_delivery_money = p.get("cash_on_delivery_money");
        o.pay_back_money = p.get("pay_back_money");
        o.remark = p.get("remark");
        if (p.containsKey("send_time")) o.send_time = p.get("send_time");
        if (p.containsKey("order_num")) o.order_num = p.get("order_num");
        if (p.containsKey("carriage_type")) o.carriage_type = p.get("carriage_type");
        if (p.containsKey("car_type")) o.car_type = p.get("car_type");
        o.route = route;
        o.city = new ArrayList<>();
        o.county = new ArrayList<>();
        o.address = new ArrayList<>();
        for (Map<String, String> s : route) {
            o.city.add(s.get("city"));
            o.county.add(s.get("county"));
            o.address.add(s.get("order_address"));
        }
    }

    /** The stops of a route (JSON list); at least a start and a destination, each with its position. */
    static List<Map<String, String>> stops(String json) {
        List<Map<String, String>> route = json == null ? null : GSON.fromJson(json, new TypeToken<List<Map<String, String>>>() {
        }.getType());
        if (route == null || route.size() < 2) throw new Refusal("请填写发货地和收货地");
        for (Map<String, String> s : route) {
            if (s.get("lat") == null || s.get("lng") == null || s.get("lat").isEmpty()) throw new Refusal("请选择地址");
        }
        return route;
    }

    private static Store.Order order(Store store, Store.Account a, String code) {
        for (Store.Order o : store.orders) if (o.order_code.equals(code) && o.account_id.equals(a.id)) return o;
        throw new Refusal("订单不存在");
    }

    /** "lng,lat;lng,lat;…" → the sum of the great-circle legs in km, 2 decimals. */
    static BigDecimal km(String lngLat) {
        if (lngLat == null || lngLat.isEmpty()) throw new Refusal("请选择地址");
        String[] points = lngLat.split(";");
        double sum = 0;
        for (int i = 1; i < points.length; i++) {
            String[] a = points[i - 1].split(","), c = points[i].split(",");
            double lat1 = Math.toRadians(Double.parseDouble(a[1])), lat2 = Math.toRadians(Double.parseDouble(c[1]));
            double dLat = lat2 - lat1, dLng = Math.toRadians(Double.parseDouble(c[0]) - Double.parseDouble(a[0]));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            sum += 2 * 6371.0 * Math.asin(Math.sqrt(h));
        }
        return new BigDecimal(sum).setScale(2, RoundingMode.HALF_UP);
    }

    /** The reference freight of (distance, cargo_weight_type, cargo_weight, unit_cargo_weight). */
    private static BigDecimal reference(Map<String, String> p) {
        BigDecimal tons = money(p.get("cargo_weight"));
        if (!"1".equals(p.get("cargo_weight_type"))) tons = tons.multiply(money(p.get("unit_cargo_weight")));
        BigDecimal ref = money(p.get("distance")).multiply(tons).multiply(new BigDecimal("0.6"));
        return ref.max(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal rate(String carriageType) {
        return Arrays.asList("2", "3", "5").contains(carriageType)
                ? new BigDecimal("0.03") : new BigDecimal("0.065");
    }

    /** Freight plus the service fee of the carriage type. */
    private static BigDecimal total(String freight, String carriageType) {
        BigDecimal f = money(freight);
        return f.add(f.multiply(rate(carriageType))).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal money(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new Refusal("请输入正确的数字");
        }
    }

    static Map<String, String> one(String key, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static Map<String, String> line(String title, String price) {
        Map<String, String> m = one("title", title);
        m.put("price", price);
        return m;
    }

    private static Map<String, String> driver(Store.Driver d) {
        Map<String, String> m = one("name", d.name);
        m.put("mobile", d.mobile);
        m.put("avatar", d.avatar);
        m.put("level_star", d.level_star);
        m.put("has_protocol", d.has_protocol);
        return m;
    }
}
