package com.lansabex.hyb_wangyun_android.plugin_certification.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One FAQ entry of customerService/list: a question row (item type 0) whose answer QuesFragment
 * shows as a Content child row (item type 1) while it is expanded.
 */
public class QuestionModel extends AbstractExpandableItem<QuestionModel.Content> implements MultiItemEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /** The answer row under an expanded question. */
    public static class Content implements MultiItemEntity {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
