// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
// One database in memory per process. It starts with the server's catalogue data (menu, localization,
// terminology, vocabulary, language) from catalogue.json beside this file; every write and every
// listener stays on this device. Listeners hear of their data later, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseDatabase {

    /**
     * This URL is fixed, while the library takes it from the app's FirebaseOptions or from the
     * argument to getInstance.
     */
    static final String URL = "https://rb-app.firebaseio.com";

    private static FirebaseDatabase instance;

    private Object root;
    private final List<Query.Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
        root = loadCatalogue();
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /** Tests call this to start from a new database holding only the catalogue data. */
    public static synchronized void clearForTest() {
        instance = null;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * There is no path check here, unlike the library, which throws DatabaseException on '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Tree.split(path));
    }

    /** Turns a reference's toString() back into the reference. */
    public DatabaseReference getReferenceFromUrl(String url) {
        if (!url.startsWith(URL)) {
            throw new DatabaseException("Invalid URL (" + url + ") passed to getReferenceFromUrl(): it does not match the database URL " + URL);
        }
        List<String> path = new ArrayList<>();
        for (String segment : Tree.split(url.substring(URL.length()))) {
            try {
                path.add(URLDecoder.decode(segment, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return new DatabaseReference(this, path);
    }

    Object read(List<String> path) {
        return Tree.get(root, path);
    }

    /** Applies the values at their paths in one step, then tells the listeners whose data it touched. */
    void write(List<String> base, Map<String, Object> values) {
        long now = System.currentTimeMillis();
        List<List<String>> touched = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(Tree.split(entry.getKey()));
            root = Tree.set(root, path, 0, Tree.toNode(entry.getValue(), now));
            touched.add(path);
        }
        for (Query.Registration registration : new ArrayList<>(registrations)) {
            for (List<String> path : touched) {
                if (overlaps(path, registration.query.path)) {
                    schedule(registration);
                    break;
                }
            }
        }
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    void add(Query.Registration registration) {
        registrations.add(registration);
        schedule(registration);
    }

    void remove(Query query, Object listener, boolean child) {
        for (Iterator<Query.Registration> it = registrations.iterator(); it.hasNext(); ) {
            Query.Registration registration = it.next();
            if (registration.listener == listener && registration.child == child && registration.query.path.equals(query.path)) {
                registration.active = false;
                it.remove();
            }
        }
    }

    private void schedule(Query.Registration registration) {
        if (registration.scheduled) {
            return;
        }
        registration.scheduled = true;
        post(() -> {
            registration.scheduled = false;
            if (registration.active && instance == this) {
                if (registration.once) {
                    registrations.remove(registration);
                    registration.active = false;
                }
                registration.deliver(root);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Object loadCatalogue() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                return null;
            }
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Tree.toNode(fromJson(new JSONObject(json)), System.currentTimeMillis());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("catalogue.json can't be read", e);
        }
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
