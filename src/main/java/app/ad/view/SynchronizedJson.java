/*
 * Wraps one JSONObject and locks on it for each read and write, so threads can share an instance.
 * Getters come in strict forms that throw JSONException and lenient forms that return a default,
 * zero, an empty value or null. Nested objects and arrays come back in new wrappers around the
 * same underlying data, so changes made through them show up in this object.
 */
package app.ad.view;

import java.util.HashMap;
import java.util.Iterator;

import json.JsonArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SynchronizedJson {
    public final JSONObject json;

    public SynchronizedJson() {
        super();
        JSONObject json = new JSONObject();
        this.json = json;
    }

    public SynchronizedJson(HashMap map) {
        super();
        JSONObject json = new JSONObject(map);
        this.json = json;
    }

    public SynchronizedJson(JSONObject json) {
        super();
        // getClass() throws NullPointerException at once on a null argument, so the wrapper never
        // holds null.
        json.getClass();
        this.json = json;
    }

    /**
     * Parses the text, and malformed JSON throws JSONException.
     */
    public SynchronizedJson(String s) throws JSONException {
        super();
        JSONObject json = new JSONObject(s);
        this.json = json;
    }

    /**
     * Returns fallback when the key is missing or its value can't be turned into an int.
     */
    public final int getIntOrDefault(String name, int fallback) {
        synchronized(this.json) {
            return this.json.optInt(name, fallback);
        }
    }

    public final int getInt(String name) throws JSONException {
        synchronized(this.json) {
            return this.json.getInt(name);
        }
    }

    /**
     * Returns null instead of throwing when the key is missing or not an int. The lock covers only
     * the read, and boxing happens outside it.
     */
    public final Integer getIntOrNull(String name) {
        int value;
        Integer result;
        try {
            JSONObject json = this.json;
            synchronized(json) {
                value = json.getInt(name);
            }
            result = Integer.valueOf(value);
            return result;
        }
        catch(JSONException ignored) {
            result = null;
            return result;
        }
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public final int getIntOrZero(String name) {
        synchronized(this.json) {
            return this.json.optInt(name);
        }
    }

    public final JsonArray getArray(String name) throws JSONException {
        synchronized(this.json) {
            return new JsonArray(this.json.getJSONArray(name));
        }
    }

    /**
     * Returns null when the key is missing or its value is not an array.
     */
    public final JsonArray getArrayOrNull(String name) {
        JsonArray result = null;
        synchronized(this.json) {
            JSONArray array = this.json.optJSONArray(name);
            if(array == null) {
                return result;
            }

            return new JsonArray(array);
        }
    }

    public final String getString(String name) throws JSONException {
        synchronized(this.json) {
            return this.json.getString(name);
        }
    }

    /**
     * A missing key gives an empty string, and a non-string value gives its text form.
     */
    public final String getStringOrEmpty(String name) {
        synchronized(this.json) {
            return this.json.optString(name);
        }
    }

    /**
     * A missing key or a non-object value yields a new, detached empty wrapper, so writes to it
     * never reach this object.
     */
    public final SynchronizedJson getObjectOrEmpty(String name) {
        synchronized(this.json) {
            JSONObject jSONObject = this.json.optJSONObject(name);
            if(jSONObject == null) {
                return new SynchronizedJson();
            }

            return new SynchronizedJson(jSONObject);
        }
    }

    /**
     * Same lookup as getObjectOrEmpty, but null stands for missing.
     */
    public final SynchronizedJson getObjectOrNull(String name) {
        SynchronizedJson result = null;
        synchronized(this.json) {
            JSONObject json1 = this.json.optJSONObject(name);
            if(json1 != null) {
                result = new SynchronizedJson(json1);
            }
            return result;
        }
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both return Java
     * null.
     */
    public final Object getValue(String name) {
        Object result = null;
        synchronized(this.json) {
            if(!this.json.isNull(name)) {
                result = this.json.opt(name);
            }

            return result;
        }
    }

    /**
     * Stores the JsonArray's inner array by reference, so later changes to it show up here.
     */
    public final void putArray(String name, JsonArray value) throws JSONException {
        synchronized(this.json) {
            this.json.put(name, (JSONArray) value.array);
        }
    }

    public final void putDouble(String name, double value) throws JSONException {
        synchronized(this.json) {
            this.json.put(name, value);
        }
    }

    public final void putInt(String name, int value) throws JSONException {
        synchronized(this.json) {
            this.json.put(name, value);
        }
    }

    /**
     * Returns false and keeps the existing value when the key is present, and true after adding
     * it. The check and the put share one lock, so no other writer can act in between.
     */
    public final boolean putIntIfAbsent(int value, String name) throws JSONException {
        synchronized(this.json) {
            if(this.json.has(name)) {
                return false;
            }

            this.json.put(name, value);
        }

        return true;
    }

    /**
     * Stores the other wrapper's object by reference, so both wrappers then share that nested
     * JSONObject.
     */
    public final void putJson(SynchronizedJson json, String name) throws JSONException {
        synchronized(this.json) {
            this.json.put(name, json.json);
        }
    }

    public final void putString(String name, String value) throws JSONException {
        synchronized(this.json) {
            this.json.put(name, value);
        }
    }

    public final void remove(String name) {
        synchronized(this.json) {
            this.json.remove(name);
        }
    }

    /**
     * Keys that are not present are skipped without error.
     */
    public final void removeKeys(String[] keys) {
        synchronized(this.json) {
            for(Object key : keys) {
                this.json.remove(((String)key));
            }
        }
    }

    /**
     * Drops every key not found in array. Removal goes through the iterator so the key set can be
     * changed while it is walked.
     */
    public final void retainKeys(JsonArray array) {
        synchronized(this.json) {
            Iterator<String> keys = this.json.keys();
            while(keys.hasNext()) {
                if(!array.contains(keys.next())) {
                    keys.remove();
                }
            }
        }
    }

    /**
     * Scans every key, so it returns true even when the stored value is JSON null, unlike
     * getValue.
     */
    public final boolean hasKey(String name) {
        JSONObject json = this.json;
        synchronized(json) {
            boolean found = false;
            Iterator jSONObjectKeys = json.keys();
            while(jSONObjectKeys.hasNext()) {
                if(name.equals(jSONObjectKeys.next())) {
                    return true;
                }
            }

            return found;
        }
    }

    /**
     * Returns false when the key is missing or not a boolean.
     */
    public final boolean getBoolean(String name) {
        synchronized(this.json) {
            return this.json.optBoolean(name);
        }
    }

    /**
     * Returns NaN when the key is missing or not a number, so callers must test for NaN rather
     * than 0.
     */
    public final double getThreadPoolScalingFactor() {
        double result;
        synchronized(this.json) {
            result = this.json.optDouble("thread_pool_scaling_factor");
        }

        return result;
    }

    public final boolean isEmpty() {
        return this.json.length() == 0;
    }

    @Override
    public final String toString() {
        String result;
        synchronized(this.json) {
            result = this.json.toString();
        }

        return result;
    }

    /**
     * Every value is stored as its string form through getStringOrEmpty. Taking the lock again
     * from the same thread is allowed because Java monitors are reentrant.
     */
    public final HashMap toMap() {
        HashMap result = new HashMap();
        synchronized(this.json) {
            Iterator<String> keys = this.json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                result.put(key, this.getStringOrEmpty(key));
            }

            return result;
        }
    }
}
