/*
 * Shows a rating screen for one order, either editable or read-only. initView reads the driver,
 * order and earlier-rating values from the launching Intent, then builds the star row and tag grid
 * through editView when the TYPE extra is absent, or through showView when it is present. In edit
 * mode, taps update the shared assessModels and tagModels lists and currentAssess. Pressing submit
 * passes an anti-shake check and then calls submit, which posts the star count, tag ids, text and
 * order code to submitUrl. On success it closes the screen and posts an EventBus_orderSuccess
 * event.
 */
package com.lansabex.hyb_wangyun_android.order;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.lib.citypicker.adapter.decoration.GridItemDecoration;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.model.EvaluateAssessModel;
import com.lansabex.hyb_wangyun_android.order.model.EventBus_orderSuccess;
import com.lansabex.hyb_wangyun_android.utils.GlideHelper;
import com.lansabex.hyb_wangyun_android.order.utils.SoftHideKeyBoardUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.user_head)
    ImageView mUserHead;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_car_type)
    TextView mUserCarType;
    @BindView(R.id.user_car_platnum)
    TextView mUserCarPlatnum;
    @BindView(R.id.recycler_assess)
    RecyclerView mRecyclerAssess;
    @BindView(R.id.recycler_tag)
    RecyclerView mRecyclerTag;
    @BindView(R.id.ev_content)
    EditText mEvContent;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.left_num)
    TextView mLeftNum;
    private String head;
    private String name;
    private String car_num;
    String order_code, driver_id;
    /**
     * These three are read only by showView: content fills the text box, label is searched for the
     * tag id digits 1 to 6, and assess is parsed as the number of lit stars.
     */
    private String content, label, assess;


    /**
     * initView tests only whether this extra is present, not its value, to choose read-only mode.
     */
    public static final String TYPE = "EVALUATE_SHOW";
    public static final String HEAD = "EVALUATE_HEAD";
    public static final String NAME = "EVALUATE_NAME";
    public static final String CAR_TYPE = "EVALUATE_CAR_TYPE";
    public static final String CAR_NUM = "EVALUATE_CAR_NUM";

    public static final String ORDER_CODE = "EVALUATE_ORDER_CODE";
    public static final String ORDER_CONTENT = "ORDER_CONTENT";
    public static final String URL = "EVALUATE_URL";
    public static final String LABEL = "LABEL";
    public static final String ASSESS = "ASSESS";

    /**
     * The adapters are built on these same lists, so changing an item's checked flag and then
     * calling notifyDataSetChanged redraws it.
     */
    private List<EvaluateAssessModel> tagModels = new ArrayList<>();
    private List<EvaluateAssessModel> assessModels = new ArrayList<>();

    /**
     * Star count picked in edit mode, set to position + 1 on a tap, so it is 1 to 5. It stays 0
     * until a star is tapped, and submit refuses to send while it is 0.
     */
    private int currentAssess = 0;
    /**
     * Both are assigned from OrderListApi in initView; submit posts to submitUrl.
     */
    private String checkUrl = "", submitUrl = "";

    @Override
    public int getResId() {
        return R.layout.plugin_orderlist_activity_supei_evaluate;
    }

    @Override
    public void initView() {
        getCenter_txt().setText("评价");

        SoftHideKeyBoardUtil.assistActivity(this);

        head = getIntent().getStringExtra(HEAD);
        name = getIntent().getStringExtra(NAME);
        car_num = getIntent().getStringExtra(CAR_NUM);
        order_code = getIntent().getStringExtra(ORDER_CODE);

        content = getIntent().getStringExtra(ORDER_CONTENT);
        label = getIntent().getStringExtra(LABEL);
        assess = getIntent().getStringExtra(ASSESS);

        // Loads the avatar only when the extra is non-empty by StringUtils.isEmpty; otherwise the
        // image view is left as the layout defines it.
        if (!StringUtils.isEmpty(head)) {
            GlideHelper.displayCricleImage(context, head, mUserHead);
        }

        mUserName.setText(name);
        mUserCarPlatnum.setText(car_num);

        //带有TYPE时只展示已有评价，否则进入编辑
        boolean hasType = getIntent().hasExtra(TYPE);
        checkUrl = OrderListApi.URL_CHECKASSESS;
        submitUrl = OrderListApi.URL_ASSESS;

        if (hasType) {
            showView();
        } else {
            editView();
        }

        // The first arguments, 5 and 3, match the five rating items and the three-per-row tag
        // grid; the spacing is given in dp and converted to pixels.
        mRecyclerAssess.addItemDecoration(new GridItemDecoration(5, ScreenUtils.dip2px(context,10)));
        mRecyclerTag.addItemDecoration(new GridItemDecoration(3, ScreenUtils.dip2px(context,20)));

    }

    @Override
    public BasePresenter initPresenter() {
        // Returns no presenter; submit sends its request directly through OkGo.
        return null;
    }


    /**
     * Builds the tappable star row, the toggleable tags and the filtered text box. Every model
     * starts unchecked, so currentAssess stays 0 until a star is tapped.
     */
    private void editView() {


        // Order matters: index i stands for a rating of i + 1 stars, which the click handler
        // relies on.
        assessModels.add(new EvaluateAssessModel("非常差", false));
        assessModels.add(new EvaluateAssessModel("不满意", false));
        assessModels.add(new EvaluateAssessModel("一般", false));
        assessModels.add(new EvaluateAssessModel("满意", false));
        assessModels.add(new EvaluateAssessModel("非常满意", false));


        BaseQuickAdapter adapter = new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.item_supei_evaluate,
                assessModels) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                ImageView img = helper.getView(R.id.iv_assess);
                TextView text = helper.getView(R.id.tv_assess);
                if (item.isChecked()) {
                    img.setImageResource(R.drawable.plugin_orderlist_ic_evaluate_checked);
                } else {
                    img.setImageResource(R.drawable.plugin_orderlist_ic_evaluate_unchecked);
                }
                text.setText(item.getName());
            }
        };

        mRecyclerAssess.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills stars up to and including the tapped one. Tapping position 2 checks
                // indices 0 to 2 and clears 3 and 4, giving three stars. Tapping the same star
                // again leaves the same state rather than clearing it.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (i <= position) {
                        assessModels.get(i).setChecked(true);
                    } else {
                        assessModels.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                // Stored as a 1-based count, so a tap at position 2 is later sent as assess 3.
                currentAssess = position + 1;
            }
        });


        // The second argument is the id that submit sends in the label parameter; showView looks
        // for these same digits in a saved label string.
        tagModels.add(new EvaluateAssessModel("准时送达", "1", false));
        tagModels.add(new EvaluateAssessModel("货物完好", "2", false));
        tagModels.add(new EvaluateAssessModel("态度好", "3", false));
        tagModels.add(new EvaluateAssessModel("服务热情", "4", false));
        tagModels.add(new EvaluateAssessModel("定位准", "5", false));
        tagModels.add(new EvaluateAssessModel("不加价", "6", false));


        BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder> tagAdapter = new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.plugin_orderlist_item_evaluate_content,
                tagModels) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                TextView tag = helper.getView(R.id.iv_tag);
                tag.setText(item.getName());
                if (item.isChecked()) {
                    tag.setBackgroundResource(R.drawable.plugin_orderlist_bg_supei_evaluate_checked);
                    tag.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tag.setBackgroundResource(R.drawable.plugin_orderlist_bg_supei_evaluate_unchecked);
                    tag.setTextColor(Color.parseColor("#0A0A0A"));
                }

            }
        };
        mRecyclerTag.setAdapter(tagAdapter);

        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips only the tapped tag, so any number of tags, including none, may be
                // selected.
                tagModels.get(position).setChecked(!tagModels.get(position).isChecked());
                adapter.notifyDataSetChanged();
            }
        });

        //拦截表情和特殊字符
        InputFilter emojiFilter = new InputFilter() {
            // Covers the code points in the surrogate-pair ranges written here, plus the block
            // from U+2600 to U+27FF.
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);

                if (emojiMatcher.find()) {
                    // Only emoji produce a toast; blocked symbols below are dropped silently.
                    ToastUtils.showShort(context, "不支持输入表情");
                    return "";
                }
                // Compiled again on every insertion. It covers ASCII and full-width punctuation,
                // so typing '?' or '！' inserts nothing.
                String regex = "[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’、？]";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };

        // Filters run in array order, so emoji and symbols are removed first, and then
        // LengthFilter caps the text at 120 characters.
        mEvContent.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(120)});
        mEvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against the same 120 cap, for example "37/120". It
                // updates only on edits, so the layout's initial text shows until the first
                // change.
                mLeftNum.setText(String.format("%d/120", editable.length()));
            }
        });

    }


    /**
     * Read-only mode: hides the counter and the submit view and makes the text box unfocusable so
     * it cannot be edited. It pre-checks stars and tags from the assess and label extras and
     * attaches no click listeners, so the shown rating cannot change.
     */
    private void showView() {

        mLeftNum.setVisibility(View.GONE);
        mSubmit.setVisibility(View.GONE);
        mEvContent.setCursorVisible(false);
        mEvContent.setFocusable(false);
        mEvContent.setFocusableInTouchMode(false);

        // Shows a placeholder sentence when the saved content is null or empty.
        if (TextUtils.isEmpty(content)) {
            mEvContent.setText("您未填写评价内容");
        } else {
            mEvContent.setText(content);
        }


        assessModels.add(new EvaluateAssessModel("非常差", false));
        assessModels.add(new EvaluateAssessModel("不满意", false));
        assessModels.add(new EvaluateAssessModel("一般", false));
        assessModels.add(new EvaluateAssessModel("满意", false));
        assessModels.add(new EvaluateAssessModel("非常满意", false));


        BaseQuickAdapter adapter = new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.item_supei_evaluate,
                assessModels) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                ImageView img = helper.getView(R.id.iv_assess);
                TextView text = helper.getView(R.id.tv_assess);
                if (item.isChecked()) {
                    img.setImageResource(R.drawable.plugin_orderlist_ic_evaluate_checked);
                } else {
                    img.setImageResource(R.drawable.plugin_orderlist_ic_evaluate_unchecked);
                }
                text.setText(item.getName());
            }
        };
        mRecyclerAssess.setAdapter(adapter);
        // assess must parse to an integer from 0 to 5; a value of 3 checks indices 0 to 2, which
        // are the first three stars. notifyDataSetChanged is needed because the adapter was set
        // before these flags changed.
        for (int j = 0; j < Integer.parseInt(assess); j++) {
            assessModels.get(j).setChecked(true);
        }
        adapter.notifyDataSetChanged();

        // A tag is checked when its id digit appears anywhere in label, so "1,3,6" checks the
        // first, third and sixth tags. Plain substring matching is enough because every id is a
        // single digit, and label must not be null here.
        tagModels.add(new EvaluateAssessModel("准时送达", "1", label.contains("1")));
        tagModels.add(new EvaluateAssessModel("货物完好", "2", label.contains("2")));
        tagModels.add(new EvaluateAssessModel("态度好", "3", label.contains("3")));
        tagModels.add(new EvaluateAssessModel("服务热情", "4", label.contains("4")));
        tagModels.add(new EvaluateAssessModel("定位准", "5", label.contains("5")));
        tagModels.add(new EvaluateAssessModel("不加价", "6", label.contains("6")));


        BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder> tagAdapter = new BaseQuickAdapter<EvaluateAssessModel, BaseViewHolder>(R.layout.plugin_orderlist_item_evaluate_content,
                tagModels) {
            @Override
            protected void convert(BaseViewHolder helper, EvaluateAssessModel item) {
                TextView tag = helper.getView(R.id.iv_tag);
                tag.setText(item.getName());
                if (item.isChecked()) {
                    tag.setBackgroundResource(R.drawable.plugin_orderlist_bg_supei_evaluate_checked);
                    tag.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tag.setBackgroundResource(R.drawable.plugin_orderlist_bg_supei_evaluate_unchecked);
                    tag.setTextColor(Color.parseColor("#0A0A0A"));
                }
            }
        };
        mRecyclerTag.setAdapter(tagAdapter);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Collects the checked tag ids, then posts the rating only when at least one star has been
     * chosen.
     */
    private void submit() {
        StringBuilder sbs = new StringBuilder();
        // Joins the checked tag ids with commas and removes the trailing one, so tags 1 and 4 give
        // "1,4". With no tag checked, label is sent as an empty string.
        for (int i = 0; i < tagModels.size(); i++) {
            if (tagModels.get(i).isChecked()) {
                sbs.append(tagModels.get(i).getId());
                sbs.append(",");
            }
        }
        String labelStr = sbs.toString();
        if (!StringUtils.isEmpty(labelStr)) {
            labelStr = labelStr.substring(0, labelStr.length() - 1);
        }

        // Checked before any request is built, so a zero rating only shows a toast and sends
        // nothing.
        if (currentAssess == 0) {
            ToastUtils.showShort(context, "至少一颗星");
            return;
        }
        // currentAssess goes out as 1 to 5, and content is whatever text passed the input filters.
        PostRequest request = (PostRequest) OkGo.post(submitUrl)
                .params("label", labelStr)
                .params("content", mEvContent.getText().toString())
                .params("assess", currentAssess)
                .params("order_code", order_code);
        request.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                // Closes the screen and then posts EventBus_orderSuccess with the order code and
                // "2" for subscribers. onSuccess is the only override here and ignores the
                // response body, so on any other outcome the screen stays open.
                finish();
                EventBus.getDefault().post(new EventBus_orderSuccess(order_code, "2"));
            }
        });
    }

    /**
     * Attached to the submit view by EvaluateActivity_ViewBinding through a
     * DebouncingOnClickListener.
     */
    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        // Returns without submitting when AntiShake.check reports a repeated tap on this view id,
        // so quick double taps do not post the rating twice.
        if (AntiShake.check(view.getId())) {     //判断是否多次点击
            return;
        }
        submit();
    }
}
