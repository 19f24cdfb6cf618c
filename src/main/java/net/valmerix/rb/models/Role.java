/*
 * Holds a role label as one String each under de, en and fi, for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Role {
    String de;
    String en;
    String fi;

    public Role() {}

    /**
     * The parameters follow the field order de, en, fi; a language left out comes back null from
     * its getter.
     */
    public Role(String de, String en, String fi) {
        this.de = de;
        this.en = en;
        this.fi = fi;
    }

    public String getDE() {
        return de;
    }

    public String getEN() {
        return en;
    }

    public String getFI() {
        return fi;
    }

}
