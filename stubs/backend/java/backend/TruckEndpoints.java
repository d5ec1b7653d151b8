// Backend stand-in (test scope): the enterprise's vehicles and their assignment to drivers
// (plugin_certification.CertificationApi). checkTruck and truckAuth judge the submitted fields the
// same way: all present and well-formed passes; otherwise checkTruck asks for confirmation and
// truckAuth keeps the vehicle for a reviewer.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TruckEndpoints {
    private static final String PLATE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z][A-HJ-NP-Z0-9]{5,6}";
    private static final String VIN = "[A-HJ-NPR-Z0-9]{17}";
    /** The plate colours of 承运端颜色.txt. */
    private static final List<String> COLORS = Arrays.asList("1", "2", "3", "4", "5", "9", "91", "92", "93", "94");
    /** The fields truckAuth stores, as the app sends them. */
    private static final String[] FIELDS = {"plate_num", "color", "category", "owner", "gross_mass", "approved_load",
            "road_transport_num", "road_operating_permit_num", "car_license_front", "car_license_back", "road_transport_pic",
            "use_character", "vin", "issuing_authority", "register_date", "issue_date", "vehicle_energy_type"};

    private TruckEndpoints() {
    }

    static void register(Backend b) {
        Store store = b.store();
        // (page, page_size) → CarListModel: the enterprise's vehicles.
        b.endpoint("truckList", (p, files, session) -> page(p, trucks(store, session, null)));
        // (driver_id, page, page_size) → CarListModel: the vehicles assigned to that driver.
        b.endpoint("myDriverTruckList", (p, files, session) -> page(p, trucks(store, session, driver(store, session, p.get("driver_id")))));
        // (truck_id) → Vehicle_info.
        b.endpoint("truckInfo", (p, files, session) -> truck(store, session, p.get("truck_id")));
        // (truck_id) → []: the vehicle is gone, also from its drivers.
        b.endpoint("delTruck", (p, files, session) -> {
            Store.Truck t = truck(store, session, p.get("truck_id"));
            store.trucks.remove(t);
            for (Store.Driver d : store.drivers) d.truck_ids.remove(t.truck_id);
            return new Reply("删除成功", new ArrayList<String>());
        });
        // (plate_num, part of it in any case) → List<CarListItemModel>: the enterprise's vehicles to assign.
        b.endpoint("selectTruckInfo", (p, files, session) -> {
            String plate = p.get("plate_num") == null ? "" : p.get("plate_num").toUpperCase();
            List<Store.Truck> found = new ArrayList<>();
            for (Store.Truck t : trucks(store, session, null)) if (t.plate_num.contains(plate)) found.add(t);
            return found;
        });
        // (truck_id, driver_id) → List<CarListItemModel>: the driver's vehicles, this one added.
        b.endpoint("distributionTruck", (p, files, session) -> {
            Store.Truck t = truck(store, session, p.get("truck_id"));
            Store.Driver d = driver(store, session, p.get("driver_id"));
            if (d.truck_ids.contains(t.truck_id)) throw new Refusal("该车辆已分配给该司机");
            d.truck_ids.add(t.truck_id);
            Backend.log("truck " + t.truck_id + " (" + t.plate_num + ") assigned to driver " + d.id);
            return new Reply("添加成功", trucks(store, session, d));
        });
        // (the vehicle's fields) → OutAuthoResponseInfo: status "1" passes, "2" with the fault.
        b.endpoint("checkTruck", (p, files, session) -> {
            String fault = fault(p);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", fault == null ? "1" : "2");
            result.put("msg", fault == null ? "" : fault + "，确认提交将转人工审核");
            Map<String, String> other = new LinkedHashMap<>();
            other.put("check_status", fault == null ? "1" : "2");
            result.put("other_data", other);
            return result;
        });
        // (truck_id and is_update "1" to change one, the vehicle's fields) → []: stored approved when
        // the fields pass, else under review.
        b.endpoint("truckAuth", (p, files, session) -> {
            if (isEmpty(p.get("plate_num"))) throw new Refusal("请输入车牌号");
            Store.Truck t;
            if ("1".equals(p.get("is_update"))) {
                t = truck(store, session, p.get("truck_id"));
            } else {
                int last = 3000;
                for (Store.Truck o : store.trucks) last = Math.max(last, Integer.parseInt(o.truck_id));
                t = new Store.Truck();
                t.truck_id = String.valueOf(last + 1);
                t.ent_id = session.ent_id;
                store.trucks.add(t);
            }
            for (String f : FIELDS) Store.Truck.class.getField(f).set(t, p.get(f) == null ? "" : p.get(f));
            String fault = fault(p);
            t.status = fault == null ? 3 : 1;
            t.check_status = fault == null ? "1" : "2";
            t.truck_auth_remark = "";
            Backend.log("truck " + t.truck_id + " (" + t.plate_num + ") " + (fault == null ? "approved" : "to review: " + fault));
            return new Reply("提交成功", new ArrayList<String>());
        });
    }

    /** The enterprise's vehicles; with a driver only those assigned to that driver. */
    private static List<Store.Truck> trucks(Store store, Store.Account session, Store.Driver driver) {
        List<Store.Truck> list = new ArrayList<>();
        for (Store.Truck t : store.trucks) {
            if (t.ent_id.equals(session.ent_id) && (driver == null || driver.truck_ids.contains(t.truck_id))) list.add(t);
        }
        return list;
    }

    private static Store.Driver driver(Store store, Store.Account session, String id) {
        Store.Driver d = id == null ? null : store.driverById(id);
        if (d == null || !d.ent_id.equals(session.ent_id)) throw new Refusal("司机不存在");
        return d;
    }

    private static Store.Truck truck(Store store, Store.Account session, String id) {
        for (Store.Truck t : trucks(store, session, null)) if (t.truck_id.equals(id)) return t;
        throw new Refusal("车辆不存在");
    }

    private static Map<String, Object> page(Map<String, String> p, List<Store.Truck> all) {
        int size = Integer.parseInt(p.get("page_size"));
        int from = Math.min((Integer.parseInt(p.get("page")) - 1) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", all.subList(from, Math.min(from + size, all.size())));
        return page;
    }

    /** The first fault of the submitted vehicle, or null when every field is present and well-formed. */
    private static String fault(Map<String, String> p) {
        if (!p.getOrDefault("plate_num", "").matches(PLATE)) return "车牌号格式不正确";
        if (!COLORS.contains(p.get("color"))) return "请选择车牌颜色";
        if (isEmpty(p.get("category"))) return "请选择车辆类型";
        if (isEmpty(p.get("car_license_front")) || isEmpty(p.get("car_license_back"))) return "请上传行驶证主页和副页";
        if (isEmpty(p.get("owner")) || isEmpty(p.get("use_character")) || isEmpty(p.get("issuing_authority"))) return "请填写行驶证上的所有人、使用性质和发证机关";
        if (!p.getOrDefault("vin", "").matches(VIN)) return "车辆识别代号应为17位字母和数字";
        if (!p.getOrDefault("register_date", "").matches("\\d+") || !p.getOrDefault("issue_date", "").matches("\\d+")
                || Long.parseLong(p.get("register_date")) > Long.parseLong(p.get("issue_date"))) return "注册日期应不晚于发证日期";
        if (isEmpty(p.get("vehicle_energy_type"))) return "请选择能源类型";
        double gross, load;
        try {
            gross = Double.parseDouble(p.get("gross_mass"));
            load = Double.parseDouble(p.get("approved_load"));
        } catch (RuntimeException e) {
            return "总质量和核定载质量应为数字";
        }
        if (gross <= 0 || load <= 0 || load >= gross) return "核定载质量应小于总质量";
        if (gross > 4500 && (isEmpty(p.get("road_transport_pic")) || isEmpty(p.get("road_transport_num")) || isEmpty(p.get("road_operating_permit_num")))) {
            return "总质量超过4500kg的车辆需上传道路运输证并填写证号";
        }
        return null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
