/*
 * Serializable holder for one reply: time, id, content and ranger name strings, a list of
 * AlarmAttachment objects and a geometryList string. Each field has a getter and setter, with no
 * parsing or checks.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc     : 响应信息
 * </pre>
 */
public class TaskRepliesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String replyTime;
    private String id;
    private String replyContent;
    private String rangerName;
    /**
     * The name is spelled replyAttachemntList, as in its accessors. Renaming it means changing
     * getReplyAttachemntList and setReplyAttachemntList together with every caller. The list stays
     * null until set.
     */
    private List<AlarmAttachment> replyAttachemntList;
    /**
     * Kept as one string, not parsed geometry, so any structure inside it is left to the code that
     * reads it.
     */
    private String geometryList;

    public String getGeometryList() {
        return geometryList;
    }

    public void setGeometryList(String geometryList) {
        this.geometryList = geometryList;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AlarmAttachment> getReplyAttachemntList() {
        return replyAttachemntList;
    }

    public void setReplyAttachemntList(List<AlarmAttachment> replyAttachemntList) {
        this.replyAttachemntList = replyAttachemntList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getRangerName() {
        return rangerName;
    }

    public void setRangerName(String rangerName) {
        this.rangerName = rangerName;
    }

    @Override
    public String toString() {
        return "TaskRepliesEntity{" +
                "replyTime='" + replyTime + '\'' +
                ", id='" + id + '\'' +
                ", replyAttachemntList=" + replyAttachemntList +
                ", replyContent='" + replyContent + '\'' +
                ", rangerName='" + rangerName + '\'' +
                '}';
    }
}
