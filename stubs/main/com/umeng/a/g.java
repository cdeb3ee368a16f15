// Stand-in for Umeng analytics' MobclickAgent under its obfuscated name: b(Context) = onResume, a(Context) = onPause.
// There is no analytics service; the page sessions are only logged.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class g {
    /** onPause */
    public static void a(Context context) {
        Log.d("MobclickAgent", "pause " + context.getClass().getName());
    }

    /** onResume */
    public static void b(Context context) {
        Log.d("MobclickAgent", "resume " + context.getClass().getName());
    }
}
