/*
 * Holds one channel file's metadata for the Firebase Realtime Database mapper, which builds
 * instances through the empty constructor and reads values through the getters.
 * @IgnoreExtraProperties lets stored keys with no matching property be skipped quietly. Every
 * field is a boxed type, so a value missing from the stored data stays null rather than taking a
 * default.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ChannelFile {

    private String title;
    private String description;
    private String contentType;
    private String fileName;
    private Boolean isPublic;
    private Long uploadedAt;
    private String uploadedBy;
    private Integer commentCount;

    public ChannelFile() {}

    public ChannelFile(String title, String description, String contentType, String fileName, Boolean isPublic, Long uploadedAt, String uploadedBy, Integer commentCount) {
        this.title = title;
        this.description = description;
        this.contentType = contentType;
        this.fileName = fileName;
        this.isPublic = isPublic;
        this.uploadedAt = uploadedAt;
        this.uploadedBy = uploadedBy;
        this.commentCount = commentCount;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getContentType() { return contentType; }

    public String getFileName() { return fileName; }

    /**
     * The get prefix is dropped when the mapper names this property, so it appears as isPublic in
     * stored data.
     */
    public Boolean getIsPublic() { return isPublic; }

    public Long getUploadedAt() { return uploadedAt; }

    public String getUploadedBy() { return uploadedBy; }

    public Integer getCommentCount() { return commentCount; }

}
