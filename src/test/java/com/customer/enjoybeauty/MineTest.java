/*
 * Drives the app under Robolectric through the Mine tab and the screens it opens, using an
 * AppDriver that launches activities, clicks, types and runs the main looper until a condition
 * holds or a timeout passes. Each test seeds or edits the fake server's JSON state tables (users,
 * messages, coupons, favourites, items, shops, version) and then checks both what the screen shows
 * or toasts and what the app wrote back into that state. Local helpers find list rows by their
 * text, bind a recycled row to another item, put rows into server tables and synthesize finger
 * drags. offerVersion saves a deep copy of the server's version object in a field, and the @After
 * method writes it back after closing the driver, so a changed version does not carry into later
 * tests.
 */
package com.customer.enjoybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.LoginActivity;
import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.WebViewActivity;
import com.customer.enjoybeauty.activity.home.ItemDetailActivity;
import com.customer.enjoybeauty.activity.mine.AboutActivity;
import com.customer.enjoybeauty.activity.mine.CollectionActivity;
import com.customer.enjoybeauty.activity.mine.ContactServiceActivity;
import com.customer.enjoybeauty.activity.mine.CouponActivity;
import com.customer.enjoybeauty.activity.mine.EditActivity;
import com.customer.enjoybeauty.activity.mine.FeedBackActivity;
import com.customer.enjoybeauty.activity.mine.MessageActivity;
import com.customer.enjoybeauty.activity.mine.ModifyInfoActivity;
import com.customer.enjoybeauty.activity.mine.ModifyMobileActivity;
import com.customer.enjoybeauty.activity.mine.ModifyPasswordActivity;
import com.customer.enjoybeauty.activity.mine.SelectorActivity;
import com.customer.enjoybeauty.activity.near.StoreDetailActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.dialog.UpdateDialog;
import com.google.gson.JsonObject;
import com.jiewai.wanmeiyouyue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Jobs J31–J40: the Mine tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * JUnit makes a new test-class instance for every test method, so each test gets its own
     * driver and starts with the version field null.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        // The driver is closed before the version is restored, so nothing the app still runs
        // during shutdown sees the restored values mid-test.
        app.close();
        // Stays null unless offerVersion ran in this test, so tests that never touch the version
        // skip the restore.
        if (version != null) {
            // The saved keys are written back onto the live object rather than replacing it, so
            // anything else holding that object sees the restored values; a key that was not in
            // the saved copy is left as it is.
            JsonObject v = AppDriver.server.state("version").getAsJsonObject();
            for (String key : version.keySet()) {
                v.add(key, version.get(key));
            }
        }
    }

    /** Starts the app and switches to the Mine tab. */
    private void openMine() {
        // Always starts from a signed-out fresh launch, so every caller sees the logged-out Mine
        // tab first.
        launchHome();
        app.click(R.id.mine);
        // The update-check row's text appears only once the Mine tab is showing, so waiting up to
        // 10 s for it confirms the tab switch took effect.
        assertTrue(app.runUntilText("检查更新", 10000));
    }

    /** Starts the app, as a fresh install, up to the home tab. */
    private void launchHome() {
        // A fresh install: nobody signed in (the session outlives a test), and EventBus's main-thread poster, whose
        // wake-up message may have been dropped with the last test's looper, woken so it delivers again.
        UserSession.getInstance().clearUser();
        // Reads EventBus's private mainThreadPoster field by reflection, casts it to a Handler and
        // posts an empty message so it starts delivering its queued events again.
        try {
            java.lang.reflect.Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            ((Handler) poster.get(EventBus.getDefault())).sendEmptyMessage(0);
        } catch (ReflectiveOperationException e) {
            // If the field is renamed or inaccessible, setup fails at once instead of the test
            // later waiting on events that never arrive.
            throw new IllegalStateException(e);
        }
        // A fixed location is set before launch so the new main screen's locating step has a
        // position to use.
        AppDriver.setLocation(121.4737, 31.2304);
        app.launch();
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        // Both conditions are needed: the Mine button must exist before it can be clicked, and the
        // home tab's text shows the first screen has finished loading.
        assertTrue(app.runUntil(() -> app.top().findViewById(R.id.mine) != null && app.visibleText().contains("热门项目"), 10000));
    }

    /** After signing in (which may bring up a new main screen), the Mine tab showing the user's mobile. */
    private void showMine(String mobile) {
        // a new main screen first locates and selects the home tab: wait for that (or the Mine tab), then switch
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity
                && (app.visibleText().contains("热门项目") || app.visibleText().contains("检查更新")), 10000));
        // Called only after the wait above, so the click reaches a main screen that has already
        // selected its home tab and is not undone by that selection.
        app.click(R.id.mine);
        // The failure message carries the top activity, the visible text and the last toast, so a
        // timeout shows what the screen was doing instead.
        assertTrue(app.top() + ": " + app.visibleText() + " toast " + AppDriver.lastToast(), app.runUntilText(mobile, 10000));
    }

    /** Taps the row of a list (on the screen on top) that shows the given text. */
    private void tapRow(String text) {
        // Breadth-first search from the window's decor view, so the shallowest list whose row
        // matches is the one tapped.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(app.top().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v;
                // Only rows currently laid out as children are checked, so a row scrolled out of
                // view is not found.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View row = list.getChildAt(i);
                    if (textOf(row).contains(text)) {
                        // The adapter position and item id are derived from the row view itself,
                        // so the click reaches the item listener exactly as a real tap on that row
                        // would.
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        // Lets the click's handlers run for 100 ms before returning, so callers
                        // can check the next screen.
                        app.run(100);
                        return;
                    }
                }
            }
            // An AdapterView is itself a ViewGroup, so its rows are also queued and a list nested
            // inside a row is searched too.
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    views.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        // Reached only when no laid-out row anywhere on the top screen contains the text; the
        // message includes everything visible to help diagnose.
        throw new AssertionError("no row " + text + ": " + app.visibleText());
    }

    /**
     * Flattens a view's text: a TextView gives its own text, a ViewGroup gives each child's text
     * followed by '|', and any other view gives an empty string. For a row holding TextViews "a"
     * and "b" the result is "a|b|", so a search for "ab" does not match across two children.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(textOf(((ViewGroup) v).getChildAt(i))).append('|');
            }
        }
        return out.toString();
    }

    /** Binds the list row showing one text again, through the list's adapter, to the row showing the other; returns it. */
    @SuppressWarnings("unchecked")
    private static View rebind(View root, String from, String to) {
        // Only a RecyclerView showing both texts at once qualifies, because the source row and the
        // target position both have to be read from its laid-out children.
        if (root instanceof android.support.v7.widget.RecyclerView && textOf(root).contains(from) && textOf(root).contains(to)) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) root;
            View row = null, other = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                // The conditional keeps the previous match, so if several children contain the
                // text, the last one wins.
                row = textOf(list.getChildAt(i)).contains(from) ? list.getChildAt(i) : row;
                other = textOf(list.getChildAt(i)).contains(to) ? list.getChildAt(i) : other;
            }
            ((android.support.v7.widget.RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(row), list.getChildAdapterPosition(other));
            return row;
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the search with no
        // children visited; the search is depth-first and returns the first match found.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View row = rebind(((ViewGroup) root).getChildAt(i), from, to);
            if (row != null) {
                return row;
            }
        }
        // Null means no RecyclerView under this root shows both texts; callers use the returned
        // row directly.
        return null;
    }

    /** Puts a row (key, value, ...) into a table of the server's state, as the server's own commands would. */
    private static void add(String table, Object... keyValues) {
        JsonObject row = new JsonObject();
        // The default ID is 30000000 plus the table's current size, so rows added in turn get
        // distinct IDs: an empty table gets 30000000, then 30000001. Passing "ID" among the
        // key-value pairs replaces it, because JsonObject.add overwrites an existing member.
        row.addProperty("ID", 30000000 + AppDriver.server.state(table).getAsJsonArray().size());
        // Pairs are read two at a time, key then value, so an odd number of arguments throws on
        // the missing last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            // Gson turns each value into JSON by its type: a long or int becomes a number, a
            // boolean stays a boolean and a string stays a string.
            row.add((String) keyValues[i], new com.google.gson.Gson().toJsonTree(keyValues[i + 1]));
        }
        AppDriver.server.state(table).getAsJsonArray().add(row);
    }

    /** J31: logged out the Mine tab offers login; logged in it shows the profile, fetched again on resume. */
    @Test
    public void profileSummary() {
        openMine();
        assertTrue(app.visibleText().contains("登录 / 注册"));
        assertFalse(app.visibleText().contains("退出登录"));
        // The message row needs a signed-in user, so tapping it while logged out must open the
        // login screen.
        app.click(R.id.rl_message);
        assertTrue(app.runUntilOn(LoginActivity.class, 10000));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        app.signIn("13800031001");
        showMine("13800031001");
        assertTrue(app.visibleText().contains("user1001"));
        // The nickname is changed only on the server after it has been displayed, so the new name
        // can come only from fetching the profile again.
        AppDriver.user("13800031001").addProperty("Nickname", "新名字");
        // Opening feedback and finishing it at once pauses and resumes the main screen; the resume
        // is what has to trigger the fresh profile request.
        app.click(R.id.rl_feedback);
        app.top().finish();
        assertTrue(app.runUntilText("新名字", 10000));
    }

    /** J32: the avatar through the picker, nickname and name through the editor and its validator, sex through the selector. */
    @Test
    public void editProfile() throws Exception {
        // Writes an 8×8 PNG into the public Pictures folder so the media picker has a file to list
        // and the upload has real image bytes.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openMine();
        app.signIn("13800032001");
        showMine("13800032001");
        app.click(R.id.rl_header);
        assertTrue(app.runUntilOn(ModifyInfoActivity.class, 10000));
        assertTrue(app.runUntilText("13800032001", 10000));

        app.click(R.id.rl_header);
        assertTrue(app.runUntilOn(MediaPickerActivity.class, 10000));
        // The picker's grid is an AdapterView, so tapRow finds the entry by its file name.
        tapRow("me.png");
        // Checks the server's stored avatar address rather than the screen, so this passes only
        // after the upload finished and the profile update reached the server.
        assertTrue(app.runUntil(() -> AppDriver.user("13800032001").get("HeadImageUrl").getAsString().contains("/upload/"), 10000));

        app.click(R.id.rl_nickname);
        assertTrue(app.runUntilOn(EditActivity.class, 10000));
        // The space makes the nickname fail the digits, letters or Chinese rule, so submit must
        // toast the error and stay on the editor.
        app.type(R.id.et_content, "小 美");
        app.click(R.id.tv_action_submit);
        assertEquals("昵称必须由数字、字母或者中文组成", AppDriver.lastToast());
        app.type(R.id.et_content, "小美");
        app.click(R.id.tv_action_submit);
        assertTrue(app.runUntilOn(ModifyInfoActivity.class, 10000));
        assertTrue(app.runUntilText("小美", 10000));

        app.click(R.id.rl_name);
        // Unlike the nickname step, arriving on the editor is not asserted here; the text check
        // below covers it.
        app.runUntilOn(EditActivity.class, 10000);
        app.type(R.id.et_content, "王美丽");
        app.click(R.id.tv_action_submit);
        assertTrue(app.runUntilText("王美丽", 10000));

        app.click(R.id.rl_sex);
        assertTrue(app.runUntilOn(SelectorActivity.class, 10000));
        tapRow("男");
        assertTrue(app.runUntilOn(ModifyInfoActivity.class, 10000));
        assertTrue(app.runUntilText("男", 10000));
        // Each field is read back from the server's user record, which shows the edits were sent
        // and not only displayed.
        JsonObject u = AppDriver.user("13800032001");
        assertEquals("小美", u.get("Nickname").getAsString());
        assertEquals("王美丽", u.get("TrueName").getAsString());
        assertEquals("男", u.get("Sex").getAsString());
    }

    /** J33: a short or mismatched new password is refused; a good one is sent and the app goes to login. */
    @Test
    public void changePassword() {
        openMine();
        app.signIn("13800033001");
        // The stored password is set after sign-in so the old password typed below matches what
        // the server holds.
        AppDriver.user("13800033001").addProperty("Pwd", "old123");
        app.start(new Intent(app.top(), ModifyPasswordActivity.class), -1);
        app.type(R.id.et_old_pwd, "old123");
        // Five characters is one below the six-character minimum, so this first attempt must be
        // refused.
        app.type(R.id.et_new_pwd, "12345");
        app.type(R.id.et_pwd_again, "12345");
        app.click(R.id.btn_sure);
        assertEquals("新密码的长度不能小于6位", AppDriver.lastToast());
        // The new password is now seven characters but the confirmation still says "12345", so the
        // mismatch check is what fires next.
        app.type(R.id.et_new_pwd, "new1234");
        app.click(R.id.btn_sure);
        assertEquals("新密码必须一致", AppDriver.lastToast());
        app.type(R.id.et_pwd_again, "new1234");
        app.click(R.id.btn_sure);
        assertTrue(app.runUntilOn(LoginActivity.class, 10000));
        assertEquals("修改密码成功", AppDriver.lastToast());
        assertEquals("new1234", AppDriver.user("13800033001").get("Pwd").getAsString());
    }

    /** J34: the code goes to the bound number with a countdown; the new number is then bound. */
    @Test
    public void changeMobile() {
        openMine();
        app.signIn("13800034001");
        app.start(new Intent(app.top(), ModifyMobileActivity.class), -1);
        assertTrue(app.visibleText().contains("13800034001"));
        // The login code is recorded so the wait below can tell when a new code has been sent to
        // the same number.
        String loginCode = AppDriver.server.lastSmsCode("13800034001");
        app.click(R.id.tv_send);
        assertTrue(app.runUntil(() -> !loginCode.equals(AppDriver.server.lastSmsCode("13800034001")), 10000));
        // The send button's text switches to a seconds countdown once the code is sent.
        assertTrue(app.visibleText().contains("秒"));
        app.type(R.id.et_new_mobile, "13800034002");
        // The code comes from the old, bound number, not from the new one being set.
        app.type(R.id.et_verify_code, AppDriver.server.lastSmsCode("13800034001"));
        app.click(R.id.btn_sure);
        assertTrue(app.runUntil(() -> !(app.top() instanceof ModifyMobileActivity), 10000));
        assertEquals("修改成功", AppDriver.lastToast());
        // The user record is now found by the new number, which shows the server rebound it.
        assertEquals("13800034002", AppDriver.user("13800034002").get("Mobile").getAsString());
    }

    /** J35: messages paged (load more at the end, pull to refresh), a swiped row deleted, an order message opens the orders tab. */
    @Test
    public void messages() {
        openMine();
        app.signIn("13800035001");
        showMine("13800035001");
        long uid = AppDriver.user("13800035001").get("UserID").getAsLong();
        // Ten plain messages fill exactly one first page; the order message added after them makes
        // eleven, so it can arrive only with the second page.
        for (int i = 1; i <= 10; i++) {
            add("messages", "UserID", uid, "MsgType", 0, "ExtData", "{}", "Content", "消息" + i, "Status", 0, "CreateTime", "2026-01-02 10:00:00");
        }
        add("messages", "UserID", uid, "MsgType", 1, "ExtData", "{}", "Content", "订单已支付", "Status", 0, "CreateTime", "2026-01-02 10:00:00");
        app.click(R.id.rl_message);
        assertTrue(app.runUntilOn(MessageActivity.class, 10000));
        ListView list = (ListView) app.top().findViewById(R.id.swipe_list);
        // The first page shows ten rows.
        assertTrue(app.runUntil(() -> list.getCount() == 10, 10000));
        // Scrolling to the tenth row reaches the end of the list, which must ask for the next
        // page; the count then grows to 12.
        list.smoothScrollToPosition(9);
        assertTrue(app.runUntil(() -> list.getCount() == 12, 10000));

        add("messages", "UserID", uid, "MsgType", 0, "ExtData", "{}", "Content", "新消息", "Status", 0, "CreateTime", "2026-01-02 10:00:00");
        View refresh = app.top().findViewById(R.id.swipe_refresh);
        // A downward drag from y=20 through 200 dp, scaled by screen density into pixels, triggers
        // pull to refresh.
        drag(refresh, 100, 20, 100, 20 + 200 * refresh.getResources().getDisplayMetrics().density);
        // Refreshing reloads from the first page, so the count goes back to 10 and the newest
        // message is on top.
        assertTrue(app.runUntil(() -> list.getCount() == 10 && textOf(list.getChildAt(0)).contains("新消息"), 10000));
        // the scroll comes to rest at the end twice before the next page's reply: that page is asked for once
        list.setSelection(9);
        app.run(200);
        // The listener is fired by hand twice in a row, before the page request can be answered,
        // as two separate scroll stops at the end.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The list may reach 13 rows only once; waiting another 500 ms and then requiring exactly
        // 13 shows the second idle event did not add a duplicate page.
        assertTrue(app.runUntil(() -> list.getCount() >= 13, 10000));
        app.run(500);
        assertEquals(13, list.getCount());
        // Back to the top so the first child view is the first message, the one with the newest
        // text.
        list.setSelection(0);
        app.run(200);

        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A right-to-left swipe across the row's vertical centre, from 20 px inside the right edge
        // to x=20, opens the row's delete action.
        drag(list, list.getWidth() - 20, y, 20, y);
        // A drag with equal start and end points is a tap, 5 px from the right edge, where the
        // opened delete action sits.
        drag(list, list.getWidth() - 5, y, list.getWidth() - 5, y);
        assertTrue(app.runUntil(() -> "删除成功".equals(AppDriver.lastToast()), 10000));
        assertTrue(app.runUntil(() -> textOf(list.getChildAt(0)).contains("订单已支付"), 10000));
        // The deleted text must be gone from the server's table too, not only from the list.
        assertFalse(AppDriver.server.state("messages").toString().contains("新消息"));

        // Tapping the order message must lead back to the main screen with the orders tab selected
        // once the screen on top is finished.
        tapRow("订单已支付");
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertTrue(((RadioButton) app.top().findViewById(R.id.order)).isChecked());
    }

    /** A finger's drag on the view from (x0, y0) to (x1, y1), in the view's coordinates. */
    private void drag(View v, float x0, float y0, float x1, float y1) {
        // Every event shares the same down time t; the five moves are 10 ms apart, each a fifth of
        // the way along, and the up follows 60 ms after the down. For y from 20 to 220 (density 1)
        // the moves land at 60, 100, 140, 180 and 220.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
        // Gives the gesture's handlers 100 ms of looper time before the caller checks the result.
        app.run(100);
    }

    /** J36: usable and expired coupons on their tabs; the rules link opens the coupon web page. */
    @Test
    public void coupons() {
        openMine();
        app.signIn("13800036001");
        showMine("13800036001");
        long uid = AppDriver.user("13800036001").get("UserID").getAsLong();
        // A usable discount coupon limited to hours 10 and 14; type 3 with value 8 is expected to
        // show as an 8.0 discount with its hours.
        add("userCoupons", "UserID", uid, "IsUsed", false, "CouponName", "闲时8折券", "CouponType", 3, "Value", 8,
                "OrderAmount", 0, "TimeScope", "10,14", "BeginDate", "2020-01-01 00:00:00", "EndDate", "2099-12-31 23:59:59");
        // Its end date has already passed, so it must appear only on the second, expired tab,
        // showing its value of 30.
        add("userCoupons", "UserID", uid, "IsUsed", false, "CouponName", "过期立减券", "CouponType", 1, "Value", 30,
                "OrderAmount", 0, "TimeScope", "", "BeginDate", "2020-01-01 00:00:00", "EndDate", "2020-01-31 23:59:59");
        // Also usable, with an empty hour scope; it is the target of the rebind check below.
        add("userCoupons", "UserID", uid, "IsUsed", false, "CouponName", "全天9折券", "CouponType", 3, "Value", 9,
                "OrderAmount", 0, "TimeScope", "", "BeginDate", "2020-01-01 00:00:00", "EndDate", "2099-12-31 23:59:59");
        app.click(R.id.rl_coupon);
        assertTrue(app.runUntilOn(CouponActivity.class, 10000));
        ViewGroup pager = (ViewGroup) app.top().findViewById(R.id.view_pager);
        // The pager holds two pages, usable then expired; both are checked once their lists have
        // loaded.
        assertTrue(app.runUntil(() -> pager.getChildCount() == 2 && textOf(pager.getChildAt(0)).contains("闲时8折券")
                && textOf(pager.getChildAt(1)).contains("过期立减券"), 10000));
        assertTrue(textOf(pager.getChildAt(0)).contains("8.0折") && textOf(pager.getChildAt(0)).contains("10点、14点可用"));
        assertFalse(textOf(pager.getChildAt(0)).contains("过期立减券"));
        assertTrue(textOf(pager.getChildAt(1)).contains("已过期") && textOf(pager.getChildAt(1)).contains("¥ 30"));
        // the row of the coupon with hours bound again (as a recycled row is) to the one without: no hours shown
        View coupon = rebind(pager.getChildAt(0), "闲时8折券", "全天9折券");
        assertTrue(textOf(coupon).contains("全天9折券") && !textOf(coupon).contains("可用"));
        // Tapping the expired tab must move the pager to page index 1.
        app.click(R.id.disable);
        assertEquals(1, ((android.support.v4.view.ViewPager) pager).getCurrentItem());

        app.click(R.id.tv_introduce);
        assertTrue(app.runUntilOn(WebViewActivity.class, 10000));
        // The rules link must open the web view with an address ending in the coupon page path.
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/page/coupon"));
    }

    /** J37: favourite items, technicians and shops on their tabs, each row opening its detail. */
    @Test
    public void favourites() {
        openMine();
        app.signIn("13800037001");
        showMine("13800037001");
        long uid = AppDriver.user("13800037001").get("UserID").getAsLong();
        // The explicit ID replaces add's default, so each favourite points at an existing item
        // (kind 3), technician (kind 2) or shop (kind 1).
        add("favourites", "UserID", uid, "Kind", 3, "ID", 1101);
        add("favourites", "UserID", uid, "Kind", 2, "ID", 12);
        add("favourites", "UserID", uid, "Kind", 1, "ID", 103);
        add("favourites", "UserID", uid, "Kind", 2, "ID", 11);
        // Lily keeps one service item; the shop's image address holds a percent-encoded character
        com.google.gson.JsonArray items = AppDriver.server.state("items").getAsJsonArray();
        java.util.List<com.google.gson.JsonElement> taken = new java.util.ArrayList<>();
        // Walks backwards so removing an element does not shift the indexes still to be visited;
        // removed items are kept to be put back later.
        for (int k = items.size() - 1; k >= 0; k--) {
            long id = items.get(k).getAsJsonObject().get("ServiceItemID").getAsLong();
            if (id == 1202 || id == 1203) {
                taken.add(items.remove(k));
            }
        }
        // The third shop in the table; its image address is changed here and restored at the end
        // of this test.
        JsonObject shop = AppDriver.server.state("shops").getAsJsonArray().get(2).getAsJsonObject();
        String image = shop.get("ImageUrl").getAsString();
        shop.addProperty("ImageUrl", image.replace(".png", "%E5%9B%BE.png"));
        app.click(R.id.rl_collection);
        assertTrue(app.runUntilOn(CollectionActivity.class, 10000));
        assertTrue(app.runUntilText("精致剪发", 10000));
        app.clickText("精致剪发");
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 10000));
        app.top().finish();
        assertTrue(app.runUntilOn(CollectionActivity.class, 10000));

        app.clickText("技师");
        assertTrue(app.runUntilText("Lily", 10000));
        app.clickText("Lily");
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 10000));
        app.top().finish();
        assertTrue(app.runUntilOn(CollectionActivity.class, 10000));
        // Tony's row bound again (as a recycled row is) to Lily, who has one item: no other thumbnail opens anything
        assertTrue(app.runUntilText("Tony", 10000));
        View row = rebind(app.top().findViewById(R.id.viewpager), "Tony", "Lily");
        // After rebinding, neither the middle nor the right thumbnail may keep a click listener
        // from the row's earlier bind, because the technician now shown has only one item.
        assertFalse(row.findViewById(R.id.img_middle).hasOnClickListeners() || row.findViewById(R.id.img_right).hasOnClickListeners());
        // The removed items go back at the end of the array, not at their old indexes.
        for (com.google.gson.JsonElement item : taken) {
            items.add(item);
        }

        app.clickText("门店");
        assertTrue(app.runUntilText("悦美陆家嘴店", 10000));
        app.clickText("悦美陆家嘴店");
        assertTrue(app.runUntilOn(StoreDetailActivity.class, 10000));
        shop.addProperty("ImageUrl", image);
    }

    /** J38: empty feedback is refused with a toast; text is sent and the screen closes. */
    @Test
    public void feedback() {
        openMine();
        app.signIn("13800038001");
        showMine("13800038001");
        app.click(R.id.rl_feedback);
        assertTrue(app.runUntilOn(FeedBackActivity.class, 10000));
        // Only spaces: the screen must treat blank text as empty and refuse it.
        app.type(R.id.et_feedback, "  ");
        app.click(R.id.tv_action_submit);
        assertEquals("内容不能为空", AppDriver.lastToast());
        app.type(R.id.et_feedback, "预约很方便");
        app.click(R.id.tv_action_submit);
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertEquals("反馈成功", AppDriver.lastToast());
        // The sent text must appear in the server's feedback table.
        assertTrue(AppDriver.server.state("feedback").toString().contains("预约很方便"));
    }

    /** J39: About from Mine and the terms from Login open their web pages; the static About and Contact screens. */
    @Test
    public void aboutAndTerms() {
        openMine();
        app.click(R.id.rl_about);
        assertTrue(app.runUntilOn(WebViewActivity.class, 10000));
        // The About row opens the web view with the about page address, including its PartnerID
        // query.
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_URL).endsWith("/page/about?PartnerID=107"));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        // Still signed out, so Mine shows the login link that leads to the login screen.
        app.click(R.id.tv_login);
        assertTrue(app.runUntilOn(LoginActivity.class, 10000));
        app.click(R.id.ll_remind);
        assertTrue(app.runUntilOn(WebViewActivity.class, 10000));
        // The terms link on the login screen opens the privacy page; contains is used because more
        // may follow the path.
        assertTrue(app.top().getIntent().getStringExtra(WebViewActivity.EXTRA_URL).contains("/page/privacy"));

        app.start(new Intent(app.top(), AboutActivity.class), -1);
        assertTrue(app.visibleText().contains("关于我们"));
        app.click(R.id.btn_back);
        app.start(new Intent(app.top(), ContactServiceActivity.class), -1);
        assertTrue(app.visibleText().contains("联系客服"));
        app.click(R.id.btn_back);
        // Back from the contact screen returns to the terms web page that was still open beneath
        // it.
        assertTrue(app.runUntilOn(WebViewActivity.class, 10000));
    }

    /** J40: Mine's check says current, then offers the new version with its changelog; the download shows in the notification, then installs. */
    @Test
    public void updateFromMine() {
        openMine();
        app.click(R.id.rl_check_update);
        // The server's version is not yet newer than the installed one, so the check only toasts.
        assertTrue(app.runUntil(() -> "当前已是最新版本".equals(AppDriver.lastToast()), 10000));
        // Offers version 2.0 as a normal, optional update.
        offerVersion(1);
        app.click(R.id.rl_check_update);
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("完美有约2.0诚邀您体验", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The changelog keeps the server's CRLF line break as it is.
        assertEquals("1.优化预约流程\r\n2.修复已知问题", ((TextView) dialog.findViewById(R.id.tv_update_log)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Confirming a normal update closes the dialog; the download goes on with its progress in
        // a notification.
        assertFalse(dialog.isShowing());
        assertInstalled();
        NotificationManager nm = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 0 ends with its download-finished text.
        assertEquals("下载完成", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        // a server that ignores Range answers each part with the whole file
        AppDriver.server.state("version").getAsJsonObject().addProperty("DownloadUrl", "http://saas-api.example/download/enjoybeauty.apk?whole");
        // Earlier intents are cleared so assertInstalled reads the second download's install
        // request at index 0.
        app.others.clear();
        app.click(R.id.rl_check_update);
        // The new dialog must be a different instance from the first one, so an old dialog cannot
        // satisfy the wait.
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertInstalled();
    }

    /** J40: the silent check on Home offers a forced update: not cancellable, progress in the dialog, then install; cancelling it exits. */
    @Test
    public void forcedUpdateFromHome() {
        // Set before launch, because the forced update is offered by the silent check that runs
        // when Home starts.
        offerVersion(2);
        launchHome();
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back must not dismiss a forced update dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        // For a forced update the progress is shown inside the dialog itself.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_bar).getVisibility());
        assertInstalled();
        assertFalse(dialog.isShowing());

        app.close();
        // Relaunching with the forced version still offered brings up a new dialog.
        app.launch();
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != dialog, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancelling a forced update must close every activity, leaving the driver's stack empty.
        assertTrue(app.runUntil(() -> app.stack.isEmpty(), 10000));
    }

    /** Versions compare part by part as numbers: 1.10 is newer than an installed 1.9, on Home and in Mine. */
    @Test
    public void newerVersionWithTwoDigitPart() {
        AppDriver.server();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Sets the installed version name through Robolectric's package manager shadow.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.9";
        offerVersion(1);
        // Compared as text, "1.10" would sort before "1.9" because '1' < '9' at the third
        // character; compared part by part as numbers, 10 > 9, so an update must be offered.
        AppDriver.server.state("version").getAsJsonObject().addProperty("NewVersion", "1.10");
        launchHome();
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 10000));
        Dialog home = ShadowDialog.getLatestDialog();
        // Dismissed so the Mine check below has to produce a dialog of its own.
        home.dismiss();
        app.click(R.id.mine);
        app.click(R.id.rl_check_update);
        assertTrue(app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != home, 10000));
    }

    private JsonObject version;

    /** Makes the server offer version 2.0 of the given VersionType (1 normal, 2 forced); @After puts the old one back. */
    private void offerVersion(int type) {
        JsonObject v = AppDriver.server.state("version").getAsJsonObject();
        // The copy is taken before any change, so it holds the values from before this test's
        // edits.
        version = v.deepCopy();
        v.addProperty("NewVersion", "2.0");
        v.addProperty("VersionName", "2.0");
        v.addProperty("VersionType", type);
    }

    /** The APK is downloaded whole and handed to the system installer. */
    private void assertInstalled() {
        // Waits up to 20 s, twice the other waits, for the download to finish and an intent to go
        // to another app.
        assertTrue(app.runUntil(() -> !app.others.isEmpty(), 20000));
        Intent install = app.others.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // ACTION_VIEW with the APK MIME type is how the file is handed to the system package
        // installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("enjoybeauty.apk", apk.getName());
        // The file must be exactly 1 MiB (1048576 bytes); any extra or missing bytes mean the
        // parts were not put together as one whole file.
        assertEquals(1024 * 1024, apk.length());
    }
}
