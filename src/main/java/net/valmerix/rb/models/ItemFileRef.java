package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firebase model linking a stored file to a group and an item.
 */
@IgnoreExtraProperties
public class ItemFileRef {

    private String contentType;
    private String fileID;
    private String groupID;
    private String itemID;
    /**
     * Kept as an opaque string; this class doesn't resolve it.
     */
    private String itemRef;

    public ItemFileRef() {}

    public ItemFileRef(String contentType, String fileID, String groupID, String itemID, String itemRef) {
        this.contentType = contentType;
        this.fileID = fileID;
        this.groupID = groupID;
        this.itemID = itemID;
        this.itemRef = itemRef;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileID() {
        return fileID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getItemID() { return itemID; }

    public String getItemRef() { return itemRef; }

}
