/*
 * Lets the user pick one entry from a list that is read from a bundled asset text file and parsed
 * as JSON into CartypeModel items, with a text box that filters the rows by name. The intent
 * extras decide which of three assets is read and whether the title bar is shown: "color" first,
 * then "energy_type", otherwise the default file with no title. initView wires the cancel button,
 * header, text filter, adapter and row click, and then calls getData, which fills sourceList and
 * copies it into list, the list the adapter shows. Tapping a row returns that item under the
 * "CartypeModel" extra with RESULT_OK and finishes the activity.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.infoentry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lansabex.hyb_wangyun_android.plugin_certification.infoentry.model.CartypeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SearchCarTypeActivity extends BaseActivity {
    @BindView(R.id.edittext)
    EditText et;
    @BindView(R.id.title_divider)
    View title_divider;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * list is the adapter's own backing list and holds the rows on screen; sourceList holds every
     * parsed item. The filter rebuilds list in place from sourceList, so the adapter keeps the
     * same list reference.
     */
    List<CartypeModel> list = new ArrayList<CartypeModel>();
    List<CartypeModel> sourceList = new ArrayList<CartypeModel>();
    BaseQuickAdapter<CartypeModel, BaseViewHolder> adapter;

    /**
     * 隐藏键盘
     */
    public void hideSoftKeyboard(Activity act) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * isColor and isE choose the asset in getFromAssets. They are set in initView before getData
     * runs, and must stay set before any reload.
     */
    boolean isColor;
    boolean isE;

    @Override
    public int getResId() {
        return R.layout.car_type_search_layout;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is created; the data comes from assets on the device, not from a presenter.
        return null;
    }

    @Override
    public void initView() {
        mSwipeRefresh.setEnableLoadMore(false);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_divider.setVisibility(View.VISIBLE);

        // The assignment inside the condition records whether the "color" extra is present, so
        // color wins when both extras are given. Both title branches hide s_ll; the last branch
        // hides the title bar and its divider instead.
        if (isColor = getIntent().hasExtra("color")) {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.s_ll).setVisibility(View.GONE);
            getCenter_txt().setText("车牌颜色");
        } else if (getIntent().hasExtra("energy_type")) {
            isE = true;
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.s_ll).setVisibility(View.GONE);
            getCenter_txt().setText("能源类型");
        } else {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            title_divider.setVisibility(View.GONE);
        }

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query keeps, in sourceList order, the items whose name contains the
                // text as a case-sensitive substring. For example, the query "ab" over "cab",
                // "abc" and "xyz" leaves "cab" and "abc". Clearing the box restores every item.
                String name = s.toString();
                if (!TextUtils.isEmpty(name)) {
                    list.clear();
                    for (int j = 0; j < sourceList.size(); j++) {
                        CartypeModel product = sourceList.get(j);

                        if (product.name.contains(name)) {
                            list.add(product);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    list.clear();
                    list.addAll(sourceList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps list itself, so the clear and addAll calls followed by
        // notifyDataSetChanged are enough to redraw. Each row shows only item.name in R.id.tv.
        mRecycler.setAdapter(adapter = new BaseQuickAdapter<CartypeModel, BaseViewHolder>(R.layout.plugin_certification_car_type_search_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, CartypeModel item) {
                helper.setText(R.id.tv, item.name);
            }
        });
        adapter.bindToRecyclerView(mRecycler);

        mSwipeRefresh.setEnableLoadMore(false);
        // Pull-to-refresh and load-more are both switched off, so the list changes only through
        // the text filter and getData.
        mSwipeRefresh.setEnableRefresh(false);

        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.setNoMoreData(false);

                getData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent();
                // position indexes the filtered list, so the returned item is the row the user
                // saw, not the entry at that index in sourceList. CartypeModel is Serializable,
                // which lets it travel as an Intent extra.
                i.putExtra("CartypeModel", list.get(position));
                setResult(RESULT_OK, i);
                finish();
            }
        });

        // This must run after the adapter is assigned, because getData calls
        // adapter.notifyDataSetChanged.
        getData();
    }

    private void getData() {
        try {
            Gson gson = new Gson();
            // sourceList is replaced by the new object Gson returns, and the parsed items are
            // appended to list. If the asset cannot be read, the IOException is only printed and
            // both lists stay as they were.
            sourceList = gson.fromJson(getFromAssets(context),
                    new TypeToken<List<CartypeModel>>() {
                    }.getType());
            list.addAll(sourceList);
            adapter.notifyDataSetChanged();
            LogUtils.e("sourceList==" + sourceList.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getFromAssets(Context context) throws IOException {
        // The flags are checked in the order isColor, then isE, then the default vehicle-type
        // file. Each file is decoded as UTF-8.
        InputStreamReader inputReader = isColor ? new InputStreamReader(context.getResources().getAssets().open("承运端颜色.txt"), "utf-8")
                : isE ? new InputStreamReader(context.getResources().getAssets().open("能源类型.txt"), "utf-8")
                : new InputStreamReader(context.getResources().getAssets().open("承运端车型.txt"), "utf-8");
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        StringBuilder Result = new StringBuilder();
        try {
            // Lines are joined with no separator. This keeps the JSON valid as long as no string
            // value spans a line break, because line breaks between tokens are only whitespace.
            // The finally block closes the reader, and with it the asset stream, even if reading
            // fails.
            while ((line = bufReader.readLine()) != null)
                Result.append(line);
        } finally {
            bufReader.close();
        }
        return Result.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for request code 17 reloads the data; every other result is
        // ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 17:
                    getData();
                    break;
                default:
                    break;
            }
    }

}
