/*
 * Edits a route as a vertical list of address rows: the entry at index 0 is the shipping origin
 * and every later entry is a delivery destination, each held as a RouteBean in models. createView
 * rebuilds one inflated row per entry, and setViewData binds it, with text watchers writing edits
 * straight back into the list. Address and contact picks start activities for results with request
 * codes 1 and 2 and remember the row in currentHandlePosition. The host activity must pass results
 * to onActivityResult, which updates that row and rebuilds. checkAvailable validates the whole
 * list before it is used, and addOnEmptyData appends a destination only when the last one is
 * filled in.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.content.CursorLoader;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.ChooseAddressMapActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.utils.MainUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

//常用路线编辑
public class OftenRouteEditView extends LinearLayout {
    /**
     * Index of the row whose map or contact picker was last opened; onActivityResult writes the
     * returned data into this row, so it must not change between launching a picker and receiving
     * its result.
     */
    private int currentHandlePosition;

    /**
     * Returns the live list, not a copy, so it reflects every edit made through the text watchers
     * and pickers.
     */
    public List<OftenRouteLIstModel.RouteBean> getModels() {
        return models;
    }

    /**
     * Replaced wholesale by setModels; setViewData and checkAvailable treat index 0 as the origin
     * and every later index as a destination.
     */
    List<OftenRouteLIstModel.RouteBean> models = new ArrayList<>();//始末地址集合

    public OftenRouteEditView(Context context) {
        super(context);
        init();
    }

    public OftenRouteEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OftenRouteEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //初始化
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        // Starts with two empty entries, one origin and one destination, which is also the minimum
        // that showDelDialog keeps.
        models.add(new OftenRouteLIstModel.RouteBean());
        models.add(new OftenRouteLIstModel.RouteBean());
        createView();
    }

    //检查数据是否足够
    public boolean checkAvailable() {

        // The origin is validated first, then each destination in order, stopping at the first
        // failure with a toast; the origin needs an adcode and latitude from the map picker, a
        // name, and a mobile number accepted by StringUtils.isMobileNumber.
        if (StringUtils.isEmpty(models.get(0).getAdcode())) {
            ToastUtils.showShort(getContext(), "请选择发货地");
            return false;
        }
        if (StringUtils.isEmpty(models.get(0).getLat())) {
            ToastUtils.showShort(getContext(), "请选择发货地");
            return false;
        }
        if (StringUtils.isEmpty(models.get(0).getName())) {
            ToastUtils.showShort(getContext(), "请输入发货人联系姓名");
            return false;
        }
        // Length is counted after trimming, so a name of " A " trims to "A", length 1, and is
        // rejected.
        if (models.get(0).getName().trim().length() < 2) {
            ToastUtils.showShort(getContext(), "请输入2~50位发货人联系姓名");
            return false;
        }
        if (!MainUtils.checkNameChinese(models.get(0).getName())) {
            ToastUtils.showShort(getContext(), "姓名不能含有特殊字符");
            return false;
        }
        if (StringUtils.isEmpty(models.get(0).getMobile())) {
            ToastUtils.showShort(getContext(), "请输入发货人联系方式");
            return false;
        }
        if (!StringUtils.isMobileNumber(models.get(0).getMobile())) {
            ToastUtils.showShort(getContext(), "请输入正确的发货人联系方式");
            return false;
        }
        // Destinations start at index 1 and get the same kinds of checks as the origin; here the
        // name length is counted on the untrimmed text.
        for (int i = 1; i < models.size(); i++) {
            if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                ToastUtils.showShort(getContext(), "请选择收货地");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getLat())) {
                ToastUtils.showShort(getContext(), "请选择收货地");
                return false;
            }
            if (StringUtils.isEmpty(models.get(i).getName())) {
                ToastUtils.showShort(getContext(), "请输入收货人联系姓名");
                return false;
            }
            if (models.get(i).getName().length()<2){
                ToastUtils.showShort(getContext(), "请输入2~50位收货人联系姓名");
                return false;
            }
            if (!MainUtils.checkNameChinese(models.get(i).getName())) {
                ToastUtils.showShort(getContext(), "姓名不能含有特殊字符");
                return false;
            }

            if (StringUtils.isEmpty(models.get(i).getMobile())) {
                ToastUtils.showShort(getContext(), "请输入收货人联系方式");
                return false;
            }
            if (!StringUtils.isMobileNumber(models.get(i).getMobile())) {
                ToastUtils.showShort(getContext(), "请输入正确的收货人联系方式");
                return false;
            }

            if (StringUtils.isEmpty(models.get(i).getAdcode())) {
                ToastUtils.showShort(getContext(), "请完善地址信息");
                return false;
            }

            if (StringUtils.isEmpty(models.get(i).getLat())) {
                ToastUtils.showShort(getContext(), "请完善地址信息");
                return false;
            }
        }

        return true;
    }

    //增加收货地数据是否为空
    public void addOnEmptyData() {
        // Only the last entry is checked, since it is the newest one; an incomplete last
        // destination blocks adding another.
        if (StringUtils.isEmpty(models.get(models.size() - 1).getName())) {
            ToastUtils.showShort(getContext(), "请输入收货人联系姓名");
            return;
        }
        if (StringUtils.isEmpty(models.get(models.size() - 1).getMobile())) {
            ToastUtils.showShort(getContext(), "请输入收货人联系方式");
            return;
        }
        if (TextUtils.isEmpty(models.get(models.size() - 1).getAdcode())) {
            ToastUtils.showShort(getContext(), "请完善地址信息");
            return;
        }
        // The list holds the origin plus destinations, so a size of 5 still allows one more add,
        // giving 6 entries and 5 destinations; at size 6 the add is refused.
        if(models.size()>5){
            ToastUtils.showShort(getContext(), "最多添加5个收货地");
            return;
        }
        // Appending and then rebuilding moves the add-more control to the new last row.
        models.add(new OftenRouteLIstModel.RouteBean());
        createView();
    }

    OnAddMoreListener addMoreListener;

    public void setAddMoreListener(OnAddMoreListener addMoreListener) {
        this.addMoreListener = addMoreListener;
    }

    /**
     * Stores the given list itself and rebuilds every row; the view's own removal and picker
     * handlers also call this with the current list just to redraw.
     */
    public void setModels(List<OftenRouteLIstModel.RouteBean> models) {
        this.models = models;
        createView();
    }

    private void createView() {
        // Rows are rebuilt from scratch because each row's listeners capture its index; after a
        // removal, old rows would otherwise point at the wrong entries.
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            View view = View.inflate(getContext(), R.layout.plugin_user_car_view_edit_often_route, null);
            setViewData(view, i);
            addView(view);
        }

        // Registered again on each rebuild; when the soft keyboard hides, focus is cleared from
        // the rows.
        Utils.SoftKeyBoardListener.setListener(this, new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {


                clearFocus();

            }
        });
    }

    //绑定单个地址项的视图与数据
    private void setViewData(View view, final int position) {
        // The bean is read once for the initial texts, while the listeners below look up
        // models.get(position) when they fire, so they write into whatever list models holds at
        // that time.
        final OftenRouteLIstModel.RouteBean bean = models.get(position);
        TextView start_address_title = view.findViewById(R.id.start_address_title);
        TextView contact_name_title = view.findViewById(R.id.contact_name_title);
        TextView contact_phone_title = view.findViewById(R.id.contact_phone_title);


        TextView tv_start_address = view.findViewById(R.id.tv_start_address);
        EditText tv_detail_address = view.findViewById(R.id.tv_detail_address);
        EditText ev_contact_name = view.findViewById(R.id.ev_contact_name);
        EditText ev_contact_phone = view.findViewById(R.id.ev_contact_phone);
        MainUtils.setEditEllipsize(ev_contact_name,true);
        MainUtils.setEditEllipsize(tv_detail_address,true);
        MainUtils.setNameRegWatcher(ev_contact_name);
        MainUtils.setNameRegWatcher(tv_detail_address);
        // Row 0 gets origin titles and hints; every other row gets destination ones.
        if (position == 0) {
            tv_start_address.setHint("请选择发货地");
            start_address_title.setText("发货地");
            contact_name_title.setText("发货人");
            contact_phone_title.setText("发货人联系方式");
            ev_contact_name.setHint("请输入发货人姓名");
            ev_contact_phone.setHint("请输入发货人电话");
        } else {
            tv_start_address.setHint("请选择收货地");
            start_address_title.setText("收货地");
            contact_name_title.setText("收货人");
            contact_phone_title.setText("收货人联系方式");
            ev_contact_name.setHint("请输入收货人姓名");
            ev_contact_phone.setHint("请输入收货人电话");
        }
        // Only the last row shows the add-more control and bottom divider; tapping it defers to
        // addMoreListener, which must be set before the tap.
        if (position == models.size() - 1) {
            view.findViewById(R.id.tvAddMore).setVisibility(VISIBLE);
            view.findViewById(R.id.divider_bottom).setVisibility(VISIBLE);
            view.findViewById(R.id.tvAddMore).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap that AntiShake.check reports as one to skip is ignored; the same guard
                    // is used on every click handler in this row.
                    if (AntiShake.check(view)) {
                        return;
                    }
                    addMoreListener.addMore();
                }
            });
        } else {
            view.findViewById(R.id.tvAddMore).setVisibility(GONE);
            view.findViewById(R.id.divider_bottom).setVisibility(GONE);
        }


        // Texts are set before the watchers are attached, so filling the fields does not fire
        // afterTextChanged and write back into the bean.
        try {
            tv_start_address.setText(Utils.getNotNullString(bean.getAddress()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_detail_address.setText(Utils.getNotNullString(bean.getOrder_address()));
        ev_contact_name.setText(Utils.getNotNullString(bean.getName()));
        ev_contact_phone.setText(Utils.getNotNullString(bean.getMobile()));

        tv_detail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                models.get(position).setOrder_address(s.toString());
            }
        });
        ev_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                models.get(position).setName(s.toString());
            }
        });
        ev_contact_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                models.get(position).setMobile(s.toString());
            }
        });

        // Opening the map picker records this row first; if the row already has an adcode, its
        // current lng, lat, adcode, address and city are passed along so the picker can start from
        // them. The context must be a BaseActivity for the cast below.
        tv_start_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                currentHandlePosition = position;
                Intent intent = new Intent(getContext(), ChooseAddressMapActivity.class);
                if (!StringUtils.isEmpty(models.get(currentHandlePosition).getAdcode())) {
                    intent.putExtra("lng", models.get(currentHandlePosition).getLng());
                    intent.putExtra("lat", models.get(currentHandlePosition).getLat());
                    intent.putExtra("adcode", models.get(currentHandlePosition).getAdcode());
                    intent.putExtra("address", models.get(currentHandlePosition).getAddress());
                    intent.putExtra("city", models.get(currentHandlePosition).getCity());
                }
                ((BaseActivity) getContext()).startActivityForResult(intent, 1);
            }
        });
        // Same launch as tapping the address text, with the same request code 1.
        view.findViewById(R.id.iv_choose_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                currentHandlePosition = position;
                Intent intent = new Intent(getContext(), ChooseAddressMapActivity.class);
                if (!StringUtils.isEmpty(models.get(currentHandlePosition).getAdcode())) {
                    intent.putExtra("lng", models.get(currentHandlePosition).getLng());
                    intent.putExtra("lat", models.get(currentHandlePosition).getLat());
                    intent.putExtra("adcode", models.get(currentHandlePosition).getAdcode());
                    intent.putExtra("address", models.get(currentHandlePosition).getAddress());
                    intent.putExtra("city", models.get(currentHandlePosition).getCity());
                }
                ((BaseActivity) getContext()).startActivityForResult(intent, 1);


            }
        });
        // Asks for READ_CONTACTS at tap time; when it is granted, the contact picker opens with
        // request code 2, otherwise only an explanatory dialog is shown.
        view.findViewById(R.id.choose_book_phone).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                currentHandlePosition = position;
                RxPermissions.getInstance(getContext()).request(Manifest.permission.READ_CONTACTS).subscribe(aBoolean -> {
                    if (aBoolean) {
                        ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setMessage("获取读取联系人权限");
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("确认", (dialog1, which) -> dialog1.dismiss());
                        dialog.setTitle("请赋予货运宝权限");
                        dialog.create().show();
                    }
                });

            }
        });
        // A long press on any row offers removal, though showDelDialog ignores the first two rows.
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDelDialog(position);
                return true;
            }
        });
    }

    private void showDelDialog(final int position) {
        // Rows 0 and 1 are never removed, so the list keeps at least an origin and one
        // destination.
        if (position < 2) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("确定移除该项?")
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removing by index and rebuilding renumbers the remaining rows; for
                        // example, removing row 2 of 4 turns old row 3 into row 2.
                        models.remove(position);
                        setModels(models);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // The dialog buttons exist only after show(), so their text colors are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Must be called by the host activity with its results; any result code other than RESULT_OK
     * is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                int position = currentHandlePosition;
                // Only location fields from the picked bean are copied; the row's name, mobile and
                // detail address stay as typed.
                OftenRouteLIstModel.RouteBean s = (OftenRouteLIstModel.RouteBean) data.getSerializableExtra("model");
                models.get(position).setAdcode(s.getAdcode());
                models.get(position).setCity(s.getCity());
                models.get(position).setAddress(s.getAddress());
                models.get(position).setCounty(s.getCounty());
                models.get(position).setLat(s.getLat());
                models.get(position).setLng(s.getLng());
                models.get(position).setProvince(s.getProvince());
                setModels(models);
            } else if (requestCode == 2) {
                //处理选取联系人返回数据
                try {
                    ContentResolver reContentResolverol = getContext().getContentResolver();
                    Uri contactData = data.getData();
                    CursorLoader loader = new CursorLoader(getContext());
                    loader.setUri(contactData);
                    // The picked contact's display name and _ID are read from its first row; the
                    // _ID is then used as CONTACT_ID to look up its phone numbers.
                    Cursor cursor = loader.loadInBackground();
                    cursor.moveToFirst();
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String num = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    cursor.close();
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{num}, null);
                    // Each phone number overwrites the row and triggers a rebuild, so with several
                    // numbers the last one returned ends up in the row.
                    while (phone.moveToNext()) {
                        String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Spaces are stripped, so "138 0000 0000" becomes "13800000000".
                        usernumber = usernumber.replace(" ", "");
                        // Names longer than 6 characters are cut to their first 6; an 8-character
                        // name keeps characters 0 to 5.
                        if (name.length() > 6) {
                            models.get(currentHandlePosition).setName(name.substring(0, 6));
                        } else {
                            models.get(currentHandlePosition).setName(name);
                        }
                        models.get(currentHandlePosition).setMobile(usernumber);
                        setModels(models);
                    }
                    phone.close();
                } catch (Exception e) {
                    // Any exception while reading the contact ends here with a toast; changes
                    // already written by earlier loop passes stay in the row.
                    e.printStackTrace();
                    ToastUtils.showShort(getContext(),"没有获取到读取联系人数据！");
                }
            }
        }
    }

    /**
     * Called when the last row's add-more control is tapped; the view adds nothing by itself, so
     * the implementation decides whether to call addOnEmptyData.
     */
    public interface OnAddMoreListener {
        void addMore();
    }

}
