/*
 * Describes one vehicle as stored in the Firebase database, with public fields and matching
 * getters for the same values; database children without a matching member are ignored on read.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Vehicle {
    public String vehicleID;
    public String vehicleClassKey;

    public String readerCode;

    public String responsibility;

    public Boolean isArchived;
    /**
     * Boxed, so a missing count reads as null rather than 0.
     */
    public Integer openTasks;

    public Vehicle() {
        // Default constructor required for calls to DataSnapshot.getValue(Vehicle.class)
    }

    /**
     * Sets every field except readerCode, which stays null unless a database snapshot supplies it.
     */
    public Vehicle(String vehicleID, String vehicleClassKey, String responsibility, Boolean isArchived, Integer openTasks) {
        this.vehicleID = vehicleID;
        this.vehicleClassKey = vehicleClassKey;
        this.responsibility = responsibility;
        this.isArchived = isArchived;
        this.openTasks = openTasks;
    }

    public String getVehicleID() {
        return this.vehicleID;
    }
    public String getVehicleClassKey() {
        return this.vehicleClassKey;
    }
    public String getResponsibility() {
        return this.responsibility;
    }
    public String getReaderCode() {
        return this.readerCode;
    }
    public Boolean getIsArchived() {
        return this.isArchived;
    }
    public Integer getOpenTasks() {
        return this.openTasks;
    }
}
