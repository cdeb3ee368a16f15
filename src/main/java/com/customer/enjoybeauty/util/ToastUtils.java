/*
 * Shows messages through one shared Toast that init creates. Every show call reuses it, so a toast
 * still on screen gets its text replaced instead of a new one stacking up. init must run before
 * any show method, because they all use the toast it creates.
 */
package com.customer.enjoybeauty.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 将toast独立起来
 */
public class ToastUtils {

    private static Toast toast;

    private ToastUtils() {
    }

    public static void init(Context context) {
        // The toast keeps the given context for as long as this field holds it.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    public static void showShort(String str, Object... args) {
        showWithDuration(Toast.LENGTH_SHORT,str,args);
    }

    public static void showShortResId(int strResId) {
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(strResId);
        toast.show();
    }

    public static void showLong(String str, Object... args) {
        showWithDuration(Toast.LENGTH_LONG,str,args);
    }

    public static void showLongResId(int strResId) {
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(strResId);
        toast.show();
    }

    public static void showWithDuration(int duration, String s, Object... args) {
        toast.setDuration(duration);
        // Formats only when args are given, so text containing a literal % with no args is shown
        // unchanged. For example, showShort("%d left", 3) shows "3 left".
        if (args.length > 0) {
            s = String.format(s, args);
        }
        toast.setText(s);
        toast.show();
    }

    public static void showResIdWithDuration(int resId, int duration) {
        toast.setDuration(duration);
        toast.setText(resId);
        toast.show();
    }

    public static void cancelToast(){
        if(toast!=null) {
            toast.cancel();
        }
    }

}
