package com.customer.enjoybeauty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

/**
 * Runs the app under Robolectric as Android would: the stand-in server behind the JVM proxy, the launcher activity
 * started from the manifest, every activity the app starts brought up on a back stack, results handed back,
 * the main looper and the job queue left to run.
 */
public final class AppDriver {
    public static final String API_KEY = "local-test-key";
    public static ApiServer server;

    /** The back stack: the last one is on screen. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    /** Starts the stand-in server once per JVM and points the app's HTTP traffic and signing key at it. */
    public static ApiServer server() {
        if (server == null) {
            // System properties are JVM-wide, so later tests and the app under test all see these
            // values.
            System.setProperty("enjoybeauty.apiKey", API_KEY);
            try {
                server = ApiServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // HTTP clients that honor the standard proxy properties route their traffic through
            // the local server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Gives the device a position (longitude, latitude), as a GPS fix would. */
    public static void setLocation(double lng, double lat) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lng);
        location.setLatitude(lat);
        location.setTime(System.currentTimeMillis());
        // The provider is enabled, given a last known fix and a live update, so both a one-off
        // lookup and a listener receive the position.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(lm).simulateLocation(location);
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public AppDriver launch() {
        server();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent, -1);
    }

    public AppDriver start(Intent intent, int requestCode) {
        // Only the first start on this driver replaces the EventBus; activities started later
        // share it.
        if (stack.isEmpty() && !busReset) {
            freshEventBus();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            for (int i = 0; i < stack.size(); i++) {
                // Only singleTask activities are reused; any other launch mode pushes a new
                // instance.
                if (cls.isInstance(stack.get(i).get()) && launchMode(intent) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                    // as Android does: the screens above the task's instance close, and it gets the intent
                    while (stack.size() > i + 1) {
                        finish(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent);
                    return this;
                }
            }
            if (!stack.isEmpty()) {
                // The screen below is paused and stopped, as when another activity covers it.
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            // requestCodes stays index-aligned with stack, and -1 means no result is expected.
            requestCodes.add(requestCode);
            // setup drives the activity through create, start, post-create, resume and visible.
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    private boolean busReset;

    /**
     * A new default EventBus for each test: one left from an earlier test may have lost its main-thread wake-up
     * with that test's looper, and would then deliver nothing from the job threads.
     */
    private void freshEventBus() {
        busReset = true;
        try {
            // Clearing the static field makes the next EventBus.getDefault() build a new instance.
            java.lang.reflect.Field bus = de.greenrobot.event.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // An unknown component falls back to the standard launch mode, so it is always pushed.
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    public Activity top() {
        // Null before launch and after close.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the looper, brings up started activities and drops finished ones until the condition holds. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        // The timeout is wall-clock time. The condition is checked after each step, so at least
        // one step always runs.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep lets real time pass for the job threads and the server.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets everything settle for the given time. */
    public void run(long ms) {
        // The condition is never true, so this always runs for the full time.
        runUntil(() -> false, ms);
    }

    public boolean runUntilOn(Class<? extends Activity> cls, long timeoutMs) {
        return runUntil(() -> cls.isInstance(top()), timeoutMs);
    }

    public boolean runUntilText(String text, long timeoutMs) {
        return runUntil(() -> visibleText().contains(text), timeoutMs);
    }

    private long lastStep = System.currentTimeMillis();

    /**
     * The main looper's clock follows the real one, so delayed posts come due as they would on a device; by 100 ms a
     * step at most, so that frames that take longer to run than to come due (a smooth scroll) can't outrun it.
     */
    private void step() {
        long now = System.currentTimeMillis();
        // Worked example: a 350 ms gap advances the looper only 100 ms, and a clock that went
        // backwards advances it by nothing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(100, Math.max(0, now - lastStep))));
        lastStep = now;
        // Walks from the top down, so removing an index leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                finish(i);
            }
        }
        ShadowActivity.IntentForResult started;
        // Drains every start, including ones an activity makes during its own setup inside this
        // loop.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                // no screen of the app's: a system action such as dialing or installing
                others.add(intent);
                continue;
            }
            // CLEAR_TASK empties the whole stack before the new screen comes up.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    finish(stack.size() - 1);
                }
            }
            start(intent, started.requestCode);
        }
        // A final idle runs whatever the new activities posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Intents the app sent to other apps (dial, install, ...). */
    public final List<Intent> others = new ArrayList<>();

    private void finish(int index) {
        // Both lists are removed at the same index to keep them aligned.
        ActivityController<? extends Activity> controller = stack.remove(index);
        int requestCode = requestCodes.remove(index);
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        // An activity that already destroyed itself is not driven through its lifecycle again.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Only removing the top screen resumes the one below and hands it a result. Closing a
        // screen in the middle does neither.
        if (index == stack.size() && !stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            // A negative request code, as from a plain start, delivers no result.
            if (requestCode >= 0) {
                shadowOf(below.get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
            }
            below.restart().resume();
        }
    }

    /** Closes every screen, so nothing stays registered for the next test. */
    public void close() {
        while (!stack.isEmpty()) {
            finish(stack.size() - 1);
        }
    }

    public String visibleText() {
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Texts are joined with " | ", so a contains check can also match across
                // neighbouring views.
                out.append(text).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Clicks the view with the given id on the screen on top. */
    public void click(int id) {
        // Throws if nothing has been launched yet, because top() is then null.
        View view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " on " + top());
        }
        view.performClick();
        // One step lets started activities and posted work run before the next action.
        step();
    }

    /** Types into the text field with the given id on the screen on top. */
    public void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** Clicks the first shown view whose text is the given one. */
    public void clickText(String text) {
        View view = findText(top().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on " + top() + ": " + visibleText());
        }
        view.performClick();
        step();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            // Climbs to the nearest clickable ancestor. If there is none, the text view itself is
            // clicked.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs in with a phone number and the SMS code the server logged, through the login screen (and the
     * registration screen for a new number); ends back on the screen that was on top.
     */
    public void signIn(String mobile) {
        // The end check allows at most one screen above this depth.
        int depth = stack.size();
        Navigator.toLogin(top());
        runUntilOn(com.customer.enjoybeauty.activity.LoginActivity.class, 5000);
        type(com.jiewai.wanmeiyouyue.R.id.edit_mobile, mobile);
        // The code from any earlier sign-in is remembered, so the wait is for a newly sent code.
        String earlier = server.lastSmsCode(mobile);
        click(com.jiewai.wanmeiyouyue.R.id.tv_send_check_code);
        runUntil(() -> server.lastSmsCode(mobile) != null && !server.lastSmsCode(mobile).equals(earlier), 10000);
        type(com.jiewai.wanmeiyouyue.R.id.edit_verify, server.lastSmsCode(mobile));
        click(com.jiewai.wanmeiyouyue.R.id.login_btn);
        runUntil(() -> !(top() instanceof com.customer.enjoybeauty.activity.LoginActivity), 10000);
        if (top() instanceof com.customer.enjoybeauty.activity.ImproveUserInfoActivity) {
            // Uses the digits after the seventh: an 11-digit number gives four. Numbers shorter
            // than seven digits throw.
            type(com.jiewai.wanmeiyouyue.R.id.edit_nickname, "user" + mobile.substring(7));
            click(com.jiewai.wanmeiyouyue.R.id.ll_female);
            click(com.jiewai.wanmeiyouyue.R.id.btn_register);
            runUntil(() -> !(top() instanceof com.customer.enjoybeauty.activity.ImproveUserInfoActivity), 10000);
        }
        // Waits until the session is logged in and the sign-in screens have closed back to within
        // one screen of the start.
        runUntil(() -> UserSession.getInstance().isLoggedIn() && stack.size() <= depth + 1, 10000);
    }

    /** The stand-in server's stored user with that mobile, or null. */
    public static com.google.gson.JsonObject user(String mobile) {
        for (com.google.gson.JsonElement u : server.state("users").getAsJsonArray()) {
            if (mobile.equals(u.getAsJsonObject().get("Mobile").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
