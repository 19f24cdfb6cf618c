/*
 * Holds a member's names and premium subscription end time for the Firebase database mapper,
 * exposed both as public fields and through getters. premiumSubscriptionEndTime is a boxed Long,
 * so a member with no stored value gets null, not 0. name is kept separately from firstName and
 * lastName.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class FirestoreMember {

    public String firstName;
    public String lastName;
    public Long premiumSubscriptionEndTime;
    public String name;

    public FirestoreMember() {}

    public FirestoreMember(String firstName, String lastName, Long premiumSubscriptionEndTime, String name) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.premiumSubscriptionEndTime = premiumSubscriptionEndTime;
        this.name = name;

    }

    public String getFirstName() { return firstName; }

    public String getLastName() {
        return lastName;
    }

    public Long getPremiumSubscriptionEndTime() {
        return premiumSubscriptionEndTime;
    }

    public String getName() {
        return name;
    }


}
