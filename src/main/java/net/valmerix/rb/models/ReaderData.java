/*
 * Pairs a target type with a target reference string for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ReaderData {

    /**
     * Both fields are package-private and may be null; nothing here checks that the reference
     * matches the type.
     */
    String targetType;
    String targetRef;

    public ReaderData() {}

    public ReaderData(String targetType, String targetRef) {
        this.targetType = targetType;
        this.targetRef = targetRef;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetRef() {
        return targetRef;
    }

}
