package com.lansabex.hyb_wangyun_android.pay;

/**
 * One choice of a filter list: its label, whether it is ticked, and the value it sends (type).
 */
public class PayNormalFilterModel {
    private String name;
    private boolean checked;
    private String type;

    public PayNormalFilterModel(String name, boolean checked, String type) {
        this.name = name;
        this.checked = checked;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getType() {
        return type;
    }
}
