/*
 * Shows one kind of message as a paged, pull-to-refresh list, where the kind is the "index"
 * argument plus one and is sent as "kind" on each list and read request. initView builds the
 * adapter over messageModels, wires the refresh layout and starts an auto-refresh; the refresh and
 * load-more listeners set page and call getData, whose response replaces or extends messageModels.
 * Tapping an unread row posts a read request whose callback flips that item's flag and redraws;
 * kind 1 rows of type "1" open OrderDetailActivity, rows of other kinds open
 * PluginMessageDetailActivity. Kind 1 rows are deleted by long press, which reloads from page one.
 */
package com.lansabex.hyb_wangyun_android.plugin_message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.SharedPreferencesUtil;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.lansabex.hyb_wangyun_android.order.OrderDetailActivity;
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
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class MessageFragment extends BaseFragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * two bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.rf_message)
    SmartRefreshLayout rfMessage;
    BaseQuickAdapter adapter;

    /**
     * The adapter is built over this same list, so getData, setAllRead and the read callbacks
     * change it in place and then call notifyDataSetChanged.
     */
    List<MessageModel.MessageItemModel> messageModels = new ArrayList<>();
    /**
     * One-based page number: refresh sets it to 1, load-more adds one before the request, and a
     * failed request takes one back off.
     */
    int page = 1;
    /**
     * Message kind sent as "kind" in list, read and read-all requests; initView replaces this
     * default with the "index" argument plus one.
     */
    int type = 1;


    /**
     * Stores the zero-based index that initView turns into the kind, so newInstance(0) lists kind
     * 1 and newInstance(1) lists kind 2.
     */
    public static MessageFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", type);
        MessageFragment mainFragment = new MessageFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    /**
     * No presenter is used; every request is made directly with OkGo in this class.
     */
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        // getArguments() must be non-null, so the fragment has to be created through newInstance;
        // a missing "index" key reads as 0 and gives kind 1.
        type = getArguments().getInt("index", 0) + 1;
        adapter = new BaseQuickAdapter<MessageModel.MessageItemModel, BaseViewHolder>(R.layout.plugin_message_item_message, messageModels) {
            @Override
            protected void convert(BaseViewHolder helper, MessageModel.MessageItemModel item) {
                // Each row shows its creation time shortened by formatTime.
                helper.setText(R.id.tv_message_time, formatTime(item.getCreate_time()));
                // Views are recycled, so each branch sets the texts, the dot, colours and
                // listeners again. A kind 1 type other than "1", "2" or "6" is bound as "4", a
                // plain notice.
                if (type == 1) {


                    // Kind 1 rows need a non-null type, as equals is called on it here before the
                    // empty check in the click handler.
                    if (item.getType().equals("1")) {
                        helper.setText(R.id.tv_message_title, item.getTitle());
                        helper.setText(R.id.tv_message_content, item.getContent());
                        helper.getView(R.id.tv_to_detail).setVisibility(View.VISIBLE);
                        helper.getView(R.id.img_detail).setVisibility(View.VISIBLE);
                        helper.getView(R.id.divider).setVisibility(View.VISIBLE);

                        // Objects.equals tolerates a null flag, which then counts as read: only
                        // the exact string "0" shows the dot and the darker text.
                        if (Objects.equals(item.getIs_have_read(), "0")) {
                            helper.getView(R.id.v_message_dot).setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#333333"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#666666"));
                        } else {
                            helper.getView(R.id.v_message_dot).setVisibility(View.INVISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#999999"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#999999"));
                        }
//                    未读已读配置
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap for which AntiShake.check returns true is dropped before
                                // any request or navigation.
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                if (Objects.equals(item.getIs_have_read(), "0")) {
                                    // The read callback marks this tapped item when the response
                                    // arrives.
                                    showDialogRead(item, helper.getAdapterPosition(), "1");
                                }
                                if (TextUtils.isEmpty(item.getType())) {
                                    return;
                                }
                                if (type == 1) {
                                    switch (item.getType()) {
                                        case "1":
                                            MobclickAgent.onEvent(mContext, "Systemmessage_clickrate");
                                            // The flag is set locally before opening the order, so
                                            // the row is already grey on return;
                                            // notifyDataSetChanged here is the adapter's own,
                                            // since the listener lives inside the adapter
                                            // subclass.
                                            item.setIs_have_read("1");
                                            notifyDataSetChanged();
                                            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                            // OrderDetailActivity gets the order code plus a
                                            // "message" extra whose value is also "message".
                                            intent.putExtra("order_code", item.getOrder_code());
                                            intent.putExtra("message", "message");
                                            startActivity(intent);
                                            break;
                                    }
                                }
                            }
                        });

                        //长点击删除
                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                // Returning true consumes the long press, so the click listener
                                // does not also fire for the same gesture.
                                showDialogDel(item.getMsgid());
                                return true;
                            }
                        });

                    } else if (item.getType().equals("2") || item.getType().equals("6")) {
                        helper.setText(R.id.tv_message_title, item.getTitle());
                        helper.setText(R.id.tv_message_content, item.getContent());
                        if (Objects.equals(item.getIs_have_read(), "0")) {
                            helper.getView(R.id.v_message_dot).setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#333333"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#666666"));
                        } else {
                            helper.getView(R.id.v_message_dot).setVisibility(View.INVISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#999999"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#999999"));
                        }
                        // A recycled row may have had these views made visible by the type "1"
                        // branch, so they are hidden again here.
                        helper.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                        helper.getView(R.id.img_detail).setVisibility(View.GONE);
                        helper.getView(R.id.divider).setVisibility(View.GONE);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                MobclickAgent.onEvent(mContext, "Systemmessage_clickrate");

                                if (Objects.equals(item.getIs_have_read(), "0")) {
                                    showDialogRead(item, helper.getAdapterPosition(), "1");
                                }
                            }
                        });


                        //长点击删除
                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                showDialogDel(item.getMsgid());
                                return true;
                            }
                        });
                    } else {
                        helper.setText(R.id.tv_message_title, item.getTitle());
                        helper.setText(R.id.tv_message_content, item.getContent());
                        if (Objects.equals(item.getIs_have_read(), "0")) {
                            helper.getView(R.id.v_message_dot).setVisibility(View.VISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#333333"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#666666"));
                        } else {
                            helper.getView(R.id.v_message_dot).setVisibility(View.INVISIBLE);
                            ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#999999"));
                            ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#999999"));
                        }
                        helper.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                        helper.getView(R.id.img_detail).setVisibility(View.GONE);
                        helper.getView(R.id.divider).setVisibility(View.GONE);
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AntiShake.check(v)) {
                                    return;
                                }
                                MobclickAgent.onEvent(mContext, "Systemmessage_clickrate");

                                if (Objects.equals(item.getIs_have_read(), "0")) {
                                    showDialogRead(item, helper.getAdapterPosition(), "1");
                                }
                            }
                        });


                        //长点击删除
                        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                showDialogDel(item.getMsgid());
                                return true;
                            }
                        });
                    }
                } else {
                    helper.setText(R.id.tv_message_title, item.getTitle());
                    // Rows of other kinds show the summary parsed as HTML, while the full content
                    // goes to the detail screen on tap.
                    helper.setText(R.id.tv_message_content, Html.fromHtml(item.getSummary()));
                    if (Objects.equals(item.getIs_have_read(), "0")) {
                        helper.getView(R.id.v_message_dot).setVisibility(View.VISIBLE);
                        ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#333333"));
                        ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#666666"));
                    } else {
                        helper.getView(R.id.v_message_dot).setVisibility(View.INVISIBLE);
                        ((TextView) helper.getView(R.id.tv_message_title)).setTextColor(Color.parseColor("#999999"));
                        ((TextView) helper.getView(R.id.tv_message_content)).setTextColor(Color.parseColor("#999999"));
                    }
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AntiShake.check(v)) {
                                return;
                            }
                            MobclickAgent.onEvent(mContext, "Noticethemessage_clickrate");

                            // Other kinds send "2" as the read kind, so showDialogRead parses a
                            // list response for them.
                            if (Objects.equals(item.getIs_have_read(), "0")) {
                                showDialogRead(item, helper.getAdapterPosition(), "2");
                            }
                            // This redraw runs before the read response arrives, so the dot is
                            // unchanged by it; the read callback redraws again once the item is
                            // flagged.
                            notifyDataSetChanged();
                            Intent intent = new Intent(getActivity(), PluginMessageDetailActivity.class);
                            // PluginMessageDetailActivity receives the raw content and the title
                            // under "content" and "title".
                            intent.putExtra("content", item.getContent());
                            intent.putExtra("title", item.getTitle());
                            startActivity(intent);

                        }
                    });
                }
            }
        };
        rvMessage.setAdapter(adapter);
        adapter.bindToRecyclerView(rvMessage);
        // Inflated without a parent and shown by the adapter while messageModels is empty.
        View view = View.inflate(getActivity(), R.layout.plugin_message_no_data, null);
        adapter.setEmptyView(view);
        // The listener must be set before autoRefresh, since the refresh it starts calls
        // onRefresh, which resets page to 1 and loads.
        setRefresh();
        getRefreshData();
    }

    /**
     * Posts messageAllRead with the current kind. Only after the server succeeds are the loaded
     * items marked read; pages not loaded yet take their state from the server on the next load.
     * onProgressStart and onProgressEnd bracket the request, as onFinish runs after success or
     * failure.
     */
    public void setAllRead() {
        if (type == 1) {
            OkGo.<List<String>>post(MessageApi.messageAllRead)
                    .params("kind", type).execute(new AesCallBack<List<String>>(getActivity(), true) {
                @Override
                public void onStart(Request<List<String>, ? extends Request> request) {
                    super.onStart(request);
                    onProgressStart();
                }

                @Override
                public void onSuccess(Response<List<String>> response) {
                    super.onSuccess(response);
                    for (int i = 0; i < messageModels.size(); i++) {
                        messageModels.get(i).setIs_have_read("1");
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onProgressEnd();
                }
            });
        } else {
            OkGo.<List<String>>post(MessageApi.messageAllRead)
                    .params("kind", type).execute(new AesCallBack<List<String>>(getActivity(), true) {
                @Override
                public void onStart(Request<List<String>, ? extends Request> request) {
                    super.onStart(request);
                    onProgressStart();
                }

                @Override
                public void onSuccess(Response<List<String>> response) {
                    super.onSuccess(response);
                    for (int i = 0; i < messageModels.size(); i++) {
                        messageModels.get(i).setIs_have_read("1");
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onProgressEnd();
                }
            });
        }
    }

    /**
     * Shortens a timestamp against today's date. For input shaped yyyy-MM-dd HH:mm:ss, a value
     * from today becomes " HH:mm" with a leading space, one from another day this year becomes
     * "MM-dd HH:mm", and one from another year keeps its date and loses only ":ss". Any exception,
     * such as a null input or one under three characters, returns the input unchanged.
     */
    private String formatTime(String old) {
        String result;
        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added to get the printed month.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String monthStr;
            // Month and day are padded to two digits so they match the zero-padded fields in the
            // timestamp.
            if (month < 10) {
                monthStr = month + "";
                monthStr = "0" + monthStr;
            } else {
                monthStr = month + "";
            }
            String dayStr;
            if (day < 10) {
                dayStr = day + "";
                dayStr = "0" + dayStr;
            } else {
                dayStr = day + "";
            }
            if (old.startsWith(year + "")) {
                old = old.replace(year + "-", "");
                if (old.startsWith(monthStr + "-" + dayStr)) {
                    // Drops the last three characters, the ":ss" seconds part.
                    old = old.substring(0, old.length() - 3);
                    // Removing the month-day prefix leaves the space and the hour and minute.
                    old = old.replace(monthStr + "-" + dayStr, "");
                    return old;
                } else {
                    old = old.substring(0, old.length() - 3);
                    return old;
                }
            } else {
                old = old.substring(0, old.length() - 3);
                return old;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = old;
        }
        return result;
    }

    /**
     * Posts messageRead with the given kind and the item's msgid, and on success sets that item's
     * flag to "1" and redraws the list. The type parameter is this read kind string and hides the
     * type field; a value other than "1" or "2" sends nothing.
     */
    private void showDialogRead(MessageModel.MessageItemModel item, int position, String type) {
        if (type.equals("1")) {
            // Kinds "1" and "2" differ only in the response type that is parsed. Both update the
            // item object passed in.
            OkGo.<MessageModel>post(MessageApi.messageRead)
                    .params("kind", type)
                    .params("msgid", item.getMsgid())
                    .execute(new AesCallBack<MessageModel>(getActivity(), false, false) {
                        @Override
                        public void onSuccess(Response<MessageModel> response) {
                            super.onSuccess(response);
                            item.setIs_have_read("1");
                            adapter.notifyDataSetChanged();

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        } else if (type.equals("2")) {
            OkGo.<List<String>>post(MessageApi.messageRead)
                    .params("kind", type)
                    .params("msgid", item.getMsgid())
                    .execute(new AesCallBack<List<String>>(getActivity(), false, false) {
                        @Override
                        public void onSuccess(Response<List<String>> response) {
                            super.onSuccess(response);
                            item.setIs_have_read("1");
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }
                    });
        }

    }

    /**
     * Asks for confirmation before deleting; the cancel button has no listener and only closes the
     * dialog.
     */
    private void showDialogDel(String msgid) {
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage("确定移除该项?")
                .setTitle("提示")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After the server deletes the message, getRefreshData reloads from page 1
                        // instead of removing the row locally.
                        OkGo.<List<String>>post(MessageApi.delMessage).params("msgid", msgid).execute(new AesCallBack<List<String>>(getActivity()) {
                            @Override
                            public void onSuccess(Response<List<String>> response) {
                                super.onSuccess(response);
                                getRefreshData();
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // -1 and -2 are AlertDialog's positive and negative buttons; getButton only returns them
        // once the dialog is shown, so the colouring must come after show().
        dialog.getButton(-1).setTextColor(Color.parseColor("#EC6700"));
        dialog.getButton(-2).setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Appends "," plus the id to the stored MsgReadIds string, so saving "a" then "b" to an empty
     * value gives ",a,b", and a repeated id is appended again. It then redraws and asks
     * PluginMessageMainActivity to recount unread notices; if the host is another activity the
     * cast throws and the exception is only printed.
     */
    private void setReadNotice(String id) {
        try {
            String old = (String) SharedPreferencesUtil.getData(getActivity(), "MsgReadIds", "");
            SharedPreferencesUtil.saveData(getActivity(), "MsgReadIds", old + "," + id);
            adapter.notifyDataSetChanged();
            ((PluginMessageMainActivity) getActivity()).getUnReadNoticeNum();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void setRefresh() {
        rfMessage.setEnableLoadMore(true);
        rfMessage.setEnableRefresh(true);
        // Load-more stays off while the list does not fill the screen, and the content ignores
        // touches while a refresh or load runs.
        rfMessage.setEnableLoadMoreWhenContentNotFull(false);
        rfMessage.setEnableFooterFollowWhenLoadFinished(true);
        rfMessage.setDisableContentWhenLoading(true);
        rfMessage.setDisableContentWhenRefresh(true);
        rfMessage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is advanced before the request; onError steps it back if the load
                // fails.
                page += 1;
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always starts again from page 1, which makes getData replace the list
                // rather than append.
                page = 1;
                getData(false);
            }
        });
    }

    private void getRefreshData() {
        rfMessage.autoRefresh();
    }

    /**
     * Fetches one page of up to 15 items for the current kind and page, then settles the refresh
     * header and load-more footer.
     */
    private void getData(final boolean another) {
        // 我的消息列表
        HttpParams params = new HttpParams();
        params.put("kind", type);
        params.put("page_size", "15");
        params.put("page", page);
        OkGo.<MessageModel>post(MessageApi.messageList).params(params).execute(new AesCallBack<MessageModel>(getActivity(), false) {
            @Override
            public void onStart(Request<MessageModel, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<MessageModel> response) {
                super.onSuccess(response);

                // rfMessage is null once onDestroyView has unbound the views, so a response
                // arriving after that is ignored.
                if (rfMessage == null) {
                    return;
                }
                // Page 1 replaces the list instead of appending to it.
                if (page == 1) {
                    messageModels.clear();
                    rfMessage.finishLoadMore(true);
                }
                // The header closes 1000 ms after the response rather than at once.
                rfMessage.finishRefresh(1000);
                // An empty page ends load-more: with 30 items on two full pages, page 3 returns
                // none and the footer shows no more data, while a short but non-empty page still
                // allows one more load. The body and its list must be non-null here.
                if (response.body().getList().size() == 0) {
                    rfMessage.finishLoadMoreWithNoMoreData();
                } else {
                    rfMessage.finishLoadMore(true);
                }
                messageModels.addAll(response.body().getList());
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Response<MessageModel> response) {
                super.onError(response);
                if (rfMessage == null) {
                    return;
                }
                // Undoes the increment from onLoadMore, so if loading page 3 fails page is back at
                // 2 and the next load-more asks for 3 again.
                page--;
                if (rfMessage != null) {
                    rfMessage.finishLoadMore(false);
                    rfMessage.finishRefresh(1000);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    @Override
    public int getResId() {
        return R.layout.plugin_message_system_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds rvMessage and rfMessage to the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets rvMessage and rfMessage to null, which the null checks in getData's
        // callbacks rely on for responses that arrive later.
        unbinder.unbind();
    }

    @Override
    protected void loadData() {

    }
}
