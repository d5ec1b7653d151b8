/*
 * Lets the user search one carrier's drivers and pick one of them. Typed text first passes an
 * input filter. A search then runs 300 ms after the last edit, when the keyboard hides, or on the
 * IME search action. getData posts the keyword and the consignorId extra to the driver-list
 * endpoint and refills the shared datas list behind the adapter. Tapping a row either posts an
 * EventBus_receive whose payload and type depend on the "from" extra, or, for "driverSearch",
 * returns the row as the activity result; then it closes the keyboard and finishes.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.model.EventBus_receive;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.DriverListByCarrierIdModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择司机列表
 */
public class UserCarChooseCarrierDriverActivity extends BaseActivity {
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_img)
    ImageView search_img;
    @BindView(R.id.carrierDriverRecycler)
    RecyclerView carrierDriverRecycler;

    /**
     * Created in initView over datas. getData changes datas in place and then notifies the
     * adapter, so datas must stay the same list object.
     */
    BaseQuickAdapter adapter;
    List<DriverListByCarrierIdModel> datas = new ArrayList<>();

    @Override
    public int getResId() {
        return R.layout.activity_user_car_choose_carrier_driver;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    // 禁止输入表情，符号
    InputFilter filter = new InputFilter() {
        // Matches surrogate pairs in two high-surrogate blocks and any character in the U+2600 to
        // U+27FF range.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence cs, int start, int end, Spanned spanned, int dstart, int dend) {
            // Checks the whole inserted chunk cs, not only cs from start to end. Any emoji in it
            // rejects the entire insertion, because an empty replacement is returned.
            Matcher emojiMatcher = emoji.matcher(cs);
            if (emojiMatcher.find()) {
                ToastUtils.showShort(context, "不支持输入表情");
                return "";
            }

            // ASCII and full-width symbols are also rejected, but silently, with no toast. A
            // pasted "ab#c" is dropped whole, not just its "#".
            String stringRegex = "[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’、？]";
            Pattern p = Pattern.compile(stringRegex);
            Matcher m = p.matcher(cs.toString());
            if (m.find()) {
                return "";
            }

            // null tells the framework to keep the source text unchanged.
            return null;
        }
    };

    @Override
    public void initView() {
        getCenter_txt().setText("选择司机");

        // Focus and the keyboard opening are posted 10 ms later rather than run directly inside
        // initView.
        search_edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                search_edit.requestFocus();
                Utils.openInputMethod(context, search_edit);
            }
        }, 10);

        // Hides the keyboard before finishing. When AntiShake.check returns true, the repeated tap
        // is dropped.
        getLeft_img(false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))
                    return;
                Utils.closeInputMethod(context, search_edit);
                search_edit.clearFocus();
                finish();
            }
        });

        // Hiding the keyboard also starts a search, so dismissing it after typing fetches results
        // as well as the debounced watcher does.
        Utils.SoftKeyBoardListener.setListener(this, new Utils.SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                getData();
            }
        });

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                }
                // Returns true for every action, so the editor treats all actions as handled, not
                // only IME_ACTION_SEARCH.
                return true;
            }
        });

        carrierDriverRecycler.setAdapter(adapter = new BaseQuickAdapter<DriverListByCarrierIdModel, BaseViewHolder>(R.layout.item_carrier_choose_driver, datas) {
            @Override
            protected void convert(BaseViewHolder helper, DriverListByCarrierIdModel item) {

                // Writes "--" back into the model, so the placeholder also becomes truename in the
                // event payloads built on tap.
                if (StringUtils.isEmpty(item.getName())) {
                    item.setName("--");
                }

                TextView tvName = (TextView) helper.getView(R.id.tvName);
                tvName.setText(item.getName());
                TextView tvMobile = (TextView) helper.getView(R.id.tvMobile);
                tvMobile.setText("(" + item.getMobile() + ")");

                // 当移动电话长度较长时，名字进行缩小显示，可显示更多的全名
                int length = (int) tvMobile.getPaint().measureText(item.getMobile());
                // The name's width shrinks as the mobile text grows. With a 1080 px screen, 150 px
                // from dip2px(50) and a measured mobile width of 300 px, the name is capped at 630
                // px. The measured text lacks the parentheses shown in tvMobile.
                tvName.setMaxWidth(ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 50) - length);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v))
                            return;

                        String truename = item.getName();

                        String driverId = item.getClientele_driver_id();
                        // Each "from" value picks the payload and type of an event carrying
                        // consignorId: "5", "5 <order_code>", "6 <order_code>" or "7
                        // <order_code>". UserCarChooseContractorActivity finishes only on a type
                        // of exactly "5", which the consignor and modify_order branches post.
                        if (getIntent().getStringExtra("from").equals("consignor")) {
                            // The payload is driverId, a space, weituoren_name, the 委托人 tag, the
                            // name, a space and the mobile.
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getStringExtra("consignorId"), driverId + " " + getIntent().getStringExtra("weituoren_name") + "（委托人）" + truename + " " + item.getMobile(), "5"));
                        } else if (getIntent().getStringExtra("from").equals("reallot")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getStringExtra("consignorId"), driverId,"5 "+getIntent().getStringExtra("order_code")));
                        } else if (getIntent().getStringExtra("from").equals("change_driver")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getStringExtra("consignorId"), driverId, "6 "+getIntent().getStringExtra("order_code")));
                        } else if (getIntent().getStringExtra("from").equals("change_driver_orderdetail")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getStringExtra("consignorId"), driverId, "7 "+getIntent().getStringExtra("order_code")));
                        } else if (getIntent().getStringExtra("from").equals("modify_order")) {
                            EventBus.getDefault().post(new EventBus_receive(getIntent().getStringExtra("consignorId"), driverId + " " + truename + " ", "5"));
                        } else if (getIntent().getStringExtra("from").equals("driverSearch")) {
                            Intent intent = new Intent();
                            intent.putExtra("data", item);
                            setResult(RESULT_OK, intent);
                        }
                        search_edit.clearFocus();
                        Utils.closeInputMethod(context, search_edit);
                        finish();

                    }
                });

            }
        });

        search_edit.setFilters(new InputFilter[]{filter});

        // 访问的时候加一个延时
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                 // 搜索框监听方法
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    /**
     * Created with the activity instance, so it uses that thread's Looper. Every message runs
     * getData, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getData();
        }
    };

    private void getData() {
        String searchString = search_edit.getText().toString();
        // These guards skip the request for empty text, for one or two digits only (e.g. "12"), or
        // for fewer than two characters after trim (e.g. " a"). Input such as "123" or "ab" goes
        // through.
        if (StringUtils.isEmpty(searchString))
            return;
        if (searchString.matches("[0-9]{0,2}"))
            return;

        if (searchString.trim().length() < 2)
            return;

        // keywords is read again from the editor, untrimmed.
        PostRequest request = OkGo.<List<DriverListByCarrierIdModel>>post(UserCarApi.GET_DRIVER_LIST_BY_CARRIERID)
                .params("carrier_id", getIntent().getStringExtra("consignorId"))
                .params("keywords", search_edit.getText().toString());

        request.execute(new AesCallBack<List<DriverListByCarrierIdModel>>(context, false) {
            @Override
            public void onStart(Request<List<DriverListByCarrierIdModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<List<DriverListByCarrierIdModel>> response) {
                super.onSuccess(response);

                // Replaces the previous results rather than appending. The empty view is inflated
                // and set only when the response list has no entries.
                datas.clear();
                datas.addAll(response.body());
                adapter.notifyDataSetChanged();

                if (datas.size() == 0) {
                    View view = View.inflate(context, R.layout.plugin_usercar_view_empty, null);
                    adapter.setEmptyView(view);
                }
            }

            @Override
            public void onError(Response<List<DriverListByCarrierIdModel>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onProgressEnd runs after success and after error alike.
                onProgressEnd();
            }

        });
    }
}
