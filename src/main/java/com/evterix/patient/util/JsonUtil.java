/*
 * Wraps one shared Gson instance to parse a JSON string, or each element of a JsonArray, into a
 * given class, and to serialize objects.
 */
package com.evterix.patient.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 转换（Gson）
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonArray(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // Each element is parsed on its own, so the list keeps the array's order and length.
        for (JsonElement element : array)
            list.add(GSON.fromJson(element, clazz));
        return list;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
