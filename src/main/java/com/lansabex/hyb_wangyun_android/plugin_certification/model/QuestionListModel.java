package com.lansabex.hyb_wangyun_android.plugin_certification.model;

import java.util.List;

/**
 * One page of feedbackQuestionList: the user's feedback, newest first.
 */
public class QuestionListModel {
    private List<QuestionListItemModel> list;

    public List<QuestionListItemModel> getList() {
        return list;
    }
}
