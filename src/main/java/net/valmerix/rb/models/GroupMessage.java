/*
 * Represents one message posted in a group, with its sender, text, time and attached file count,
 * as a read-only Firebase model.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class GroupMessage {
    private Long time;
    private String member;
    private String content;
    private Long numberOfFiles;

    public GroupMessage() {}


    /**
     * numberOfFiles is taken as a primitive long and boxed, so a message built here never has a
     * null file count; one read through the no-arg constructor can.
     */
    public GroupMessage(Long time, String member, String content, long numberOfFiles) {
        this.time = time;
        this.member = member;
        this.content = content;
        this.numberOfFiles = numberOfFiles;
    }

    public Long getTime() {
        return time;
    }

    public String getMember() {
        return member;
    }

    public String getContent() {
        return content;
    }

    public Long getNumberOfFiles() {
        return numberOfFiles;
    }

}
