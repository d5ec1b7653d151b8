package com.lansabex.hyb_wangyun_android.view.clipimage;

/**
 * 参数
 *
 */
public interface Const {

    // 开启裁剪图片 背景图
    public static final int REQUEST_CLIP_IMAGE = 0x7ec;

    // 拍照
    public static final int REQUEST_TAKE_PHOTO = 0x7ed;

}
