/*
 * Holds a training season's name, start and end time and archived flag for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TrainingSeason {

    String name;
    /**
     * Nothing here checks that startTime comes before endTime, and either may be null.
     */
    Long startTime;
    Long endTime;
    Boolean isArchived;

    public TrainingSeason() {}

    public TrainingSeason(String name, Long startTime, Long endTime, Boolean isArchived) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isArchived = isArchived;
    }

    public String getName() {
        return name;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() { return endTime; }

    /**
     * Because the getter is named getIsArchived, Firebase maps it under the property isArchived;
     * the Boolean may be null.
     */
    public Boolean getIsArchived() {
        return isArchived;
    }

}
