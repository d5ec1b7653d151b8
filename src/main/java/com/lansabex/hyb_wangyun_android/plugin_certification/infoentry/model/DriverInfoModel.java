/*
 * Holds one driver's certification record as plain mutable state, with no logic beyond accessors,
 * one all-fields constructor and toString. Most fields are public and also have getter and setter
 * pairs, so callers can read or write a value either way and both routes see the same field. The
 * address, issue and ID-card validity fields are private and reachable only through their
 * accessors. Every field is a String or an int, so the Serializable marker is enough for Java
 * serialization to write a whole instance.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

/**
 * The only declared constructor takes 21 values, so Java adds no no-argument constructor here;
 * code that builds an instance with new must pass all 21.
 */
public class DriverInfoModel implements Serializable {
    /**
     * Kept as a String rather than a boolean, so any check on it compares text, and a null value
     * is possible.
     */
    public  String is_have;
    public   String driver_id;
    public  String mobile;
    /**
     * This and driver_license_status are ints here, while DriverListItemModel keeps fields of the
     * same names as Strings; values copied between the two classes need conversion.
     */
    public  int personal_status;
    public  int driver_license_status;
    public  String name;
    /**
     * The constructor never assigns this, so it stays null until setAddress is called.
     */
    private String address;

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

    /**
     * Declared below its accessors, which Java allows. Like address, it is not set by the
     * constructor and starts as null.
     */
    private String issue;
    /**
     * These three ID-card validity fields are set only through their setters; a freshly
     * constructed instance has all three null.
     */
    private String id_card_valid_from;
    private String id_card_valid_to;
    private String id_card_valid_is_long;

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

    /**
     * Reads id_card_valid_is_long even though the accessor name drops "valid". Renaming either the
     * field or the accessor pair means checking every caller that uses the other name.
     */
    public String getId_card_is_long() {
        return id_card_valid_is_long;
    }

    public void setId_card_is_long(String id_card_is_long) {
        this.id_card_valid_is_long = id_card_is_long;
    }

    public  String identity;
    public  String qualification_certificate;
    public  String personal_front;
    public  String personal_back;
    public  String driver_front;
    public  String driver_back;
    public  String qualification_certificate_pic;
    /**
     * The empty-string defaults on these five fields are replaced by the constructor's arguments,
     * so passing null for any of them leaves that field null rather than "".
     */
    public  String vehicle_class="";
    public  String driver_license_issuing_organizations="";
    public  String driver_license_valid_from="";
    public  String valid_is_long="";
    public  String driver_license_valid_to="";
    /**
     * A third status value, separate from personal_status and driver_license_status. All three are
     * ints and are filled from separate constructor arguments.
     */
    public  int status;
    public  String personal_auth_remark;
    public  String driver_license_auth_remark;

    public String getVehicle_class() {
        return vehicle_class;
    }

    public void setVehicle_class(String vehicle_class) {
        this.vehicle_class = vehicle_class;
    }

    public String getDriver_license_issuing_organizations() {
        return driver_license_issuing_organizations;
    }

    public void setDriver_license_issuing_organizations(
            String driver_license_issuing_organizations) {
        this.driver_license_issuing_organizations = driver_license_issuing_organizations;
    }

    public String getDriver_license_valid_from() {
        return driver_license_valid_from;
    }

    public void setDriver_license_valid_from(String driver_license_valid_from) {
        this.driver_license_valid_from = driver_license_valid_from;
    }

    public String getValid_is_long() {
        return valid_is_long;
    }

    public void setValid_is_long(String valid_is_long) {
        this.valid_is_long = valid_is_long;
    }

    public String getDriver_license_valid_to() {
        return driver_license_valid_to;
    }

    public void setDriver_license_valid_to(String driver_license_valid_to) {
        this.driver_license_valid_to = driver_license_valid_to;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPersonal_auth_remark() {
        return personal_auth_remark;
    }

    public void setPersonal_auth_remark(String personal_auth_remark) {
        this.personal_auth_remark = personal_auth_remark;
    }

    public String getDriver_license_auth_remark() {
        return driver_license_auth_remark;
    }

    public void setDriver_license_auth_remark(String driver_license_auth_remark) {
        this.driver_license_auth_remark = driver_license_auth_remark;
    }

    public String getIs_have() {
        return is_have;
    }

    public void setIs_have(String is_have) {
        this.is_have = is_have;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getMobile() {

        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPersonal_status() {
        return personal_status;
    }

    public void setPersonal_status(int personal_status) {
        this.personal_status = personal_status;
    }

    public int getDriver_license_status() {
        return driver_license_status;
    }

    public void setDriver_license_status(int driver_license_status) {
        this.driver_license_status = driver_license_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getQualification_certificate() {
        return qualification_certificate;
    }

    public void setQualification_certificate(String qualification_certificate) {
        this.qualification_certificate = qualification_certificate;
    }

    public String getPersonal_front() {
        return personal_front;
    }

    public void setPersonal_front(String personal_front) {
        this.personal_front = personal_front;
    }

    public String getPersonal_back() {
        return personal_back;
    }

    public void setPersonal_back(String personal_back) {
        this.personal_back = personal_back;
    }

    public String getDriver_front() {
        return driver_front;
    }

    public void setDriver_front(String driver_front) {
        this.driver_front = driver_front;
    }

    public String getDriver_back() {
        return driver_back;
    }

    public void setDriver_back(String driver_back) {
        this.driver_back = driver_back;
    }

    public String getQualification_certificate_pic() {
        return qualification_certificate_pic;
    }

    public void setQualification_certificate_pic(String qualification_certificate_pic) {
        this.qualification_certificate_pic = qualification_certificate_pic;
    }

    /**
     * Assigns in a different order from the parameter list, which is harmless because each
     * assignment is independent. Arguments match fields by name, so swapping two String parameters
     * of the same type at a call site compiles without error and silently stores the values in the
     * wrong fields. The constructor leaves address, issue and the three ID-card validity fields
     * untouched, so they stay null.
     */
    public DriverInfoModel(String is_have, String driver_id, String mobile, int personal_status, int driver_license_status, String name, String identity, String qualification_certificate, String personal_front, String personal_back, String driver_front, String driver_back, String qualification_certificate_pic, String vehicle_class, String driver_license_issuing_organizations, String driver_license_valid_from, String valid_is_long, String driver_license_valid_to, int status, String personal_auth_remark, String driver_license_auth_remark) {
        this.is_have = is_have;
        this.driver_id = driver_id;
        this.mobile = mobile;
        this.personal_status = personal_status;
        this.driver_license_status = driver_license_status;
        this.name = name;
        this.identity = identity;
        this.qualification_certificate = qualification_certificate;
        this.personal_front = personal_front;
        this.personal_back = personal_back;
        this.driver_front = driver_front;
        this.driver_back = driver_back;
        this.qualification_certificate_pic = qualification_certificate_pic;
        this.status = status;
        this.personal_auth_remark = personal_auth_remark;
        this.driver_license_auth_remark = driver_license_auth_remark;
        this.vehicle_class = vehicle_class;
        this.driver_license_issuing_organizations = driver_license_issuing_organizations;
        this.driver_license_valid_from = driver_license_valid_from;
        this.valid_is_long = valid_is_long;
        this.driver_license_valid_to = driver_license_valid_to;
    }

    @Override
    public String toString() {
        // Builds the text from the 21 constructor-set fields in parameter order, putting String
        // values in single quotes and ints bare. For example, driver_id "7" and status 2 appear as
        // driver_id='7' and status=2, and a null String prints as 'null'. The address, issue and
        // ID-card validity fields are not included.
        return "DriverInfoModel{" +
                "is_have='" + is_have + '\'' +
                ", driver_id='" + driver_id + '\'' +
                ", mobile='" + mobile + '\'' +
                ", personal_status=" + personal_status +
                ", driver_license_status=" + driver_license_status +
                ", name='" + name + '\'' +
                ", identity='" + identity + '\'' +
                ", qualification_certificate='" + qualification_certificate + '\'' +
                ", personal_front='" + personal_front + '\'' +
                ", personal_back='" + personal_back + '\'' +
                ", driver_front='" + driver_front + '\'' +
                ", driver_back='" + driver_back + '\'' +
                ", qualification_certificate_pic='" + qualification_certificate_pic + '\'' +
                ", vehicle_class='" + vehicle_class + '\'' +
                ", driver_license_issuing_organizations='" + driver_license_issuing_organizations + '\'' +
                ", driver_license_valid_from='" + driver_license_valid_from + '\'' +
                ", valid_is_long='" + valid_is_long + '\'' +
                ", driver_license_valid_to='" + driver_license_valid_to + '\'' +
                ", status=" + status +
                ", personal_auth_remark='" + personal_auth_remark + '\'' +
                ", driver_license_auth_remark='" + driver_license_auth_remark + '\'' +
                '}';
    }
}
