/*
 * Holds one group exposure alarm's settings for the Firebase database mapper: a count and three
 * boxed Long values for the total exposure time and the future and history search windows. All
 * fields are boxed, so any absent value is null, and nothing here fixes their units.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class GroupExposureAlarm {

    private Integer count;
    private Long totalExposureTime;
    private Long searchTimeWindowFuture;
    private Long searchTimeWindowHistory;


    public GroupExposureAlarm() {}

    public GroupExposureAlarm(Integer count, Long totalExposureTime, Long searchTimeWindowFuture, Long searchTimeWindowHistory) {
        this.count = count;
        this.totalExposureTime = totalExposureTime;
        this.searchTimeWindowFuture = searchTimeWindowFuture;
        this.searchTimeWindowHistory = searchTimeWindowHistory;
    }

    public Integer getCount() { return count; }

    public Long getTotalExposureTime() { return
            totalExposureTime;
    }

    public Long getSearchTimeWindowFuture() {
        return searchTimeWindowFuture;
    }

    public Long getSearchTimeWindowHistory() { return searchTimeWindowHistory; }

}
