/*
 * Holds one exercise result, a time as a boxed Long and a supervisor string, in a form the
 * Firebase database mapper builds through the empty constructor.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ExerciseResult {

    Long time;
    String supervisor;

    public ExerciseResult() {}

    public ExerciseResult(Long time, String supervisor) {
        this.time = time;
        this.supervisor = supervisor;
    }

    public Long getTime() {
        return time;
    }

    public String getSupervisor() {
        return supervisor;
    }

}
