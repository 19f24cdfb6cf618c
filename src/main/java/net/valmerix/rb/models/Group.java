/*
 * Holds one group's settings and headquarters place for the Firebase database mapper, which builds
 * it through the empty constructor and reads it through the getters. The 13-argument constructor
 * fills every field by name, so argument order matters only to callers.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Group {

    private String name;
    private String description;
    private String groupType;
    private String privacyType;
    /**
     * Both Boolean flags are boxed, so a stored group without them gives null, and unboxing that
     * without a check throws a NullPointerException.
     */
    private Boolean active;
    private Boolean isHiddenSearch;
    private String currency;
    private String storeContactEmail;
    /**
     * Together the HQ fields describe one place: an address, an id, latitude and longitude as
     * boxed Doubles, and a name, each null when absent.
     */
    private String HQPlaceAddress;
    private String HQPlaceID;
    private Double HQPlaceLat;
    private Double HQPlaceLon;
    private String HQPlaceName;


    public Group() {}

    public Group(String name, String description, String groupType, String privacyType, Boolean active, Boolean isHiddenSearch, String currency, String storeContactEmail, String HQPlaceAddress, String HQPlaceID, Double HQPlaceLat, Double HQPlaceLon, String HQPlaceName) {
        this.name = name;
        this.description = description;
        this.groupType = groupType;
        this.privacyType = privacyType;
        this.active = active;
        this.isHiddenSearch = isHiddenSearch;
        this.currency = currency;
        this.storeContactEmail = storeContactEmail;
        this.HQPlaceAddress = HQPlaceAddress;
        this.HQPlaceID = HQPlaceID;
        this.HQPlaceLat = HQPlaceLat;
        this.HQPlaceLon = HQPlaceLon;
        this.HQPlaceName = HQPlaceName;
    }

    public String getName() { return name; }

    public String getDescription() { return
            description;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getPrivacyType() {
        return privacyType;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getIsHiddenSearch() { return isHiddenSearch; }

    public String getCurrency() {
        return currency;
    }

    public String getStoreContactEmail() {
        return storeContactEmail;
    }

    public String getHQPlaceAddress() {
        return HQPlaceAddress;
    }

    public String getHQPlaceID() {
        return HQPlaceID;
    }

    public Double getHQPlaceLat() {
        return HQPlaceLat;
    }

    public Double getHQPlaceLon() {
        return HQPlaceLon;
    }

    public String getHQPlaceName() {
        return HQPlaceName;
    }





}
