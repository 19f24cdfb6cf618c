// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The documents of a collection that pass every filter, in the order of the orderBy fields and
 * then of their paths. A document without an orderBy field, or without a filtered field, is left
 * out, as Firestore does.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<String> orderFields;
    private final List<Direction> directions;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
    }

    private Query(FirebaseFirestore firestore, String path, List<Predicate<Map<String, Object>>> filters,
                  List<String> orderFields, List<Direction> directions) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orderFields = orderFields;
        this.directions = directions;
    }

    /**
     * Equality and array-contains are the only filters in this stub; Firestore's range, in and
     * not-equal filters and limit are not available here.
     */
    @NonNull
    public Query whereEqualTo(@NonNull String field, Object value) {
        Object wanted = Values.toValue(value);
        return where(fields -> fields.containsKey(field) && Values.equal(fields.get(field), wanted));
    }

    @NonNull
    public Query whereArrayContains(@NonNull String field, @NonNull Object value) {
        Object wanted = Values.toValue(value);
        return where(fields -> fields.get(field) instanceof List
                && ((List<?>) fields.get(field)).stream().anyMatch(item -> Values.equal(item, wanted)));
    }

    private Query where(Predicate<Map<String, Object>> filter) {
        List<Predicate<Map<String, Object>>> more = new ArrayList<>(filters);
        more.add(filter);
        return new Query(firestore, path, more, orderFields, directions);
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        List<String> fields = new ArrayList<>(orderFields);
        fields.add(field);
        List<Direction> more = new ArrayList<>(directions);
        more.add(direction);
        return new Query(firestore, path, filters, fields, more);
    }

    /**
     * This stub's Query has no get(), unlike Firestore, so query results arrive only through
     * snapshot listeners.
     */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MetadataChanges.EXCLUDE, listener);
    }

    /** Hears the documents now, and again with the changes whenever a write changes them. */
    @NonNull
    public ListenerRegistration addSnapshotListener(@NonNull MetadataChanges metadataChanges,
                                                   @NonNull EventListener<QuerySnapshot> listener) {
        // metadataChanges is ignored, and only EXCLUDE is defined here, so Firestore's INCLUDE and
        // its metadata-only events cannot be asked for.
        return firestore.listen(new Runnable() {
            private List<QueryDocumentSnapshot> last;

            @Override
            public void run() {
                List<QueryDocumentSnapshot> now = documents();
                List<DocumentChange> changes = DocumentChange.between(last == null ? Collections.emptyList() : last, now);
                if (last == null || !changes.isEmpty()) {
                    last = now;
                    listener.onEvent(new QuerySnapshot(now, changes), null);
                }
            }
        });
    }

    private List<QueryDocumentSnapshot> documents() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.readCollection(path).entrySet()) {
            Map<String, Object> fields = document.getValue();
            if (fields.keySet().containsAll(orderFields) && filters.stream().allMatch(filter -> filter.test(fields))) {
                documents.add(new QueryDocumentSnapshot(new DocumentReference(firestore, document.getKey()), fields));
            }
        }
        documents.sort(order());
        return documents;
    }

    /** By each orderBy field, then by path in the direction of the last orderBy (ascending without one). */
    private Comparator<QueryDocumentSnapshot> order() {
        return (a, b) -> {
            for (int i = 0; i < orderFields.size(); i++) {
                int order = Values.compare(a.fields.get(orderFields.get(i)), b.fields.get(orderFields.get(i)));
                if (order != 0) {
                    return directions.get(i) == Direction.DESCENDING ? -order : order;
                }
            }
            int order = a.getReference().getPath().compareTo(b.getReference().getPath());
            return !directions.isEmpty() && directions.get(directions.size() - 1) == Direction.DESCENDING ? -order : order;
        };
    }
}
