/*
 * Covers the app's start and account flows under Robolectric: re-login on launch, the guide pager,
 * locating or choosing a city, login by SMS or voice code, registration, logout and handling of a
 * 401 reply. Most tests go through startAt, which calls AppDriver.server(), sets a device
 * location, launches and waits for the loaded home screen. known adds a user to the server's users
 * state so that login finds an existing account. clickRow and shows find list rows by their text,
 * drag builds a leftward swipe from raw touch events, and back sends a key down and up pair. The
 * last test calls BaseJob.handleFailure directly, with no screen involved.
 */
package com.customer.enjoybeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.customer.enjoybeauty.activity.GuideActivity;
import com.customer.enjoybeauty.activity.ImproveUserInfoActivity;
import com.customer.enjoybeauty.activity.LoginActivity;
import com.customer.enjoybeauty.activity.MainActivity;
import com.customer.enjoybeauty.activity.SelectCityActivity;
import com.customer.enjoybeauty.activity.SplashActivity;
import com.google.gson.JsonObject;
import com.jiewai.wanmeiyouyue.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** J1–J7: start, guide, city, login, registration, logout (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class StartAccountTest {
    /**
     * Each pair is longitude then latitude, the order startAt passes to setLocation; Shanghai's
     * home shows 精致剪发 and Hangzhou's shows 油头造型.
     */
    private static final double[] SHANGHAI = {121.4737, 31.2304}, HANGZHOU = {120.1551, 30.2741};
    private final AppDriver app = new AppDriver();

    @After
    public void close() {
        app.close();
    }

    private void startAt(double[] where) {
        AppDriver.server();
        AppDriver.setLocation(where[0], where[1]);
        app.launch();
        // Waiting for 热门项目 as well as MainActivity means the home data has loaded, not just the
        // activity.
        boolean home = app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("热门项目"), 30000);
        // On failure the message names the top activity and its screen text.
        assertTrue(app.top() + ": " + app.visibleText(), home);
    }

    /** A user the server knows already. */
    private static void known(String mobile) {
        // The user id and nickname come from the number's digits from index 6 on; for a number
        // ending 70005 that is id 70005 and nickname 老客70005, which logsInWithSmsOrVoiceCode later
        // expects on screen.
        AppDriver.server.state("users").getAsJsonArray().add(new com.google.gson.Gson().toJsonTree(java.util.Map.of("UserID",
                Long.parseLong(mobile.substring(6)), "Mobile", mobile, "Nickname", "老客" + mobile.substring(6), "Sex", "女", "Pwd", "")));
    }

    /** J1: splash loads the config, logs a stored user in again (User.A3), clears one the server refuses. */
    @Test
    public void launchLogsStoredUserInAgainOrClearsIt() {
        startAt(SHANGHAI);
        app.signIn("13800070001");
        app.close();
        // Relaunching after close with a stored user must pass through the splash and reach the
        // main screen still logged in.
        app.launch();
        assertTrue(app.top() instanceof SplashActivity);
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertTrue(UserSession.getInstance().getConfig() != null);
        assertTrue(UserSession.getInstance().isLoggedIn());
        app.click(R.id.mine);
        assertTrue(app.runUntilText("user0001", 5000));

        app.close();
        // After the server-side token is replaced, the token the app stored no longer matches, so
        // on the next launch the splash's re-login is refused and the session is cleared.
        AppDriver.user("13800070001").addProperty("Token", "stale");
        app.launch();
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** J2: the guide's four pages; dragging on past the last one opens the main screen. */
    @Test
    public void guideLeadsToMainScreen() {
        AppDriver.server();
        AppDriver.setLocation(SHANGHAI[0], SHANGHAI[1]);
        // The guide is started directly instead of through the splash.
        app.start(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class), -1);
        android.support.v4.view.ViewPager pager = app.top().findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            // Each drag moves one page; the fourth, made on the last page, opens the main screen.
            // The 600 ms run lets each scroll settle before the next check.
            drag(pager);
            app.run(600);
        }
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
    }

    /** Taps the row of a list that shows the text. */
    private void clickRow(int listId, String text) {
        android.widget.ListView list = app.top().findViewById(listId);
        // Only rows currently laid out are searched; adding the first visible position turns a
        // child index into the adapter position that performItemClick needs.
        for (int k = 0; k < list.getChildCount(); k++) {
            if (shows(list.getChildAt(k), text)) {
                list.performItemClick(list.getChildAt(k), list.getFirstVisiblePosition() + k, k);
                app.run(100);
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + app.visibleText());
    }

    /**
     * True when the view, or any TextView beneath it, shows exactly this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) view).getText());
        }
        for (int k = 0; view instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) view).getChildCount(); k++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(k), text)) {
                return true;
            }
        }
        return false;
    }

    private void drag(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge at half height, so the swipe runs right to left
        // across the view.
        float y = view.getHeight() / 2f, x = view.getWidth() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 10; k++) {
            // Ten moves of one twelfth of the width each, 10 ms apart; on a 480 px view that is 40
            // px a step, from 470 down to 70.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, x - k * view.getWidth() / 12f, y, 0));
        }
        // The up event lands where the last move ended, 120 ms after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - view.getWidth() * 10 / 12f, y, 0));
    }

    /** J3: a position in a served city picks that city; no position, or one outside every city, opens city selection. */
    @Test
    public void locatesServedCityElseAsksForOne() {
        startAt(HANGZHOU);
        // A position inside a served city puts that city first in the header and loads its items.
        assertTrue(app.visibleText().startsWith("杭州"));
        assertTrue(app.runUntilText("油头造型", 5000));
        app.close();

        AppDriver.setLocation(116.4074, 39.9042); // 北京: not served
        app.launch();
        assertTrue(app.runUntilOn(SelectCityActivity.class, 10000));
        app.close();

        android.location.LocationManager lm = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Clearing the last known GPS fix leaves the app with no position at all.
        org.robolectric.Shadows.shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, null);
        app.launch();
        assertTrue(app.runUntilOn(SelectCityActivity.class, 10000));
    }

    /** J4: the header's city label opens the list; a tap keeps the city and the home page reloads for it. */
    @Test
    public void choosesCityByHand() {
        startAt(SHANGHAI);
        app.click(R.id.tv_location);
        // The city list shows Shanghai as the located city before any choice is made.
        assertTrue(app.runUntil(() -> app.top() instanceof SelectCityActivity && app.visibleText().contains("当前定位城市 | 上海 | "), 10000));
        clickRow(R.id.my_listView, "杭州");
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().startsWith("杭州")
                && app.visibleText().contains("油头造型") && !app.visibleText().contains("精致剪发"), 10000));
        // The session keeps the chosen city's id.
        assertEquals(330100, UserSession.getInstance().getCityId());
    }

    /** J5: the code's countdown, the voice code's call, a bad number, a wrong code, and a known user logged in. */
    @Test
    public void logsInWithSmsOrVoiceCode() {
        startAt(SHANGHAI);
        known("13800070005");
        app.click(R.id.mine);
        app.click(R.id.tv_login);
        assertTrue(app.runUntilOn(LoginActivity.class, 5000));
        app.type(R.id.edit_mobile, "12345");
        app.click(R.id.tv_send_check_code);
        // The five-digit number is refused on the screen, so the toast is there right after the
        // click.
        assertEquals("无效的手机号", AppDriver.lastToast());
        app.type(R.id.edit_mobile, "13800070005");
        app.click(R.id.voice_verify_layout);
        assertTrue(app.runUntil(() -> ("请留意以下来电:400-820-8820").equals(AppDriver.lastToast()), 10000));
        // The countdown text appears and the send button stays disabled while it runs.
        assertTrue(app.runUntilText("秒后重新获取", 3000));
        assertFalse(app.top().findViewById(R.id.tv_send_check_code).isEnabled());
        // Types a code sure to differ from the one the server sent: 000000, or 111111 when the
        // server's code happens to be 000000.
        app.type(R.id.edit_verify, "000000".equals(AppDriver.server.lastSmsCode("13800070005")) ? "111111" : "000000");
        app.click(R.id.login_btn);
        assertTrue(app.runUntil(() -> "验证码错误".equals(AppDriver.lastToast()), 10000));
        assertTrue(app.top() instanceof LoginActivity);
        // The code the server recorded for this number is the right one.
        app.type(R.id.edit_verify, AppDriver.server.lastSmsCode("13800070005"));
        app.click(R.id.login_btn);
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && app.visibleText().contains("老客70005"), 10000));
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    /** J6: a new number registers with an avatar from the picker, a sex and a nickname. */
    @Test
    public void registersNewUser() throws Exception {
        startAt(SHANGHAI);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Writes a small PNG, held inline as Base64, as me.png so the picker shows a row by that
        // name.
        Files.write(new File(pictures, "me.png").toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        app.click(R.id.mine);
        app.click(R.id.tv_login);
        app.type(R.id.edit_mobile, "13800070006");
        app.click(R.id.tv_send_check_code);
        assertTrue(app.runUntil(() -> AppDriver.server.lastSmsCode("13800070006") != null, 10000));
        app.type(R.id.edit_verify, AppDriver.server.lastSmsCode("13800070006"));
        app.click(R.id.login_btn);
        assertTrue(app.runUntilOn(ImproveUserInfoActivity.class, 10000));
        assertEquals("您是新用户,请完善个人信息", AppDriver.lastToast());
        app.click(R.id.img_header);
        assertTrue(app.runUntilOn(MediaPickerActivity.class, 5000));
        clickRow(android.R.id.list, "me.png");
        assertTrue(app.runUntilOn(ImproveUserInfoActivity.class, 5000));
        app.click(R.id.btn_register);
        // Registering with an empty nickname is stopped on the screen with a toast.
        assertEquals("请输入昵称", AppDriver.lastToast());
        app.type(R.id.edit_nickname, "小美");
        app.click(R.id.ll_male);
        app.click(R.id.btn_register);
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && UserSession.getInstance().isLoggedIn(), 10000));
        JsonObject u = AppDriver.user("13800070006");
        assertEquals("小美", u.get("Nickname").getAsString());
        assertEquals("男", u.get("Sex").getAsString());
        // The avatar chosen in the picker was uploaded, since the stored URL contains /upload/.
        assertTrue(u.get("HeadImageUrl").getAsString().contains("/upload/"));
        assertEquals(u.get("UserID").getAsLong(), UserSession.getInstance().getUser().getUserID());
    }

    /** J7: Mine's exit row logs out; a 401 relaunches from the splash logged out; two back presses leave. */
    @Test
    public void logsOutReLoginsAndLeaves() {
        startAt(SHANGHAI);
        known("13800070007");
        app.signIn("13800070007");
        app.click(R.id.mine);
        app.click(R.id.tv_exit);
        // Logging out from Mine keeps the user on the main screen, now logged out.
        assertTrue(app.runUntil(() -> app.top() instanceof MainActivity && !UserSession.getInstance().isLoggedIn(), 10000));

        known("13800070008");
        app.signIn("13800070008");
        AppDriver.user("13800070008").addProperty("Token", "stale");
        app.click(R.id.order);
        // With the token made stale, opening the orders tab gets a 401, which sends the app back
        // to the splash with 请重新登录.
        assertTrue(app.runUntilOn(SplashActivity.class, 10000));
        assertEquals("请重新登录", AppDriver.lastToast());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(app.runUntilOn(MainActivity.class, 10000));
        // After the relaunch the main screen is the only activity left on the driver's stack.
        assertEquals(1, app.stack.size());

        MainActivity main = (MainActivity) app.top();
        // The first back press only shows the exit hint; the second finishes the main screen.
        back(main);
        assertEquals("再按一次返回键退出", AppDriver.lastToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    /** A 401 with an empty body still logs out, as one with a JSON body does. */
    @Test
    public void unauthorisedWithEmptyBodyLogsOut() throws Throwable {
        com.customer.enjoybeauty.entity.User user = new com.customer.enjoybeauty.entity.User();
        user.setUserID(5L);
        user.setToken("t");
        // A user is put straight into the session so handleFailure has a login to clear, without
        // going through the UI.
        UserSession.getInstance().setUser(user);
        // An anonymous job overrides onRun to call handleFailure with status 401 and an empty
        // body, then checks the event's message.
        new com.customer.enjoybeauty.task.BaseJob(new com.customer.enjoybeauty.response.SimpleAckResponse(true, null)) {
            @Override
            public void onRun() throws Throwable {
                handleFailure(401, "");
                assertEquals("请重新登录", getEvent().message);
            }
        }.onRun();
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    private static void back(android.app.Activity activity) {
        // A key down followed by a key up makes one full back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
