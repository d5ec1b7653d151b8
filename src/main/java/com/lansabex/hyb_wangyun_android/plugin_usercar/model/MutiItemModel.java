/*
 * Base for list items that report a view type. getItemType returns whatever the subclass's
 * setItemType gives, normally one of the constants here. setItemType is package-private, so
 * subclasses must live in this package.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class MutiItemModel  implements MultiItemEntity {

    public static final int DRIVER_TITLE_CAR_TYPE=0;
    public static final int DRIVER_CONTENT=1;
    public static final int POP_CHOOSE_LENGTH_TYPE=2;
    public static final int POP_CHOOSE_CAR_TYPE_TYPE=3;
    public static final int ME_TITLE_TYPE=4;
    /**
     * Types 5 and 6 both choose a cargo type, with and without time limits respectively.
     */
    public static final int POP_CHOOSE_CARGO_TYPE=5;//选择货型，有时效
    public static final int POP_CHOOSE_CARGO_TYPE_SECOND=6;//选择货型，无时效

    /**
     * Despite its name, it returns the type rather than setting it.
     */
    abstract int setItemType();

    @Override
    public int getItemType() {
        return setItemType();
    }
}
