/*
 * Gson wrappers with default settings. fromJson logs any parse exception and returns null instead
 * of throwing, so callers must check for null.
 */
package com.braletor.iplapp.Utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    public static String toJson(Object src) {
        return new GsonBuilder().create().toJson(src);
    }

    public static <T> T fromJson(String src, Class<T> clazz) {
        Gson gson = new GsonBuilder().create();
        T obj = null;
        try {
            obj = gson.fromJson(src, clazz);
        } catch (Exception e) {
            Log.e("GsonUtils", "Alex exception[" + e.getMessage() + "]");
        }
        return obj;
    }

}
