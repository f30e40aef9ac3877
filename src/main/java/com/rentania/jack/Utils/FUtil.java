/*
 * Binds View fields to views by building each id name through reflection and looking it up at
 * runtime. bind() needs the host's own declared String TAG field; without it nothing is bound. A
 * field is set only when the found view matches its type. addClickListener() reads the n-prefixed
 * fields' current values, so it has to run after binding.
 */
package com.rentania.jack.Utils;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 控件绑定：类自身声明的 m/n 开头的View字段绑定到 前缀_TAG_字段名 的id，n 字段再设置点击监听
 */
public class FUtil {
    private static final String TAG = "FUtil";

    public static <T extends View> T findViewById(View root, int id) {
        // Unchecked cast: a wrong target type fails with ClassCastException where the result is
        // assigned, not here.
        return (T) root.findViewById(id);
    }

    public static void findViewInAy(View root, Context activity) {
        bind(activity, root, "ay_");
    }

    public static void findViewInFt(Object fragment, View root) {
        bind(fragment, root, "ft_");
    }

    /**
     * 列表项：前缀取自列表项布局名，item_ft_ 开头为 ft_，其余为 ay_
     */
    public static void findViewInHolder(Object holder, View row, int layoutId) {
        // getResourceEntryName gives the bare layout name, without package or type, e.g.
        // item_ft_order.
        String layout = row.getResources().getResourceEntryName(layoutId);
        bind(holder, row, layout.startsWith("item_ft_") ? "ft_" : "ay_");
    }

    public static void addClickListener(View.OnClickListener listener, Object host) {
        for (Field field : viewFields(host)) {
            if (field.getName().charAt(0) != 'n') continue;
            try {
                View view = (View) field.get(host);
                if (view != null) view.setOnClickListener(listener);
            } catch (IllegalAccessException e) {
                LogCat.e(TAG, e);
            }
        }
    }

    private static void bind(Object host, View root, String prefix) {
        String tag = tag(host);
        if (tag == null) return;
        Context context = root.getContext();
        for (Field field : viewFields(host)) {
            // Example: prefix ay_, TAG Login and field mPayNow give ay_Login_pay_now; TAG keeps
            // its case.
            String name = prefix + tag + "_" + snake(field.getName().substring(1));
            // getIdentifier returns 0 for an unknown name, which is treated as not found.
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View view = id == 0 ? null : root.findViewById(id);
            // Missing views and views of an unexpected type are logged and skipped, leaving the
            // field unchanged.
            if (view == null || !field.getType().isInstance(view)) {
                LogCat.i(TAG, "没有找到控件 " + name);
                continue;
            }
            try {
                field.set(host, view);
            } catch (IllegalAccessException e) {
                LogCat.e(TAG, e);
            }
        }
    }

    private static String tag(Object host) {
        try {
            // getDeclaredField looks only at the host's own class, so a TAG declared in a
            // superclass is not found; a static TAG is read too, because the host argument is
            // ignored for statics.
            Field field = host.getClass().getDeclaredField("TAG");
            field.setAccessible(true);
            Object tag = field.get(host);
            return tag instanceof String ? (String) tag : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static List<Field> viewFields(Object host) {
        List<Field> fields = new ArrayList<>();
        for (Field field : host.getClass().getDeclaredFields()) {
            String name = field.getName();
            if (field.isSynthetic() || Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            // Only non-static, non-final fields named m or n followed by an uppercase letter, e.g.
            // mTitle or nSubmit, and typed as a View or its subclass, qualify.
            if (name.length() < 2 || (name.charAt(0) != 'm' && name.charAt(0) != 'n') || !Character.isUpperCase(name.charAt(1))) continue;
            if (!View.class.isAssignableFrom(field.getType())) continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /**
     * PayNow -> pay_now
     */
    static String snake(String camel) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < camel.length(); i++) {
            char c = camel.charAt(i);
            // An underscore goes before every uppercase letter except the first, so URLText gives
            // u_r_l_text.
            if (i > 0 && c >= 'A' && c <= 'Z') builder.append('_');
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }
}
