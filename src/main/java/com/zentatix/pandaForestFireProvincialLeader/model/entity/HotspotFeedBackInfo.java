/*
 * Carries the reporter, time, text, position, fire type and attachment list of one feedback. Being
 * Serializable, a whole feedback can be passed as one object. Writing it that way needs each
 * AlarmAttachment in the list to be serializable too, or Java serialization throws.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A ranger's on-site check of a hotspot, with its attachments. Filled by Gson, so the field names
 * are the JSON keys.
 */
public class HotspotFeedBackInfo implements Serializable {

    /**
     * A fixed serialization version keeps passed or stored feedback readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String rangerName;
    private String feedbackTime;
    private String description;
    private double longitude;
    private double latitude;
    private String fireType;
    /**
     * Holds attachment objects, not bare ids. There is a getter but no setter, so its value comes
     * only from the JSON.
     */
    private List<AlarmAttachment> attachmentFileIdList;

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getFireType() {
        return fireType;
    }

    public void setFireType(String fireType) {
        this.fireType = fireType;
    }

    public List<AlarmAttachment> getAttachmentFileIdList() {
        return attachmentFileIdList;
    }

}
