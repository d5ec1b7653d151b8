/*
 * Builds the invoice request form for a set of waybill orders. It offers a special invoice
 * (recipient address, template model, detail-sheet choice and an editable remark layout) and, in
 * the default mode, a normal emailed invoice. Startup reads the mode, money and order-id extras
 * and queries the enterprise tax qualification; that reply decides whether the special form is set
 * up, the normal form is shown, or a blocking dialog ends the screen. Setting up the special form
 * fetches a template configuration that feeds the tag editor, the draggable field list and the
 * generated remark rows, which setRemarkData rebuilds after edits, drags, keyboard hides or a
 * reset. A special invoice goes to a preview screen; a normal invoice is posted directly.
 */
package com.lansabex.hyb_wangyun_android.plugin_invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.PhotoView;
import com.lansabex.hyb_wangyun_android.plugin_invoice.TimePicker.CityDialog;
import com.lansabex.hyb_wangyun_android.plugin_invoice.TitleDialog.TitleModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.Utils.SoftKeyBoardListener;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceRemarkModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.InvoiceTemplateConfig;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.SubmissionModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.model.TaxInfoModel;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyFilterEditext;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText.MyTabSpan;
import com.lansabex.hyb_wangyun_android.plugin_invoice.view.MyTabEditText.RangeModel;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.google.gson.Gson;
import com.hedan.textdrawablelibrary.TextViewDrawable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared state: checkedType marks which form is active, taxInfoModel holds the last qualification
 * reply, config holds the template configuration, and remarkDatas is the list shown by the remark
 * adapter; the request callbacks and listeners all read and write these fields on the main thread.
 */
public class InvoiceSubmitActivity extends BaseActivity {


    @BindView(R.id.btn_special)
    Button btnSpecial;
    @BindView(R.id.btn_normal)
    Button btnNormal;
    @BindView(R.id.llSpecialInvoice)
    LinearLayout invoiceSpecial;
    @BindView(R.id.remark_top)
    TextViewDrawable remarkTop;
    @BindView(R.id.ev_addressee)
    EditText evAddressee;
    @BindView(R.id.ev_phone)
    EditText evPhone;
    @BindView(R.id.ev_address)
    TextView evAddress;
    @BindView(R.id.ev_address_detail)
    EditText evAddressDetail;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.tv_ep_name)
    TextView evEpName;
    @BindView(R.id.ev_number_special)
    TextView evNumberSpecial;
    @BindView(R.id.et_remark_special)
    EditText evRemarkSpecial;

    @BindView(R.id.tvReset)
    TextView tvReset;
    @BindView(R.id.llNormalInvoice)
    LinearLayout invoiceNormal;
    @BindView(R.id.ev_email)
    EditText evEmail;
    @BindView(R.id.ev_title)
    EditText evTitle;
    @BindView(R.id.ev_number_normal)
    EditText evNumberNormal;
    @BindView(R.id.et_remark_normal)
    EditText evRemarkNormal;
    @BindView(R.id.tv_remark_normal_cnt)
    TextView tvLeftNormal;
    @BindView(R.id.tv_remark_special_cnt)
    TextView tvLeftSpecail;
    @BindView(R.id.tv_money_special)
    TextView tvMoneySpecial;
    @BindView(R.id.tv_money_normal)
    TextView tvMoneyNormal;
    @BindView(R.id.recyclerRange)
    RecyclerView recyclerRange;
    @BindView(R.id.tagEdittext)
    MyTabEditText tagEdittext;
    @BindView(R.id.recyclerRemark)
    RecyclerView recyclerRemark;
    @BindView(R.id.tvSettingLeftCnt50)
    TextView tvSettingLeftCnt50;
    @BindView(R.id.etTemplateModel)
    MyFilterEditext etTemplateModel;
    @BindView(R.id.tvSettingLeftCnt150)
    TextView tvSettingLeftCnt150;
    @BindView(R.id.iv_choose_contact)
    ImageView ivChooseContact;

    /**
     * adapter shows the draggable remark fields and adapterRemark shows the generated remark rows;
     * both are created only when the first template configuration arrives, so code that uses them
     * relies on initSpecialSetting having succeeded.
     */
    BaseItemDraggableAdapter<RangeModel, BaseViewHolder> adapter;
    BaseQuickAdapter<InvoiceRemarkModel, BaseViewHolder> adapterRemark;

    /**
     * Check-mark icons swapped between the two type buttons to show which form is active.
     */
    Drawable checked, unchecked;
    /**
     * Template configuration from the server; set on the first successful reply and, on later
     * replies, replaced without rebuilding any views.
     */
    InvoiceTemplateConfig config;


    /**
     * No presenter is used; every request is made directly from this activity.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initActivityBefore() {
        super.initActivityBefore();
        // Panning the window instead of resizing it keeps the layout fixed when the keyboard opens
        // over the form fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public void onBackPressed() {
        // Back-press analytics are sent only in the default mode, with the event picked by which
        // form is active; the back action itself always proceeds.
        if (isNormal) {
            if (checkedType == 0) {
                MobclickAgent.onEvent(context, "Clickthedriverwaybillbillingformtoreturn_clickrate");
            } else {
                MobclickAgent.onEvent(context, "Clickthedriverswaybillinvoiceformtoreturn_clickrate");
            }
        }
        super.onBackPressed();
    }

    /*查询专票资质状态*/
    private void checkEntTaxInfo() {
        // Requests the enterprise tax qualification; the reply decides the initial form. Status
        // "1" sets up the special form. Any other status falls back to the normal form in the
        // default mode, while the other mode, which has no normal option, shows a non-cancelable
        // dialog whose buttons all finish this screen, one of them after opening
        // TaxLicenseActivity.
        OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                .execute(new AesCallBack<TaxInfoModel>(context, false) {

                    @Override
                    public void onError(Response<TaxInfoModel> response) {
                        super.onError(response);
                        // A failed request leaves through Utils.finishToMeFragment with the
                        // exception message.
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onSuccess(Response<TaxInfoModel> response) {
                        super.onSuccess(response);
                        // Stored so checkSpecial can copy the enterprise name and tax number, and
                        // so the submit handler knows a reply has arrived.
                        taxInfoModel = response.body();
                        // Comparing from the literal side tolerates a null status in this first
                        // check.
                        if ("1".equals(taxInfoModel.getStatus())) {
                            checkSpecial();
                        } else {
                            if (isNormal) {
                                checkNormal();
                            } else {
                                // Permission flag read from shared preferences, 0 when absent; the
                                // value 1 lets this user start the authentication, any other value
                                // only points to an administrator.
                                int have_invoice_qualifications_power = (int) SharedPreferencesUtil.getData(context, "have_invoice_qualifications_power", 0);
                                // Status "0": a message that the qualification is under review;
                                // confirming finishes the screen, and the return skips the dialogs
                                // below.
                                if (taxInfoModel.getStatus().equals("0")) {
                                    SpannableString spanStr = new SpannableString(
                                            "专票资质信息正在认证中");

                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(spanStr).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create();

                                    // getButton returns the dialog's buttons only once it is
                                    // shown, so the coloring has to follow show().
                                    dialog.show();
                                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    b.setTextColor(Color.parseColor("#EC6700"));

                                    return;
                                }
                                // Status "2" gets the failed-review wording and a retry label; any
                                // other status not handled above gets the not-yet-authenticated
                                // wording.
                                boolean isTaxFailed = taxInfoModel.getStatus().equals("2");
                                if (have_invoice_qualifications_power == 1) {
                                    SpannableString spanStr = new SpannableString(
                                            isTaxFailed ? "专票资质认证审核失败，请重新进行认证哦~" : "您还没有进行专票资质认证哦，快去认证吧");

                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(spanStr).setPositiveButton(isTaxFailed ? "重新认证" : "去认证", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    // Opens the license authentication screen and
                                                    // finishes this one, so it is removed from the back
                                                    // stack.
                                                    Intent intent = new Intent(context, TaxLicenseActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }
                                    ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel also finishes: without a qualification this
                                            // mode has no usable form.
                                            finish();
                                        }
                                    }).create();

                                    dialog.show();
                                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

                                    Button n = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                    b.setTextColor(Color.parseColor("#EC6700"));
                                    n.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    SpannableString spanStr = new SpannableString(
                                            isTaxFailed ? "专票资质认证失败，请联系管理员给您开通权限哦~" : "专票资质未认证，请联系管理员给您开通权限哦~");

                                    AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(spanStr).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create();

                                    dialog.show();
                                    Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                    b.setTextColor(Color.parseColor("#EC6700"));

                                }
                            }

                        }
                    }
                });
    }

    /**
     * Threshold for free postage, overwritten from preferences in initView with 500 as default;
     * amounts below it show the postage row and submit postage "12".
     */
    int free_money = 500;
    /**
     * Last qualification reply; null until a request succeeds, which the submit handler checks
     * before building a special invoice.
     */
    private TaxInfoModel taxInfoModel;

    @Override
    public void initView() {
        // The "type" extra defaults to true, the mode in which both invoice types are offered;
        // false retitles the screen and hides the normal button.
        isNormal = getIntent().getBooleanExtra("type", true);
        free_money = (int) SharedPreferencesUtil.getData(context, "free_money", 500);
        getCenter_txt().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        getCenter_txt().setSingleLine();

        if (isNormal) {
            getCenter_txt().setText("申请开票");
        } else {
            getCenter_txt().setText("会员承运人运单开票");
            btnNormal.setVisibility(View.GONE);
        }
        // The request completes asynchronously; its handler uses money, ids and the check
        // drawables assigned below.
        checkEntTaxInfo();

        // money is expected to hold a decimal string, since checkSpecial and submitSpecialData
        // pass it to Double.parseDouble.
        money = getIntent().getStringExtra(invoiceMoney);
        ids = getIntent().getStringExtra(invoiceIds);
        checked = context.getResources().getDrawable(R.drawable.pay_order_checked);
        unchecked = context.getResources().getDrawable(R.drawable.pay_order_unchecked);

        // Bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws each drawable with the bounds already set on it.
        checked.setBounds(0, 0, checked.getIntrinsicHeight(), checked.getIntrinsicWidth());
        unchecked.setBounds(0, 0, checked.getIntrinsicHeight(), checked.getIntrinsicWidth());


        // Both forms show the same amount string from the intent.
        tvMoneySpecial.setText(money);
        tvMoneyNormal.setText(money);

        // One watcher serves every form field: after any edit it refreshes both remark counters
        // and re-runs checkedIsEmpty, so the submit button follows the currently active form.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counters show raw character length against 50; for example 12 characters shows
                // "12/50".
                tvLeftNormal.setText(evRemarkNormal.getText().length() + "/50");


                tvLeftSpecail.setText(evRemarkSpecial.getText().length() + "/50");


                checkedIsEmpty();
            }
        };
        evEpName.addTextChangedListener(watcher);
        evAddressee.addTextChangedListener(watcher);
        evPhone.addTextChangedListener(watcher);
        evAddress.addTextChangedListener(watcher);
        evAddressDetail.addTextChangedListener(watcher);

        // Click listeners on the text fields only log analytics events whose names depend on the
        // mode.
        evAddressee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, isNormal ? "Clicktherecipientofthedriverswaybillbillingform_clickrate" : "Clickthemembercarrierwaybillspecialticketformrecipient_clickrate");

            }
        });
        evPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, isNormal ? "Clickonthedetailedaddressofthedriverswaybillbillingform_clickrate" : "Clickthemembercarrierwaybillspecialticketformcontactphonenumber_clickrate");

            }
        });
        evAddressDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, isNormal ? "Clickonthedetailedaddressofthedriverswaybillbillingform_clickrate" : "Clickonthemembercarrierwaybillspecialticketformfordetailedaddress_clickrate");

            }
        });
        evEmail.addTextChangedListener(watcher);
        evNumberNormal.addTextChangedListener(watcher);
        evRemarkNormal.addTextChangedListener(watcher);
        evRemarkSpecial.addTextChangedListener(watcher);
        evTitle.addTextChangedListener(watcher);
        MainUtils.setEditEllipsize(evAddressDetail, true);
        MainUtils.setEditEllipsize(evAddressee, true);
        MainUtils.setNameRegWatcher(evAddressee);
        MainUtils.setNameRegWatcher(evAddressDetail);

        evNumberNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Clickonthedriverswaybillinvoiceformtaxpayersname_clickrate");
            }
        });
        evTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "Clickontheinvoicetitleofthedriverswaybillinvoiceform_clickrate");
            }
        });
        evRemarkNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the default mode the event depends on checkedType; in the other mode a single
                // event is logged.
                MobclickAgent.onEvent(context, isNormal ?
                        (
                                checkedType
                                        == 0 ? "Clickthedriverwaybillinvoiceformspecialnote_clickrate" : "Clickthedriverswaybillinvoiceformnote_clickrate")
                        : "Clickthemembercarrierwaybillspecialticketformotherremarks_clickrate");
            }
        });
        evRemarkSpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, isNormal ? (checkedType
                        == 0 ? "Clickthedriverwaybillinvoiceformspecialnote_clickrate" : "Clickthedriverswaybillinvoiceformnote_clickrate") : "Clickthemembercarrierwaybillspecialticketformotherremarks_clickrate");
            }
        });
        // Pattern for the emoji rule noted beside it; the filter below rejects any input chunk
        // containing a match.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);  //表情规则
        // Returning "" drops the whole inserted chunk, not only the matching characters, and shows
        // a toast; returning null keeps the input unchanged. For example, pasting a sentence with
        // one matching character inserts nothing.
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort(context, "不支持输入表情");
                return "";
            }
            return null;
        };
        // setFilters replaces each field's filter array, so this filter becomes the only one on
        // both remark fields.
        evRemarkSpecial.setFilters(new InputFilter[]{emojiFilter});
        evRemarkNormal.setFilters(new InputFilter[]{emojiFilter});
        // Sets the submit button state before any input arrives; with empty fields it starts
        // disabled.
        checkedIsEmpty();
    }


    // 专票设置

    private void initSpecialSetting() {
        // Sets up the special-invoice options: the radio buttons choose whether a detail sheet is
        // attached, then the template configuration for these orders is fetched. Its first reply
        // fills the template model, the tag editor, the draggable field order and the generated
        // remark rows, and wires their listeners. Called from checkSpecial, so the request repeats
        // each time the special form is chosen.
        btnSubmit.setText("预览并提交");

        // The group's first child is the with-sheet button and its second the without-sheet
        // button.
        RadioGroup rgDetails = findViewById(R.id.rgDetails);
        RadioButton rbLeft = (RadioButton) rgDetails.getChildAt(0);
        RadioButton rbRight = (RadioButton) rgDetails.getChildAt(1);
        LinearLayout secondOptions = findViewById(R.id.llDetailSheet);
        // Right button checked means no detail sheet ("0") and hides the sheet row; unchecked
        // means "1" and shows it. The value is sent as template_have_detailed_list.
        rbRight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    template_have_detailed_list = "0";
                    secondOptions.setVisibility(View.GONE);
                } else {
                    template_have_detailed_list = "1";
                    secondOptions.setVisibility(View.VISIBLE);
                }
            }
        });
        secondOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet screen receives the same order ids and the model name as currently
                // typed.
                Intent intent = new Intent(context, InvoiceGoodsSheetListActivity.class);
                intent.putExtra(invoiceIds, ids);
                intent.putExtra("modelName", etTemplateModel.getText().toString());
                startActivity(intent);
            }
        });
        ((PostRequest<InvoiceTemplateConfig>) OkGo.<InvoiceTemplateConfig>post(InvoiceApi.getInvoiceTemplateConfig).params("order_code", ids, new boolean[0]))
                .execute(new AesCallBack<InvoiceTemplateConfig>(context, false, false) {
                    @Override
                    public void onSuccess(Response<InvoiceTemplateConfig> response) {
                        super.onSuccess(response);
                        // On repeat replies, as when the special form is chosen again, only the
                        // stored config is replaced; views, adapters and listeners keep their
                        // first setup.
                        if (config != null) {
                            config = response.body();
                            return;
                        }
                        config = response.body();
                        // Initial values come from the configuration: the template model text and
                        // the remark format given to the tag editor.
                        etTemplateModel.setText(config.getTemplate_model());
                        template_have_detailed_list = config.getTemplate_have_detailed_list();
                        // With a value of "0" or "1" exactly one button ends checked; the right
                        // button's listener then syncs the sheet row visibility.
                        rbRight.setChecked(template_have_detailed_list.equals("0"));
                        rbLeft.setChecked(template_have_detailed_list.equals("1"));
                        tagEdittext.setRemarkFormat(config.getTemplate_remark_format());
                        // Deferred because setRemarkData ends by notifying adapterRemark, which is
                        // only assigned a few lines below; the 100 ms delay runs it after this
                        // callback has finished.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setRemarkData("init");
                            }
                        }, 100);
                        recyclerRemark.setAdapter(adapterRemark = new BaseQuickAdapter<InvoiceRemarkModel, BaseViewHolder>(R.layout.plugin_invoice_remark, remarkDatas) {
                            @Override
                            protected void convert(BaseViewHolder helper, InvoiceRemarkModel item) {
                                // Double newlines are collapsed for display, the same collapse
                                // submitSpecialData applies before sending; the divider is hidden
                                // on the last row.
                                helper.setText(R.id.tvContent, item.getContent().replace("\n" + "\n", "\n"));
                                if (helper.getAdapterPosition() == mData.size() - 1) {
                                    helper.setGone(R.id.divider, false);
                                } else {
                                    helper.setGone(R.id.divider, true);

                                }
                                helper.getView(R.id.ivDelContent).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // At least one remark row must remain. A deleted row is
                                        // flagged as well as removed, and setRemarkLeftCnt skips
                                        // rows by that flag.
                                        if (mData.size() == 1) {
                                            ToastUtils.showShort(context, "至少保留一条");
                                            return;
                                        }
                                        item.setDel(true);
                                        mData.remove(item);
                                        adapterRemark.notifyDataSetChanged();

                                        setRemarkLeftCnt();
                                    }
                                });
                            }
                        });
                        // A new list copied from the configured field positions, so dragging
                        // reorders this copy rather than the configuration's own list.
                        List<RangeModel> data = new ArrayList<>(config.getTemplate_remark_format().getPosition());
                        Collections.sort(data, new Comparator<RangeModel>() {
                            @Override
                            public int compare(RangeModel o1, RangeModel o2) {
                                return o1.getStart() > o2.getStart() ? 0 : -1;
                            }
                        });
                        // Each draggable row shows a field name; the last row hides its divider.
                        recyclerRange.setAdapter(adapter = new BaseItemDraggableAdapter<RangeModel, BaseViewHolder>(R.layout.plugin_invoice_drag_item, data) {
                            @Override
                            protected void convert(BaseViewHolder helper, RangeModel item) {
                                helper.setText(R.id.tagName, item.getName());
                                if (helper.getAdapterPosition() == mData.size() - 1) {
                                    helper.setGone(R.id.tagDivider, false);
                                } else {
                                    helper.setGone(R.id.tagDivider, true);

                                }
                            }
                        });
                        // Dragging works through an ItemTouchHelper bound to the adapter's drag
                        // callback and attached to the range list.
                        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
                        itemTouchHelper.attachToRecyclerView(recyclerRange);
                        adapter.enableDragItem(itemTouchHelper);
                        // Returning false leaves the long press unconsumed.
                        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                                return false;
                            }
                        });
                        adapter.setOnItemDragListener(new OnItemDragListener() {
                            @Override
                            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

                            }

                            @Override
                            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                            }

                            @Override
                            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                                // After a drop the new field order is pushed into the tag editor
                                // at once and again 100 ms later, and only then are the remark
                                // rows refreshed in "drag" mode, which rewrites row contents
                                // without clearing or re-truncating the list.
                                adapter.notifyDataSetChanged();
                                Log.e("onItemDragEnd", adapter.getData().toString());
                                tagEdittext.change(adapter.getData());
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tagEdittext.change(adapter.getData());
                                        setRemarkData("drag");
                                    }
                                }, 100);
                            }
                        });
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // The tag editor must hold exactly four tag spans; an empty text
                                // or any other count, such as three after a tag is removed, shows
                                // a data error toast and skips every update below.
                                if (s.length() == 0 || s.getSpans(0, s.length(), MyTabSpan.class).length != 4) {
                                    ToastUtils.showShort(context, "数据异常!");
                                    return;
                                }
                                // Counter shows the editor's getInputSize50 count against 50.
                                tvSettingLeftCnt50.setText(tagEdittext.getInputSize50() + "/50");
                                // Only edits made while the editor has focus reapply the field
                                // order and, 100 ms later, rebuild the remark rows in "edit" mode,
                                // which clears and regenerates the list.
                                if (tagEdittext.hasFocus()) {
                                    tagEdittext.change(adapter.getData());
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            setRemarkData("edit");
                                        }
                                    }, 100);
                                }
                            }
                        };

                        tagEdittext.setWatcher(watcher);
                        tvSettingLeftCnt50.setText(tagEdittext.getInputSize50() + "/50");
                        // Closing the keyboard ends editing: the editor loses focus, the field
                        // order is reapplied and the remark rows are fully rebuilt from the
                        // current format, then any other focused view is cleared too.
                        SoftKeyBoardListener.setListener((Activity) context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                            @Override
                            public void keyBoardShow(int height) {
                            }

                            @Override
                            public void keyBoardHide(int height) {
                                tagEdittext.clearFocus();
                                tagEdittext.change(adapter.getData());
                                setRemarkData("softHide");
                                if (getWindow().getCurrentFocus() != null) {
                                    getWindow().getCurrentFocus().clearFocus();
                                }
                            }
                        });
                        // Reset rebuilds the rows from the configuration's order list, which also
                        // restores rows the user deleted.
                        tvReset.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setRemarkData("reset");
                            }
                        });

                        findViewById(R.id.tipsInvoiceType).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // AntiShake.check returns true for a repeated tap, which is then
                                // ignored; each tips icon below follows the same guard.
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                startShowPic("规格");
                            }
                        });


                        findViewById(R.id.tipsDetailSheet).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                startShowPic("清单");
                            }
                        });


                        findViewById(R.id.tipsRangeRemark).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                startShowPic("备注");
                            }
                        });


                        findViewById(R.id.tipsFormatRemark).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                // The format tip lists four rules: fields follow the remark order,
                                // separators default to spaces, start and destination are joined
                                // by a dash, and remark fields can't be deleted.
                                showSpecialTips(v, "①备注格式可编辑，字段顺序根据开票备注顺序显示；" +
                                        "②字段之间间隔符默认为空格，可进行编辑；" +
                                        "③起始地与目的地之间默认为“-”，可修改，" +
                                        "④开票备注字段不可删除；");

                            }
                        });
                        findViewById(R.id.tipsRemark).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                showSpecialTips(v, "备注显示根据备注格式设置随机生成，如有问题，请及时联系客服400-000-0000");

                            }
                        });
                    }
                });

    }

    /**
     * Shows one of three explanatory images in a dialog: "规格" (specification) picks the type
     * image, "清单" (list) the sheet image, and any other value the remark image.
     */
    private void startShowPic(String type) {
        Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.plugin_invoice_show_pic);
        PhotoView photoView = dialog.findViewById(R.id.ivSrc);
        photoView.enable();
        if (type.equals("规格")) {
            photoView.setImageResource(R.drawable.plugin_invoice_pic_type);
        } else if (type.equals("清单")) {
            photoView.setImageResource(R.drawable.plugin_invoice_pic_sheet);
        } else {
            photoView.setImageResource(R.drawable.plugin_invoice_pic_remark);
        }
        dialog.findViewById(R.id.ivInvoiceClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Window size is applied after show(); width is the screen width less 30 dp, for example
        // 1080 px minus 90 px at density 3 gives 990 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Shows a tip text in a popup next to the tapped view, below it when the space above a 60 dp
     * bottom margin exceeds the text's height and above it otherwise, always shifted 70 dp to the
     * left.
     */
    private void showSpecialTips(View rootView, String content) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        TextView popupContent = new TextView(context);
        popupContent.setText(content);
        Drawable instance = getResources().getDrawable(R.drawable.plugin_orderlist_bg_item_order);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setTint exists from API 21, so older devices keep the drawable's own color.
            instance.setTint(Color.parseColor("#f5f5f5"));
        }
        popupContent.setBackground(instance);
        popupContent.setTextColor(Color.parseColor("#333333"));
        popupContent.setMaxWidth(ScreenUtils.dip2px(context, 180));
        popupContent.setGravity(Gravity.LEFT);
        popupContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int p = ScreenUtils.dip2px(context, 10);
        popupContent.setPadding(p, p, p, p);
        // Measuring with unspecified specs gives the text's height before the popup is shown,
        // which the placement choice below needs.
        popupContent.measure(0, 0);
        popupWindow.setContentView(popupContent);
        int smillHeight = ScreenUtils.dip2px(context, 7.5F);
        int[] loc = new int[2];
        rootView.getLocationInWindow(loc);
        // Example at density 3: screen height 2000 px, margin 180 px and anchor top at 1600 px
        // leave 220 px; a 300 px tip then opens above, moved up by its height plus 45 px (twice
        // 7.5 dp).
        if (ScreenUtils.getScreenHeight(context) - ScreenUtils.dip2px(context, 60) - loc[1] > popupWindow.getContentView().getMeasuredHeight()) {
            popupWindow.showAsDropDown(rootView, -ScreenUtils.dip2px(context, 70F), smillHeight * 2);
        } else {
            popupWindow.showAsDropDown(rootView, -ScreenUtils.dip2px(context, 70F), -popupContent.getMeasuredHeight() - smillHeight * 2);

        }
    }

    /**
     * Recomputes the remark counter from rows not flagged deleted, measuring the joined text as
     * its length plus MyTabEditText.getHanziSize minus getEnterSize, shown against 230.
     */
    private void setRemarkLeftCnt() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < remarkDatas.size(); i++) {
            if (!remarkDatas.get(i).isDel()) {
                builder.append(remarkDatas.get(i).getContent());
            }
        }
        // For instance 100 characters with a hanzi size of 20 and an enter size of 3 give 117,
        // shown as "117/230".
        int hanziSize = builder.length() + MyTabEditText.getHanziSize(builder.toString()) - MyTabEditText.getEnterSize(builder.toString());

        tvSettingLeftCnt150.setText(hanziSize + "/" + 230);
    }

    /**
     * Remark rows shown by adapterRemark and sent by submitSpecialData; each row stores the
     * order_list index it was built from.
     */
    List<InvoiceRemarkModel> remarkDatas = new ArrayList<>();

    /**
     * Regenerates remark rows from the configuration's order list and the tag editor's format.
     * Every mode except "drag" clears and rebuilds the list; "drag" keeps the existing rows and
     * rewrites their contents in place. It needs config and adapterRemark to be set, as they are
     * after the first template reply.
     */
    private void setRemarkData(String setMode) {
        List<InvoiceTemplateConfig.OrderListBean> order_list = config.getOrder_list();
        if (!setMode.equals("drag")) {
            remarkDatas.clear();
        }
        int hanziSize;
        int leftTotalSize = 0;
        if (!setMode.equals("drag")) {
            // Rows are added while the running measured size stays at or under 230; the first
            // order that pushes it over stops the loop. E.g. sizes 100, 90 and 60 give totals 100,
            // 190 and 250: two rows, counter "190/230". If the first order already exceeds 230, no
            // row is added and the counter keeps its previous text.
            for (int i = 0; i < order_list.size(); i++) {
                String format = tagEdittext.getFormat(order_list.get(i));
                hanziSize = MyTabEditText.getHanziSize(format);
                leftTotalSize += format.length() + hanziSize - MyTabEditText.getEnterSize(format);
                int cut = leftTotalSize - 230;
                if (cut > 0) {
                    break;
                }
                remarkDatas.add(new InvoiceRemarkModel(format, false, i));
                tvSettingLeftCnt150.setText(leftTotalSize + "/" + 230);
            }

        } else {
            // Rows are matched by their stored order index, so rows deleted earlier stay deleted
            // and orders cut off by the size cap stay absent.
            for (int i = 0; i < order_list.size(); i++) {
                for (int j = 0; j < remarkDatas.size(); j++) {
                    if (remarkDatas.get(j).getPosition() == i) {
                        String format = tagEdittext.getFormat(order_list.get(i));
                        remarkDatas.get(j).setContent(format);

                    }
                }
            }
        }

        adapterRemark.notifyDataSetChanged();
    }

    @Override
    public int getResId() {
        return R.layout.activity_invoice_auth;
    }

    /**
     * Intent extra keys: the mode flag, the amount string and the order ids.
     */
    public static final String invoiceType = "type";
    public static final String invoiceMoney = "invoiceMoney";
    public static final String invoiceIds = "ids";

    private boolean isNormal;

    private int checkedType = 0;// 0-专票 1-普票
    private String money = "";
    private String ids = "";
    /**
     * Region code passed to CityDialog as its starting selection and submitted as city_code;
     * replaced by the recipient picker or the city picker.
     */
    private String cityCode = "110100";
    /**
     * Detail-sheet flag, "0" or "1", kept in step with the radio buttons and the template
     * configuration.
     */
    private String template_have_detailed_list = "0";


    /**
     * Main-thread handler used for the delayed remark refreshes; a message with what 0 reapplies
     * the field order and rebuilds the rows 100 ms later, as the tag editor watcher does.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    tagEdittext.change(adapter.getData());
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setRemarkData("edit");
                        }
                    }, 100);
                    break;
            }
        }
    };


    /**
     * && binds tighter than ||, so the button is enabled when the special form is active with all
     * five recipient fields non-empty, or the normal form with email, title and tax number
     * non-empty; fields of the inactive form are ignored.
     */
    private void checkedIsEmpty() {
        if (checkedType == 0 && evEpName.getText().length() != 0
                && evAddressee.getText().length() != 0
                && evAddress.getText().length() != 0
                && evPhone.getText().length() != 0 && evAddressDetail.getText().length() != 0
                || checkedType == 1 && evEmail.getText().length() != 0
                && evTitle.getText().length() != 0
                && evNumberNormal.getText().length() != 0
        ) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.core_btn_theme_bg_enable);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.core_btn_theme_bg_disable);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Switches to the special form. It copies the enterprise name and tax number from
     * taxInfoModel, so a qualification reply must already be stored, and parses money for the
     * postage check; it then calls initSpecialSetting.
     */
    private void checkSpecial() {

        btnSpecial.setCompoundDrawables(checked, null, null, null);
        btnNormal.setCompoundDrawables(unchecked, null, null, null);
        invoiceNormal.setVisibility(View.GONE);

        invoiceSpecial.setVisibility(View.VISIBLE);
        checkedType = 0;
        checkedIsEmpty();
        // Example with the default threshold of 500: money "300" shows the postage banner and row;
        // "500" or more hides them.
        if (Double.parseDouble(money) < free_money) {
            remarkTop.setVisibility(View.VISIBLE);
            remarkTop.setText(String.format("当前开票金额运费不足%s元，需支付邮费，全国统一12元!", free_money));
            findViewById(R.id.llPostagePrice).setVisibility(View.VISIBLE);
            findViewById(R.id.dividerPostagePrice).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llPostagePrice).setVisibility(View.GONE);
            findViewById(R.id.dividerPostagePrice).setVisibility(View.GONE);

            remarkTop.setVisibility(View.GONE);
        }
        evEpName.setText(taxInfoModel.getEnterprise_name());
        evNumberSpecial.setText(taxInfoModel.getTax_num());
        initSpecialSetting();
    }

    /**
     * Switches to the normal form without any request and sets the submit label back to a plain
     * submit.
     */
    private void checkNormal() {
        btnSubmit.setText("提交");
        btnNormal.setCompoundDrawables(checked, null, null, null);
        btnSpecial.setCompoundDrawables(unchecked, null, null, null);
        invoiceNormal.setVisibility(View.VISIBLE);
        invoiceSpecial.setVisibility(View.GONE);
        checkedType = 1;
        checkedIsEmpty();
        remarkTop.setVisibility(View.GONE);
    }


    /**
     * Handles taps on the type buttons, the two picker icons, the region field and submit,
     * ignoring rapid repeats through AntiShake.
     */
    @OnClick({R.id.btn_special, R.id.btn_normal,
            R.id.iv_choose_contact,
            R.id.btn_submit, R.id.ev_address, R.id.iv_choose_title
    })
    public void onViewClicked(View view) {
        if (AntiShake.check(view)) {
            return;
        }

        switch (view.getId()) {

            case R.id.btn_special:
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilinvoiceformspecialpapeinvoice_clickrate");
                // Choosing the special form re-queries the qualification each time with a progress
                // indicator. Unlike the startup check, a missing qualification here only shows a
                // toast or a dialog and keeps the current form; only the authenticate button
                // finishes this screen.
                OkGo.<TaxInfoModel>post(InvoiceApi.entTaxInfo)
                        .execute(new AesCallBack<TaxInfoModel>(context, false) {
                            @Override
                            public void onStart(Request<TaxInfoModel, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }

                            @Override
                            public void onError(Response<TaxInfoModel> response) {
                                super.onError(response);
                                Utils.finishToMeFragment(response.getException().getMessage());
                            }

                            @Override
                            public void onSuccess(Response<TaxInfoModel> response) {
                                super.onSuccess(response);
                                taxInfoModel = response.body();
                                if ("1".equals(taxInfoModel.getStatus())) {
                                    checkSpecial();
                                } else if ("0".equals(taxInfoModel.getStatus())) {
                                    ToastUtils.showShort(context, "专票资质信息正在认证中");
                                } else {
                                    int have_invoice_qualifications_power = (int) SharedPreferencesUtil.getData(context, "have_invoice_qualifications_power", 0);
                                    if (have_invoice_qualifications_power == 1) {
                                        boolean isTaxFailed = taxInfoModel.getStatus().equals("2");
                                        SpannableString spanStr = new SpannableString(
                                                isTaxFailed ? "专票资质认证审核失败，请重新进行认证哦~" : "您还没有进行专票资质认证哦，快去认证吧");

                                        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(false)
                                                .setMessage(spanStr).setPositiveButton(isTaxFailed ? "重新认证" : "去认证", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                                Intent intent = new Intent(context, TaxLicenseActivity.class);
                                                                startActivity(intent);
                                                                finish();
                                                            }
                                                        }
                                                ).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    // Empty cancel handler; the dialog's own button
                                                    // handling dismisses it.
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).create();

                                        dialog.show();
                                        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                        b.setTextColor(Color.parseColor("#EC6700"));
                                        Button n = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                                        n.setTextColor(Color.parseColor("#999999"));


                                    } else {
                                        boolean isTaxFailed = taxInfoModel.getStatus().equals("2");
                                        ToastUtils.showShort(context, isTaxFailed ? "专票资质认证失败，请联系管理员给您开通权限哦~" : "专票资质未认证，请联系管理员给您开通权限哦~");
                                    }
                                }
                            }
                        });


                break;
            case R.id.btn_normal:
                checkNormal();
                break;
            case R.id.iv_choose_contact:
                // Fetches saved recipients with is_export "1" and lets the user pick one; the
                // choice fills addressee, phone, region code and text, and the detailed address.
                MobclickAgent.onEvent(context, isNormal ? "Clickonthedriverwaybillbillingformspecialtickettitleicon_clickrate" : "Clickthemembercarrierwaybillspecialticketformbusinessnamerecipienticon_clickrate");

                ((PostRequest) OkGo.<List<TitleModel>>post(InvoiceApi.invoiceRecipientList)
                        .params("is_export", "1", new boolean[0]))
                        .execute(new AesCallBack<List<TitleModel>>(context, false) {
                            @Override
                            public void onStart(Request<List<TitleModel>, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onError(Response<List<TitleModel>> response) {
                                super.onError(response);
                                Utils.finishToMeFragment(response.getException().getMessage());
                            }

                            @Override
                            public void onSuccess(Response<List<TitleModel>> response) {
                                super.onSuccess(response);
                                // The dialog lists the returned entries under the given heading.
                                TitleDialog titleDialog = new TitleDialog(context, response.body(), "收件人信息");
                                titleDialog.setChooseCallBack(new TitleDialog.ChooseCallBack() {
                                    @Override
                                    public void chooseSuccess(TitleModel model) {
                                        // The fields are filled only while the bound view is
                                        // present.
                                        if (evAddressee != null) {
                                            evAddressee.setText(model.getAddressee());
                                            evPhone.setText(model.getPhone());
                                            cityCode = model.getCity_code();
                                            evAddress.setText(Utils.getAddressStr(context, model.getCity_code()));
                                            evAddressDetail.setText(model.getAddress());
                                        }
                                    }
                                });
                                titleDialog.show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }
                        });
                break;
            case R.id.iv_choose_title:
                // Fetches earlier invoice titles with is_export "1" and fills email, title and tax
                // number from the chosen entry.
                MobclickAgent.onEvent(context, "Clickonthedriverswaybilltoissuethegeneralinvoiceform_clickrate");
                ((PostRequest) OkGo.<List<TitleModel>>post(InvoiceApi.entHistoryList).params("is_export", "1", new boolean[0]))
                        .execute(new AesCallBack<List<TitleModel>>(context, false) {
                            @Override
                            public void onStart(Request<List<TitleModel>, ? extends Request> request) {
                                super.onStart(request);
                                onProgressStart();
                            }

                            @Override
                            public void onSuccess(Response<List<TitleModel>> response) {
                                super.onSuccess(response);
                                TitleDialog titleDialog = new TitleDialog(context, response.body(), "历史发票抬头");
                                titleDialog.setChooseCallBack(new TitleDialog.ChooseCallBack() {
                                    @Override
                                    public void chooseSuccess(TitleModel model) {

                                        if (evEmail != null) {
                                            evEmail.setText(model.getEmail());
                                            evTitle.setText(model.getInvoice_title());
                                            evNumberNormal.setText(model.getTax_num());
                                        }
                                    }
                                });
                                titleDialog.show();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                onProgressEnd();
                            }

                            @Override
                            public void onError(Response<List<TitleModel>> response) {
                                super.onError(response);
                                Utils.finishToMeFragment(response.getException().getMessage());

                            }
                        });
                break;
            case R.id.ev_address:
                MobclickAgent.onEvent(context, isNormal ? "Clicktheareawherethedriverswaybillinvoiceformislocated_clickrate" : "Clickthemembercarrierwaybillspecialticketformintheregion_clickrate");

                // The picker opens at the current region code; the chosen code replaces cityCode,
                // and the text shows province followed by district.
                CityDialog cityDialog = new CityDialog(context, cityCode);
                cityDialog.setCityCallBack(new CityDialog.CityCallBack() {
                    @Override
                    public void select(String province, String city, String district, String code) {
                        cityCode = code;
                        evAddress.setText(province + district);
                    }
                });
                cityDialog.show();
                break;
            case R.id.btn_submit:
                if (checkedType == 0) {//专票
                    MobclickAgent.onEvent(context, isNormal ? "Clickthedriverwaybillbillingformsubmissionbutton_clickrate" : "Clickthemembercarrierwaybillspecialformsubmissionbutton_clickrate");

                    // Without a stored qualification reply, submit re-runs the startup check
                    // instead of building the invoice.
                    if (taxInfoModel == null) {
                        checkEntTaxInfo();
                        return;
                    }
                    submitSpecialData();
                } else {// 普票
                    MobclickAgent.onEvent(context, "Clickthedriverwaybillinvoiceformsubmissionbutton_clickrate");
                    submitNormalData();
                }
                break;

        }
    }

    /**
     * Validates the recipient fields, assembles the remark format, the remark text and every form
     * value into HttpParams, and opens InvoicePreviewActivity with them; no request is sent from
     * here.
     */
    private void submitSpecialData() {

        if (evAddressee.getText().length() < 2) {
            ToastUtils.showShort(context, "收件人名称过短");
            return;
        }
        // The phone must have at least 11 characters and start with "1"; a 10-digit number already
        // fails this first check.
        if (evPhone.getText().length() < 11) {
            ToastUtils.showShort(context, "请输入正确的联系电话");
            return;
        }
        if (!evPhone.getText().toString().startsWith("1")) {
            ToastUtils.showShort(context, "请输入正确的联系电话");
            return;
        }
        if (evAddressDetail.getText().length() < 2) {
            ToastUtils.showShort(context, "请输入正确的详细地址");
            return;
        }

        // The format sent is the tag editor's current text plus its span ranges, serialized with
        // Gson below.
        InvoiceTemplateConfig.TemplateRemarkFormatBean format = new InvoiceTemplateConfig.TemplateRemarkFormatBean();
        format.setPosition(tagEdittext.getSpanListRange());
        format.setRemark(tagEdittext.getText().toString());
        StringBuilder sb = new StringBuilder();
        // Rows are joined with one newline between them and none at the end, after collapsing
        // double newlines inside each row as the list displays them.
        for (int i = 0; i < remarkDatas.size(); i++) {
            sb.append(remarkDatas.get(i).getContent().replace("\n" + "\n", "\n"));
            if (i != remarkDatas.size() - 1) {
                sb.append("\n");
            }
        }
        Intent intent = new Intent(context, InvoicePreviewActivity.class);
        // Measured length limit: characters plus getHanziSize must not exceed 40; e.g. 30
        // characters with a hanzi size of 12 give 42 and are refused.
        if (etTemplateModel.getText().length() + MyTabEditText.getHanziSize(etTemplateModel.getText().toString()) > 40) {
            ToastUtils.showShort(context, "规格型号最多可输入40个数字字母或20个汉字。");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("template_model", etTemplateModel.getText().toString(), new boolean[0]);
        params.put("template_have_detailed_list", template_have_detailed_list, new boolean[0]);
        params.put("template_remark_format", new Gson().toJson(format), new boolean[0]);
        params.put("template_remark_value", sb.toString(), new boolean[0]);
        params.put("order_codes", ids, new boolean[0]);
        params.put("invoice_title", evEpName.getText().toString(), new boolean[0]);
        // type "2" marks the special invoice; the normal submission sends "1".
        params.put("type", "2", new boolean[0]);
        params.put("money", money, new boolean[0]);
        params.put("remark", evRemarkSpecial.getText().toString(), new boolean[0]);
        params.put("tax_num", evNumberSpecial.getText().toString(), new boolean[0]);
        params.put("city_code", cityCode, new boolean[0]);
        params.put("addressee", evAddressee.getText().toString(), new boolean[0]);
        params.put("city", evAddress.getText().toString(), new boolean[0]);
        params.put("phone", evPhone.getText().toString(), new boolean[0]);
        params.put("address", evAddressDetail.getText().toString(), new boolean[0]);
        // Postage is "0" at or above the threshold and "12" below it, the same boundary
        // checkSpecial uses for the banner.
        params.put("postage", Double.parseDouble(money) >= free_money ? "0" : "12", new boolean[0]);
        intent.putExtra("params", params);
        startActivity(intent);


    }

    /**
     * Validates minimum lengths of email (4), title (5) and tax number (6), then posts the normal
     * invoice directly with type "1"; success shows the success dialog and failure leaves through
     * finishToMeFragment.
     */
    private void submitNormalData() {
        if (evEmail.getText().length() < 4) {
            ToastUtils.showShort(context, "请输入正确格式的发送邮箱");
            return;
        }
        if (evTitle.getText().length() < 5) {
            ToastUtils.showShort(context, "发票抬头名称过短");
            return;
        }
        if (evNumberNormal.getText().length() < 6) {
            ToastUtils.showShort(context, "纳税人编号格式不正确");
            return;
        }
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<SubmissionModel>post(InvoiceApi.submission)
                .params("order_codes", ids, new boolean[0]))
                .params("invoice_title", evTitle.getText().toString(), new boolean[0]))
                .params("type", "1", new boolean[0]))
                .params("money", money, new boolean[0]))
                .params("remark", evRemarkNormal.getText().toString(), new boolean[0]))
                .params("tax_num", evNumberNormal.getText().toString(), new boolean[0]))
                .params("email", evEmail.getText().toString(), new boolean[0]))
                .execute(new AesCallBack<SubmissionModel>(context, false) {
                    // The progress indicator spans the request: shown on start, hidden in
                    // onFinish.
                    @Override
                    public void onStart(Request<SubmissionModel, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onSuccess(Response<SubmissionModel> response) {
                        super.onSuccess(response);
                        DiaUtils.showSuccess(context);

                    }

                    @Override
                    public void onError(Response<SubmissionModel> response) {
                        super.onError(response);
                        Utils.finishToMeFragment(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * True while the camera intent is out; saved with the instance state so a recreation during
     * capture can be detected.
     */
    boolean isCamera = false;

    @Override
    public void ChoosePicFromCamera(boolean isWillCompress) {

        // The flag is set before handing off to the base camera launch.
        isCamera = true;
        super.ChoosePicFromCamera(isWillCompress);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request code, clears the flag.
        isCamera = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCamera", isCamera);
    }

    @Override
    protected void onRestoreInstanceState(
            Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored true flag means the state was saved while the camera intent was still out, so
        // the activity was recreated around the capture; a low-memory hint is shown.
        if (savedInstanceState.getBoolean("isCamera")) {
            ToastUtils.showShort(context, "手机内存不足,请关闭其他应用后重试");
        }
    }
}
