/*
 * Converts between objects and JSON with one shared Gson instance; File values of any subclass are
 * written as their path string.
 */
package com.rentania.jack.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Json与对象互转：Json数组转为该类的List
 */
public class GsonUtil {
    /**
     * 文件（上传的参数中）写为路径
     */
    private static final Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(File.class, new JsonSerializer<File>() {
        @Override
        public JsonElement serialize(File file, Type type, JsonSerializationContext context) {
            return new JsonPrimitive(file.getPath());
        }
    }).create();

    public static String Bean2Str(Object bean) {
        return gson.toJson(bean);
    }

    public static Object Str2Bean(String json, Class cls) {
        // Null or blank input returns null without parsing.
        if (json == null || json.trim().isEmpty()) return null;
        // Text starting with a bracket is parsed into a List of cls, so callers get either a List
        // or a single cls instance and must check which one.
        if (json.trim().startsWith("[")) {
            return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        }
        return gson.fromJson(json, cls);
    }
}
