/*
 * Plain mutable static fields with no synchronization; nothing in this class adds or removes
 * entries, so whatever stores an activity here must also remove it.
 */
package com.rentania.jack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 框架的全局状态：存活的Activity、当前显示的Activity、选中的图片
 */
public class KingConfig {
    public static Map<String, Activity> activities = new HashMap<>();
    public static Activity currentActivity;
    public static List<String> mSelectPhoto = new ArrayList<>();
}
