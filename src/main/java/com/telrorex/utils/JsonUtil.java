/*
 * Pulls one top-level field out of a JSON object string with Gson and returns it as a string, int,
 * double or boolean. Every getter parses the whole string again, and any parse or conversion error
 * yields a fixed fallback instead of an exception.
 */
package com.telrorex.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonUtil {

    /**
     * Throws if json is not a JSON object, and returns null when the key is absent; the typed
     * getters then fail on that null and return their fallback.
     */
    private static JsonElement getValue(String json, String key) {
        return new JsonParser().parse(json).getAsJsonObject().get(key);
    }

    public static String getJsonValuesString(String json, String key) {
        try {
            JsonElement value = getValue(json, key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // Primitives come back without quotes, while objects and arrays come back as JSON
            // text; for example, {"result":[1,2]} with key "result" yields "[1,2]".
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static int getJsonValuesInt(String json, String key) {
        try {
            return getValue(json, key).getAsInt();
        } catch (RuntimeException e) {
            // -1 stands for a missing key, a non-numeric value or input that is not valid JSON.
            return -1;
        }
    }

    public static double getJsonValuesDouble(String json, String key) {
        try {
            return getValue(json, key).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static boolean getJsonValuesBoolean(String json, String key) {
        try {
            return getValue(json, key).getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
