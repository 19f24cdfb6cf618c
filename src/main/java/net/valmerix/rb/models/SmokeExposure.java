/*
 * Records one smoke exposure event: completion date, dive and exposure times, class, a note,
 * protection device, role, the cohbpct and coppm values, load level and air consumption. Fields
 * are package-private with getters only, and stored keys with no matching field are skipped.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class SmokeExposure {

    String completionDate;
    /**
     * The times are Integers with no unit fixed here, and no relation between diveTime and
     * exposureTime is enforced.
     */
    Integer diveTime;
    String exposureClass;
    Integer exposureTime;
    String note;
    String protectionDevice;
    String role;
    /**
     * Whole-number Integers, so any fractional reading is lost before it reaches this object; both
     * may be null when not stored.
     */
    Integer cohbpct;
    Integer coppm;
    String loadLevel;
    /**
     * Stored as given; nothing here derives it from diveTime or from other fields.
     */
    Integer airConsumptionLitresPerMinute;

    public SmokeExposure() {}

    /**
     * Eleven positional parameters with several Integers and Strings mixed together, so arguments
     * must match the list exactly; for example, diveTime comes second and exposureTime fourth.
     */
    public SmokeExposure(String completionDate, Integer diveTime, String exposureClass, Integer exposureTime, String note, String protectionDevice, String role, Integer cohbpct, Integer coppm, String loadLevel, Integer airConsumptionLitresPerMinute) {
        this.completionDate = completionDate;
        this.diveTime = diveTime;
        this.exposureClass = exposureClass;
        this.exposureTime = exposureTime;
        this.note = note;
        this.protectionDevice = protectionDevice;
        this.role = role;
        this.cohbpct = cohbpct;
        this.coppm = coppm;
        this.loadLevel = loadLevel;
        this.airConsumptionLitresPerMinute = airConsumptionLitresPerMinute;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public Integer getDiveTime() {
        return diveTime;
    }

    public String getExposureClass() {
        return exposureClass;
    }

    public Integer getExposureTime() {
        return exposureTime;
    }

    public String getNote() {
        return note;
    }

    public String getProtectionDevice() {
        return protectionDevice;
    }

    public String getRole() {
        return role;
    }

    public Integer getCohbpct() {
        return cohbpct;
    }

    public Integer getCoppm() {
        return coppm;
    }

    public String getLoadLevel() {
        return loadLevel;
    }

    public Integer getAirConsumptionLitresPerMinute() {
        return airConsumptionLitresPerMinute;
    }

}
