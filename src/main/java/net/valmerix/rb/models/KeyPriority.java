/*
 * Holds one boxed priority value for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class KeyPriority {

    Integer priority;

    public KeyPriority() {}

    public KeyPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * Returns null when no priority was stored, so unboxing it to int needs a null check first.
     */
    public Integer getPriority() {
        return priority;
    }
}
