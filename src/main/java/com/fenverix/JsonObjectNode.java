package com.fenverix;

import java.util.Map;
import java.util.Set;

/**
 * A JSON object node whose named members are kept in a {@link LinkedMap}.
 */
public final class JsonObjectNode extends JsonElement {

    public final LinkedMap<String, JsonElement> members = new LinkedMap<>();

    /**
     * Equality depends only on the members map, which keeps it consistent with hashCode.
     */
    @Override public boolean equals(Object obj) {
        return obj == this || obj instanceof JsonObjectNode && ((JsonObjectNode) obj).members.equals(members);
    }

    /**
     * Adds the specified member. A {@code null} value is stored as {@link JsonNullValue#INSTANCE}.
     * @param key key of the member
     * @param value value of the member
     */
    public void add(String key, JsonElement value) {
        // Because a null value is replaced here, get returns null for an absent key and
        // JsonNullValue.INSTANCE for a JSON null added through this method.
        members.put(key, value == null ? JsonNullValue.INSTANCE : value);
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
