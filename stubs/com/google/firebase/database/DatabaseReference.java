// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, Collections.unmodifiableList(path));
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /**
     * Unlike the library, which throws DatabaseException for a path holding '.', '#', '$', '[' or
     * ']', this stub accepts any path.
     */
    public DatabaseReference child(String pathString) {
        DatabaseReference child = this;
        for (String key : Tree.split(pathString)) {
            child = new DatabaseReference(database, Tree.childPath(child.path, key));
        }
        return child;
    }

    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
    }

    public DatabaseReference getRoot() {
        return database.getReference();
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    @Override
    public DatabaseReference getRef() {
        return this;
    }

    /** A child with a new key: 8 characters of the time in ms, then 12 that count up within a ms. */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now == lastPushTime) {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            lastRandom[Math.max(i, 0)]++;
        } else {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(key);
    }

    public Task<Void> setValue(Object value) {
        database.write(path, Collections.singletonMap("", value));
        // The Task is already complete here, while the library's completes only once the server
        // accepts the write, and it may fail.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        removeValue();
        // The error passed here is always null, where the library gives a DatabaseError if the
        // server rejects the write.
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    /** Each key is a path below this location; all are written at once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        database.write(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        updateChildren(update);
        FirebaseDatabase.post(() -> listener.onComplete(null, this));
    }

    DataSnapshot snapshotOf(Object node) {
        return new DataSnapshot(this, node, null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** The full URL, which FirebaseDatabase.getReferenceFromUrl turns back into this reference. */
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(FirebaseDatabase.URL);
        for (String key : path) {
            try {
                url.append('/').append(URLEncoder.encode(key, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return url.toString();
    }
}
