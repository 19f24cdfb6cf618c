/*
 * Carries one chemical exposure record in a shape the Firebase database mapper can read and write.
 * The completion date is kept as a string, and the two times are boxed Integers, so a missing time
 * stays null instead of 0 and must be checked before unboxing.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ChemicalExposure {

    String completionDate;
    Integer diveTime;
    Integer exposureTime;
    String target;
    String note;
    String exposureClass;
    String protectionDevice;
    String chemicalHazard;

    public ChemicalExposure() {}

    /**
     * Arguments are assigned to the fields of the same names, so callers must pass all eight in
     * exactly this order.
     */
    public ChemicalExposure(String completionDate, Integer diveTime, Integer exposureTime, String target, String note, String exposureClass, String protectionDevice, String chemicalHazard) {
        this.completionDate = completionDate;
        this.diveTime = diveTime;
        this.exposureTime = exposureTime;
        this.target = target;
        this.note = note;
        this.exposureClass = exposureClass;
        this.protectionDevice = protectionDevice;
        this.chemicalHazard = chemicalHazard;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public Integer getDiveTime() {
        return diveTime;
    }

    public String getExposureClass() { return exposureClass; }

    public Integer getExposureTime() {
        return exposureTime;
    }

    public String getNote() {
        return note;
    }

    public String getProtectionDevice() {
        return protectionDevice;
    }

    public String getChemicalHazard() {
        return chemicalHazard;
    }

    public String getTarget() {
        return target;
    }

}
