/*
 * Records one equipment inspection as public fields for the Firebase database mapper: the
 * inspection time as a boxed Long, user, memberID and a note.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class EquipmentInspection {

    public Long inspectionTime;
    public String user;
    public String memberID;
    public String note;

    public EquipmentInspection() {}

    public EquipmentInspection(Long inspectionTime, String user, String memberID, String note) {
        this.inspectionTime = inspectionTime;
        this.user = user;
        this.memberID = memberID;
        this.note = note;
    }

}
