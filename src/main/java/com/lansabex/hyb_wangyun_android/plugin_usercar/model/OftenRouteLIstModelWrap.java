/*
 * Wraps a list of routes in a single object; the package-private field is null until set.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.model;

import java.io.Serializable;
import java.util.List;

public class OftenRouteLIstModelWrap  implements Serializable {
    List<OftenRouteLIstModel> list;

    public List<OftenRouteLIstModel> getList() {
        return list;
    }

    public void setList(List<OftenRouteLIstModel> list) {
        this.list = list;
    }
}
