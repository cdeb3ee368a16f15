package com.customer.enjoybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.LoginActivity;
import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.SelectCityActivity;
import com.customer.enjoybeauty.activity.WebViewActivity;
import com.customer.enjoybeauty.activity.hair.item.EvaluationForItemActivity;
import com.customer.enjoybeauty.activity.home.ItemDetailActivity;
import com.customer.enjoybeauty.activity.home.ItemListActivity;
import com.customer.enjoybeauty.activity.near.StoreDetailActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.response.ServiceItemListWithTagResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jiewai.wanmeiyouyue.R;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Jobs J8–J14: the home tab, a category's items, an item's detail, favourites, coupons and reviews. */
@RunWith(RobolectricTestRunner.class)
public class HomeCatalogueTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets an empty back stack and
     * its own bus-reset flag, while AppDriver.server stays shared.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        // Finishes screens from the top down, so no activity stays registered on the event bus for
        // the next test.
        app.close();
    }

    @Test
    public void homeShowsBannerCategoriesTechniciansAndItems() {
        home();
        assertTrue(app.visibleText().startsWith("上海"));
        ViewGroup banner = (ViewGroup) app.top().findViewById(R.id.banner_pager);
        assertEquals(4, ((android.support.v4.view.ViewPager) banner).getAdapter().getCount()); // the ended advert is left out
        assertTrue(app.visibleText().contains("剪发 | 烫发 | 染发 | 推荐技师"));
        assertEquals(4, ((RecyclerView) app.top().findViewById(R.id.recycler_view_artificer)).getAdapter().getItemCount());
        // find walks the tree depth first and keeps only visible views, so the grids come in tree
        // order: hair first, then nails.
        List<RecyclerView> grids = find(app.top().findViewById(R.id.view_pager), RecyclerView.class, new ArrayList<>());
        assertEquals(10, grids.get(0).getAdapter().getItemCount()); // hair: the first page of 12
        assertEquals(6, grids.get(1).getAdapter().getItemCount()); // nails
        grids.get(0).scrollToPosition(9);
        // Scrolling near the end of the first page of ten makes the grid ask for the next page;
        // the wait ends once all 12 items are shown.
        assertTrue(app.runUntil(() -> grids.get(0).getAdapter().getItemCount() == 12, 10000)); // load more
        JsonObject item = row("items", "ServiceItemID", 1101);
        // row returns the server's own object, so this edit changes what the next request answers;
        // finally restores the old price.
        item.addProperty("Price", 77); // the price changes on the server; a pull shows it
        try {
            // The list goes back to the top first, so the downward swipe can start a refresh
            // instead of scrolling.
            grids.get(0).scrollToPosition(0);
            app.run(300);
            pull((View) grids.get(0).getParent());
            assertTrue(app.runUntilText("¥77", 10000));
        } finally {
            item.addProperty("Price", 88);
        }
        int shown = ((android.support.v4.view.ViewPager) banner).getCurrentItem();
        // Nothing is touched here: the page can change only because AppDriver steps the looper
        // clock along with real time, so the pager's delayed posts come due.
        assertTrue(app.runUntil(() -> ((android.support.v4.view.ViewPager) banner).getCurrentItem() != shown, 8000)); // auto-scroll
    }

    @Test
    public void homeLinks() {
        home();
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) app.top().findViewById(R.id.banner_pager);
        // Parallel arrays: for banner i, the screen it must open and a text that screen must show.
        // The first banner is checked by its URL extra instead.
        Class<?>[] targets = {WebViewActivity.class, ItemDetailActivity.class, TechnicianDetailActivity.class, StoreDetailActivity.class};
        String[] shows = {"", "精致剪发", "Jason", "悦美徐汇旗舰店"};
        for (int i = 0; i < targets.length; i++) {
            // No smooth scroll, so page i is set up at once and page() can find it.
            banner.setCurrentItem(i, false); // a swipe to the advert, then a tap on it
            page(banner, i).findViewById(R.id.img_banner).performClick();
            // A final copy of i for the lambda.
            int k = i;
            assertTrue(app.runUntil(() -> targets[k].isInstance(app.top()) && app.visibleText().contains(shows[k]), 10000));
            if (i == 0) {
                assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/page/advert1"));
            }
            back();
        }
        app.click(R.id.img_bar_code);
        assertTrue(app.runUntilOn(qrscan.ScanActivity.class, 5000));
        // The scan screen takes its code as typed text plus a confirm button; the code typed here
        // must open a technician's detail.
        app.type(android.R.id.edit, "31");
        app.click(android.R.id.button1);
        assertTrue(app.runUntil(() -> app.top() instanceof TechnicianDetailActivity && app.visibleText().contains("Jason"), 10000));
        back();

        app.click(R.id.tv_location);
        assertTrue(app.runUntilOn(SelectCityActivity.class, 5000));
        assertTrue(app.runUntilText("杭州", 5000));
        ListView cities = (ListView) app.top().findViewById(R.id.my_listView);
        // Only the rows the ListView has laid out are children, so the city must be among them;
        // performItemClick passes the row index as both position and id.
        for (int i = 0; i < cities.getChildCount(); i++) {
            if (texts(cities.getChildAt(i)).startsWith("杭州")) {
                cities.performItemClick(cities.getChildAt(i), i, i);
            }
        }
        // Changing the city reloads the whole home tab, hence the longer wait.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("油头造型"), 20000));
        assertTrue(app.visibleText().startsWith("杭州"));
        RecyclerView technicians = (RecyclerView) app.top().findViewById(R.id.recycler_view_artificer);
        // In the server's data, the new city has a single technician.
        assertTrue(app.runUntil(() -> technicians.getAdapter().getItemCount() == 1, 10000));

        app.click(R.id.tv_more_artificer); // the near tab's technician page
        assertTrue(app.runUntilText("Leo", 10000));
        // The "more" link must land on the near tab with its technician page selected.
        assertTrue(((RadioButton) app.top().findViewById(R.id.nearly)).isChecked());
        assertTrue(((RadioButton) app.top().findViewById(R.id.technician)).isChecked());
    }

    @Test
    public void categoryItemsSortFilterAndStore() {
        home();
        app.clickText("烫发");
        assertTrue(app.runUntil(() -> app.top() instanceof ItemListActivity && app.visibleText().contains("纹理烫"), 10000));
        // inOrder checks only the order in which the names appear in the joined screen text.
        assertTrue(inOrder(app.visibleText(), "日系烫发", "纹理烫", "空气烫", "韩式烫发")); // Shanghai's perms
        assertFalse(app.visibleText().contains("精致剪发"));
        app.click(R.id.ll_sold_filter); // sold, most first: the list reloads in that order at once
        assertTrue(app.runUntil(() -> inOrder(app.visibleText(), "韩式烫发", "日系烫发", "纹理烫", "空气烫"), 10000));
        LateReply late = new LateReply(); // the first price tap's page answers after the second's
        // Priority 1 is higher than the default that the app's subscribers use, so LateReply sees
        // each reply first and can cancel it before the list does.
        EventBus.getDefault().register(late, 1);
        app.click(R.id.ll_price_filter); // price, high to low, then at once low to high: the second tap's order stays
        app.click(R.id.ll_price_filter);
        // Both must hold: the high-to-low page has been caught, and the low-to-high order from the
        // second tap is shown.
        assertTrue(app.runUntil(() -> late.held != null && inOrder(app.visibleText(), "空气烫", "纹理烫", "日系烫发", "韩式烫发"), 10000));
        EventBus.getDefault().unregister(late);
        // LateReply is unregistered first, so the repost reaches only the app. This is the first
        // tap's page arriving last, and the order must not change.
        EventBus.getDefault().post(late.held);
        app.run(200);
        assertTrue(inOrder(app.visibleText(), "空气烫", "纹理烫", "日系烫发", "韩式烫发"));
        pull(app.top().findViewById(R.id.swipe_refresh)); // a pull keeps it
        assertTrue(app.runUntil(() -> inOrder(app.visibleText(), "空气烫", "纹理烫", "日系烫发", "韩式烫发"), 10000));

        app.click(R.id.tv_action_title); // the store picker
        // The store picker fills in from the server; a district is picked first, then a store from
        // it.
        assertTrue(app.runUntil(() -> texts(popup()).contains("浦东新区"), 10000));
        clickIn(popup(), "浦东新区");
        // Choosing a district drops stores outside it, such as 悦美长宁店.
        assertTrue(app.runUntil(() -> !texts(popup()).contains("悦美长宁店"), 10000));
        clickIn(popup(), "悦美陆家嘴店");
        assertTrue(app.runUntil(() -> !app.visibleText().contains("日系烫发"), 10000));
        // The title now shows the chosen store, and its list keeps only the items it offers.
        assertTrue(app.visibleText().contains("悦美陆家嘴店 | ") && app.visibleText().contains("韩式烫发"));

        app.click(R.id.tv_filter); // the store's technicians and the categories
        assertTrue(app.runUntil(() -> texts(popup()).contains("Coco"), 10000));
        clickIn(popup(), "染发");
        clickIn(popup(), "Jason");
        // The filter applies only when OK is tapped, after a category and a technician have been
        // picked.
        popup().findViewById(R.id.tv_ok).performClick();
        assertTrue(app.runUntil(() -> app.visibleText().contains("潮色染发") && !app.visibleText().contains("韩式烫发"), 10000));
    }

    /** Holds back the page sorted by price high to low, to post it again late. */
    public static class LateReply {
        /**
         * Volatile because the reply is stored on whichever thread posted it, while the test
         * thread polls it in runUntil.
         */
        volatile ServiceItemListWithTagResponse held;

        public void onEvent(ServiceItemListWithTagResponse reply) {
            // The high-to-low page is recognised by its first, dearest item. Failed replies pass
            // through.
            if (reply.success && "韩式烫发".equals(reply.serviceItems.get(0).getServiceItemName())) {
                held = reply;
                // Cancelling stops delivery to the lower-priority subscribers, so the list never
                // gets this page now.
                EventBus.getDefault().cancelEventDelivery(reply);
            }
        }
    }

    /** The first page lands while another screen is over the list: back on it, the list is filled. */
    @Test
    public void itemListFilledBehindAnotherScreen() throws Exception {
        home();
        // The job manager is a private static field of JobQueue, so it is read with a null
        // instance.
        Field queue = com.customer.enjoybeauty.util.JobQueue.class.getDeclaredField("jobManager");
        queue.setAccessible(true);
        com.path.android.jobqueue.JobManager jobs = (com.path.android.jobqueue.JobManager) queue.get(null);
        jobs.stop(); // the page's request waits until another screen is opened over the list
        // Starts the list directly with its extras; -1 means no result is handed back when it
        // closes.
        app.start(new android.content.Intent(app.top(), ItemListActivity.class).putExtra(ItemListActivity.EXTRA_INDUSTRY_ID, 1).putExtra(ItemListActivity.EXTRA_CATEGORY_ID, 12), -1);
        // Opening this screen pauses and stops the list before any reply can arrive.
        app.start(new android.content.Intent(app.top(), SelectCityActivity.class), -1);
        jobs.start();
        // The queue runs again, and the reply lands while the list is stopped.
        app.run(2000);
        back();
        assertTrue(app.runUntilText("纹理烫", 5000));
    }

    /** Image addresses with a percent-encoded character: the item grids, the item's detail and its reviews still show. */
    @Test
    public void percentEncodedImageAddresses() {
        // Starts the server now, because AppDriver.server is still null before the first launch
        // and row() needs it.
        AppDriver.server();
        JsonObject item = row("items", "ServiceItemID", 1101);
        // The first stored review, whose image shows on the item's review page.
        JsonObject comment = AppDriver.server.state("comments").getAsJsonArray().get(0).getAsJsonObject();
        String itemUrl = item.get("ImageUrl").getAsString();
        // The same image address with a percent-encoded character added before the extension.
        item.addProperty("ImageUrl", itemUrl.replace(".png", "%E5%9B%BE.png"));
        comment.addProperty("CommentImageUrl1", itemUrl.replace(".png", "%E5%9B%BE.png"));
        try {
            home();
            openItem("精致剪发");
            app.click(R.id.ll_comment);
            assertTrue(app.runUntil(() -> app.top() instanceof EvaluationForItemActivity && app.visibleText().contains("剪得很满意"), 10000));
            back();
            // Two steps back: reviews to detail, then detail to home.
            back();
            app.clickText("剪发");
            assertTrue(app.runUntil(() -> app.top() instanceof ItemListActivity && app.visibleText().contains("精致剪发"), 10000));
        } finally {
            item.addProperty("ImageUrl", itemUrl);
            comment.addProperty("CommentImageUrl1", "");
        }
    }

    /** Picking the city again reloads the technicians: a rebound row of a technician with one item shows no other pictures. */
    @Test
    public void technicianRowsShowOnlyTheirOwnItems() {
        home();
        RecyclerView rows = (RecyclerView) app.top().findViewById(R.id.recycler_view_artificer);
        List<JsonObject> moved = new ArrayList<>();
        for (long id : new long[]{1102, 1103, 2102, 2103, 2202, 2203, 3102, 3103}) {
            moved.add(row("items", "ServiceItemID", id));
            // Item IDs here are the technician's ID times 100 plus a number.
            moved.get(moved.size() - 1).addProperty("ArtificerID", 41); // each technician here keeps one item
        }
        try {
            app.click(R.id.tv_location);
            assertTrue(app.runUntilText("杭州", 5000));
            ListView cities = (ListView) app.top().findViewById(R.id.my_listView);
            for (int i = 0; i < cities.getChildCount(); i++) {
                if (texts(cities.getChildAt(i)).startsWith("上海")) {
                    cities.performItemClick(cities.getChildAt(i), i, i);
                    break;
                }
            }
            // A row counts as empty when its middle image has no drawable. Every laid-out row must
            // be empty, and at least one must be there.
            assertTrue(app.runUntil(() -> {
                int empty = 0;
                for (int i = 0; i < rows.getChildCount(); i++) {
                    empty += ((android.widget.ImageView) rows.getChildAt(i).findViewById(R.id.img_middle)).getDrawable() == null ? 1 : 0;
                }
                return app.top() instanceof MainActivity && rows.getChildCount() > 0 && empty == rows.getChildCount();
            }, 10000));
        } finally {
            for (JsonObject it : moved) {
                // Puts each item back with its old technician, for example 1102 / 100 = 11.
                it.addProperty("ArtificerID", it.get("ServiceItemID").getAsLong() / 100);
            }
        }
    }

    @Test
    public void itemDetail() {
        home();
        openItem("精致剪发");
        String text = app.visibleText();
        for (String shown : new String[]{"¥88", "¥128", "人喜欢", "洗剪吹,含头皮按摩", "耗时60分钟", "新人立减20元", "满200减50", "闲时8折券", "Tony"}) {
            assertTrue(shown, text.contains(shown));
        }
        // Counts the stored reviews of item 1101; the detail shows that count in brackets, for
        // example 3 gives "(3)".
        assertTrue(text.contains("(" + count("comments", c -> c.get("ServiceItemID").getAsLong() == 1101) + ")"));
        int busy = Color.parseColor("#f4f4f4"), free = Color.parseColor("#1dde9d");
        // Slot numbers are half hours, so slot 28 starts at 14:00, 20 at 10:00, 24 at 12:00 and 16
        // at 8:00.
        assertEquals(busy, barColor(R.id.bar_view1, 28)); // Tony is busy today 14:00-16:00
        assertEquals(busy, barColor(R.id.bar_view2, 20)); // and tomorrow 10:00-12:00
        assertEquals(free, barColor(R.id.bar_view2, 24));
        assertEquals(busy, barColor(R.id.bar_view3, 16)); // before work
        app.click(R.id.tv_check_booking_table);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The booking table opens as a popup window with one row per day.
        assertEquals(7, ((RecyclerView) popup().findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // a week
        app.click(R.id.ll_technician);
        assertTrue(app.runUntil(() -> app.top() instanceof TechnicianDetailActivity && app.visibleText().contains("Tony"), 10000));
    }

    @Test
    public void favouriteAndUnfavouriteItem() {
        // With no one signed in, the favourite button must send the user to log in.
        UserSession.getInstance().clearUser();
        home();
        openItem("纯色美甲");
        app.click(R.id.img_share);
        assertTrue(app.runUntilOn(LoginActivity.class, 5000)); // login first
        back();
        // Two steps back: login to detail, then detail to home.
        back();
        signIn("13800081201");
        openItem("纯色美甲");
        // The count is read from the screen by dropping its suffix, so "12人喜欢" gives 12.
        long likes = Long.parseLong(((TextView) app.top().findViewById(R.id.tv_like_num)).getText().toString().replace("人喜欢", ""));
        long uid = UserSession.getInstance().getUser().getUserID();
        app.click(R.id.img_share);
        assertTrue(app.runUntil(() -> "收藏成功".equals(AppDriver.lastToast()), 10000));
        assertTrue(app.visibleText().contains((likes + 1) + "人喜欢"));
        // The new favourites row carries this user's ID and the item's ID, 1201.
        assertEquals(1, count("favourites", f -> f.get("UserID").getAsLong() == uid && f.get("ID").getAsLong() == 1201));
        app.click(R.id.img_share);
        assertTrue(app.runUntil(() -> "已取消收藏".equals(AppDriver.lastToast()), 10000));
        assertTrue(app.visibleText().contains(likes + "人喜欢"));
        // After the second tap, no favourites row is left for this user at all.
        assertEquals(0, count("favourites", f -> f.get("UserID").getAsLong() == uid));
    }

    @Test
    public void claimCoupons() {
        home();
        signIn("13800081102");
        openItem("日系烫发");
        long uid = UserSession.getInstance().getUser().getUserID();
        app.click(R.id.ll_take_coupon);
        View list = popup();
        assertTrue(app.runUntil(() -> texts(list).contains("满200减50"), 5000));
        // clickIn taps the first "领取" found in tree order, which is the first coupon.
        clickIn(list, "领取"); // the first coupon: 新人立减20元
        assertTrue(app.runUntil(() -> "领取成功".equals(AppDriver.lastToast()) && texts(list).contains("已领取"), 10000));
        assertEquals(1, count("userCoupons", c -> c.get("UserID").getAsLong() == uid && c.get("CouponID").getAsLong() == 1));

        JsonObject coupon = row("coupons", "CouponID", 2);
        // The original element is kept, so finally puts back exactly what was stored.
        JsonElement stock = coupon.get("Stock");
        coupon.addProperty("Stock", 0); // 满200减50 is all gone
        try {
            // The first coupon now reads 已领取, so the first "领取" left belongs to the second coupon.
            clickIn(list, "领取");
            assertTrue(app.runUntil(() -> "领取失败,已领完".equals(AppDriver.lastToast()), 10000));
            assertEquals(0, count("userCoupons", c -> c.get("UserID").getAsLong() == uid && c.get("CouponID").getAsLong() == 2));
        } finally {
            coupon.add("Stock", stock);
        }
    }

    @Test
    public void itemReviewsByStars() {
        home();
        openItem("精致剪发");
        app.click(R.id.ll_comment);
        assertTrue(app.runUntilOn(EvaluationForItemActivity.class, 5000));
        ViewGroup pager = (ViewGroup) app.top().findViewById(R.id.sub_pager);
        // The first page of the review pager holds five-star reviews only.
        assertTrue(app.runUntil(() -> texts(page(pager, 0)).contains("剪得很满意"), 10000)); // five stars
        assertFalse(texts(page(pager, 0)).contains("不错,就是等了一会"));
        ((ViewGroup) ((ViewGroup) app.top().findViewById(R.id.pager_title_strip)).getChildAt(0)).getChildAt(1).performClick();
        // page() returns null until the pager has built page 1 after the tab tap, so the null
        // check comes first.
        assertTrue(app.runUntil(() -> page(pager, 1) != null && texts(page(pager, 1)).contains("不错,就是等了一会"), 10000)); // four
        assertFalse(texts(page(pager, 1)).contains("剪得很满意"));
    }

    // ---- helpers ----

    /** Launches the app in Shanghai and waits for the home tab's items. */
    private void home() {
        // Longitude comes first, as setLocation takes it: 121.47 E, 31.23 N.
        AppDriver.setLocation(121.4737, 31.2304);
        app.launch();
        // Waits for an item name, because the tab is usable only once the server's items have
        // arrived.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("精致剪发"), 20000));
    }

    /** Signs a new user in; registering ends on the home tab. */
    private void signIn(String mobile) {
        app.signIn(mobile);
        // After sign-in the test expects to be back on the home tab with its items shown.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("精致剪发"), 20000));
    }

    /** Opens an item's detail by a tap on its card. */
    private void openItem(String name) {
        app.clickText(name);
        // Waits for the duration text, which appears only once the item's detail has loaded.
        assertTrue(app.runUntil(() -> app.top() instanceof ItemDetailActivity && app.visibleText().contains("分钟"), 10000));
    }

    private void back() {
        // Needs at least two screens. finish() only marks the top one as finishing; the driver's
        // step drops it and brings back the one below.
        Class<?> below = app.stack.get(app.stack.size() - 2).get().getClass();
        app.top().finish();
        app.runUntil(() -> below.isInstance(app.top()), 5000);
    }

    /**
     * Depth first and parents before children; a hidden view hides its whole subtree. A null root
     * leaves out as it was.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (root != null && root.getVisibility() == View.VISIBLE) {
            if (type.isInstance(root)) {
                out.add(type.cast(root));
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** The shown text of a view tree. */
    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        // Every visible TextView adds its text plus " | ", even when the text is empty.
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            out.append(view.getText()).append(" | ");
        }
        return out.toString();
    }

    /** Clicks the first view in the tree with the given text (or its clickable parent). */
    private void clickIn(View root, String text) {
        for (TextView view : find(root, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(view.getText())) {
                View clickable = view;
                // Climbs to the nearest clickable ancestor. If none is clickable, it ends on the
                // root and clicks that.
                while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                    clickable = (View) clickable.getParent();
                }
                clickable.performClick();
                // Gives the click's work 50 ms to run, so the next lookup sees the result.
                app.run(50);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static View popup() {
        // Always the most recently shown popup, even when that popup has since closed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The page a pager holds for an adapter position (the pager's own record of it). */
    private static View page(ViewGroup pager, int position) {
        try {
            // Reads the private position field from each child's layout params, because child
            // order in a pager does not follow adapter positions.
            Field at = com.android.internal.widget.ViewPager.LayoutParams.class.getDeclaredField("position");
            at.setAccessible(true);
            for (int k = 0; k < pager.getChildCount(); k++) {
                if (at.getInt(pager.getChildAt(k).getLayoutParams()) == position) {
                    return pager.getChildAt(k);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pulls the list down, as a finger does, to refresh it. */
    private static void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        // Down at y = 10, moved to 10 + 200 dp, then up. At density 1 the move ends at 210 px, 50
        // ms and 100 ms after the down.
        float x = swipe.getWidth() / 2f, to = 10 + 200 * swipe.getResources().getDisplayMetrics().density;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    private static boolean inOrder(String text, String... names) {
        int at = -1;
        for (String name : names) {
            // Each search starts one past the last match. For "A | B | C", the names A and C match
            // at 0 and 8, but C then B fails.
            at = text.indexOf(name, at + 1);
            if (at < 0) {
                return false;
            }
        }
        return true;
    }

    /** The colour a time bar draws for a half-hour slot (slot i starts at i/2 o'clock). */
    private int barColor(int id, int slot) {
        try {
            // Reads the bar view's private list of segments and each segment's start and colour.
            Field segments = app.top().findViewById(id).getClass().getDeclaredField("segments");
            segments.setAccessible(true);
            for (Object segment : (List<?>) segments.get(app.top().findViewById(id))) {
                Field start = segment.getClass().getDeclaredField("start"), color = segment.getClass().getDeclaredField("color");
                start.setAccessible(true);
                color.setAccessible(true);
                if (start.getInt(segment) == slot) {
                    return color.getInt(segment);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The slot must be where a segment starts; a slot inside a segment is not found.
        throw new AssertionError("no slot " + slot);
    }

    private static JsonObject row(String table, String key, long id) {
        // Returns the server's live object, so callers can change stored data in place.
        for (JsonElement row : AppDriver.server.state(table).getAsJsonArray()) {
            if (row.getAsJsonObject().get(key).getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError(table + " " + id);
    }

    private static long count(String table, Predicate<JsonObject> test) {
        long n = 0;
        for (JsonElement row : AppDriver.server.state(table).getAsJsonArray()) {
            // Counts the stored rows the predicate accepts; an empty table gives 0.
            n += test.test(row.getAsJsonObject()) ? 1 : 0;
        }
        return n;
    }
}
