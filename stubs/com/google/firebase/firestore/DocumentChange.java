// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One change between two results of a query. Applied in order to the old list (remove at
 * oldIndex, add at newIndex), the changes give the new list.
 */
public class DocumentChange {

    public enum Type {
        ADDED,
        MODIFIED,
        REMOVED
    }

    private final Type type;
    private final QueryDocumentSnapshot document;
    private final int oldIndex;
    private final int newIndex;

    private DocumentChange(Type type, QueryDocumentSnapshot document, int oldIndex, int newIndex) {
        this.type = type;
        this.document = document;
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public QueryDocumentSnapshot getDocument() {
        return document;
    }

    /** The index before this change, or -1 for an added document. */
    public int getOldIndex() {
        return oldIndex;
    }

    /** The index after this change, or -1 for a removed document. */
    public int getNewIndex() {
        return newIndex;
    }

    /**
     * Removals first (in the old order), then additions and documents whose fields changed (in
     * the new order). Each of those is placed right after the last document already in the list
     * that comes before it in the new order, so unchanged documents never move themselves.
     */
    static List<DocumentChange> between(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, QueryDocumentSnapshot> old = new HashMap<>();
        List<String> current = new ArrayList<>();
        for (QueryDocumentSnapshot document : before) {
            old.put(document.getId(), document);
            current.add(document.getId());
        }
        List<String> ids = new ArrayList<>();
        for (QueryDocumentSnapshot document : after) {
            ids.add(document.getId());
        }
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : before) {
            if (!ids.contains(document.getId())) {
                int index = current.indexOf(document.getId());
                current.remove(index);
                changes.add(new DocumentChange(Type.REMOVED, document, index, -1));
            }
        }
        for (int i = 0; i < after.size(); i++) {
            QueryDocumentSnapshot document = after.get(i);
            QueryDocumentSnapshot previous = old.get(document.getId());
            if (previous != null && Objects.equals(previous.fields, document.fields)) {
                continue;
            }
            int oldIndex = current.indexOf(document.getId());
            if (oldIndex >= 0) {
                current.remove(oldIndex);
            }
            int newIndex = 0;
            for (String earlier : ids.subList(0, i)) {
                newIndex = Math.max(newIndex, current.indexOf(earlier) + 1);
            }
            current.add(newIndex, document.getId());
            changes.add(new DocumentChange(previous == null ? Type.ADDED : Type.MODIFIED, document, oldIndex, newIndex));
        }
        return changes;
    }
}
