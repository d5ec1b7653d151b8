package com.lansabex.hyb_wangyun_android.order.model;

/**
 * A choice of the rating screen (name, the tag's id, ticked or not) or a title / value line of the
 * order detail pages (id the title, name the value).
 */
public class EvaluateAssessModel {
    private String name;
    private String id;
    private boolean checked;

    public EvaluateAssessModel(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public EvaluateAssessModel(String name, String id, boolean checked) {
        this.name = name;
        this.id = id;
        this.checked = checked;
    }

    public EvaluateAssessModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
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
