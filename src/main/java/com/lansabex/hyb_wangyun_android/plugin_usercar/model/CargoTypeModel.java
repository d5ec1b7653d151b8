/*
 * Holds one category: an id, a label, an optional list of subtypes and a checked flag. The nested
 * ChildrenBean has the same three fields for each subtype.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A cargo category (assets cargo.json) or business type (business.json), with its subtypes; checked marks the choice on screen.
 */
public class CargoTypeModel implements Serializable {
    private String id;
    private String cargo_type;
    private List<ChildrenBean> children;
    private boolean checked;

    /**
     * Built through this constructor, children stays null. There is no setter, so only
     * deserialized instances carry subtypes.
     */
    public CargoTypeModel(String id, String cargo_type) {
        this.id = id;
        this.cargo_type = cargo_type;
    }

    public String getId() {
        return id;
    }

    public String getCargo_type() {
        return cargo_type;
    }

    /**
     * May return null, so callers must check before iterating.
     */
    public List<ChildrenBean> getChildren() {
        return children;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * A cargo subtype.
     */
    public static class ChildrenBean implements Serializable {
        /**
         * ChildrenBean has no constructor or setters for id and cargo_type, so they are filled
         * only when data is deserialized.
         */
        private String id;
        private String cargo_type;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getCargo_type() {
            return cargo_type;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

}
