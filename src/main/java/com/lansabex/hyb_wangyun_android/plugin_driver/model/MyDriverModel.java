/*
 * Reply body of the driver list request, holding a count, a redirect string and the rows as
 * CollectDriverListModel objects. SearchActivity replaces its shown rows with getList and shows
 * its empty hint when that list has no entries.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver.model;

import java.io.Serializable;
import java.util.List;

public class MyDriverModel implements Serializable {
    int cnt;
    private List<CollectDriverListModel> list;
    private String redirect_to_eqb;
    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public List<CollectDriverListModel> getList() {
        return list;
    }

    public void setList(List<CollectDriverListModel> list) {
        this.list = list;
    }

    public String getRedirect_to_eqb() {
        return redirect_to_eqb;
    }

    public void setRedirect_to_eqb(String redirect_to_eqb) {
        this.redirect_to_eqb = redirect_to_eqb;
    }
}
