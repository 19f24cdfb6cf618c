/*
 * Stores one menu label in seven languages, one String per language code, for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Menu {

    String es;
    String fi;
    String fr;
    String ja;
    String pt;
    String de;
    String en;

    public Menu() {} //for Firebase

    /**
     * Each argument is assigned to the field of the same language.
     */
    public Menu(String de, String es, String fi, String fr, String ja, String pt, String en) {
        // The parameters come in the order de, es, fi, fr, ja, pt, en, which differs from the
        // field order above, so positional callers must follow the parameter list; passing English
        // text first would store it under de.
        this.de = de;
        this.es = es;
        this.fi = fi;
        this.fr = fr;
        this.ja = ja;
        this.pt = pt;
        this.en = en;
    }

    /**
     * Each getter returns null for a language that was not stored; no fallback to another language
     * is made here.
     */
    public String getDE() {
        return de;
    }

    public String getEN() { return en; }

    public String getES() { return es; }

    public String getFI() { return fi; }

    public String getFR() {
        return fr;
    }

    public String getJA() {
        return ja;
    }

    public String getPT() {
        return pt;
    }

}
