package com.fenverix;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;
import java.util.Set;

/**
 * A JSON object node whose named members are kept in a {@link LinkedTreeMap}.
 */
public final class JsonObjectNode extends JsonElement {

    public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

    /**
     * Equality depends only on the members map, which keeps it consistent with hashCode.
     */
    @Override public boolean equals(Object obj) {
        return obj == this || obj instanceof JsonObjectNode && ((JsonObjectNode) obj).members.equals(members);
    }

    /**
     * Adds the specified member. A {@code null} value is stored as {@link JsonNull#INSTANCE}.
     * @param key key of the member
     * @param value value of the member
     */
    public void add(String key, JsonElement value) {
        // Because a null value is replaced here, get returns null for an absent key and
        // JsonNull.INSTANCE for a JSON null added through this method.
        members.put(key, value == null ? JsonNull.INSTANCE : value);
    }

    /** JsonElement's copy: the members copied one by one, in their order. */
    @Override public JsonObjectNode deepCopy() {
        JsonObjectNode copy = new JsonObjectNode();
        for (Map.Entry<String, JsonElement> member : members.entrySet()) {
            copy.add(member.getKey(), member.getValue().deepCopy());
        }
        return copy;
    }

    @Override public int hashCode() {
        return members.hashCode();
    }

    /**
     * Returns the {@link JsonElement member} mapped to {@code key}.
     * @return the {@link JsonElement member} mapped to {@code key}
     */
    public JsonElement get(String key) {
        return members.get(key);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }
}
