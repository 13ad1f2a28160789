/*
 * Serializes objects to JSON and parses JSON back through one shared Gson instance, which reads
 * and writes only the fields marked with @Expose.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonUtility {
    private static Gson mGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String toJson(Object obj) {
        return mGson.toJson(obj);
    }

    public static <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
