/*
 * Holds one person's certification data in a Serializable bean. It covers identity card and driver
 * licence details, qualification certificate data, carrier company fields, int status codes and
 * String remarks, picture references and dates. Every value passes through a plain getter and
 * setter with no checks and no derived values. Four fields have no private modifier, so classes in
 * the same package can read and assign them directly and bypass the setters. All fields are String
 * or int, which Java serialization handles without extra code.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized before that change then fail to
 * deserialize.
 */
public class PersonInfoModel implements Serializable{

    private String name;
    /**
     * No format check is applied. A null or empty identity is stored and returned unchanged.
     */
    private String identity;

    /**
     * Image references for the identity card sides are kept as plain strings and never interpreted
     * here.
     */
    private String personal_front;//身份证正面
    private String personal_back;

    /**
     * The int status fields default to 0 until a setter runs. A value explicitly set to 0 and one
     * never set read back the same, and no meaning for any code is defined in this class.
     */
    private int personal_check_status;
    private int driver_check_status;
    private int personal_status;//个人认证状态
    private int driver_license_status;//驾驶证认证状态
    /**
     * Each document has its own remark field: personal, driver licence, qualification certificate
     * and carrier. These are separate from front_remark, back_remark, driver_front_remark and
     * driver_back_remark.
     */
    private String personal_auth_remark;
    private String driver_license_auth_remark;

    private String driver_license_expired_time;
    /**
     * Kept as a String, so whatever text the caller sets, including null, is returned as-is.
     */
    private String has_protocol;

    //身份相关
    private String driver_front;
    private String driver_back;
    /**
     * The certificate value and its picture, qualification_certificate_pic, are separate fields.
     * Setting one does not fill the other.
     */
    private String qualification_certificate;
    private String nationality;//国籍
    private String ethnicity;//民族
    private String birth;
    private String issue_date;//发证日期

    private String vehicle_class;
    /**
     * valid_from and valid_to are unrelated to driver_license_valid_from and
     * driver_license_valid_to, and to period_start_date and period_end_date. Each pair is written
     * only by its own setters.
     */
    private String valid_to;//有效期至
    private String qualification_certificate_pic;//资格证
    private String valid_from;//有效期起
    /**
     * Package-private, so code in this package can assign it directly. That skips
     * setQualification_certificate_auth_remark but has the same effect, since the setter only
     * assigns.
     */
    String qualification_certificate_auth_remark;//资格证审核备注
    private String driver_license_valid_from;
    private String driver_license_valid_to;

    private String back_remark;
    private String front_remark;
    /**
     * type is free text. No values are enumerated or checked here.
     */
    private String type;
    private String file_number;

    /**
     * period_start_date and period_end_date are package-private. They are stored as text with no
     * check that the start comes before the end.
     */
    String period_start_date;
    String period_end_date;

    /**
     * Package-private String flag. Its values are not interpreted in this class.
     */
    String is_me_upload;
    private String ver_remark;

    /**
     * Opaque text returned as set.
     */
    private String record;

    public String getVer_remark() {
        return ver_remark;
    }

    public void setVer_remark(String ver_remark) {
        this.ver_remark = ver_remark;
    }

    public String getPeriod_start_date() {
        return period_start_date;
    }

    public void setPeriod_start_date(String period_start_date) {
        this.period_start_date = period_start_date;
    }

    public String getPeriod_end_date() {
        return period_end_date;
    }

    public void setPeriod_end_date(String period_end_date) {
        this.period_end_date = period_end_date;
    }

    public String getIs_me_upload() {
        return is_me_upload;
    }

    public void setIs_me_upload(String is_me_upload) {
        this.is_me_upload = is_me_upload;
    }

    /**
     * Reads an int declared just below these accessors. It is 0 until set.
     */
    public int getQualification_certificate_status() {
        return qualification_certificate_status;
    }

    public void setQualification_certificate_status(int qualification_certificate_status) {
        this.qualification_certificate_status = qualification_certificate_status;
    }

    /**
     * Placed after its accessors; Java resolves fields across the whole class body.
     */
    private int qualification_certificate_status;

    /**
     * Returns driver_front_remark, which is declared further down, and is separate from
     * front_remark.
     */
    public String getDriver_front_remark() {
        return driver_front_remark;
    }

    public String getQualification_certificate_auth_remark() {
        return qualification_certificate_auth_remark;
    }

    public void setQualification_certificate_auth_remark(String qualification_certificate_auth_remark) {
        this.qualification_certificate_auth_remark = qualification_certificate_auth_remark;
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

    /**
     * Driver licence side remarks, distinct from the identity card front_remark and back_remark.
     */
    private String driver_front_remark;
    private String driver_back_remark;

    public String getDriver_license_valid_to() {
        return driver_license_valid_to;
    }

    public void setDriver_license_valid_to(String driver_license_valid_to) {
        this.driver_license_valid_to = driver_license_valid_to;
    }

    public String getDriver_license_valid_from() {
        return driver_license_valid_from;
    }

    public void setDriver_license_valid_from(String driver_license_valid_from) {
        this.driver_license_valid_from = driver_license_valid_from;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 until setCarrier_status runs, like the other int status fields.
     */
    public int getCarrier_status() {
        return carrier_status;
    }

    public void setCarrier_status(int carrier_status) {
        this.carrier_status = carrier_status;
    }

    /**
     * Declared after its accessors, same as qualification_certificate_status.
     */
    private int carrier_status;// 承运人认证状态

    public String getRoad_operating_permit_num() {
        return road_operating_permit_num;
    }

    public void setRoad_operating_permit_num(String road_operating_permit_num) {
        this.road_operating_permit_num = road_operating_permit_num;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    /**
     * Carrier company text fields. Each is set and read independently, with no cross-check between
     * them.
     */
    private String road_operating_permit_num;
    private String company_name;
    private String legal;
    private String license_num;


    /**
     * Picture and invoice references for the carrier section, stored as plain strings.
     */
    private String road_operating_permit_pic;
    private String license_pic;
    private String sample_invoice;
    private String carrier_auth_remark;

    public String getRoad_operating_permit_pic() {
        return road_operating_permit_pic;
    }

    public void setRoad_operating_permit_pic(String road_operating_permit_pic) {
        this.road_operating_permit_pic = road_operating_permit_pic;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public void setLicense_pic(String license_pic) {
        this.license_pic = license_pic;
    }

    public String getSample_invoice() {
        return sample_invoice;
    }

    public void setSample_invoice(String sample_invoice) {
        this.sample_invoice = sample_invoice;
    }

    public String getCarrier_auth_remark() {
        return carrier_auth_remark;
    }

    public void setCarrier_auth_remark(String carrier_auth_remark) {
        this.carrier_auth_remark = carrier_auth_remark;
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

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getVehicle_class() {
        return vehicle_class;
    }

    public void setVehicle_class(String vehicle_class) {
        this.vehicle_class = vehicle_class;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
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

    public String getValid_to() {
        return valid_to;
    }

    public void setValid_to(String valid_to) {
        this.valid_to = valid_to;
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

    /**
     * personal_status and personal_check_status are separate ints. Setting one never updates the
     * other, and the same holds for driver_license_status and driver_check_status.
     */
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

    public String getHas_protocol() {
        return has_protocol;
    }

    public void setHas_protocol(String has_protocol) {
        this.has_protocol = has_protocol;
    }

    /**
     * Returns the expiry as stored text. No date comparison happens here.
     */
    public String getDriver_license_expired_time() {
        return driver_license_expired_time;
    }

    public void setDriver_license_expired_time(String driver_license_expired_time) {
        this.driver_license_expired_time = driver_license_expired_time;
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

    public int getPersonal_check_status() {
        return personal_check_status;
    }

    public void setPersonal_check_status(int personal_check_status) {
        this.personal_check_status = personal_check_status;
    }

    public int getDriver_check_status() {
        return driver_check_status;
    }

    public void setDriver_check_status(int driver_check_status) {
        this.driver_check_status = driver_check_status;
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

    public String getQualification_certificate() {
        return qualification_certificate;
    }

    public void setQualification_certificate(String qualification_certificate) {
        this.qualification_certificate = qualification_certificate;
    }

    public String getQualification_certificate_pic() {
        return qualification_certificate_pic;
    }

    public void setQualification_certificate_pic(String qualification_certificate_pic) {
        this.qualification_certificate_pic = qualification_certificate_pic;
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


}
