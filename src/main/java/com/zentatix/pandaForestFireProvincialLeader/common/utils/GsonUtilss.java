/*
 * Offers the same JSON conversions through a static Gson created when the class loads, plus list
 * parsing from arrays and serialisation limited to @Expose fields. The conversion methods catch
 * errors, print them and return null, except getListFromJSON, fromJsonArray and fromJson, which
 * let exceptions reach the caller.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GsonUtilss {
    private static Gson gson = new Gson();

    public static String toGsonStr(Object src) {
        String str = null;
        try {
            str = gson.toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        T t = null;
        try {
            t = gson.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = null;
        try {
            // ArrayList is given as the raw type, so the result is an ArrayList of cls objects.
            Type
                    type = TypeToken.getParameterized(ArrayList.class, cls).getType();
            list = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * cls must be an array class such as Item[].class. Arrays.asList wraps the decoded array in a
     * fixed-size list, so add and remove throw UnsupportedOperationException.
     */
    public static <T > List<T> getListFromJSON( String json, Class<T[]> cls )
    {
        T[] jsonToObject = gson.fromJson(json, cls);
        return Arrays.asList(jsonToObject);
    }

    /**
     * The text must be a JSON array, because getAsJsonArray throws IllegalStateException
     * otherwise. Each element is converted by a newly built Gson rather than the shared one.
     */
    public static <T>List<T> fromJsonArray(String json, Class<T> clazz) throws Exception {
        List<T> lst = new ArrayList<T>();
        JsonArray arry = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement jsonElement: arry) {
            lst.add(new Gson().fromJson(jsonElement, clazz));
        }
        return lst;
    }

    /**
     * T is unresolved at run time, so values come back as Gson decodes Object: Double for numbers
     * and maps for nested objects.
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String json) {
        List<Map<String, T>> list = null;
        try {
            list = gson.fromJson(json,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> Map<String, T> GsonToMaps(String json) {
        Map<String, T> map = null;
        try {
            map = gson.fromJson(json,
                    new TypeToken<Map<String, T>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static String gsonStrWithouExposeAnnotation(Object src) {
        String str = null;
        try {
            str =  new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
