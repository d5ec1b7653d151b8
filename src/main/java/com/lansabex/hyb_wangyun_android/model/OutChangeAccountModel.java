package com.lansabex.hyb_wangyun_android.model;

import java.util.List;

/**
 * enterpriseList's reply: the enterprises the account belongs to, is_select "1" the one in use.
 */
public class OutChangeAccountModel {
    private List<ChangeAccountModel> list;

    public List<ChangeAccountModel> getList() {
        return list;
    }
}
