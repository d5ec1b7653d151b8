/*
 * Serializable holder for one truck's details: plate, colour, category, owner, mass, transport and
 * permit numbers, review status with its remark, and three picture fields. Every field is a public
 * String, and each getter or setter only reads or writes its field without checks or conversion.
 * The class has no behaviour of its own, so callers must interpret the strings.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

public class CarInfoModel implements Serializable {
    public String truck_id;
    /**
     * The field is plate_number, but its accessors are named getPlate_num and setPlate_num. Code
     * that reads the field directly must use plate_number, while CarListItemModel names the same
     * value plate_num.
     */
    public String plate_number;
    public String color;
    public String category;
    public String owner;
    public String gross_mass;
    public String road_transport_num;
    public String road_operating_permit_num;

    /**
     * status is a String here but an int in CarListItemModel, so the two models cannot be compared
     * or copied without a conversion.
     */
    public String status;
    public String truck_auth_remark;
    public String car_license_front;
    public String car_license_back;
    public String road_transport_pic;

    public String getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(String truck_id) {
        this.truck_id = truck_id;
    }

    /**
     * Reads and writes plate_number despite the shorter accessor name.
     */
    public String getPlate_num() {
        return plate_number;
    }

    public void setPlate_num(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGross_mass() {
        return gross_mass;
    }

    public void setGross_mass(String gross_mass) {
        this.gross_mass = gross_mass;
    }

    public String getRoad_transport_num() {
        return road_transport_num;
    }

    public void setRoad_transport_num(String road_transport_num) {
        this.road_transport_num = road_transport_num;
    }

    public String getRoad_operating_permit_num() {
        return road_operating_permit_num;
    }

    public void setRoad_operating_permit_num(String road_operating_permit_num) {
        this.road_operating_permit_num = road_operating_permit_num;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
