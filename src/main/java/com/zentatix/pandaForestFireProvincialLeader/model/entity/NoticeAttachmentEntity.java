/*
 * Takes its values only through the constructor, since there are no setters. The id and extension
 * are readable through getters.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;

/**
 * Attachment of a notice: id, file name and file extension.
 */
public class NoticeAttachmentEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String filename;
    private String fileExtent;

    public NoticeAttachmentEntity(String id, String filename, String fileExtent) {
        this.id = id;
        this.filename = filename;
        this.fileExtent = fileExtent;
    }

    public String getId() {
        return id;
    }

    public String getFileExtent() {
        return fileExtent;
    }

    @Override
    public String toString() {
        // Lists all three fields and is the only method here that exposes filename.
        return "NoticeAttachmentEntity{" +
                "id='" + id + '\'' +
                ", filename='" + filename + '\'' +
                ", fileExtent='" + fileExtent + '\'' +
                '}';
    }
}
