/*
 * Serializable row model for a truck list. It has the same basic truck fields as CarInfoModel, but
 * the plate is stored in plate_num and status is an int. getColorStr turns the colour code into a
 * Chinese display name; everything else is a plain getter or setter.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model;

import java.io.Serializable;

public class CarListItemModel implements Serializable {
    public String truck_id;
    public String plate_num;
    public String color;
    public String category;
    public String owner;
    public String gross_mass;
    public String road_transport_num;
    public String road_operating_permit_num;
    /**
     * status is a primitive int, so it defaults to 0 when it is never set.
     */
    public int status;

    public String getTruck_id() {
        return truck_id;
    }

    public void setTruck_id(String truck_id) {
        this.truck_id = truck_id;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The code is matched by exact string equality: for example "2" gives 黄色 and "91" gives 农黄色.
     * Any other value, including "01" or "", returns an empty string. Because the matching is
     * exact, checking "9" after "91" to "94" does not shadow them.
     */
    public String getColorStr() {
        if (color.equals("1")) {
            return "蓝色";
        } else if (color.equals("2")) {
            return "黄色";
        } else if (color.equals("3")) {
            return "黑色";
        } else if (color.equals("4")) {
            return "白色";
        } else if (color.equals("5")) {
            return "绿色";
        } else if (color.equals("91")) {
            return "农黄色";
        } else if (color.equals("92")) {
            return "农绿色";
        } else if (color.equals("93")) {
            return "黄绿色";
        } else if (color.equals("94")) {
            return "渐变绿";
        } else if (color.equals("9")) {
            return "其他";
        } else {
            return "";
        }
    }
}
