// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the app's model classes to and from nodes. A property is a public field, or a public getter
 * (getX / isX) or setter (setX); its name is the field name, or the method name without its prefix
 * and with the leading capitals in lower case (getEN gives "en"). Reading sets a property through
 * its setter, else through the field of that name, whatever its visibility.
 */
public final class ClassMapper {

    private ClassMapper() {
    }

    /** The properties of a model object, for writing. */
    public static Map<String, Object> toMap(Object bean) {
        Map<String, Object> map = new LinkedHashMap<>();
        Class<?> type = bean.getClass();
        try {
            // Public transient fields are written here too; Firebase skips them.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    map.put(field.getName(), field.get(bean));
                }
            }
            for (Method method : type.getMethods()) {
                String name = getterName(method);
                if (name != null && !map.containsKey(name)) {
                    map.put(name, method.invoke(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + type.getName() + ": " + e);
        }
        return map;
    }

    private static String getterName(Method method) {
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0
                || method.getReturnType() == void.class || name.equals("getClass")) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return propertyName(name.substring(3));
        }
        if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            return propertyName(name.substring(2));
        }
        return null;
    }

    private static String propertyName(String suffix) {
        char[] chars = suffix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    /** Converts a node (as Tree.plain gives it, or stored; or a Firestore value, whose arrays are lists) to the asked type. */
    @SuppressWarnings("unchecked")
    public static <T> T convert(Object node, Type type) {
        Class<?> raw = type instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (node == null) {
            return null;
        }
        if (raw == Object.class) {
            return (T) Tree.plain(node);
        }
        if (raw == String.class) {
            if (node instanceof Map) {
                throw new DatabaseException("Failed to convert value of type java.util.Map to String");
            }
            // Any value that is not a map becomes its text here, so a stored number reads back as
            // a string; Firebase throws unless the value is already a String.
            return (T) node.toString();
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (!(node instanceof Boolean)) {
                throw new DatabaseException("Failed to convert a value of type " + node.getClass().getName() + " to boolean");
            }
            return (T) node;
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (!(node instanceof Number)) {
                throw new DatabaseException("Failed to convert a value of type " + node.getClass().getName() + " to a number");
            }
            Number number = (Number) node;
            if (raw == Long.class || raw == long.class) {
                return (T) Long.valueOf(number.longValue());
            }
            if (raw == Integer.class || raw == int.class) {
                // An out-of-range value wraps silently through intValue here; Firebase throws when
                // the number lies outside the 32-bit range.
                return (T) Integer.valueOf(number.intValue());
            }
            if (raw == Double.class || raw == double.class) {
                return (T) Double.valueOf(number.doubleValue());
            }
            if (raw == Float.class || raw == float.class) {
                return (T) Float.valueOf(number.floatValue());
            }
            return (T) number;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
            }
            return (T) map;
        }
        if (List.class.isAssignableFrom(raw)) {
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object item : node instanceof Map ? ((Map<?, ?>) node).values() : (Collection<?>) node) {
                list.add(convert(item, itemType));
            }
            return (T) list;
        }
        // Enum types end up here and fail, because a stored name is not an instance of the enum;
        // Firebase maps the name to its constant.
        if (!(node instanceof Map)) {
            if (raw.isInstance(node)) {
                // A value that is already of the asked type, such as Firestore's Timestamp.
                return (T) node;
            }
            throw new DatabaseException("Can't convert a value of type " + node.getClass().getName() + " to " + raw.getName());
        }
        return (T) toBean((Map<?, ?>) node, raw);
    }

    private static Object toBean(Map<?, ?> node, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<?, ?> entry : node.entrySet()) {
                String name = (String) entry.getKey();
                Method setter = setter(type, name);
                if (setter != null) {
                    setter.invoke(bean, (Object) convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(type, name);
                // A name with no setter or field is dropped silently; Firebase logs a warning for
                // it.
                if (field != null) {
                    // Private and protected fields are set here too; Firebase uses only public
                    // fields unless they are annotated.
                    field.setAccessible(true);
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + type.getName() + ": " + e);
        }
    }

    private static Method setter(Class<?> type, String name) {
        for (Method method : type.getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers()) && propertyName(method.getName().substring(3)).equals(name)) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            }
        }
        return null;
    }
}
