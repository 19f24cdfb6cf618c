/*
 * Holds a piece of equipment's group key, place, inspection and edit times, type and sell value as
 * public fields for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class StoreEquipment {

    public String groupKey;
    public Long lastEdited;
    public String placeID;
    public Double placeLat;
    public Double placeLon;
    public Long previousInspection;
    public String type;
    /**
     * An Integer, so the value has no fractional part, and no currency or scale is recorded with
     * it here.
     */
    public Integer valueSell;

    public StoreEquipment() {} //for Firebase

    /**
     * lastEdited and previousInspection are both Longs passed positionally, second and sixth, and
     * the compiler cannot catch a swap between them.
     */
    public StoreEquipment(String groupKey, Long lastEdited, String placeID, Double placeLat, Double placeLon, Long previousInspection, String type, Integer valueSell) {
        this.groupKey = groupKey;
        this.lastEdited = lastEdited;
        this.placeID = placeID;
        this.placeLat = placeLat;
        this.placeLon = placeLon;
        this.previousInspection = previousInspection;
        this.type = type;
        this.valueSell = valueSell;
    }

}
