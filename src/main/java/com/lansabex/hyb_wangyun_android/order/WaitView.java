/*
 * View callbacks for finishing a load and starting an animation.
 */
package com.lansabex.hyb_wangyun_android.order;

import com.lansabex.hyb_wangyun_android.core.BaseView;

public interface WaitView extends BaseView {

    void loadComplete(boolean isHasMore);

    void starAnimation();
}
