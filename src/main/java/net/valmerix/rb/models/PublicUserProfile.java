/*
 * Holds a user's profile data for Firebase mapping: names, a vacancy ID, phone number, institute,
 * a status and three time values. The fields are public as well as exposed through getters, so any
 * caller can change a profile object directly.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PublicUserProfile {

    public String name;
    public String firstName;
    public String lastName;
    public String vacancyID;
    public String phoneNumber;
    public String institute;
    /**
     * The time fields are boxed Longs and may be null. Nothing here compares them with the current
     * time, so deciding whether a subscription or status has ended is left to callers.
     */
    public Long premiumSubscriptionEndTime;
    /**
     * A free-form String; no set of allowed statuses is checked here.
     */
    public String userStatus;
    public Long statusEndTime;
    public Long lastSeenTime;

    public PublicUserProfile() {}

    /**
     * The Long parameters come as premiumSubscriptionEndTime, then statusEndTime, then
     * lastSeenTime, with userStatus between the first two, and the compiler cannot catch a swap
     * among same-typed arguments.
     */
    public PublicUserProfile(String name, String firstName, String lastName, String vacancyID, String phoneNumber, String institute, Long premiumSubscriptionEndTime, String userStatus, Long statusEndTime, Long lastSeenTime) {
        this.name = name;
        this.firstName = firstName;
        this.lastName = lastName;
        this.vacancyID = vacancyID;
        this.phoneNumber = phoneNumber;
        this.institute = institute;
        this.premiumSubscriptionEndTime = premiumSubscriptionEndTime;
        this.userStatus = userStatus;
        this.statusEndTime = statusEndTime;
        this.lastSeenTime = lastSeenTime;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() { return firstName; }

    public String getLastName() { return lastName; }

    public String getVacancyID() {
        return vacancyID;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getInstitute() {
        return institute;
    }

    public Long getPremiumSubscriptionEndTime() { return premiumSubscriptionEndTime; }

    public String getUserStatus() {
        return userStatus;
    }

    public Long getStatusEndTime() { return statusEndTime; }

    public Long getLastSeenTime() { return lastSeenTime; }

}
