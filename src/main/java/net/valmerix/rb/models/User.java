/*
 * Holds one user's profile, subscription and body-measurement data as stored in the Firebase
 * Realtime Database, with each public field mapping to the child of the same name under a user
 * node. @IgnoreExtraProperties makes the mapper skip database children that have no matching
 * field. The boxed types let any absent child come back as null instead of a primitive default.
 * ResearchMainActivity reads locale and researchPermissionGiven from this class.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

// [START user_class]
@IgnoreExtraProperties
public class User {

    public String institute;
    public Long lastMessageToSupport;
    public Long lastSeenTime;
    public String locale;
    public String name;
    public  String primaryGroup;
    public Long signUpTime;

    public Long subscriptionEndTime;
    public Long basicSubscriptionEndTime;
    public Long premiumSubscriptionEndTime;
    public Boolean trialPeriod;
    public Boolean isBasicUser;

    /**
     * ResearchMainActivity writes true here when its switch is turned on and removes the child
     * when it is turned off, so null counts as not given.
     */
    public Boolean researchPermissionGiven;

    // Scientific Data
    public String gender;
    public Long birthDate;
    public Double bodyFatPercentage;
    public Double heightcm;
    public Double weightkg;
    public Integer restingHeartRateBPM;
    public Integer maxHeartRateBPM;





    public User() {
        // Default constructor required for calls to DataSnapshot.getValue(User.class)

    }

    /**
     * Copies each argument into the field of the same name, with no checks or defaults, so any of
     * them may be null.
     */
    public User(String institute, Long lastMessageToSupport, Long lastSeenTime, String locale, String name, String primaryGroup, Long signUpTime, Long subscriptionEndTime, Long basicSubscriptionEndTime, Long premiumSubscriptionEndTime, Boolean trialPeriod, Boolean isBasicUser, Boolean researchPermissionGiven, String gender, Long birthDate, Double bodyFatPercentage, Double heightcm, Double weightkg, Integer restingHeartRateBPM, Integer maxHeartRateBPM) {
        this.institute = institute;
        this.lastMessageToSupport = lastMessageToSupport;
        this.lastSeenTime = lastSeenTime;
        this.locale = locale;
        this.name = name;
        this.primaryGroup = primaryGroup;
        this.signUpTime = signUpTime;
        this.subscriptionEndTime = subscriptionEndTime;
        this.basicSubscriptionEndTime = basicSubscriptionEndTime;
        this.premiumSubscriptionEndTime = premiumSubscriptionEndTime;
        this.trialPeriod = trialPeriod;
        this.isBasicUser = isBasicUser;
        this.researchPermissionGiven = researchPermissionGiven;
        this.gender = gender;
        this.birthDate = birthDate;
        this.bodyFatPercentage = bodyFatPercentage;
        this.heightcm = heightcm;
        this.weightkg = weightkg;
        this.restingHeartRateBPM = restingHeartRateBPM;
        this.maxHeartRateBPM = maxHeartRateBPM;

    }



}
// [END user_class]
