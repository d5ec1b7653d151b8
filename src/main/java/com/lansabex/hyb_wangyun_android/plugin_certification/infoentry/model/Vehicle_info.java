/*
 * Holds one vehicle's record in private fields, each exposed by a getter and setter. Two helpers
 * translate the vehicle colour: getColorStr turns the code stored in color into a Chinese colour
 * label. getColorId does the reverse for a label passed in, returning the code without reading or
 * changing any field. Storing a colour chosen by label therefore takes
 * setColor(getColorId(label)). The two methods map the same ten code and label pairs, so each
 * inverts the other for those pairs.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

/**
 * No constructor is declared. The default one leaves every String null, truck_id and status at 0,
 * and gross_mass at 0.0f.
 */
public class Vehicle_info implements Serializable {
    private String use_character;
    private String vin;

    private int truck_id;
    private String check_status;
    private String truck_auth_remark;
    private String car_license_front;
    private String car_license_back;
    private String road_transport_pic;
    /**
     * Holds a numeric code as text, such as "1" or "91", not the label. getColorStr turns it into
     * the label.
     */
    private String color;
    private int status;
    private String road_operating_permit_num;
    private String road_transport_num;
    private String plate_num;
    private String owner;
    private String vehicle_energy_type;
    /**
     * approved_load is text while gross_mass below is a float, so the two weights are stored in
     * different forms.
     */
    private String approved_load;
    private float gross_mass;
    private String category;
    private String register_date;
    private String issue_date;
    private String issuing_authority;

    public String getUse_character() {
        return use_character;
    }

    public void setUse_character(String use_character) {
        this.use_character = use_character;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIssuing_authority() {
        return issuing_authority;
    }

    public void setIssuing_authority(String issuing_authority) {
        this.issuing_authority = issuing_authority;
    }

    public String getRegister_date() {
        return register_date;
    }

    public void setRegister_date(String register_date) {
        this.register_date = register_date;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getVehicle_energy_type() {
        return vehicle_energy_type;
    }

    public void setVehicle_energy_type(String vehicle_energy_type) {
        this.vehicle_energy_type = vehicle_energy_type;
    }

    public String getApproved_load() {
        return approved_load;
    }

    public void setApproved_load(String approved_load) {
        this.approved_load = approved_load;
    }

    public float getGross_mass() {
        return gross_mass;
    }

    public void setGross_mass(float gross_mass) {
        this.gross_mass = gross_mass;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(int truck_id) {
        this.truck_id = truck_id;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getTruck_auth_remark() {
        return truck_auth_remark;
    }

    public void setTruck_auth_remark(String truck_auth_remark) {
        this.truck_auth_remark = truck_auth_remark;
    }

    public String getCar_license_front() {
        return car_license_front;
    }

    public void setCar_license_front(String car_license_front) {
        this.car_license_front = car_license_front;
    }

    public String getCar_license_back() {
        return car_license_back;
    }

    public void setCar_license_back(String car_license_back) {
        this.car_license_back = car_license_back;
    }

    public String getRoad_transport_pic() {
        return road_transport_pic;
    }

    public void setRoad_transport_pic(String road_transport_pic) {
        this.road_transport_pic = road_transport_pic;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRoad_operating_permit_num() {
        return road_operating_permit_num;
    }

    public void setRoad_operating_permit_num(String road_operating_permit_num) {
        this.road_operating_permit_num = road_operating_permit_num;
    }

    public String getRoad_transport_num() {
        return road_transport_num;
    }

    public void setRoad_transport_num(String road_transport_num) {
        this.road_transport_num = road_transport_num;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * Calls equals on color, so color must be set first; a null color throws NullPointerException.
     * Matching is exact string equality. For example, "91" yields 农黄色 and "2" yields 黄色. Any code
     * outside the ten listed, such as "6" or " 1", falls through to "".
     */
    public String getColorStr() {
        // Every branch below reassigns this, so the initial value only matters to a reader.
        String colorstr = "";
        if (color.equals("1")) {
            colorstr = "蓝色";
        } else if (color.equals("2")) {
            colorstr = "黄色";
        } else if (color.equals("3")) {
            colorstr = "黑色";
        } else if (color.equals("4")) {
            colorstr = "白色";
        } else if (color.equals("5")) {
            colorstr = "绿色";
        } else if (color.equals("91")) {
            colorstr = "农黄色";
        } else if (color.equals("92")) {
            colorstr = "农绿色";
        } else if (color.equals("93")) {
            colorstr = "黄绿色";
        } else if (color.equals("94")) {
            colorstr = "渐变绿";
        } else if (color.equals("9")) {
            colorstr = "其他";
        } else {
            colorstr = "";
        }
        return colorstr;
    }
    /**
     * Inverse of getColorStr. The label must be non-null and must match one of the ten labels
     * exactly. For example, 黄绿色 gives "93" and 其他 gives "9". Although this is an instance method,
     * it reads no fields. For a known code c, getColorId(getColorStr()) gives back c when color is
     * c. An unknown code maps to "" and back to "".
     */
    public String getColorId(String colorstr){
        String colorid="";
        if (colorstr.equals("蓝色")) {
            colorid = "1";
        } else if (colorstr.equals("黄色")) {
            colorid = "2";
        } else if (colorstr.equals("黑色")) {
            colorid = "3";
        } else if (colorstr.equals("白色")) {
            colorid = "4";
        } else if (colorstr.equals("绿色")) {
            colorid = "5";
        } else if (colorstr.equals("农黄色")) {
            colorid = "91";
        } else if (colorstr.equals("农绿色")) {
            colorid = "92";
        } else if (colorstr.equals("黄绿色")) {
            colorid = "93";
        } else if (colorstr.equals("渐变绿")) {
            colorid = "94";
        } else if (colorstr.equals("其他")) {
            colorid = "9";
        } else {
            // Any unlisted label, including "", gives an empty code, the same fallback getColorStr
            // uses for unknown codes.
            colorid = "";
        }
        return colorid;
    }
}
