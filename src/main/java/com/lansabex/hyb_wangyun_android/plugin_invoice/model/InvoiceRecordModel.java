package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of entInvoiceList: the invoices that match and the sum of their amounts.
 */
public class InvoiceRecordModel implements Serializable {
    private List<Model> list;
    private String total;

    public List<Model> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    /**
     * status: 0 待开票, 1 开票成功, 2 开票失败; type: 1 电子普票, 2 纸质专票, 3 代开发票.
     * invoice_num is the invoice code, invoice_number its number (empty until issued).
     */
    public static class Model implements Serializable {
        private String invoice_id;
        private String invoice_num;
        private String invoice_number;
        private String create_time;
        private String money;
        private String status;
        private String type;

        public String getInvoice_id() {
            return invoice_id;
        }

        public String getInvoice_num() {
            return invoice_num;
        }

        public String getInvoice_number() {
            return invoice_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus() {
            return status;
        }

        public String getType() {
            return type;
        }
    }
}
