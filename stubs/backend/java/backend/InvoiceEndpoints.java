// Backend stand-in (test scope): the endpoints of plugin_invoice.InvoiceApi (all need a session)
// and the invoice preview page that InvoicePreviewActivity loads.
package backend;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InvoiceEndpoints {
    private InvoiceEndpoints() {
    }

    static void register(Backend b) throws Exception {
        Store store = b.store();
        try (InputStream in = Store.class.getResourceAsStream("/invoice-preview.html")) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) page.write(buf, 0, n);
            b.file("/invoicePreview", "text/html; charset=utf-8", page.toByteArray());
        }
        // () → plugin_invoice.model.PayPermission: the account's six permission flags.
        b.endpoint("getSystemConfig", (p, files, a) -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("have_cancel_apply_power", a.have_cancel_apply_power);
            m.put("have_pay_power", a.have_pay_power);
            m.put("have_pay_info_power", a.have_pay_info_power);
            m.put("have_invoice_list_power", a.have_invoice_list_power);
            m.put("have_submit_invoice_power", a.have_submit_invoice_power);
            m.put("have_invoice_qualifications_power", a.have_invoice_qualifications_power);
            return m;
        });
        // (type 1 invoiceable / 2 not, carrier_id "" own drivers or a member carrier, search: part of
        // the order code, name: of the orderer, begin_time / end_time: epoch seconds of the first and
        // last day) → InvoiceModel: the account's completed orders not yet invoiced.
        b.endpoint("entTaxOrder", (p, files, a) -> {
            String can = "1".equals(p.get("type")) ? "1" : "0";
            List<Store.Order> list = new ArrayList<>();
            for (Store.Order o : orders(store, a, p.getOrDefault("carrier_id", ""))) {
                if (o.can_invoice.equals(can) && contains(o.order_code, p.get("search"))
                        && contains(o.name + o.mobile, p.get("name")) && inRange(p, o.create_time)) list.add(o);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("free_money", store.invoiceSettings.free_money);
            m.put("upper_limit", store.invoiceSettings.upper_limit);
            return m;
        });
        // (search: part of the name) → VipCarrierModel: the member carriers of the account's
        // orders, total = what their invoiceable orders add up to.
        b.endpoint("invoiceCarrier", (p, files, a) -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (Store.Carrier c : store.carriers) {
                List<Store.Order> mine = new ArrayList<>();
                for (Store.Order o : orders(store, a, c.carrier_id)) if ("1".equals(o.can_invoice)) mine.add(o);
                if (mine.isEmpty() || !contains(c.enterprise_name, p.get("search"))) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("carrier_id", c.carrier_id);
                m.put("enterprise_name", c.enterprise_name);
                m.put("type", c.type);
                m.put("total", sum(mine).toPlainString());
                list.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
        // () → TaxInfoModel of the session's enterprise; without a qualification, status "" and
        // the enterprise's name and licence number.
        b.endpoint("entTaxInfo", (p, files, a) -> {
            Store.Enterprise e = store.enterprise(a.ent_id);
            Map<String, Object> m = new LinkedHashMap<>();
            Store.TaxInfo t = e.tax;
            m.put("tax_id", t == null ? "" : t.tax_id);
            m.put("enterprise_name", t == null ? e.name : t.enterprise_name);
            m.put("tax_num", t == null ? e.license_num : t.tax_num);
            m.put("register_address", t == null ? "" : t.register_address);
            m.put("register_tel", t == null ? "" : t.register_tel);
            m.put("open_bank", t == null ? "" : t.open_bank);
            m.put("bank_card", t == null ? "" : t.bank_card);
            m.put("status", t == null ? "" : t.status);
            m.put("pic", t == null ? "" : t.pic);
            m.put("remark", t == null ? "" : t.remark);
            m.put("explain", store.invoiceSettings.explain);
            m.put("confirmation", store.invoiceSettings.confirmation);
            return m;
        });
        // (license_id, enterprise_name, tax_num, register_address, register_tel, open_bank,
        // bank_card, pic: URL of the uploaded proof) → []; the qualification goes to review ("0").
        b.endpoint("entTaxLicense", (p, files, a) -> {
            if (isEmpty(p.get("pic"))) throw new Refusal("请上传一般纳税人说明");
            Store.Enterprise e = store.enterprise(a.ent_id);
            Store.TaxInfo t = new Store.TaxInfo();
            t.tax_id = e.tax == null ? "T" + e.id : e.tax.tax_id;
            t.enterprise_name = p.get("enterprise_name");
            t.tax_num = p.get("tax_num");
            t.register_address = p.get("register_address");
            t.register_tel = p.get("register_tel");
            t.open_bank = p.get("open_bank");
            t.bank_card = p.get("bank_card");
            t.pic = p.get("pic");
            t.status = "0";
            t.remark = "";
            e.tax = t;
            Backend.log("tax qualification of " + e.name + " submitted for review");
            return new ArrayList<String>();
        });
        // (order_code: codes joined by ",") → InvoiceTemplateConfig: the enterprise's template and
        // each order's plate, cargo and places.
        b.endpoint("getInvoiceTemplateConfig", (p, files, a) -> {
            Store.Template t = store.enterprise(a.ent_id).template;
            List<Map<String, String>> orderList = new ArrayList<>();
            for (Store.Order o : chosen(store, a, p.get("order_code"))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("plate_num", o.plate_num);
                m.put("cargo", o.cargo);
                m.put("send_place", o.city.get(0) + o.county.get(0));
                m.put("take_place", o.city.get(o.city.size() - 1) + o.county.get(o.county.size() - 1));
                orderList.add(m);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("template_model", t.template_model);
            m.put("template_have_detailed_list", t.template_have_detailed_list);
            m.put("template_remark_format", t.template_remark_format);
            m.put("order_list", orderList);
            return m;
        });
        // (order_code, template_model) → List<InvoiceSellGoodsModel>: a transport service line per order.
        b.endpoint("getDetailedList", (p, files, a) -> lines(store, chosen(store, a, p.get("order_code")), p.get("template_model")));
        // (order_code, template_have_detailed_list, template_remark_value, template_model) →
        // InvoicePreviewModel: buyer (the enterprise's qualification), seller, lines and sums; with a
        // detailed list the invoice holds one line pointing to it.
        b.endpoint("getInvoicePreviewData", (p, files, a) -> {
            Store.Enterprise e = store.enterprise(a.ent_id);
            List<Store.Order> chosen = chosen(store, a, p.get("order_code"));
            List<Map<String, String>> lines = lines(store, chosen, p.get("template_model"));
            BigDecimal total = sum(chosen), tax = BigDecimal.ZERO;
            for (Map<String, String> l : lines) tax = tax.add(new BigDecimal(l.get("tax_money")));
            Map<String, String> buyer = new LinkedHashMap<>();
            buyer.put("invoice_title", e.tax.enterprise_name);
            buyer.put("tax_num", e.tax.tax_num);
            buyer.put("register_address", e.tax.register_address);
            buyer.put("register_tel", e.tax.register_tel);
            buyer.put("open_bank", e.tax.open_bank);
            buyer.put("bank_card", e.tax.bank_card);
            Map<String, Object> m = new LinkedHashMap<>();
            boolean detailed = "1".equals(p.get("template_have_detailed_list"));
            m.put("template_have_detailed_list", p.get("template_have_detailed_list"));
            m.put("purchase_info", buyer);
            m.put("sale_info", store.invoiceSettings.sale_info);
            m.put("all_money", total.subtract(tax).toPlainString());
            m.put("all_tax_money", tax.toPlainString());
            m.put("total", total.toPlainString());
            m.put("template_remark_value", p.get("template_remark_value"));
            m.put("detailed_list", detailed ? lines : new ArrayList<>());
            if (detailed) {
                Map<String, String> one = new LinkedHashMap<>();
                one.put("service_name", "详见销货清单");
                one.put("money", total.subtract(tax).toPlainString());
                one.put("tax_money", tax.toPlainString());
                lines = Arrays.asList(one);
            }
            m.put("invoice_data_list", lines);
            return m;
        });
        // (is_export) → List<TitleDialog.TitleModel>: the titles of the enterprise's electronic invoices, newest first.
        b.endpoint("entHistoryList", (p, files, a) -> saved(store, a, "1", "invoice_title", "tax_num", "email"));
        // (is_export) → List<TitleDialog.TitleModel>: the recipients of its paper invoices, newest first.
        b.endpoint("invoiceRecipientList", (p, files, a) -> saved(store, a, "2", "addressee", "phone", "city_code", "address"));
        // (order_codes, invoice_title, type 1 / 2, money, remark, tax_num; type 1: email; type 2:
        // template_model, template_have_detailed_list, template_remark_format (JSON),
        // template_remark_value, city_code, city (its text), addressee, phone, address) →
        // SubmissionModel. The invoice waits to be issued ("0"); its orders are invoiced; a paper
        // invoice under free_money owes the postage; the template becomes the enterprise's.
        b.endpoint("submission", (p, files, a) -> {
            Store.Enterprise e = store.enterprise(a.ent_id);
            List<Store.Order> chosen = chosen(store, a, p.get("order_codes"));
            for (Store.Order o : chosen) {
                if (!"1".equals(o.can_invoice) || o.invoice_id != null) throw new Refusal("订单" + o.order_code + "不可开票");
            }
            BigDecimal money = sum(chosen);
            if (chosen.isEmpty()) throw new Refusal("请选择要开票的订单");
            if (money.compareTo(new BigDecimal(store.invoiceSettings.upper_limit)) > 0) throw new Refusal("所选订单已超出可开票金额最大范围值");
            boolean paper = "2".equals(p.get("type"));
            if (paper && (e.tax == null || !"1".equals(e.tax.status))) throw new Refusal("专票资质未认证");
            Store.Invoice inv = new Store.Invoice();
            inv.invoice_id = String.valueOf(5001 + store.invoices.size());
            inv.ent_id = e.id;
            inv.invoice_num = String.format("0330%08d", Long.parseLong(inv.invoice_id));
            inv.invoice_number = "";
            inv.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            inv.money = money.toPlainString();
            inv.status = "0";
            inv.type = paper ? "2" : "1";
            inv.invoice_title = p.get("invoice_title");
            inv.tax_num = p.get("tax_num");
            inv.remark = p.getOrDefault("remark", "");
            inv.ad_remark = "";
            inv.postage = paper && money.compareTo(new BigDecimal(store.invoiceSettings.free_money)) < 0 ? store.invoiceSettings.postage : "0";
            if (paper) {
                inv.addressee = p.get("addressee");
                inv.phone = p.get("phone");
                inv.city_code = p.get("city_code");
                inv.province = "";
                inv.city = p.get("city");
                inv.county = "";
                inv.address = p.get("address");
                e.template.template_model = p.get("template_model");
                e.template.template_have_detailed_list = p.get("template_have_detailed_list");
                e.template.template_remark_format = JsonParser.parseString(p.get("template_remark_format")).getAsJsonObject();
            } else {
                inv.email = p.get("email");
            }
            store.invoices.add(inv);
            for (Store.Order o : chosen) o.invoice_id = inv.invoice_id;
            Backend.log("invoice " + inv.invoice_id + " (type " + inv.type + ", " + inv.money + ") of " + e.name + ", postage " + inv.postage);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("invoice_id", inv.invoice_id);
            m.put("postage", inv.postage);
            m.put("is_password", a.is_password);
            return new Reply("提交成功", m);
        });
        // (invoice_id, money, trade_password: MD5) → [] once the postage is paid from the balance;
        // a wrong or locked pay password answers 701 with PwdStatus (Store.checkPayPassword).
        b.endpoint("balanceInvoicePay", (p, files, a) -> {
            Store.Invoice inv = invoice(store, a, p.get("invoice_id"));
            if (inv.postage_paid || "0".equals(inv.postage)) throw new Refusal("该发票无需支付邮费");
            Store.PwdStatus status = store.checkPayPassword(a, p.get("trade_password"));
            if (status != null) return new Reply(701, status.tips, status);
            BigDecimal balance = new BigDecimal(a.balance).subtract(new BigDecimal(inv.postage));
            if (balance.signum() < 0) throw new Refusal("余额不足");
            a.balance = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
            inv.postage_paid = true;
            Backend.log("postage " + inv.postage + " of invoice " + inv.invoice_id + " paid, balance " + a.balance);
            return new Reply("支付成功", new ArrayList<String>());
        });
        // (status, type, invoice_num / invoice_number: part of the code / number, begin_time /
        // end_time) → InvoiceRecordModel: the enterprise's invoices, newest first, and their sum.
        b.endpoint("entInvoiceList", (p, files, a) -> {
            List<Store.Invoice> list = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = store.invoices.size() - 1; i >= 0; i--) {
                Store.Invoice inv = store.invoices.get(i);
                if (inv.ent_id.equals(a.ent_id) && (isEmpty(p.get("status")) || inv.status.equals(p.get("status")))
                        && (isEmpty(p.get("type")) || inv.type.equals(p.get("type")))
                        && contains(inv.invoice_num, p.get("invoice_num")) && contains(inv.invoice_number, p.get("invoice_number"))
                        && inRange(p, inv.create_time)) {
                    list.add(inv);
                    total = total.add(new BigDecimal(inv.money));
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            m.put("total", total.toPlainString());
            return m;
        });
        // (invoice_id, invoice_num) → EntInvoiceInfoModel.
        b.endpoint("entInvoiceInfo", (p, files, a) -> invoice(store, a, p.get("invoice_id")));
        // (invoice_id, invoice_num) → OrderModel: the orders the invoice holds.
        b.endpoint("entInvoiceInfoTrip", (p, files, a) -> {
            Store.Invoice inv = invoice(store, a, p.get("invoice_id"));
            List<Store.Order> list = new ArrayList<>();
            for (Store.Order o : store.orders) if (inv.invoice_id.equals(o.invoice_id)) list.add(o);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("list", list);
            return m;
        });
    }

    /** The account's completed orders of a carrier that no invoice holds yet. */
    private static List<Store.Order> orders(Store store, Store.Account a, String carrierId) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store.orders) {
            if (o.account_id.equals(a.id) && o.tab() == 2 && o.invoice_id == null && o.carrier_id.equals(carrierId)) list.add(o);
        }
        return list;
    }

    /** The account's orders of codes joined by ","; an unknown code is refused. */
    private static List<Store.Order> chosen(Store store, Store.Account a, String codes) {
        List<Store.Order> list = new ArrayList<>();
        for (String code : String.valueOf(codes).split(",")) {
            if (code.isEmpty()) continue;
            Store.Order found = null;
            for (Store.Order o : store.orders) if (o.order_code.equals(code) && o.account_id.equals(a.id)) found = o;
            if (found == null) throw new Refusal("订单" + code + "不存在");
            list.add(found);
        }
        return list;
    }

    private static Store.Invoice invoice(Store store, Store.Account a, String id) {
        for (Store.Invoice inv : store.invoices) if (inv.invoice_id.equals(id) && inv.ent_id.equals(a.ent_id)) return inv;
        throw new Refusal("发票不存在");
    }

    /** The distinct values of these fields over the enterprise's invoices of a type, newest first. */
    private static List<Map<String, String>> saved(Store store, Store.Account a, String type, String... fields) throws Exception {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = store.invoices.size() - 1; i >= 0; i--) {
            Store.Invoice inv = store.invoices.get(i);
            if (!inv.ent_id.equals(a.ent_id) || !inv.type.equals(type)) continue;
            Map<String, String> m = new LinkedHashMap<>();
            for (String f : fields) m.put(f, (String) Store.Invoice.class.getField(f).get(inv));
            if (!list.contains(m)) list.add(m);
        }
        return list;
    }

    /** A transport service line per order: its freight less the tax it holds at the platform's rate. */
    private static List<Map<String, String>> lines(Store store, List<Store.Order> orders, String model) {
        BigDecimal rate = new BigDecimal(store.invoiceSettings.tax_rate);
        List<Map<String, String>> list = new ArrayList<>();
        for (Store.Order o : orders) {
            BigDecimal money = new BigDecimal(o.money);
            BigDecimal net = money.divide(BigDecimal.ONE.add(rate), 2, RoundingMode.HALF_UP);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("service_name", "运输服务");
            m.put("template_model", model);
            m.put("unit_of_measurement", "次");
            m.put("num", "1");
            m.put("unit_money", net.toPlainString());
            m.put("money", net.toPlainString());
            m.put("tax_rate", rate.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
            m.put("tax_money", money.subtract(net).toPlainString());
            list.add(m);
        }
        return list;
    }

    private static BigDecimal sum(List<Store.Order> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order o : orders) total = total.add(new BigDecimal(o.money));
        return total;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(String value, String part) {
        return isEmpty(part) || value != null && value.contains(part.trim());
    }

    /** begin_time / end_time: epoch seconds of the first and the last day (either may be blank). */
    private static boolean inRange(Map<String, String> p, String time) throws ParseException {
        long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        return (isEmpty(p.get("begin_time")) || t >= Long.parseLong(p.get("begin_time")))
                && (isEmpty(p.get("end_time")) || t < Long.parseLong(p.get("end_time")) + 86400);
    }
}
