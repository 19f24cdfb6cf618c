/*
 * Wraps a single institute name for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Institute {
    /**
     * Package-private, so other classes in this package can assign it directly.
     */
    String name;

    public Institute() {} //for Firebase

    public Institute(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
