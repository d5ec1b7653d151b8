package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;

/**
 * A vehicle type of the car type sheet: name shown, id, chosen or not.
 */
public class PopCarTypeModel implements Serializable {
    private String show;
    private String id;
    private boolean checked;

    public PopCarTypeModel(String show, String id, boolean checked) {
        this.show = show;
        this.id = id;
        this.checked = checked;
    }

    public String getShow() {
        return show;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
