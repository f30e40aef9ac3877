/*
 * Wraps android.util.Log behind one static switch, so every level method writes only while logging
 * is on. The one-argument forms use the fixed tag, and the two-argument forms take the caller's
 * tag instead. Any message type is turned into text with String.valueOf, so a null message prints
 * as "null". init can change the switch at any time.
 */
package com.rentania.jack.Utils;

import android.util.Log;

import java.lang.reflect.Field;

public class LogCat {

    /**
     * Shared by all methods and starts true, so output appears even if init is never called.
     */
    private static boolean IS_LOG = true;
    private static final String TAG = "Jack";

    /**
     * 初始化是否显示log日志
     */
    public static void init(boolean isOpen) {
        IS_LOG = isOpen;
    }

    public static <E> void v(E msg) {
        if (IS_LOG) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static <E> void i(E msg) {
        if (IS_LOG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static <E> void d(E msg) {
        if (IS_LOG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static <E> void e(E msg) {
        if (IS_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static <E> void w(E msg) {
        if (IS_LOG) {
            Log.w(TAG, String.valueOf(msg));
        }
    }


    /**
     * The TAG parameter shadows the class constant, so the caller's tag is the one passed to Log.
     */
    public static <E> void v(String TAG, E msg) {
        if (IS_LOG) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static <E> void i(String TAG, E msg) {
        if (IS_LOG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static <E> void d(String TAG, E msg) {
        if (IS_LOG) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static <E> void e(String TAG, E msg) {
        if (IS_LOG) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static <E> void w(String TAG, E msg) {
        if (IS_LOG) {
            Log.w(TAG, String.valueOf(msg));
        }
    }



    // 输出一个类的所有字段
    public static void Fileds(Class cls) {
        // Only field names are printed, each through e(), so they show at error level under the
        // fixed tag.
        if (IS_LOG) {
            Field[] field = cls.getDeclaredFields(); // 自己的字段
            // Only one superclass level is read; fields of classes further up are not printed.
            Field[] fields = cls.getSuperclass().getDeclaredFields(); // 父类的字段
            Field f;
            // Own fields are listed first, then the superclass's, each list indexed from zero.
            for (int i = 0; i < field.length; i++) {
                f = field[i];
                f.setAccessible(true); // 设置些属性是可以访问的
                e("filed[" + i + "]:" + field[i].getName());
            }
            for (int i = 0; i < fields.length; i++) {
                f = fields[i];
                f.setAccessible(true); // 设置些属性是可以访问的
                e("fields[" + i + "]:" + fields[i].getName());
            }
        }

    }
}
