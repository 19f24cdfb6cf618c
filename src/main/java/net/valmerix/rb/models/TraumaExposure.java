/*
 * Records a trauma exposure event: completion date, two counts, three harassment flags and a note,
 * for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TraumaExposure {

    String completionDate;
    /**
     * These package-private Integers can be set directly by classes in this package, while the
     * three harassment flags are private and can be read only through getters.
     */
    Integer casaultyCount;
    Integer numberOfInjured;
    /**
     * Each flag is a Boolean that can be null, so false and not recorded are different values, and
     * unboxing a null one throws a NullPointerException.
     */
    private Boolean harassmentPhysical;
    private Boolean harassmentPsychological;
    private Boolean harassmentSexual;
    String note;

    public TraumaExposure() {}

    public TraumaExposure(String completionDate, Integer casaultyCount, Integer numberOfInjured, Boolean harassmentPhysical, Boolean harassmentPsychological, Boolean harassmentSexual, String note) {
        this.completionDate = completionDate;
        this.casaultyCount = casaultyCount;
        this.numberOfInjured = numberOfInjured;
        this.harassmentPhysical = harassmentPhysical;
        this.harassmentPsychological = harassmentPsychological;
        this.harassmentSexual = harassmentSexual;
        this.note = note;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public Integer getCasaultyCount() {
        return casaultyCount;
    }

    public Integer getNumberOfInjured() {
        return numberOfInjured;
    }

    public Boolean getHarassmentPhysical() {
        return harassmentPhysical;
    }

    public Boolean getHarassmentPsychological() {
        return harassmentPsychological;
    }

    public Boolean getHarassmentSexual() {
        return harassmentSexual;
    }

    public String getNote() {
        return note;
    }

}
