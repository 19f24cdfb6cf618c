/*
 * Holds two app-wide settings read from the database. sarDistanceFilter is a primitive float, so
 * an absent value reads as 0, while sarCoordinateDistanceValidation is a boxed Double and reads as
 * null.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class GlobalAppSettings {

    float sarDistanceFilter;
    Double sarCoordinateDistanceValidation;

    public GlobalAppSettings() {}

    public GlobalAppSettings(float sarDistanceFilter, Double sarCoordinateDistanceValidation) {
        this.sarDistanceFilter = sarDistanceFilter;
        this.sarCoordinateDistanceValidation = sarCoordinateDistanceValidation;
    }

    public float getsarDistanceFilter() {
        return sarDistanceFilter;
    }

    public Double getsarCoordinateDistanceValidation() {
        return sarCoordinateDistanceValidation;
    }


}
