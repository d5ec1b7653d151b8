/*
 * Lists the user's QR projects in pages and lets the user search, add, rename and delete them, or
 * show a project's QR code in a dialog and save it to the gallery. When started with
 * "isChooseModel", tapping a row returns that project to the caller. Every load goes through the
 * refresh layout. getData() triggers onRefresh, which resets `page` to 1; onLoadMore increments
 * `page`. Either way getListData() posts the search text and page, then fills the shared
 * `qrProjectModels` list behind the adapter. Search text changes are debounced through `mHandler`,
 * and `enterprise_name` comes from the latest list response.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrProjectModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.QrProjectModelWrap;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.DialogUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OftenRouteQRProjectActivity extends BaseActivity {

    /**
     * These three views are assigned by ButterKnife.bind in onCreate through the generated binding
     * class.
     */
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.evSearch)
    EditText evSearch;

    /**
     * Created in initView over `qrProjectModels`. Code that changes that list must call
     * notifyDataSetChanged for rows to update.
     */
    BaseQuickAdapter adapter;

    /**
     * One-based page number sent to the list API. It is reset to 1 on refresh and incremented
     * before a load-more request. It is decremented again if that request fails, so a retry asks
     * for the same page.
     */
    int page = 1;
    /**
     * Backing data of `adapter`. It is cleared when page 1 arrives and appended to for later
     * pages; delRoute reads ids from it by position.
     */
    List<QrProjectModel> qrProjectModels = new ArrayList<>();

    /**
     * 是否为选择项目模式
     */
    private boolean isChooseModel = false;

    /**
     * Enterprise name from the most recent successful list response, shown at the top of the
     * big-QR dialog. It stays null until the first load succeeds.
     */
    private String enterprise_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_often_route_qr_project;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The extra is read only when present, so a caller that omits it gets the plain "my
        // projects" mode.
        if (getIntent().hasExtra("isChooseModel"))
            isChooseModel = getIntent().getBooleanExtra("isChooseModel", false);
        getCenter_txt().setText(isChooseModel ? "选择项目" : "我的项目");
        getRight_img().setImageResource(R.drawable.plugin_driver_ic_jia);

        getRight_img().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) return;
                // An empty id makes addEditProject call the add endpoint instead of edit.
                showEditDialog("", "");
            }
        });

        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        refresh.setEnableFooterFollowWhenLoadFinished(true);
        // With this off, load-more is not offered while the first page does not fill the screen.
        refresh.setEnableLoadMoreWhenContentNotFull(false);
        // Content is disabled during load-more and refresh, so rows cannot be tapped while
        // `qrProjectModels` is about to be replaced.
        refresh.setDisableContentWhenLoading(true);
        refresh.setDisableContentWhenRefresh(true);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is bumped before the request; onError rolls it back if the request
                // fails.
                page++;
                getListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getListData();
            }

        });


        // Each row binds its name, route text and four listeners. The listeners capture `item` and
        // `helper` for that binding.
        recyclerView.setAdapter(adapter = new BaseQuickAdapter<QrProjectModel, BaseViewHolder>(R.layout.plugin_usercar_item_qr_project, qrProjectModels) {
            @Override
            protected void convert(final BaseViewHolder helper, final QrProjectModel item) {
                helper.setText(R.id.tv_qr_project_name, "项目名称：" + item.getName());
                helper.setText(R.id.tv_qr_project_routelist, item.getRoute_list());

                TextView tv_del = helper.getView(R.id.tv_del_project);
                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        MobclickAgent.onEvent(mContext, "Deletetheroute_clickrate");

                        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("删除项目")
                                .setMessage("确认删除该项目吗？项目删除后，不可通过二维码进行接单。")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The position is read when the user confirms, not when
                                        // the row was bound, so it matches the row's current place
                                        // in the list.
                                        delRoute(helper.getLayoutPosition());
                                    }
                                })
                                .setNegativeButton("取消", null).create();
                        dialog.show();
                        // AlertDialog creates its buttons during show(), so their colours can only
                        // be set after this call.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#EC6700"));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
                    }
                });

                View tv_edit = helper.getView(R.id.iv_project_edit);
                tv_edit.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Passing the existing id makes addEditProject call the edit endpoint with
                        // this project's id.
                        showEditDialog(item.getName(), item.getId());
                    }
                });
                View tv_qr = helper.getView(R.id.iv_project_qr);
                tv_qr.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showBigQr(item);

                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AntiShake.check(v)) return;
                        // Outside choose mode a row tap does nothing. In choose mode the project
                        // is returned under "data" with RESULT_OK and the screen closes.
                        if (isChooseModel) {
                            Intent intent = new Intent();
                            intent.putExtra("data", item);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        View emptyView = View.inflate(context, R.layout.plugin_usercar_view_empty, null);
        // The adapter shows this view whenever the list is empty, for example after a search with
        // no match.
        adapter.setEmptyView(emptyView);

        // The first load starts here through autoRefresh, which calls onRefresh.
        getData();

        evSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //延迟搜索
                if (mHandler.hasMessages(0)) mHandler.removeMessages(0);
                // Each edit cancels any pending message 0 and schedules a new one. If "ab" is
                // typed within 300 ms, only one request runs, 300 ms after the "b".
                mHandler.sendEmptyMessageDelayed(0, 300);
            }
        });
    }

    /**
     * The no-argument Handler uses the Looper of the thread that builds this activity, which is
     * the main thread, so getData() runs on the UI thread. Any message, whatever its `what`,
     * triggers a reload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            getData();
        }
    };

    /**
     * Shows the enterprise name, a QR bitmap built from the project's qrcode string and the
     * project name. The dialog is not cancelable, so only the cancel button closes it.
     */
    private void showBigQr(QrProjectModel model) {
        final Dialog dialogCircle = new Dialog(context);
        dialogCircle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View v = View.inflate(context, R.layout.plugin_usercar_big_qr, null);
        dialogCircle.setContentView(v);
        TextView textView = v.findViewById(R.id.tv_name);
        textView.setText(enterprise_name);
        ImageView ivQr = v.findViewById(R.id.iv_qr_code);
        Bitmap bitmap = QRCodeUtil.createQrCodeBitmap(context, model.getQrcode());
        ivQr.setImageBitmap(bitmap);
        TextView textViewTypeName = v.findViewById(R.id.tv_type_name);
        textViewTypeName.setText(model.getName());
        final TextView print = v.findViewById(R.id.tv_qr_print);
        final TextView cancel = v.findViewById(R.id.tv_qr_cancel);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE keeps the buttons' space in the layout, so the snapshot has the
                // dialog's full size but no buttons. They are shown again after the save.
                print.setVisibility(View.INVISIBLE);//保存到相册是不需要按钮了哟
                cancel.setVisibility(View.INVISIBLE);
                Bitmap b = saveViewBitmap(v);
                QRCodeUtil.saveBitmap(context, b);
                print.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCircle.dismiss();
            }
        });

        dialogCircle.setCancelable(false);
        dialogCircle.show();
        // The window exists only after show(), so its background and attributes are changed here.
        // The width is the screen width minus 20 dp; on a 1080 px screen where 20 dp is 60 px,
        // that gives 1020 px.
        dialogCircle.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialogCircle.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 20);
        dialogCircle.getWindow().setAttributes(layoutParams);
    }

    /**
     * 将该view作为bitmap返回
     * @param view
     * @return
     */
    private Bitmap saveViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);//使控件可以进行缓存
        view.buildDrawingCache(true);
        // This bitmap belongs to the view's drawing cache, so the copy made next is what gets
        // returned.
        Bitmap bitmap = view.getDrawingCache(true);

        //使用duplicateBitmap()方法，
        //这样得到的bitmap将不受之前获得bitmap的内存回收影响
        Bitmap b = QRCodeUtil.duplicateBitmap(bitmap);
        // Recycling happens only after the copy is taken, so the returned `b` stays usable.
        if (bitmap != null && !bitmap.isRecycled()) {
            // 回收
            bitmap.recycle();
        }
        view.setDrawingCacheEnabled(false);//去掉缓存
        return b;
    }

    /**
     * `position` must still index `qrProjectModels` when this runs. On success only that row is
     * removed through the adapter; the list is not reloaded.
     */
    private void delRoute(final int position) {
        String id = qrProjectModels.get(position).getId();
        PostRequest<List<String>> request = OkGo.<List<String>>post(UserCarApi.URL_PROJECT_DEL)
                .params("project_id", id);
        request.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                adapter.remove(position);
            }

        });
    }

    private void showEditDialog(String name, final String id) {
        DialogUtil.showEditDialog(context, name, new DialogUtil.CallBack() {
            @Override
            public void ok(Dialog dialog, String s) {
                // Names of 1 to 20 characters are accepted. A 21-character name only shows a
                // toast, and the dialog stays open for correction.
                if (s.length() >= 1 && s.length() <= 20) {
                    addEditProject(s, id, dialog);
                } else ToastUtils.showShort(context, "项目名称为1~20个字符");
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void addEditProject(String value, String id, final Dialog dialog) {
        // An empty id means a new project, which sends only "name"; an edit also sends
        // "project_id".
        boolean add = StringUtils.isEmpty(id);
        String url = add ? UserCarApi.URL_PROJECT_ADD : UserCarApi.URL_PROJECT_EDIT;
        HttpParams params = new HttpParams();
        if (add) {
            params.put("name", value);
        } else {
            params.put("name", value);
            params.put("project_id", id);
        }
        PostRequest<List<String>> request = OkGo.<List<String>>post(url).params(params);
        request.execute(new AesCallBack<List<String>>(context) {
            @Override
            public void onStart(Request<List<String>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<List<String>> response) {
                super.onSuccess(response);
                // After a successful save the list reloads from page 1, then the dialog closes. On
                // failure the dialog stays open.
                page = 1;
                getData();
                if (dialog != null) dialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after both success and failure, so the progress indicator always ends.
                onProgressEnd();
            }
        });
    }

    private void getData() {
        // This shows the refresh header and calls onRefresh, which sets `page` to 1 and calls
        // getListData.
        refresh.autoRefresh();
    }

    private void getListData() {
        // The current search text is sent as the name filter, with a fixed page size of 20.
        PostRequest request = OkGo.<QrProjectModelWrap>post(UserCarApi.URL_PROJECT_LIST)
                .params("name", evSearch.getText().toString())
                .params("page", page)
                .params("page_size", "20");
        request.execute(new AesCallBack<QrProjectModelWrap>(context, false) {
            @Override
            public void onStart(Request<QrProjectModelWrap, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<QrProjectModelWrap> response) {
                List<QrProjectModel> list = response.body().getList();
                enterprise_name = response.body().getEnterprise_name();
                // Page 1 replaces the list, closes the refresh and clears any earlier "no more
                // data" state. A later page closes the load-more. If that page comes back empty,
                // for example page 3 with 0 items, the footer is set to "no more data".
                if (page == 1) {
                    qrProjectModels.clear();
                    refresh.finishRefresh(true);
                    refresh.finishLoadMore(0, true, false);
                } else {
                    refresh.finishLoadMore(true);
                    if (list.size() == 0) refresh.finishLoadMore(0, true, true);
                }
                qrProjectModels.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<QrProjectModelWrap> response) {
                super.onError(response);
                // A failed load-more restores the previous page number. A failed page 1 leaves
                // `page` at 1 and keeps the current rows.
                if (page > 1) {
                    page--;
                    refresh.finishLoadMore(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after success and error alike, so the refresh header never stays open.
                refresh.finishRefresh(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK triggers a reload, which starts again from page 1.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            page = 1;
            getData();
        }
    }
}
