/*
 * Holds one currency entry with codeA, codeN and name for the Firebase database mapper; codeN is a
 * boxed Integer, so it is null when absent.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Currency {

    String codeA;
    Integer codeN;
    String name;

    public Currency() {}

    public Currency(String codeA, Integer codeN, String name) {
        this.codeA = codeA;
        this.codeN = codeN;
        this.name = name;
    }

    public String getCodeA() {
        return codeA;
    }

    public Integer getCodeN() {
        return codeN;
    }

    public String getName() { return name; }

}
