/*
 * Wraps Gson parsing and serialization in static helpers that share one Gson instance. The parse
 * helpers turn bad input into null or an empty collection instead of throwing, while fromJsonType
 * and toJson pass Gson's behaviour straight through.
 */
package com.dalrivex.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 对JSON 做处理
 */
public class JSONUtils<T> {
    public static Gson gson = new Gson();

    public static <T> T parseJson(Class<T> clazz, String json) {
        // Null or empty input returns null before Gson is called; malformed JSON also yields null,
        // without a log.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes an array class such as Item[].class and copies the parsed array into a mutable
     * ArrayList; for the JSON literal null, fromJson returns null, Arrays.asList throws, and an
     * empty list comes back.
     */
    public static <T> List<T> parseJsonList(Class<T[]> clazz, String json) {
        try {
            T[] parseJson = gson.fromJson(json, clazz);
            return new ArrayList<T>(Arrays.asList(parseJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    public static Map<String, Integer> parseJsonMap(String json) {
        try {
            // Values must be integers: a value such as 1.5 makes Gson throw, and the whole result
            // falls back to an empty map. A new GsonBuilder is built on each call.
            Map<String, Integer> map = new GsonBuilder()
                    .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
                    }.getType(), new JsonDeserializer<HashMap<String, Object>>() {
                        public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT,
                                                                   JsonDeserializationContext context) throws JsonParseException {
                            HashMap<String, Object> treeMap = new HashMap<String, Object>();
                            JsonObject jsonObject = json.getAsJsonObject();
                            for (Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                                treeMap.put(entry.getKey(), entry.getValue());
                            }
                            return treeMap;
                        }
                    }).create().fromJson(json, new TypeToken<HashMap<String, Integer>>() {
                    }.getType());
            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    public static final <T> T fromJsonType(String json, Type type) {
        // No exception handling: parse errors propagate, and the result is cast unchecked to the
        // caller's T.
        return gson.fromJson(json, type);
    }

    public static <T> String toJson(T t) {
        return gson.toJson(t);
    }

}
