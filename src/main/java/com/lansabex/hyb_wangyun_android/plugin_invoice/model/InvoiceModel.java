package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of entTaxOrder: the orders of one tab, the amount from which paper invoices go post-free
 * and the largest amount one invoice may hold.
 */
public class InvoiceModel implements Serializable {
    private int free_money;
    private String upper_limit;
    private List<Model> list;

    public int getFree_money() {
        return free_money;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public List<Model> getList() {
        return list;
    }

    /**
     * One completed order. city, county and address hold every stop, loading first. checked,
     * check_address and check_money are the row's own state (ticked, addresses and money shown).
     */
    public static class Model implements Serializable {
        private String order_code;
        private String create_time;
        private String money;
        private String mobile;
        private String review_status;
        private String truck_review_status;
        private String reason;
        private List<String> city;
        private List<String> county;
        private List<String> address;
        private boolean checked;
        private boolean check_address;
        private boolean check_money;

        public String getOrder_code() {
            return order_code;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReview_status() {
            return review_status;
        }

        public String getTruck_review_status() {
            return truck_review_status;
        }

        public String getReason() {
            return reason;
        }

        public List<String> getCity() {
            return city;
        }

        public List<String> getCounty() {
            return county;
        }

        public List<String> getAddress() {
            return address;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isCheck_address() {
            return check_address;
        }

        public void setCheck_address(boolean check_address) {
            this.check_address = check_address;
        }

        public boolean isCheck_money() {
            return check_money;
        }

        public void setCheck_money(boolean check_money) {
            this.check_money = check_money;
        }
    }
}
