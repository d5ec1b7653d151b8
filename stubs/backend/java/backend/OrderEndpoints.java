// Backend stand-in (test scope): the order screens. Lists by tab and filter, the detail with its
// route and the driver's track, and the moves of an order's status: cancel, reassign, loading,
// unloading, receipt, rating; payment applications and freight changes; appeals; the loading /
// unloading photos and the total quantity.
//
// The stand-in's own rules (the platform's are not known):
// - taking: the driver's app is not here, so a seeded driver takes an order when the shipper next
//   reads it: a paid order waiting (10) for a certified driver of the enterprise (carriage_type 4)
//   goes to 待装货 (30); one given to a member carrier or consignor goes to 待承运人分配 (20);
// - loading may be confirmed at 30, at most 10% over the cargo weight, not before the order was
//   taken (checkFinishLoading); unloading at 40; receipt at 50; a rating at 60 / 80;
// - at unloading an order turns abnormal (2): 总重不符 (5) when the unloaded weight is off the
//   loaded weight by more than 1%, 时间异常 (1) when it arrived faster than 120 km/h; an appeal
//   makes it 申诉中 (3);
// - 预付 may be applied for from 30 on, 到付 and 回付 from 60 on (确认收货), each part once, not while
//   abnormal or in appeal; the amounts may be changed while a part is unapplied, the applied ones
//   stay.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderEndpoints {
    private OrderEndpoints() {
    }

    private static final Gson GSON = new Gson();
    private static final String[] PARTS = {"prepaid", "cash_on_delivery", "pay_back"};
    /** Status 10, 20 … 130 by status / 10 - 1. */
    private static final String[] STATUS = {"待接单", "待承运人分配", "待装货", "待卸货", "待收货", "待评价", "已评价", "待评价", "已评价", "已取消", "拒绝",
            "承运待接单", "订单已关闭"};

    static void register(Backend b) {
        Store store = b.store();
        // (type: tab 1 进行中 / 2 已完成 / 3 已取消 / 4 已关闭, page, page_size, the filter keys) → OrderModel,
        // newest first: orderList the account's orders, allOrderList the enterprise's.
        b.endpoint("orderList", (p, f, a) -> list(store, a, p, true));
        b.endpoint("allOrderList", (p, f, a) -> list(store, a, p, false));
        b.endpoint("orderInfo", (p, f, a) -> detail(store, b, order(store, a, p.get("order_code"))));
        // The page an order's share points at: its stops and status.
        b.page("orderShare", ex -> {
            String code = String.valueOf(ex.getRequestURI().getQuery()).replace("order_code=", "");
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
            synchronized (store) {
                for (Store.Order o : store.orders) {
                    if (o.order_code.equals(code)) html.append("<h3>运单 ").append(code).append("</h3><p>").append(String.join(" → ", o.city))
                            .append("</p><p>").append(STATUS[Integer.parseInt(o.status) / 10 - 1]).append("</p>");
                }
            }
            Backend.send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        b.endpoint("orderCancel", (p, f, a) -> move(order(store, a, p.get("order_code")), "100", "订单已取消", "10", "20", "30", "110", "120"));
        b.endpoint("orderSuccess", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            o.success_time = now();
            return move(o, "60", "已确认收货", "50");
        });
        // (driver_ids: JSON [{driver_id, clientele_driver_id, driver_mobile}], order_code): the order
        // waits (10) for the chosen driver, member carrier or consignor.
        b.endpoint("designateOrder", (p, f, a) -> give(store, a, p, "10", "110"));
        b.endpoint("changeDriver", (p, f, a) -> give(store, a, p, "10", "20", "30", "120"));
        b.endpoint("getApplyPayParams", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("ids"));
            Map<String, Object> m = new LinkedHashMap<>();
            for (String part : PARTS) {
                BigDecimal money = UseCarEndpoints.money(part(o, part));
                m.put(part + "_money", money.doubleValue());
                m.put(part + "_service_money", money.multiply(UseCarEndpoints.rate(o.carriage_type)).setScale(2, RoundingMode.HALF_UP).doubleValue());
            }
            return m;
        });
        b.endpoint("applyOrder", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            if (Arrays.asList("2", "3").contains(o.abnormal_status)) throw new Refusal("订单异常，申诉通过后才能申请支付");
            int status = Integer.parseInt(o.status);
            for (String part : PARTS) {
                if (!"1".equals(p.get(part.equals("prepaid") ? "is_prepaid" : "is_" + part))) continue;
                if (status < 30 || status > 90 || !part.equals("prepaid") && status < 60) throw new Refusal("当前订单状态不可申请支付该运费");
                if ("1".equals(pay(o).get(part + "_apply_status"))) throw new Refusal("该运费已申请支付");
                pay(o).put(part + "_apply_status", "1");
                pay(o).put(part + "_apply_user", a.name);
                pay(o).put(part + "_apply_time", now());
            }
            Backend.log("order " + o.order_code + " payment applied: " + o.pay);
            return new Reply("申请成功", new HashMap<String, String>());
        });
        b.endpoint("getInsideEditData", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            Map<String, Object> m = fields(store, b, o);
            m.putAll(payInfo(o));
            m.put("tax_rate", UseCarEndpoints.rate(o.carriage_type).toPlainString());
            m.put("cargo_weight", nz(o.cargo_weight, "0"));
            m.put("total", freight(o).toPlainString());
            m.put("pay_money", m.get("paid_money"));
            m.put("unpaid_service_charge_money", fee(o).toPlainString());
            m.put("paid_service_charge_money", "0.00");
            return m;
        });
        // (order_code, cargo_weight, unit_money, cargo_damage_price, the three parts) → InsideEditPriceModel.
        b.endpoint("insideEditPrice", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            for (String part : PARTS) {
                String money = UseCarEndpoints.money(p.get(part + "_money")).setScale(2, RoundingMode.HALF_UP).toPlainString();
                if ("1".equals(pay(o).get(part + "_apply_status")) && UseCarEndpoints.money(part(o, part)).compareTo(new BigDecimal(money)) != 0) {
                    throw new Refusal("已申请支付的运费不能修改");
                }
                part(o, part, money);
            }
            if (freight(o).signum() <= 0) throw new Refusal("请输入运费");
            if (p.get("cargo_weight") != null && !p.get("cargo_weight").isEmpty()) o.cargo_weight = p.get("cargo_weight");
            if (p.get("unit_money") != null && !p.get("unit_money").isEmpty()) o.unit_money = p.get("unit_money");
            o.money = UseCarEndpoints.money(freight(o).toPlainString()).multiply(BigDecimal.ONE.add(UseCarEndpoints.rate(o.carriage_type)))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString();
            Map<String, Object> m = new LinkedHashMap<>();
            BigDecimal pending = BigDecimal.ZERO;
            for (String part : PARTS) {
                m.put(part + "_money", Double.parseDouble(part(o, part)));
                if (!"1".equals(pay(o).get(part + "_apply_status"))) pending = pending.add(new BigDecimal(part(o, part)));
            }
            m.put("pending_apply_money", pending.doubleValue());
            return new Reply("修改成功", m);
        });
        b.endpoint("checkFinishLoading", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            Map<String, String> m = UseCarEndpoints.one("status", "1");
            BigDecimal max = UseCarEndpoints.money(o.cargo_weight).multiply(new BigDecimal("1.1"));
            if (UseCarEndpoints.money(p.get("loading_weight")).compareTo(max) > 0) {
                m.put("status", "0");
                m.put("msg", "装货量不能超过" + max.stripTrailingZeros().toPlainString());
                m.put("tip", "1");
            } else if (o.take_time != null && time(p.get("make_time")).compareTo(o.take_time) < 0) {
                m.put("status", "0");
                m.put("msg", "装货时间不能早于接单时间");
            }
            return m;
        });
        b.endpoint("finishLoading", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            move(o, "40", "已确认装货", "30");
            o.loading_weight = p.get("loading_weight");
            o.make_time = time(p.get("make_time"));
            o.finish_loading_pic = p.get("make_image");
            return new Reply("已确认装货", new ArrayList<String>());
        });
        b.endpoint("completeUnloading", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            move(o, "50", "已确认卸货", "40");
            o.unloading_weight = p.get("unloading_weight");
            o.complete_time = time(p.get("complete_time"));
            o.complete_unloading = p.get("complete_image");
            BigDecimal loaded = UseCarEndpoints.money(o.loading_weight);
            double hours = (parse(o.complete_time) - parse(o.make_time)) / 3600000.0;
            o.abnormal_status = "2";
            if (UseCarEndpoints.money(o.unloading_weight).subtract(loaded).abs().compareTo(loaded.multiply(new BigDecimal("0.01"))) > 0) {
                o.abnormal_status_reason = "5";
            } else if (UseCarEndpoints.money(o.distance).doubleValue() > 120 * hours) {
                o.abnormal_status_reason = "1";
            } else {
                o.abnormal_status = "1";
            }
            return new Reply("已确认卸货", new ArrayList<String>());
        });
        b.endpoint("orderImagesDetail", (p, f, a) -> images(order(store, a, p.get("order_code"))));
        b.endpoint("submitOrderImages", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            o.finish_loading_pic = p.get("finish_loading_pic");
            o.complete_unloading = p.get("complete_unloading");
            return new Reply("提交成功", new ArrayList<String>());
        });
        b.endpoint("orderImagesNotice", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            if (p.get("notice") == null || p.get("notice").trim().isEmpty()) throw new Refusal("请输入通知内容");
            Backend.log("notice to driver " + o.driver_id + " of order " + o.order_code + ": " + p.get("notice"));
            return new Reply("通知已发送", new ArrayList<String>());
        });
        b.endpoint("updateCargoWeightGetParams", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            Map<String, Object> m = images(o);
            m.put("cargo_weight", o.cargo_weight);
            m.put("surplus_weight", o.cargo_weight);
            m.put("cargo_weight_type", o.cargo_weight_type);
            m.put("is_exclusive", "3".equals(o.order_type) ? "1" : "0");
            m.put("unit_cargo_weight", nz(o.unit_cargo_weight, "1"));
            return m;
        });
        b.endpoint("updateCargoWeight", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            if (!"50".equals(o.status) || !"1".equals(o.settlement_type)) throw new Refusal("当前订单不可修改货物总量");
            if (UseCarEndpoints.money(p.get("cargo_weight")).signum() <= 0) throw new Refusal("请输入货物总量");
            o.cargo_weight = p.get("cargo_weight");
            if (p.get("finish_loading_pic") != null) o.finish_loading_pic = p.get("finish_loading_pic");
            if (p.get("complete_unloading") != null) o.complete_unloading = p.get("complete_unloading");
            return new Reply("修改成功", new ArrayList<String>());
        });
        b.endpoint("appealInfo", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            Map<String, Object> m = new LinkedHashMap<>(), now = fields(store, b, o);
            for (String k : new String[]{"money", "loading_weight", "unloading_weight", "unit_money", "cargo_weight"}) {
                Object v = now.get(k);
                m.put(k, v);
                m.put("old_" + k, v);
            }
            m.put("cargo_weight", nz(o.cargo_weight, "0"));
            m.put("old_cargo_weight", nz(o.cargo_weight, "0"));
            for (String k : new String[]{"make_image", "complete_image", "other_image", "appeal_remark", "check_remark"}) m.put(k, "");
            m.put("amount", freight(o).toPlainString());
            m.put("service_charge_money", fee(o).toPlainString());
            // an appeal changes no freight until the platform decides: the figures before it are the order's
            m.put("old_amount", m.get("amount"));
            m.put("old_service_charge_money", m.get("service_charge_money"));
            m.put("tax_rate", UseCarEndpoints.rate(o.carriage_type).toPlainString());
            m.put("make_time", String.valueOf(parse(o.make_time) / 1000));
            m.put("complete_time", String.valueOf(parse(o.complete_time) / 1000));
            m.put("mobile", a.mobile);
            if (o.appeal != null) m.putAll(o.appeal);
            m.put("is_submit", o.appeal == null ? 0 : 1);
            m.put("abnormal_status", nz(o.abnormal_status, "0"));
            m.put("abnormal_status_reason", Integer.parseInt(nz(o.abnormal_status_reason, "0")));
            m.put("settlement_type", Integer.parseInt(nz(o.settlement_type, "1")));
            m.put("order_type", Integer.parseInt(nz(o.order_type, "1")));
            m.put("cargo_weight_type", Integer.parseInt(nz(o.cargo_weight_type, "1")));
            m.put("cargo_damage_status", 0);
            return m;
        });
        // (order_code, appeal_type, the photos, appeal_remark, mobile, times; the figures of a
        // weight appeal) → []: the order is 申诉中 until the platform decides.
        b.endpoint("submitAppeal", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            if (!"2".equals(o.abnormal_status)) throw new Refusal("订单无需申诉");
            if (p.get("appeal_remark") == null || p.get("appeal_remark").trim().isEmpty()) throw new Refusal("请填写申诉说明");
            o.appeal = new LinkedHashMap<>(p);
            o.appeal.remove("data");
            o.abnormal_status = "3";
            Backend.log("appeal of order " + o.order_code + " (type " + p.get("appeal_type") + ") waits for the platform");
            return new Reply("申诉已提交", new ArrayList<String>());
        });
        b.endpoint("assess", (p, f, a) -> {
            Store.Order o = order(store, a, p.get("order_code"));
            int assess = (int) UseCarEndpoints.money(p.get("assess")).doubleValue();
            if (assess < 1 || assess > 5) throw new Refusal("请选择评价星级");
            move(o, String.valueOf(Integer.parseInt(o.status) + 10), "评价成功", "60", "80");
            o.assess = new LinkedHashMap<>();
            o.assess.put("label", nz(p.get("label"), ""));
            o.assess.put("content", nz(p.get("content"), ""));
            o.assess.put("assess", String.valueOf(assess));
            return new Reply("评价成功", new ArrayList<String>());
        });
    }

    private static Map<String, Object> list(Store store, Store.Account a, Map<String, String> p, boolean mine) {
        List<Store.Order> found = new ArrayList<>();
        for (Store.Order o : store.orders) {
            Store.Account owner = store.accountById(o.account_id);
            if (mine ? !o.account_id.equals(a.id) : owner == null || !owner.ent_id.equals(a.ent_id)) continue;
            take(store, o);
            if (String.valueOf(o.tab()).equals(p.get("type")) && matches(store, o, p)) found.add(o);
        }
        found.sort((x, y) -> y.create_time.compareTo(x.create_time));
        int size = Integer.parseInt(nz(p.get("page_size"), "10")), from = (Integer.parseInt(nz(p.get("page"), "1")) - 1) * size;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Order o : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            Map<String, Object> m = fields(store, null, o);
            m.putAll(payInfo(o));
            m.put("car_type", name("AllCarType.json", "name", o.car_type));
            m.put("city", o.city);
            m.put("county", o.county);
            m.put("address", o.address);
            m.put("assess_info", o.assess);
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", rows);
        return m;
    }

    /** The filter keys of FilterDialogUtil.showFilterPopWindow4; an empty one matches all. */
    private static boolean matches(Store store, Store.Order o, Map<String, String> p) {
        Store.Driver d = driver(store, o);
        Store.Carrier c = carrier(store, o);
        long created = parse(o.create_time) / 1000;
        String carriage = nz(p.get("carriage"), "");
        return has(o.order_num, p.get("order_num")) && has(o.order_code, p.get("order_code"))
                && has(d == null ? o.driver_name : d.name, p.get("driver_name")) && has(d == null ? null : d.mobile, p.get("mobile"))
                && has(plate(store, o), p.get("plate_number"))
                && has(c == null ? null : c.enterprise_name, p.get("shipment_name")) && has(c == null ? null : c.mobile, p.get("shipment_mobile"))
                && (nz(p.get("start_time"), "").isEmpty() || created >= Long.parseLong(p.get("start_time")))
                && (nz(p.get("end_time"), "").isEmpty() || created < Long.parseLong(p.get("end_time")) + 86400)
                && is(o.settlement_type, p.get("settlement_type")) && is(o.status, p.get("status"))
                && is(nz(o.pay_status, "0"), p.get("pay_status")) && is(nz(o.abnormal_status, "0"), p.get("abnormal_status"))
                && (carriage.isEmpty() || (carriage.equals("3") ? "3".equals(o.order_type) : carriage.equals("2") == "4".equals(carriageType(o))));
    }

    private static boolean has(String value, String filter) {
        return filter == null || filter.isEmpty() || value != null && value.contains(filter);
    }

    private static boolean is(String value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** The stand-in's taking rule (see the top). */
    private static void take(Store store, Store.Order o) {
        if (!"10".equals(o.status) || !"1".equals(o.pay_status)) return;
        Store.Driver d = driver(store, o);
        if (d != null && d.status == 3) {
            o.status = "30";
        } else if (d == null && carrier(store, o) != null) {
            o.status = "20";
        } else {
            return;
        }
        o.take_time = now();
        Backend.log("order " + o.order_code + " taken by " + o.driver_id + ": status " + o.status);
        message(store, o);
    }

    /** The order of code, of the session's enterprise (taken if the rule says so); else refused. */
    static Store.Order order(Store store, Store.Account a, String code) {
        for (Store.Order o : store.orders) {
            Store.Account owner = store.accountById(o.account_id);
            if (o.order_code.equals(code) && owner != null && owner.ent_id.equals(a.ent_id)) {
                take(store, o);
                return o;
            }
        }
        throw new Refusal("订单不存在");
    }

    /** Moves an order from one of the statuses to another; refused from any other status. */
    private static Reply move(Store.Order o, String to, String msg, String... from) {
        if (!Arrays.asList(from).contains(o.status)) throw new Refusal("当前订单状态不可操作");
        Backend.log("order " + o.order_code + ": status " + o.status + " -> " + to);
        o.status = to;
        message(Backend.start().store(), o);
        if (to.equals("100") || to.equals("130")) o.close_time = now();
        return new Reply(msg, new ArrayList<String>());
    }

    /** The order message of a status move, to the order's account. */
    private static void message(Store store, Store.Order o) {
        store.orderMessage(store.accountById(o.account_id), o.order_code, "运单" + STATUS[Integer.parseInt(o.status) / 10 - 1],
                "运单" + o.order_code + "当前状态：" + STATUS[Integer.parseInt(o.status) / 10 - 1]);
    }

    private static Reply give(Store store, Store.Account a, Map<String, String> p, String... from) {
        Store.Order o = order(store, a, p.get("order_code"));
        List<Map<String, String>> chosen = GSON.fromJson(nz(p.get("driver_ids"), "[]"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        if (chosen.isEmpty()) throw new Refusal("请选择承运方");
        Map<String, String> c = chosen.get(0);
        String who = nz(c.get("driver_id"), nz(c.get("clientele_driver_id"), c.get("driver_mobile")));
        if (who == null || who.isEmpty()) throw new Refusal("请选择承运方");
        move(o, "10", "操作成功", from);
        o.driver_id = who;
        o.carrier_id = "4".equals(carriageType(o)) ? "" : who;
        o.take_time = null;
        return new Reply("操作成功", new ArrayList<String>());
    }

    private static Store.Driver driver(Store store, Store.Order o) {
        return "4".equals(carriageType(o)) && o.driver_id != null ? store.driverById(o.driver_id) : null;
    }

    static Store.Carrier carrier(Store store, Store.Order o) {
        for (Store.Carrier c : store.carriers) if (c.carrier_id.equals(o.carrier_id)) return c;
        return null;
    }

    /** Orders of the invoice seed name no carriage type: a member carrier's or the enterprise's driver's. */
    static String carriageType(Store.Order o) {
        return o.carriage_type != null ? o.carriage_type : o.carrier_id == null || o.carrier_id.isEmpty() ? "4" : "3";
    }

    private static String plate(Store store, Store.Order o) {
        Store.Driver d = driver(store, o);
        if (d == null || d.truck_ids.isEmpty()) return o.plate_num;
        for (Store.Truck t : store.trucks) if (t.truck_id.equals(d.truck_ids.get(0))) return t.plate_num;
        return o.plate_num;
    }

    /** An order's fields as OrderModel.ListBean and OrderDetailModel.OrderDescBean name them; b for the share page's address. */
    static Map<String, Object> fields(Store store, Backend b, Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        int status = Integer.parseInt(o.status);
        Store.Driver d = driver(store, o);
        String abnormal = nz(o.abnormal_status, "0");
        m.put("order_code", o.order_code);
        m.put("order_num", nz(o.order_num, o.order_code));
        m.put("status", o.status);
        m.put("pay_status", nz(o.pay_status, "0"));
        m.put("abnormal_status", abnormal);
        m.put("abnormal_status_reason", "5".equals(o.abnormal_status_reason) ? "总重不符" : "1".equals(o.abnormal_status_reason) ? "时间异常" : "");
        m.put("money", o.money);
        m.put("create_time", o.create_time);
        m.put("car_type", nz(o.car_type, ""));
        m.put("carriage_type", carriageType(o));
        m.put("is_carriage", "4".equals(carriageType(o)) ? "0" : "1");
        m.put("order_type", nz(o.order_type, "1"));
        m.put("settlement_type", nz(o.settlement_type, "1"));
        m.put("is_driver_receiving", "4".equals(carriageType(o)) ? "1" : "0");
        m.put("is_show_edit_order", Arrays.asList("10", "20", "30", "40", "120").contains(o.status) ? "1" : "0");
        m.put("can_appeal", "2".equals(abnormal) ? "1" : o.appeal != null ? "2" : "0");
        m.put("can_finish_loading", status == 30 ? "1" : "0");
        m.put("can_complete_unloading", status == 40 ? "1" : "0");
        for (String k : new String[]{"take_time", "make_time", "complete_time", "success_time", "close_time", "send_time", "distance",
                "cargo", "cargo_category", "business_type", "unit_cargo_weight", "unit_money", "finish_loading_pic", "complete_unloading"}) {
            m.put(k, nz(field(o, k), ""));
        }
        // the order keeps the form's ids; the names are those of the app's lists
        m.put("cargo_category_id", m.get("cargo_category"));
        m.put("cargo_category", name("cargo.json", "cargo_type", o.cargo_category));
        m.put("business_type_id", m.get("business_type"));
        m.put("business_type", name("business.json", "cargo_type", o.business_type));
        m.put("cargo_weight_type", nz(o.cargo_weight_type, "1"));
        m.put("cargo_weight", nz(o.cargo_weight, "0") + new String[]{"", "吨", "方", "件"}[Integer.parseInt(nz(o.cargo_weight_type, "1"))]);
        m.put("cargo_weight_without_unit", nz(o.cargo_weight, "0"));
        m.put("estimated_loading_weight", nz(o.cargo_weight, "0"));
        m.put("loading_weight", nz(o.loading_weight, ""));
        m.put("unloading_weight", nz(o.unloading_weight, ""));
        m.put("finish_loading_max_weight", UseCarEndpoints.money(o.cargo_weight).multiply(new BigDecimal("1.1")).stripTrailingZeros().toPlainString());
        m.put("complete_unloading_max_weight", nz(o.loading_weight, nz(o.cargo_weight, "0")));
        m.put("cargo_damage_status", "0");
        m.put("driver_name", d == null ? nz(o.driver_name, "") : d.name);
        m.put("driver_pic", d == null ? nz(o.driver_avatar, "") : nz(d.avatar, ""));
        m.put("plate_number", nz(plate(store, o), ""));
        if (b != null) {
            m.put("share_url", b.baseUrl() + "orderShare?order_code=" + o.order_code);
            m.put("share_title", "运单" + o.order_code + "：" + o.city.get(0) + " → " + o.city.get(o.city.size() - 1));
            m.put("share_desc", nz(o.cargo, "") + " " + nz(o.cargo_weight, "") + "，" + STATUS[Integer.parseInt(o.status) / 10 - 1]);
        }
        return m;
    }

    /** The names of ids ("5" or "5,7", joined by "/") in one of the app's lists (src/main/assets); "" for none. */
    static String name(String list, String key, String ids) {
        try (Reader in = Files.newBufferedReader(Paths.get("src/main/assets", list), StandardCharsets.UTF_8)) {
            JsonArray items = JsonParser.parseReader(in).getAsJsonArray();
            List<String> names = new ArrayList<>();
            for (String id : nz(ids, "").split(",")) {
                String name = find(items, key, id);
                if (name != null) names.add(name);
            }
            return String.join("/", names);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The name of id in a list whose items may hold children. */
    private static String find(JsonArray items, String key, String id) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)) return item.get(key).getAsString();
            String child = item.has("children") ? find(item.getAsJsonArray("children"), key, id) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static String field(Store.Order o, String name) {
        try {
            return (String) Store.Order.class.getField(name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** PayInfoBean: the freight parts, what is paid and applied for, the service fee. */
    static Map<String, Object> payInfo(Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        int status = Integer.parseInt(o.status);
        boolean open = false, unapplied = false;
        BigDecimal paid = BigDecimal.ZERO;
        for (String part : PARTS) {
            String money = UseCarEndpoints.money(part(o, part)).setScale(2, RoundingMode.HALF_UP).toPlainString();
            m.put(part + "_money", money);
            for (String k : new String[]{"_status", "_apply_status", "_apply_user", "_apply_time"}) m.put(part + k, nz(pay(o).get(part + k), k.endsWith("status") ? "0" : ""));
            if ("1".equals(m.get(part + "_status"))) paid = paid.add(new BigDecimal(money));
            unapplied |= !"1".equals(m.get(part + "_apply_status"));
            open |= !"1".equals(m.get(part + "_apply_status")) && new BigDecimal(money).signum() > 0 && (part.equals("prepaid") || status >= 60);
        }
        boolean normal = !Arrays.asList("2", "3").contains(o.abnormal_status);
        m.put("is_can_apply", open && normal && status >= 30 && status <= 90 ? "1" : "0");
        m.put("is_can_edit_money", unapplied && status <= 90 ? "1" : "0");
        m.put("money", o.money);
        m.put("service_charge_tax", UseCarEndpoints.rate(carriageType(o)).toPlainString());
        m.put("service_str", "（运费的" + UseCarEndpoints.rate(carriageType(o)).movePointRight(2).stripTrailingZeros().toPlainString() + "%）");
        m.put("service_charge_money", fee(o).toPlainString());
        m.put("is_timely_arrival", "0");
        m.put("pay_status", nz(o.pay_status, "0"));
        m.put("paid_money", paid.toPlainString());
        m.put("unpaid_money", freight(o).subtract(paid).toPlainString());
        return m;
    }

    /** OrderDetailModel: the sections of one order, its stops and the driver's track. */
    private static Map<String, Object> detail(Store store, Backend b, Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_desc", fields(store, b, o));
        m.put("pay_info", payInfo(o));
        Store.Carrier c = carrier(store, o);
        Map<String, String> carriage = new LinkedHashMap<>();
        if (c != null) {
            carriage.put("carrier_id", c.carrier_id);
            carriage.put("company_name", c.enterprise_name);
            carriage.put("type", c.type);
            carriage.put("name", c.enterprise_name);
            carriage.put("mobile", c.mobile);
        }
        m.put("carriage_info", carriage);
        m.put("other_info", UseCarEndpoints.one("remark", nz(o.remark, "")));
        Store.Driver d = driver(store, o);
        Map<String, String> driver = new LinkedHashMap<>();
        if (d != null) {
            driver.put("driver_id", d.id);
            driver.put("pic", nz(d.avatar, ""));
            driver.put("name", d.name);
            driver.put("level_star", nz(d.level_star, ""));
            driver.put("mobile", d.mobile);
            driver.put("plate_number", nz(plate(store, o), ""));
            driver.put("car_type", name("AllCarType.json", "name", o.car_type));
        }
        m.put("driver_info", driver);
        m.put("assess_info", o.assess == null ? new HashMap<String, String>() : o.assess);
        List<Map<String, String>> route = o.route != null ? o.route : new ArrayList<>();
        m.put("route", route);
        // The driver's track: none before loading, half way while under way (40), the whole way after.
        List<Map<String, String>> point = new ArrayList<>();
        int status = Integer.parseInt(o.status);
        if (status >= 40 && status <= 90 && route.size() >= 2) {
            Map<String, String> from = route.get(0), to = route.get(route.size() - 1);
            double share = status == 40 ? 0.5 : 1;
            for (int i = 0; i <= 4; i++) {
                Map<String, String> pt = new LinkedHashMap<>();
                for (String k : new String[]{"lat", "lng"}) {
                    double x = Double.parseDouble(from.get(k)), y = Double.parseDouble(to.get(k));
                    pt.put(k, String.format("%.6f", x + (y - x) * share * i / 4));
                }
                point.add(pt);
            }
        }
        m.put("point", point);
        m.put("app_list", new ArrayList<>());
        return m;
    }

    /** CheckLoaderUnLoaderPicDialog.ImageDetails. */
    private static Map<String, Object> images(Store.Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("finish_loading_pic", nz(o.finish_loading_pic, ""));
        m.put("complete_unloading", nz(o.complete_unloading, ""));
        m.put("status", Integer.parseInt(o.status));
        return m;
    }

    static Map<String, String> pay(Store.Order o) {
        if (o.pay == null) o.pay = new LinkedHashMap<>();
        return o.pay;
    }

    private static String part(Store.Order o, String part) {
        return part.equals("prepaid") ? o.prepaid_money : part.equals("pay_back") ? o.pay_back_money : o.cash_on_delivery_money;
    }

    private static void part(Store.Order o, String part, String money) {
        if (part.equals("prepaid")) o.prepaid_money = money;
        else if (part.equals("pay_back")) o.pay_back_money = money;
        else o.cash_on_delivery_money = money;
    }

    private static BigDecimal freight(Store.Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String part : PARTS) sum = sum.add(UseCarEndpoints.money(part(o, part)));
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal fee(Store.Order o) {
        BigDecimal f = freight(o);
        return f.signum() == 0 ? BigDecimal.ZERO.setScale(2) : UseCarEndpoints.money(o.money).subtract(f).setScale(2, RoundingMode.HALF_UP);
    }

    private static String nz(String s, String otherwise) {
        return s == null || s.isEmpty() ? otherwise : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Seconds since 1970 (as the app sends times) as "yyyy-MM-dd HH:mm"; empty stays empty. */
    private static String time(String seconds) {
        return seconds == null || seconds.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** "yyyy-MM-dd HH:mm[:ss]" in ms; 0 when missing. */
    private static long parse(String time) {
        try {
            return time == null || time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
