/*
 * Builds the row of action buttons for one order, choosing which actions to offer from the order's
 * status and flag fields. A caller passes an order to setUpData, which creates one DataModel per
 * possible action, appends the chosen ones in display order to the shared dataModels list, and
 * refreshes the RecyclerView adapter that init bound to that list. When more than three buttons
 * are chosen, setPopWindow keeps the last three inline and moves the rest behind the dots icon
 * into a PopupWindow list. Clicks either go to the ButtonClickCallBack given to setUpData, tagged
 * with the order code and an action string, or open LoadOrderActivity directly.
 */
package com.lansabex.hyb_wangyun_android.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.utils.ScreenUtils;
import com.lansabex.hyb_wangyun_android.core.utils.StringUtils;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.LoadOrderActivity;
import com.lansabex.hyb_wangyun_android.order.OrderDetailActivity;
import com.lansabex.hyb_wangyun_android.order.model.OrderModel;
import com.lansabex.hyb_wangyun_android.order.view.FlowLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @项目模块：按钮适配View
 */
public class OrderButtonLinerLayout extends LinearLayout {
    RecyclerView buttonRecycler;
    /**
     * Bound in init to the dataModels list itself, so setUpData and setPopWindow change that list
     * in place and then call notifyDataSetChanged; replacing the list object would leave the
     * adapter showing a stale list.
     */
    BaseQuickAdapter adapter;
    ButtonClickCallBack clickCallBack;
    /**
     * Overflow icon: hidden at the start of every setUpData call and shown again only by
     * setPopWindow, which also gives it the click listener that opens the popup.
     */
    private ImageView dots;

    /**
     * Holds the inline buttons in display order; after setPopWindow it holds at most three
     * entries.
     */
    List<DataModel> dataModels = new ArrayList<>();

    /**
     * Each of the three constructors ends in init, so the child views and adapter exist whether
     * the view is built in code or inflated from XML.
     */
    public OrderButtonLinerLayout(Context context) {
        super(context);
        init();
    }

    public OrderButtonLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderButtonLinerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout, finds the dots icon and button list, and binds an adapter that draws
     * each DataModel as a text button; no data is shown until setUpData fills dataModels.
     */
    private void init() {
        // Passing this as the root attaches the inflated layout as children of this LinearLayout,
        // which is why findViewById on this view finds them on the next lines.
        inflate(getContext(), R.layout.view_order_button, this);
        dots = findViewById(R.id.iv_dots);
        buttonRecycler = findViewById(R.id.buttonRecycler);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        buttonRecycler.setLayoutManager(flowLayoutManager);
        // The adapter keeps a reference to dataModels rather than a copy, so later changes to that
        // list show up after a notify call.
        adapter = new BaseQuickAdapter<DataModel, BaseViewHolder>(R.layout.button_item, dataModels) {
            @Override
            protected void convert(BaseViewHolder helper, DataModel item) {
                // Binding copies all four DataModel fields onto the text view, so a changed label
                // or listener on a DataModel takes effect the next time the adapter rebinds it.
                TextView textView = helper.getView(R.id.tv_button_name);
                textView.setText(item.name);
                textView.setTextColor(item.textColor);
                textView.setBackgroundResource(item.bgRes);
                textView.setOnClickListener(item.clickListener);
            }
        };
        buttonRecycler.setAdapter(adapter);
    }


    /**
     * One button's label, text colour, background drawable and click action; the same instance is
     * shown inline or in the popup, and both paths run its clickListener.
     */
    private class DataModel implements Serializable {
        String name;
        int textColor;
        int bgRes;
        OnClickListener clickListener;

        public DataModel() {
        }

        public DataModel(String name, int textColor, int bgRes, OnClickListener clickListener) {
            this.name = name;
            this.textColor = textColor;
            this.bgRes = bgRes;
            this.clickListener = clickListener;
        }
    }

    private BaseActivity activity;

    /**
     * Rebuilds the buttons for itemBean: it creates every candidate action, picks and orders a
     * subset by status, then hides the dots and moves extra buttons into the popup if there are
     * more than three. The listeners capture the clickCallBack parameter and itemBean, so each
     * click reports the order passed in this call.
     */
    public void setUpData(final BaseActivity activity, OrderModel.ListBean itemBean, ButtonClickCallBack clickCallBack) {
        // Emptying the list first stops buttons from an earlier call staying on screen when the
        // view is filled again for another order.
        this.dataModels.clear();
        this.activity = activity;
        //是否是订单详情
        boolean isOrderDetail = this.activity instanceof OrderDetailActivity;
        // All DataModels are created anew on each call, so the later relabelling of dataModel2 and
        // the listener swap on dataModel7 affect only this call's buttons.
        DataModel dataModel1 = new DataModel("修改订单", Color.parseColor("#999999"), R.drawable.plugin_orderlist_bg_item_order_cancle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                // Modify-order and order-again both go to sendAgain and differ only in the action
                // string, "modify" versus "again".
                clickCallBack.sendAgain(itemBean.getOrder_code(), "modify");
            }
        });
        DataModel dataModel5 = new DataModel("取消订单", Color.parseColor("#999999"), R.drawable.plugin_orderlist_bg_item_order_cancle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.cancelOrder(itemBean.getOrder_code(), "cancel");
            }
        });
        DataModel dataModel2 = new DataModel("再来一单", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_again, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.sendAgain(itemBean.getOrder_code(), "again");
            }
        });
        DataModel dataModel6 = new DataModel("更换承运人", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_again, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                // This button and the change-driver one below send the same "change_driver" action
                // to reAllotOrder; only the label differs, chosen by carriage type.
                clickCallBack.reAllotOrder(itemBean.getOrder_code(), "change_driver");
            }
        });
        DataModel dataModel6_2 = new DataModel("更换司机", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_again, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.reAllotOrder(itemBean.getOrder_code(), "change_driver");
            }
        });
        DataModel dataModel7 = new DataModel("重新分配", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_again, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                // Status 110 replaces this listener with the change-carrier or change-driver
                // listener, so in that branch the button sends "change_driver" rather than
                // "reallot".
                clickCallBack.reAllotOrder(itemBean.getOrder_code(), "reallot");
            }
        });
        DataModel dataModel8 = new DataModel("申请支付", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_again, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.applyOrder(itemBean.getOrder_code(), "applyOrder");
            }
        });
        DataModel dataModel3 = new DataModel("确认收货", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.confirmOrder(itemBean.getOrder_code(), "confirmOrder");
            }
        });
        DataModel dataModel9 = new DataModel("确认装货", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                // Confirm-loading does not go through the callback: it opens LoadOrderActivity
                // itself with type "load", and confirm-unloading below does the same with type
                // "unload".
                Intent intent = new Intent(getContext(), LoadOrderActivity.class);
                intent.putExtra("type", "load");
                intent.putExtra("order_code", itemBean.getOrder_code());
                getContext().startActivity(intent);
            }
        });
        DataModel dataModel14 = new DataModel("查看装卸货", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                // View-loading-and-unloading and modify-total call callback methods that take only
                // the order code, with no action string.
                clickCallBack.checkPic(itemBean.getOrder_code());
            }
        });
        DataModel dataModel10 = new DataModel("确认卸货", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                Intent intent = new Intent(getContext(), LoadOrderActivity.class);
                intent.putExtra("order_code", itemBean.getOrder_code());
                intent.putExtra("type", "unload");
                getContext().startActivity(intent);
            }
        });
        DataModel dataModel11 = new DataModel("提交申诉", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.complainOrder(itemBean.getOrder_code(), "complainOrder");
            }
        });
        DataModel dataModel12 = new DataModel("查看申诉", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.complainOrder(itemBean.getOrder_code(), "checkComplainOrder");
            }
        });
        DataModel dataModel4 = new DataModel("去评价", Color.parseColor("#999999"), R.drawable.plugin_orderlist_bg_item_order_cancle, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.evaluateOrder(itemBean.getOrder_code(), "evaluateOrder");
            }
        });
        DataModel dataModel13 = new DataModel("查看评价", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.checkEvaluateOrder(itemBean.getOrder_code(), "checkEvaluateOrder");
            }
        });
        DataModel dataModel15 = new DataModel("修改货物总量", Color.parseColor("#FF6820"), R.drawable.plugin_orderlist_bg_item_order_confirm, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShake.check(v))     //判断是否多次点击
                    return;
                clickCallBack.modifySum(itemBean.getOrder_code());
            }
        });
        // Integer.parseInt throws NumberFormatException when the status is not a decimal integer,
        // so the order must carry a numeric status for this view to fill.
        int status = Integer.parseInt(itemBean.getStatus()); // 订单状态
        String is_can_apply = itemBean.getIs_can_apply();// 是否可以申请支付
        String carriageType = itemBean.getCarriage_type(); // 承运人状态
        String orderType = itemBean.getOrder_type();//是否经纪人发单类型
        String is_show_edit_order = itemBean.getIs_show_edit_order();
        /*  判断是否可以申诉:1.可以申诉 2.可以查看 */
        String canAppeal = itemBean.getCan_appeal();
        //是否可以确认装货
        String canFinishLoading = itemBean.getCan_finish_loading();
        //是否可以确认卸货
        String canCompleteUnloading = itemBean.getCan_complete_unloading();
        String make_time = itemBean.getMake_time();
        this.dataModels.clear();
        // 订单详情中 make_time 不为空且状态小于100时显示查看装卸货
        if (!StringUtils.isEmpty(make_time) && isOrderDetail && status < 100) {
            this.dataModels.add(dataModel14);
        }
        // Each case appends buttons in display order, and that order matters because only the last
        // three stay inline; a status not listed here gets no buttons apart from the possible view
        // button above.
        switch (status) {
            case 10://待接单
                // The flags are read with equals on the value itself, so canAppeal,
                // canCompleteUnloading, canFinishLoading and the other flags a branch reads must
                // be non-null; "1" gives submit-appeal and "2" gives view-appeal.
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                //发布者身份非平台运营，非卡车订单
                if (!carriageType.equals("1") && !carriageType.equals("2") && orderType.equals("1")) {
                    //已接单并且承运人身份 非个人/车队
                    if (carriageType.equals("3") || carriageType.equals("5")) {
                        this.dataModels.add(dataModel6);
                    } else if (carriageType.equals("4")) {
                        this.dataModels.add(dataModel6_2);
                    }
                }
                if (is_show_edit_order.equals("1")) {
                    this.dataModels.add(dataModel1);
                }
                // Worked case: canAppeal "1", order type "1", carriage type "4", edit flag "1",
                // other flags "0" gives appeal, change-driver, modify, again, cancel; with five
                // buttons the popup holds change-driver then appeal, and modify, again and cancel
                // stay inline.
                this.dataModels.add(dataModel2);
                this.dataModels.add(dataModel5);
                break;
            // Statuses 20 and 120 build the same list as status 10; the only extra step is the log
            // line.
            case 20://已接单
            case 120://已接单未确认
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                //发布者身份非平台运营，非卡车订单
                if (!carriageType.equals("1") && !carriageType.equals("2") && orderType.equals("1")) {
                    //已接单并且承运人身份 非个人/车队
                    if (carriageType.equals("3") || carriageType.equals("5")) {
                        Log.e("--", "carriageType=" + carriageType);
                        this.dataModels.add(dataModel6);
                    } else if (carriageType.equals("4")) {
                        this.dataModels.add(dataModel6_2);
                    }
                }
                if (is_show_edit_order.equals("1")) {
                    this.dataModels.add(dataModel1);
                }
                this.dataModels.add(dataModel2);
                this.dataModels.add(dataModel5);
                break;
            case 30://等待装货
                // Here order-again comes first and cancel last, so when more than three buttons
                // are chosen, order-again is moved to the popup and cancel stays inline.
                this.dataModels.add(dataModel2);
                if (is_show_edit_order.equals("1")) {
                    this.dataModels.add(dataModel1);
                }
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }

                //发布者身份非平台运营，非卡车订单
                if (!carriageType.equals("1") && !carriageType.equals("2") && orderType.equals("1")) {
                    //已接单并且承运人身份 非个人/车队
                    if (carriageType.equals("3") || carriageType.equals("5")) {
                        this.dataModels.add(dataModel6);
                    } else if (carriageType.equals("4")) {
                        this.dataModels.add(dataModel6_2);
                    }
                }
                this.dataModels.add(dataModel5);
                break;
            case 40://运输中
                // In transit offers no cancel or carrier change; apply-for-payment is added last
                // when is_can_apply is "1", so is_can_apply must be non-null here.
                this.dataModels.add(dataModel2);
                if (is_show_edit_order.equals("1")) {
                    this.dataModels.add(dataModel1);
                }
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }

                break;
            case 50://待付款
                //再来一单
                this.dataModels.add(dataModel2);

                // The literal-first equals means a null settlement type simply skips the
                // modify-total button instead of failing.
                if ("1".equals(itemBean.getSettlement_type()) && !isOrderDetail)
                    this.dataModels.add(dataModel15);
                // Confirm-receipt is always offered at status 50, placed after order-again and the
                // optional modify-total button.
                this.dataModels.add(dataModel3);
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }
                break;
            case 60://未评价
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                // Statuses 60 and 80 add the evaluate button; statuses 70 and 90 add
                // view-evaluation in the same position instead.
                this.dataModels.add(dataModel4);
                this.dataModels.add(dataModel2);
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }
                break;
            case 70://已评价
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                this.dataModels.add(dataModel13);
                this.dataModels.add(dataModel2);
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }
                break;
            case 80://待确认收货
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                this.dataModels.add(dataModel4);
                this.dataModels.add(dataModel2);
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }
                break;
            case 90://确认收货
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                this.dataModels.add(dataModel13);
                this.dataModels.add(dataModel2);
                if (is_can_apply.equals("1")) {
                    this.dataModels.add(dataModel8);
                }
                break;
            case 100://已完成
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                // Only the label changes to re-issue-order; the click still calls sendAgain with
                // "again".
                dataModel2.name = "重新发单";
                this.dataModels.add(dataModel2);
                break;
            case 110://交易关闭
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                if (is_show_edit_order.equals("1")) {
                    this.dataModels.add(dataModel1);
                }
                // Unlike statuses 10 to 30, this reassign button does not check order type, only
                // carriage type 3, 4 or 5; the reassign button takes over the listener of the
                // matching change-carrier or change-driver button.
                if (carriageType.equals("3") || carriageType.equals("5")) {
                    dataModel7.clickListener = dataModel6.clickListener;
                    this.dataModels.add(dataModel7);
                } else if (carriageType.equals("4")) {
                    dataModel7.clickListener = dataModel6_2.clickListener;
                    this.dataModels.add(dataModel7);
                }
                this.dataModels.add(dataModel2);
                this.dataModels.add(dataModel5);
                break;
            case 130://已终止
                if (canAppeal.equals("1")) {
                    this.dataModels.add(dataModel11);
                } else if (canAppeal.equals("2")) {
                    this.dataModels.add(dataModel12);
                }
                if (canCompleteUnloading.equals("1")) {
                    this.dataModels.add(dataModel10);
                }
                if (canFinishLoading.equals("1")) {
                    this.dataModels.add(dataModel9);
                }
                // Status 130 builds the same list as status 100, including the relabelled
                // order-again button.
                dataModel2.name = "重新发单";
                this.dataModels.add(dataModel2);
                break;
        }

        // The dots are hidden before the size test so that a view earlier filled with more than
        // three buttons does not keep showing the overflow icon for an order with three or fewer.
        dots.setVisibility(GONE);
        // Exactly three buttons stay inline with no dots; four or more trigger the split into
        // inline buttons and popup.
        if (dataModels.size() > 3)
            setPopWindow();
        // Refreshes the inline list in every case; when setPopWindow ran it has already notified
        // once after trimming.
        adapter.notifyDataSetChanged();
    }


    /**
     * 点击查看更多操作的弹窗
     */
    private PopupWindow popWindowModify;

    /**
     * Splits dataModels into the last three, kept inline, and the earlier ones, moved to a popup
     * list, then wires the dots icon to show that list; it must only run when dataModels has more
     * than three entries.
     */
    private void setPopWindow() {
        // 只保留最后三个按钮，其余放入弹窗
        final List<DataModel> leftModels = new ArrayList<>();
        // Walks from the end and collects every index below size minus three. With five buttons a
        // to e, indexes 1 and 0 qualify, so the popup list is b then a, the reverse of their
        // inline order.
        for (int i = dataModels.size() - 1; i >= 0; i--) {
            if (i < dataModels.size() - 3) {
                leftModels.add(dataModels.get(i));
            }
        }
        // removeAll matches by equals, and DataModel keeps Object identity, so exactly the
        // collected instances are removed; each instance is added at most once per setUpData call.
        dataModels.removeAll(leftModels);
        adapter.notifyDataSetChanged();
        dots.setVisibility(VISIBLE);
        // A new listener replaces the one from any earlier call; it captures this call's
        // leftModels, so the popup always lists the current order's extra actions.
        dots.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing a popup that is still open before building a new one keeps at most one
                // popup from this view on screen.
                if (popWindowModify != null && popWindowModify.isShowing()) {
                    popWindowModify.dismiss();
                }
                // Inflating with a null parent gives a detached view for the PopupWindow; the
                // root's layout parameters from XML are not applied.
                View popView = LayoutInflater.from(getContext()).inflate(R.layout.order_pop_layout, null);
                View swip_lv = popView.findViewById(R.id.ll_pop_bg);
                RecyclerView popRecycler = popView.findViewById(R.id.popRecycler);
                // This local adapter belongs to the popup only and hides the field of the same
                // name inside this listener.
                BaseQuickAdapter adapter = new BaseQuickAdapter<DataModel, BaseViewHolder>(R.layout.pop_list_item, leftModels) {
                    @Override
                    protected void convert(BaseViewHolder helper, final DataModel itemI) {
                        // The divider is hidden on the last row only, so rows are separated
                        // without a trailing line.
                        if (helper.getAdapterPosition() == mData.size() - 1) {
                            helper.getView(R.id.pop_divider).setVisibility(GONE);
                        } else {
                            helper.getView(R.id.pop_divider).setVisibility(VISIBLE);
                        }
                        helper.setText(R.id.pop_tv_modify_order, itemI.name);
                        helper.itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs the same listener as the inline button, so the anti-shake
                                // check and callback behave identically, then closes the popup.
                                itemI.clickListener.onClick(v);
                                popWindowModify.dismiss();
                            }
                        });
                    }
                };
                popRecycler.setAdapter(adapter);
                popWindowModify = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置pop获取焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
                popWindowModify.setFocusable(true);
                // Both measure specs of 0 are UNSPECIFIED with size 0, so the content reports its
                // natural size; the measured height is needed before showing to choose between
                // dropping down and opening upward.
                popWindowModify.getContentView().measure(0, 0);
                // 7.5dp converted to pixels; twice this value sets the horizontal offset, and it
                // also sets the vertical offset in both directions.
                int padding = ScreenUtils.dip2px(getContext(), 7.5f);
                int[] locations = new int[2];
                // locations[1] is the y of the dots icon's top edge in the window, used as the
                // start of the space remaining below it.
                dots.getLocationInWindow(locations);
                // 下方空间足够时向下弹出，否则向上弹出
                if (ScreenUtils.getScreenHeight(getContext()) - ScreenUtil.dip2px(getContext(), 40f) - locations[1] > popWindowModify.getContentView().getMeasuredHeight()) {
                    // Chosen when the screen height minus 40dp minus the icon's y exceeds the
                    // popup height; for example, a 1920px screen at density 3 with the icon at y
                    // 1500 leaves 300px, so a 400px popup opens upward instead.
                    swip_lv.setBackgroundResource(R.drawable.plugin_orderlist_pop_bg);
                    swip_lv.setPadding(0, ScreenUtils.dip2px(getContext(), 18f), 0, ScreenUtils.dip2px(getContext(), 7.5f));
                    // showAsDropDown anchors at the icon's bottom-left corner; at density 2 with a
                    // 48px icon the x offset is 24 minus 30, so -6px, and the popup is raised 15px
                    // to overlap the icon slightly.
                    popWindowModify.showAsDropDown(dots, (dots.getWidth() / 2) - padding * 2, -padding);

                } else {
                    swip_lv.setBackgroundResource(R.drawable.plugin_orderlist_pop_top_bg);
                    // The upward case swaps in another background and a different top and bottom
                    // padding, then lifts the popup by its own height plus 15dp from the icon's
                    // bottom, so its bottom edge ends 15dp above that edge.
                    swip_lv.setPadding(0, ScreenUtils.dip2px(getContext(), 7.5f), 0, ScreenUtils.dip2px(getContext(), 17.5f));
                    popWindowModify.showAsDropDown(dots, (dots.getWidth() / 2) - padding * 2,
                            -popWindowModify.getContentView().getMeasuredHeight() - padding * 2);
                }
            }
        });

    }

    /**
     * Receives button actions for one order; every method gets the order code, and most also get
     * an action string so one method can serve several buttons, such as "modify" and "again" for
     * sendAgain or "complainOrder" and "checkComplainOrder" for complainOrder.
     */
    public interface ButtonClickCallBack {
        void applyOrder(String order_code, String type);

        void confirmOrder(String order_code, String type);

        void complainOrder(String order_code, String type);

        void cancelOrder(String order_code, String type);

        /**
         * Called with "change_driver" from the change-carrier, change-driver and status-110
         * reassign buttons; "reallot" is sent only if the reassign button keeps its own listener,
         * which no status branch does.
         */
        void reAllotOrder(String order_code, String type);

        void evaluateOrder(String order_code, String type);

        void checkEvaluateOrder(String order_code, String type);

        void modifySum(String order_code);

        void checkPic(String order_code);

        /**
         * The second argument is the action string, "modify" from the modify-order button or
         * "again" from the order-again or re-issue-order button.
         */
        void sendAgain(String order_code, String modify);
    }
}
