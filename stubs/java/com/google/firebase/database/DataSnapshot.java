// Stand-in for Firebase Realtime Database (not served by any registry): a small in-memory replacement, see README.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // private copy of the tree, never mutated

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public DataSnapshot child(String path) {
        List<String> parts = FirebaseDatabase.split(Collections.emptyList(), path);
        Object v = value;
        for (String s : parts) v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return new DataSnapshot(parts.isEmpty() ? key : parts.get(parts.size() - 1), v);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    /**
     * Children come in the stored map's iteration order; real snapshots order them by priority,
     * then key.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> out = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return out;
    }

    public String getKey() {
        return key;
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) return null;
        Class<?> t = box(type);
        if (t == Object.class || (t == Map.class && v instanceof Map)) return FirebaseDatabase.deepCopy(v);
        if ((t == String.class || t == Boolean.class) && t.isInstance(v)) return v;
        if (v instanceof Number && (t == Long.class || t == Double.class || t == Integer.class)) {
            Number n = (Number) v;
            // intValue wraps a long outside the int range silently, whereas the real mapper throws
            // for such numbers.
            return t == Long.class ? (Object) n.longValue() : t == Double.class ? (Object) n.doubleValue() : (Object) n.intValue();
        }
        if (v instanceof Map && !t.isInterface() && !t.isArray() && !Modifier.isAbstract(t.getModifiers())
                && t != String.class && t != Boolean.class && !Number.class.isAssignableFrom(t)) {
            return toBean((Map<?, ?>) v, t);
        }
        // An enum target is not handled and reaches this throw, whereas the real mapper converts a
        // matching string.
        throw new RuntimeException("Failed to convert value of type " + v.getClass().getName() + " to " + type.getSimpleName());
    }

    private static Object toBean(Map<?, ?> map, Class<?> t) {
        try {
            Constructor<?> c = t.getDeclaredConstructor();
            c.setAccessible(true);
            Object obj = c.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                if (name.isEmpty()) continue;
                Field f = publicField(t, name);
                if (f != null) {
                    f.setAccessible(true);
                    f.set(obj, convert(e.getValue(), f.getType()));
                    continue;
                }
                // A key with no matching public field or setter is skipped without the warning the
                // real mapper logs.
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method m : t.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                        m.setAccessible(true);
                        m.invoke(obj, convert(e.getValue(), m.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return obj;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Class " + t.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to convert value to " + t.getName(), e);
        }
    }

    private static Field publicField(Class<?> t, String name) {
        try {
            Field f = t.getField(name);
            int mod = f.getModifiers();
            return Modifier.isStatic(mod) || Modifier.isFinal(mod) ? null : f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Class<?> box(Class<?> c) {
        if (c == long.class) return Long.class;
        if (c == int.class) return Integer.class;
        if (c == double.class) return Double.class;
        if (c == boolean.class) return Boolean.class;
        return c;
    }
}
