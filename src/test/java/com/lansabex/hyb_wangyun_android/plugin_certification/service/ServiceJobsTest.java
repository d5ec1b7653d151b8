/*
 * Drives the customer service screens end to end under Robolectric, against a Backend that is
 * reset and logged into before each test. Each test opens ContactCenterActivity, or a screen it
 * leads to, and checks the lists, toasts, dialogs and started intents that follow. To move to the
 * next screen, a test reads the next started intent and builds the named activity from it. Popups
 * are reached through the latest popup window. The date filter is driven by opening its pickers,
 * dragging the year wheel and confirming. The test then waits until Backend's log shows one more
 * successful question-list call and no HTTP call is running.
 */
package com.lansabex.hyb_wangyun_android.plugin_certification.service;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.MOBILE;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import backend.Backend;

/**
 * Customer service jobs, run from ContactCenterActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * Backend is started once for the class, while reset and login run before every test, so each
     * test starts from the same seed data and a logged-in session.
     */
    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        AppTestSupport.login();
    }

    /**
     * Asserts that the next activity started from `from` is of class type, then builds that
     * activity from the same intent so its extras reach it. getNextStartedActivity also removes
     * the intent, so a second call sees the following one.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Searches only the content of the most recently shown popup window, so it finds views of the
     * popup opened last and of no earlier one.
     */
    private static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * The cast is unchecked, so id must name a TextView, or a subclass of it, under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of view id in the list's row at position, once the list's data holds a row there with that view. */
    private static String row(RecyclerView list, int position, int id) throws Exception {
        // The wait comes first because rows exist only once the list's data has arrived from
        // Backend. The row is looked up again after the wait rather than being kept from inside
        // the lambda.
        waitFor(() -> AppTestSupport.row(list, position).findViewById(id) != null);
        return text(AppTestSupport.row(list, position), id);
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the ViewPager
     * id and the page index: tab 2 gives "android:switcher:<pager id>:2". The page's fragment must
     * already exist, or the lookup yields null.
     */
    private static RecyclerView faqPage(ContactCenterActivity a, int tab) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.contact_viewPager + ":" + tab)
                .getView().findViewById(R.id.recycler_ques);
    }

    /**
     * Counts Backend log lines that end in a successful question-list call, so a rise in the count
     * marks one more completed list load.
     */
    private static long listed() {
        return Backend.logLines().stream().filter(l -> l.endsWith("feedbackQuestionList -> 200")).count();
    }

    /** Confirms the filter popup and waits for the list it reloads. */
    private static void confirmFilter() throws Exception {
        // The count is taken before the click, so the wait ends only on a load that the click
        // caused, not on an earlier one.
        long before = listed();
        popup(R.id.btn_confirm).performClick();
        // Also waits for OkGo's dispatcher to have no running call. The main looper is then idled,
        // so the response's callbacks have updated the list before it is read.
        waitFor(() -> listed() > before && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a wheel down by rows and holds still before letting go, so it settles without a fling. */
    private static void drag(View wheel, int rows) {
        // One row is taken as 2.4 times 16sp in pixels. For example, with a scaled density of 1,
        // one row is 38.4 px and two rows are 76.8 px.
        float y = rows * 2.4f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, wheel.getResources().getDisplayMetrics());
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The pointer reaches its end point at 300 ms and is held there until 900 ms. The release
        // at 1000 ms therefore carries almost no velocity.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 10, 10 + y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_MOVE, 10, 10 + y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 10, 10 + y, 0));
        // One second of looper time lets the wheel finish settling before the picker is read or
        // confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a date field's picker, moves its year wheel back by years, and takes the date. */
    private static void pickDate(int field, int years) throws Exception {
        popup(field).performClick();
        // The picker is the dialog that holds tx_finish. Its root view is used so the year wheel
        // can be found in the same window.
        View picker = dialog(Dialog.class, R.id.tx_finish).findViewById(R.id.tx_finish).getRootView();
        // With zero years the wheel is left untouched and the picker's opening date is taken,
        // which the feedback test checks is today.
        if (years > 0) drag(picker.findViewById(R.id.loop_starday), years);
        picker.findViewById(R.id.tx_finish).performClick();
    }

    private static void submitFeedback(QuesTicklingActivity form, String content) throws Exception {
        ((EditText) form.findViewById(R.id.et_mobile_feed)).setText(MOBILE);
        ((EditText) form.findViewById(R.id.et_content_feed)).setText(content);
        // An empty content is submitted on purpose in one test, to reach the validation toast.
        click(form.findViewById(R.id.feed_submit));
    }

    @Test
    public void faqTabsListAndExpandAnswersAndTheHotlineDials() throws Exception {
        ContactCenterActivity a = Robolectric.buildActivity(ContactCenterActivity.class).setup().get();
        RecyclerView basics = faqPage(a, 0);
        assertEquals("如何修改登录密码？", row(basics, 0, R.id.item_tv_content_ques));
        // Clicking the first question inserts its answer as row 1, which pushes the second
        // question down to row 2.
        AppTestSupport.row(basics, 0).performClick();
        assertTrue(row(basics, 1, R.id.textView).startsWith("在“我的-设置-账号与安全”中修改登录密码"));
        assertEquals("如何完成企业认证？", row(basics, 2, R.id.item_tv_content_ques));

        ((ViewGroup) a.findViewById(R.id.contactTabLayout)).getChildAt(2).performClick();
        assertEquals("如何给司机支付运费？", row(faqPage(a, 2), 0, R.id.item_tv_content_ques));

        click(a.findViewById(R.id.ll_contact_customer));
        // The hotline first asks for confirmation. The dial intent is started only after the
        // positive button is clicked and the looper is idled.
        dialog(AlertDialog.class, 0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());
    }

    @Test
    public void feedbackIsSubmittedAndListedUnhandledThroughTheDateFilterToItsDetail() throws Exception {
        ContactCenterActivity center = Robolectric.buildActivity(ContactCenterActivity.class).setup().get();
        click(center.getRight_txt());
        popup(R.id.pop_fk).performClick();
        QuesTicklingActivity form = follow(center, QuesTicklingActivity.class);
        click(form.findViewById(R.id.tv_order_feed));
        // Empty content is refused with a toast and the form stays open; the second submit, with
        // content, finishes it.
        submitFeedback(form, "");
        assertEquals("请填写您宝贵的意见", ShadowToast.getTextOfLatestToast());
        submitFeedback(form, "运单无法取消");
        waitFor(form::isFinishing);

        click(center.getRight_txt());
        popup(R.id.pop_mine).performClick();
        MyQuestionActivity mine = follow(center, MyQuestionActivity.class);
        ((ViewPager) mine.findViewById(R.id.allOrder_viewpager)).setCurrentItem(1);
        assertEquals("订单问题", row(mine.right.rvMessage, 0, R.id.order_status));

        click(mine.getRight_txt());
        // Both pickers are taken unmoved, so start and end are both today and the filter keeps the
        // item just submitted.
        pickDate(R.id.tv_filter_time_start, 0);
        pickDate(R.id.tv_filter_time_end, 0);
        // Formats today's date with the default time zone, matching how the end field is expected
        // to render it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(popup(R.id.btn_confirm).getRootView(), R.id.tv_filter_time_end));
        confirmFilter();
        assertEquals("描述：运单无法取消", row(mine.right.rvMessage, 0, R.id.des));

        AppTestSupport.row(mine.right.rvMessage, 0).performClick();
        QuestionDetailActivity detail = follow(mine, QuestionDetailActivity.class);
        assertEquals("订单问题", text(detail.getWindow().getDecorView(), R.id.type));
        assertEquals(MOBILE, text(detail.getWindow().getDecorView(), R.id.phone));
        assertEquals("运单无法取消", text(detail.getWindow().getDecorView(), R.id.des));
        // The detail hides the reply section for this item, which has just been submitted.
        assertEquals(View.GONE, detail.findViewById(R.id.reply_ll).getVisibility());
    }

    @Test
    public void dateFilterNeedsAStartThenAnEndNotBeforeItAndLeavesOutOtherDays() throws Exception {
        QuesTicklingActivity form = Robolectric.buildActivity(QuesTicklingActivity.class).setup().get();
        submitFeedback(form, "无法登录");
        waitFor(form::isFinishing);
        MyQuestionActivity mine = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        ((ViewPager) mine.findViewById(R.id.allOrder_viewpager)).setCurrentItem(1);
        assertEquals("描述：无法登录", row(mine.right.rvMessage, 0, R.id.des));
        click(mine.getRight_txt());

        // With no start date chosen, tapping the end field only shows a toast and opens no picker.
        popup(R.id.tv_filter_time_end).performClick();
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        String lastYear = (Calendar.getInstance().get(Calendar.YEAR) - 1) + "-01-01";
        // Dragging the wheel by one row sets the start to January 1 of last year, as the next
        // assertion checks.
        pickDate(R.id.tv_filter_time_start, 1);
        assertEquals(lastYear, text(popup(R.id.btn_confirm).getRootView(), R.id.tv_filter_time_start));
        // Confirming with a start but no end shows a toast instead of reloading the list.
        popup(R.id.btn_confirm).performClick();
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        // Two rows put the end a year before the start, so it is refused. The next pick, with one
        // row, sets the end equal to the start.
        pickDate(R.id.tv_filter_time_end, 2);
        assertEquals("结束时间不可早于开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.tv_filter_time_end, 1);
        assertEquals(lastYear, text(popup(R.id.btn_confirm).getRootView(), R.id.tv_filter_time_end));
        confirmFilter();
        // A range covering one day last year excludes the item submitted today, so the adapter's
        // data is empty.
        assertTrue(((BaseQuickAdapter<?, ?>) mine.right.rvMessage.getAdapter()).getData().isEmpty());
    }
}
