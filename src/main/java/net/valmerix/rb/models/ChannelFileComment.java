/*
 * Holds one comment on a channel file, its text and its creator, in a form the Firebase database
 * mapper builds through the empty constructor and reads through the getters.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ChannelFileComment {

    private String comment;
    private String createdBy;

    public ChannelFileComment() {}

    public ChannelFileComment(String comment, String createdBy) {
        this.comment = comment;
        this.createdBy = createdBy;
    }

    public String getComment() { return comment; }

    public String getCreatedBy() { return createdBy; }

}
