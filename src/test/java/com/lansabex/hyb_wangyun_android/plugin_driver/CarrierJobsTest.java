/*
 * Exercises the carrier screens, from the list of one's carriers through search, adding, signing,
 * switching and removal, plus batch driver adding, under Robolectric. Each test runs against
 * Backend seed data that is reset and logged into first. Tests read Backend's Store directly to
 * see what the screens changed on the server side. To navigate, a test pulls the next started
 * intent, usually one started for a result, and builds the target activity from it. It then hands
 * that activity's result back with receiveResult, since Robolectric does not deliver results by
 * itself. Rows fill in from asynchronous OkGo calls, so lists are read only after waitFor sees the
 * expected text in place.
 */
package com.lansabex.hyb_wangyun_android.plugin_driver;

import static com.lansabex.hyb_wangyun_android.AppTestSupport.click;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.dialog;
import static com.lansabex.hyb_wangyun_android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansabex.hyb_wangyun_android.AppTestSupport;
import com.lansabex.hyb_wangyun_android.R;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.MyMultiItem;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchDividerModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchItemModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchMoreModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.model.SearchTitleModel;
import com.lansabex.hyb_wangyun_android.plugin_driver.utils.DiaUtils;
import com.lansabex.hyb_wangyun_android.sign.SignActivity;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import backend.Backend;
import backend.Store;

/**
 * 我的承运人 (AddContractorActivity, which the Me tab's 我的承运人 opens) against the backend stand-in.
 * Seed: consignor 绍兴永盛 (load by order off); member carriers 宁波安达 (not signed, newest) and
 * 杭州运通 (signed). Search "通达" finds consignors 金华 (certified), 台州 (not certified) and member
 * carriers 温州 (certified), 嘉兴 (under review), 湖州 (rejected), 丽水 (not certified).
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierJobsTest {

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
     * Reads the Store reached through Backend.start(), the same call the signing helper uses for
     * the base URL.
     */
    private static Store store() {
        return Backend.start().store();
    }

    /**
     * Scans myCarriers for a matching carrier_id. It returns null when there is none, which the
     * removal test asserts.
     */
    private static Store.MyCarrier mine(String carrierId) {
        for (Store.MyCarrier m : store().myCarriers) if (m.carrier_id.equals(carrierId)) return m;
        return null;
    }

    private static AddContractorActivity open() throws Exception {
        AddContractorActivity a = Robolectric.buildActivity(AddContractorActivity.class).setup().get();
        // Waits for the consignor fragment's first load, so every test begins with that list
        // filled.
        waitFor(() -> !a.fragment3.pushDriverModels.isEmpty());
        return a;
    }

    private static void tab(AddContractorActivity a, int position) {
        a.tabLayout.getTabAt(position).select();
        // Idling the main looper runs whatever the tab selection queued before the other
        // fragment's list is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position of the list, once the list shows it with text in view id. */
    private static View row(RecyclerView list, int position, int id, String text) throws Exception {
        // Each pass scrolls to position first, because RecyclerView binds holders only for
        // laid-out rows. A missing holder, a missing view or other text keeps the wait going.
        waitFor(() -> {
            list.scrollToPosition(position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            TextView view = holder == null ? null : holder.itemView.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
        // The holder is looked up again here because the one found inside the lambda is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The plus in the title bar, then text typed into the search screen it opens. */
    private static PluginSearchCarrierActivity search(AddContractorActivity a, String text) throws Exception {
        click(a.getRight_img());
        // The plus starts the search for a result. The search activity is built from that recorded
        // intent, so it receives the same extras.
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        PluginSearchCarrierActivity s = Robolectric.buildActivity(PluginSearchCarrierActivity.class, intent).setup().get();
        type(s, text);
        return s;
    }

    private static void type(PluginSearchCarrierActivity s, String text) throws Exception {
        s.edittext.setText(text);
        // Half a second of looper time lets work queued by the text change run before the results
        // are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Non-empty data alone would already hold for the previous search's rows, so the wait also
        // requires that no HTTP call is running.
        waitFor(() -> !s.data.isEmpty() && idleNet());
    }

    private static boolean idleNet() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** The search screen's rows: group titles, carriers, "-" a divider, "|" the end of a group, the more row's title. */
    private static String rows(PluginSearchCarrierActivity s) {
        // Joins one label per item with commas. For example, a title, a divider and one carrier
        // give "title,-,name".
        return s.data.stream().map(CarrierJobsTest::label).collect(Collectors.joining(","));
    }

    private static String label(MyMultiItem i) {
        if (i instanceof SearchTitleModel) return ((SearchTitleModel) i).getTitle();
        if (i instanceof SearchItemModel) return ((SearchItemModel) i).getEnterprise_name();
        if (i instanceof SearchMoreModel) return ((SearchMoreModel) i).getTitle();
        // Any item that is not a title, carrier, more row or divider is shown as "|".
        return i instanceof SearchDividerModel ? "-" : "|";
    }

    /** Back from the search screen with what it set. */
    private static void back(AddContractorActivity a, PluginSearchCarrierActivity s) {
        // Passes the search screen's result code and intent to AddContractorActivity as if that
        // screen had finished. Its own intent identifies the request being answered.
        shadowOf(a).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    /**
     * The user signs on SignActivity's page. Robolectric's WebView loads nothing: the test is the
     * browser, submits the page's form and hands the redirect to the screen's WebViewClient.
     */
    private static SignActivity sign(Intent intent) throws Exception {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        WebView web = sign.findViewById(R.id.web_sign);
        String html;
        // Downloads the page the WebView was last told to load. The "\\A" delimiter makes next()
        // return the whole stream as one UTF-8 string.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The form action must be a root-relative path. Its leading slash is dropped and the rest
        // is joined to Backend's base URL.
        Matcher action = Pattern.compile("<form action=\"/([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        StringBuilder submit = new StringBuilder(Backend.start().baseUrl() + action.group(1) + "?");
        // Every quoted name/value pair in the page becomes a query parameter, not URL-encoded, and
        // a trailing '&' is left on the URL.
        Matcher field = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) submit.append(field.group(1)).append('=').append(field.group(2)).append('&');
        HttpURLConnection done = (HttpURLConnection) new URL(submit.toString()).openConnection();
        // Redirects are not followed so the Location header can be read; asking for that header
        // sends the request.
        done.setInstanceFollowRedirects(false);
        // The redirect target goes to the screen's WebViewClient as if the WebView had navigated
        // there. The client must claim the URL and set RESULT_OK.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, done.getHeaderField("Location")));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        return sign;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void myCarriersAreListedInTheTwoTabs() throws Exception {
        AddContractorActivity a = open();
        View consignor = row(a.fragment3.recyclerDriver, 0, R.id.company_name_order_loading, "绍兴永盛贸易有限公司");
        assertEquals("电话：13500000001", text(consignor, R.id.phone_order_loading));
        // The consignor tab holds exactly one seeded consignor.
        assertEquals(1, a.fragment3.pushDriverModels.size());

        tab(a, 1);
        // On the member tab the unsigned carrier is listed first, and only it offers the sign
        // button.
        View unsigned = row(a.fragment2.recyclerDriver, 0, R.id.item_name, "宁波安达运输有限公司");
        assertEquals("未签约", text(unsigned, R.id.item_ep_sign_status));
        assertEquals(View.VISIBLE, unsigned.findViewById(R.id.tv_sign).getVisibility());
        View signed = row(a.fragment2.recyclerDriver, 1, R.id.item_name, "杭州运通物流有限公司");
        assertEquals("已签约", text(signed, R.id.item_ep_sign_status));
        assertEquals("2024-01-10 09:30:00", text(signed, R.id.item_ep_sign_time));
        assertEquals(View.GONE, signed.findViewById(R.id.tv_sign).getVisibility());
    }

    @Test
    public void carriersAreFoundByNameOrMobileGroupedByTypeAndMoreShowsTheRestOfAGroup() throws Exception {
        AddContractorActivity a = open();
        PluginSearchCarrierActivity s = search(a, "通达");
        // Two consignors are shown whole; of four member carriers three, then the more row.
        assertEquals("委托人,-,金华通达商贸有限公司,-,台州通达实业有限公司,|,会员承运人,-,温州通达物流有限公司,-,嘉兴通达货运有限公司,"
                + "-,湖州通达运输有限公司,-,查看更多承运人", rows(s));

        // Index 14 is the more row, the last of the 15 labels asserted above. It starts another
        // search screen for the member group alone.
        row(s.recyelerList, 14, R.id.title, "查看更多承运人").performClick();
        Intent more = shadowOf(s).getNextStartedActivityForResult().intent;
        PluginSearchCarrierActivity rest = Robolectric.buildActivity(PluginSearchCarrierActivity.class, more).setup().get();
        // Nine items: the group title, then four carriers, each preceded by a divider.
        waitFor(() -> rest.data.size() == 9);
        assertEquals("会员承运人,-,温州通达物流有限公司,-,嘉兴通达货运有限公司,-,湖州通达运输有限公司,-,丽水通达物流有限公司", rows(rest));

        // Searching by a mobile number narrows the same screen to one consignor. The whole label
        // string is compared because the old rows remain until the new response arrives.
        type(s, "13500000002");
        waitFor(() -> "委托人,-,金华通达商贸有限公司,|".equals(rows(s)));
    }

    @Test
    public void aCarrierNotCertifiedOrUnderReviewIsRefusedAndOneAlreadyListedIsNotAddedAgain() throws Exception {
        AddContractorActivity a = open();
        PluginSearchCarrierActivity s = search(a, "通达");
        // Positions 10, 12 and 4 are the under-review, rejected and uncertified rows of the search
        // above; the rejected and uncertified ones get the same toast.
        row(s.recyelerList, 10, R.id.name, "嘉兴通达货运有限公司").performClick();
        assertEquals("该承运人还在审核中哦~", ShadowToast.getTextOfLatestToast());
        row(s.recyelerList, 12, R.id.name, "湖州通达运输有限公司").performClick();
        assertEquals("该承运人还未通过认证哦~", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the identical toast already shown.
        ShadowToast.reset();
        row(s.recyelerList, 4, R.id.name, "台州通达实业有限公司").performClick();
        assertEquals("该承运人还未通过认证哦~", ShadowToast.getTextOfLatestToast());
        // None of the refused rows opened a confirmation dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.findViewById(R.id.bumen_ok) != null));

        type(s, "永盛");
        // The seeded consignor is found again and confirmed, and Backend answers that it is
        // already listed.
        row(s.recyelerList, 2, R.id.name, "绍兴永盛贸易有限公司").performClick();
        click(dialog(Dialog.class, R.id.bumen_ok).findViewById(R.id.bumen_ok));
        waitFor(() -> "该承运人已添加".equals(ShadowToast.getTextOfLatestToast()));
        // RESULT_CANCELED is what an activity reports when no result was set, so the search screen
        // returned nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
        // The store still holds only the three seeded carriers.
        assertEquals(3, store().myCarriers.size());
    }

    @Test
    public void aFoundConsignorIsAddedAndAFoundMemberCarrierIsSignedWithThenBothAreListed() throws Exception {
        AddContractorActivity a = open();
        PluginSearchCarrierActivity s = search(a, "金华");
        row(s.recyelerList, 2, R.id.name, "金华通达商贸有限公司").performClick();
        Dialog add = dialog(Dialog.class, R.id.bumen_ok);
        // For a consignor the dialog's button reads "添加". For a member carrier it reads "去签约"
        // instead and leads to signing.
        assertEquals("添加", text(add.findViewById(android.R.id.content), R.id.bumen_ok));
        click(add.findViewById(R.id.bumen_ok));
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only after the result is delivered does the list show the added consignor in first
        // place.
        back(a, s);
        row(a.fragment3.recyclerDriver, 0, R.id.company_name_order_loading, "金华通达商贸有限公司");

        tab(a, 1);
        row(a.fragment2.recyclerDriver, 0, R.id.item_name, "宁波安达运输有限公司");
        PluginSearchCarrierActivity member = search(a, "温州");
        row(member.recyelerList, 2, R.id.name, "温州通达物流有限公司").performClick();
        Dialog toSign = dialog(Dialog.class, R.id.bumen_ok);
        assertEquals("去签约", text(toSign.findViewById(android.R.id.content), R.id.bumen_ok));
        // Earlier started activities are cleared so that the next one found is the one the sign
        // button starts.
        shadowOf(member).clearNextStartedActivities();
        click(toSign.findViewById(R.id.bumen_ok));
        // The sign screen starts only after a network round trip, hence the wait.
        waitFor(() -> shadowOf(member).peekNextStartedActivity() != null);
        sign(shadowOf(member).getNextStartedActivity());
        back(a, member);
        // After signing, the new carrier heads the member tab with signed status.
        View row = row(a.fragment2.recyclerDriver, 0, R.id.item_name, "温州通达物流有限公司");
        assertEquals("已签约", text(row, R.id.item_ep_sign_status));
    }

    @Test
    public void aListedMemberCarrierNotYetSignedIsSignedWith() throws Exception {
        AddContractorActivity a = open();
        tab(a, 1);
        click(row(a.fragment2.recyclerDriver, 0, R.id.item_name, "宁波安达运输有限公司").findViewById(R.id.tv_sign));
        // The sign screen is started for a result with DiaUtils.EQB_RESULT as its request code.
        // The test signs, then returns the sign screen's result code with no data.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(DiaUtils.EQB_RESULT, open.requestCode);
        shadowOf(a).receiveResult(open.intent, shadowOf(sign(open.intent)).getResultCode(), null);
        View row = row(a.fragment2.recyclerDriver, 0, R.id.item_ep_sign_status, "已签约");
        assertEquals(View.GONE, row.findViewById(R.id.tv_sign).getVisibility());
        // On the server side the signed carrier's ent_has_protocol becomes "1".
        assertEquals("1", mine("3002").ent_has_protocol);
    }

    @Test
    public void aConsignorsLoadByOrderSwitchIsToggled() throws Exception {
        AddContractorActivity a = open();
        ImageView on = row(a.fragment3.recyclerDriver, 0, R.id.company_name_order_loading, "绍兴永盛贸易有限公司").findViewById(R.id.img_order_loading);
        // The switch starts off, checked by the resource its drawable came from.
        assertEquals(R.drawable.plugin_driver_ic_switch_off, shadowOf(on.getDrawable()).getCreatedFromResId());
        click(on);
        // Needs both the store flag and the rebound row showing the on drawable. The row is looked
        // up again inside the wait because the list rebinds it.
        waitFor(() -> "1".equals(mine("3101").loading_by_order_status)
                && shadowOf(((ImageView) AppTestSupport.row(a.fragment3.recyclerDriver, 0).findViewById(R.id.img_order_loading)).getDrawable())
                .getCreatedFromResId() == R.drawable.plugin_driver_ic_switch_on);
    }

    @Test
    public void aCarrierIsRemovedAfterConfirmation() throws Exception {
        AddContractorActivity a = open();
        // A long click on the row opens the delete confirmation.
        row(a.fragment3.recyclerDriver, 0, R.id.company_name_order_loading, "绍兴永盛贸易有限公司").performLongClick();
        Dialog confirm = dialog(Dialog.class, R.id.bumen_ok);
        assertEquals("是否删除该承运人", text(confirm.findViewById(android.R.id.content), R.id.bumen_name));
        click(confirm.findViewById(R.id.bumen_ok));
        // Waits for both an empty model list and a dismissed dialog, then checks the store no
        // longer has the consignor.
        waitFor(() -> a.fragment3.pushDriverModels.isEmpty() && !confirm.isShowing());
        assertEquals(null, mine("3101"));
    }

    @Test
    public void atMostFiftyDriversAreAddedInOneBatch() throws Exception {
        AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class).setup().get();
        RecyclerView rows = add.findViewById(R.id.recycler);
        // AntiShake holds each view for 1.5 s of real time: kept apart, no row view serves two rows.
        rows.setItemViewCacheSize(60);
        for (int i = 0; i < 50; i++) {
            ((EditText) AppTestSupport.row(rows, i).findViewById(R.id.ev_mobile)).setText(String.format("137%08d", i));
            shadowOf(Looper.getMainLooper()).idle();
            AppTestSupport.row(rows, i).findViewById(R.id.tv_add).performClick();
            // Each add appends a blank row until there are 50, so after row i the count is i + 2,
            // capped at 50. The 50th add, at i = 49, leaves 50 rows and shows the limit toast.
            int count = Math.min(i + 2, 50);
            waitFor(() -> rows.getAdapter().getItemCount() == count && idleNet());
        }
        assertEquals("最多同时添加50个", ShadowToast.getTextOfLatestToast());
        int before = store().drivers.size();
        click(add.findViewById(R.id.tv_add_all));
        waitFor(add::isFinishing);
        // Adding all closes the screen, and the store grows by exactly the 50 filled rows.
        assertEquals(before + 50, store().drivers.size());
    }
}
