/*
 * Stores one equipment record in public fields that the Firebase database mapper reads and writes
 * directly, so no getters are needed. Inspection times and the interval are boxed Longs, and the
 * coordinates are boxed Doubles, all null when absent.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Equipment {

    public String type;
    public String site;
    public String responsibility;
    public String note;
    public String readerCode;
    public Long previousInspection;
    public Long nextInspection;
    public Long inspectionInterval;
    public Integer valueSell;
    public String placeID;
    public String placeName;
    public Double placeLat;
    public Double placeLon;


    public Equipment() {}

    /**
     * placeName comes before placeID here, although the fields list placeID first. Assignments go
     * by name, so only callers depend on this order.
     */
    public Equipment(String type, String site, String responsibility, String note, String readerCode, Long previousInspection, Long nextInspection, Long inspectionInterval, Integer valueSell, String placeName, String placeID, Double placeLat, Double placeLon) {
        this.type = type;
        this.site = site;
        this.responsibility = responsibility;
        this.note = note;
        this.readerCode = readerCode;
        this.previousInspection = previousInspection;
        this.nextInspection = nextInspection;
        this.inspectionInterval = inspectionInterval;
        this.valueSell = valueSell;
        this.placeID = placeID;
        this.placeName = placeName;
        this.placeLat = placeLat;
        this.placeLon = placeLon;
    }

}
