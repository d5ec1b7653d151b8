/*
 * Lets the user enter or pick a contact name, phone number and detail address for a shipper or a
 * consignee and returns them to the caller. initView chooses the title and hint from the flag
 * extra, fills the fields from the other extras and filters the name input. The confirm click
 * checks the fields and finishes with result code 2 and three extras. The address-book row asks
 * for contact permission and opens the contact picker. onActivityResult then copies the chosen
 * contact's name and number into the fields.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShipperAndConsigneeInfoActivity extends BaseActivity {

    public static final String EXTRA_FLAG="extra_flag";
    public static final String EXTRA_LINKMAN="extra_linkman";
    public static final String EXTRA_LINKMOBILE="extra_linkmobile";
    public static final String EXTRA_DETAILADDRESS="extra_detailaddress";
    @BindView(R.id.et_link_man_use_info)
    EditText etLinkManUseInfo;
    @BindView(R.id.et_link_mobile_use_info)
    EditText etLinkMobileUseInfo;
    @BindView(R.id.button_sure_use_info)
    Button buttonSureUseInfo;
    @BindView(R.id.rl_address_book_use_info)
    RelativeLayout rlAddressBookUseInfo;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    /**
     * Holds the flag extra; a non-empty flag means shipper mode and an empty or missing one means
     * consignee mode.
     */
    private String flag;
    private String username;
    private String usernumber;


    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_shipper_info;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        findViewById(R.id.title_divider).setVisibility(View.GONE);
        flag = getIntent().getStringExtra(EXTRA_FLAG);
        // Only the screen title and the name hint depend on the mode; the result sent back has the
        // same keys in both modes.
        if (!TextUtils.isEmpty(flag)){
            getCenter_txt().setText("发货人信息");
            etLinkManUseInfo.setHint("发货联系人");
        }else {
            if (TextUtils.isEmpty(flag)) {
                getCenter_txt().setText("收货人信息");
                etLinkManUseInfo.setHint("收货联系人");
            }
        }
        String linkman = getIntent().getStringExtra(EXTRA_LINKMAN);
        String linkmobile = getIntent().getStringExtra(EXTRA_LINKMOBILE);
        String detailaddress = getIntent().getStringExtra(EXTRA_DETAILADDRESS);
        // Missing extras come out as null, so each field gets an empty string instead.
        etLinkManUseInfo.setText(TextUtils.isEmpty(linkman)?"":linkman);
        etLinkMobileUseInfo.setText(TextUtils.isEmpty(linkmobile)?"":linkmobile);
        etDetailAddress.setText(TextUtils.isEmpty(detailaddress)?"":detailaddress);
        InputFilter filter = new InputFilter() {
            // Matches emoji surrogate pairs and the miscellaneous symbol block from U+2600 to
            // U+27FF.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A filter returning "" drops the whole inserted chunk, so pasting text that holds
                // one emoji drops all of it, and a toast explains why.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtils.showShort(context,"不支持输入表情");
                    return "";
                }
                // ASCII and full-width punctuation are dropped the same way, but without a toast.
                String regExp = "[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’、？]";
                Pattern pattern = Pattern.compile(regExp);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) return "";
                // Returning null keeps the typed text unchanged.
                return null;
            }
        };
        etLinkManUseInfo.setFilters(new InputFilter[] { filter });

    }

    @OnClick({R.id.button_sure_use_info, R.id.rl_address_book_use_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_sure_use_info:
                String linkMen = etLinkManUseInfo.getText().toString();
                String linkMode = etLinkMobileUseInfo.getText().toString();
                // Leaving both name and phone empty is allowed and returns empty values; a filled
                // field requires the other one as well.
                if (TextUtils.isEmpty(linkMen)&&TextUtils.isEmpty(linkMode)){

                }else {
                    if (TextUtils.isEmpty(linkMen)){
                        ToastUtils.showShort(context,"联系人不能为空");
                        return;
                    }else if (TextUtils.isEmpty(linkMode)){
                        ToastUtils.showShort(context,"联系电话不能为空");
                        return;
                    }else if (linkMode.length()>0&&linkMode.length()<=5){
                        ToastUtils.showShort(context,"请完善联系人信息");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("linkMan",linkMen);
                intent.putExtra("mobile", linkMode);
                intent.putExtra("detail_address",etDetailAddress.getText().toString());
                // The caller gets result code 2 and must read the keys linkMan, mobile and
                // detail_address, which differ from the EXTRA_ constants used for input.
                setResult(2,intent);
                finish();
                break;
            case R.id.rl_address_book_use_info:
                // The picker opens only after READ_CONTACTS is granted; otherwise a dialog that
                // cannot be cancelled asks for the permission, and the OK button only closes it.
                RxPermissions.getInstance(context)
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(b -> {
                            if (b) {
                                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 145);
                            } else {
                                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                                builder.setMessage("获取读取联系人权限");
                                builder.setCancelable(false);
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setTitle("请赋予货运宝权限");
                                builder.create().show();
                            }
                        });
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the picker started with request code 145 is handled; a
        // cancel or a missing intent changes nothing.
        if (requestCode == 145 && resultCode == RESULT_OK && null != data) {
            ContentResolver reContentResolverol = getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = this.managedQuery(contactData, null, null, null, null);
            // An empty cursor leaves both fields as they were.
            if (!cursor.moveToFirst()) {
                return;
            }
            username = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up every phone row whose contact id matches the picked contact.
            Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            // The loop overwrites the fields for each phone row, so the contact's last number
            // wins, with spaces removed from both name and number. "data1" is the phone number
            // column, and a contact without a number changes neither field.
            while (phone.moveToNext()) {
                usernumber = phone.getString(phone.getColumnIndex("data1"));
                String tempNumber = usernumber.replace(" ", "");
                etLinkMobileUseInfo.setText(tempNumber);
                etLinkManUseInfo.setText(username.replace(" ",""));
            }
            phone.close();
        }
    }
}
