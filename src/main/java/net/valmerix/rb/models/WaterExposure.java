/*
 * Records one water exposure as a Firebase model: completion date, class, dive time, maximum depth
 * and a note. Fields have no setters and are read through getters, and the empty constructor
 * leaves all of them null.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class WaterExposure {

    String completionDate;
    String exposureClass;
    /**
     * Boxed, so an absent value reads as null instead of 0.
     */
    Integer diveTime;
    Integer maxDepth;
    String note;

    public WaterExposure() {
    }

    public WaterExposure(String completionDate, String exposureClass, Integer diveTime, Integer maxDepth, String note) {
        this.completionDate = completionDate;
        this.exposureClass = exposureClass;
        this.diveTime = diveTime;
        this.maxDepth = maxDepth;
        this.note = note;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getExposureClass() {
        return exposureClass;
    }

    public Integer getDiveTime() {
        return diveTime;
    }

    public Integer getMaxDepth() {
        return maxDepth;
    }

    public String getNote() {
        return note;
    }


}
