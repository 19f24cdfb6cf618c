/*
 * Records an occupational accident: when it was completed, a description, where it happened and
 * where care was given, as a read-only Firebase model.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class OccupationalaccidentExposure {
    /**
     * Kept as a String rather than a time value, so no date format is enforced here, and comparing
     * or sorting by it depends on how writers format it.
     */
    private String completionDate;
    private String accidentDescription;
    private String accidentLocation;
    private String healthcareLocation;

    public OccupationalaccidentExposure() {}

    public OccupationalaccidentExposure(String completionDate, String accidentDescription, String accidentLocation, String healthcareLocation) {
        this.completionDate = completionDate;
        this.accidentDescription = accidentDescription;
        this.accidentLocation = accidentLocation;
        this.healthcareLocation = healthcareLocation;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getAccidentDescription() {
        return accidentDescription;
    }

    public String getAccidentLocation() {
        return accidentLocation;
    }

    public String getHealthcareLocation() {
        return healthcareLocation;
    }

}
