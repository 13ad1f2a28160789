/*
 * Holds a new task's title, content, publish time, target ranger ids and key points; callers fill
 * it through the setters. Gson writes the fields as they stand, so keyPoints is sent even though
 * it has no getter.
 */
package com.zentatix.pandaForestFireProvincialLeader.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a new task sent with Gson, so the field names are the JSON keys.
 */
public class CommitTaskInfo {

    private String title;
    private String content;
    private String publishTime;
    /**
     * Ids of the rangers the task goes to; the setter stores the list it is given, not a copy.
     */
    private List<String> rangerIdList;
    private ArrayList<KeyPointViewModel> keyPoints;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public List<String> getRangerIdList() {
        return rangerIdList;
    }

    public void setRangerIdList(List<String> rangerIdList) {
        this.rangerIdList = rangerIdList;
    }

    public void setKeyPoints(ArrayList<KeyPointViewModel> keyPoints) {
        this.keyPoints = keyPoints;
    }
}
