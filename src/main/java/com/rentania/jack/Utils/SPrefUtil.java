/*
 * Wraps a single private preferences file named by NAME, reopened through the application context
 * on each call. putData picks a typed setter from the value's runtime type and writes anything
 * else as a JSON string built by GsonUtil. The typed getters read a key back with a default, and
 * the class-based getter parses a stored JSON string back into an object of the given class.
 */
package com.rentania.jack.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentania.jack.Android.KingApplication;

/**
 * SharedPreferences 封装：基本类型原样保存，其他对象保存为Json
 */
public class SPrefUtil {
    private static final String NAME = "king_pref";

    public static class Key {
        public static final String ISFIRST = "ISFIRST";
    }

    public static class Function {
        private static SharedPreferences sp() {
            return KingApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }

        public static void putData(String key, Object value) {
            SharedPreferences.Editor editor = sp().edit();
            // The chain checks String, Boolean, Integer, Long and Float only, so a Double such as
            // 3.5 falls through to the JSON branch.
            if (value instanceof String) editor.putString(key, (String) value);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else if (value instanceof Float) editor.putFloat(key, (Float) value);
            else editor.putString(key, GsonUtil.Bean2Str(value));
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this call already sees the new value.
            editor.apply();
        }

        public static Object getData(String key) {
            // Returns the value with whatever type it was stored as, or null when the key is
            // absent.
            return sp().getAll().get(key);
        }

        public static String getData(String key, String def) {
            return sp().getString(key, def);
        }

        public static boolean getData(String key, boolean def) {
            return sp().getBoolean(key, def);
        }

        public static Object getData(String key, Class cls) {
            // When the key is absent, null is what gets passed to Str2Bean.
            return GsonUtil.Str2Bean(sp().getString(key, null), cls);
        }

        public static void removeData(String key) {
            sp().edit().remove(key).apply();
        }

        public static void clearData() {
            sp().edit().clear().apply();
        }
    }
}
