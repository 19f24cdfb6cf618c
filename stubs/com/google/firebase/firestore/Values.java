// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.firebase.database.ClassMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Field values as stored: null, Boolean, Long, Double, Timestamp, String, and unmodifiable Lists
 * and Maps of those. Stored maps are never changed, so a snapshot keeps the data it was made from.
 */
final class Values {

    private Values() {
    }

    /** Turns a written value (boxed values, maps, lists, arrays, model objects) into a stored one. */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float
                    ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return Collections.unmodifiableMap(map);
        }
        if (value instanceof Iterable || value instanceof Object[]) {
            List<Object> list = new ArrayList<>();
            for (Object item : value instanceof Iterable ? (Iterable<?>) value : Arrays.asList((Object[]) value)) {
                list.add(toValue(item));
            }
            return Collections.unmodifiableList(list);
        }
        return toValue(ClassMapper.toMap(value));
    }

    /** The fields of a document as written by add or set: a map or a model object. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toFields(Object data) {
        Object fields = toValue(data);
        if (!(fields instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + data.getClass().getName());
        }
        return (Map<String, Object>) fields;
    }

    /** Numbers are equal by value whatever their type, as in queries. */
    static boolean equal(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
    }

    /** The order of values: null, booleans, numbers, timestamps, strings, then arrays and maps. */
    static int compare(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            // Double.compare puts NaN after every number; Firestore orders NaN before all numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        // All arrays and maps compare equal here; Firestore orders arrays before maps and compares
        // them element by element.
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
