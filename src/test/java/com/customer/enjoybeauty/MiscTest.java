/*
 * Robolectric tests that drive the app through an AppDriver to check in-app web pages, full-screen
 * photos, sharing, push broadcasts, image loading and the reloads that follow a returning
 * connection. Before each test, start() fixes the device location and calls the driver's server
 * setup, and close() ends the app after it. Robolectric's WebView fetches nothing, so the web test
 * calls browse() after each load to fetch the page from the test server and report its history
 * entry and title. shown() picks the visible view among several with the same id. Tests that empty
 * server state put it back in finally blocks.
 */
package com.customer.enjoybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.PhotoActivity;
import com.customer.enjoybeauty.activity.WebViewActivity;
import com.customer.enjoybeauty.activity.near.TechnicianDetailActivity;
import com.customer.enjoybeauty.activity.order.OrderEvaluationActivity;
import com.customer.enjoybeauty.http.PostApi;
import com.customer.enjoybeauty.util.ImageUtils;
import com.customer.enjoybeauty.util.ShareHelper;
import com.google.gson.JsonArray;
import com.jiewai.wanmeiyouyue.R;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** J41–J45: web pages, photos, share, push, network back. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void start() {
        // Set before any launch so that location-dependent lists come out the same in every run.
        AppDriver.setLocation(121.4737, 31.2304);
        AppDriver.server();
    }

    /** Starts the app and waits for the home page. */
    private void launch() {
        app.launch();
        // Waiting for "Tony" as well as MainActivity means the home data has arrived, not just the
        // activity; the wait is up to 20000 ms.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("Tony"), 20000));
    }

    @After
    public void close() {
        app.close();
    }

    /** J41: Mine "关于" opens the About page; the title comes from the page; back goes through the page history, then closes. */
    @Test
    public void webPage() throws Exception {
        launch();
        app.click(R.id.mine);
        app.click(R.id.rl_about);
        assertTrue(app.runUntilOn(WebViewActivity.class, 5000));
        WebView web = app.top().findViewById(R.id.wv_webview);
        String about = "http://saas-api.example/page/about?PartnerID=107";
        // The shadow only records the address passed to loadUrl; nothing is fetched until browse()
        // runs.
        assertEquals(about, shadowOf(web).getLastLoadedUrl());
        // browse() hands the page title to the chrome client, so the next assertion checks that
        // the activity shows the page's own title.
        browse(web);
        assertTrue(app.visibleText().contains("关于完美悦约"));
        // a link in the page opens in place
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://saas-api.example/page/privacy?PartnerID=107");
        // browse() reads getLastLoadedUrl, so this only reaches the privacy page if the client
        // loaded the link in the same WebView; otherwise the about page would be fetched again and
        // the next assertion would fail.
        browse(web);
        assertTrue(app.visibleText().contains("用户协议与隐私政策"));
        // The key goes to the activity. Because browse() pushed two history entries, the activity
        // is expected to step back inside the WebView (checked below) instead of finishing.
        app.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.run(100);
        assertEquals(about, web.getUrl());
        assertTrue(app.top() instanceof WebViewActivity);
        // The title bar's back button closes the page even though history remains.
        app.click(R.id.btn_back);
        assertTrue(app.runUntilOn(MainActivity.class, 3000));
        // an address without a scheme gets http://
        Navigator.openWebPage(app.top(), "saas-api.example/page/coupon");
        assertTrue(app.runUntilOn(WebViewActivity.class, 3000));
        // A new WebViewActivity was started, so the view is looked up again; the old reference
        // belongs to the finished page.
        web = app.top().findViewById(R.id.wv_webview);
        browse(web);
        assertTrue(app.visibleText().contains("优惠券使用规则"));
    }

    /** J42: the technician album, a customer's review photo and one's own review photo open full screen with "n/N"; a tap or back closes. */
    @Test
    public void photos() throws Exception {
        launch();
        Navigator.openArtificerDetail(app.top(), 11);
        assertTrue(app.runUntil(() -> app.top() instanceof TechnicianDetailActivity && app.visibleText().contains("个人资料"), 10000));
        app.clickText("个人资料");
        GridView album = app.top().findViewById(R.id.grid_view);
        // The album must have laid out both items before the second one (position 1) is clicked.
        assertTrue(app.runUntil(() -> album.getChildCount() == 2, 5000));
        album.performItemClick(album.getChildAt(1), 1, 1);
        assertTrue(app.runUntilOn(PhotoActivity.class, 3000));
        // The indicator reads position plus one over the count, so a click at index 1 of 2 photos
        // gives "2/2".
        assertEquals("2/2", ((TextView) app.top().findViewById(R.id.tv_indicator)).getText().toString());
        ViewPager pager = app.top().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // ViewPager keeps neighbouring pages laid out, so the last child is only a fallback. The
        // page on screen is the child whose left edge equals the pager's scroll offset.
        View photo = pager.getChildAt(pager.getChildCount() - 1);
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) photo = pager.getChildAt(k);
        }
        // A tap on the photo is expected to close PhotoActivity.
        photo.performClick();
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 3000));
        // a customer's review photo
        app.clickText("顾客评价");
        assertTrue(app.runUntil(() -> app.top().findViewById(R.id.ll_image) != null, 5000));
        // Climbs from the image row until its parent is the RecyclerView, to reach the review
        // list.
        View row = app.top().findViewById(R.id.ll_image);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((RecyclerView) row.getParent()).scrollToPosition(2); // the third review has a photo
        // Several views may carry img_left, so only one that is actually shown is waited for and
        // clicked.
        assertTrue(app.runUntil(() -> shown(app.top().getWindow().getDecorView(), R.id.img_left) != null, 5000));
        shown(app.top().getWindow().getDecorView(), R.id.img_left).performClick();
        assertTrue(app.runUntilOn(PhotoActivity.class, 3000));
        assertEquals("1/1", ((TextView) app.top().findViewById(R.id.tv_indicator)).getText().toString());
        app.top().onBackPressed();
        assertTrue(app.runUntilOn(TechnicianDetailActivity.class, 3000));
        // one's own photo, picked for a review before it is sent
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "mine.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Navigator.openReview(app.top(), 1);
        assertTrue(app.runUntilOn(OrderEvaluationActivity.class, 3000));
        app.click(R.id.img);
        assertTrue(app.runUntilOn(MediaPickerActivity.class, 3000));
        ListView picker = app.top().findViewById(android.R.id.list);
        picker.performItemClick(picker.getChildAt(0), 0, 0);
        // button1 is the dialog's positive button; it confirms the picked image.
        app.click(android.R.id.button1);
        assertTrue(app.runUntil(() -> app.top() instanceof OrderEvaluationActivity && ((GridView) app.top().findViewById(R.id.gridView)).getChildCount() == 2, 3000));
        // The same id now leads to PhotoActivity with "1/1" instead of the picker, so after a pick
        // it opens the chosen photo.
        app.click(R.id.img);
        assertTrue(app.runUntilOn(PhotoActivity.class, 3000));
        assertEquals("1/1", ((TextView) app.top().findViewById(R.id.tv_indicator)).getText().toString());
    }

    /** J43: ShareHelper shares to each platform and the listener hears the result; shareToAll offers the four. */
    @Test
    public void share() {
        launch();
        // Records every callback in the order it arrives; errors and cancels get prefixed entries,
        // so any of them would break the equality check below.
        List<String> heard = new ArrayList<>();
        UMShareListener listener = new UMShareListener() {
            // The expected list holds the platforms' display names, so this relies on
            // SHARE_MEDIA.toString giving those names.
            public void onResult(SHARE_MEDIA platform) { heard.add(platform.toString()); }
            public void onError(SHARE_MEDIA platform, Throwable t) { heard.add("error " + platform); }
            public void onCancel(SHARE_MEDIA platform) { heard.add("cancel " + platform); }
        };
        Activity a = app.top();
        String link = UserSession.getInstance().getConfig().getShareUrl(), image = "http://saas-api.example/img/logo.png";
        ShareHelper.shareToWeixin(a, "完美悦约", "预约身边的美业达人", image, link, listener);
        ShareHelper.shareToWeixinCircle(a, "完美悦约", "预约身边的美业达人", image, link, listener);
        ShareHelper.shareToQq(a, "完美悦约", "预约身边的美业达人", image, link, listener);
        ShareHelper.shareToQzone(a, "完美悦约", "预约身边的美业达人", image, link, listener);
        // Lets callbacks posted to the main looper run before the list is compared.
        app.run(100);
        // The order must match the order of the four calls, with nothing else heard.
        assertEquals(Arrays.asList("微信", "微信朋友圈", "QQ", "QQ空间"), heard);
        ShareHelper.shareToAll(a, "完美悦约", "预约身边的美业达人", image, link);
        // Robolectric keeps the most recently created AlertDialog, which should be the chooser
        // that shareToAll just opened.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(chooser.isShowing());
        ListView list = chooser.getListView();
        assertEquals(4, list.getCount());
        assertEquals("QQ空间", list.getItemAtPosition(3));
        // An https image address must still produce an image.
        assertTrue(ShareHelper.createImage(a, "https://saas-api.example/img/logo.png") != null);
    }

    /** Image tools: a square photo is sampled to its limit, one whose JPEG stays large still loads, a gallery (content) photo loads. */
    @Test
    public void imageTools() throws Exception {
        // A plain Activity without launching the app, used only as a Context.
        Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(a.getCacheDir(), "photo.png");
        // Seeded random pixels, with alpha forced opaque by p | 0xff000000, keep the encoded image
        // large and the same in every run.
        int[] pixels = new java.util.Random(1).ints(1500 * 1500).map(p -> p | 0xff000000).toArray();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 1500, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 1500-px square asked to fit 500×500 comes back exactly 500 wide; with a limit of 4000
        // it stays at 1500, so the image is never enlarged.
        assertEquals(500, ImageUtils.loadScaledBitmap(photo.getPath(), 500, 500).getWidth());
        assertEquals(1500, ImageUtils.loadScaledBitmap(photo.getPath(), 4000, 4000).getWidth());
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/7");
        // A cursor with no row: a query on this content address finds nothing, so the bitmap has
        // to come from the stream registered below.
        shadowOf(a.getContentResolver()).setCursor(uri, new org.robolectric.fakes.BaseCursor() {
            public boolean moveToFirst() { return false; }
            public void close() { }
        });
        byte[] png = java.nio.file.Files.readAllBytes(photo.toPath());
        // The supplier opens a new stream over the same PNG bytes on every call.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png));
        // Loaded from the content address, the 1500-px photo comes back 750 wide, half its size.
        assertEquals(750, ImageUtils.loadBitmapFromUri(a, uri).getWidth());
    }

    /** J44: each push intent, as the push service sends it, reaches JPushReceiver; an opened notification is reported back. */
    @Test
    public void push() {
        launch();
        // Clears earlier output so that only this test's log lines are searched.
        ShadowLog.clear();
        Context c = app.top().getApplicationContext();
        push(c, JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID, "reg-1");
        push(c, JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "hello");
        c.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(c.getPackageName()).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
        // Valid JSON extras are expected to produce the "opened" line for msg-1; the "not json"
        // intent that follows must not produce one for msg-2.
        c.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(c.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"t\":300,\"id\":5,\"i\":9}").putExtra(JPushInterface.EXTRA_MSG_ID, "msg-1"));
        c.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(c.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "not json").putExtra(JPushInterface.EXTRA_MSG_ID, "msg-2"));
        push(c, JPushInterface.ACTION_RICHPUSH_CALLBACK, JPushInterface.EXTRA_EXTRA, "rich");
        c.sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE).addCategory(c.getPackageName()).putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        app.run(100);
        StringBuilder log = new StringBuilder();
        // Joins every log message, one per line, so each expected line can be found as a
        // substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) log.append(item.msg).append('\n');
        String s = log.toString();
        for (String line : new String[]{"接收Registration Id : reg-1", "自定义消息: hello", "通知的ID: 7", "notification opened: msg-1",
                "RICH PUSH CALLBACK: rich", "connected state change to true"}) {
            // The failure message carries the whole log.
            assertTrue(line + " in " + s, s.contains(line));
        }
        assertFalse(s.contains("notification opened: msg-2"));
    }

    /**
     * Sends one intent with one string extra and the app's package as its category, the form the
     * receiver is tested with.
     */
    private static void push(Context c, String action, String key, String value) {
        c.sendBroadcast(new Intent(action).addCategory(c.getPackageName()).putExtra(key, value));
    }

    /** J45: when the connection comes back, the home reloads what it lacks (here the banners) and an empty order list reloads. */
    @Test
    public void networkBack() throws Exception {
        // The array is the server's live state. Its items are removed so the home loads with no
        // banners, and the deep copy is added back in finally so later requests and tests see them
        // again.
        JsonArray adverts = AppDriver.server.state("adverts").getAsJsonArray(), saved = adverts.deepCopy();
        while (adverts.size() > 0) adverts.remove(0);
        try {
            launch();
        } finally {
            adverts.addAll(saved);
        }
        ViewPager banner = app.top().findViewById(R.id.banner_pager);
        assertEquals(0, banner.getAdapter().getCount());
        Context c = app.top().getApplicationContext();
        // The system's connectivity broadcast, sent by hand; the home is expected to reload its
        // missing banners (four of them).
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.runUntil(() -> banner.getAdapter().getCount() == 4, 5000));

        app.signIn("13804500001");
        app.click(R.id.order);
        assertTrue(app.runUntilText("暂无订单", 5000));
        // Extra time so that any pending load ends before the order is placed behind the screen's
        // back.
        app.run(1000);
        // meanwhile an order is placed for this account elsewhere (through the app's HTTP layer, so no screen hears of it)
        Map<String, Object> order = new HashMap<>();
        order.put("ArtificerID", 11);
        order.put("ServiceItemID", 1101);
        order.put("BookingDate", "");
        order.put("BookingTime", 0);
        order.put("IsConsumeInShop", 1);
        order.put("CouponID", 0);
        // The request runs on a separate thread and is joined. Reading the whole body waits for
        // the response, so the order exists on the server before the screen is checked.
        Thread t = new Thread(() -> {
            try {
                PostApi.post("Order.C1", order).body().string();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        t.start();
        t.join();
        app.run(500);
        // With no broadcast, the empty order list keeps showing nothing.
        assertFalse(app.visibleText().contains("精致剪发"));
        c.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(app.runUntilText("精致剪发", 5000));
    }

    /** The first view with that id that is on screen. */
    private static View shown(View view, int id) {
        // Depth-first, parent before children: the first view with the id for which isShown holds
        // (it and all its ancestors visible) wins; null if there is none.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                View found = shown(((ViewGroup) view).getChildAt(k), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Plays the browser engine: fetches the page the WebView was told to load and reports it into the history and its title. */
    private void browse(WebView web) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The test server acts as an HTTP proxy, so the page's host never has to resolve; every
        // request reaches the local server.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", AppDriver.server.port()));
        String html;
        try (InputStream in = new URL(url).openConnection(proxy).getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Without DOTALL, the title must sit on one line; the greedy group runs to the last
        // </title> on that line.
        Matcher m = Pattern.compile("<title>(.*)</title>").matcher(html);
        assertTrue(url, m.find());
        // The pushed entry lets the WebView's history and back navigation see the page.
        shadow.pushEntryToHistory(url);
        shadow.getWebChromeClient().onReceivedTitle(web, m.group(1));
        app.run(50);
    }
}
