package com.lansabex.hyb_wangyun_android.plugin_invoice.model;

/**
 * One line of the remark preview: the template filled with one order (position: the order's
 * index in the template config); del once the user removed it.
 */
public class InvoiceRemarkModel {
    private String content;
    private boolean del;
    private int position;

    public InvoiceRemarkModel(String content, boolean del, int position) {
        this.content = content;
        this.del = del;
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public int getPosition() {
        return position;
    }
}
