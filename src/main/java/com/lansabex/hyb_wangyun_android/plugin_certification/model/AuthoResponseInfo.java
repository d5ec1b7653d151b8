/*
 * Holds text values for business licence, identity card, vehicle licence and driver licence data,
 * each kept in its own String field with a getter and setter pair. The class has no logic of its
 * own. No field is derived from another, nothing is validated, and every value is returned exactly
 * as it was set, including null or empty. Several fields look alike but are stored separately, so
 * a value is only readable through the accessor pair that wrote it.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.model;

/**
 * No constructor is declared, so Java supplies the no-argument one. Every field starts as null and
 * stays null until its setter runs, so readers must treat null as "not supplied".
 */
public class AuthoResponseInfo {
    /**
     * license_num and license_number further down are two separate fields with their own
     * accessors. Writing one never changes the other.
     */
    private String license_num;//营业执照编号
    /**
     * Free-form status text, kept apart from check_status. Nothing in this class compares,
     * restricts or maps either value.
     */
    private String status;
    /**
     * back_remark, front_remark and road_remark are independent strings. No code here merges them
     * or picks one over another.
     */
    private String back_remark;//背面状态
    private String plate_num ;
    private String vehicle_type;
    private String model;
    private String vin;
    private String engine_no;
    /**
     * valid_period_from, valid_from and id_card_valid_from are three unrelated fields. Each is
     * written only by its own setter, so filling one leaves the others null.
     */
    private String valid_period_from;
    private String owner;
    private String address;
    private String use_character;
    private String register_date;
    private String issue_date;
    private String vehicle_class;  // 车辆认定
    private String owner_name;
    private String owner_address;
    private String road_transport_no;
    private String road_transport_business_license_num;
    private String valid_from;
    /**
     * Kept as a String rather than a boolean, so any text passed to setValid_is_long, including
     * null, comes back unchanged from getValid_is_long.
     */
    private String valid_is_long;
    //营业执照
    private String business_certificate;
    /**
     * file_no, code_number, number and the licence-number fields are all distinct. None is copied
     * into another.
     */
    private String  file_no;
    private String  code_number;
    private String  enterprise_name;
    private String  issue;
    private String  economic_type;
    private String business_scope;
    private String issuing_authority;//发证机关

    //身份证
    private String name;
    private String sex;
    private String ethnicity;//种族
    private String birth;
    private String identity_num;
    /**
     * valid_to is not linked to id_card_valid_to. setValid_to and setId_card_valid_to write
     * different fields, and each getter only sees its own.
     */
    private String valid_to;

    /**
     * Expiry times are plain strings. No date is parsed or compared here, so the format is
     * whatever the caller set.
     */
    private String car_license_expired_time;
    private String driver_license_expired_time;

    private String front_remark;

    private String tips;
    /**
     * Masses, capacities, passenger counts, size and tonnage are stored as text. Units and numeric
     * parsing are left to the code that reads them.
     */
    private String maximum_capacity;//核定载质量
    private String load_issue_date;
    private String approved_passengers;
    private String unladen_mass;  //整备质量
    private String gross_mass;    //总质量
    private String approved_load;
    private String dimension;  // 外廓车形尺寸
    private String traction_mass; // 准牵引总重量
    private String inspection_record;
    private String remarks;
    /**
     * Separate from license_num. Which one a caller fills decides which getter returns the value.
     */
    private String license_number ;
    private String driver_license_issuing_organizations;//驾驶证签发机关
    /**
     * check_status is independent of status. Setting either leaves the other as it was.
     */
    private String check_status;
    private String vehicle_size;
    private String vehicle_tonnage;
    /**
     * Generic number field with no link to any other identifier in this class.
     */
    private String number;

    private String id_card_valid_to;
    private String id_card_valid_from;
    /**
     * This field is read and written by getId_card_is_long and setId_card_is_long, whose names
     * drop "valid". A search by the field name will not find those accessors. Tools that derive
     * property names from accessors see the shorter name, while tools that read fields see this
     * one.
     */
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
     * Returns id_card_valid_is_long even though the method name lacks "valid".
     */
    public String getId_card_is_long() {
        return id_card_valid_is_long;
    }

    /**
     * Stores into id_card_valid_is_long. The parameter follows the accessor name, not the field
     * name.
     */
    public void setId_card_is_long(String id_card_is_long) {
        this.id_card_valid_is_long = id_card_is_long;
    }

    public String getDriver_license_issuing_organizations() {
        return driver_license_issuing_organizations;
    }

    /**
     * Returns the raw status text, which may be null if setStatus was never called.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDriver_license_issuing_organizations(String driver_license_issuing_organizations) {
        this.driver_license_issuing_organizations = driver_license_issuing_organizations;
    }

    public String getValid_is_long() {
        return valid_is_long;
    }

    public void setValid_is_long(String valid_is_long) {
        this.valid_is_long = valid_is_long;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    /**
     * Returns the gross mass exactly as set, with no unit or numeric check applied.
     */
    public String getGross_mass() {
        return gross_mass;
    }

    public void setGross_mass(String gross_mass) {
        this.gross_mass = gross_mass;
    }

    public String getLoad_issue_date() {
        return load_issue_date;
    }

    public void setLoad_issue_date(String load_issue_date) {
        this.load_issue_date = load_issue_date;
    }

    public String getApproved_passengers() {
        return approved_passengers;
    }

    public void setApproved_passengers(String approved_passengers) {
        this.approved_passengers = approved_passengers;
    }

    public String getUnladen_mass() {
        return unladen_mass;
    }

    public void setUnladen_mass(String unladen_mass) {
        this.unladen_mass = unladen_mass;
    }

    public String getApproved_load() {
        return approved_load;
    }

    public void setApproved_load(String approved_load) {
        this.approved_load = approved_load;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getTraction_mass() {
        return traction_mass;
    }

    public void setTraction_mass(String traction_mass) {
        this.traction_mass = traction_mass;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getInspection_record() {
        return inspection_record;
    }

    public void setInspection_record(String inspection_record) {
        this.inspection_record = inspection_record;
    }

    public String getCode_number() {
        return code_number;
    }

    public void setCode_number(String code_number) {
        this.code_number = code_number;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getEngine_no() {
        return engine_no;
    }

    public void setEngine_no(String engine_no) {
        this.engine_no = engine_no;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getFile_no() {
        return file_no;
    }

    public void setFile_no(String file_no) {
        this.file_no = file_no;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    /**
     * Reads license_number, not license_num. The two getters can return different values for the
     * same object.
     */
    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getBusiness_certificate() {
        return business_certificate;
    }

    public void setBusiness_certificate(String business_certificate) {
        this.business_certificate = business_certificate;
    }


    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getMaximum_capacity() {
        return maximum_capacity;
    }

    public void setMaximum_capacity(String maximum_capacity) {
        this.maximum_capacity = maximum_capacity;
    }

    public String getVehicle_size() {
        return vehicle_size;
    }

    public void setVehicle_size(String vehicle_size) {
        this.vehicle_size = vehicle_size;
    }

    public String getIssuing_authority() {
        return issuing_authority;
    }

    public void setIssuing_authority(String issuing_authority) {
        this.issuing_authority = issuing_authority;
    }

    public String getOwner_address() {
        return owner_address;
    }

    public void setOwner_address(String owner_address) {
        this.owner_address = owner_address;
    }

    public String getEconomic_type() {
        return economic_type;
    }

    public void setEconomic_type(String economic_type) {
        this.economic_type = economic_type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getValid_from() {
        return valid_from;
    }

    public void setValid_from(String valid_from) {
        this.valid_from = valid_from;
    }

    /**
     * Returns valid_to only; it never falls back to id_card_valid_to.
     */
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

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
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


    /**
     * These accessors come before the field's declaration further down. That is legal because a
     * field belongs to the whole class no matter where it is declared.
     */
    public String getRoad_remark() {
        return road_remark;
    }

    public void setRoad_remark(String road_remark) {
        this.road_remark = road_remark;
    }

    /**
     * Declared apart from the other fields but behaves like them. It starts null and is written
     * only by setRoad_remark.
     */
    private String road_remark;

    public String getUse_character() {
        return use_character;
    }

    public void setUse_character(String use_character) {
        this.use_character = use_character;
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

    public String getVehicle_tonnage() {
        return vehicle_tonnage;
    }

    public void setVehicle_tonnage(String vehicle_tonnage) {
        this.vehicle_tonnage = vehicle_tonnage;
    }

    public String getRoad_transport_business_license_num() {
        return road_transport_business_license_num;
    }

    public void setRoad_transport_business_license_num(String road_transport_business_license_num) {
        this.road_transport_business_license_num = road_transport_business_license_num;
    }

    public String getVehicle_class() {
        return vehicle_class;
    }

    public void setVehicle_class(String vehicle_class) {
        this.vehicle_class = vehicle_class;
    }

    public String getValid_period_from() {
        return valid_period_from;
    }

    public void setValid_period_from(String valid_period_from) {
        this.valid_period_from = valid_period_from;
    }

    public String getBack_remark() {
        return back_remark;
    }

    public void setBack_remark(String back_remark) {
        this.back_remark = back_remark;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * car_license_expired_time and driver_license_expired_time are unrelated. Each is returned
     * only through its own getter.
     */
    public String getCar_license_expired_time() {
        return car_license_expired_time;
    }

    public void setCar_license_expired_time(String car_license_expired_time) {
        this.car_license_expired_time = car_license_expired_time;
    }

    public String getRoad_transport_no() {
        return road_transport_no;
    }

    public void setRoad_transport_no(String road_transport_no) {
        this.road_transport_no = road_transport_no;
    }

    public String getDriver_license_expired_time() {
        return driver_license_expired_time;
    }

    public void setDriver_license_expired_time(String driver_license_expired_time) {
        this.driver_license_expired_time = driver_license_expired_time;
    }

    /**
     * Returns check_status as text, separate from getStatus.
     */
    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getFront_remark() {
        return front_remark;
    }

    public void setFront_remark(String front_remark) {
        this.front_remark = front_remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the identity number as stored, with no length or format check.
     */
    public String getIdentity_num() {
        return identity_num;
    }

    /**
     * Accepts any string, including null or empty, and overwrites the previous value.
     */
    public void setIdentity_num(String identity_num) {
        this.identity_num = identity_num;
    }
}
