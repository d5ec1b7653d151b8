/*
 * Fills a bottom sheet with the given entries under the given heading and lets the user pick one.
 * Each row's shape depends on whether the entry has an invoice title: a title row shows the title,
 * tax number and email, and any other row shows the addressee, phone and address. A tap closes the
 * sheet first, then passes the entry at that position to the callback.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;

import java.io.Serializable;
import java.util.List;

/**
 * Bottom sheet listing saved entries under a title: invoice titles (title, tax number, email) or
 * recipients (name, phone, region, address). A tap hands the entry to ChooseCallBack and closes.
 */
public class TitleDialog extends BottomSheetDialogCircle {
    private ChooseCallBack chooseCallBack;

    public TitleDialog(Context context, List<TitleModel> list, String title) {
        super(context);
        View view = View.inflate(context, R.layout.plugin_invoice_title_dialog, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        // The close icon only dismisses; no callback is made.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        BaseQuickAdapter<TitleModel, BaseViewHolder> adapter = new BaseQuickAdapter<TitleModel, BaseViewHolder>(R.layout.plugin_invoice_title_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, TitleModel item) {
                // An entry counts as an invoice title when invoice_title is not empty by
                // StringUtils.isEmpty; all others render as recipients.
                boolean isTitle = !StringUtils.isEmpty(item.getInvoice_title());
                helper.setText(R.id.tv_name, isTitle ? item.getInvoice_title() : item.getAddressee() + "  " + item.getPhone());
                // E.g. a recipient row reads "addressee  phone" over its address; city_code is
                // never shown here.
                helper.setText(R.id.tv_info, isTitle ? item.getTax_num() + "  " + item.getEmail() : item.getAddress());
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            dismiss();
            // position indexes the same list given to the constructor, so the callback receives
            // that exact object.
            chooseCallBack.chooseSuccess(list.get(position));
        });
        adapter.bindToRecyclerView((RecyclerView) view.findViewById(R.id.recycler));
        adapter.setEmptyView(R.layout.plugin_invoice_empty);
    }

    /**
     * Set this before the sheet is shown; the click handler calls it directly.
     */
    public void setChooseCallBack(ChooseCallBack chooseCallBack) {
        this.chooseCallBack = chooseCallBack;
    }

    public interface ChooseCallBack {
        void chooseSuccess(TitleModel model);
    }

    /**
     * An entry of entHistoryList (invoice_title, tax_num, email) or of invoiceRecipientList
     * (addressee, phone, city_code, address).
     */
    public static class TitleModel implements Serializable {
        /**
         * Serializable, so an entry can be put in an Intent extra or a Bundle; which fields are
         * filled tells which kind of entry it is.
         */
        private String invoice_title;
        private String tax_num;
        private String email;
        private String addressee;
        private String phone;
        private String city_code;
        private String address;

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getTax_num() {
            return tax_num;
        }

        public String getEmail() {
            return email;
        }

        public String getAddressee() {
            return addressee;
        }

        public String getPhone() {
            return phone;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getAddress() {
            return address;
        }
    }
}
