/*
 * Stores one test result: a measured value of any type, a measured time, when it was taken, the
 * supervisor and an approval flag.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class TestResult {
    /**
     * Typed as Object, so the mapper fills it with whatever type the stored value has, such as a
     * Long, Double, String or Map, and callers must check the type before casting.
     */
    private Object measuredResult;
    private Long measuredTimeResult;
    private Long time;
    private String supervisor;
    private Boolean approved;

    public TestResult() {}

    public TestResult(Object measuredResult, Long measuredTimeResult, Long time, String supervisor, Boolean approved) {
        this.measuredResult = measuredResult;
        this.measuredTimeResult = measuredTimeResult;
        this.time = time;
        this.supervisor = supervisor;
        this.approved = approved;
    }

    public Object getMeasuredResult() {
        return measuredResult;
    }

    public Long getMeasuredTimeResult() {
        return measuredTimeResult;
    }

    public Long getTime() {
        return time;
    }

    public String getSupervisor() {
        return supervisor;
    }

    /**
     * Three states are possible: true, false, or null when no approval was stored.
     */
    public Boolean getApproved() {
        return approved;
    }

}
