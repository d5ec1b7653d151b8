/*
 * Presenter for the contact centre; it passes the view to BasePresenter and adds no behaviour.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import com.lansabex.hyb_wangyun_android.core.BasePresenter;

class ContactPresenter extends BasePresenter<ContactView> {
    public ContactPresenter(ContactView view) {
        super(view);
    }
}
