/*
 * Full-screen address search overlay: the user types or speaks a place name, and the view shows
 * matching places in a list. Each text change restarts a 500 ms delay on mHandler; when the delay
 * ends, an AMap POI search runs in the current city and its results fill recyclerView through
 * adapterPoi. show() and setCurrentCity() set the shared city, latLng and position that searches
 * and callbacks read. isSetHeight and keyBoardHeight coordinate resizing the shadow area and the
 * list to fit above the soft keyboard. Voice input runs through a permission check, a bottom-sheet
 * dialog and MyRecognizer, and writes the recognised text into the search box so the same delayed
 * search follows. getSearchData is a second search path that posts the word and city to a server
 * endpoint and lists BaiduSearch items.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.AppUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.core.view.BottomSheetDialogCircle;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarApi;
import com.lansabex.hyb_wangyun_android.plugin_usercar.Utils;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.BaiduSearch;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.MyRecognizer;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.RecogResult;
import com.lansabex.hyb_wangyun_android.plugin_usercar.recog.listener.IRecogListener;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 全屏定位搜索
 *
 */
public class SearchAddressView extends LinearLayout {

    /**
     * Voice-input dialog while it is open, otherwise null; getSearchData checks it to decide
     * whether to dismiss the dialog before showing results.
     */
    BottomSheetDialogCircle asrinputdialog;

    private GeocodeSearch geocoderSearch;
    KeyboardLayout keyboardLayout;
    private String city;
    private EditText editText;
    private TextView tv_city;
    private ShadowView shadowView;
    private LinearLayout search_top;

    /**
     * Caller-supplied slot index stored by show() and passed back unchanged in onSearchHistory and
     * onSearchMap.
     */
    public int position;
    private String addressMore = "";
    private String cityCode;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapterPoi;
    private BaseQuickAdapter adapterSearch;

    private LatLng latLng = null;

    ImageView loading;
    TextView loadfail;

    /**
     * Most recent POI query; each new search replaces it, and result callbacks compare against it
     * to drop answers from older searches.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;

    /**
     * Last keyboard height reported while isSetHeight was false; the delayed resize after a POI
     * result reuses it.
     */
    private int keyBoardHeight = 0;
    /**
     * Once true, keyboard changes no longer resize the layout; hide() and the voice button reset
     * it so the next keyboard opening recomputes.
     */
    private boolean isSetHeight = false;

    /**
     * Callbacks to the host: onSearchHistory receives the tapped item (a PoiItem or a BaiduSearch,
     * depending on which adapter is showing) plus position, onSearchMap receives position and the
     * current centre, and onChooseCity is fired by the city label.
     */
    public interface onSearchListener<T> {
        void onSearchHistory(T item, int position);

        void onSearchMap(int position, LatLng latLng);

        void onChooseCity();

    }


    onSearchListener searchListener;


    public void setSearchListener(onSearchListener searchListener) {
        this.searchListener = searchListener;
    }


    /**
     * Every constructor ends in init(), so the view is inflated, wired and starts hidden however
     * it is created.
     */
    public SearchAddressView(Context context) {
        super(context);
        init();
    }

    public SearchAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Debounce delay in milliseconds; for example, keystrokes 200 ms apart trigger a single search
     * 500 ms after the last one.
     */
    private static long INTERVAL = 500; // 输入停顿超过该值后才进行搜索
    private static final int MESSAGE_SEARCH = 1; // 消息发送搜索的标识

    /**
     * Runs the delayed search on the main thread after typing pauses.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SEARCH:
                    // hide() clears the text, which can post a search; this check drops that
                    // search once the view is gone.
                    if (getVisibility() == GONE) {
                        //保证如果当前view已隐藏时，防止延时加载进来
                        return;
                    }
                    // Both branches call the same search, which reads the keyword from editText
                    // itself; only a blank box uses the stored centre.
                    if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                        getPoiSearchData(latLng);
                    } else {
                        getPoiSearchData(null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts the word and the current city to the address endpoint; the list switches to
     * BaiduSearch rows whose taps report the item and then hide the overlay.
     */
    private void getSearchData(String word) {
        showLoading();
        OkGo.<List<BaiduSearch>>post(UserCarApi.URL_GET_BAIDU_ADDRESS)
                .params("search", word)
                .params("location", city)
                .execute(new AesCallBack<List<BaiduSearch>>(getContext(), false) {
                    @Override
                    public void onStart(Request<List<BaiduSearch>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<List<BaiduSearch>> response) {
                        super.onSuccess(response);

                        // When the result comes back while the voice dialog is open, the dialog is
                        // dismissed and cleared before the list is shown.
                        if (asrinputdialog != null && asrinputdialog.isShowing()) {
                            TextView title = asrinputdialog.findViewById(R.id.tv_input_status);
                            ImageView imageView = asrinputdialog.findViewById(R.id.iv_input_status);
                            InvoiceInputView invoiceInputView = asrinputdialog.findViewById(R.id.invoice_inputing);
                            if (response.body().size() == -1) {
                                showFailAsrDialog(imageView, title, invoiceInputView, "没有检索到结果，请点击麦克风重试...");
                            } else {
                                asrinputdialog.dismiss();
                                asrinputdialog = null;
                                // An empty list switches to the "no content" message and hides the
                                // list; otherwise the list is made visible.
                                if (response.body().size() == 0) {
                                    showLoadingFail();
                                } else {
                                    showLoadingSuccess();
                                }
                                recyclerView.setAdapter(adapterSearch = new BaseQuickAdapter<BaiduSearch, BaseViewHolder>(R.layout.plugin_usercar_v3_view_search_address_item, response.body()) {
                                    @Override
                                    protected void convert(BaseViewHolder helper, BaiduSearch item) {
                                        helper.setText(R.id.address_title, item.getName());
                                        helper.setText(R.id.address_desc, item.getAddress());
                                        helper.setImageResource(R.id.address_icon, R.drawable.plugin_usercar_v3_address_location);
                                    }
                                });
                                adapterSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        if (searchListener != null) {
                                            searchListener.onSearchHistory(adapter.getData().get(position), SearchAddressView.this.position);
                                            hide();
                                        }
                                    }
                                });
                            }

                        } else {
                            // Same list handling as above, for searches not started from the voice
                            // dialog.
                            if (response.body().size() == 0) {
                                showLoadingFail();
                            } else {
                                showLoadingSuccess();
                            }
                            recyclerView.setAdapter(adapterSearch = new BaseQuickAdapter<BaiduSearch, BaseViewHolder>(R.layout.plugin_usercar_v3_view_search_address_item, response.body()) {
                                @Override
                                protected void convert(BaseViewHolder helper, BaiduSearch item) {
                                    helper.setText(R.id.address_title, item.getName());
                                    helper.setText(R.id.address_desc, item.getAddress());
                                    helper.setImageResource(R.id.address_icon, R.drawable.plugin_usercar_v3_address_location);
                                }
                            });
                            adapterSearch.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (searchListener != null) {
                                        searchListener.onSearchHistory(adapter.getData().get(position), SearchAddressView.this.position);
                                        hide();
                                    }
                                }
                            });
                        }

                    }

                    // Network or decode failure shows the same empty state as an empty result.
                    @Override
                    public void onError(Response<List<BaiduSearch>> response) {
                        super.onError(response);
                        showLoadingFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });


    }

    /**
     * Empty state: the spinner is hidden, the failure text is shown and the list becomes
     * INVISIBLE, so it keeps its layout space.
     */
    private void showLoadingFail() {
        loading.setVisibility(View.GONE);
        loadfail.setVisibility(View.VISIBLE);
        loadfail.setText("没用内容~");
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void showLoading() {
    }

    private void showLoadingSuccess() {
        loading.setVisibility(View.GONE);
        loadfail.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a fresh AMap query for page 1 with up to 50 results in the current city, and replaces
     * the list adapter when an answer arrives.
     */
    private void getPoiSearchData(LatLng mLatLng) {
        showLoading();
        List dataList = new ArrayList();
        String keyname = "";
        // With an empty box the query uses a pipe-separated set of POI categories, so nearby
        // places are listed before anything is typed.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            keyname = "地名地址信息|公司企业|商务住宅|购物服务|生活服务|餐饮服务";
        } else {
            keyname = editText.getText().toString();
        }
        poiQuery = new PoiSearch.Query(keyname, "", city);
        poiQuery.setPageSize(50);
        // 设置查询页码
        poiQuery.setPageNum(1);
        // Captured so this callback can tell whether a newer search has replaced poiQuery in the
        // meantime.
        final PoiSearch.Query currentQuery = poiQuery;
        // 构造PoiSearch对象，并设置监听
        poiSearch = new PoiSearch(getContext(), poiQuery);
        poiSearch.searchPOIAsyn();
        // 设置异步检索监听器
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            //POI信息查询回调方法
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (currentQuery != poiQuery) {
                    return;
                }
                // Only a result code of 1000 with a non-null POI list is shown; any other answer
                // leaves the current list unchanged.
                if (rCode != 1000 || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                //poiResult是POI信息查询结果类
                List pois = poiResult.getPois();   //getPois()方法获得所有POI信息
                // POIs without a district name are skipped, because the row description joins
                // city, district and snippet.
                for (int i = 0; i < pois.size(); i++) {
                    if (((PoiItem) pois.get(i)).getAdName() == null) {
                        continue;
                    } else {
                        dataList.add(pois.get(i));
                    }
                }


                recyclerView.setAdapter(adapterPoi = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.plugin_usercar_v3_view_search_address_item, dataList) {
                    @Override
                    protected void convert(BaseViewHolder helper, PoiItem item) {
                        helper.setText(R.id.address_title, item.getTitle());
                        // Description is plain concatenation without separators, for example city
                        // + district + street snippet in one string.
                        helper.setText(R.id.address_desc, item.getCityName() + item.getAdName() + item.getSnippet());
                    }
                });

                adapterPoi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The tap is ignored without a listener; the overlay only hides after the
                        // listener has been told.
                        if (searchListener != null) {
                            searchListener.onSearchHistory(adapter.getData().get(position), SearchAddressView.this.position);
                            hide();
                        }

                    }
                });

                // On the first result after a keyboard reset, the resize waits 500 ms, presumably
                // for the keyboard to settle, and then sets isSetHeight so later keyboard events
                // stop resizing.
                if (!isSetHeight) {
                    search_top.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int h = ScreenUtils.getScreenHeight(getContext()) - keyBoardHeight - ScreenUtils.dip2px(getContext(), 120);
                            shadowView.setNoShadowHeight(h);
                            isSetHeight = true;

                            reComputeHeight(keyBoardHeight);
                        }
                    }, 500);
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

    }


    /**
     * 设置当前城市
     */
    public void setCurrentCity(LatLng demo, String cityCode, String cityName) {
        // Every "市" character is removed, so a name such as "杭州市" is shown and searched as "杭州".
        city = cityName.replace("市", "");
        this.cityCode = cityCode;
        latLng = demo;
        tv_city.setText(city);
        getPoiSearchData(demo);
    }


    /**
     * Opens the overlay for one slot: it stores the slot and location, focuses the box, opens the
     * keyboard and runs an initial POI search around the given point.
     */
    public void show(int position, LatLng demo, String cityCode, String cityName, String address) {
        setVisibility(View.VISIBLE);
        this.position = position;
        city = cityName.replace("市", "");
        addressMore = address;
        this.cityCode = cityCode;
        latLng = demo;
        editText.requestFocus();
        Utils.openInputMethod(getContext(), editText);
        tv_city.setText(city);
        getPoiSearchData(demo);
        onShowTitle();
    }

    /**
     * Empty hooks called by show() and hide(); subclasses can override them to react to the
     * overlay opening or closing.
     */
    public void onShowTitle() {

    }

    public void onHideTitle() {

    }

    /**
     * Lets the host force or reset the resize flag, for example to make the next keyboard event
     * recompute heights.
     */
    public void setSetHeight(boolean setHeight) {
        isSetHeight = setHeight;
    }

    /**
     * Clearing the text here also posts a delayed search, which the handler drops because the view
     * is already GONE.
     */
    private void hide() {
        setVisibility(View.GONE);
        editText.clearFocus();
        editText.setText("");
        Utils.closeInputMethod(getContext(), editText);
        onHideTitle();
        // Reset so that the next show() resizes for the keyboard again.
        isSetHeight = false;
    }


    /**
     * Inflates the layout into this view, sizes the status-bar spacer, wires every button, the
     * text watcher and the keyboard listener, and ends hidden.
     */
    private void init() {
        inflate(getContext(), R.layout.plugin_usercar_v3_view_search_address, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = findViewById(R.id.iv_nodata_loading);
        loadfail = findViewById(R.id.tv_nodata_load_fail);
        keyboardLayout = findViewById(R.id.keyboard);
        //1.状态栏
        View view = findViewById(R.id.search_status_bar);
        //2.城市选择
        tv_city = findViewById(R.id.tv_choose_city);
        shadowView = findViewById(R.id.search_shadow);
        search_top = findViewById(R.id.search_top);
        // The spacer takes the status bar height so the search bar sits below it in full screen.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = ScreenUtils.getStatusHeight(getContext());
        view.setLayoutParams(params);
        //3.内容输入
        editText = findViewById(R.id.et_search);


        findViewById(R.id.ll_address_on_map).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // AntiShake.check returning true means this click comes too soon after the last
                // one and is ignored.
                if (AntiShake.check(v)) {
                    return;
                }
                if (searchListener != null) {
                    searchListener.onSearchMap(position, latLng);
                }
                hide();
            }
        });

        findViewById(R.id.ll_address_on_asr).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                // The permission result may arrive after the lines below run; only a granted
                // RECORD_AUDIO opens the voice dialog, and a refusal sends the user to the app
                // settings.
                RxPermissions.getInstance(getContext()).request(Manifest.permission.RECORD_AUDIO).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            showSpeechInputDialog();
                        } else {
                            ToastUtils.showShort(getContext(), "请打开麦克风权限");
                            AppUtils.openSettingsScreen(getContext());
                        }
                    }
                });
                // The keyboard is closed and the resize flag reset so the layout recomputes when
                // typing resumes after voice input.
                editText.clearFocus();
                Utils.closeInputMethod(getContext(), editText);
                isSetHeight = false;
            }
        });

        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        findViewById(R.id.tv_choose_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        shadowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        tv_city.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                if (searchListener != null) {
                    searchListener.onChooseCity();
                }
            }
        });

        //4.结果列表
        recyclerView = findViewById(R.id.rv_address_list);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change cancels any pending search and schedules a new one, so only the last
                // pause in typing triggers a query.
                if (mHandler.hasMessages(MESSAGE_SEARCH)) {
                    mHandler.removeMessages(MESSAGE_SEARCH);
                }
                // 延迟查询，输入停顿超过INTERVAL后才进行搜索
                mHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH, INTERVAL);
            }
        });


        // Called after the watcher is installed, so the overlay starts GONE and any search posted
        // by clearing the text is dropped.
        hide();


        keyboardLayout.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {
            @Override
            public void onKeyboardStateChanged(boolean isActive, int keyboardHeight) {
                //重新计算空白层的高度
                if (isActive && !isSetHeight) {
                    keyBoardHeight = keyboardHeight;
                    reComputeHeight(keyBoardHeight);
                }
            }
        });


        geocoderSearch = new GeocodeSearch(getContext());


    }




    MyRecognizer myRecognizer;

    /**
     * Replaces any earlier recogniser and dialog, opens a new dialog with a prompt and animation,
     * and starts recognition with empty parameters.
     */
    private void showSpeechInputDialog() {
        if (AntiShake.check(this)) {
            return;
        }
        if (myRecognizer != null) {
            myRecognizer.release();
        }

        if (asrinputdialog != null) {
            asrinputdialog.dismiss();
        }
        asrinputdialog = null;
        asrinputdialog = new BottomSheetDialogCircle(getContext());
        View view = View.inflate(getContext(), R.layout.plugin_usercar_view_speech_input, null);
        asrinputdialog.setContentView(view);
        asrinputdialog.show();
        // Dismissing the dialog by any path (close button, back, or onAsrExit) releases the
        // recogniser.
        asrinputdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (myRecognizer != null) {
                    myRecognizer.release();
                }
            }
        });

        ImageView colsedialog = asrinputdialog.findViewById(R.id.iv_close_asr_input_dialog);

        TextView tipsText = asrinputdialog.findViewById(R.id.tv_input_tips);
        SpannableString spannableString = new SpannableString("您可以试试这样说：万达广场、人民公园西门 明珠超市、市医院");
        // Only the first 9 characters, the lead-in up to the colon, get the dark colour; the
        // example place names keep the default colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tipsText.setText(spannableString);


        TextView actionMsg = asrinputdialog.findViewById(R.id.tv_input_status);
        ImageView actionIcon = asrinputdialog.findViewById(R.id.iv_input_status);
        InvoiceInputView invoiceInputView = asrinputdialog.findViewById(R.id.invoice_inputing);
        // The listener reads the asrinputdialog field, which still points at this dialog unless a
        // newer one has replaced it.
        colsedialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                asrinputdialog.dismiss();
                asrinputdialog = null;

                invoiceInputView.stopRecord();
            }
        });
        actionMsg.setText("请说出需要输入的地址信息...");
        actionMsg.setTextColor(Color.parseColor("#333333"));
        invoiceInputView.setVisibility(View.VISIBLE);
        invoiceInputView.startRecord();


        if (myRecognizer != null) {
            myRecognizer.release();
        }
        // The listener's callbacks run against the views looked up above, which belong to this
        // dialog instance.
        myRecognizer = new MyRecognizer(getContext(), new IRecogListener() {
            @Override
            public void onAsrReady() {
                LogUtils.e("myRecognizer onAsrReady");
            }

            @Override
            public void onAsrBegin() {
                LogUtils.e("myRecognizer onAsrBegin");
            }

            @Override
            public void onAsrEnd() {
                LogUtils.e("myRecognizer onAsrEnd");
            }

            @Override
            public void onAsrPartialResult(String[] results, RecogResult recogResult) {

                LogUtils.e("myRecognizer onAsrPartialResult  " + recogResult.getDesc());
            }

            @Override
            public void onAsrOnlineNluResult(String nluResult) {
                LogUtils.e("myRecognizer onAsrOnlineNluResult  " + nluResult);


            }

            @Override
            public void onAsrFinalResult(String[] results, RecogResult recogResult) {
                LogUtils.e("myRecognizer onAsrFinalResult  " + new Gson().toJson(recogResult.getDesc()));
                LogUtils.e("myRecognizer onAsrFinalResult  results=" + new Gson().toJson(results));


                // Only the first candidate is used; writing it to editText triggers the text
                // watcher and the debounced POI search.
                if (results.length > 0) {
                    editText.setText(results[0]);
                } else {
                    showFailAsrDialog(actionIcon, actionMsg, invoiceInputView, "未能识别，请点击麦克风重试...");
                }
            }

            @Override
            public void onAsrFinish(RecogResult recogResult) {
                LogUtils.e("myRecognizer onAsrFinish  " + new Gson().toJson(recogResult));

            }

            // Any recognition error is shown as the "no sound" message, whatever the error codes
            // are.
            @Override
            public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
                LogUtils.e("myRecognizer onAsrFinishError  " + recogResult.getDesc());
                showFailAsrDialog(actionIcon, actionMsg, invoiceInputView, "没有声音，请点击麦克风重试...");
            }

            @Override
            public void onAsrLongFinish() {

                LogUtils.e("myRecognizer onAsrLongFinish  ");
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                LogUtils.e("myRecognizer onAsrVolume  " + volume);
            }

            @Override
            public void onAsrAudio(byte[] data, int offset, int length) {
                LogUtils.e("myRecognizer onAsrAudio  " + length);
            }

            // Closing the dialog here also releases the recogniser through the dismiss listener.
            @Override
            public void onAsrExit() {
                LogUtils.e("myRecognizer onAsrExit  ");
                asrinputdialog.dismiss();
            }

            @Override
            public void onOfflineLoaded() {
                LogUtils.e("onOfflineLoaded onAsrExit  ");
            }

            @Override
            public void onOfflineUnLoaded() {
                LogUtils.e("onOfflineLoaded onOfflineUnLoaded  ");
            }
        });
        Map<String, Object> params = new HashMap<>();
        myRecognizer.start(params);
    }

    /**
     * Switches the dialog to a retry state: an orange message and a microphone icon replace the
     * running animation.
     */
    private void showFailAsrDialog(ImageView actionIcon, TextView actionMsg, InvoiceInputView invoiceInputView, String text) {
        actionMsg.setText(text);
        actionMsg.setTextColor(Color.parseColor("#FE8241"));
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.drawable.plugin_usercar_asr_input_start);
        // Tapping the icon restarts the current recogniser with empty parameters and restores the
        // listening prompt and animation.
        actionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v)) {
                    return;
                }
                Map<String, Object> pa = new HashMap<>();
                myRecognizer.start(pa);
                actionIcon.setVisibility(View.GONE);
                actionMsg.setText("请说出需要输入的地址信息...");
                actionMsg.setTextColor(Color.parseColor("#333333"));
                invoiceInputView.setVisibility(View.VISIBLE);
                invoiceInputView.startRecord();
            }
        });
        invoiceInputView.setVisibility(View.GONE);
        invoiceInputView.stopRecord();
    }

    /**
     * Sizes the shadow gap and the list to fit above the keyboard; for example, if the screen is
     * 2000 px, the keyboard 800 px and dip2px gives 360 for 120 dp, h is 840.
     */
    public void reComputeHeight(int keyHeight) {
        int h = ScreenUtils.getScreenHeight(getContext()) - keyHeight - ScreenUtils.dip2px(getContext(), 120);
        shadowView.setNoShadowHeight(h);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // The list then loses about 98.7 dp more plus the status bar height; with 296 px and 75 px
        // in the example above, its height is 469 px.
        h = h - ScreenUtils.dip2px(getContext(), 320 - 221.3f) - ScreenUtils.getStatusHeight(getContext());
        params.height = h;
        recyclerView.setLayoutParams(params);

    }


}
