/*
 * Carries a group member's display names and a status end time as a read-only Firebase model;
 * stored keys with no matching field are skipped.
 */
package net.valmerix.rb.models;

import com.google.firebase.Timestamp;
import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class GroupMemberAvailability {

    private String name;
    private String firstName;
    private String lastName;
    /**
     * Uses the Firebase Timestamp type, unlike PublicUserProfile.statusEndTime, which is a Long;
     * it is null until set.
     */
    private Timestamp statusEndTime;

    public GroupMemberAvailability() {}

    public GroupMemberAvailability(String name, String firstName, String lastName, Timestamp statusEndTime) {
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.statusEndTime = statusEndTime;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Timestamp getStatusEndTime() {
        return statusEndTime;
    }

}
