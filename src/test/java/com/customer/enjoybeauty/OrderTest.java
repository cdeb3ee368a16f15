/*
 * Drives the app end to end under Robolectric through booking a service, paying, cancelling,
 * rescheduling, deleting and reviewing orders. Each test signs in its own mobile number through
 * start. It then either walks the booking screens or makes an order directly with order(), which
 * queues the app's CreateOrderTask and waits on an EventBus subscriber for the result. Orders live
 * as JSON objects in the fake server's "orders" state. Tests edit those objects to set up a case,
 * such as a status or a past date, and read them back afterwards to check what the app sent. The
 * find, page and pickSlot helpers walk the top activity's view tree to reach pager pages and
 * booking-slot cells.
 */
package com.customer.enjoybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.hair.item.BookingTimeActivity;
import com.customer.enjoybeauty.activity.hair.item.OrderConfirmActivity;
import com.customer.enjoybeauty.activity.home.ItemDetailActivity;
import com.customer.enjoybeauty.activity.near.StoreDetailActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.activity.order.OrderEvaluationActivity;
import com.customer.enjoybeauty.activity.order.OrderPayActivity;
import com.customer.enjoybeauty.response.OrderCreatedResult;
import com.customer.enjoybeauty.task.CreateOrderTask;
import com.customer.enjoybeauty.util.JobQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jiewai.wanmeiyouyue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Booking, payment and my orders (J22–J30), run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    /** Lets the last replies land before closing: an EventBus post left in the looper when the test ends is lost with it. */
    @After
    public void close() {
        // The extra second of running comes before close, so replies already in flight are still
        // delivered to live screens.
        app.run(1000);
        app.close();
        // Drains whatever close left queued on the main looper, so it cannot run during the next
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the app and signs a new user in, back on the home tab. */
    private void start(String mobile) {
        // These are the coordinates StartAccountTest calls SHANGHAI, and there the home list shows
        // 精致剪发, which the next lines wait for.
        AppDriver.setLocation(121.4737, 31.2304);
        app.launch();
        // The screen text is the assertion message, so a timeout reports what was actually
        // showing.
        assertTrue(app.visibleText(), app.runUntilText("精致剪发", 20000));
        app.signIn(mobile);
        // Signing in leaves the home tab reloading, so this waits for its content again before the
        // test goes on.
        assertTrue(app.runUntilText("精致剪发", 10000));
    }

    private static JsonArray orders() {
        // The array is the server's live state, so adding, removing or editing entries here
        // changes what the app is served next, as payOrder relies on.
        return AppDriver.server.state("orders").getAsJsonArray();
    }

    /** Booking days of the orders the tests make, one each, so the tests' paid orders don't take each other's slots. */
    private static int day = 2;

    /** An unpaid order of Tony's 精致剪发 for the signed-in user, made through the app's own task as the confirm screen does. */
    private JsonObject order() {
        // The count is taken before the order is created, so index n afterwards is the order this
        // call added, provided the server appends.
        int n = orders().size();
        Map<String, Object> p = new HashMap<>();
        p.put("ArtificerID", 11);
        p.put("ServiceItemID", 1101L);
        // Because day is static, it keeps counting across the test instances in one run: the first
        // order is booked two days ahead, the next three, and so on.
        p.put("BookingDate", LocalDate.now().plusDays(day++).toString());
        // BookingTime is the hour; bookServiceWithTimeAndCoupon sees 15.0 stored for the 15:00
        // slot, so 17 here is 17:00.
        p.put("BookingTime", 17);
        p.put("IsConsumeInShop", 0);
        p.put("CouponID", 0);
        Reply reply = new Reply();
        // Registering before the job is queued means the result cannot be posted before anyone
        // listens for it.
        EventBus.getDefault().register(reply);
        JobQueue.addJob(new CreateOrderTask(p));
        // A failed result leaves success false, so the wait times out after 10 s and the test
        // fails here instead of later.
        assertTrue(app.runUntil(() -> reply.success, 10000));
        // Unregistering stops this subscriber from catching results of orders the test makes
        // through the UI afterwards.
        EventBus.getDefault().unregister(reply);
        return orders().get(n).getAsJsonObject();
    }

    /** Waits for the reply the app hands round after an order is made, so it doesn't land on the screens opened next. */
    public static class Reply {
        /**
         * Written on the main thread by EventBus and polled by runUntil; it stays false until a
         * successful result arrives.
         */
        boolean success;

        /**
         * EventBus finds this method by its onEventMainThread name and delivers each posted
         * OrderCreatedResult on the main thread.
         */
        public void onEventMainThread(OrderCreatedResult result) {
            success = result.success;
        }
    }

    /** An order put into the given status on the server, then the orders tab opened. */
    private JsonObject orderInTab(int status) {
        JsonObject o = order();
        // The status codes these tests use: 10 unpaid (去支付), 11 cancelled, 20 paid, 30 consumed
        // and awaiting review (待评价), 100 finished (已完成). The status is set before the tab opens so
        // the first load already shows it.
        o.addProperty("Status", status);
        openOrders();
        return o;
    }

    private void openOrders() {
        app.click(R.id.order);
        // Every order row shows 实付, so seeing it means the list has loaded at least one row.
        assertTrue(app.visibleText(), app.runUntilText("实付", 10000));
    }

    private static int status(JsonObject order) {
        return order.get("Status").getAsInt();
    }

    /** Taps OK on the confirm dialog on screen. */
    private void confirmDialog() {
        // Gives the dialog time to show before Robolectric's latest dialog is taken.
        app.run(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The page on screen of the shown tab pager, after swiping it to the given page. */
    private View page(int index) {
        // Both the orders tab and the booking table use a sub_pager id, so the search starts at
        // the decor view and takes the first one that is shown.
        ViewPager pager = (ViewPager) find(app.top().getWindow().getDecorView(), v -> v.getId() == R.id.sub_pager && v.isShown());
        // The adapter is set only once the pager's data has loaded, so swiping earlier would do
        // nothing.
        assertTrue(app.runUntil(() -> pager.getAdapter() != null, 10000));
        // Passing false jumps without a smooth scroll; the short run after it lets the new page
        // lay out.
        pager.setCurrentItem(index, false);
        app.run(300);
        // Among the pager's direct children, the page on screen is the one whose left edge equals
        // the pager's scroll offset.
        return find(pager, v -> v.getParent() == pager && v.getLeft() == pager.getScrollX());
    }

    /** On the booking table: swipes to the given day and taps the slot. */
    private void pickSlot(int day, String clock) {
        ((View) find(page(day), v -> v instanceof TextView && clock.contentEquals(((TextView) v).getText())).getParent()).performClick();
        // The slot's click listener sits on the parent of the text cell that holds the time, which
        // is why the parent is clicked above; this short run lets the selection take effect.
        app.run(100);
    }

    /**
     * Depth-first pre-order search: it checks the view itself first, then each child in order,
     * returning the first match or null if there is none.
     */
    private static View find(View v, java.util.function.Predicate<View> test) {
        if (test.test(v)) {
            return v;
        }
        // The loop condition also covers views that are not groups, which simply have no children
        // to search.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            View found = find(((ViewGroup) v).getChildAt(k), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bookServiceWithTimeAndCoupon() {
        start("13800220001");
        // The first catalogue coupon is deep-copied before it is given this user's id, so the
        // catalogue entry itself stays unchanged.
        JsonObject coupon = AppDriver.server.state("coupons").getAsJsonArray().get(0).getAsJsonObject().deepCopy();
        coupon.addProperty("UserID", UserSession.getInstance().getUser().getUserID());
        AppDriver.server.state("userCoupons").getAsJsonArray().add(coupon);
        app.clickText("精致剪发");
        // Waiting for the comment count label to start with "(" means the item's details have
        // arrived, not just the screen.
        assertTrue(app.runUntil(() -> app.top() instanceof ItemDetailActivity
                && ((TextView) app.top().findViewById(R.id.tv_comment_num)).getText().toString().startsWith("("), 10000));
        app.click(R.id.tv_online_booking);
        assertTrue(app.runUntilOn(OrderConfirmActivity.class, 5000));
        app.click(R.id.tv_commit);
        // Committing without a booking time is stopped on the screen with a toast, so no wait is
        // needed.
        assertEquals("请选择预约时间", AppDriver.lastToast());
        app.click(R.id.ll_booking_time);
        assertTrue(app.runUntilOn(BookingTimeActivity.class, 5000));
        // Page 1 of the booking table is tomorrow, the day computed a few lines below.
        pickSlot(1, "15:00");
        app.click(R.id.tv_confirm);
        assertTrue(app.runUntilOn(OrderConfirmActivity.class, 5000));
        String day = LocalDate.now().plusDays(1).toString();
        assertTrue(app.visibleText().contains(day + " 15:00"));
        app.click(R.id.ll_coupon);
        // The coupon list opens in a popup window rather than an activity, so the test waits on
        // Robolectric's latest popup.
        assertTrue(app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 10000));
        app.run(200);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take).performClick();
        assertTrue(app.visibleText().contains("新人立减20元 | 实付：¥ | 68"));
        app.click(R.id.tv_commit);
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 10000));
        JsonObject o = orders().get(orders().size() - 1).getAsJsonObject();
        // The server keeps the date with a midnight time, the hour as a number (15.0), the amount
        // after the coupon (68.0) and status 10, unpaid.
        assertEquals(day + " 00:00:00 15.0 68.0 10", o.get("BookingDate").getAsString() + " " + o.get("BookingTime") + " " + o.get("Amount") + " " + status(o));
        // Consume-in-shop path: the booking time row is disabled and the order is saved for today
        // with IsConsumeInShop 1.
        app.click(R.id.tv_shop_consume);
        assertTrue(app.runUntilOn(OrderConfirmActivity.class, 5000));
        assertFalse(app.top().findViewById(R.id.ll_booking_time).isEnabled());
        app.click(R.id.tv_commit);
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 10000));
        o = orders().get(orders().size() - 1).getAsJsonObject();
        assertEquals(LocalDate.now() + " 00:00:00 1", o.get("BookingDate").getAsString() + " " + o.get("IsConsumeInShop"));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 5000));
        // The unpaid booked order's row shows the chosen date and slot, the amount paid, and
        // cancel and pay buttons.
        assertTrue(app.runUntilText("预约时间：" + day + " 15:00 | 实付：￥68 | 取消订单 | 去支付", 10000));
    }

    @Test
    public void payOrder() {
        start("13800220002");
        // The copy is the same slot made paid (20) by another user id, so paying the test's order
        // is refused as already booked.
        JsonObject o = orderInTab(10), taken = o.deepCopy();
        taken.addProperty("OrderID", 800000);
        taken.addProperty("UserID", 1);
        taken.addProperty("Status", 20);
        orders().add(taken);
        app.clickText("去支付");
        assertTrue(app.runUntil(() -> "抱歉,该时段已被预约过,请另选时段预约".equals(AppDriver.lastToast()), 10000));
        // With the clashing order gone, the same pay button now leads to the payment screen.
        orders().remove(taken);
        app.clickText("去支付");
        assertTrue(app.runUntilOn(OrderPayActivity.class, 10000));
        // No pay result has been set yet, so this attempt reports 支付失败 and the order stays unpaid
        // (10).
        app.click(R.id.btn_pay);
        assertTrue(app.runUntil(() -> "支付失败".equals(AppDriver.lastToast()), 10000));
        assertEquals(10, status(o));
        // Sets the result the next payment returns to 9000; after it the flow reports success and
        // the server marks the order paid (20).
        PayTask.setNextResult("9000");
        app.click(R.id.btn_pay);
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertEquals("支付成功！", AppDriver.lastToast());
        assertEquals(20, status(o));
        assertTrue(app.runUntilText("已支付", 10000));
    }

    @Test
    public void myOrdersTabsPagesAndLinks() {
        start("13800220003");
        // One real order plus ten copies with ids 900000 to 900009 makes eleven; newest ends up as
        // the last copy added.
        JsonObject o = order(), newest = o;
        for (int k = 0; k < 10; k++) {
            newest = o.deepCopy();
            newest.addProperty("OrderID", 900000 + k);
            orders().add(newest);
        }
        openOrders();
        RecyclerView list = page(0).findViewById(R.id.recycler_view);
        // Only ten of the eleven orders arrive in the first load, so scrolling to the last row
        // makes the list fetch the eleventh.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 11, 10000));
        // back on the tab after another one, the list loads again from its first page
        list.scrollToPosition(0);
        page(1);
        page(0);
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        // Marking the newest copy consumed (30) moves it into the awaiting-review state, which the
        // pull-to-refresh below has to pick up.
        newest.addProperty("Status", 30);
        list.scrollToPosition(0);
        app.run(200);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        // Down, a move 290 px further down, then up, all at the top of the list, makes a pull
        // gesture that starts the SwipeRefreshLayout's refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 300, 0));
        // After the refresh the first row is the changed order with 待评价, so the list shows the
        // newest order first.
        assertTrue(app.runUntilText("待评价 | 项目：精致剪发", 10000));
        // Tab page 2 holds only the single order awaiting review.
        View rated = page(2);
        assertTrue(app.runUntil(() -> ((RecyclerView) rated.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1, 10000));
        // The row's avatar, item picture and store area each open their own detail screen; each is
        // closed before the next tap.
        rated.findViewById(R.id.img_header).performClick();
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 10000));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 5000));
        rated.findViewById(R.id.img_prj).performClick();
        assertTrue(app.runUntilOn(ItemDetailActivity.class, 10000));
        app.top().finish();
        assertTrue(app.runUntilOn(MainActivity.class, 5000));
        rated.findViewById(R.id.store_desc_layout).performClick();
        assertTrue(app.runUntilOn(StoreDetailActivity.class, 10000));
    }

    @Test
    public void cancelUnpaidOrder() {
        start("13800220004");
        JsonObject o = orderInTab(10);
        app.clickText("取消订单");
        confirmDialog();
        assertTrue(app.runUntilText("已取消", 10000));
        assertEquals("取消成功", AppDriver.lastToast());
        // Cancelling moves the server's order from 10 to 11.
        assertEquals(11, status(o));
    }

    @Test
    public void reschedulePaidBooking() {
        start("13800220005");
        JsonObject o = orderInTab(20);
        assertTrue(app.visibleText().contains("已支付"));
        // A paid order with a future booking shows no 确认消费 button.
        assertFalse(app.visibleText().contains("确认消费"));
        app.clickText("预约改期");
        assertTrue(app.runUntilOn(BookingTimeActivity.class, 5000));
        pickSlot(1, "13:00");
        app.click(R.id.tv_confirm);
        String day = LocalDate.now().plusDays(1).toString();
        assertTrue(app.runUntilText("预约时间：" + day + " 13:00", 10000));
        assertEquals("您已将预约时间改为" + day + " 13:00", AppDriver.lastToast());
        // The reschedule reaches the server as tomorrow's date with a midnight time and hour 13.0.
        assertEquals(day + " 00:00:00 13.0", o.get("BookingDate").getAsString() + " " + o.get("BookingTime"));
    }

    /** The expired branch: the row offers rescheduling; the refund button is kept hidden, as the code has it. */
    @Test
    public void expiredBookingOffersReschedule() {
        start("13800220006");
        JsonObject o = order();
        o.addProperty("Status", 20);
        // Yesterday's date on a paid order makes the row show 预约已过期.
        o.addProperty("BookingDate", LocalDate.now().minusDays(1) + " 00:00:00");
        openOrders();
        assertTrue(app.visibleText().contains("预约已过期"));
        assertFalse(app.visibleText().contains("申请退款"));
        app.clickText("预约改期");
        assertTrue(app.runUntilOn(BookingTimeActivity.class, 5000));
    }

    @Test
    public void deleteFinishedOrder() {
        start("13800220007");
        JsonObject o = orderInTab(100);
        app.clickText("删除订单");
        confirmDialog();
        // 暂无订单 shows once the only order is gone from the list.
        assertTrue(app.runUntilText("暂无订单", 10000));
        assertEquals("删除成功", AppDriver.lastToast());
        // The server keeps the order object and sets Deleted on it instead of removing it, which
        // is why o can still be read.
        assertTrue(o.get("Deleted").getAsBoolean());
    }

    @Test
    public void reviewConsumedOrder() throws Exception {
        start("13800220008");
        JsonObject o = orderInTab(30);
        // Two 40 by 40 PNG files in the public pictures directory give the media picker two rows
        // to check.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        app.clickText("我要评价");
        assertTrue(app.runUntilOn(OrderEvaluationActivity.class, 5000));
        View add = ((ViewGroup) app.top().findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img);
        // The add-picture cell shows a RoundedDrawable once the image loader has drawn it; tapping
        // before that could miss its handler.
        assertTrue(app.runUntil(() -> ((android.widget.ImageView) add).getDrawable() instanceof com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable, 5000));
        ((RatingBar) app.top().findViewById(R.id.rating_bar)).setRating(0);
        app.click(R.id.btn_commit);
        assertTrue(app.runUntil(() -> "评价失败".equals(AppDriver.lastToast()), 10000));
        assertEquals(30, status(o));
        ((RatingBar) app.top().findViewById(R.id.rating_bar)).setRating(4);
        // A four-star rating shows the label 很满意.
        assertTrue(app.visibleText().contains("很满意"));
        app.type(R.id.evaluation_edit, "手法很好");
        ((ViewGroup) app.top().findViewById(R.id.gridView)).getChildAt(0).findViewById(R.id.img).performClick();
        assertTrue(app.runUntilOn(MediaPickerActivity.class, 5000));
        ListView files = app.top().findViewById(android.R.id.list);
        // Both picture rows are checked before the picker's OK button returns them to the review
        // screen.
        files.setItemChecked(0, true);
        files.setItemChecked(1, true);
        app.click(android.R.id.button1);
        assertTrue(app.runUntilOn(OrderEvaluationActivity.class, 5000));
        app.click(R.id.btn_commit);
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertEquals("评价成功", AppDriver.lastToast());
        // A successful review moves the order to 100 and stores the score and text as sent.
        assertEquals(100, status(o));
        assertEquals("4 手法很好", o.get("CommentScore") + " " + o.get("CommentContent").getAsString());
        // A non-empty second image URL shows both chosen pictures were uploaded.
        assertFalse(o.get("CommentImageUrl2").getAsString().isEmpty());
        assertTrue(app.runUntilText("已完成", 10000));
    }
}
