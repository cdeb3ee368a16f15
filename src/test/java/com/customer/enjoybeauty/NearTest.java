/*
 * Robolectric tests of the Near pages: store lists by district and city, paging, technicians of a
 * store, store and technician details, favourites, follows and the booking schedule. The screen is
 * 1800dp tall so short lists lay out all their rows. Each test launches the app at a fixed
 * location and waits for MainActivity. shown() first settles pending scrolls and then collects the
 * text of views actually on screen in tree order, so indexOf comparisons follow the order on
 * screen. find() and tap() work by exact text, popup() returns the newest window, and favourite()
 * reads the test server's favourites. Tests that add or remove server rows take them out or put
 * them back in finally blocks.
 */
package com.customer.enjoybeauty;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.LoginActivity;
import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.PhotoActivity;
import com.customer.enjoybeauty.activity.SelectCityActivity;
import com.customer.enjoybeauty.activity.hair.item.BookingTimeActivity;
import com.customer.enjoybeauty.activity.home.ItemDetailActivity;
import com.customer.enjoybeauty.activity.near.StoreDetailActivity;
import com.customer.enjoybeauty.activity.near.StoreItemListActivity;
import com.customer.enjoybeauty.activity.near.StoreTechnicianListActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.adapter.TabPagerAdapter;
import com.customer.enjoybeauty.util.DateUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jiewai.wanmeiyouyue.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Near: stores and technicians (J15–J21). A tall screen, so every row of a short list is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1800dp")
public class NearTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void start() {
        AppDriver.setLocation(121.4737, 31.2304);
        app.launch();
        // The app starts at the fixed location; each test begins from MainActivity, reached within
        // 15000 ms.
        assertTrue(app.runUntilOn(MainActivity.class, 15000));
    }

    @After
    public void close() {
        app.close();
    }

    // ---- small helpers: what the user sees on screen (the shown pager page, popups) ----

    /** The text of the views actually on screen (a pager's other pages are laid out off screen). */
    private String shown() {
        // Settling first makes a pager that is still mid-scroll report where its pages end up, not
        // where they started.
        settle(app.top().getWindow().getDecorView());
        StringBuilder out = new StringBuilder();
        collect(app.top().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE or has no part on screen is dropped together with all its
        // children, which removes a pager's off-screen pages whole.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Non-empty texts are appended in depth-first order, each followed by " | ", so a text's
        // index reflects its place in the layout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets pagers finish their scroll, as the next drawn frame would (Robolectric draws no frames). */
    private static void settle(View view) {
        // computeScroll advances any Scroller-driven scroll (as a ViewPager's page change is) one
        // step; every view in the tree gets the call.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settle(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The newest window that is not an activity's own (a popup). */
    private static View popup() {
        List<View> views = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        // Assumes a popup was added last; an empty list would throw.
        return views.get(views.size() - 1);
    }

    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; the match
        // is exact, not a substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row or tab holding the text, in the given window. */
    private void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\"", view);
        // Climbs to the first clickable ancestor or to a direct child of an AdapterView, whichever
        // comes first.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // List rows are clicked through performItemClick so that the list's item listener fires;
        // the row's position is used as both position and id.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, position);
        } else {
            view.performClick();
        }
        app.run(300);
    }

    /** Pulls the list down, as a pull-to-refresh gesture. */
    private void pull() {
        View layout = app.top().findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y=20, moves to 120 and then 400, and up at 400, all at x=100 with the same
        // timestamp: a 380-px downward drag.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            MotionEvent event = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Polls shown() for up to 10000 ms until every text appears; on failure it prints both the
     * on-screen text and the driver's full text.
     */
    private boolean showing(String... texts) {
        boolean ok = app.runUntil(() -> {
            String s = shown();
            for (String text : texts) {
                if (!s.contains(text)) {
                    return false;
                }
            }
            return true;
        }, 10000);
        if (!ok) {
            System.out.println("SHOWN " + shown() + "\nALL " + app.visibleText());
        }
        return ok;
    }

    private static boolean favourite(long userId, int kind, long id) {
        // A favourite matches only when user, kind and id all match. The tests use kind 1 for a
        // store (store 101) and kind 2 for a followed technician (12).
        for (JsonElement e : AppDriver.server.state("favourites").getAsJsonArray()) {
            if (e.getAsJsonObject().get("UserID").getAsLong() == userId && e.getAsJsonObject().get("Kind").getAsInt() == kind
                    && e.getAsJsonObject().get("ID").getAsLong() == id) {
                return true;
            }
        }
        return false;
    }

    // ---- the jobs ----

    /** J15: the Near tab lists the city's stores nearest first, a district tab filters them, a new city reloads. */
    @Test
    public void nearbyStoresByDistrictAndCity() {
        app.click(R.id.nearly);
        assertTrue(showing("全部", "徐汇区", "浦东新区", "悦美陆家嘴店", "2.8Km", "悦美长宁店"));
        String s = shown();
        // Rows are laid out top to bottom, so text order gives the nearest-first order 陆家嘴 < 长宁 <
        // 徐汇旗舰.
        assertTrue(s, s.indexOf("悦美陆家嘴店") < s.indexOf("悦美长宁店") && s.indexOf("悦美长宁店") < s.indexOf("悦美徐汇旗舰店"));
        assertTrue(s, s.contains("地址: 徐汇区漕溪北路88号"));

        app.clickText("徐汇区");
        // The district tab filters out stores of other districts; the 长宁 store has to disappear.
        assertTrue(app.runUntil(() -> !shown().contains("悦美长宁店"), 10000));
        assertTrue(shown().contains("悦美徐汇旗舰店"));

        // another city (J4, from the home tab's city label): stores, district tabs and the technicians' store follow it
        app.click(R.id.home);
        app.click(R.id.tv_location);
        assertTrue(app.runUntilOn(SelectCityActivity.class, 5000));
        // The city list loads asynchronously, so the row is waited for before it is tapped.
        assertTrue(app.runUntil(() -> find(app.top().findViewById(R.id.my_listView), "杭州") != null, 10000));
        tap(app.top().findViewById(R.id.my_listView), "杭州");
        assertTrue(app.runUntilOn(MainActivity.class, 5000));
        app.click(R.id.nearly);
        assertTrue(showing("西湖区", "悦美西湖店"));
        // After the city change, no 徐汇 text is left, neither tab nor store.
        assertFalse(shown().contains("徐汇"));
        app.clickText("技师");
        assertTrue(showing("悦美西湖店", "Leo"));
        app.click(R.id.ll_shop);
        // The store picker popup has to offer the new city's districts and none of the old city's
        // stores.
        assertTrue(app.runUntil(() -> find(popup(), "西湖区") != null, 10000));
        assertNull(find(popup(), "悦美徐汇旗舰店"));
    }

    /** J15: the store list asks for its next page of 10 when scrolled to its end. */
    @Test
    public void nearbyStoresPaged() {
        // The server's live shop array gets ten copies of its third shop with ids 901–910, names
        // 分店1–分店10 and longitudes 121.61 to 121.70, each 0.01 further east.
        JsonArray shops = AppDriver.server.state("shops").getAsJsonArray();
        try {
            for (int k = 1; k <= 10; k++) {
                JsonObject shop = shops.get(2).getAsJsonObject().deepCopy();
                shop.addProperty("ShopID", 900 + k);
                shop.addProperty("ShopName", "分店" + k);
                shop.addProperty("Longitude", 121.6 + k * 0.01);
                shops.add(shop);
            }
            app.click(R.id.nearly);
            assertTrue(showing("悦美长宁店"));
            View view = find(app.top().getWindow().getDecorView(), "悦美长宁店");
            while (!(view instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            RecyclerView list = (RecyclerView) view;
            // The first page holds 10 rows; after a scroll to the last row, the count must reach
            // 13, so the next request added the remaining three.
            assertEquals(10, list.getAdapter().getItemCount());
            list.scrollToPosition(9);
            assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 13, 10000));
            list.scrollToPosition(12);
            assertTrue(showing("分店10"));
        } finally {
            // Removes every added shop (ids above 900); walking backwards keeps removals from
            // shifting rows not yet visited.
            for (int k = shops.size() - 1; k >= 0; k--) {
                if (shops.get(k).getAsJsonObject().get("ShopID").getAsLong() > 900) {
                    shops.remove(k);
                }
            }
        }
    }

    /** J16: the technicians of the nearest store; the store picker's district tab and a store change them. */
    @Test
    public void techniciansOfNearestOrChosenStore() {
        app.click(R.id.tv_more_artificer); // home's 推荐技师 更多 ›
        assertTrue(showing("悦美陆家嘴店", "2.8km", "Jason", "艺术总监", "Coco"));
        // Climbs from Jason's name to the row that is a direct child of the list.
        View row = find(app.top().getWindow().getDecorView(), "Jason");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The middle item slot of Jason's row opens item 3102 in ItemDetailActivity; the extra
        // defaults to 0, so a missing id fails the check.
        row.findViewById(R.id.img_middle).performClick();
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 5000));
        assertEquals(3102, app.top().getIntent().getLongExtra(ItemDetailActivity.SERVICE_ITEM_ID_KEY, 0));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 5000));

        app.click(R.id.ll_shop);
        // The picker is ready once it shows both a district tab and the 徐汇 flagship store.
        assertTrue(app.runUntil(() -> find(popup(), "长宁区") != null && find(popup(), "悦美徐汇旗舰店") != null, 10000));
        tap(popup(), "长宁区");
        // Choosing 长宁区 must drop the 徐汇 store from the picker before a store is tapped.
        assertTrue(app.runUntil(() -> find(popup(), "悦美徐汇旗舰店") == null, 10000));
        tap(popup(), "悦美长宁店");
        assertTrue(showing("悦美长宁店", "Kevin", "Amy"));
        // After choosing 悦美长宁店, the list holds that store's technicians only, so Jason is gone.
        assertFalse(shown().contains("Jason"));

        app.clickText("Kevin");
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 5000));
        assertTrue(showing("Kevin", "高级发型师"));
    }

    /** J16/J18: a technician row bound again (as a recycled row is) to one with a single item keeps no other item. */
    @Test
    public void recycledTechnicianRows() {
        JsonArray items = AppDriver.server.state("items").getAsJsonArray();
        List<JsonElement> taken = new ArrayList<>();
        for (int k = items.size() - 1; k >= 0; k--) { // Lily (12) and Coco (32) keep one item each
            long id = items.get(k).getAsJsonObject().get("ServiceItemID").getAsLong();
            // An item id holds its technician as id / 100 and the item's index as id % 100; for
            // example, 1202 (technician 12, index 2) is removed and 1201 stays. && binds tighter
            // than ||.
            if (id / 100 == 12 && id % 100 > 1 || id / 100 == 32 && id % 100 > 1) {
                taken.add(items.remove(k));
            }
        }
        try {
            app.click(R.id.tv_more_artificer);
            assertTrue(showing("Jason", "Coco"));
            // Jason's row is bound again with Coco's single-item data; no leftover click listener
            // may stay on the second or third item slot.
            View row = rebind("Jason", "Coco");
            assertFalse(row.findViewById(R.id.img_middle).hasOnClickListeners() || row.findViewById(R.id.img_right).hasOnClickListeners());
            Navigator.openShopDetail(app.top(), 101);
            assertTrue(showing("门店技师"));
            app.click(R.id.ll_jishi);
            assertTrue(app.runUntilOn(StoreTechnicianListActivity.class, 5000));
            assertTrue(showing("Tony", "Lily"));
            row = rebind("Tony", "Lily");
            assertFalse(row.findViewById(R.id.img_middle).hasOnClickListeners() || row.findViewById(R.id.img_right).hasOnClickListeners());
            // The third slot must also lose the picture it showed for Tony.
            assertNull(((android.widget.ImageView) row.findViewById(R.id.img_right)).getDrawable());
        } finally {
            // Removed items are appended back at the end in reverse removal order, so the content
            // returns but the array order differs.
            for (JsonElement item : taken) {
                items.add(item);
            }
        }
    }

    /** Binds the row showing one name again, through its list's adapter, to the row showing the other; returns it. */
    @SuppressWarnings("unchecked")
    private View rebind(String from, String to) {
        // Finds the row showing `from` and the adapter position of the row showing `to`, then
        // calls onBindViewHolder directly, as RecyclerView does when it reuses a row.
        View view = find(app.top().getWindow().getDecorView(), from);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view.getParent();
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(view), list.findContainingViewHolder(find(list, to)).getAdapterPosition());
        return view;
    }

    /** J17: a store card opens its detail; call it; favouriting asks for a login, then toggles. */
    @Test
    public void storeDetailCallAndFavourite() {
        app.click(R.id.nearly);
        assertTrue(showing("悦美徐汇旗舰店"));
        app.clickText("悦美徐汇旗舰店");
        assertTrue(app.runUntilOn(StoreDetailActivity.class, 5000));
        // "(2)" and "(6)" are the counts beside the technicians and items entries.
        assertTrue(showing("悦美徐汇旗舰店", "徐汇区漕溪北路88号", "美甲", "门店技师", "(2)", "门店项目", "(6)", "环境优雅"));

        app.click(R.id.img_call);
        // The driver keeps intents meant for other apps; the last one must be a dial (not a direct
        // call) to the store's number.
        Intent dial = app.others.get(app.others.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-64000101", dial.getData().toString());

        app.click(R.id.img_share);
        // img_share works as the favourite button here; signed out, it opens LoginActivity.
        assertTrue(app.runUntilOn(LoginActivity.class, 5000));
        app.top().finish();
        // The login screen is closed and the user signed in through the driver, then the detail is
        // opened again so it loads with the session.
        app.signIn("13800015017");
        long uid = UserSession.getInstance().getUser().getUserID();
        Navigator.openShopDetail(app.top(), 101);
        assertTrue(showing("徐汇区漕溪北路88号"));
        app.click(R.id.img_share);
        // Each tap toggles the favourite: the first adds store 101 (kind 1) on the server, the
        // second removes it.
        assertTrue(app.runUntil(() -> "收藏成功".equals(AppDriver.lastToast()), 10000));
        assertTrue(favourite(uid, 1, 101));
        app.click(R.id.img_share);
        assertTrue(app.runUntil(() -> "已取消收藏".equals(AppDriver.lastToast()), 10000));
        assertFalse(favourite(uid, 1, 101));
    }

    /** J18: a store's items (sorted after a pull) and its technicians. */
    @Test
    public void storeItemsAndTechnicians() {
        Navigator.openShopDetail(app.top(), 101);
        assertTrue(showing("门店项目", "(6)"));
        app.click(R.id.ll_xiangmu);
        assertTrue(app.runUntilOn(StoreItemListActivity.class, 5000));
        assertTrue(showing("精致剪发", "¥88", "手部护理", "Lily"));
        // 男士剪发 belongs to no item of store 101, so its absence shows the list is per store.
        assertFalse(shown().contains("男士剪发"));
        app.click(R.id.ll_price_filter);
        pull();
        // The first sort tap, applied by the pull, puts 日系烫发 above 精致剪发 and 时尚染发 above 嫁接美睫.
        assertTrue(app.runUntil(() -> shown().indexOf("日系烫发") >= 0 && shown().indexOf("日系烫发") < shown().indexOf("精致剪发")
                && shown().indexOf("时尚染发") < shown().indexOf("嫁接美睫"), 10000));
        // a sort tap alone reloads the list in the new order (price ascending now)
        app.click(R.id.ll_price_filter);
        assertTrue(app.runUntil(() -> shown().indexOf("精致剪发") >= 0 && shown().indexOf("精致剪发") < shown().indexOf("日系烫发"), 10000));
        app.clickText("日系烫发");
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 5000));
        app.top().finish();
        assertTrue(app.runUntilOn(StoreItemListActivity.class, 5000));
        app.top().finish();

        assertTrue(app.runUntilOn(StoreDetailActivity.class, 5000));
        app.click(R.id.ll_jishi);
        assertTrue(app.runUntilOn(StoreTechnicianListActivity.class, 5000));
        assertTrue(showing("Tony", "首席造型师", "Lily", "资深美甲师"));
        assertFalse(shown().contains("Kevin"));
        app.clickText("Tony");
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 5000));
        assertTrue(showing("Tony", "首席造型师"));
    }

    /** J19: a technician's page and its four tabs. */
    @Test
    public void technicianPage() {
        // a comment photo whose address holds a percent-encoded character, as server addresses may
        JsonObject photo = AppDriver.server.state("comments").getAsJsonArray().get(0).getAsJsonObject();
        // Rewrites the first comment's photo address to hold a percent-encoded part, built from
        // the item image address.
        photo.addProperty("CommentImageUrl1", photo.get("ServiceItemImageUrl").getAsString().replace(".png", "%E5%9B%BE.png"));
        Navigator.openArtificerDetail(app.top(), 11);
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 5000));
        // header and 技师首页: seven day bars, today's state, the items
        assertTrue(showing("Tony", "首席造型师", "4.3", "+ 关注", "今天", "明天", "后天", "查看预约表 ›", "精致剪发"));
        // the ruler over the day bars is as wide as they are, so its ticks line up with their slots
        assertEquals(app.top().findViewById(R.id.bar_view1).getWidth(), app.top().findViewById(R.id.ruler).getWidth());
        // Either state is accepted because today's state depends on the current time.
        assertTrue(shown(), shown().contains("今日可约") || shown().contains("今日不可约"));
        assertFalse(shown().contains("剪得很满意"));

        app.clickText("全部项目");
        // Leaving the home tab must hide its 查看预约表 link.
        assertTrue(app.runUntil(() -> !shown().contains("查看预约表"), 5000));
        assertTrue(showing("精致剪发", "日系烫发", "时尚染发", "¥358"));

        app.clickText("顾客评价");
        assertTrue(showing("小美", "剪得很满意,Tony很专业", "阿杰", "颜色比想象中浅"));
        String s = shown();
        // The review containing 不错,就是等了一会 is listed above the one containing 剪得很满意.
        assertTrue(s, s.indexOf("不错,就是等了一会") < s.indexOf("剪得很满意"));
        // Clears the photo address for the rest of this test.
        photo.addProperty("CommentImageUrl1", "");

        app.clickText("个人资料");
        assertTrue(showing("(320)", "上海", "摄影", "金牛座", "从业十年", "悦美徐汇旗舰店", "作品相册"));
        AdapterView<?> grid = app.top().findViewById(R.id.grid_view);
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(app.runUntilOn(PhotoActivity.class, 5000));
        // PhotoActivity receives the whole album list; index 1 is the second photo, the one
        // clicked.
        ArrayList<String> urls = app.top().getIntent().getStringArrayListExtra(PhotoActivity.EXTRA_DATA_LIST);
        assertTrue(urls.get(1), urls.get(1).endsWith("/img/album11b.png"));
        app.top().finish();

        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 5000));
        app.click(R.id.ll_store);
        assertTrue(app.runUntilOn(StoreDetailActivity.class, 5000));
        assertTrue(showing("悦美徐汇旗舰店", "徐汇区漕溪北路88号"));

        // review times: one without seconds is shown as given; one 2 h 59 min earlier today counts hours
        assertEquals("2026-10-02 15:20", DateUtils.toFriendlyTime("2026-10-02 15:20"));
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, -179);
        // Checked only when 179 minutes earlier is still today; near midnight the time falls on
        // the day before and the hours form would not apply.
        if (c.get(java.util.Calendar.DAY_OF_YEAR) == java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)) {
            assertTrue(DateUtils.toFriendlyTime(DateUtils.formatDateTimeSeconds(c.getTime())).endsWith("小时前"));
        }
    }

    /** J20: follow and unfollow a technician. */
    @Test
    public void followAndUnfollow() {
        Navigator.openArtificerDetail(app.top(), 12);
        assertTrue(showing("Lily", "+ 关注"));
        app.click(R.id.tv_attention);
        // Signed out, the tap only shows the toast and leaves the button unfollowed.
        assertTrue(app.runUntil(() -> "请先登录".equals(AppDriver.lastToast()), 10000));
        assertFalse(shown().contains("已关注"));

        app.signIn("13800015020");
        long uid = UserSession.getInstance().getUser().getUserID();
        Navigator.openArtificerDetail(app.top(), 12);
        assertTrue(showing("Lily", "+ 关注"));
        app.click(R.id.tv_attention);
        // Each tap toggles the follow, stored as kind 2 for technician 12.
        assertTrue(showing("已关注"));
        assertTrue(favourite(uid, 2, 12));
        app.click(R.id.tv_attention);
        assertTrue(showing("+ 关注"));
        assertFalse(favourite(uid, 2, 12));
    }

    /** J21: 查看预约表 shows 30 days of 32 half-hour slots, busy ones greyed, without a confirm bar. */
    @Test
    public void bookingSchedule() {
        Navigator.openArtificerDetail(app.top(), 11);
        assertTrue(showing("查看预约表 ›"));
        app.clickText("查看预约表 ›");
        assertTrue(app.runUntilOn(BookingTimeActivity.class, 5000));
        // Slots run every half hour from 08:00 to 23:30: (23.5 − 8) × 2 + 1 = 32.
        assertTrue(showing("查看预约时间", "08:00", "23:30"));
        // The confirm bar is hidden because the schedule opened from 查看预约表 is view-only.
        assertEquals(View.GONE, app.top().findViewById(R.id.bottom_layout).getVisibility());
        TabPagerAdapter days = (TabPagerAdapter) ((ViewPager) app.top().findViewById(R.id.sub_pager)).getAdapter();
        assertEquals(30, days.getCount());
        // tomorrow: Tony starts at 10:00 and is booked 10:00-12:00; later slots are free
        RecyclerView grid = days.getItem(1).getView().findViewById(R.id.recycler_view);
        assertEquals(32, grid.getAdapter().getItemCount());
        int free = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            String clock = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_time_of_day)).getText().toString();
            boolean enabled = grid.getChildAt(i).findViewById(R.id.time_layout).isEnabled();
            // Times are zero-padded HH:mm, so string comparison orders them; no slot before 12:00
            // may be enabled.
            assertFalse(clock, enabled && clock.compareTo("12:00") < 0);
            free += enabled ? 1 : 0;
        }
        // At least one slot after the booking stays free.
        assertTrue(free > 0);
    }
}
