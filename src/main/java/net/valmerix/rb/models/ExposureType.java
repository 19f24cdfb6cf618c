/*
 * Holds one exposure type's texts in the de, en and fi fields plus a menu value, for the Firebase
 * database mapper. Nothing here picks a text by locale, so callers choose the getter.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ExposureType {

    private String de;
    private String en;
    private String fi;
    private String menu;


    public ExposureType() {
    }

    public ExposureType(String de, String en, String fi, String menu) {
        this.de = de;
        this.en = en;
        this.fi = fi;
        this.menu = menu;
    }

    public String getDE() {
        return de;
    }

    public String getEN() {
        return en;
    }

    public String getFI() { return fi; }

    public String getMenu() { return menu; }

}
