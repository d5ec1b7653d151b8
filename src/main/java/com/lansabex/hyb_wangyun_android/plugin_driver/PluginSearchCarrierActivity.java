/*
 * Searches carriers as the user types and shows the results as a grouped, pull-to-refresh list.
 * Text edits are debounced through mHandler into getData, which posts the query and, on success,
 * discards the response if the field text has changed since. Otherwise it splits the items into
 * weituo (type "5") and huiyuan (type "3") and rebuilds data according to the search_type extra,
 * then carriageType, then a default preview of both groups. MyPluginAdapter renders data and
 * highlights the query with setUpColor. A "more" row reopens this activity for one group, and
 * onActivityResult forwards that screen's OK result to this activity's caller.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.MyMultiItem;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchDividerModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchItemModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchItemModelWrap;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchMoreModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchTitleModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchTypeDividerModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.ApiUtils;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.DiaUtils;
import com.lansabex.hyb_wangyun_android.plugin_certification.SoftKeyBoardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PluginSearchCarrierActivity extends BaseActivity {
    /**
     * Message id for the debounced search. The handler reads the field text when the message runs,
     * not when it is sent.
     */
    private static final int    MESSAGE_SEARCH = 0;
    @BindView(R.id.recyelerList)
    RecyclerView recyelerList;
    @BindView(R.id.edittext)
    EditText   edittext;
    @BindView(R.id.search_delete)
    ImageView  searchDelete;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Inflated once in initView and handed to the adapter; setEmptyView only rewrites its text
     * view.
     */
    View           empty;
    MyPluginAdapter adapter;
    /**
     * Sent as the request's "type" parameter. When it is non-empty and no search_type extra is
     * given, only the matching group is listed.
     */
    private String    carriageType = ""; // 承运人类型，由调用方传入
    private String from;
    /**
     * The adapter's backing list, passed to its constructor. It is cleared and refilled in place,
     * then followed by notifyDataSetChanged.
     */
    List<MyMultiItem> data = new ArrayList<>();
    /**
     * Each MESSAGE_SEARCH searches the current contents of edittext.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message arg0) {
            super.handleMessage(arg0);
            getData(edittext.getText().toString());
        }
    };
    /**
     * search_type limits the screen to one group; search_txt pre-fills the query and searches at
     * once; search_data carries a group list when a "more" row is opened.
     */
    private static final String EXTRA_SEARCH_TYPE = "search_type";
    private static final String EXTRA_SEARCH_TXT = "search_txt";
    private static final String EXTRA_SEARCH_DATA = "search_data";

    /**
     * Divider-and-item pairs from the latest accepted response, one list per group. They are kept
     * as fields so setUpMore can hand a full group to the next screen.
     */
    List<MyMultiItem> huiyuan = new ArrayList<>();
    List<MyMultiItem> weituo = new ArrayList<>();


    @Override
    public int getResId() {return R.layout.plugin_driver_activity_search_carrier_1;}

    @Override
    public BasePresenter initPresenter() {return null;}


    @Override
    public void initView() {
        getTitle_layout().setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(v -> finish());

        // The adapter must exist before the extras are read, because a pre-filled query calls
        // getData straight away.
        adapter = new MyPluginAdapter(data);
        recyelerList.setAdapter(adapter);

        from = getIntent().getStringExtra("from");

        if (getIntent().hasExtra("carriageType")){
            carriageType = getIntent().getStringExtra("carriageType");
        }

        // The text watcher is attached further down, so this setText starts no debounced search;
        // getData runs once, directly.
        if (getIntent().hasExtra(EXTRA_SEARCH_TXT)) {
            String search_txt = getIntent().getStringExtra(EXTRA_SEARCH_TXT);
            edittext.setText(search_txt);
            getData(search_txt);
        }
        // getData turns refresh off for an empty query, and a successful response turns it back
        // on. Load-more stays off because every result comes in one page.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(false);
        refresh.setOnRefreshListener(refreshlayout -> getData(edittext.getText().toString()));
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the query at once instead of waiting for the
                // debounce.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(edittext.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchDelete.setOnClickListener(v -> edittext.setText(""));
        // While the keyboard shows, the list height becomes screen height minus status bar minus
        // 35dp minus keyboard height. For example, 1920 - 60 - 105 (35dp at 3x) - 800 gives 955px.
        // Hiding the keyboard restores MATCH_PARENT.
        SoftKeyBoardListener.setListener(PluginSearchCarrierActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ViewGroup.LayoutParams layoutParams = recyelerList.getLayoutParams();
                layoutParams.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusHeight(context) - ScreenUtils.dip2px(context, 35) - height;
                recyelerList.setLayoutParams(layoutParams);
            }
            @Override
            public void keyBoardHide(int height) {
                ViewGroup.LayoutParams layoutParams = recyelerList.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                recyelerList.setLayoutParams(layoutParams);
            }
        });
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.GONE);
                }
                // Debounce: each edit cancels the pending search and schedules a new one 500 ms
                // later. Typing "abc" quickly therefore sends one request, for "abc".
                if (mHandler.hasMessages(MESSAGE_SEARCH)) {
                    mHandler.removeMessages(MESSAGE_SEARCH);
                }
                mHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH, 500);
            }
        });
        // Opens the keyboard on the field 300 ms after setup.
        edittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInputMethod(edittext);
            }
        }, 300);

        // The empty view's text starts blank, so nothing is shown before the first search.
        adapter.bindToRecyclerView(recyelerList);
        empty = View.inflate(context, R.layout.plugin_driver_empty_textview_1, null);
        ((TextView) empty.findViewById(R.id.empty_tv)).setText("");
        adapter.setEmptyView(empty);
    }

    //获取搜索列表数据
    private void getData(String search_txt) {
        // An empty query sends no request. It clears the list, blanks the empty message and turns
        // off pull-to-refresh.
        if (StringUtils.isEmpty(search_txt)) {
            data.clear();
            setEmptyView();
            adapter.notifyDataSetChanged();
            refresh.setEnableRefresh(false);
            return;
        }
        // Always asks for page 1 with a page size of 1024, so the whole result set is expected in
        // one response.
        PostRequest<SearchItemModelWrap> postRequest = OkGo.<SearchItemModelWrap>post(ApiUtils.searchCarrier)
                .params("search", search_txt)
                .params("page", 1)
                .params("type", carriageType)
                .params("page_size", "1024");
        postRequest.execute(new AesCallBack<SearchItemModelWrap>(context, false) {
            @Override
            public void onSuccess(Response<SearchItemModelWrap> response) {
                super.onSuccess(response);
                // Drops a stale response. If a request for "ab" returns after the user has typed
                // "abc", its data is ignored and the refresh ends as failed.
                if (!search_txt.equals(edittext.getText().toString())) {
                    refresh.finishRefresh(false);
                    return;
                }
                refresh.setEnableRefresh(true);
                data.clear();
                huiyuan.clear();
                weituo.clear();
                // Each type "5" item goes to weituo and each type "3" item to huiyuan, each
                // preceded by a divider, so a group list has two entries per carrier. Other types
                // are not shown.
                List<SearchItemModel> list = response.body().getList();
                for (int i = 0; i < list.size(); i++) {
                    String type = list.get(i).getType();
                    if (type.equals("5")){
                        weituo.add(new SearchDividerModel());
                        weituo.add(list.get(i));
                    }
                    if (type.equals("3")){
                        huiyuan.add(new SearchDividerModel());
                        huiyuan.add(list.get(i));
                    }
                }

                // A search_type extra takes precedence: only that group's full list is shown,
                // under its title, and an empty group adds nothing.
                if (getIntent().hasExtra(EXTRA_SEARCH_TYPE)) {
                    String extra_search_type = getIntent().getStringExtra(EXTRA_SEARCH_TYPE);
                    if ("5".equals(extra_search_type)){
                        if (weituo.size()>0){
                            data.add(new SearchTitleModel("委托人"));
                            data.addAll(weituo);
                        }
                    }
                    if ("3".equals(extra_search_type)){
                        if (huiyuan.size()>0){
                            data.add(new SearchTitleModel("会员承运人"));
                            data.addAll(huiyuan);
                        }
                    }
                } else {
                    // Without the extra, a non-empty carriageType selects one group in the same
                    // way. A value other than "5" or "3" leaves data empty.
                    if (!TextUtils.isEmpty(carriageType)){
                        if ("5".equals(carriageType)){
                            if (weituo.size()>0){
                                data.add(new SearchTitleModel("委托人"));
                                data.addAll(weituo);
                            }
                        }
                        if ("3".equals(carriageType)){
                            if (huiyuan.size()>0){
                                data.add(new SearchTitleModel("会员承运人"));
                                data.addAll(huiyuan);
                            }
                        }
                    }else{
                        // Default view: both groups, type "5" first. A group with at most six
                        // entries (three carriers) is shown whole and closed by a type divider. A
                        // larger group shows its first six entries, a divider and a "more" row
                        // carrying the group's type code. For example, five carriers make ten
                        // entries, so three carriers are shown and then the "more" row.
                        if (weituo.size()>0){
                            data.add(new SearchTitleModel("委托人"));
                            if (weituo.size()<=6){
                                data.addAll(weituo);
                                data.add(new SearchTypeDividerModel());
                            }else{
                                data.addAll(weituo.subList(0,6));
                                data.add(new SearchDividerModel());
                                data.add(new SearchMoreModel("查看更多承运人","5"));
                            }
                        }
                        if (huiyuan.size()>0){
                            data.add(new SearchTitleModel("会员承运人"));
                            if (huiyuan.size()<=6){
                                data.addAll(huiyuan);
                                data.add(new SearchTypeDividerModel());
                            }else{
                                data.addAll(huiyuan.subList(0,6));
                                data.add(new SearchDividerModel());
                                data.add(new SearchMoreModel("查看更多承运人","3"));
                            }
                        }
                    }
                }
                // setEmptyView runs after the list is rebuilt and only sets text when data came
                // back empty.
                adapter.notifyDataSetChanged();
                setEmptyView();
                refresh.finishRefresh(true);
            }

            @Override
            public void onError(Response<SearchItemModelWrap> response) {
                super.onError(response);
                // On failure, the previous list stays on screen and only the refresh indicator is
                // stopped.
                refresh.finishRefresh(false);
            }
        });
    }


    /**
     * Builds the no-results message from the trimmed query. A blank query leaves it blank. With a
     * search_type extra, codes "5", "3", "2" and "1" each get their own wording, and any other
     * code leaves the text as it was. Without the extra, a general wording is used. The query
     * inside the message is highlighted.
     */
    private void setEmptyView() {
        TextView empty_tv = empty.findViewById(R.id.empty_tv);
        if (data.size() == 0) {
            String data = edittext.getText().toString().trim();
            if (data.length()==0){
                empty_tv.setText("");
                return;
            }
            if (getIntent().hasExtra(EXTRA_SEARCH_TYPE)){
                String extra_search_type = getIntent().getStringExtra(EXTRA_SEARCH_TYPE);
                if ("5".equals(extra_search_type)){
                    SpannableString spannableString = new SpannableString("没有找到“" + data + "”相关委托人结果");
                    setUpColor(spannableString, data);
                    empty_tv.setText(spannableString);
                }else if ("3".equals(extra_search_type)){
                    SpannableString spannableString = new SpannableString("没有找到“" + data + "”相关会员承运人结果");
                    setUpColor(spannableString, data);
                    empty_tv.setText(spannableString);
                }else if ("2".equals(extra_search_type)){
                    SpannableString spannableString = new SpannableString("没有找到“" + data + "”相关企业承运人结果");
                    setUpColor(spannableString, data);
                    empty_tv.setText(spannableString);
                }else if ("1".equals(extra_search_type)){
                    SpannableString spannableString = new SpannableString("没有找到“" + data + "”相关个人承运人结果");
                    setUpColor(spannableString, data);
                    empty_tv.setText(spannableString);
                }
            }else{
                SpannableString spannableString = new SpannableString("没有找到“" + data + "”相关承运人结果");
                setUpColor(spannableString, data);
                empty_tv.setText(spannableString);
            }
        }
    }

    /**
     * Static helper. It does nothing for null, and it focuses the field before asking the input
     * method to show, then puts the cursor at the end.
     */
    public static void openInputMethod(EditText editText) {
        if (editText == null) return;
        // 强制弹出软键盘
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
        //光标移到末尾
        editText.setSelection(editText.getText().length());
    }

    //将文本中与str匹配的部分设为主题色
    private void setUpColor(SpannableString spannableString, String str) {
        // Escapes regex metacharacters so the query matches as literal text. The backslash is
        // replaced first so the backslashes added later are not doubled again. For example, "a.b"
        // becomes the pattern a\.b and matches only "a.b". Trimming comes after escaping.
        Pattern pattern = Pattern.compile(
                str.replace("\\", "\\\\")
                        .replace("*", "\\*")
                        .replace("+", "\\+")
                        .replace("|", "\\|")
                        .replace("{", "\\{")
                        .replace("}", "\\}")
                        .replace("(", "\\(")
                        .replace(")", "\\)")
                        .replace("^", "\\^")
                        .replace("$", "\\$")
                        .replace("[", "\\[")
                        .replace("]", "\\]")
                        .replace("?", "\\?")
                        .replace(",", "\\,")
                        .replace(".", "\\.")
                        .replace("&", "\\&")
                        .trim());
        Matcher matcher = pattern.matcher(spannableString);
        // Every match gets its own span in colorPrimary. EXCLUSIVE_EXCLUSIVE keeps text inserted
        // at either edge uncoloured.
        while (matcher.find()) {
            int beginIndex = matcher.start();
            int endIndex = matcher.end();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(colorSpan, beginIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Maps item-type codes to row layouts: 0 title, 1 carrier, 2 more, 4 divider, 5 space.
     */
    class MyPluginAdapter extends BaseMultiItemQuickAdapter<MyMultiItem, BaseViewHolder> {
        public MyPluginAdapter(List<MyMultiItem> data) {
            super(data);
            addItemType(0, R.layout.plugin_driver_item_search_title_1);
            addItemType(1, R.layout.plugin_driver_item_search_content_1);
            addItemType(2, R.layout.plugin_driver_item_search_more_1);
            //分割线
            addItemType(4, R.layout.plugin_driver_item_search_divider_1);
            addItemType(5, R.layout.plugin_driver_item_search_space);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyMultiItem item) {
            // Only codes 0, 1 and 2 need data bound; divider and space rows are static layouts and
            // fall through.
            switch (item.getItemType()) {
                case 2:
                    setUpMore(helper, (SearchMoreModel) item);
                    break;
                case 0:
                    setUpTitle(helper, (SearchTitleModel) item);
                    break;
                case 1:
                    setUpContent(helper, (SearchItemModel) item);
                    break;
            }
        }

        /**
         * Highlights the current query in both the carrier name and the mobile number, so the rows
         * match what getData searched for.
         */
        private void setUpContent(BaseViewHolder helper, SearchItemModel item) {
            SpannableString spannableString = new SpannableString(item.getEnterprise_name());
            setUpColor(spannableString, edittext.getText().toString());
            helper.setText(R.id.name, spannableString);

            TextView viewById = helper.getView(R.id.tv_protocol);
            // Holders are recycled, so the protocol label is reset on every bind before its text
            // and style are chosen.
            viewById.setVisibility(View.GONE);
            String has_protocol = item.getHas_protocol();
            if (has_protocol.equals("0")){
                viewById.setText("未签约");
                viewById.setTextColor(Color.parseColor("#B0BABC"));
                viewById.setBackground(getResources().getDrawable(R.drawable.plugin_driver_un_protocol_bg));
            } else if (has_protocol.equals("1")){
                viewById.setText("已签约");
                viewById.setTextColor(Color.parseColor("#FF6820"));
                viewById.setBackground(getResources().getDrawable(R.drawable.plugin_driver_has_protocol_bg));
            }

            TextView mobile = helper.getView(R.id.mobile);
            SpannableString spannableString2 = new SpannableString(item.getMobile());
            setUpColor(spannableString2, edittext.getText().toString());
            mobile.setText(spannableString2);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // AntiShake.check returning true drops a repeated tap.
                    if (AntiShake.check(view)) {//防抖
                        return;
                    }
                    // Only a carrier whose status is not "0", "1" or "2" reaches the dialog. The
                    // others show a toast instead.
                    if (item.getStatus().equals("0") || item.getStatus().equals("2")){
                        ToastUtils.showShort(context,"该承运人还未通过认证哦~");
                        return;
                    }
                    if (item.getStatus().equals("1")){
                        ToastUtils.showShort(context,"该承运人还在审核中哦~");
                        return;
                    }
                    DiaUtils.showCarrierDia((BaseActivity) PluginSearchCarrierActivity.this.context, item.getCarrier_id(), item.getType(), new DiaUtils.DiaCallBack() {
                        @Override
                        public void callBack(int ret) {
                            // A dialog result of 1 sets no result. Any other value sets RESULT_OK
                            // with the carrier's type for the caller.
                            if (ret == 1)
                                return;
                            //添加承运人返回
                            Intent intent = new Intent();
                            intent.putExtra("type",item.getType());
                            setResult(RESULT_OK, intent);
                        }

                    });
                }
            });
        }
        private void setUpTitle(BaseViewHolder helper, SearchTitleModel item) {
            helper.setText(R.id.title_type,item.getTitle());
        }
        private void setUpMore(BaseViewHolder helper, SearchMoreModel item) {
            helper.setText(R.id.title, item.getTitle());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AntiShake.check(view)) {//防抖
                        return;
                    }
                    // Opens this same screen for one group, passing the current query and the type
                    // code as search_type, plus that group's list. Request code 291 is matched in
                    // onActivityResult.
                    Intent intent = new Intent(context, PluginSearchCarrierActivity.class);
                    intent.putExtra(EXTRA_SEARCH_TXT, edittext.getText().toString());
                    intent.putExtra(EXTRA_SEARCH_TYPE, item.getType());
                    if (item.getType().equals("3")){
                        intent.putExtra(EXTRA_SEARCH_DATA, (Serializable) huiyuan);
                    }
                    else if (item.getType().equals("5")){
                        intent.putExtra(EXTRA_SEARCH_DATA, (Serializable) weituo);
                    }
                    PluginSearchCarrierActivity.this.startActivityForResult(intent, 291);

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending debounced search so none runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes an OK result from a "more" screen on to this activity's own caller, so a choice
        // made there reaches the screen that started the search.
        if (requestCode == 291 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
        }
    }
}
