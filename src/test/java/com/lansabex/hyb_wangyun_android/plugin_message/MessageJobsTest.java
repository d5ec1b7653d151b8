package com.lansabex.hyb_wangyun_android.plugin_message;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.login;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.row;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.order.OrderDetailActivity;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UseCarJobsTest;
import com.lansabex.hyb_wangyun_android.plugin_usercar.UserCarFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.Store;

/**
 * The messages from the title bar: order messages (paged, opened, deleted) and notices (read, all
 * marked read).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @BeforeClass
    public static void backend() {
        AppTestSupport.startBackend();
    }

    @Before
    public void setUp() throws Exception {
        // The reset runs before the login, so the session is created after the reset has run.
        AppTestSupport.reset();
        login();
    }

    private static Store store() {
        // Each call goes through Backend.start() and does not keep a field, so the store is looked
        // up again on every use.
        return Backend.start().store();
    }

    private static Store.Message message(String msgid) {
        // This is a linear scan that returns the first message with that msgid, or null when there
        // is none; the delete test relies on the null.
        for (Store.Message m : store().messages) if (m.msgid.equals(msgid)) return m;
        return null;
    }

    /** The page of kind index + 1, shown, its first page of messages loaded. */
    private static MessageFragment page(PluginMessageMainActivity a, int index, int rows) throws Exception {
        ((ViewPager) a.findViewById(R.id.message_pager)).setCurrentItem(index);
        // Running the queued main-looper work lets the pager's fragment transactions finish before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The cast assumes that every fragment in the manager is a MessageFragment, and it
            // throws ClassCastException if one is not.
            MessageFragment page = (MessageFragment) f;
            if (page.getArguments().getInt("index") == index) {
                // The wait is for an exact count, so a page that loads more or fewer rows than
                // expected keeps waiting until waitFor gives up.
                waitFor(() -> page.messageModels.size() == rows);
                layOut(page, 0);
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** The page's list laid out, scrolled to position. */
    private static void layOut(MessageFragment page, int position) {
        page.rvMessage.scrollToPosition(position);
        // The RecyclerView only creates child rows after a measure and layout pass, so an exact
        // 1080 × 1200 size is forced here.
        page.rvMessage.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        page.rvMessage.layout(0, 0, 1080, 1200);
    }

    @Test
    public void orderMessagesPagedOpenedAndDeleted() throws Exception {
        Store.Account a = store().accounts.get(0);
        // These 15 order messages come in addition to the seeded ones; the assertions below expect
        // the newest of them to be msgid 18.
        for (int i = 0; i < 15; i++) store().orderMessage(a, "HY20240602012", "运单待装货", "运单HY20240602012当前状态：待装货");
        // from the home tab's title bar, where the app offers them
        UserCarFragment home = UseCarJobsTest.homeTab();
        View icon = home.getView().findViewById(R.id.right_img);
        assertTrue(icon.isShown());
        click(icon);
        // Robolectric records the click's Intent but does not launch it, so the test builds the
        // activity from that Intent itself.
        Intent messages = shadowOf(home.getActivity()).getNextStartedActivity();
        PluginMessageMainActivity main = Robolectric.buildActivity(PluginMessageMainActivity.class, messages).setup().get();
        // Exactly 15 rows on the first page means the older seeded message only arrives with the
        // next page.
        MessageFragment orders = page(main, 0, 15);
        // the sixteenth, the seeded one, when pulled up at the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is scrolled to row 14, the last row loaded, so it sits at its end, where a
        // pull-up asks for more.
        layOut(orders, 14);
        View refresh = orders.rfMessage;
        // The gesture goes down at y 1500, moves to 1100 and lifts at 700, an 800 px upward drag
        // over 20 ms.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 1100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 700, 0));
        waitFor(() -> orders.messageModels.size() == 16);
        // The 16th row is the seeded msgid "2", which is older than all 15 added above.
        assertEquals("2", orders.messageModels.get(15).getMsgid());

        // open the newest: read, and its order's detail
        click(row(orders.rvMessage, 0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("HY20240602012", detail.getStringExtra("order_code"));
        // The read flag changes in the Store only after the app's request is answered, hence the
        // wait.
        waitFor(() -> "1".equals(message("18").is_have_read));

        // delete it after confirming: the list loads again without it
        row(orders.rvMessage, 0).performLongClick();
        AlertDialog confirm = dialog(AlertDialog.class, 0);
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        // Both conditions are checked, because a reload still holding 16 rows, or one still
        // starting with 18, would mean the delete had not taken effect.
        waitFor(() -> orders.messageModels.size() == 15 && !"18".equals(orders.messageModels.get(0).getMsgid()));
        assertEquals(null, message("18"));
    }

    @Test
    public void noticesReadOneThenAllMarkedRead() throws Exception {
        PluginMessageMainActivity main = Robolectric.buildActivity(PluginMessageMainActivity.class).setup().get();
        TabLayout.Tab noticesTab = ((TabLayout) main.findViewById(R.id.message_tab)).getTabAt(1);
        // The notice tab's title carries the unread count, here 2, and the page is opened only
        // once that count is in.
        waitFor(() -> "公告(2)".equals(noticesTab.getText().toString()));
        MessageFragment notices = page(main, 1, 2);
        click(row(notices.rvMessage, 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        PluginMessageDetailActivity detail = Robolectric.buildActivity(PluginMessageDetailActivity.class, open).setup().get();
        assertEquals("开票规则调整", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4月1日起，纸质专用发票金额满额免邮费。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString().trim());
        // Notice "3" is the first notice row, the one just opened.
        waitFor(() -> "1".equals(message("3").is_have_read));

        // Once all notices are marked read, both the Store and row 1 of the notice list must show
        // "1".
        click(main.findViewById(R.id.right_txt));
        waitFor(() -> "1".equals(message("1").is_have_read) && "1".equals(notices.messageModels.get(1).getIs_have_read()));
        // Message "2" is an order message, so marking the notices read leaves it unread.
        assertTrue("0".equals(message("2").is_have_read));
    }
}
