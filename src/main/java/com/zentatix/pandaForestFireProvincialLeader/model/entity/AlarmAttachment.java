package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * Attachment (picture, voice or video file) of an alarm, a task reply or a hotspot feedback.
 * fileExtent is the file extension that decides how the attachment is shown; fileSize is the size
 * as text.
 */
public class AlarmAttachment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String fileName;
    private String fileExtent;
    private String fileSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtent() {
        return fileExtent;
    }

    public void setFileExtent(String fileExtent) {
        this.fileExtent = fileExtent;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
