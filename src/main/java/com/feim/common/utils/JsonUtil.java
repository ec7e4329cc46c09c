/*
 * Converts objects to and from JSON with one shared Gson instance, including lists of a given
 * element class.
 */
package com.feim.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toString(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T toBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** A modifiable list; empty for empty input. */
    public static <T> List<T> toList(String json, Class<T> cls) {
        // TypeToken builds List of cls at runtime because the generic type is erased; Gson returns
        // null for empty input.
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }
}
