package com.aldelia.plugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Read-only view of the plug-ins' config. A missing key or a step into a non-object gives an empty
 * JSON rather than null, so lookups can be chained.
 */
public class JSON {
    private final Object mValue;

    public JSON(String text) throws JSONException {
        mValue = new JSONTokener(text).nextValue();
    }

    private JSON(Object value) {
        mValue = value;
    }

    public JSON get(String key) {
        if (mValue instanceof JSONObject) {
            return new JSON(((JSONObject) mValue).opt(key));
        }
        return new JSON((Object) null);
    }

    public boolean getBooleanValue() {
        return Boolean.TRUE.equals(mValue);
    }

    /**
     * "" when absent or when the value is an object, an array or null.
     */
    public String getStringValue() {
        if (mValue instanceof String || mValue instanceof Number || mValue instanceof Boolean) {
            return String.valueOf(mValue);
        }
        return "";
    }

    /**
     * null when the value is not an array.
     */
    public JSON[] getArrayElements() {
        if (!(mValue instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) mValue;
        JSON[] elements = new JSON[array.length()];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = new JSON(array.opt(i));
        }
        return elements;
    }
}
