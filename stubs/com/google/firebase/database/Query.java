// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * A location with an order, bounds and a limit. Children are ordered by key, by a child's value or
 * by their own value (null, false, true, numbers, strings, objects; ties by key); the bounds keep
 * those between startAt and endAt, and the limit keeps the first or last ones.
 */
public class Query {

    private static final Object NO_BOUND = new Object();

    final FirebaseDatabase database;
    final List<String> path;
    private final List<String> orderChild;
    private final boolean byKey;
    private final Object startValue;
    private final String startKey;
    private final Object endValue;
    private final String endKey;
    private final int limit;
    private final boolean limitLast;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, null, false, NO_BOUND, null, NO_BOUND, null, 0, false);
    }

    private Query(FirebaseDatabase database, List<String> path, List<String> orderChild, boolean byKey,
                  Object startValue, String startKey, Object endValue, String endKey, int limit, boolean limitLast) {
        this.database = database;
        this.path = path;
        this.orderChild = orderChild;
        this.byKey = byKey;
        this.startValue = startValue;
        this.startKey = startKey;
        this.endValue = endValue;
        this.endKey = endKey;
        this.limit = limit;
        this.limitLast = limitLast;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    /**
     * Each orderBy call here replaces the order set before it, while the library throws
     * IllegalArgumentException when a query is ordered twice.
     */
    public Query orderByChild(String child) {
        return new Query(database, path, Tree.split(child), false, startValue, startKey, endValue, endKey, limit, limitLast);
    }

    public Query orderByKey() {
        return new Query(database, path, null, true, startValue, startKey, endValue, endKey, limit, limitLast);
    }

    public Query orderByValue() {
        return new Query(database, path, new ArrayList<>(), false, startValue, startKey, endValue, endKey, limit, limitLast);
    }

    public Query startAt(String value) {
        return startAt(value, null);
    }

    public Query startAt(double value) {
        return startAt(Tree.number(value), null);
    }

    public Query startAt(boolean value) {
        return startAt(value, null);
    }

    public Query startAt(double value, String key) {
        return startAt(Tree.number(value), key);
    }

    public Query startAt(String value, String key) {
        return startAt((Object) value, key);
    }

    /**
     * A second startAt, endAt or equalTo here replaces the earlier bound, while the library throws
     * IllegalArgumentException.
     */
    private Query startAt(Object value, String key) {
        return new Query(database, path, orderChild, byKey, value, key, endValue, endKey, limit, limitLast);
    }

    public Query endAt(String value) {
        return endAt(value, null);
    }

    public Query endAt(double value) {
        return endAt(Tree.number(value), null);
    }

    public Query endAt(boolean value) {
        return endAt(value, null);
    }

    public Query endAt(double value, String key) {
        return endAt(Tree.number(value), key);
    }

    public Query endAt(String value, String key) {
        return endAt((Object) value, key);
    }

    private Query endAt(Object value, String key) {
        return new Query(database, path, orderChild, byKey, startValue, startKey, value, key, limit, limitLast);
    }

    public Query equalTo(String value) {
        return startAt((Object) value, null).endAt((Object) value, null);
    }

    public Query equalTo(double value) {
        return startAt(value).endAt(value);
    }

    public Query equalTo(boolean value) {
        return startAt(value).endAt(value);
    }

    /**
     * Here a limit of 0 or less means no limit, and a new limit replaces an old one; the library
     * throws IllegalArgumentException in both cases.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, orderChild, byKey, startValue, startKey, endValue, endKey, limit, false);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderChild, byKey, startValue, startKey, endValue, endKey, limit, true);
    }

    /**
     * In the library this keeps the location's data cached even with no listener attached; here
     * the flag is ignored.
     */
    public void keepSynced(boolean keepSynced) {
        // Every read is local.
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.add(new Registration(this, listener, false, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.add(new Registration(this, listener, false, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.add(new Registration(this, listener, true, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.remove(this, listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.remove(this, listener, true);
    }

    private Object orderValue(String key, Object child) {
        if (byKey) {
            return key;
        }
        // With no orderBy call, the library orders by priority. This stub stores no priorities, so
        // every child's order value is null and ties fall to key order.
        return orderChild == null ? null : Tree.get(child, orderChild);
    }

    private int compare(String keyA, Object childA, String keyB, Object childB) {
        int order = byKey ? Tree.KEY_ORDER.compare(keyA, keyB) : Tree.compareValues(orderValue(keyA, childA), orderValue(keyB, childB));
        return order != 0 ? order : Tree.KEY_ORDER.compare(keyA, keyB);
    }

    /** -1 if (key, child) lies before the bound, 1 after it, 0 on it. */
    private int compareToBound(String key, Object child, Object value, String boundKey) {
        // The cast to String has no check before it. Under orderByKey, the library rejects a
        // non-string bound or a bound key when the query is built. Here a number or boolean bound
        // throws ClassCastException only when children are read, and a bound key is ignored.
        int order = byKey ? Tree.KEY_ORDER.compare(key, (String) value) : Tree.compareValues(orderValue(key, child), value);
        if (order == 0 && boundKey != null && !byKey) {
            order = Tree.KEY_ORDER.compare(key, boundKey);
        }
        return order;
    }

    /** The children that this query keeps from the node at its location, in its order. */
    List<Map.Entry<String, Object>> children(Object node) {
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                String key = (String) entry.getKey();
                Object child = entry.getValue();
                if ((startValue == NO_BOUND || compareToBound(key, child, startValue, startKey) >= 0)
                        && (endValue == NO_BOUND || compareToBound(key, child, endValue, endKey) <= 0)) {
                    children.add(new java.util.AbstractMap.SimpleImmutableEntry<>(key, child));
                }
            }
        }
        Comparator<Map.Entry<String, Object>> order = (a, b) -> compare(a.getKey(), a.getValue(), b.getKey(), b.getValue());
        children.sort(order);
        if (limit > 0 && children.size() > limit) {
            children = limitLast ? children.subList(children.size() - limit, children.size()) : children.subList(0, limit);
        }
        return children;
    }

    private boolean filters() {
        return startValue != NO_BOUND || endValue != NO_BOUND || limit > 0;
    }

    DataSnapshot snapshot(Object root) {
        Object node = Tree.get(root, path);
        List<Map.Entry<String, Object>> children = children(node);
        if (filters()) {
            Map<String, Object> kept = new java.util.TreeMap<>(Tree.KEY_ORDER);
            for (Map.Entry<String, Object> child : children) {
                kept.put(child.getKey(), child.getValue());
            }
            node = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(getRef(), node, children);
    }

    /** A listener on this query; it keeps what it last heard so that it hears only of changes. */
    static final class Registration {

        final Query query;
        final Object listener;
        final boolean child;
        final boolean once;
        boolean active = true;
        boolean scheduled;
        private boolean delivered;
        private Object lastNode;
        private List<Map.Entry<String, Object>> lastChildren = new ArrayList<>();

        Registration(Query query, Object listener, boolean child, boolean once) {
            this.query = query;
            this.listener = listener;
            this.child = child;
            this.once = once;
        }

        void deliver(Object root) {
            DataSnapshot snapshot = query.snapshot(root);
            if (!child) {
                if (!delivered || !Objects.equals(lastNode, snapshot.node) || !keys(lastChildren).equals(keys(snapshot.children))) {
                    delivered = true;
                    lastNode = snapshot.node;
                    lastChildren = snapshot.children;
                    ((ValueEventListener) listener).onDataChange(snapshot);
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            Map<String, Object> old = new HashMap<>();
            List<String> current = new ArrayList<>();
            for (Map.Entry<String, Object> child : lastChildren) {
                old.put(child.getKey(), child.getValue());
                current.add(child.getKey());
            }
            List<Map.Entry<String, Object>> now = snapshot.children;
            lastChildren = now;
            List<String> nowKeys = keys(now);
            for (Map.Entry<String, Object> child : new ArrayList<>(old.entrySet())) {
                if (!nowKeys.contains(child.getKey())) {
                    current.remove(child.getKey());
                    childListener.onChildRemoved(query.getRef().child(child.getKey()).snapshotOf(child.getValue()));
                }
            }
            for (int i = 0; i < now.size(); i++) {
                String key = now.get(i).getKey();
                String previous = i == 0 ? null : now.get(i - 1).getKey();
                DataSnapshot child = query.getRef().child(key).snapshotOf(now.get(i).getValue());
                if (!old.containsKey(key)) {
                    current.add(i, key);
                    childListener.onChildAdded(child, previous);
                    continue;
                }
                if (!Objects.equals(old.get(key), now.get(i).getValue())) {
                    childListener.onChildChanged(child, previous);
                }
                if (!current.get(i).equals(key)) {
                    current.remove(key);
                    current.add(i, key);
                    childListener.onChildMoved(child, previous);
                }
            }
        }

        private static List<String> keys(List<Map.Entry<String, Object>> children) {
            List<String> keys = new ArrayList<>();
            for (Map.Entry<String, Object> child : children) {
                keys.add(child.getKey());
            }
            return keys;
        }
    }
}
