/*
 * Holds one alarm rule for group exposure as a plain data object for the Firebase mapper: a public
 * no-arg constructor for reading, a full constructor for writing, and one getter per field. The
 * class annotation makes the mapper skip stored properties that match no field. All fields are
 * private and there are no setters, so other code can only read a rule once it is built.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties public class GroupExposureAlarmRule {

    private String createdBy;
    private Long createdAt;
    /**
     * A free-form String; nothing here ties it to which of the count, time-threshold or total-time
     * fields below are filled.
     */
    private String ruleCalculationType;
    private Long exposureRuleTimeWindowMillis;
    private String exposureType; // Type of exposure
    /**
     * Each boxed field may be null, for example when the stored rule lacks that key, and unboxing
     * a null one into int or long throws a NullPointerException.
     */
    private Integer countOnlyCount;
    private Integer timeThresholdCountCount;
    private Long timeThresholdCountTimeMillis;
    private Long totalExposureTimeMillis;

    public GroupExposureAlarmRule() {}

    public GroupExposureAlarmRule(String createdBy, Long createdAt, String ruleCalculationType, Long exposureRuleTimeWindowMillis, String exposureType, Integer countOnlyCount, Integer timeThresholdCountCount, Long timeThresholdCountTimeMillis, Long totalExposureTimeMillis) {
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.ruleCalculationType = ruleCalculationType;
        this.exposureRuleTimeWindowMillis = exposureRuleTimeWindowMillis;
        this.exposureType = exposureType;
        this.countOnlyCount = countOnlyCount;
        this.timeThresholdCountCount = timeThresholdCountCount;
        this.timeThresholdCountTimeMillis = timeThresholdCountTimeMillis;
        this.totalExposureTimeMillis = totalExposureTimeMillis;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public String getRuleCalculationType() {
        return ruleCalculationType;
    }

    public Long getExposureRuleTimeWindowMillis() {
        return exposureRuleTimeWindowMillis;
    }

    public String getExposureType() {
        return exposureType;
    }

    public Integer getCountOnlyCount() {
        return countOnlyCount;
    }

    public Integer getTimeThresholdCountCount() {
        return timeThresholdCountCount;
    }

    public Long getTimeThresholdCountTimeMillis() {
        return timeThresholdCountTimeMillis;
    }

    public Long getTotalExposureTimeMillis() {
        return totalExposureTimeMillis;
    }
}
