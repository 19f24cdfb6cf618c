/*
 * Describes a site with its ID, type, reader code, two containing keys and a file count, using
 * public fields and no getters for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Site {

    public String siteID;
    public String type;
    public String readerCode;
    /**
     * There are two separate container keys, and nothing here requires only one to be set, so both
     * may be null or both filled.
     */
    public String containedInKeyVehicle;
    public String containedInKeySite;
    public Integer numberOfFiles;

    public Site() {} //for Firebase

    public Site(String siteID, String type, String readerCode, String containedInKeyVehicle, String containedInKeySite, Integer numberOfFiles) {
        this.siteID = siteID;
        this.type = type;
        this.readerCode = readerCode;
        this.containedInKeyVehicle = containedInKeyVehicle;
        this.containedInKeySite = containedInKeySite;
        this.numberOfFiles = numberOfFiles;
    }

}
