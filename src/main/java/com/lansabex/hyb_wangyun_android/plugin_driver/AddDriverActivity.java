/*
 * Collects driver mobile numbers in editable rows and submits them all in one batch request. Each
 * row holds a number and a flag for showing its add button, which stays on the last row. Tapping
 * add validates the number, rejects a duplicate found locally, and then asks the server through
 * checkCollectDriver; on success a new empty row is appended. The confirm button joins every
 * number with commas and posts them to batchImportCollectDriver. After that it broadcasts a
 * DriverListRefEvent carrying the select extra and returns RESULT_OK with the incoming
 * selectDriverList extra.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.DriverListRefEvent;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.ApiUtils;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDriverActivity extends BaseActivity {
    @Override
    public int getResId() {
        return R.layout.plugin_driver_activity_add_driver;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Backing list for the adapter, one entry per row. It starts with a single empty row that
     * shows the add button, and row 0 offers no delete icon, so the list always keeps at least one
     * row.
     */
    List<InputMobileModel> data = new ArrayList<>();

    @BindView(R.id.tv_add_all)
    TextView tvAddAll;
    BaseQuickAdapter adapter;
    /**
     * The select extra from the starting intent, 0 if absent. It is used only as the
     * DriverListRefEvent payload after a successful import.
     */
    private int select;

    @Override
    public void initView() {
        findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        getCenter_txt().setText("添加司机");
        select = getIntent().getIntExtra("select", 0);
        data.add(new InputMobileModel("", true));
        recycler.setLayoutManager(new LinearLayoutManager(context));
        // Turns off change animations; each keystroke below calls notifyItemChanged on its row.
        recycler.setItemAnimator(null);
        recycler.setAdapter(adapter = new BaseQuickAdapter<InputMobileModel, BaseViewHolder>(R.layout.plugin_driver_item_add_driver, data) {
            @Override
            protected void convert(BaseViewHolder helper, InputMobileModel item) {
                EditText ev_mobile = (EditText) helper.getView(R.id.ev_mobile);
                ImageView iv_del = (ImageView) helper.getView(R.id.iv_del);
                TextView tv_add = (TextView) helper.getView(R.id.tv_add);
                ImageView iv_clear = (ImageView) helper.getView(R.id.iv_clear);
                // The watcher from the previous bind is kept in the row view's tag and removed
                // first. Without this, a recycled row would keep writing into the model of the
                // item it showed before.
                TextWatcher textWatcher_old = (TextWatcher) helper.itemView.getTag();
                if (textWatcher_old != null) {
                    ev_mobile.removeTextChangedListener(textWatcher_old);
                }
                // Only the last row takes focus and opens the keyboard when bound, so after a row
                // is appended, typing continues in the new row.
                if (helper.getAdapterPosition() == data.size() - 1) {
                    ev_mobile.requestFocus();
                    SoftKeyBoardListener.openInputMethod(context, ev_mobile);
                }
                // The old watcher is already removed, so this setText does not write back into the
                // model. The text is replaced only when it differs, which leaves the cursor alone
                // on the rebind that every keystroke triggers.
                if (!item.getMobile().equals(ev_mobile.getText().toString())) {
                    ev_mobile.setText(item.getMobile());
                    ev_mobile.setSelection(item.getMobile().length());
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Copies each edit into the model and rebinds the row. The rebind then
                        // finds the field equal to the model and leaves it alone. The clear icon
                        // is shown only while the text is non-empty.
                        data.get(helper.getAdapterPosition()).setMobile(editable.toString());
                        adapter.notifyItemChanged(helper.getAdapterPosition());
                        if (editable.length() == 0) {
                            iv_clear.setVisibility(View.GONE);
                        } else {
                            iv_clear.setVisibility(View.VISIBLE);
                            iv_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    iv_clear.setVisibility(View.GONE);
                                    // Clearing empties the model first. The rebind then sees the
                                    // field text differ from "" and resets the field to match.
                                    data.get(helper.getAdapterPosition()).setMobile("");
                                    adapter.notifyItemChanged(helper.getAdapterPosition());
                                }
                            });
                        }
                    }
                };
                helper.itemView.setTag(textWatcher);
                ev_mobile.addTextChangedListener(textWatcher);


                // Row 0 gets no delete listener and its icon is hidden. A recycled holder's old
                // listener cannot fire because the icon is not visible.
                if (helper.getAdapterPosition() == 0) {
                    iv_del.setVisibility(View.INVISIBLE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);
                    iv_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When the last row is removed, the second-to-last row is given the
                            // add button first. After removal, the new last row is refreshed. For
                            // example, with rows 0–2, row 1 is marked, row 2 is removed, and index
                            // 1 is rebound.
                            if (helper.getAdapterPosition() == data.size() - 1) {
                                data.get(data.size() - 2).setShowAdd(true);
                            }
                            adapter.remove(helper.getAdapterPosition());
                            adapter.notifyItemChanged(data.size() - 1);

                        }
                    });
                }
                // Only a row whose flag is set shows the add button. Its listener uses the item
                // from this bind, which is the number typed in that row.
                if (item.isShowAdd()) {
                    tv_add.setVisibility(View.VISIBLE);
                    tv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AntiShake.check(view))
                                return;
                            // The format check runs before the count check, so an invalid number
                            // is rejected even when the 50-row limit has been reached.
                            if (!StringUtils.isMobileNumber(item.getMobile())) {
                                ToastUtils.showShort(context, "请填写正确的手机号");
                                return;
                            }
                            // Adding is refused once 50 rows exist, so at most 50 numbers go out.
                            if (data.size() >= 50) {
                                ToastUtils.showShort(context, "最多同时添加50个");
                                return;
                            }
                            // Passes the row's current adapter position; checkMobile uses it to
                            // decide whether to append a new row.
                            checkMobile(item.getMobile(), helper.getAdapterPosition());
                        }
                    });
                } else {
                    tv_add.setVisibility(View.GONE);
                }
            }
        });
        adapter.closeLoadAnimation();

        tvAddAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view))
                    return;
                MobclickAgent.onEvent(context, "Confirmalladditions_clickrate");

                // Builds a comma-separated list and stops at the first empty row with a 1-based
                // message. For example, numbers A, empty, B stop at i = 1 and report 第2个. Only
                // emptiness is checked here, not the mobile format.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    if (StringUtils.isEmpty(data.get(i).getMobile())) {
                        ToastUtils.showShort(context, "第" + (i + 1) + "个手机号不能为空");
                        return;
                    }
                    builder.append(data.get(i).getMobile());
                    builder.append(",");
                }
                String mobileall = builder.toString();
                // Drops the trailing comma. For example, "A,B," becomes "A,B".
                mobileall = mobileall.substring(0, mobileall.length() - 1);
                if (TextUtils.isEmpty(mobileall)) {
                    ToastUtils.showShort(context, "还没有可添加的司机哦~");
                } else {
                    OkGo.<List<String>>post(ApiUtils.batchImportCollectDriver)
                            .params("mobile", mobileall)
                            .execute(new AesCallBack<List<String>>(context, true) {
                                @Override
                                public void onStart(Request<List<String>, ? extends Request> request) {
                                    super.onStart(request);
                                    onProgressStart();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    onProgressEnd();
                                }

                                @Override
                                public void onSuccess(Response<List<String>> response) {
                                    super.onSuccess(response);
                                    // Tells other screens to refresh their driver list, then
                                    // returns the selectDriverList extra as it was received.
                                    EventBus.getDefault().post(new DriverListRefEvent(select));
                                    LogUtils.e("添加成功");

                                    Intent intent = new Intent();
                                    intent.putExtra("selectDriverList", getIntent().getSerializableExtra("selectDriverList"));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                }
            }
        });
    }

    /**
     * Rejects the number if any other row already holds exactly the same string, so differently
     * formatted copies are not caught. Otherwise it asks the server. If the request does not
     * succeed, onSuccess is not reached and the rows stay as they are. On success for the last
     * row, the add button moves to a newly appended empty row. For example, with rows 0–1 and
     * position 1, row 1 loses the flag, row 2 is added with it, and rows 1 and 2 are both rebound.
     * For any other row, only that row is refreshed.
     */
    private void checkMobile(String mobile, int position) {
        boolean isSame = false;
        for (int i = 0; i < data.size(); i++) {
            // The row being added is skipped so that its own number does not count as a duplicate.
            if (i != position) {
                if (data.get(i).getMobile().equals(mobile)) {
                    isSame = true;
                    break;
                }
            }
        }
        if (isSame) {
            ToastUtils.showShort(context, "请不要重复添加");
            return;
        }

        OkGo.<List<String>>post(ApiUtils.checkCollectDriver)
                .params("mobile", mobile)
                .execute(new AesCallBack<List<String>>(context, false) {
                    @Override
                    public void onStart(Request<List<String>, ? extends Request> request) {
                        super.onStart(request);
                        onProgressStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        // 判断是否添加到最后一个
                        if (position == data.size() - 1) {
                            data.get(position).setShowAdd(false);
                            data.add(new InputMobileModel("", true));
                            adapter.notifyItemChanged(position);
                            adapter.notifyItemChanged(data.size() - 1);
                        } else {
                            adapter.notifyItemChanged(position);
                        }

                    }
                });
    }

    /**
     * One input row: the typed mobile and whether the add button shows. The mobile starts as ""
     * and is only set from editor text or to "", so getMobile().equals never meets null.
     */
    private class InputMobileModel implements Serializable {
        String mobile;
        boolean isShowAdd;

        public boolean isShowAdd() {
            return isShowAdd;
        }

        public void setShowAdd(boolean showAdd) {
            isShowAdd = showAdd;
        }

        public InputMobileModel(String mobile, boolean isShowAdd) {
            this.mobile = mobile;
            this.isShowAdd = isShowAdd;

        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
