/*
 * Pairs a latitude and longitude with a time value for Firebase mapping. The fields are public, so
 * callers can read or overwrite them without the getters.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class LocationTime {

    public Double placeLat;
    public Double placeLon;
    /**
     * All three values are boxed and any of them may be null when the stored record lacks it.
     */
    public Long time;

    public LocationTime() {} //for Firebase

    public LocationTime(Double placeLat, Double placeLon, Long time) {
        this.placeLat = placeLat;
        this.placeLon = placeLon;
        this.time = time;
    }

    public Double getplaceLat() {
        return placeLat;
    }

    public Double getplaceLon() {
        return placeLon;
    }

    public Long gettime() {
        return time;
    }

}
