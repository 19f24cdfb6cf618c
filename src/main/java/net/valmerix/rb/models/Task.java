/*
 * Represents a task with a name, description, assignee, completer, target reference, due time and
 * completion time, as a read-only Firebase model.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Task {
    private String name;
    private String description; // Description of task
    private String assignedTo;
    /**
     * completedBy and completedAt are set independently, and nothing here keeps them consistent,
     * so a task may carry one without the other.
     */
    private String completedBy;
    private String targetRef;
    /**
     * These are boxed Longs and are null when unset, so code that compares dueTime with the
     * current time must check for null first.
     */
    private Long dueTime;
    private Long completedAt;

    public Task() {}

    public Task(String name, String description, String assignedTo, String completedBy, String targetRef, Long dueTime, Long completedAt) {
        this.name = name;
        this.description = description;
        this.assignedTo = assignedTo;
        this.completedBy = completedBy;
        this.targetRef = targetRef;
        this.dueTime = dueTime;
        this.completedAt = completedAt;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public String getTargetRef() {
        return targetRef;
    }

    public Long getDueTime() {
        return dueTime;
    }

    public Long getCompletedAt() {
        return completedAt;
    }

}
