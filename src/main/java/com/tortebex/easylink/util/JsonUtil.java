/*
 * Provides one shared Gson instance and thin wrappers for converting between JSON and objects. The
 * instance writes null fields and leaves HTML characters unescaped. It also sends every String
 * through StringAdapter, which writes a Java null as a JSON null but reads a JSON null back as an
 * empty string.
 */
package com.tortebex.easylink.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonUtil {

    public static Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().registerTypeAdapterFactory(new StringAdapterFactory()).create();

    public static <T> T fromJson(JsonElement tJsonElement, Type tTypeOfT) {
        return gson.fromJson(tJsonElement, tTypeOfT);
    }

    public static String toJson(Object tAbstractData) {
        return gson.toJson(tAbstractData);
    }

    public static class StringAdapterFactory<T> implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so every
            // non-String type falls through to the default adapters.
            if (type.getRawType() != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringAdapter();
        }
    }

    public static class StringAdapter extends TypeAdapter {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            writeString(out, (String) value);
        }

        public void writeString(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readString(in);
        }

        public String readString(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ""; // 去数据中的null转换成空字符
            }
            // nextString also accepts a JSON number and returns its text, so 42 in the input reads
            // as "42".
            return in.nextString();
        }
    }
}
