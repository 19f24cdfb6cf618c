/*
 * Holds a language's display name; unlike the other models here, it has no @IgnoreExtraProperties
 * annotation.
 */
package net.valmerix.rb.models;

public class Language {

    private String displayName;

    public Language() {}

    public Language(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

}
