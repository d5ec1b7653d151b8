/*
 * Shows two message pages in a ViewPager under a tab bar and keeps the notice tab's unread count
 * current. The right title button marks everything read on the visible page only. Each time the
 * screen resumes, it requests all notices again and recounts the unread ones.
 */
package com.lansabex.hyb_wangyun_android.plugin_message;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.core.BaseActivity;
import com.lansabex.hyb_wangyun_android.core.BasePresenter;
import com.lansabex.hyb_wangyun_android.core.adapter.MyFragmentAdapter;
import com.lansabex.hyb_wangyun_android.core.net.AesCallBack;
import com.lansabex.hyb_wangyun_android.core.utils.click.AntiShake;
import com.liang.widget.JTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The messages, from the title bar's message icon: a MessageFragment page per kind (订单消息 kind 1,
 * 公告 kind 2), the unread notices counted on their tab, and 全部已读 for the page shown.
 */
public class PluginMessageMainActivity extends BaseActivity {
    /**
     * The order here must match the tab titles in initView: index 0 order messages, index 1
     * notices.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private JTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public void initView() {
        getCenter_txt().setText("消息");
        tabLayout = findViewById(R.id.message_tab);
        viewPager = findViewById(R.id.message_pager);
        // The argument is the page index, 0 and 1, passed to MessageFragment.newInstance.
        pages.add(MessageFragment.newInstance(0));
        pages.add(MessageFragment.newInstance(1));
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), pages, Arrays.asList("订单消息", "公告")));
        // Tabs take their text from the adapter's titles, so the notice tab starts as plain "公告"
        // until the count arrives.
        tabLayout.setupWithViewPager(viewPager);
        getRight_txt().setText("全部已读");
        getRight_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap caught by AntiShake is dropped, so setAllRead is not called
                // twice.
                if (AntiShake.check(v)) {
                    return;
                }
                ((MessageFragment) pages.get(viewPager.getCurrentItem())).setAllRead();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count refreshes after returning from a notice that was
        // opened and read.
        getUnReadNoticeNum();
    }

    /** Counts the unread notices and shows the number on their tab. */
    public void getUnReadNoticeNum() {
        // One page of up to 999 notices stands in for "all", so unread notices beyond the 999th
        // are not counted.
        OkGo.<MessageModel>post(MessageApi.messageList).params("kind", 2).params("page", 1).params("page_size", 999)
                .execute(new AesCallBack<MessageModel>(context, false) {
                    @Override
                    public void onSuccess(Response<MessageModel> response) {
                        super.onSuccess(response);
                        int unread = 0;
                        for (MessageModel.MessageItemModel item : response.body().getList()) {
                            if ("0".equals(item.getIs_have_read())) unread++;
                        }
                        // Tab 1 is the notice tab: 3 unread gives "公告(3)", 0 gives plain "公告".
                        tabLayout.getTabAt(1).setText(unread > 0 ? "公告(" + unread + ")" : "公告");
                    }
                });
    }

    @Override
    public int getResId() {
        return R.layout.plugin_message_activity_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
