// Backend stand-in (test scope): the pay tab. The enterprise's orders with freight parts applied
// for and not yet paid (insideOrderList), their fees (getPayParams), paying them from the balance
// with the pay password (insideOrderPay: one payment batch, its flowing_id), cancelling the
// applications (cancelApply); the records: batches with their totals (insidePayList), per order
// (insideOrderPayList), one batch's orders (insidePayInfo).
//
// The stand-in's own rules (the platform's are not known): a part is due once applied for
// (OrderEndpoints' applyOrder) until paid, and is paid with its service fee (the carriage type's
// rate, as getApplyPayParams shows it); a row's pay_status is "0" while none of its parts is paid,
// "2" (支付中) once one is; the payee is the member carrier, else the driver.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayEndpoints {
    private PayEndpoints() {
    }

    private static final String[] PARTS = {"prepaid", "cash_on_delivery", "pay_back"};
    private static final BigDecimal NONE = new BigDecimal("0.00");
    private static final String[] AMOUNTS = {"prepaid_money", "cash_on_delivery_money", "pay_back_money", "service_charge_money"};

    static void register(Backend b) {
        Store store = b.store();
        // (carriage_type "2" drivers / "1" carriers, status, pay_status, the keys of
        // FilterDialogUtil.showFilterPopWindow3) → PayOrderModel, newest application first.
        b.endpoint("insideOrderList", (p, f, a) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Order o : store.orders) {
                Store.Account owner = store.accountById(o.account_id);
                if (owner == null || !owner.ent_id.equals(a.ent_id) || due(o)[4].signum() == 0) continue;
                Map<String, Object> m = row(store, o);
                if (matches(m, p)) rows.add(m);
            }
            rows.sort((x, y) -> String.valueOf(y.get("apply_time")).compareTo(String.valueOf(x.get("apply_time"))));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", rows);
            m.put("num", String.valueOf(rows.size()));
            m.put("balance", a.balance);
            return m;
        });
        // (type, order_code: codes joined by ",") → PayResultModel: what is due of the orders.
        b.endpoint("getPayParams", (p, f, a) -> {
            BigDecimal[] sum = sum(store, a, p.get("order_code"), null);
            Map<String, String> m = new LinkedHashMap<>();
            for (int i = 0; i < 4; i++) m.put(AMOUNTS[i], sum[i].toPlainString());
            m.put("pending_apply_money", sum[4].toPlainString());
            m.put("ids", p.get("order_code"));
            m.put("money", a.balance);
            m.put("is_password", a.is_password);
            return m;
        });
        // (order_code, password: MD5) → {flowing_id}: pays what is due from the balance; a wrong or
        // locked pay password answers 701 with PwdStatus.
        b.endpoint("insideOrderPay", (p, f, a) -> {
            List<Map<String, String>> lines = new ArrayList<>();
            BigDecimal[] sum = sum(store, a, p.get("order_code"), lines);
            BigDecimal total = sum[4];
            Store.PwdStatus status = store.checkPayPassword(a, p.get("password"));
            if (status != null) return new Reply(701, status.tips, status);
            BigDecimal balance = new BigDecimal(a.balance).subtract(total);
            if (balance.signum() < 0) throw new Refusal("余额不足");
            a.balance = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
            for (String code : p.get("order_code").split(",")) {
                Store.Order o = OrderEndpoints.order(store, a, code);
                for (String part : PARTS) if (due(o, part)) OrderEndpoints.pay(o).put(part + "_status", "1");
            }
            Store.Payment batch = new Store.Payment();
            batch.flowing_id = "LS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", store.payments.size() + 1);
            batch.ent_id = a.ent_id;
            batch.deal_name = a.name;
            batch.create_time = String.valueOf(System.currentTimeMillis() / 1000);
            batch.orders = lines;
            store.payments.add(batch);
            Backend.log("payment " + batch.flowing_id + ": orders " + p.get("order_code") + " paid " + total + ", balance " + a.balance);
            return new Reply("支付成功", UseCarEndpoints.one("flowing_id", batch.flowing_id));
        });
        // (order_code: codes joined by ",") → the codes: the applications of what is due are withdrawn.
        b.endpoint("cancelApply", (p, f, a) -> {
            List<String> codes = new ArrayList<>();
            for (String code : p.get("order_code").split(",")) {
                Store.Order o = OrderEndpoints.order(store, a, code);
                if (due(o)[4].signum() == 0) throw new Refusal("订单" + code + "没有待支付的运费");
                for (String part : PARTS) {
                    if (!due(o, part)) continue;
                    OrderEndpoints.pay(o).put(part + "_apply_status", "0");
                    OrderEndpoints.pay(o).remove(part + "_apply_user");
                    OrderEndpoints.pay(o).remove(part + "_apply_time");
                }
                codes.add(code);
            }
            Backend.log("payment applications of " + codes + " cancelled");
            return codes;
        });
        // (flowing_id, payee, plate_num, deal_people, begin_time, end_time) → PayRecordModel.
        b.endpoint("insidePayList", (p, f, a) -> {
            List<Map<String, String>> rows = new ArrayList<>();
            BigDecimal[] all = {NONE, NONE, NONE, NONE};
            for (Store.Payment batch : batches(store, a, p)) {
                boolean found = false;
                for (Map<String, String> line : batch.orders) found |= matches(record(store, a, batch, line), p, "payee", "plate_num");
                if (!found || !has(batch.deal_name, p.get("deal_people"))) continue;
                Map<String, String> m = new LinkedHashMap<>();
                BigDecimal pay = NONE;
                for (int i = 0; i < 4; i++) {
                    BigDecimal s = NONE;
                    for (Map<String, String> line : batch.orders) s = s.add(new BigDecimal(line.get(AMOUNTS[i])));
                    m.put(AMOUNTS[i], s.toPlainString());
                    all[i] = all[i].add(s);
                    pay = pay.add(s);
                }
                m.put("pay_money", pay.toPlainString());
                m.put("order_num", String.valueOf(batch.orders.size()));
                m.put("deal_name", batch.deal_name);
                m.put("create_time", batch.create_time);
                m.put("flowing_id", batch.flowing_id);
                rows.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", rows);
            m.put("all_pay_money", all[0].add(all[1]).add(all[2]).add(all[3]).toPlainString());
            for (int i = 0; i < 4; i++) m.put("all_" + AMOUNTS[i], all[i].toPlainString());
            m.put("num", rows.size());
            return m;
        });
        // (flowing_id, order_code, driver_name, payee, plate_num, status, begin_time, end_time) →
        // PayOrderRecordModel: what each order paid in each batch.
        b.endpoint("insideOrderPayList", (p, f, a) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Payment batch : batches(store, a, p)) {
                for (Map<String, String> line : batch.orders) {
                    Map<String, Object> m = record(store, a, batch, line);
                    if (matches(m, p, "order_code", "driver_name", "payee", "plate_num") && is(m.get("status"), p.get("status"))) rows.add(m);
                }
            }
            return Collections.singletonMap("list", rows);
        });
        // (flowing_id, page, page_size) → PayOrderRecordModel: the orders of one batch.
        b.endpoint("insidePayInfo", (p, f, a) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Payment batch : store.payments) {
                if (!batch.ent_id.equals(a.ent_id) || !batch.flowing_id.equals(p.get("flowing_id"))) continue;
                for (Map<String, String> line : batch.orders) rows.add(record(store, a, batch, line));
            }
            if (rows.isEmpty()) throw new Refusal("支付记录不存在");
            return Collections.singletonMap("list", rows);
        });
    }

    /** Whether part of the order is applied for and not paid. */
    private static boolean due(Store.Order o, String part) {
        Map<String, Object> info = OrderEndpoints.payInfo(o);
        return "1".equals(info.get(part + "_apply_status")) && !"1".equals(info.get(part + "_status"));
    }

    /** What is due of the order: the three parts, the service fee on them, the sum. */
    private static BigDecimal[] due(Store.Order o) {
        Map<String, Object> info = OrderEndpoints.payInfo(o);
        BigDecimal rate = UseCarEndpoints.rate(OrderEndpoints.carriageType(o));
        BigDecimal[] d = {NONE, NONE, NONE, NONE, NONE};
        for (int i = 0; i < 3; i++) {
            if (due(o, PARTS[i])) d[i] = new BigDecimal((String) info.get(AMOUNTS[i]));
            d[3] = d[3].add(d[i].multiply(rate));
        }
        d[3] = d[3].setScale(2, RoundingMode.HALF_UP);
        d[4] = d[0].add(d[1]).add(d[2]).add(d[3]);
        return d;
    }

    /** What is due of the orders (codes joined by ","), summed as due() does; lines gets each order's. */
    private static BigDecimal[] sum(Store store, Store.Account a, String codes, List<Map<String, String>> lines) {
        BigDecimal[] sum = {NONE, NONE, NONE, NONE, NONE};
        for (String code : codes.split(",")) {
            BigDecimal[] d = due(OrderEndpoints.order(store, a, code));
            if (d[4].signum() == 0) throw new Refusal("订单" + code + "没有待支付的运费");
            Map<String, String> line = UseCarEndpoints.one("order_code", code);
            for (int i = 0; i < 5; i++) sum[i] = sum[i].add(d[i]);
            for (int i = 0; i < 4; i++) line.put(AMOUNTS[i], d[i].toPlainString());
            if (lines != null) lines.add(line);
        }
        return sum;
    }

    /** PayOrderModel.Model: the order as the order lists show it, with what is due, its driver and carrier. */
    private static Map<String, Object> row(Store store, Store.Order o) {
        Map<String, Object> m = OrderEndpoints.fields(store, null, o);
        m.putAll(OrderEndpoints.payInfo(o));
        String applied = "";
        boolean paid = false;
        for (String part : PARTS) {
            if (due(o, part) && ((String) m.get(part + "_apply_time")).compareTo(applied) > 0) applied = (String) m.get(part + "_apply_time");
            paid |= "1".equals(m.get(part + "_status"));
        }
        m.put("apply_time", applied);
        m.put("pending_apply_money", due(o)[4].toPlainString());
        m.put("pay_status", paid ? "2" : "0");
        m.put("avatar", m.get("driver_pic"));
        Store.Driver d = "4".equals(m.get("carriage_type")) && o.driver_id != null ? store.driverById(o.driver_id) : null;
        m.put("driver_mobile", d == null ? "" : d.mobile);
        Store.Carrier c = OrderEndpoints.carrier(store, o);
        m.put("shipment_name", c == null ? "" : c.enterprise_name);
        m.put("shipment_mobile", c == null ? "" : c.mobile);
        m.put("payee", c == null ? m.get("driver_name") : c.enterprise_name);
        m.put("city", o.city);
        m.put("county", o.county);
        m.put("address", o.address);
        return m;
    }

    /** PayOrderRecordModel.Model: what the order paid in the batch. */
    private static Map<String, Object> record(Store store, Store.Account a, Store.Payment batch, Map<String, String> line) {
        Store.Order o = OrderEndpoints.order(store, a, line.get("order_code"));
        Map<String, Object> m = row(store, o);
        BigDecimal amount = NONE;
        for (int i = 0; i < 3; i++) amount = amount.add(new BigDecimal((String) m.get(AMOUNTS[i])));
        m.put("amount", amount.toPlainString());
        m.putAll(line);
        m.put("flowing_id", batch.flowing_id);
        m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(batch.create_time) * 1000)));
        m.put("tax_rate", UseCarEndpoints.rate(OrderEndpoints.carriageType(o)).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        m.put("plate_num", m.get("plate_number"));
        return m;
    }

    /** The enterprise's batches of flowing_id (part of it) made from begin_time to the day of end_time, newest first. */
    private static List<Store.Payment> batches(Store store, Store.Account a, Map<String, String> p) {
        List<Store.Payment> found = new ArrayList<>();
        for (Store.Payment batch : store.payments) {
            if (batch.ent_id.equals(a.ent_id) && has(batch.flowing_id, p.get("flowing_id"))
                    && within(Long.parseLong(batch.create_time), p.get("begin_time"), p.get("end_time"))) found.add(0, batch);
        }
        return found;
    }

    /** The filters of insideOrderList; an empty one matches all. */
    private static boolean matches(Map<String, Object> m, Map<String, String> p) {
        String type = p.getOrDefault("carriage_type", "");
        if (!type.isEmpty() && type.equals("2") != "4".equals(m.get("carriage_type"))) return false;
        for (String k : new String[]{"status", "pay_status", "prepaid_status", "cash_on_delivery_status", "pay_back_status"}) {
            if (!is(m.get(k), p.get(k))) return false;
        }
        long applied;
        try {
            applied = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse((String) m.get("apply_time")).getTime() / 1000;
        } catch (java.text.ParseException e) {
            applied = 0;
        }
        return has(m.get("driver_mobile"), p.get("mobile")) && matches(m, p, "order_code", "driver_name", "shipment_name", "shipment_mobile")
                && within(applied, p.get("apply_time_begin_time"), p.get("apply_time_end_time"));
    }

    /** Each key's filter is part of the value. */
    private static boolean matches(Map<String, ?> m, Map<String, String> p, String... keys) {
        for (String k : keys) if (!has(m.get(k), p.get(k))) return false;
        return true;
    }

    private static boolean has(Object value, String filter) {
        return filter == null || filter.isEmpty() || value != null && value.toString().contains(filter);
    }

    private static boolean is(Object value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** Epoch seconds from begin to the end of the day end; an empty bound is open. */
    private static boolean within(long seconds, String begin, String end) {
        return (begin == null || begin.isEmpty() || seconds >= Long.parseLong(begin)) && (end == null || end.isEmpty() || seconds < Long.parseLong(end) + 86400);
    }
}
