/*
 * Mutable holder for a chosen driver's id, an optional clientele driver id and a carriage type.
 * The two-argument constructor leaves clientele_driver_id null, so readers must handle both forms.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

public class EventBus_SelectConsignorDriver implements Serializable {
    private String driverId;
    private String clientele_driver_id;
    private String carriageType;

    /**
     * Leaves clientele_driver_id null.
     */
    public EventBus_SelectConsignorDriver(String driverId, String carriageType) {
        this.driverId = driverId;
        this.carriageType = carriageType;
    }

    /**
     * Sets all three fields; the ids are kept separate and not derived from each other.
     */
    public EventBus_SelectConsignorDriver(String driverId, String clientele_driver_id, String carriageType) {
        this.driverId = driverId;
        this.clientele_driver_id = clientele_driver_id;
        this.carriageType = carriageType;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCarriageType() {
        return carriageType;
    }

    public void setCarriageType(String carriageType) {
        this.carriageType = carriageType;
    }

    public String getClientele_driver_id() {
        return clientele_driver_id;
    }

    public void setClientele_driver_id(String clientele_driver_id) {
        this.clientele_driver_id = clientele_driver_id;
    }
}
