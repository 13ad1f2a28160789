/*
 * Converts objects to and from JSON through one Gson instance that is created on first use and
 * shared by all methods. Most methods catch the parse error, print it and return null, so callers
 * must check for null; fromJson lets errors through to the caller.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    private static Gson gsonInstance;

    /**
     * The instance is checked again inside the class lock so that a thread which waited on the
     * lock does not create a second one.
     */
    private static Gson getGsonIntance() {
        if (gsonInstance == null) {
            synchronized (GsonUtil.class) {
                if (gsonInstance == null) {
                    gsonInstance = new Gson();
                }
            }
        }
        return gsonInstance;
    }

    /**
     * Any exception during serialisation is caught, and the method then returns null.
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        try {
            gsonString = getGsonIntance().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gsonString;
    }

    /**
     * Only JsonSyntaxException is caught; other Gson failures reach the caller.
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        try {
            t = getGsonIntance().fromJson(gsonString, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * getParameterized builds List<cls> at run time, so the elements come back as real cls objects
     * rather than maps.
     */
    public static <T> List<T> GsonToList(String gsonString, Class<T> cls) {
        List<T> list = null;
        try {
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            list = getGsonIntance().fromJson(gsonString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * T is a type variable here, so Gson has no concrete value type and decodes values as it
     * decodes Object: numbers as Double and nested objects as maps.
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        try {
            list = getGsonIntance().fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * As with the list form, T is unresolved, so values are decoded as plain Object values.
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        try {
            map = getGsonIntance().fromJson(gsonString,
                    new TypeToken<Map<String, T>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Nothing is caught here, so malformed JSON throws JsonSyntaxException to the caller.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return getGsonIntance().fromJson(json, typeOfT);
    }

}
