/*
 * Stores and reads typed values in one private SharedPreferences file, named by prefsName. Each
 * put goes through putValue, which picks the editor method from the value's runtime type and
 * commits. Each get goes through getValue, where the type of the default value decides which
 * getter reads the key. The public getters return a fixed fallback (false, empty string or 0) when
 * no value of the expected type comes back.
 */
package com.customer.enjoybeauty.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 提供便捷方法存取SharedPreferences
 */
public class PrefsHelper {

    /**
     * All keys share this one file, so renaming it hides every value stored before.
     */
    private static String prefsName = "SharedPreferences";

    public static void putBoolean(Context context, String key, boolean value) {
        putValue(context, key, value);
    }

    public static Boolean getBoolean(Context context, String key) {
        return getBooleanOr(context, key, false);
    }

    /**
     * The default chooses getBoolean in getValue, so a missing key yields orValue.
     */
    public static Boolean getBooleanOr(Context context, String key, boolean orValue) {
        Object value = getValue(context, key, orValue);
        return (value == null || !(value instanceof Boolean))
                ? orValue : (Boolean)value;
    }

    public static boolean contains(Context context, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .contains(key);
    }

    public static void putString(Context context, String key, String value) {
        putValue(context, key, value);
    }

    /**
     * 取出string值，不存在时返回默认值空字符串
     *
     * @return 该key对应的text值
     */
    public static String getString(Context context, String key) {
        // Returns the empty string for a missing key.
        Object value = getValue(context, key, "");
        return (value == null || !(value instanceof String))
                ? "" : (String)value;
    }

    public static void putInt(Context context, String key, int value) {
        putValue(context, key, value);
    }

    public static Integer getInt(Context context, String key) {
        Object value = getValue(context, key, 0);
        return (value == null || !(value instanceof Integer))
                ? 0 : (Integer)value;
    }

    public static void putLong(Context context, String key, long value) {
        putValue(context, key, value);
    }

    public static long getLong(Context context, String key) {
        Object value = getValue(context, key, 0L);
        return (value == null || !(value instanceof Long))
                ? 0 : (Long)value;
    }

    private static void putValue(Context context, String key, Object value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE).edit();
            // Values of other types, such as Double, reach commit without anything being written.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            } else if (value instanceof String) {
                editor.putString(key, (String)value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long)value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer)value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float)value);
            }
            // commit writes to disk before returning, so it blocks the calling thread.
            editor.commit();
        } catch (Exception e) {
            // ignore, can't not put value.
            e.printStackTrace();
        }
    }

    /**
     * SharedPreferences getters throw ClassCastException when the key holds a different type, and
     * nothing here catches it. For example, a key stored with putInt and read with getLong throws
     * instead of returning the fallback.
     */
    private static Object getValue(Context context, String key,
                                   Object defauleValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        Object o = null;
        // The type of the default picks the getter; a type not listed leaves o null.
        if (defauleValue instanceof Boolean) {
            o = settings.getBoolean(key, ((Boolean)defauleValue).booleanValue());
        } else if (defauleValue instanceof String) {
            o = settings.getString(key, (String)defauleValue);
        } else if (defauleValue instanceof Long) {
            o = Long.valueOf(settings.getLong(key, ((Long)defauleValue)
                    .longValue()));
        } else if (defauleValue instanceof Integer) {
            o = Integer.valueOf(settings.getInt(key, ((Integer)defauleValue)
                    .intValue()));
        } else if (defauleValue instanceof Float) {
            o = Float.valueOf(settings.getFloat(key, ((Float)defauleValue)
                    .floatValue()));
        }
        return o;
    }

}
