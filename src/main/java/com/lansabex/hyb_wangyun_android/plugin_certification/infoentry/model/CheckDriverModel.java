/*
 * Serializable holder of a driver's check results and card details: two check statuses, front and
 * back remarks, personal data, identity card validity dates and driving licence fields. Every
 * field is a private String, read and written only through its getter and setter, which store or
 * return the value unchanged. Dates, validity ranges and statuses stay as raw strings, so no
 * parsing, range check or format rule applies here; the code that reads them decides what they
 * mean. The class defines no equals or hashCode, so two instances with the same values are still
 * different objects.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

public class CheckDriverModel implements Serializable {
    /**
     * Separate statuses are kept for the personal check and the driver check, each as a raw
     * string.
     */
    private String personal_check_status;
    private String driver_check_status;
    /**
     * Remarks come in two pairs: driver_front_remark and driver_back_remark, and front_remark and
     * back_remark. Each has its own accessor, so a caller must pick the pair that matches the
     * status it reads.
     */
    private String driver_front_remark;
    private String driver_back_remark;
    private String front_remark;
    private String back_remark;
    private String birth;
    private String ethnicity;
    private String sex;
    private String address;
    private String issue;
    /**
     * The identity card validity range is kept as two independent strings. Nothing here checks
     * that from comes before to, or that either one parses as a date.
     */
    private String id_card_valid_from;
    private String id_card_valid_to;
    /**
     * From record onward, the fields cover the driving licence, with its own validity range and
     * issue date, plus nationality.
     */
    private String record;
    private String file_number;
    private String vehicle_class;
    /**
     * Like the identity card range, the driving licence range is stored as unchecked strings.
     */
    private String driver_license_valid_from;
    private String issue_date;
    private String driver_license_valid_to;
    private String nationality;

    /**
     * Every accessor below passes its value through unchanged: a setter given null stores null,
     * and a getter returns null for any field that was never set.
     */
    public String getPersonal_check_status() {
        return personal_check_status;
    }

    public void setPersonal_check_status(String personal_check_status) {
        this.personal_check_status = personal_check_status;
    }

    public String getDriver_check_status() {
        return driver_check_status;
    }

    public void setDriver_check_status(String driver_check_status) {
        this.driver_check_status = driver_check_status;
    }

    public String getDriver_front_remark() {
        return driver_front_remark;
    }

    public void setDriver_front_remark(String driver_front_remark) {
        this.driver_front_remark = driver_front_remark;
    }

    public String getDriver_back_remark() {
        return driver_back_remark;
    }

    public void setDriver_back_remark(String driver_back_remark) {
        this.driver_back_remark = driver_back_remark;
    }

    public String getFront_remark() {
        return front_remark;
    }

    public void setFront_remark(String front_remark) {
        this.front_remark = front_remark;
    }

    public String getBack_remark() {
        return back_remark;
    }

    public void setBack_remark(String back_remark) {
        this.back_remark = back_remark;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getEthnicity() {
        return ethnicity;
    }

    public void setEthnicity(String ethnicity) {
        this.ethnicity = ethnicity;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getId_card_valid_from() {
        return id_card_valid_from;
    }

    public void setId_card_valid_from(String id_card_valid_from) {
        this.id_card_valid_from = id_card_valid_from;
    }

    public String getId_card_valid_to() {
        return id_card_valid_to;
    }

    public void setId_card_valid_to(String id_card_valid_to) {
        this.id_card_valid_to = id_card_valid_to;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getFile_number() {
        return file_number;
    }

    public void setFile_number(String file_number) {
        this.file_number = file_number;
    }

    public String getVehicle_class() {
        return vehicle_class;
    }

    public void setVehicle_class(String vehicle_class) {
        this.vehicle_class = vehicle_class;
    }

    public String getDriver_license_valid_from() {
        return driver_license_valid_from;
    }

    public void setDriver_license_valid_from(String driver_license_valid_from) {
        this.driver_license_valid_from = driver_license_valid_from;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getDriver_license_valid_to() {
        return driver_license_valid_to;
    }

    public void setDriver_license_valid_to(String driver_license_valid_to) {
        this.driver_license_valid_to = driver_license_valid_to;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }
}
