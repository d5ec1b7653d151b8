/*
 * Abstract base marking list entries as both Serializable and MultiItemEntity; subclasses
 * implement getItemType.
 */
package com.lansabex.hyb_wangyun_android.order.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public abstract class MyMultiItem implements Serializable, MultiItemEntity {
}
