/*
 * Screen for creating or editing a saved route: a name plus an ordered list of points entered
 * through OftenRouteEditView. On confirm it validates the input, posts the points as lng,lat pairs
 * to the distance endpoint, and then sends the name, the JSON route and the distance to the add or
 * edit endpoint. Rid is 0 for a new route and is set from the oftenRouteModel extra when editing;
 * it drives the title, the endpoint, the route_id parameter and the success toast. A global layout
 * listener keeps the content padded above the soft keyboard.
 */
package com.lansabex.hyb_wangyun_android.plugin_usercar;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.ToastUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.plugin_usercar.model.OftenRouteLIstModel;
import com.lansabex.hyb_wangyun_android.plugin_usercar.view.OftenRouteEditView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserCarAddOftenRouteActivity extends BaseActivity {

    @BindView(R.id.routeName)
    EditText routeName;
    @BindView(R.id.routeEdit)
    OftenRouteEditView routeEdit;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Kept as a field so onActivityResult can run the padding check directly.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Id of the route being edited; 0 means add mode. It is set in initView, before any confirm
     * click can reach addRoute.
     */
    private int Rid = 0;
    /**
     * Written by both distance callbacks before addRoute is called.
     */
    private double distance;

    //根据软键盘弹出的高度，调整内容区域的底部内边距
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                // Keyboard height is the gap between the screen height and the bottom of the
                // visible frame. For example, a 2340 px screen with rect.bottom at 1500 gives 840
                // px of bottom padding; a gap of 0 clears the padding.
                int keyboardHeight = screenHeight - rect.bottom;
                if (keyboardHeight != 0) { //键盘已弹出
                    if (contentView.getPaddingBottom() != keyboardHeight) { //防止重复布局，浪费资源
                        // Only bottom padding is set; left, top and right are forced to 0, which
                        // replaces any padding contentView already had.
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {  //防止重复布局，浪费资源
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }
            }
        };
        return layoutListener;
    }

    @Override
    public int getResId() {
        return R.layout.plugin_usercar_activity_add_often_route;
    }


    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void initView() {
        View decorView = getWindow().getDecorView();//activity的根布局
        View contentView = findViewById(android.R.id.content); //获取包裹内容的layout,即除了标题栏和虚拟按键
        // Registered on the decor view's tree, so it runs on every layout pass, including when the
        // keyboard opens or closes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        // If the layout has no title_divider, findViewById returns null; the resulting
        // NullPointerException is caught and printed instead of crashing initView.
        try {
            findViewById(R.id.title_divider).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        routeEdit.setAddMoreListener(new OftenRouteEditView.OnAddMoreListener() {
            @Override
            public void addMore() {
                // Appends a blank point, then scrolls to the bottom 200 ms later so the scroll
                // happens after the new row has had time to be laid out.
                routeEdit.addOnEmptyData();
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                }, 200);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AntiShake.check(view)) return;                                             //防抖动
                MobclickAgent.onEvent(context, "Confirmtoadd_clickrate");//确认添加点击率
                // Checks run in order: an empty or whitespace-only name, then the point list via
                // checkAvailable. The distance request is made only when all checks pass.
                if (routeName.getText().toString().trim().length() == 0) {
                    ToastUtils.showShort(context, "请输入路线名称");
                } else if (routeName.getText().length() < 1) {
                    ToastUtils.showShort(context, "请输入1~20个字符的路线名称");
                } else if (routeEdit.checkAvailable()) {
                    final List<OftenRouteLIstModel.RouteBean> models = routeEdit.getModels();
                    // Any exception while building or sending the request is printed and the click
                    // ends there. With an empty point list, the substring(0, -1) call that trims
                    // the last ';' throws and lands here.
                    try {
                        getDisDataFormGaoDe(models);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Edit mode pre-fills the name and points and takes Rid from the model. The cast assumes
        // the extra is an OftenRouteLIstModel.
        if (getIntent().hasExtra("oftenRouteModel")) {//编辑路线
            OftenRouteLIstModel model = (OftenRouteLIstModel) getIntent().getSerializableExtra("oftenRouteModel");
            routeName.setText(model.getRoute_name());
            routeEdit.setModels(model.getRoute());
            Rid = model.getRid();
        }

        // Without the extra, Rid stays 0 and the screen is titled for adding.
        if (Rid == 0) {
            getCenter_txt().setText("添加路线");
        } else {
            getCenter_txt().setText("编辑路线");
        }

    }

    /**
     * 获取经纬度的距离
     */
    private void getDisDataFormGaoDe(final List<OftenRouteLIstModel.RouteBean> models) {
        LogUtils.d("getDisDataFormGaoDe-----");
        // Builds "lng,lat;" for each point in order. Two points give "116.4,39.9;121.5,31.2;", and
        // the trailing ';' is cut by the substring below.
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < models.size(); i++) {
            stringBuilder.append(models.get(i).getLng()).append(",").append(models.get(i).getLat());
            stringBuilder.append(";");
        }
        OkGo.<UserCarFragment.Distance>post(UserCarApi.URL_GET_DISTANCE)
                .params("lng_lat", stringBuilder.substring(0, stringBuilder.length() - 1))
                .execute(new AesCallBack<UserCarFragment.Distance>(context, false) {

                    @Override
                    public void onStart(Request<UserCarFragment.Distance, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<UserCarFragment.Distance> response) {
                        super.onSuccess(response);
                        // This local shadows the field. A missing or non-numeric distance in the
                        // body falls back to 0, and the result is then copied to the field.
                        double distance;
                        try {
                            distance = Double.parseDouble(response.body().distance);
                        } catch (Exception e) {
                            e.printStackTrace();
                            distance = 0;
                        }
                        UserCarAddOftenRouteActivity.this.distance = distance;

                        // Success and error both lead to addRoute, so a failed distance lookup
                        // still tries to save the route with distance 0.
                        addRoute(routeName.getText().toString(), new Gson().toJson(models), distance);
                    }

                    @Override
                    public void onError(Response<UserCarFragment.Distance> response) {
                        super.onError(response);
                        // On error the field itself is reset to 0 before submitting.
                        distance = 0;
                        addRoute(routeName.getText().toString(), new Gson().toJson(models), distance);
                    }
                });
    }

    /**
     * 添加编辑路线
     *
     * @param name
     * @param route
     * @param dis
     */
    private void addRoute(String name, String route, double dis) {
        // minDistance comes from shared preferences and defaults to "0"; the cast assumes it was
        // stored as a String. For example, a stored "0.5" with dis 0.3 shows the toast and sends
        // nothing. With the default, a distance of 0 passes, since 0 < 0 is false.
        String minDistance = (String) SharedPreferencesUtil.getData(context, "minDistance", "0");
        if (!TextUtils.isEmpty(minDistance) && dis < Float.parseFloat(minDistance)) {
            ToastUtils.showShort(context, "发货地和收货地距离太近，请修改哦~");
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("route_name", name);
        httpParams.put("route", route);
        httpParams.put("distance", String.valueOf(dis));
        String url;
        // Rid picks the endpoint, and only the edit request carries route_id.
        if (Rid != 0) {
            url = UserCarApi.URL_EDITROUTE;
            httpParams.put("route_id", Rid);
        } else {
            url = UserCarApi.URL_ADDROUTE;
        }
        // Progress is shown before the request and hidden in onFinish, which OkGo calls after
        // either success or error.
        onProgressStart();
        OkGo.<List<String>>post(url)
                .params(httpParams)
                .execute(new AesCallBack<List<String>>(context, false) {
                    @Override
                    public void onSuccess(Response<List<String>> response) {
                        super.onSuccess(response);
                        if (Rid != 0) {
                            ToastUtils.showShort(context, "编辑路线成功");
                        } else {
                            ToastUtils.showShort(context, "添加路线成功");
                        }
                        setResult(RESULT_OK); //退出页面的时候setResult(int resultCode);常量RESULT_OK  RESULT_CANCELED。
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onProgressEnd();
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by the route editor are forwarded to it. Then the keyboard
        // padding check runs once directly, without waiting for a layout pass.
        if (routeEdit != null) {
            routeEdit.onActivityResult(requestCode, resultCode, data);
        }
        if (layoutListener != null) {
            layoutListener.onGlobalLayout();
        }
    }

}
