/*
 * View contract for the contact centre, adding nothing to BaseView.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import com.lansabex.hyb_wangyun_android.core.BaseView;

interface ContactView extends BaseView {
}
