/*
 * Shows one category of common questions as an expandable list: each question row opens to show
 * its answer text. newInstance stores the tab index in the arguments; loadData reads it and posts
 * a request with type tab+1. The response replaces the contents of totalList, the same list the
 * adapter was built on, then every question row is collapsed and the adapter refreshed. Row type 0
 * is a question and type 1 its answer, and a tap on a question builds a new answer child before
 * expanding.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseFragment;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.NoDoubleClickListener;
import com.lansabex.hyb_wangyun_android.plugin_certification.CertificationApi;
import com.lansabex.hyb_wangyun_android.plugin_certification.model.QuestionModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class QuesFragment extends BaseFragment {
    @BindView(R.id.recycler_ques)
    RecyclerView recyclerQues;
    private int tab;
    private BaseQuickAdapter adapter;
    /**
     * Shared with the adapter, so clearing and refilling it here changes what the list shows once
     * notified.
     */
    private List<MultiItemEntity> totalList = new ArrayList<>();

    /**
     * Tab is passed in the arguments bundle, not a field, so it survives fragment recreation and
     * is read in loadData.
     */
    public static QuesFragment newInstance(int tab) {
        QuesFragment quesFragment = new QuesFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        quesFragment.setArguments(args);
        return quesFragment;
    }

    @Override
    public void initView() {
        recyclerQues.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ExpandableItemAdapter(totalList);
        recyclerQues.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerQues);
        adapter.setEmptyView(View.inflate(getContext(), R.layout.plugin_usercar_view_empty, null));
    }

    @Override
    protected void loadData() {
        tab = getArguments().getInt("tab");
        initData(tab);
    }

    private void initData(int tab) {

        // The server type is one-based: tab 0 sends "1", tab 2 sends "3".
        OkGo.<List<QuestionModel>>post(CertificationApi.URL_QUESTION_LIST)
                .params("type", String.valueOf(tab + 1))
                .execute(new AesCallBack<List<QuestionModel>>(getContext(), false) {

                    @Override
                    public void onSuccess(Response<List<QuestionModel>> response) {
                        // Clears before adding, so a repeated load replaces the list rather than
                        // appending to it.
                        totalList.clear();
                        for (int i = 0; i < response.body().size(); i++) {
                            totalList.add(response.body().get(i));
                        }
                        // Runs from the end so collapsing a row, which removes the items after it,
                        // doesn't shift the indices still to be visited; collapse is called
                        // without animation and with notify.
                        for (int i = totalList.size() - 1; i >= 0; i--) {
                            if (totalList.get(i) instanceof QuestionModel) {
                                adapter.collapse(i, false, true);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }


                });
    }

    @Override
    public int getResId() {
        return R.layout.fragment_base_ques;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Maps item type 0 to the question row layout and type 1 to the answer layout; item types must
     * match these values for convert to bind them.
     */
    private class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public ExpandableItemAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(0, R.layout.item_question_customer);
            addItemType(1, R.layout.item_question_customer_detail);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case 0:
                    QuestionModel questionModel = (QuestionModel) item;
                    helper.setText(R.id.item_tv_content_ques, questionModel.getTitle());
                    final ImageView imageView = helper.getView(R.id.arrow);
                    // The arrow is rotated 90 when expanded and 0 when collapsed, so a recycled
                    // row shows the right state on rebind.
                    if (questionModel.isExpanded()) {
                        imageView.setRotation(90);
                    } else {
                        imageView.setRotation(0);
                    }
                    helper.itemView.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // The stored holder position is read at tap time and the tap is
                            // ignored while it is NO_POSITION, for example during a removal.
                            int pos = helper.getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            if (((QuestionModel) item).isExpanded()) {
                                collapse(pos, true, true);//false则不需要动画效果
                                imageView.setRotation(0);
                            } else {
                                // Sub-items held by the model are removed in this loop before a
                                // new Content is built from the model's current content text,
                                // added, and expanded.
                                if (((QuestionModel) item).getSubItems() != null) {
                                    for (int i = 0; i < ((QuestionModel) item).getSubItems().size(); i++) {
                                        ((QuestionModel) item).removeSubItem(((QuestionModel) item).getSubItem(i));
                                    }
                                }
                                QuestionModel.Content content = new QuestionModel.Content();
                                content.setContent(((QuestionModel) item).getContent());
                                ((QuestionModel) item).addSubItem(content);
                                expand(pos, true, true);//true则需要动画效果
                                imageView.setRotation(90);
                            }
                        }
                    });
                    break;
                case 1:
                    // Answer rows only show the text copied into their Content when the question
                    // was expanded.
                    QuestionModel.Content content = (QuestionModel.Content) item;
                    TextView textView = helper.getView(R.id.textView);
                    textView.setText(content.getContent());
                    break;

            }
        }
    }
}
