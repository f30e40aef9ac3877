package com.rentania.jack.Utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Json与对象互转：Json数组转为该类的List
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String Bean2Str(Object bean) {
        return gson.toJson(bean);
    }

    public static Object Str2Bean(String json, Class cls) {
        if (json == null || json.trim().isEmpty()) return null;
        if (json.trim().startsWith("[")) {
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }
        return gson.fromJson(json, cls);
    }
}
