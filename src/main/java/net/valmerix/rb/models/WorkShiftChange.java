/*
 * Describes a request to change a work shift: who asked and when, the shift's start and end times,
 * a suggested replacement and that person's confirmation time, and who decided, whether it was
 * approved and when. Fields are private and exposed only through getters, with no setters.
 * Database children with no matching member are ignored on read.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class WorkShiftChange {

    private String requestor;
    private Long requestTime;

    /**
     * The shift period the request covers, held as two separate Long values that the constructor
     * stores without comparing them.
     */
    private Long startTime;
    private Long endTime;

    private String suggestedReplacement;
    private Long suggestedReplacementConfirmation;
    private String requestDecisionMadeBy;
    /**
     * Boxed, so besides true and false it can be null, which is its value after the empty
     * constructor.
     */
    private Boolean requestDecisionApproved;
    private Long requestDecisionTime;








    public WorkShiftChange() {
        // Default constructor required for calls to DataSnapshot.getValue(WorkShiftChange.class)

    }

    /**
     * Stores each argument unchanged in the matching field; no argument is checked, so any may be
     * null.
     */
    public WorkShiftChange(String requestor, Long requestTime, Long startTime, Long endTime, String suggestedReplacement, Long suggestedReplacementConfirmation, String requestDecisionMadeBy, Boolean requestDecisionApproved, Long requestDecisionTime) {
        this.requestor = requestor;
        this.requestTime = requestTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.suggestedReplacement = suggestedReplacement;
        this.suggestedReplacementConfirmation = suggestedReplacementConfirmation;
        this.requestDecisionMadeBy = requestDecisionMadeBy;
        this.requestDecisionApproved = requestDecisionApproved;
        this.requestDecisionTime = requestDecisionTime;
    }

    public String getRequestor() {
        return requestor;
    }

    public Long getRequestTime() {
        return requestTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getSuggestedReplacement() {
        return suggestedReplacement;
    }

    public Long getSuggestedReplacementConfirmation() {
        return suggestedReplacementConfirmation;
    }

    public String getRequestDecisionMadeBy() {
        return requestDecisionMadeBy;
    }

    public Boolean getRequestDecisionApproved() {
        return requestDecisionApproved;
    }

    public Long getRequestDecisionTime() {
        return requestDecisionTime;
    }
}
