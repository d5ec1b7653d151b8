/*
 * Serializable base for multi-type list entries. Each subclass supplies getItemType.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class MyMultiItem implements Serializable, MultiItemEntity {
}
