package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of invoiceCarrier: the member carriers with orders to invoice.
 */
public class VipCarrierModel implements Serializable {
    private List<Model> list;

    public List<Model> getList() {
        return list;
    }

    /**
     * type: 1 个人承运人, 2 企业承运人, 3 会员承运人, 5 委托人; total: the invoiceable amount of its
     * orders. check is the row's own selection.
     */
    public static class Model implements Serializable {
        private String carrier_id;
        private String enterprise_name;
        private String type;
        private String total;
        private boolean check;

        public String getCarrier_id() {
            return carrier_id;
        }

        public String getEnterprise_name() {
            return enterprise_name;
        }

        public String getType() {
            return type;
        }

        public String getTotal() {
            return total;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
