/*
 * Holds a user's app settings as a Firebase-mapped object with three nullable fields, each
 * matching a database child of the same name; unknown children are ignored on read.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class UsersAppSettings {

    public Boolean sarAutoCenterMap;
    public Boolean sarDrawPaths;
    public Double sarMemberPathHistory;

    public UsersAppSettings() {
        // Default constructor required for calls to DataSnapshot.getValue(UsersAppSettings.class)
    }

    public UsersAppSettings(Boolean sarAutoCenterMap, Boolean sarDrawPaths, Double sarMemberPathHistory)  {

        this.sarAutoCenterMap = sarAutoCenterMap;
        this.sarDrawPaths = sarDrawPaths;
        this.sarMemberPathHistory = sarMemberPathHistory;

    }




}
