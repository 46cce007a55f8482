/*
 * Wraps one lazily created Gson configured with lenient adapters for String, Integer, Double and
 * Long, and builds parsing helpers on it. fromJson2 and fromJsonType turn any parse failure into
 * null, convertObject maps one object onto another class by serializing and re-parsing, and
 * fromJsonList parses a JSON array into a list. The numeric adapters read empty or "null" strings
 * as zero, and the String adapter accepts any JSON value.
 */
package com.tg.live.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class JsonUtil {

    /**
     * Shared by every helper; getGson builds it on first use and never replaces it.
     */
    private static Gson gson;

    /**
     * Prints the stack trace and returns null on any failure, so a null result can mean a failed
     * parse or a null or empty json.
     */
    public static <T> T fromJson2(String json, Class<T> clazz) {
        T result = null;
        try {
            result = getGson().fromJson(json, clazz);
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Like fromJson2 but takes a generic Type, such as one from a TypeToken, and fails silently.
     */
    public static <T> T fromJsonType(String json, Type t) {
        try {
            return getGson().fromJson(json, t);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fields are matched by their JSON names, so only properties whose names also exist in clazz
     * receive values; returns null if the re-parse fails.
     */
    public static <T> T convertObject(Object model, Class<T> clazz) {
        String json = getGson().toJson(model);
        return fromJson2(json, clazz);
    }

    private static class IntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {
        public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeInteger(json, typeOfT, context);
        }

        public JsonElement serialize(Integer integer, Type type, JsonSerializationContext jsonSerializationContext) {
            return serializeInteger(integer, type, jsonSerializationContext);
        }
        public Integer deserializeInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // If getAsString throws for a non-primitive value, that is swallowed and getAsInt
                // is tried. For example, "" or "null" give 0, "12" gives 12, and "abc" raises
                // JsonSyntaxException.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为int类型,如果后台返回""或者null,则返回0
                    return 0;
                }
            } catch (Exception ignore) {
            }
            try {
                return json.getAsInt();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement serializeInteger(Integer src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    private static class DoubleAdapter implements JsonSerializer<Double>, JsonDeserializer<Double> {

        public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeDouble(json, typeOfT, context);
        }

        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeDouble(src, typeOfSrc, context);
        }

        public Double deserializeDouble(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Same rule as the Integer adapter: "" or "null" give 0.0, a numeric string such
                // as "2.5" is parsed, and other text raises JsonSyntaxException.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为Double类型,如果后台返回""或者null,则返回0.00
                    return 0.00;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsDouble();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement serializeDouble(Double src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 把后台返回的Long，如果为空，替换为0
     */
    private static class LongAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

        @Override
        public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeLong(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeLong(src, typeOfSrc, context);
        }

        public Long deserializeLong(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Same rule for Long: "" or "null" give 0, and non-numeric text raises
                // JsonSyntaxException.
                if (json.getAsString().equals("") || json.getAsString().equals("null")) {//定义为long类型,如果后台返回""或者null,则返回0
                    return 0l;
                }
            } catch (Exception ignore) {
            }

            try {
                return json.getAsLong();
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }

        public JsonElement serializeLong(Long src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    /**
     * 用于处理字符串的转换
     */
    private static class StringAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return deserializeString(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeString(src, typeOfSrc, context);
        }

        public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Primitives come back as their text, so 5 gives "5" and true gives "true"; objects
            // and arrays are kept as raw JSON text, so {"a":1} becomes the string {"a":1}.
            if (json instanceof JsonPrimitive) {
                return json.getAsString();
            }
            return json.toString();
        }

        public JsonElement serializeString(String src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src);
        }
    }

    private static Gson getGson() {
        // Created on first call with no locking; each adapter applies to the boxed type it is
        // registered for.
        if (gson == null) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(String.class, new StringAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerAdapter())
                    .registerTypeAdapter(Double.class, new DoubleAdapter())
                    .registerTypeAdapter(Long.class, new LongAdapter())
                    .create();
        }
        return gson;
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> clazz) {

        Gson gson = getGson();
        // Takes an array class such as Foo[].class so Gson knows the element type without a
        // TypeToken; parse errors are not caught here and reach the caller.
        T[] signSets = gson.fromJson(json, clazz);

        // If the JSON is null or empty, signSets is null and an empty list is returned; the list
        // is fixed in size.
        if (signSets == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(signSets);
    }
}
