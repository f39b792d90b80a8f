// Stand-in for Firebase Realtime Database (not served by any registry): a small in-memory replacement, see README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // Firebase child order: integer keys first (numeric), then the rest lexicographically.
    private static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) return Integer.compare(x, y);
        if (x != null) return -1;
        if (y != null) return 1;
        return a.compareTo(b);
    };

    private Object root;
    private final List<Object[]> listeners = new ArrayList<>(); // {List<String> path, ValueEventListener, Boolean persistent}

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        // Data lives only in this process. Unlike Firebase, nothing syncs with a server. The tree
        // starts from the JSON file named by the firebase.database.seed system property, or empty
        // when that property is unset or names no regular file.
        if (instance == null) instance = new FirebaseDatabase(loadSeed());
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(Collections.emptyList(), path));
    }

    // ---- package-private plumbing used by DatabaseReference / DataSnapshot ----

    static List<String> split(List<String> base, String path) {
        List<String> out = new ArrayList<>(base);
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return Collections.unmodifiableList(out);
    }

    static Map<String, Object> newMap() {
        return new TreeMap<>(KEY_ORDER);
    }

    static Object deepCopy(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> copy = newMap();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) copy.put((String) e.getKey(), deepCopy(e.getValue()));
        return copy;
    }

    synchronized DataSnapshot snapshot(List<String> path) {
        Object v = root;
        for (String s : path) v = v instanceof Map ? ((Map<?, ?>) v).get(s) : null;
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), deepCopy(v));
    }

    synchronized void listen(List<String> path, ValueEventListener l, boolean persistent) {
        // No path in this stub ever calls onCancelled. Firebase calls it when a listener is
        // refused, such as on a permission error.
        Object[] entry = {path, l, persistent};
        listeners.add(entry);
        post(entry, snapshot(path));
    }

    // Unregisters l at path; a delivery still pending for it is dropped.
    synchronized void unlisten(List<String> path, ValueEventListener l) {
        listeners.removeIf(entry -> entry[0].equals(path) && entry[1] == l);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(List<String> path, Object value) {
        Object v = toTree(value);
        if (path.isEmpty()) {
            root = v;
        } else if (v != null || root instanceof Map) {
            if (!(root instanceof Map)) root = newMap();
            List<Map<String, Object>> chain = new ArrayList<>();
            Map<String, Object> node = (Map<String, Object>) root;
            chain.add(node);
            for (int i = 0; i < path.size() - 1; i++) {
                Object next = node.get(path.get(i));
                if (!(next instanceof Map)) {
                    if (v == null) { node = null; break; } // nothing to remove below a leaf
                    next = newMap();
                    node.put(path.get(i), next);
                }
                node = (Map<String, Object>) next;
                chain.add(node);
            }
            if (node != null) {
                if (v != null) {
                    node.put(path.get(path.size() - 1), v);
                } else {
                    node.remove(path.get(path.size() - 1));
                    for (int i = chain.size() - 1; i > 0 && chain.get(i).isEmpty(); i--) chain.get(i - 1).remove(path.get(i - 1));
                }
            }
            if (((Map<?, ?>) root).isEmpty()) root = null;
        }
        for (Object[] entry : listeners) {
            List<String> p = (List<String>) entry[0];
            if ((Boolean) entry[2] && (isPrefix(p, path) || isPrefix(path, p))) post(entry, snapshot(p));
        }
    }

    // ---- helpers ----

    // Delivers snap to the entry's listener on the main looper, if it is still registered then;
    // a single-value listener is unregistered by its delivery.
    private void post(Object[] entry, DataSnapshot snap) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!listeners.contains(entry)) return;
                if (!(Boolean) entry[2]) listeners.remove(entry);
            }
            ((ValueEventListener) entry[1]).onDataChange(snap);
        });
    }

    private static boolean isPrefix(List<String> a, List<String> b) {
        return a.size() <= b.size() && b.subList(0, a.size()).equals(a);
    }

    private static Integer intKey(String k) {
        try {
            int n = Integer.parseInt(k);
            return String.valueOf(n).equals(k) ? n : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object loadSeed() {
        String name = System.getProperty("firebase.database.seed");
        if (name == null) return null;
        Path file = Paths.get(name);
        if (!Files.isRegularFile(file)) return null;
        try {
            String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
            return fromJson(new JSONTokener(text).nextValue());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read database seed " + name, e);
        }
    }

    private static Object fromJson(Object j) throws Exception {
        if (j instanceof JSONObject) {
            JSONObject o = (JSONObject) j;
            Map<String, Object> m = newMap();
            for (Iterator<String> it = o.keys(); it.hasNext();) {
                String k = it.next();
                Object v = fromJson(o.get(k));
                if (v != null) m.put(k, v);
            }
            return m.isEmpty() ? null : m;
        }
        if (j instanceof JSONArray) {
            JSONArray a = (JSONArray) j;
            Map<String, Object> m = newMap();
            for (int i = 0; i < a.length(); i++) {
                Object v = fromJson(a.get(i));
                if (v != null) m.put(String.valueOf(i), v);
            }
            return m.isEmpty() ? null : m;
        }
        if (j == null || j == JSONObject.NULL) return null;
        if (j instanceof Integer || j instanceof Long) return ((Number) j).longValue();
        if (j instanceof Number) return ((Number) j).doubleValue();
        return j; // String or Boolean
    }

    // Converts a value given to setValue into tree form (empty maps count as absent).
    private static Object toTree(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float || v instanceof Double) return ((Number) v).doubleValue();
        // Arrays are stored like lists here, whereas Firebase's mapper rejects array values.
        // Annotations such as @Exclude are not consulted when public fields and getters are read
        // below.
        Map<String, Object> m = newMap();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putTree(m, String.valueOf(e.getKey()), e.getValue());
        } else if (v instanceof List) {
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) putTree(m, String.valueOf(i), list.get(i));
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) putTree(m, String.valueOf(i), Array.get(v, i));
        } else {
            Set<String> seen = new HashSet<>();
            try {
                for (Field f : v.getClass().getFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || !seen.add(f.getName())) continue;
                    f.setAccessible(true);
                    putTree(m, f.getName(), f.get(v));
                }
                for (Method g : v.getClass().getMethods()) {
                    String key = getterKey(g);
                    if (key == null || !seen.add(key)) continue;
                    g.setAccessible(true);
                    putTree(m, key, g.invoke(v));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Failed to convert " + v.getClass().getName(), e);
            }
        }
        return m.isEmpty() ? null : m;
    }

    private static void putTree(Map<String, Object> m, String key, Object value) {
        Object t = toTree(value);
        if (t != null) m.put(key, t);
    }

    private static String getterKey(Method g) {
        if (Modifier.isStatic(g.getModifiers()) || g.getParameterCount() != 0) return null;
        String n = g.getName();
        if (n.equals("getClass") || g.getReturnType() == void.class) return null;
        String rest;
        if (n.startsWith("get") && n.length() > 3) rest = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2) rest = n.substring(2);
        else return null;
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }
}
