/*
 * Stores one recently used place, with its ID, name, address and coordinates, for Firebase
 * mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class RecentLocation {

    /**
     * The fields are public and there are no getters, so the mapper works on the fields themselves
     * and any caller can change them.
     */
    public String placeID;
    public String placeName;
    public String placeAddress;
    public Double placeLat;
    public Double placeLon;

    public RecentLocation() {} //for Firebase

    public RecentLocation(String placeID, String placeName, String placeAddress, Double placeLat, Double placeLon) {
        this.placeID = placeID;
        this.placeName = placeName;
        this.placeAddress = placeAddress;
        this.placeLat = placeLat;
        this.placeLon = placeLon;
    }
}
