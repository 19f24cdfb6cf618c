// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), whose server can't be had here.
package com.google.firebase.firestore;

/** Slash-separated paths: collections have an odd number of segments, documents an even one. */
final class Path {

    private Path() {
    }

    /** The path without surrounding slashes; its segment count must have the given parity. */
    static String of(String path, int parity) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        String[] segments = trimmed.split("/");
        for (String segment : segments) {
            if (segment.isEmpty()) {
                throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
            }
        }
        if (segments.length % 2 != parity) {
            throw new IllegalArgumentException("Invalid " + (parity == 1 ? "collection" : "document") + " reference. "
                    + (parity == 1 ? "Collection" : "Document") + " references must have an " + (parity == 1 ? "odd" : "even")
                    + " number of segments, but " + trimmed + " has " + segments.length);
        }
        return trimmed;
    }

    static String parent(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? "" : path.substring(0, slash);
    }

    static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
