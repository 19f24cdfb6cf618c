/*
 * Captures one mileage report: start and end time, an emergency flag, the last and new mileage, a
 * refueling value, the route and who reported it. Fields are package-private with getters only,
 * and stored keys with no matching field are skipped.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MileageReport {

    Long startTime;
    Long endTime;
    Boolean emergency;
    /**
     * No distance is derived here. A difference such as newMileage 12500 minus lastMileage 12430,
     * giving 70, is left to callers, and either value may be null.
     */
    Integer lastMileage;
    Integer newMileage;
    Integer refueling;
    String route;
    String reportedBy;
    String reportedByID;

    public MileageReport() {}

    public MileageReport(Long startTime, Long endTime, Boolean emergency, Integer lastMileage, Integer newMileage, Integer refueling, String route, String reportedBy, String reportedByID) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.emergency = emergency;
        this.lastMileage = lastMileage;
        this.newMileage = newMileage;
        this.refueling = refueling;
        this.route = route;
        this.reportedBy = reportedBy;
        this.reportedByID = reportedByID;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    /**
     * Returns a Boolean that may be null, so a check like if (getEmergency()) throws a
     * NullPointerException when the flag was never stored.
     */
    public Boolean getEmergency() {
        return emergency;
    }

    public Integer getLastMileage() {
        return lastMileage;
    }

    public Integer getNewMileage() {
        return newMileage;
    }

    public Integer getRefueling() {
        return refueling;
    }

    public String getRoute() {
        return route;
    }

    public String getReportedBy() {
        return reportedBy;
    }

    public String getReportedByID() {
        return reportedByID;
    }

}
