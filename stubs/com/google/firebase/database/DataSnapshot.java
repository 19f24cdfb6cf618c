// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), whose server can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The data at a location (or a query's kept children) when a listener heard of it. */
public class DataSnapshot {

    private final DatabaseReference ref;
    final Object node;
    /** The children in the query's order, or null to take them in key order. */
    final List<Map.Entry<String, Object>> children;

    DataSnapshot(DatabaseReference ref, Object node, List<Map.Entry<String, Object>> children) {
        this.ref = ref;
        this.node = node;
        this.children = children;
    }

    public DataSnapshot child(String path) {
        return ref.child(path).snapshotOf(Tree.get(node, Tree.split(path)));
    }

    public boolean hasChild(String path) {
        return Tree.get(node, Tree.split(path)) != null;
    }

    public boolean hasChildren() {
        return node instanceof Map;
    }

    public boolean exists() {
        return node != null;
    }

    public Object getValue() {
        return Tree.plain(node);
    }

    public <T> T getValue(Class<T> type) {
        return ClassMapper.convert(node, type);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> list = new ArrayList<>();
        if (children != null) {
            for (Map.Entry<String, Object> child : children) {
                list.add(ref.child(child.getKey()).snapshotOf(child.getValue()));
            }
        } else if (node instanceof Map) {
            for (Object key : ((Map<?, ?>) node).keySet()) {
                list.add(child((String) key));
            }
        }
        return list;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + node + " }";
    }
}
